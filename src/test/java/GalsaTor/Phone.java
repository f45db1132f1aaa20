package GalsaTor;

import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Canvas;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

/**
 * Test helper: the MIDlet started by MicroEmulator inside this JVM (one per test class, as
 * surefire forks a JVM for each), driven through the emulator's display as a player would.
 */
final class Phone {
    static final int OK = -6;
    static final int BACK = -7;

    /** Starts the MIDlet and answers the sound prompt with the given soft key. */
    static void start(int soundAnswer) throws Exception {
        org.microemu.app.Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320",
                "--propertiesjad", "GalsaTor.jad", "GalsaTor.Application"});
        final Field prompt = MainCanvas.class.getDeclaredField("screen");
        prompt.setAccessible(true);
        waitFor(() -> prompt.get(Application.canvas) != null);
        key(soundAnswer);
        waitFor(() -> screen() instanceof MainMenuScreen);
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static BaseScreen screen() {
        return Application.screenManager.getScreen();
    }

    static void key(int keyCode) throws InterruptedException {
        display().keyPressed(keyCode);
        Thread.sleep(60);
        display().keyReleased(keyCode);
        Thread.sleep(120);
    }

    /** Presses the key of a game action: Canvas.UP, DOWN, LEFT, RIGHT or FIRE. */
    static void action(int gameAction) throws InterruptedException {
        key(Application.canvas.getKeyCode(gameAction));
    }

    static void keys(String digits) throws InterruptedException {
        for (int i = 0; i < digits.length(); i++) {
            key(digits.charAt(i));
        }
    }

    static void tap(int x, int y) throws InterruptedException {
        display().pointerPressed(x, y);
        Thread.sleep(60);
        display().pointerReleased(x, y);
        Thread.sleep(120);
    }

    /** Moves down a ScrollMenu to the row with the given index, then selects it with OK. */
    static void choose(int row) throws InterruptedException {
        for (int i = 0; i < row; i++) {
            action(Canvas.DOWN);
        }
        key(OK);
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!Boolean.TRUE.equals(condition.call())) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting; screen is " + screen());
            }
            Thread.sleep(30);
        }
    }
}
