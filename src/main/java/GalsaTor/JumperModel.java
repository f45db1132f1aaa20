/*
 * Holds the jumper's poses as separate M3G nodes loaded from one file, with one current node that
 * all transform, render and position calls act on. selectNode switches pose and carries the
 * position and transform across. orientToward aims the current node along the direction of travel.
 * render draws it alone with a small vertical offset. castRay picks down onto a track group to
 * find a surface point, and setTexture swaps the texture on every pose.
 */
package GalsaTor;

import java.util.Vector;

import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.CompositingMode;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Loader;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.RayIntersection;
import javax.microedition.m3g.Texture2D;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.World;

public final class JumperModel {
    private static boolean raycastEnabled = true;
    /**
     * Holds the nodes in the order they were found; list position equals ID minus 100 only when no
     * ID was missing.
     */
    private Vector nodes = new Vector();
    /**
     * Index into nodes; selectNode skips saving the old pose when this is −1.
     */
    private int currentIndex = 0;
    private String[] textureNames;
    private int textureIndex;
    private Transform tempTransform;
    private float[] savedPosition;
    private float[] matrix;
    private Transform orientTransform;
    private Transform renderTransform;
    /**
     * Static, so every instance shares the same pick result object.
     */
    private static RayIntersection rayHit = new RayIntersection();
    /**
     * Written by castRay only when a pick hits within the ray length.
     */
    private float[] hitPoint;

    public JumperModel() {
        this.textureIndex = 0;
        this.tempTransform = new Transform();
        this.savedPosition = new float[3];
        this.matrix = new float[16];
        this.orientTransform = new Transform();
        this.renderTransform = new Transform();
        this.hitPoint = new float[3];
        new Vector();
        this.textureNames = new String[]{"/jumper_image0.png", "/jumper_1b.png", "/jumper_1c.png"};
    }

    public final boolean loadModel() {
        new CompositingMode();
        try {
            World world = (World)Loader.load("/jumper.m3g")[0];
            // Looks up user IDs 100 to 107. Missing IDs are skipped, and each node found is scaled
            // and detached from the world so it can be rendered on its own.
            for (int i = 0; i < 8; ++i) {
                Node node = (Node)world.find(i + 100);
                if (node == null) continue;
                node.setScale(0.7f, 0.7f, 0.7f);
                world.removeChild(node);
                this.nodes.addElement(node);
            }
            return true;
        }
        catch (Exception exception) {
            // Any load or cast failure returns false; nodes found before the failure stay in the
            // list.
            return false;
        }
    }

    public final void setTexture(int index) {
        // textureIndex starts at 0, so calling setTexture(0) before any other index does nothing.
        if (this.textureIndex != index) {
            Texture2D texture2D = TrackManager.loadTexture(this.textureNames[index]);
            try {
                for (int i = 0; i < this.nodes.size(); ++i) {
                    // Every pose is cast to Mesh and given texture unit 0. An exception leaves the
                    // remaining meshes untouched, yet textureIndex is still updated below.
                    Mesh mesh = (Mesh)this.nodes.elementAt(i);
                    Appearance appearance = mesh.getAppearance(0);
                    texture2D.setBlending(Texture2D.FUNC_REPLACE);
                    appearance.setTexture(0, texture2D);
                }
            }
            catch (Exception exception) {}
            this.textureIndex = index;
        }
    }

    public final void getPosition(float[] position) {
        ((Node)this.nodes.elementAt(this.currentIndex)).getTranslation(position);
    }

    /**
     * The generic matrix and the translation are separate M3G components, so both are read from
     * the old node and written to the new one.
     */
    public final void selectNode(int index) {
        if (this.currentIndex != -1) {
            this.getPosition(this.savedPosition);
            ((Node)this.nodes.elementAt(this.currentIndex)).getTransform(this.tempTransform);
        }
        if (index != -1) {
            this.currentIndex = index;
            // Pose 2 gets an identity matrix instead of inheriting the previous pose's
            // orientation.
            if (this.currentIndex == 2) {
                this.tempTransform.setIdentity();
            }
            ((Node)this.nodes.elementAt(this.currentIndex)).setTransform(this.tempTransform);
            this.setPosition(this.savedPosition[0], this.savedPosition[1], this.savedPosition[2]);
        }
    }

    public final void setPosition(float x, float y, float z) {
        Node node = (Node)this.nodes.elementAt(this.currentIndex);
        node.setTranslation(x, y, z);
    }

    public final void rotateY(float angle) {
        ((Node)this.nodes.elementAt(this.currentIndex)).postRotate(angle, 0.0f, 1.0f, 0.0f);
    }

    public final void rotateX(float angle) {
        ((Node)this.nodes.elementAt(this.currentIndex)).postRotate(angle, 1.0f, 0.0f, 0.0f);
    }

    public final void rotateZ(float angle) {
        ((Node)this.nodes.elementAt(this.currentIndex)).postRotate(angle, 0.0f, 0.0f, 1.0f);
    }

    public final void showAll() {
        for (int i = 0; i < this.nodes.size(); ++i) {
            ((Node)this.nodes.elementAt(i)).setRenderingEnable(true);
        }
    }

    public final void orientToward(float fromX, float fromY, float toX, float toY) {
        // Normalises the direction from (fromX,fromY) to (toX,toY) in the XY plane. Equal points
        // divide by zero.
        float scale = 1.0f / (float)Math.sqrt((toX - fromX) * (toX - fromX) + (toY - fromY) * (toY - fromY) + 0.0f);
        float dirX = (toX - fromX) * scale;
        float dirY = (toY - fromY) * scale;
        float dirZ = 0.0f * scale;
        // Row-major rows whose columns send local Z to the travel direction, local Y to its
        // perpendicular (−dirY, dirX) and local X to world Z; e.g. direction (1, 0) turns local Z
        // into world X.
        this.matrix[0] = 0.0f;
        this.matrix[1] = -dirY;
        this.matrix[2] = dirX;
        this.matrix[3] = 0.0f;
        this.matrix[4] = 0.0f;
        this.matrix[5] = dirX;
        this.matrix[6] = dirY;
        this.matrix[7] = 0.0f;
        this.matrix[8] = 1.0f;
        this.matrix[9] = 0.0f;
        this.matrix[10] = dirZ;
        this.matrix[11] = 0.0f;
        this.matrix[12] = 0.0f;
        this.matrix[13] = 0.0f;
        this.matrix[14] = 0.0f;
        this.matrix[15] = 1.0f;
        // This replaces the node's matrix. The translation goes at the start point of the move,
        // with depth taken from the track start position.
        this.orientTransform.set(this.matrix);
        ((Node)this.nodes.elementAt(this.currentIndex)).setTransform(this.orientTransform);
        ((Node)this.nodes.elementAt(this.currentIndex)).setTranslation(fromX, fromY, TrackManager.startPos[2]);
    }

    public final void render(Graphics3D graphics3D) {
        Node node = (Node)this.nodes.elementAt(this.currentIndex);
        node.getCompositeTransform(this.renderTransform);
        // The 0.6 lift is applied in the node's own frame after its composite transform, on a
        // copy, so the node itself is not changed.
        this.renderTransform.postTranslate(0.0f, 0.6f, 0.0f);
        graphics3D.render(node, this.renderTransform);
    }

    public final void castRay(float x, float y, boolean onStart) {
        float distance;
        // The ray starts 20 units above y and points 50 units down. The pick distance is a
        // fraction of that length, so a hit needs a distance of 1 or less.
        float top = y + 20.0f;
        float bottom = top - 50.0f;
        // onStart chooses the start group; otherwise the jump group is tested.
        Group group = onStart ? TrackManager.startGroup : TrackManager.jumpGroup;
        // Picks every scope (−1) from (x, top, track height) straight down along (0, −50, 0). If
        // raycasting is off or nothing is hit, hitPoint keeps its previous values.
        if (JumperModel.raycastEnabled && group.pick(-1, x, top, TrackManager.currentTrack.height, 0.0f, bottom - top, 0.0f, rayHit) && (distance = rayHit.getDistance()) <= 1.0f) {
            this.hitPoint[0] = x;
            // Interpolates along the ray, e.g. y=0 with a distance of 0.4 gives 20 + 0.4 × (−50)
            // = 0.
            this.hitPoint[1] = top + distance * (bottom - top);
            this.hitPoint[2] = TrackManager.currentTrack.height;
        }
    }
}
