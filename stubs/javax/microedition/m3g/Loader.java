/*
 * Stand-in for the M3G renderer (JSR-184), which no registry serves: only the members the game
 * calls. It cannot read .m3g data: load builds the scene registered under that name from inside
 * this package, a new one for every load as from a file, else throws IOException as for a
 * missing file.
 */
package javax.microedition.m3g;

import java.io.IOException;
import java.util.Hashtable;
import java.util.concurrent.Callable;

public class Loader {
    private static final Hashtable scenes = new Hashtable();

    static void register(String name, Callable scene) {
        scenes.put(name, scene);
    }

    public static Object3D[] load(String name) throws IOException {
        Callable scene = (Callable) scenes.get(name);
        if (scene == null) {
            throw new IOException("no scene " + name);
        }
        try {
            return (Object3D[]) scene.call();
        } catch (Exception e) {
            throw new IOException(e.toString());
        }
    }
}
