/*
 * One racer's id and championship points, filled by the constructor or by Standings.load.
 */
package GalsaTor;

public final class StandingEntry {

    int racerId;
    int points;

    public StandingEntry(Standings owner) {
    }

    public StandingEntry(Standings owner, int racerId, int points) {
        this.racerId = racerId;
        this.points = points;
    }
}
