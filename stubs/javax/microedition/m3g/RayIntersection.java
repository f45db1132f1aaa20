/*
 * Stand-in for the M3G renderer (JSR-184), which no registry serves: only the members the game
 * calls. A pick in this package fills the fields.
 */
package javax.microedition.m3g;

public class RayIntersection {
    float distance;
    float normalX;
    float normalY;
    float normalZ;

    public float getDistance() {
        return distance;
    }

    public float getNormalX() {
        return normalX;
    }

    public float getNormalY() {
        return normalY;
    }

    public float getNormalZ() {
        return normalZ;
    }
}
