package GalsaTor;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * lineup holds the starters and results the finishers in place order.
 */
public final class Round {

    private final GameData game;

    public Vector lineup;
    public int sequence;
    public Vector results;

    public Round(GameData game) {
        this.game = game;
        this.lineup = new Vector();
        this.sequence = 0;
        this.results = new Vector();
    }

    public final void load(DataInputStream dis) throws IOException {
        this.sequence = dis.readInt();
        // Only lineup is cleared before loading; results is appended to, so load expects a
        // freshly built Round.
        this.lineup.setSize(0);
        int lineupCount = dis.readInt();
        for (int i = 0; i < lineupCount; i++) {
            Racer racer = new Racer(this.game);
            racer.load(dis);
            this.lineup.addElement(racer);
        }
        int resultCount = dis.readInt();
        for (int i = 0; i < resultCount; i++) {
            Racer racer = new Racer(this.game);
            racer.load(dis);
            this.results.addElement(racer);
        }
    }
}
