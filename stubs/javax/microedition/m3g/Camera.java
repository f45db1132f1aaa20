/*
 * Stand-in for the M3G renderer (JSR-184), which no registry serves: only the members the game
 * calls.
 */
package javax.microedition.m3g;

public class Camera extends Node {
    private final float[] perspective = new float[4];

    public void setPerspective(float fovy, float aspectRatio, float near, float far) {
        perspective[0] = fovy;
        perspective[1] = aspectRatio;
        perspective[2] = near;
        perspective[3] = far;
    }
}
