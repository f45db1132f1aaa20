/*
 * Plays quick start on the test hill through Phone, on one MIDlet launched for the class, with
 * each test ending at the main menu. The main test checks locked hills and jumpers, the cuts from
 * 53 to 50 to 30, the score formula, gold and the hill record. The others cover a missed take-off
 * and each pause-menu row.
 */
package GalsaTor;

import static GalsaTor.Phone.field;
import static GalsaTor.Phone.state;
import static GalsaTor.Phone.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.m3g.TestHill;

import org.junit.BeforeClass;
import org.junit.Test;

/** Quick start on the test hill, and the pause menu. */
public class QuickStartTest {

    @BeforeClass
    public static void start() throws Exception {
        TestHill.register();
        Phone.start(Phone.OK);
    }

    /**
     * Round 0 is scored before the player's first jump; rounds 1 and 2 hold the lineups cut to 50
     * and 30.
     */
    private static Round round(int index) {
        return (Round) Application.game.session.player.series.rounds.elementAt(index);
    }

    /**
     * The player is the racer with a negative id.
     */
    private static boolean playerIn(Round round) {
        for (int i = 0; i < round.lineup.size(); i++) {
            if (((Racer) round.lineup.elementAt(i)).racerId < 0) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void quickStartPlaysThreeSeriesToGoldAndTheHillRecord() throws Exception {
        OptionsScreen.easyMode = false;
        Phone.choose(0);
        waitFor(() -> Phone.screen() instanceof HillSelectScreen);
        for (int i = 0; i < 3; i++) {
            Phone.action(Canvas.RIGHT);
        }
        // OK on a locked hill must do nothing, so the test sleeps 500 ms and checks that the
        // screen is unchanged, rather than waiting for a change.
        Phone.key(Phone.OK);
        Thread.sleep(500);
        assertTrue("hill 3 is locked", Phone.screen() instanceof HillSelectScreen);
        for (int i = 0; i < 3; i++) {
            Phone.action(Canvas.LEFT);
        }
        Phone.key(Phone.OK);
        waitFor(() -> Phone.screen() instanceof JumperSelectScreen);
        Phone.action(Canvas.RIGHT);
        Phone.key(Phone.OK);
        Thread.sleep(500);
        assertTrue("jumper 1 is locked", Phone.screen() instanceof JumperSelectScreen);
        Phone.action(Canvas.LEFT);
        Phone.key(Phone.OK);
        waitFor(() -> Application.game != null && state() instanceof GameTypeScreen);
        assertEquals(0, TrackManager.trackIndex);
        Phone.countdown();
        assertEquals("the 52 computer jumpers before the player are scored", 52, round(0).results.size());

        Phone.jump(true);
        // jump(true) presses FIRE within 4 units of the take-off line, and the flight must keep
        // its in-run speed to within 10%.
        assertFalse("FIRE at the edge takes off", (Boolean) field(Phone.flight, "missedTakeOff"));
        assertEquals("at full speed", Phone.inRunSpeed, (Float) field(Phone.flight, "speed"), Phone.inRunSpeed * 0.1f);
        float distance = JumpScoring.jumpDistance;
        // lowest starts at 20 and highest at 0, outside the 16 to 18.5 range that every note must
        // fall in.
        float sum = 0, lowest = 20, highest = 0;
        for (float note : JumpScoring.judgeScores) {
            assertTrue("a telemark landing: notes 16 to 18.5", note >= 16.0f && note <= 18.5f);
            sum += note;
            lowest = Math.min(lowest, note);
            highest = Math.max(highest, note);
        }
        // Distance points are 60 at the 120 K-point plus 1.8 per metre, cut to one decimal: 125.3
        // m gives 69.54, then 695.4, 695 and 69.5. The best and worst notes are dropped, so notes
        // 16.5, 17, 17.5, 18 and 18 sum to 87 and keep 52.5.
        float distancePoints = (int) ((60.0f + 1.8f * (distance - 120.0f)) * 10.0f) / 10.0f;
        assertEquals(distancePoints + sum - lowest - highest, JumpScoring.jumpPoints, 0.01f);
        assertEquals("the longest jump leads", 1, JumpScoring.place);
        float best = distance;

        Phone.key(Phone.OK);
        waitFor(() -> state() instanceof LevelState);
        assertEquals(53, Phone.rows(state(), "resultsScreen"));
        Phone.key(Phone.OK);
        waitFor(() -> state() instanceof WeatherScreen);
        assertEquals("50 qualify for the first series", 50, round(1).lineup.size());
        assertTrue(playerIn(round(1)));

        assertEquals(50, Phone.rows(Phone.series(), "resultsScreen"));
        best = Math.max(best, JumpScoring.jumpDistance);
        Phone.key(Phone.OK);
        waitFor(() -> state() instanceof WeatherScreen);
        // 50 of the 53 qualify for the first series and 30 for the final, and each table shows
        // just that lineup.
        assertEquals("30 qualify for the final", 30, round(2).lineup.size());

        assertEquals(30, Phone.rows(Phone.series(), "resultsScreen"));
        best = Math.max(best, JumpScoring.jumpDistance);
        assertEquals(1, JumpScoring.place);
        Phone.key(Phone.OK);
        waitFor(() -> Phone.screen() instanceof MainMenuScreen && Application.canvas.state == 3);
        assertEquals("gold on hill 0", 1, Application.achievements.getStat(0, 2));
        // The record must beat the default 120 K-point and equal the longest of the three jumps
        // exactly.
        assertTrue(best > 120.0f);
        assertEquals("the longest jump is the hill record", best, BestResults.bestScores[0], 0.0f);
    }

    @Test
    public void withoutTakeOffTheJumpIsShortAndDoesNotQualify() throws Exception {
        OptionsScreen.easyMode = false;
        Phone.quickStart();
        Phone.countdown();
        Phone.jump(false);
        // Riding off the edge without FIRE counts as a missed take-off; the score is clamped at
        // zero, the player is last of 53, and the run ends at NotQualifiedScreen.
        assertTrue("left the edge airborne", (Boolean) field(Phone.flight, "missedTakeOff"));
        assertEquals("clamped at zero", 0.0f, JumpScoring.jumpPoints, 0.0f);
        assertEquals("last of 53", 53, JumpScoring.place);
        Phone.key(Phone.OK);
        waitFor(() -> state() instanceof LevelState);
        Phone.key(Phone.OK);
        waitFor(() -> state() instanceof NotQualifiedScreen);
        Phone.key(Phone.OK);
        waitFor(() -> Phone.screen() instanceof MainMenuScreen && Application.canvas.state == 3);
    }

    @Test
    public void pauseMenuResumesOpensHelpAndOptionsAndAborts() throws Exception {
        Phone.quickStart();
        Phone.countdown();
        Phone.key(Phone.BACK);
        waitFor(() -> Phone.screen() instanceof PauseMenu && Application.game.isExitRequested());
        // Row 0 resumes, leaving no screen and clearing the exit request. Rows 1 and 2 open help
        // and options, and BACK returns to the pause menu. In the abort dialog BACK cancels and OK
        // ends the game.
        Phone.choose(0);
        waitFor(() -> Phone.screen() == null && !Application.game.isExitRequested());

        Phone.key(Phone.BACK);
        waitFor(() -> Phone.screen() instanceof PauseMenu);
        Phone.choose(1);
        waitFor(() -> Phone.screen() instanceof HelpMenu);
        Phone.key(Phone.BACK);
        waitFor(() -> Phone.screen() instanceof PauseMenu);
        Phone.choose(2);
        waitFor(() -> Phone.screen() instanceof OptionsScreen);
        Phone.key(Phone.BACK);
        waitFor(() -> Phone.screen() instanceof PauseMenu);
        Phone.choose(3);
        waitFor(() -> Phone.screen() instanceof AbortGameDialog);
        Phone.key(Phone.BACK);
        waitFor(() -> Phone.screen() instanceof PauseMenu);
        Phone.choose(3);
        waitFor(() -> Phone.screen() instanceof AbortGameDialog);
        Phone.key(Phone.OK);
        waitFor(() -> Phone.screen() instanceof MainMenuScreen && Application.canvas.state == 3);
    }
}
