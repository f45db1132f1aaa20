/*
 * Runs a championship of consecutive seasons and keeps a points table sorted from most to fewest
 * points. Each new season opens with a lineup of 52 computer racers with ids 0 to 51, plus one
 * racer per player with ids -1, -2 and so on, each given a random style from 0 to 4. advanceRound
 * scores the latest finished round by place and re-sorts the table. It then starts the next season
 * with the stage from roundSteps until that array runs out. load restores the round counter, the
 * current season and the table.
 */
package GalsaTor;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public final class Standings {

    private final GameData game;
    /** Points awarded by finishing place. */
    private int[] rankPoints;
    /**
     * Stage index for each championship round: season n gets stageIndex roundSteps[n], so round 3
     * uses stage 2. The array's length of 23 caps the number of seasons created.
     */
    public final int[] roundSteps;
    public Season season;
    public Vector entries;
    public int round;

    /**
     * Leaves season null; load fills it.
     */
    public Standings(GameData game) {
        this.game = game;
        // Only the first 30 places score: 1st gets 100 and 10th gets 26, and later finishers get
        // nothing.
        this.rankPoints = new int[]{100, 80, 60, 50, 45, 40, 36, 32, 29, 26, 24, 22, 20, 18, 16, 15, 14, 13, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1};
        this.roundSteps = new int[]{0, 1, 1, 2, 2, 3, 3, 4, 5, 6, 7, 8, 8, 9, 9, 10, 10, 11, 11, 12, 13, 14, 15};
        this.entries = new Vector();
    }

    public Standings(GameData game, int serieIndex) {
        this.game = game;
        this.rankPoints = new int[]{100, 80, 60, 50, 45, 40, 36, 32, 29, 26, 24, 22, 20, 18, 16, 15, 14, 13, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1};
        this.roundSteps = new int[]{0, 1, 1, 2, 2, 3, 3, 4, 5, 6, 7, 8, 8, 9, 9, 10, 10, 11, 11, 12, 13, 14, 15};
        this.entries = new Vector();
        this.season = createSeason();
        this.season.stageIndex = this.roundSteps[0];
        this.round = 0;
    }

    public final void advanceRound() {
        Season activeSeason = this.season;
        int activeRound = activeSeason.roundIndex;
        Round round = (Round) activeSeason.rounds.elementAt(activeRound);
        // An empty results list on the current round means it has no results yet, so the previous
        // round's results are scored; with roundIndex 0 this would read index -1 and throw.
        if (round.results.size() == 0) {
            round = (Round) activeSeason.rounds.elementAt(activeRound - 1);
        }
        // Results are taken in finishing order, so index i is also the place used to look up
        // rankPoints.
        for (int i = 0; i < round.results.size() && i < this.rankPoints.length; i++) {
            Racer racer = (Racer) round.results.elementAt(i);
            int id = racer.racerId;
            Standings standings = this;
            int j = 0;
            StandingEntry entry = null;
            do {
                if (j >= standings.entries.size()) {
                    break;
                }
                StandingEntry e = (StandingEntry) standings.entries.elementAt(j);
                if (e.racerId == id) {
                    entry = e;
                    break;
                }
                j++;
            } while (true);
            // Points only ever grow, so moving the changed entry upward is enough to keep the
            // table sorted; a newcomer starts at the bottom with its place points.
            if (entry == null) {
                StandingEntry newEntry = new StandingEntry(this, racer.racerId, this.rankPoints[i]);
                this.entries.addElement(newEntry);
                this.bubbleUp(this.entries.size() - 1);
            } else {
                entry.points += this.rankPoints[i];
                this.bubbleUp(this.entries.indexOf(entry));
            }
        }
        // Once round reaches roundSteps.length, no new season is built and the last one stays in
        // place.
        this.round++;
        if (this.round < this.roundSteps.length) {
            this.season = createSeason();
            this.season.stageIndex = this.roundSteps[this.round];
            this.game.series = this.game.serieData.season;
        }
    }

    private Season createSeason() {
        Season season = new Season(game);
        Round round = new Round(this.game);
        season.rounds.addElement(round);
        for (int i = 0; i < 52; i++) {
            round.lineup.addElement(new Racer(this.game, i, 0.0F, 0.0F, GameData.getRandom(this.game).nextInt(5)));
        }
        // Players get negative ids: -1, -2, ...
        for (int i = 0; i < GameData.players.size(); i++) {
            round.lineup.addElement(new Racer(this.game, -(i + 1), 0.0F, 0.0F, GameData.getRandom(this.game).nextInt(5)));
        }
        return season;
    }

    /** Moves the entry at index upwards while it has more points than the one above it. */
    private int bubbleUp(int index) {
        if (index > 0) {
            StandingEntry above = (StandingEntry) this.entries.elementAt(index - 1);
            StandingEntry current = (StandingEntry) this.entries.elementAt(index);
            if (current.points > above.points) {
                this.entries.removeElementAt(index);
                this.entries.insertElementAt(current, index - 1);
                this.bubbleUp(index - 1);
            }
        }
        return index;
    }

    /**
     * Returns the 0-based table position of the entry with id -1, or -1 when that racer has no
     * entry yet.
     */
    public final int findPlayerRank(int serieIndex) {
        for (int i = 0; i < this.entries.size(); i++) {
            StandingEntry e = (StandingEntry) this.entries.elementAt(i);
            if (e.racerId == -1) {
                return i;
            }
        }
        return -1;
    }

    public final void load(DataInputStream dis) throws IOException {
        this.round = dis.readInt();
        this.season = new Season(this.game);
        this.season.load(dis);
        this.entries.removeAllElements();
        int count = dis.readInt();
        for (int i = 0; i < count; i++) {
            StandingEntry entry = new StandingEntry(this);
            entry.racerId = dis.readInt();
            entry.points = dis.readInt();
            this.entries.addElement(entry);
        }
    }
}
