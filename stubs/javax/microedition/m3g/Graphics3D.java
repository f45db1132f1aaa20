/*
 * Stand-in for the M3G renderer (JSR-184), which no registry serves: only the members the game
 * calls. It keeps the bound target and camera but draws nothing.
 */
package javax.microedition.m3g;

public class Graphics3D {
    private static Graphics3D instance;
    private Object target;
    private Camera camera;
    private final Transform cameraTransform = new Transform();

    public static Graphics3D getInstance() {
        if (instance == null) {
            instance = new Graphics3D();
        }
        return instance;
    }

    public void bindTarget(Object target, boolean depthBuffer, int hints) {
        this.target = target;
    }

    public void releaseTarget() {
        target = null;
    }

    public void setCamera(Camera camera, Transform transform) {
        this.camera = camera;
        cameraTransform.setIdentity();
        if (transform != null) {
            cameraTransform.set(transform);
        }
    }

    public void setViewport(int x, int y, int width, int height) {
    }

    public void clear(Background background) {
    }

    public void render(Node node, Transform transform) {
    }
}
