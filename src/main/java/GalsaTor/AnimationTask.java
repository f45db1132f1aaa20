/*
 * A timer task that moves an AnimatedScreen's frame index forward and back, then repaints the
 * screen on the timer thread.
 */
package GalsaTor;

import java.util.TimerTask;

final class AnimationTask extends TimerTask {

    private final AnimatedScreen screen;

    public AnimationTask(AnimatedScreen screen) { this.screen = screen; }

    /** Кадры идут вперёд до последнего, затем назад до первого. */
    public final void run() {
        if (!screen.isBackTrack) {
            screen.frameIndex++;

            // The end frames show twice: with 3 frames the index runs 1, 2, 2, 1, 0, 0, 1, and a
            // single frame stays at 0.
            if (screen.frameIndex == screen.frames.length) {
                screen.frameIndex--;
                screen.isBackTrack = true;
            }
        } else {

            if (--screen.frameIndex < 0) {
                screen.frameIndex = 0;
                screen.isBackTrack = false;
            }
        }

        screen.paintScreen(Application.canvas.getGraphics2());
    }
}
