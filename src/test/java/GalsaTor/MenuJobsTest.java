/*
 * Walks the menus through Phone on one MIDlet launched for the class: taps, options and data
 * reset, help, credits, records, medals, achievements, the numeric debug codes, and leaving the
 * app. Each test starts at the main menu and returns there; tests that write record stores or
 * achievement flags change state the others share.
 */
package GalsaTor;

import static GalsaTor.Phone.field;
import static GalsaTor.Phone.state;
import static GalsaTor.Phone.text;
import static GalsaTor.Phone.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.m3g.TestHill;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The menus, the debug codes, leaving and returning. */
public class MenuJobsTest {

    @BeforeClass
    public static void start() throws Exception {
        TestHill.register();
        Phone.start(Phone.OK);
    }

    /**
     * Application.startMenu runs before each test, so every test begins at the main menu even if
     * an earlier one stopped elsewhere.
     */
    @Before
    public void mainMenu() throws Exception {
        Application.startMenu();
        waitFor(() -> Phone.screen() instanceof MainMenuScreen);
    }

    private static void backToMainMenu() throws Exception {
        while (!(Phone.screen() instanceof MainMenuScreen)) {
            Phone.key(Phone.BACK);
        }
    }

    /**
     * RecordStore.listRecordStores returns null when no store exists, so null counts as the name
     * being absent.
     */
    private static boolean stored(String name) throws Exception {
        String[] stores = RecordStore.listRecordStores();
        return stores != null && Arrays.asList(stores).contains(name);
    }

    @Test
    public void tapsSelectAMenuRowAndASoftKeyPicture() throws Exception {
        // A tap at (60, 144) opens the same MainMenu as choose(1). A tap at (218, 308), near the
        // bottom-right corner of the 240x320 screen, hits the soft-key picture that goes back.
        Phone.tap(60, 144);
        waitFor(() -> Phone.screen() instanceof MainMenu);
        Phone.tap(218, 308);
        waitFor(() -> Phone.screen() instanceof MainMenuScreen);
    }

    @Test
    public void optionsToggleSoundEffectsVibrationEasyModeAndResetTheData() throws Exception {
        Phone.choose(2);
        waitFor(() -> Phone.screen() instanceof OptionsScreen);
        // The first row toggles sound: off leaves no music player, and on again has it playing.
        Phone.key(Phone.OK);
        waitFor(() -> !Application.soundManager.isSoundOn() && Phone.music() == null);
        Phone.key(Phone.OK);
        waitFor(() -> Application.soundManager.isSoundOn() && Phone.music().getState() == Player.STARTED);
        // The three flags are read first so that the checks hold from any starting value; DOWN
        // then OK flips the rows at positions 1, 2 and 4.
        boolean effects = OptionsScreen.gfxEnabled;
        boolean vibration = (Boolean) field(OptionsScreen.class, "vibrationEnabled");
        boolean easy = OptionsScreen.easyMode;
        Phone.action(Canvas.DOWN);
        Phone.key(Phone.OK);
        Phone.action(Canvas.DOWN);
        Phone.key(Phone.OK);
        Phone.action(Canvas.DOWN);
        Phone.action(Canvas.DOWN);
        Phone.key(Phone.OK);
        assertEquals(!effects, OptionsScreen.gfxEnabled);
        assertEquals(!vibration, field(OptionsScreen.class, "vibrationEnabled"));
        assertEquals(!easy, OptionsScreen.easyMode);

        OptionsScreen.saveConfig();
        BestResults.saveBest();
        GameData.create(3).save();
        assertTrue(stored("Configuration") && stored("BestResults") && stored("GameState"));
        // UP from row 4 reaches the reset row 3; BACK in its dialog cancels and leaves the stores
        // in place.
        Phone.action(Canvas.UP);
        Phone.key(Phone.OK);
        waitFor(() -> Phone.screen() instanceof ResetAppDialog);
        Phone.key(Phone.BACK);
        waitFor(() -> Phone.screen() instanceof OptionsScreen);
        assertTrue("cancel deletes nothing", stored("Configuration"));
        // Confirming the reset deletes all three stores and restores the JAD's settings, where
        // easy mode is on and effects off.
        Phone.choose(3);
        waitFor(() -> Phone.screen() instanceof ResetAppDialog);
        Phone.key(Phone.OK);
        waitFor(() -> Phone.screen() instanceof OptionsScreen);
        assertFalse(stored("Configuration") || stored("BestResults") || stored("GameState"));
        assertTrue("settings are back to the JAD's", OptionsScreen.easyMode && !OptionsScreen.gfxEnabled);
        backToMainMenu();
    }

    @Test
    public void helpShowsTheControlsTheThreeModePagesAndOthersAndLongPagesScroll() throws Exception {
        Phone.choose(3);
        waitFor(() -> Phone.screen() instanceof HelpMenu);
        Phone.key(Phone.OK);
        waitFor(() -> Phone.screen() instanceof MenuScreen && text(Phone.screen()).contains("TAKE-OFF:"));
        assertTrue((Boolean) field(Phone.screen(), "scrollable"));
        // The key is held for a second through the display directly, because Phone.key releases
        // after 60 ms; the page must then have scrolled more than 10 down, shown as a negative
        // offset.
        int down = Application.canvas.getKeyCode(Canvas.DOWN);
        Phone.display().keyPressed(down);
        Thread.sleep(1000);
        Phone.display().keyReleased(down);
        assertTrue("held down scrolls", (Float) field(Phone.screen(), "scrollOffset") < -10.0f);
        Phone.key(Phone.BACK);
        waitFor(() -> Phone.screen() instanceof HelpMenu);
        Phone.choose(1);
        waitFor(() -> Phone.screen() instanceof ModeMenu);
        String[] pages = {"QUICK START", "A CAREER", "UP TO FOUR"};
        // Page 0 opens with choose(0) and each later page with choose(1), one DOWN below the row
        // opened before; each page is recognised by the first words of its text.
        for (int page = 0; page < 3; page++) {
            Phone.choose(page == 0 ? 0 : 1);
            String start = pages[page];
            waitFor(() -> !(Phone.screen() instanceof ModeMenu) && text(Phone.screen()).startsWith(start));
            Phone.key(Phone.BACK);
            waitFor(() -> Phone.screen() instanceof ModeMenu);
        }
        Phone.key(Phone.BACK);
        waitFor(() -> Phone.screen() instanceof HelpMenu);
        Phone.choose(2);
        waitFor(() -> !(Phone.screen() instanceof HelpMenu) && text(Phone.screen()).startsWith("POINTS:"));
        backToMainMenu();
    }

    @Test
    public void creditsShowTheTitleTheVersionFromTheJadAndTheCredits() throws Exception {
        Phone.choose(4);
        waitFor(() -> Phone.screen() instanceof CreditsScreen);
        String credits = text(Phone.screen());
        // The version comes from the JAD that Phone.launch passes to MicroEmulator.
        assertTrue(credits, credits.contains("SKI JUMPING VERSION 1.0.0") && credits.contains("GALSATOR TEAM"));
        Phone.key(Phone.OK);
        waitFor(() -> Phone.screen() instanceof MainMenuScreen);
    }

    @Test
    public void localBestResultsBrowseTheSixteenHills() throws Exception {
        // Hill 2 gets a 131.5 record for ACE before the screen opens; the name is first mapped
        // into the small font's characters.
        BestResults.submitScore(2, 131.5f, Application.fontSmall.mapString("ACE"));
        Phone.achievements(0);
        waitFor(() -> Phone.screen() instanceof RecordsMenu);
        Phone.choose(0);
        waitFor(() -> Phone.screen() instanceof BestResultsScreen);
        // Hill 0 shows its default record, the K-point of 120 set by DefaultScores.
        assertEquals("RECORD:  120.0", field(Phone.screen(), "hillText"));
        assertEquals("HOLDER:  Adam M", field(Phone.screen(), "holderText"));
        assertNotNull("the country flag", field(Phone.screen(), "hillImage"));
        // LEFT from hill 0 wraps to hill 15, also K-120; three RIGHTs then go 15, 0, 1, 2 and
        // reach the record submitted above.
        Phone.action(Canvas.LEFT);
        assertEquals("wraps to hill 15, K-120", "RECORD:  120.0", field(Phone.screen(), "hillText"));
        for (int hill = 0; hill <= 2; hill++) {
            Phone.action(Canvas.RIGHT);
        }
        assertEquals("RECORD:  131.5", field(Phone.screen(), "hillText"));
        assertEquals("HOLDER:  ACE", field(Phone.screen(), "holderText"));
        backToMainMenu();
    }

    @Test
    public void trackMedalsCountTheSavedMedalsOfEachHill() throws Exception {
        // Two medals for hill 3, with indexes 2 and 0, are saved and read back into a new
        // AchievementsScreen, so the screen shows what the store holds.
        Application.achievements.incrementStat(3, 2);
        Application.achievements.incrementStat(3, 0);
        Application.achievements.save();
        Application.achievements = new AchievementsScreen();
        Application.achievements.load();
        Phone.achievements(1);
        waitFor(() -> Phone.screen() instanceof MedalScreen);
        for (int hill = 0; hill < 3; hill++) {
            Phone.action(Canvas.RIGHT);
        }
        // At hill 3 the two medals show as 1 in the first and last labels and 0 in the middle one;
        // four LEFTs then go 3, 2, 1, 0 and wrap to hill 15.
        assertArrayEquals("gold, silver, bronze on hill 3", new String[] {"x 1", "x 0", "x 1"},
                (String[]) field(Phone.screen(), "countLabels"));
        for (int hill = 0; hill < 4; hill++) {
            Phone.action(Canvas.LEFT);
        }
        assertTrue("wraps to hill 15", ((String) field(Phone.screen(), "description")).startsWith("Planica"));
        assertArrayEquals(new String[] {"x 0", "x 0", "x 0"}, (String[]) field(Phone.screen(), "countLabels"));
        backToMainMenu();
    }

    @Test
    public void otherAchievementsShowTheSavedUnlocksAndWrap() throws Exception {
        // Achievement 4 is saved, then cleared in the static unlocked array by reflection, so only
        // load can bring it back.
        Application.achievements.unlock(4);
        Application.achievements.save();
        ((boolean[]) field(AchievementsScreen.class, "unlocked"))[4] = false;
        Application.achievements.load();
        Phone.achievements(2);
        waitFor(() -> Phone.screen() instanceof AchievementsScreen);
        // The first achievement shown, index 0, is locked; four RIGHTs reach index 4, and five
        // LEFTs go from 4 past 0 to 8, the last of nine.
        assertSame("locked", ImageAssets.achievementImages[1], field(Phone.screen(), "achievementImage"));
        for (int step = 0; step < 4; step++) {
            Phone.action(Canvas.RIGHT);
        }
        assertSame("unlocked, as saved", ImageAssets.achievementImages[0], field(Phone.screen(), "achievementImage"));
        for (int step = 0; step < 5; step++) {
            Phone.action(Canvas.LEFT);
        }
        assertEquals("wraps to the last of nine", 8, field(AchievementsScreen.class, "selectedIndex"));
        backToMainMenu();
    }

    @Test
    public void debugCodesUnlockAllShowOverlaysAndFreezeTheGameStep() throws Exception {
        // Phone.keys sends each character's code as the key code, which for digits and # are the
        // MIDP number and pound codes; 888# unlocks all 16 hills and both extra jumpers, and 999#
        // with 777# turns on the frame-rate and memory overlays.
        Phone.keys("888#");
        for (int hill = 0; hill < 16; hill++) {
            assertTrue(BestResults.levelUnlocked[hill]);
        }
        assertTrue(BestResults.modeUnlocked[1] && BestResults.modeUnlocked[2]);
        Phone.keys("999#");
        Phone.keys("777#");
        assertTrue((Boolean) field(DebugOverlay.class, "showFrameRate"));
        assertTrue((Boolean) field(DebugOverlay.class, "showMemoryBar"));

        Phone.quickStart();
        Phone.countdown();
        Phone.key(Phone.OK);
        waitFor(() -> state() instanceof Jumper);
        // 101# freezes the game step, so the jumper's x stays the same over 500 ms, and # alone
        // lets it move again.
        Phone.keys("101#");
        float[] at = new float[3];
        float[] later = new float[3];
        SceneRenderer.getJumper().getPosition(at);
        Thread.sleep(500);
        SceneRenderer.getJumper().getPosition(later);
        assertEquals("frozen", at[0], later[0], 0.0f);
        Phone.keys("#");
        Thread.sleep(500);
        SceneRenderer.getJumper().getPosition(later);
        assertNotEquals("running again", at[0], later[0], 0.0f);
        Phone.abortGame();
    }

    @Test
    public void leavingPausesTheMusicAndReturningResumesItAndOpensThePauseMenuInAGame() throws Exception {
        // Showing a native Form in place of the canvas pauses the music and putting the canvas
        // back resumes it, in the menus and during a game; in a game, coming back also opens the
        // pause menu with an exit request set.
        Display display = Display.getDisplay(Application.instance);
        display.setCurrent(new Form("call"));
        waitFor(() -> Phone.music().getState() != Player.STARTED);
        display.setCurrent(Application.canvas);
        waitFor(() -> Phone.music().getState() == Player.STARTED);

        Phone.quickStart();
        Phone.countdown();
        display.setCurrent(new Form("call"));
        waitFor(() -> Phone.music().getState() != Player.STARTED);
        display.setCurrent(Application.canvas);
        waitFor(() -> Phone.screen() instanceof PauseMenu && Application.game.isExitRequested());
        waitFor(() -> Phone.music().getState() == Player.STARTED);
        Phone.choose(3);
        waitFor(() -> Phone.screen() instanceof AbortGameDialog);
        Phone.key(Phone.OK);
        waitFor(() -> Phone.screen() instanceof MainMenuScreen && Application.canvas.state == 3);
    }
}
