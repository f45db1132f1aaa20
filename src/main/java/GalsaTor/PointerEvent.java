package GalsaTor;

/**
 * One tap queued by MainCanvas: pressed is true for a press or drag, false for the release.
 */
public final class PointerEvent {
    public int x;
    public int y;
    /**
     * A drag also arrives with pressed true, so only the release carries false.
     */
    public boolean pressed;

    public PointerEvent(int x, int y, boolean pressed) {
        this.x = x;
        this.y = y;
        this.pressed = pressed;
    }
}
