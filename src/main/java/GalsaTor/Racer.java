package GalsaTor;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One participant in a round; negative racerId values are players.
 */
public final class Racer {

    public int racerId;
    public float distance;
    public float points;
    public int style;

    public Racer(GameData game) {
    }

    /** The distance argument is ignored; distance always starts at 0. */
    public Racer(GameData game, int racerId, float distance, float points, int style) {
        this.racerId = racerId;
        this.distance = 0.0f;
        this.points = points;
        this.style = style;
    }

    /**
     * Writes 16 bytes: id, distance, points and style, in the order load reads them.
     */
    public final void save(DataOutputStream dos) throws IOException {
        dos.writeInt(this.racerId);
        dos.writeFloat(this.distance);
        dos.writeFloat(this.points);
        dos.writeInt(this.style);
    }

    public final void load(DataInputStream dis) throws IOException {
        this.racerId = dis.readInt();
        this.distance = dis.readFloat();
        this.points = dis.readFloat();
        this.style = dis.readInt();
    }
}
