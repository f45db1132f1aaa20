/*
 * Stand-in for the M3G renderer (JSR-184), which no registry serves: only the members the game
 * calls.
 */
package javax.microedition.m3g;

public class CompositingMode extends Object3D {
    public static final int ALPHA = 64;

    /**
     * Accepts any mode, unlike M3G, which rejects unknown ones.
     */
    public void setBlending(int mode) {
    }

    public void setDepthTestEnable(boolean enable) {
    }
}
