package GalsaTor;

/**
 * Data of the hill being jumped. The K-point comes from GameData.hillModels; height (the z plane
 * of the track) and the take-off line jumpX, jumpY are set by TrackManager.loadTrack from the
 * scene markers.
 */
public final class TrackData {
    public int hillId;
    public int kPoint;
    /**
     * Metres per 50 model units past the take-off line, so the K-point lies 50 units past it on
     * every hill.
     */
    public float scale;
    public float height;
    public float jumpX;
    public float jumpY;
    /**
     * An ARGB value; the leading 0xFF keeps the sky opaque.
     */
    public int skyColor = 0xFF9CC8F0;

    public static TrackData fromIndex(int index) {
        TrackData track = new TrackData();
        track.hillId = index;
        // "K-120" gives 120
        track.kPoint = Integer.parseInt(GameData.hillModels[index].substring(2));
        // Because scale equals kPoint, 50 units past the take-off line always reads as the K-point
        // distance, e.g. 120 m on K-120.
        track.scale = track.kPoint;
        return track;
    }
}
