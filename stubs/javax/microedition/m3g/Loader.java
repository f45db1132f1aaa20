/*
 * Stand-in for the M3G renderer (JSR-184), which no registry serves: only the members the game
 * calls. It cannot read .m3g data: load returns a scene registered under that name from inside
 * this package, else throws IOException as for a missing file.
 */
package javax.microedition.m3g;

import java.io.IOException;
import java.util.Hashtable;

public class Loader {
    private static final Hashtable scenes = new Hashtable();

    static void register(String name, Object3D[] scene) {
        scenes.put(name, scene);
    }

    public static Object3D[] load(String name) throws IOException {
        Object3D[] scene = (Object3D[]) scenes.get(name);
        if (scene == null) {
            throw new IOException("no scene " + name);
        }
        return scene;
    }
}
