/*
 * Stand-in for the M3G renderer (JSR-184), which no registry serves: only the members the game
 * calls.
 */
package javax.microedition.m3g;

public class Background extends Object3D {
    public void setImage(Image2D image) {
    }

    public void setColor(int argb) {
    }

    public void setColorClearEnable(boolean enable) {
    }
}
