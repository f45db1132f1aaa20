/*
 * Stand-in for the M3G renderer (JSR-184), which no registry serves: only the members the game
 * calls. The stand-in holds no geometry, so pick finds no surface.
 */
package javax.microedition.m3g;

import java.util.Vector;

public class Group extends Node {
    private final Vector children = new Vector();

    /**
     * Accepts null or already parented children; M3G throws.
     */
    public void addChild(Node child) {
        children.addElement(child);
    }

    public void removeChild(Node child) {
        children.removeElement(child);
    }

    public Object3D find(int userID) {
        if (getUserID() == userID) {
            return this;
        }
        for (int i = 0; i < children.size(); i++) {
            Object3D found = ((Object3D) children.elementAt(i)).find(userID);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public boolean pick(int scope, float ox, float oy, float oz, float dx, float dy, float dz, RayIntersection ri) {
        return false;
    }
}
