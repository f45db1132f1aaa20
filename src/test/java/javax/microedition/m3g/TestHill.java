package javax.microedition.m3g;

/**
 * Test helper: a small hill built in code and registered with the stand-in Loader under the
 * scene names the game loads. Worlds answer pick from a profile line in the x-y plane; marker
 * and pose nodes carry the user IDs TrackManager and JumperModel look up.
 */
public final class TestHill {
    /** The take-off line; the in-run runs up from it at 70 degrees to the start marker. */
    public static final float TAKE_OFF_X = 0.0f;
    public static final float START_X = -28.0f;
    /**
     * The in-run rises 82.42 over 30 units; 82.42 / 30 ≈ 2.747 ≈ tan 70°.
     */
    static final float[] IN_RUN = {-30.0f, 82.42f, TAKE_OFF_X, 0.0f};
    /** The landing slope starts just below the take-off line and flattens into a long outrun. */
    public static final float[] LANDING = {0.0f, -1.0f, 45.0f, -91.0f, 55.0f, -104.0f, 65.0f, -110.0f, 2000.0f, -110.0f};

    public static void register() {
        Loader.register("/jumper.m3g", () -> {
            World world = new World();
            for (int id = 100; id < 108; id++) {
                // Pose nodes with user IDs 100 to 107, all at the origin.
                world.addChild(node(new Group(), id, 0.0f, 0.0f));
            }
            return new Object3D[] {world};
        });
        Loader.register("/rozbieg.m3g", () -> {
            World world = new Slope(IN_RUN);
            // Start marker 300 sits on the in-run: at x -28 its height is about 76.93.
            world.addChild(node(new Mesh(null), 300, START_X, height(IN_RUN, START_X)));
            world.addChild(node(new Mesh(null), 301, TAKE_OFF_X, 0.0f));
            return new Object3D[] {world};
        });
        Loader.register("/zeskok.m3g", () -> new Object3D[] {new Slope(LANDING)});
        Loader.register("/visibleGeometry.m3g", () -> {
            World world = new World();
            world.addChild(node(new Mesh(null), 200, 0.0f, 0.0f));
            for (int id = 300; id <= 306; id++) {
                // Nodes 300 to 306 lie 20 units apart along x at height 0.
                world.addChild(node(new Mesh(null), id, 20.0f * (id - 300), 0.0f));
            }
            return new Object3D[] {world};
        });
    }

    /** The height of a profile at x. */
    public static float height(float[] profile, float x) {
        // The profile holds (x, y) pairs. For example, the landing at x 50 gives -91 + 5 * (-13) /
        // 10 = -97.5. Outside the profile the result is NaN, and an odd last value is ignored.
        for (int i = 0; i + 3 < profile.length; i += 2) {
            if (x >= profile[i] && x <= profile[i + 2]) {
                return profile[i + 1] + (x - profile[i]) * (profile[i + 3] - profile[i + 1]) / (profile[i + 2] - profile[i]);
            }
        }
        return Float.NaN;
    }

    private static Node node(Node node, int id, float x, float y) {
        node.setUserID(id);
        node.setTranslation(x, y, 0.0f);
        return node;
    }

    /** A world whose surface is a line through the profile's (x, y) points. */
    static final class Slope extends World {
        private final float[] profile;

        Slope(float[] profile) {
            this.profile = profile;
        }

        /** The nearest crossing of o + t * d with the profile, t >= 0, as M3G reports it. */
        public boolean pick(int scope, float ox, float oy, float oz, float dx, float dy, float dz, RayIntersection ri) {
            boolean hit = false;
            for (int i = 0; i + 3 < profile.length; i += 2) {
                float ex = profile[i + 2] - profile[i];
                float ey = profile[i + 3] - profile[i + 1];
                float cross = dx * ey - dy * ex;
                // Segments parallel to the ray, including one the ray runs along, are never hit.
                if (cross == 0.0f) {
                    continue;
                }
                float wx = profile[i] - ox;
                float wy = profile[i + 1] - oy;
                // t runs along the ray and u along the segment; z plays no part.
                float t = (wx * ey - wy * ex) / cross;
                float u = (wx * dy - wy * dx) / cross;
                // u in 0..1 keeps the hit on the segment; a later segment only wins if it is
                // nearer.
                if (t >= 0.0f && u >= 0.0f && u <= 1.0f && (!hit || t < ri.distance)) {
                    float length = (float) Math.sqrt(ex * ex + ey * ey);
                    hit = true;
                    // The distance is t in lengths of d, so it is in world units only when d has
                    // unit length.
                    ri.distance = t;
                    // The normal is the segment turned 90° counterclockwise, which points up for a
                    // profile that runs left to right.
                    ri.normalX = -ey / length;
                    ri.normalY = ex / length;
                    ri.normalZ = 0.0f;
                }
            }
            return hit;
        }
    }
}
