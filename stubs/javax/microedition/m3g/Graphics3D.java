/*
 * Stand-in for the M3G renderer (JSR-184), which no registry serves: only the members the game
 * calls. It draws nothing.
 */
package javax.microedition.m3g;

public class Graphics3D {
    private static Graphics3D instance;

    public static Graphics3D getInstance() {
        if (instance == null) {
            instance = new Graphics3D();
        }
        return instance;
    }

    public void bindTarget(Object target, boolean depthBuffer, int hints) {
    }

    public void releaseTarget() {
    }

    public void setCamera(Camera camera, Transform transform) {
    }

    public void setViewport(int x, int y, int width, int height) {
    }

    public void clear(Background background) {
    }

    /**
     * Never throws for an unbound target, unlike M3G.
     */
    public void render(Node node, Transform transform) {
    }
}
