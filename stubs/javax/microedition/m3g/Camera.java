/*
 * Stand-in for the M3G renderer (JSR-184), which no registry serves: only the members the game
 * calls.
 */
package javax.microedition.m3g;

public class Camera extends Node {
    /**
     * No argument checks, unlike M3G, which rejects nonpositive values.
     */
    public void setPerspective(float fovy, float aspectRatio, float near, float far) {
    }
}
