/*
 * Checks the game rules by calling scoring, queue, season, standings, save and record code
 * directly instead of going through menus. Many tests first set TrackManager.currentTrack or build
 * a new GameData, because JumpScoring and the season code read shared static state. The helpers
 * sum the judges' notes the way the scores are expected to combine them, make racers with a chosen
 * total, and feed the text bundle through a stream that returns at most three bytes per call.
 */
package GalsaTor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the game rests on: scoring, places, qualification, standings, saving, medals. */
public class RulesTest {

    @BeforeClass
    public static void start() throws Exception {
        // Starts the app once, so that shared objects such as the texts and the achievements exist
        // for the tests.
        Phone.start(Phone.OK);
    }

    /** Sum of the five notes less the highest and the lowest. */
    private static float style() {
        // Starting lowest at 20 and highest at 0 relies on every note lying between 0 and 20.
        float sum = 0, lowest = 20, highest = 0;
        for (float note : JumpScoring.judgeScores) {
            sum += note;
            lowest = Math.min(lowest, note);
            highest = Math.max(highest, note);
        }
        // Five notes less the two extremes leaves the middle three: notes 17, 17.5, 18, 16.5 and
        // 18.5 sum to 87.5, and dropping 16.5 and 18.5 gives 52.5.
        return sum - lowest - highest;
    }

    private static void assertNotes(float from, float to) {
        for (float note : JumpScoring.judgeScores) {
            assertTrue(note + " in " + from + ".." + to, note >= from && note <= to);
        }
    }

    private static Racer racer(GameData game, int id, float points) {
        // Only the id and the total vary; the other constructor arguments stay fixed.
        return new Racer(game, id, 0.0f, points, 1);
    }

    @Test
    public void styleCostsTenOrTwoPerJudgeAndTheExtremeNotesAreDropped() {
        TrackManager.currentTrack = TrackData.fromIndex(0);
        // On hill 0 the K-point is 120, so 125 m is 5 metres over and at 1.8 a metre adds 9 to the
        // base of 60. The second argument is the landing: 2 gives notes of 16 to 18.5, 1 gives 14
        // to 16.5, and 0 gives 6 to 8.5.
        JumpScoring.simulateJump(125.0f, 2, 0.0f);
        assertNotes(16.0f, 18.5f);
        assertEquals(60.0f + 1.8f * 5.0f + style(), JumpScoring.jumpPoints, 0.01f);
        JumpScoring.simulateJump(125.0f, 1, 0.0f);
        assertNotes(14.0f, 16.5f);
        JumpScoring.simulateJump(125.0f, 0, 0.0f);
        assertNotes(6.0f, 8.5f);
        // The poor landing keeps the same distance points, 60 + 1.8 × 5 = 69, and only the notes
        // fall.
        assertEquals(69.0f + style(), JumpScoring.jumpPoints, 0.01f);
    }

    @Test
    public void theMetreValueAndBaseFollowTheKPoint() {
        // Hill 8 has K 185, with a base of 120 and 1.2 a metre; 190 m gives 120 + 6 = 126 plus
        // style.
        TrackManager.currentTrack = TrackData.fromIndex(8);
        assertEquals(185, TrackManager.currentTrack.kPoint);
        JumpScoring.simulateJump(190.0f, 2, 0.0f);
        assertEquals(120.0f + 1.2f * 5.0f + style(), JumpScoring.jumpPoints, 0.01f);
        TrackManager.currentTrack = TrackData.fromIndex(14);
        // Hill 14 has K 116; 110 m is six metres short, so 60 − 10.8 = 49.2 plus style.
        JumpScoring.simulateJump(110.0f, 2, 0.0f);
        assertEquals("K-116", 60.0f - 1.8f * 6.0f + style(), JumpScoring.jumpPoints, 0.01f);
    }

    @Test
    public void simulatedDistancesAroundTheKPointRoundDownToHalfMetres() {
        TrackManager.currentTrack = TrackData.fromIndex(0);
        // With a negative first argument the third one sets the distance. On hill 0 it maps 50 to
        // the K-point 120 at a quarter metre per unit, so 53 gives 120.75, rounded down to 120.5,
        // and 38 gives exactly 117.
        JumpScoring.simulateJump(-1.0f, 2, 53.0f);
        assertEquals("120.75", 120.5f, JumpScoring.jumpDistance, 0.0f);
        JumpScoring.simulateJump(-1.0f, 2, 51.0f);
        assertEquals("120.25", 120.0f, JumpScoring.jumpDistance, 0.0f);
        JumpScoring.simulateJump(-1.0f, 2, 60.0f);
        assertEquals("a half metre stays", 122.5f, JumpScoring.jumpDistance, 0.0f);
        JumpScoring.simulateJump(-1.0f, 2, 38.0f);
        assertEquals(117.0f, JumpScoring.jumpDistance, 0.0f);
    }

    @Test
    public void aShortJumpScoresZeroNotLess() {
        TrackManager.currentTrack = TrackData.fromIndex(0);
        // 60 m on a K-120 hill is 60 metres short, or 108 points off the base of 60. Even the best
        // notes of a poor landing (at most 25.5) leave it below zero, so the total is clamped to
        // 0.
        JumpScoring.simulateJump(60.0f, 0, 0.0f);
        assertEquals(0.0f, JumpScoring.jumpPoints, 0.0f);
    }

    @Test
    public void unitsPastTheTakeOffLineAreMetresByTheKPointInHalfMetres() {
        TrackManager.currentTrack = TrackData.fromIndex(0);
        // 50 units maps to the K-point on both hills, so the mapping follows the current track;
        // every expected value lands on a half metre.
        assertEquals("the K-point lies 50 units past the line", 120.0f, TrackManager.snapToGrid(50.0f), 0.0f);
        assertEquals(122.0f, TrackManager.snapToGrid(51.0f), 0.0f);
        assertEquals(125.5f, TrackManager.snapToGrid(52.3f), 0.0f);
        TrackManager.currentTrack = TrackData.fromIndex(8);
        assertEquals(185.0f, TrackManager.snapToGrid(50.0f), 0.0f);
    }

    @Test
    public void recordJumpFilesByTotalWithATieAheadAndReturnsThePlace() {
        // One run of five jumps. recordJump returns the 0-based place each jump takes among those
        // already recorded.
        QueueOps queue = new QueueOps();
        queue.selectRun(1);
        float[] points = {100.0f, 120.0f, 110.0f, 110.0f, 90.0f};
        // 100 is first, 120 takes first, 110 is second, the next 110 is also second because a tie
        // goes ahead of the earlier equal total, and 90 is fifth.
        int[] places = {0, 0, 1, 1, 4};
        for (int jump = 0; jump < points.length; jump++) {
            assertFalse(queue.isFinished());
            assertEquals(0, queue.loadCurrentRacer());
            // Each jump gets its own distance from 100 to 104, so the tie's 103 identifies the
            // fourth jump.
            JumpScoring.jumpDistance = 100.0f + jump;
            JumpScoring.jumpPoints = points[jump];
            assertEquals(places[jump], queue.recordJump());
            queue.advance();
        }
        assertTrue(queue.isFinished());
        // Once the run is finished, loadCurrentRacer returns -1 instead of 0.
        assertEquals(-1, queue.loadCurrentRacer());
        Round round = (Round) queue.player.series.rounds.elementAt(0);
        Racer tie = (Racer) round.results.elementAt(1);
        assertEquals(110.0f, tie.points, 0.0f);
        assertEquals("the later tie is placed first", 103.0f, tie.distance, 0.0f);
        assertEquals(90.0f, ((Racer) round.results.elementAt(4)).points, 0.0f);
    }

    @Test
    public void fiftyThenThirtyQualifyAndTheFinalCarriesTheTotals() {
        GameData game = GameData.create(3);
        Season season = game.series;
        Round qualification = (Round) season.rounds.elementAt(0);
        for (int place = 0; place < 53; place++) {
            // 53 results whose totals fall by place; the racer at place 10 is the player, id -1.
            qualification.results.addElement(racer(game, place == 10 ? -1 : place, 200.0f - place));
        }
        // addRound takes the best 50 into round 1 with new totals and reverses the order, so
        // better jumpers start later, with the player placed last of all.
        season.addRound();
        Round first = (Round) season.rounds.elementAt(1);
        assertEquals(1, season.roundIndex);
        assertEquals(50, first.lineup.size());
        assertEquals("the player starts last", -1, ((Racer) first.lineup.lastElement()).racerId);
        assertEquals("the best computer jumper starts last of them", 0, ((Racer) first.lineup.elementAt(48)).racerId);
        assertEquals("totals start again", 0.0f, ((Racer) first.lineup.elementAt(48)).points, 0.0f);
        for (int place = 0; place < 50; place++) {
            // Racers 0 to 49 score 100 down to 51; the next addRound keeps 30 of them and carries
            // their totals.
            first.results.addElement(racer(game, place, 100.0f - place));
        }
        season.addRound();
        Round last = (Round) season.rounds.elementAt(2);
        assertEquals(30, last.lineup.size());
        // The finalists start in reverse order, so 29, the weakest with 100 − 29 = 71 points,
        // starts first.
        assertEquals(29, ((Racer) last.lineup.elementAt(0)).racerId);
        assertEquals("totals carry into the final", 71.0f, ((Racer) last.lineup.elementAt(0)).points, 0.0f);
    }

    @Test
    public void standingsAddPointsByPlaceAndKeepTheHighestFirst() {
        GameData game = GameData.create(3);
        Standings standings = game.serieData;
        Vector results = ((Round) standings.season.rounds.elementAt(0)).results;
        for (int place = 0; place < 31; place++) {
            // 31 placed racers in the first race, with the player second.
            results.addElement(racer(game, place == 1 ? -1 : place + 100, 0.0f));
        }
        standings.advanceRound();
        assertEquals(1, standings.round);
        assertEquals("the 31st place scores nothing", 30, standings.entries.size());
        // The player, second in the race, ranks 1.
        assertEquals(1, standings.findPlayerRank(-1));
        assertSame("the next race's season becomes the game's", standings.season, game.series);
        // advanceRound also moves the game to the stage that roundSteps gives for the new round.
        assertEquals(standings.roundSteps[1], game.series.stageIndex);

        results = ((Round) standings.season.rounds.elementAt(0)).results;
        // In the second race 102 wins, 100 is second and the player third. With first-race points
        // of 100, 80 and 60 for the top three, the totals become 100: 180, 102: 160 and player:
        // 140, kept highest first.
        results.addElement(racer(game, 102, 0.0f));
        results.addElement(racer(game, 100, 0.0f));
        results.addElement(racer(game, -1, 0.0f));
        standings.advanceRound();
        int[] ids = {100, 102, -1};
        int[] totals = {180, 160, 140};
        for (int i = 0; i < 3; i++) {
            StandingEntry entry = (StandingEntry) standings.entries.elementAt(i);
            assertEquals(ids[i], entry.racerId);
            assertEquals(totals[i], entry.points);
        }
    }

    @Test
    public void aSavedCareerLoadsBack() {
        GameData game = GameData.create(3);
        // Sets a mid-career state in several parts, so each part can be checked after the round
        // trip.
        game.serieData.round = 4;
        game.serieData.season.stageIndex = 2;
        game.serieData.entries.addElement(new StandingEntry(game.serieData, 7, 300));
        game.serieData.entries.addElement(new StandingEntry(game.serieData, -1, 250));
        Round round = (Round) game.series.rounds.elementAt(0);
        round.sequence = 5;
        round.results.addElement(racer(game, 7, 131.5f));
        game.save();
        // Changing the mode after saving proves that load sets it from the save.
        MainMenu.selectedMode = 2;

        GameData loaded = GameData.load();
        assertEquals("the saved player, not one more", 1, GameData.players.size());
        assertEquals(3, loaded.playerType);
        assertEquals("loading sets the mode", 3, MainMenu.selectedMode);
        assertEquals(4, loaded.serieData.round);
        // After loading, the standings and the game must share one season object, just as
        // advanceRound leaves them.
        assertSame(loaded.serieData.season, loaded.series);
        assertEquals(2, loaded.series.stageIndex);
        assertEquals(2, loaded.serieData.entries.size());
        assertEquals(-1, ((StandingEntry) loaded.serieData.entries.elementAt(1)).racerId);
        assertEquals(250, ((StandingEntry) loaded.serieData.entries.elementAt(1)).points);
        Round back = (Round) loaded.series.rounds.elementAt(0);
        assertEquals(5, back.sequence);
        assertEquals(round.lineup.size(), back.lineup.size());
        assertEquals(131.5f, ((Racer) back.results.elementAt(0)).points, 0.0f);
    }

    @Test
    public void everyQuickStartLinesUpOnePlayer() {
        // Creating twice checks that a new quick start replaces the player list rather than adding
        // to it.
        GameData.create(2);
        Round round = (Round) GameData.create(2).series.rounds.elementAt(0);
        assertEquals(1, GameData.players.size());
        assertEquals("52 computer jumpers and the player", 53, round.lineup.size());
    }

    /** The text bundle as a stream that answers at most three bytes a read, as a packed entry may. */
    private static DataInputStream bundleInPieces() {
        // Each read and each skip covers at most three bytes, so readBundle must keep going until
        // a whole field is in.
        return new DataInputStream(new FilterInputStream(Application.class.getResourceAsStream("/gameTexts.EEE")) {
            public int read(byte[] b, int off, int len) throws IOException {
                return super.read(b, off, Math.min(len, 3));
            }

            public long skip(long n) throws IOException {
                return super.skip(Math.min(n, 3));
            }
        });
    }

    @Test
    public void theTextBundleReadsAndSkipsWholeFieldsFromAStreamInPieces() throws Exception {
        // readBundle is private, so it is called through reflection; it is run with 0 and with 1
        // as the int argument.
        Method read = TextBundle.class.getDeclaredMethod("readBundle", DataInputStream.class, int.class);
        read.setAccessible(true);
        TextBundle bundle = new TextBundle();
        read.invoke(bundle, bundleInPieces(), 0);
        assertEquals(Application.texts.getText(0, "ID_QUICK_START"), bundle.getText(0, "ID_QUICK_START"));
        // This second call only has to finish without throwing.
        read.invoke(new TextBundle(), bundleInPieces(), 1);
    }

    @Test
    public void aBetterDistanceTakesTheRecordAndATieKeepsTheHolder() {
        String holder = BestResults.bestNames[5];
        // An equal distance returns false and leaves the holder's name object unchanged.
        assertFalse(BestResults.submitScore(5, BestResults.bestScores[5], "TIE"));
        assertSame(holder, BestResults.bestNames[5]);
        assertTrue(BestResults.submitScore(5, BestResults.bestScores[5] + 0.5f, "ACE"));
        assertEquals("ACE", BestResults.bestNames[5]);
    }

    @Test
    public void aCompetitionMedalIsFiledUnderTheHillJumped() throws Exception {
        // A new GameManager in mode 3 with run 1 selected gives LevelState 0 a competition to act
        // on when the first soft key is released.
        Application.game = new GameManager(3);
        Application.game.session.selectRun(1);
        int gold = Application.achievements.getStat(3, 2);
        new LevelState(0).onKeyRelease(Application.softButton1Code);
        assertEquals(gold + 1, Application.achievements.getStat(3, 2));
    }
}
