/*
 * Plays career mode through Phone on one MIDlet launched for the whole class, so the tests share
 * its menus, record stores and statics, and each test ends back at the main menu. One test runs
 * the three series of a new career and checks the standings, the save and an unlock. One builds a
 * save at the season's last race and plays it out. One fails to qualify and checks that the career
 * ends with its save deleted.
 */
package GalsaTor;

import static GalsaTor.Phone.state;
import static GalsaTor.Phone.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.m3g.TestHill;

import org.junit.BeforeClass;
import org.junit.Test;

/** Career and continue career on the test hill. */
public class CareerTest {

    /**
     * TestHill is registered before Phone.start launches the MIDlet, and easy mode is off for
     * every test in the class.
     */
    @BeforeClass
    public static void start() throws Exception {
        TestHill.register();
        Phone.start(Phone.OK);
        OptionsScreen.easyMode = false;
    }

    /** Main menu > career > start career, confirming when a saved career exists. */
    private static void startCareer() throws Exception {
        // With a saved career, row 0 of the career menu continues it, so a new career is row 1 and
        // needs ResetGameDialog confirmed; without a save the new career is row 0.
        boolean saved = GameManager.hasSavedGame();
        Phone.choose(1);
        waitFor(() -> Phone.screen() instanceof MainMenu);
        Phone.choose(saved ? 1 : 0);
        if (saved) {
            waitFor(() -> Phone.screen() instanceof ResetGameDialog);
            Phone.key(Phone.OK);
        }
        waitFor(() -> Phone.screen() instanceof HillScreen);
    }

    /**
     * The player's row is the entry found by findPlayerRank(-1), -1 being the id the continue test
     * gives the player's StandingEntry.
     */
    private static StandingEntry player(Standings standings) {
        return (StandingEntry) standings.entries.elementAt(standings.findPlayerRank(-1));
    }

    @Test
    public void aRaceScoresTheStandingsAndSavesBeforeTheNextHill() throws Exception {
        startCareer();
        // RIGHT then OK opens the championship results from the hill page, and OK returns to the
        // hill page before the race starts.
        Phone.action(Canvas.RIGHT);
        Phone.key(Phone.OK);
        waitFor(() -> Phone.screen() instanceof ChampionshipResultsScreen);
        Phone.key(Phone.OK);
        waitFor(() -> Phone.screen() instanceof HillScreen);
        Phone.key(Phone.OK);
        waitFor(() -> Application.game != null && state() instanceof GameTypeScreen);
        assertEquals(3, Application.game.session.player.playerType);
        assertEquals(0, TrackManager.trackIndex);
        // OK leaves the hill info page for the weather page, where each Phone.series call jumps
        // with FIRE and stops at the results table, and the OK after it moves on.
        Phone.key(Phone.OK);
        for (int series = 0; series < 3; series++) {
            Phone.series();
            Phone.key(Phone.OK);
        }
        // After the third series the standings are shown: a won race gives 100 points, second
        // place 80, and 30 entries make the table.
        waitFor(() -> state() instanceof GameController);
        Standings standings = Application.game.session.player.serieData;
        assertEquals(1, standings.round);
        assertEquals("the first 30 of the final score", 30, standings.entries.size());
        assertEquals("the winner leads with 100", 0, standings.findPlayerRank(-1));
        assertEquals(100, player(standings).points);
        assertEquals(80, ((StandingEntry) standings.entries.elementAt(1)).points);

        // Leaving the standings returns to the next race's hill page, and by then the career is
        // saved and hill 1 unlocked.
        Phone.key(Phone.OK);
        waitFor(() -> Phone.screen() instanceof HillScreen && Application.canvas.state == 3);
        assertTrue("saved between races", GameManager.hasSavedGame());
        assertTrue("the next hill is unlocked", BestResults.levelUnlocked[1]);
        Phone.key(Phone.BACK);
        waitFor(() -> Phone.screen() instanceof MainMenuScreen);
    }

    @Test
    public void continueCareerPlaysTheSavedLastRaceToTheEndOfTheSeason() throws Exception {
        // Builds the save directly: round 22 and stage 15 put the career at its last race, with
        // the player on 900 points.
        GameData saved = GameData.create(3);
        saved.serieData.round = 22;
        saved.serieData.season.stageIndex = 15;
        saved.serieData.entries.addElement(new StandingEntry(saved.serieData, -1, 900));
        saved.save();

        Phone.choose(1);
        waitFor(() -> Phone.screen() instanceof MainMenu);
        Phone.choose(0);
        waitFor(() -> Phone.screen() instanceof HillScreen && Application.game != null);
        Standings standings = Application.game.session.player.serieData;
        assertEquals(22, standings.round);
        assertEquals(900, player(standings).points);
        Phone.key(Phone.OK);
        waitFor(() -> state() instanceof GameTypeScreen);
        assertEquals("the saved race's hill", 15, TrackManager.trackIndex);
        Phone.key(Phone.OK);
        for (int series = 0; series < 3; series++) {
            Phone.series();
            Phone.key(Phone.OK);
        }
        waitFor(() -> state() instanceof GameController);
        // 900 saved plus 100 for the win gives 1000.
        assertEquals(1000, player(Application.game.session.player.serieData).points);
        Phone.key(Phone.OK);
        // Ending the season deletes the save, and 1000 points passes both the 650 and 950 marks;
        // Phone.field reads the unlocked flags by reflection.
        waitFor(() -> state() instanceof GameOverState);
        assertFalse("the finished season is deleted", GameManager.hasSavedGame());
        assertTrue("above 650 and 950 points unlock both jumpers", BestResults.modeUnlocked[1] && BestResults.modeUnlocked[2]);
        assertTrue("championship gold", ((boolean[]) Phone.field(Application.achievements, "unlocked"))[3]);
        Phone.key(Phone.OK);
        waitFor(() -> Phone.screen() instanceof MainMenuScreen && Application.canvas.state == 3);
    }

    @Test
    public void notQualifyingLeavesThePlayerUnrankedAndEndsTheCareer() throws Exception {
        // A save is written first so that startCareer takes the ResetGameDialog path.
        GameData.create(3).save();
        startCareer();
        Phone.key(Phone.OK);
        waitFor(() -> Application.game != null && state() instanceof GameTypeScreen);
        // Without FIRE the jump misses the take-off, leads to NotQualifiedScreen, and leaves the
        // player unranked, which findPlayerRank reports as -1.
        Phone.countdown();
        Phone.jump(false);
        Phone.key(Phone.OK);
        waitFor(() -> state() instanceof LevelState);
        Phone.key(Phone.OK);
        waitFor(() -> state() instanceof NotQualifiedScreen);
        Phone.key(Phone.OK);
        waitFor(() -> state() instanceof GameController);
        assertEquals(-1, Application.game.session.player.serieData.findPlayerRank(-1));
        Phone.key(Phone.OK);
        waitFor(() -> state() instanceof GameOverState);
        assertFalse(GameManager.hasSavedGame());
        Phone.key(Phone.OK);
        waitFor(() -> Phone.screen() instanceof MainMenuScreen);
    }
}
