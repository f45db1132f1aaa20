/*
 * Holds the rounds of one championship stage and builds each next round from the finishers of the
 * current one. roundIndex points at the current round, and addRound appends a new round and
 * advances the index. save and load share one layout: playerType, stageIndex, roundIndex and the
 * round count, then for each round its sequence, lineup and results, each list prefixed by its
 * size. load also writes playerType back into GameData.
 */
package GalsaTor;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public final class Season {

    private final GameData game;

    public int stageIndex;
    public int roundIndex;
    public Vector rounds;

    public Season(GameData game) {
        this.game = game;
        this.rounds = new Vector();
    }

    /**
     * Builds the next round from the first finishers of the current one.
     * Racers with non-negative ids are inserted at the front, players are appended.
     */
    public final void addRound() {
        // Points are reset only when building from the first round and playerType is not 1; later
        // rounds carry each racer's points over.
        boolean resetPoints = this.roundIndex == 0 && this.game.playerType != 1;
        // Leaving round 1 keeps the top 30 finishers; leaving any other round keeps up to 50.
        int maxRacers = 50;
        if (this.roundIndex == 1) {
            maxRacers = 30;
        }
        Round current = (Round) this.rounds.elementAt(this.roundIndex);
        Round next = new Round(this.game);
        this.rounds.addElement(next);
        for (int i = 0; i < maxRacers && i < current.results.size(); i++) {
            Racer source = (Racer) current.results.elementAt(i);
            // Inserting non-negative ids at index 0 reverses their order, so results A, B, C
            // become lineup C, B, A with the winner starting last. Negative-id racers are appended
            // after them in finishing order.
            if (source.racerId >= 0) {
                if (resetPoints) {
                    next.lineup.insertElementAt(new Racer(this.game, source.racerId, 0.0F, 0.0F, source.style), 0);
                } else {
                    next.lineup.insertElementAt(new Racer(this.game, source.racerId, 0.0F, source.points, source.style), 0);
                }
            } else if (resetPoints) {
                next.lineup.addElement(new Racer(this.game, source.racerId, 0.0F, 0.0F, source.style));
            } else {
                next.lineup.addElement(new Racer(this.game, source.racerId, 0.0F, source.points, source.style));
            }
        }
        this.roundIndex++;
    }

    public final void save(DataOutputStream dos) throws IOException {
        dos.writeInt(this.game.playerType);
        dos.writeInt(this.stageIndex);
        dos.writeInt(this.roundIndex);
        dos.writeInt(this.rounds.size());
        for (int i = 0; i < this.rounds.size(); i++) {
            Round round = (Round) this.rounds.elementAt(i);
            dos.writeInt(round.sequence);
            dos.writeInt(round.lineup.size());
            for (int j = 0; j < round.lineup.size(); j++) {
                ((Racer) round.lineup.elementAt(j)).save(dos);
            }
            dos.writeInt(round.results.size());
            for (int j = 0; j < round.results.size(); j++) {
                ((Racer) round.results.elementAt(j)).save(dos);
            }
        }
    }

    public final void load(DataInputStream dis) throws IOException {
        // Rounds are rebuilt from scratch; Round.load appends to results, so each round must be a
        // new instance.
        this.rounds.setSize(0);
        this.game.playerType = dis.readInt();
        this.stageIndex = dis.readInt();
        this.roundIndex = dis.readInt();
        int roundCount = dis.readInt();
        for (int i = 0; i < roundCount; i++) {
            Round round = new Round(this.game);
            round.load(dis);
            this.rounds.addElement(round);
        }
    }
}
