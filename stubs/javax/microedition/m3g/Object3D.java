/*
 * Stand-in for the M3G renderer (JSR-184), which no registry serves: only the members the game
 * calls. find searches by user ID through a Group's children.
 */
package javax.microedition.m3g;

public abstract class Object3D {
    private int userID;

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public Object3D find(int userID) {
        return this.userID == userID ? this : null;
    }
}
