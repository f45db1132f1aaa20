/*
 * Stand-in for the M3G renderer (JSR-184), which no registry serves: only the members the game
 * calls. It holds no vertex data, only its appearance.
 */
package javax.microedition.m3g;

public class Mesh extends Node {
    private Appearance appearance;

    Mesh(Appearance appearance) {
        this.appearance = appearance;
    }

    /**
     * Index is ignored; M3G throws when out of range.
     */
    public Appearance getAppearance(int index) {
        return appearance;
    }
}
