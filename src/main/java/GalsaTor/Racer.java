package GalsaTor;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One participant in a round; negative racerId values are players.
 */
public final class Racer {

    public int racerId;
    public float position;
    public float speed;
    public int style;

    public Racer(GameData game) {
    }

    /** The position argument is ignored; position always starts at 0. */
    public Racer(GameData game, int racerId, float position, float speed, int style) {
        this.racerId = racerId;
        this.position = 0.0f;
        this.speed = speed;
        this.style = style;
    }

    /**
     * Writes 16 bytes: id, position, speed and style, in the order load reads them.
     */
    public final void save(DataOutputStream dos) throws IOException {
        dos.writeInt(this.racerId);
        dos.writeFloat(this.position);
        dos.writeFloat(this.speed);
        dos.writeInt(this.style);
    }

    public final void load(DataInputStream dis) throws IOException {
        this.racerId = dis.readInt();
        this.position = dis.readFloat();
        this.speed = dis.readFloat();
        this.style = dis.readInt();
    }
}
