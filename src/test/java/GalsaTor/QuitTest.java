/*
 * Drives one session from launch to quit, then reloads the saved state the way a fresh start
 * would. It checks that the effects option, a hill record and achievement progress all survive the
 * exit. The quit menu is opened twice: BACK first returns to the main menu, then OK confirms and
 * ends the app, which the test detects by Application.instance becoming null.
 */
package GalsaTor;

import static GalsaTor.Phone.field;
import static GalsaTor.Phone.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Quit, and what it keeps for the next start (options, records, medals, achievements), after a no to sound. */
public class QuitTest {

    @Test
    public void quitAsksThenSavesOptionsRecordsAndAchievementsAndEnds() throws Exception {
        Phone.launch();
        Phone.tap(150, 300);
        waitFor(() -> Phone.screen() instanceof MainMenuScreen);
        assertFalse("a tap right of the middle answers no", Application.soundManager.isSoundOn());
        Phone.choose(2);
        waitFor(() -> Phone.screen() instanceof OptionsScreen);
        // In the options list, DOWN moves to the second row and OK then sets gfxEnabled, as the
        // assertion checks.
        Phone.action(Canvas.DOWN);
        Phone.key(Phone.OK);
        assertTrue(OptionsScreen.gfxEnabled);
        Phone.key(Phone.BACK);
        waitFor(() -> Phone.screen() instanceof MainMenuScreen);
        // These three changes exist only in memory here; the reads after quitting prove that the
        // exit wrote them out.
        BestResults.submitScore(4, 140.5f, Application.fontSmall.mapString("ACE"));
        Application.achievements.unlock(5);
        Application.achievements.incrementStat(4, 1);

        Phone.choose(5);
        waitFor(() -> Phone.screen() instanceof QuitMenu);
        Phone.key(Phone.BACK);
        waitFor(() -> Phone.screen() instanceof MainMenuScreen);
        Phone.choose(5);
        waitFor(() -> Phone.screen() instanceof QuitMenu);
        Phone.key(Phone.OK);
        waitFor(() -> Application.instance == null);

        // what a new start reads, as startApp and initResources do
        OptionsScreen.gfxEnabled = false;
        // Each value is cleared just before its load, so a passing check can come only from stored
        // data and not from what was left in memory.
        OptionsScreen.loadConfig();
        assertTrue("effects stay on", OptionsScreen.gfxEnabled);
        BestResults.resetDefaults();
        BestResults.loadBest();
        assertEquals(140.5f, BestResults.bestScores[4], 0.0f);
        assertEquals("ACE", BestResults.bestNames[4]);
        ((boolean[]) field(AchievementsScreen.class, "unlocked"))[5] = false;
        AchievementsScreen achievements = new AchievementsScreen();
        achievements.load();
        assertTrue(((boolean[]) field(AchievementsScreen.class, "unlocked"))[5]);
        assertEquals(1, achievements.getStat(4, 1));
    }
}
