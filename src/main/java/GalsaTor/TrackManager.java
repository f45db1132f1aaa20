/*
 * Loads the M3G scenes for a hill and answers ray queries against them. loadTrack reads marker
 * meshes from the start scene to get the start position and the take-off line, and then loads the
 * landing scene. It loads the visible scene only once, building flash triangles from its marker
 * meshes, and then enables only the nodes listed for the track. pickSurface, raycastSlope and
 * probeDistance cast rays into startGroup or jumpGroup and write the hit point and normal into
 * arrays the caller supplies, so loadTrack must run before them.
 */
package GalsaTor;

import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.RayIntersection;
import javax.microedition.m3g.Texture2D;
import javax.microedition.m3g.World;

public final class TrackManager {
    public static TrackData currentTrack = null;
    public static int trackIndex = -1;
    public static Group startGroup = null;
    public static Group jumpGroup = null;
    public static World sceneWorld = null;
    public static FlashEffect flashEffect = null;
    /**
     * One row per track index from 0 to 17, with the rows repeating every 6; every ID in these
     * rows lies within the range 100 to 112 that hideNodes disables.
     */
    private static final int[][] trackNodeIds = new int[][]{{103, 102, 101, 104, 106}, {103, 102, 100, 105, 107}, {103, 102, 112, 104, 108}, {103, 102, 101, 105, 109}, {103, 102, 100, 104, 110}, {103, 102, 112, 105, 111}, {103, 102, 101, 104, 106}, {103, 102, 100, 105, 107}, {103, 102, 112, 104, 108}, {103, 102, 101, 105, 109}, {103, 102, 100, 104, 110}, {103, 102, 112, 105, 111}, {103, 102, 101, 104, 106}, {103, 102, 100, 105, 107}, {103, 102, 112, 104, 108}, {103, 102, 101, 105, 109}, {103, 102, 100, 104, 110}, {103, 102, 112, 105, 111}};
    public static float[] startPos = new float[3];
    private static float[] jumpLine = new float[3];
    /**
     * Shared by raycastSlope and probeDistance, so a result must be read before the next of these
     * calls.
     */
    private static RayIntersection rayHit = new RayIntersection();

    /**
     * Format 100 is Image2D.RGBA; any failure while loading returns null.
     */
    public static Texture2D loadTexture(String path) {
        try {
            Image image = Image.createImage(path);
            return new Texture2D(new Image2D(100, image));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The height argument is stored first and then replaced by the marker's z when the start scene
     * loads. Each loading block ignores its own failure, which leaves the earlier values in place.
     */
    public static void loadTrack(int index, int variant, int height) {
        trackIndex = index;
        currentTrack = TrackData.fromIndex(index);
        currentTrack.height = (float)height;

        Mesh mesh;
        try {
            (mesh = (Mesh)(startGroup = GameUtil.loadWorld("/rozbieg.m3g")).find(300)).getTranslation(startPos);
            startGroup.removeChild(mesh);
            currentTrack.height = startPos[2];
            System.out.println(new StringBuffer().append("Polka skoczka:").append(startPos[0]).append(",").append(startPos[1])
                    .append(",").append(startPos[2]).toString());
            (mesh = (Mesh)startGroup.find(301)).getTranslation(jumpLine);
            startGroup.removeChild(mesh);
            System.out.println(new StringBuffer().append("Linia odbicia:").append(jumpLine[0]).append(",").append(jumpLine[1])
                    .append(",").append(jumpLine[2]).toString());
            currentTrack.jumpX = jumpLine[0];
            currentTrack.jumpY = jumpLine[1];
        } catch (Exception e) {
        }

        try {
            jumpGroup = GameUtil.loadWorld("/zeskok.m3g");
        } catch (Exception e) {
        }

        // The visible scene and its flash triangles are built only on the first call; later calls
        // reuse sceneWorld and change only which nodes are visible.
        if (sceneWorld == null) {
            try {
                sceneWorld = GameUtil.loadWorld("/visibleGeometry.m3g");
                mesh = (Mesh)sceneWorld.find(200);
                sceneWorld.removeChild(mesh);
            } catch (Exception e) {
            }

            flashEffect = new FlashEffect();
            buildSegments();
        }

        int nodeSet = trackIndex;
        // Hides every numbered node first, so that nodes from a previously loaded track do not
        // stay visible.
        hideNodes();
        showNodes(trackNodeIds[nodeSet]);
    }

    private static void showNodes(int[] nodeIds) {
        for(int i = 0; i < nodeIds.length; ++i) {
            Node node;
            if ((node = (Node)sceneWorld.find(nodeIds[i])) != null) {
                node.setRenderingEnable(true);
            }
        }

    }

    private static void hideNodes() {
        for(int nodeId = 100; nodeId <= 112; ++nodeId) {
            Node node;
            if ((node = (Node)sceneWorld.find(nodeId)) != null) {
                node.setRenderingEnable(false);
            }
        }

    }

    /**
     * For segments 0 to 5, each triangle uses meshes 300+s and 301+s, covering IDs 300 to 306. Two
     * vertices are the first mesh's position moved by (+2, +3) and (+2, +15), and the third is the
     * next mesh's position moved by (+2, +3). For example, a mesh at (10, 0, 5) gives (12, 3, 5)
     * and (12, 15, 5).
     */
    private static void buildSegments() {
        float[] translation = new float[3];

        for(int segment = 0; segment < 6; ++segment) {
            float[] points = new float[9];
            Mesh mesh;
            (mesh = (Mesh)sceneWorld.find(segment + 300)).getTranslation(translation);
            points[0] = translation[0] + 2.0F;
            points[1] = translation[1] + 3.0F;
            points[2] = translation[2];
            points[3] = translation[0] + 2.0F;
            points[4] = translation[1] + 3.0F + 12.0F;
            points[5] = translation[2];
            (mesh = (Mesh)sceneWorld.find(segment + 301)).getTranslation(translation);
            points[6] = translation[0] + 2.0F;
            points[7] = translation[1] + 3.0F;
            points[8] = translation[2];
            flashEffect.addTriangle(points);
        }

    }

    /**
     * Measures x from the take-off line, scales it by scale / 50 and rounds down to a multiple of
     * 0.5. For example, 12.7 becomes 12.5 and 12.3 becomes 12.
     */
    public static float snapToGrid(float x) {
        float scaled = x - jumpLine[0];
        int whole = (int)Math.floor(scaled *= currentTrack.scale / 50.0F);
        return scaled - (float)whole >= 0.5F ? (float)whole + 0.5F : (float)whole;
    }

    /**
     * Casts a unit ray straight down from 10 above y, at depth startPos[2], so the distance is in
     * world units. For example, y = 5 with a distance of 12 gives a hit at y = 3. On a miss it
     * returns false and leaves both arrays unchanged.
     */
    public static boolean pickSurface(float[] point, float[] normal, float x, float y, boolean onStart) {
        RayIntersection intersection = new RayIntersection();
        boolean hit = onStart ? startGroup.pick(-1, x, y + 10.0F, startPos[2], 0.0F, -1.0F, 0.0F, intersection) : jumpGroup.pick(-1, x, y + 10.0F, startPos[2], 0.0F, -1.0F, 0.0F, intersection);
        if (hit) {
            float distance = intersection.getDistance();
            normal[0] = intersection.getNormalX();
            normal[1] = intersection.getNormalY();
            normal[2] = intersection.getNormalZ();
            point[0] = x;
            point[1] = y + 10.0F - distance;
            point[2] = startPos[2];
            return true;
        } else {
            return false;
        }
    }

    /**
     * The ray's direction is the whole displacement from the from point to the to point, so the
     * distance is a fraction of that segment. A hit counts only when this fraction is at most 1.
     * For example, 0.25 from (0, 0) towards (4, -8) gives (1, -2). Returns 0 on a hit and -1
     * otherwise.
     */
    public static int raycastSlope(float[] point, float[] normal, float toX, float toY, float fromX, float fromY) {
        float dx = toX - fromX;
        float dy = toY - fromY;
        Math.sqrt(dx * dx + dy * dy);
        boolean hit = jumpGroup.pick(-1, fromX, fromY, currentTrack.height, dx, dy, 0.0F, rayHit);
        float distance;
        if (hit && (distance = rayHit.getDistance()) <= 1.0F) {
            point[0] = fromX + distance * dx;
            point[1] = fromY + distance * dy;
            point[2] = currentTrack.height;
            normal[0] = rayHit.getNormalX();
            normal[1] = rayHit.getNormalY();
            normal[2] = rayHit.getNormalZ();
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * Returns the distance straight down from (x, y) to the landing scene at the track height, or
     * -1 when nothing is hit.
     */
    public static float probeDistance(float x, float y) {
        boolean hit = jumpGroup.pick(-1, x, y, currentTrack.height, 0.0F, -1.0F, 0.0F, rayHit);
        return hit ? rayHit.getDistance() : -1.0F;
    }
}
