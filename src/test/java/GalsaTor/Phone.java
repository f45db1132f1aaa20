package GalsaTor;

import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.m3g.TestHill;
import javax.microedition.media.Player;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

/**
 * Test helper: the MIDlet started by MicroEmulator inside this JVM (one per test class, as
 * surefire forks a JVM for each), driven through the emulator's display as a player would.
 */
final class Phone {
    /**
     * These are raw soft-key codes for key(), not game actions.
     */
    static final int OK = -6;
    static final int BACK = -7;

    /** Starts the MIDlet and waits for the sound prompt. */
    static void launch() throws Exception {
        // The system class loader lets the tests read the MIDlet's statics. The 240x320 size
        // matches Layout, and the JAD supplies the properties.
        org.microemu.app.Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320",
                "--propertiesjad", "GalsaTor.jad", "GalsaTor.Application"});
        // The screen turns non-null once the sound prompt is up.
        waitFor(() -> field(Application.canvas, "screen") != null);
    }

    /** Starts the MIDlet and answers the sound prompt with the given soft key. */
    static void start(int soundAnswer) throws Exception {
        launch();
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
        // The pauses let the MIDlet's thread see the press and the release as separate events,
        // about 180 ms per key.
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
            // The char widens to its own code, which for digits, '*' and '#' equals the MIDP key
            // code.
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
        // Rows are counted from the current cursor, which for a freshly opened menu is the top.
        for (int i = 0; i < row; i++) {
            action(Canvas.DOWN);
        }
        key(OK);
    }

    /** Main menu > career > achievements > the row of the achievements menu. */
    static void achievements(int row) throws Exception {
        choose(1);
        waitFor(() -> screen() instanceof MainMenu);
        // A saved career adds the continue row, which pushes achievements down by one.
        choose(GameManager.hasSavedGame() ? 4 : 3);
        waitFor(() -> screen() instanceof AchievementsMenu);
        choose(row);
    }

    /** Main menu > quick start > hill 0 > jumper 0: the hill info page of a new game. */
    static void quickStart() throws Exception {
        choose(0);
        waitFor(() -> screen() instanceof HillSelectScreen);
        key(OK);
        waitFor(() -> screen() instanceof JumperSelectScreen);
        key(OK);
        waitFor(() -> Application.game != null && state() instanceof GameTypeScreen);
    }

    /** From the hill info page, OK through the weather page to the countdown. */
    static void countdown() throws Exception {
        key(OK);
        waitFor(() -> state() instanceof WeatherScreen);
        key(OK);
        waitFor(() -> state() instanceof CountdownScreen);
    }

    /** Pauses the game and aborts it to the main menu. */
    static void abortGame() throws Exception {
        key(BACK);
        waitFor(() -> screen() instanceof PauseMenu);
        choose(3);
        waitFor(() -> screen() instanceof AbortGameDialog);
        key(OK);
        waitFor(() -> screen() instanceof MainMenuScreen && Application.canvas.state == 3);
    }

    /** The game's current state; inside a ScreenController, the state it runs. */
    static GameState state() throws Exception {
        Object state = field(Application.game, "currentState");
        // A ScreenController wraps the real state, so this unwraps it and tests can check the
        // running state directly.
        return (GameState) (state instanceof ScreenController ? field(state, "current") : state);
    }

    /** A field of owner or of its superclasses; with a Class as owner, a static field. */
    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField sees only one class, hence the walk up the superclasses. For a static
        // field, get ignores the owner argument.
        Class type = owner instanceof Class ? (Class) owner : owner.getClass();
        while (true) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
                if (type == null) {
                    throw e;
                }
            }
        }
    }

    /** The lines a MenuScreen shows, joined by spaces (the fonts map ASCII to itself). */
    static String text(BaseScreen screen) throws Exception {
        StringBuffer text = new StringBuffer();
        for (Object line : (Vector) field(screen, "entries")) {
            // Each line is appended through toString, so a line that is not a String still shows.
            text.append(line).append(' ');
        }
        return text.toString();
    }

    static Player music() throws Exception {
        return (Player) field(Application.soundManager, "musicPlayer");
    }

    /** Chooses the command of that type on the current native screen, as its soft key does. */
    static void command(int type) throws Exception {
        Displayable current = display().getCurrent();
        // getCommands is not public on Displayable, so it is reached through reflection.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        for (Object command : (Vector) commands.invoke(current)) {
            if (((Command) command).getCommandType() == type) {
                display().commandAction((Command) command, current);
                return;
            }
        }
        fail("no command of type " + type + " on " + current);
    }

    /** The in-run speed when the last jump's FIRE went in, and the flight it took off into. */
    static float inRunSpeed;
    static SkiState flight;

    /**
     * Plays the player's jump from the countdown to the score: with fire, FIRE is pressed at the
     * edge of the take-off line and through the flight (it counts within 15 units of the slope);
     * without, the jumper just rides off the edge and lands.
     */
    static void jump(boolean fire) throws Exception {
        waitFor(() -> state() instanceof CountdownScreen);
        key(OK);
        waitFor(() -> state() instanceof Jumper);
        final float[] at = new float[3];
        waitFor(() -> {
            SceneRenderer.getJumper().getPosition(at);
            // Without fire this returns at once. With fire it waits until 4 units before the
            // take-off line.
            return !fire || at[0] > TestHill.TAKE_OFF_X - 4.0f;
        });
        // The speed is read before the first FIRE, so the flight's speed can be compared against
        // it.
        inRunSpeed = ((Float) field(state(), "speed")).floatValue();
        while (state() instanceof Jumper) {
            if (fire) {
                // Each press takes about 180 ms, so FIRE repeats until the state changes.
                action(Canvas.FIRE);
            } else {
                Thread.sleep(20);
            }
        }
        // The state right after Jumper is the flight, and it is kept so its fields can be checked.
        flight = (SkiState) state();
        while (state() instanceof SkiState) {
            if (fire) {
                action(Canvas.FIRE);
            } else {
                Thread.sleep(20);
            }
        }
        waitFor(() -> state() instanceof SpeedHudState);
    }

    /** From the weather page: the countdown, a jump with FIRE, the score, then the results table. */
    static LevelState series() throws Exception {
        waitFor(() -> state() instanceof WeatherScreen);
        key(OK);
        jump(true);
        key(OK);
        waitFor(() -> state() instanceof LevelState);
        return (LevelState) state();
    }

    /** Rows in a results or standings table. */
    static int rows(Object owner, String table) throws Exception {
        return ((ScrollListScreen) field(owner, table)).columnAt(0).items.size();
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Conditions are polled every 30 ms for up to 20 s. A null from the condition counts as
        // false.
        long end = System.currentTimeMillis() + 20000;
        while (!Boolean.TRUE.equals(condition.call())) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting; screen is " + screen());
            }
            Thread.sleep(30);
        }
    }
}
