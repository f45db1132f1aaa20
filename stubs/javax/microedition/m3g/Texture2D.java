/*
 * Stand-in for the M3G renderer (JSR-184), which no registry serves: only the members the game
 * calls.
 */
package javax.microedition.m3g;

public class Texture2D extends Transformable {
    public static final int FUNC_REPLACE = 228;

    /**
     * Accepts any size, unlike M3G, which needs power-of-two dimensions.
     */
    public Texture2D(Image2D image) {
    }

    public void setBlending(int func) {
    }
}
