package GalsaTor;

/**
 * Hill records before any jump: each hill's K-point.
 */
public final class DefaultScores {
    public static final float[] scores = new float[16];

    static {
        // Each hill's record starts at its K-point, e.g. 120 for a "K-120" model.
        for (int i = 0; i < scores.length; i++) {
            scores[i] = TrackData.fromIndex(i).kPoint;
        }
    }
}
