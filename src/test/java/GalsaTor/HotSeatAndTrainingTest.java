/*
 * Plays hot seat and training through Phone on one MIDlet launched for the class, and each test
 * ends back at the main menu. Hot seat checks the player-count limit and that two players jump in
 * turn into one results table; training checks that five jumps fill the table.
 */
package GalsaTor;

import static GalsaTor.Phone.state;
import static GalsaTor.Phone.waitFor;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.m3g.TestHill;

import org.junit.BeforeClass;
import org.junit.Test;

/** Hot seat and training on the test hill. */
public class HotSeatAndTrainingTest {

    @BeforeClass
    public static void start() throws Exception {
        TestHill.register();
        Phone.start(Phone.OK);
    }

    @Test
    public void hotSeatPlayersJumpInTurnIntoOneTable() throws Exception {
        Phone.choose(1);
        waitFor(() -> Phone.screen() instanceof MainMenu);
        Phone.choose(1);
        waitFor(() -> Phone.screen() instanceof NumPlayersScreen);
        // Three RIGHTs must end at 4, the upper limit, and two LEFTs then bring the count from 4
        // to 2.
        Phone.action(Canvas.RIGHT);
        Phone.action(Canvas.RIGHT);
        Phone.action(Canvas.RIGHT);
        assertEquals("at most 4", 4, NumPlayersScreen.numPlayers);
        Phone.action(Canvas.LEFT);
        Phone.action(Canvas.LEFT);
        assertEquals(2, NumPlayersScreen.numPlayers);
        Phone.key(Phone.OK);
        waitFor(() -> Phone.screen() instanceof HillSelectScreen);
        Phone.key(Phone.OK);
        waitFor(() -> Application.game != null && state() instanceof GameTypeScreen);
        Phone.countdown();
        for (int player = 1; player <= 2; player++) {
            // Waiting for the countdown before reading the name catches each player's turn;
            // JumpScoring.playerName must match that player's ARCADE_PLAYER_ text in the chosen
            // language.
            waitFor(() -> state() instanceof CountdownScreen);
            assertEquals(Application.texts.getText(OptionsScreen.languageIndex, "ARCADE_PLAYER_" + player), JumpScoring.playerName);
            Phone.jump(true);
            Phone.key(Phone.OK);
        }
        waitFor(() -> state() instanceof LevelState);
        assertEquals(2, Phone.rows(state(), "resultsScreen"));
        Phone.abortGame();
    }

    @Test
    public void trainingGivesFiveJumpsThenTheTable() throws Exception {
        Phone.choose(1);
        waitFor(() -> Phone.screen() instanceof MainMenu);
        // Training is row 2 of the career menu and goes from hill selection straight into the
        // game, with no jumper selection.
        Phone.choose(2);
        waitFor(() -> Phone.screen() instanceof HillSelectScreen);
        Phone.key(Phone.OK);
        waitFor(() -> Application.game != null && state() instanceof GameTypeScreen);
        Phone.countdown();
        for (int jump = 0; jump < 5; jump++) {
            Phone.jump(true);
            Phone.key(Phone.OK);
        }
        waitFor(() -> state() instanceof LevelState);
        assertEquals(5, Phone.rows(state(), "resultsScreen"));
        Phone.key(Phone.OK);
        waitFor(() -> Phone.screen() instanceof MainMenuScreen && Application.canvas.state == 3);
    }
}
