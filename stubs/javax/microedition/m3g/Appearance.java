/*
 * Stand-in for the M3G renderer (JSR-184), which no registry serves: only the members the game
 * calls.
 */
package javax.microedition.m3g;

public class Appearance extends Object3D {
    private CompositingMode compositingMode;
    private final Texture2D[] textures = new Texture2D[2];

    public void setCompositingMode(CompositingMode mode) {
        compositingMode = mode;
    }

    public void setTexture(int index, Texture2D texture) {
        textures[index] = texture;
    }
}
