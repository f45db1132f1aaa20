/*
 * Stand-in for the M3G renderer (JSR-184), which no registry serves: only the members the game
 * calls.
 */
package javax.microedition.m3g;

public class Background extends Object3D {
    private Image2D image;
    private int color;
    private boolean colorClear = true;

    public void setImage(Image2D image) {
        this.image = image;
    }

    public void setColor(int argb) {
        color = argb;
    }

    public void setColorClearEnable(boolean enable) {
        colorClear = enable;
    }
}
