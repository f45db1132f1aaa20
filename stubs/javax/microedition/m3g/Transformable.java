/*
 * Stand-in for the M3G renderer (JSR-184), which no registry serves: only the members the game
 * calls. The composite transform is translation * orientation * scale * generic transform.
 */
package javax.microedition.m3g;

public abstract class Transformable extends Object3D {
    private final float[] translation = new float[3];
    private final float[] scale = {1.0f, 1.0f, 1.0f};
    private final Transform orientation = new Transform();
    private final Transform transform = new Transform();

    public void setTranslation(float tx, float ty, float tz) {
        translation[0] = tx;
        translation[1] = ty;
        translation[2] = tz;
    }

    /**
     * An array shorter than 3 gives ArrayIndexOutOfBoundsException, not M3G's
     * IllegalArgumentException.
     */
    public void getTranslation(float[] xyz) {
        System.arraycopy(translation, 0, xyz, 0, 3);
    }

    public void setScale(float sx, float sy, float sz) {
        scale[0] = sx;
        scale[1] = sy;
        scale[2] = sz;
    }

    /**
     * A zero axis with nonzero angle is ignored here; M3G throws IllegalArgumentException.
     */
    public void postRotate(float angle, float ax, float ay, float az) {
        orientation.postRotate(angle, ax, ay, az);
    }

    public void setTransform(Transform t) {
        if (t == null) {
            transform.setIdentity();
        } else {
            transform.set(t);
        }
    }

    public void getTransform(Transform t) {
        t.set(transform);
    }

    public void getCompositeTransform(Transform t) {
        t.setIdentity();
        t.postTranslate(translation[0], translation[1], translation[2]);
        t.postMultiply(orientation);
        t.postScale(scale[0], scale[1], scale[2]);
        t.postMultiply(transform);
    }
}
