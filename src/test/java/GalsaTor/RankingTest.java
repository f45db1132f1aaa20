package GalsaTor;

import static GalsaTor.Phone.waitFor;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextBox;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import ranking.RankingServer;

/** Job 13, the worldwide ranking, and job 14, synchronizing results, with the ranking stand-in. */
public class RankingTest {

    @BeforeClass
    public static void start() throws Exception {
        Phone.start(Phone.OK);
    }

    /** Main menu > career > achievements > best jumps > the row of the records menu. */
    private static void records(int row) throws Exception {
        Phone.achievements(0);
        waitFor(() -> Phone.screen() instanceof RecordsMenu);
        Phone.choose(row);
    }

    private static String said(String key) {
        return Application.texts.getText(OptionsScreen.languageIndex, key) + " ";
    }

    private static void synchronize(String nick) throws Exception {
        records(2);
        waitFor(() -> Phone.display().getCurrent() instanceof TextBox);
        ((TextBox) Phone.display().getCurrent()).setString(nick);
        Phone.command(Command.OK);
    }

    private static String cell(int column) throws Exception {
        return (String) Phone.field(((ScrollListScreen) Phone.screen()).columnAt(column).items.elementAt(0), "text");
    }

    private static int rows() {
        return ((ScrollListScreen) Phone.screen()).columnAt(0).items.size();
    }

    @Test
    public void synchronizedRecordsAreRankedPerHillAndAFailureShowsNoRows() throws Exception {
        HttpServer server = RankingServer.start(18095);
        try {
            synchronize("ACE");
            waitFor(() -> Phone.text(Phone.screen()).equals(said("ID_SYNC_SUCCEEDED")));
            Phone.key(Phone.OK);
            waitFor(() -> Phone.screen() instanceof MainMenuScreen);

            records(1);
            waitFor(() -> Phone.screen() instanceof HillRankingScreen && rows() == 1);
            assertEquals("1", cell(0));
            assertEquals("ACE", cell(1));
            assertEquals("the local record of hill 0", "120.0", cell(2));
            Phone.action(Canvas.LEFT);
            Phone.action(Canvas.LEFT);
            waitFor(() -> rows() == 1 && "116.0".equals(cell(2)));
        } finally {
            server.stop(0);
        }
        Phone.action(Canvas.RIGHT);
        Thread.sleep(1000);
        assertEquals(0, rows());

        Phone.key(Phone.BACK);
        waitFor(() -> Phone.screen() instanceof RecordsMenu);
        Phone.choose(2);
        waitFor(() -> Phone.display().getCurrent() instanceof TextBox);
        Phone.command(Command.OK);
        waitFor(() -> Phone.text(Phone.screen()).equals(said("ID_SYNC_FAILED")));
        Phone.key(Phone.OK);
        waitFor(() -> Phone.screen() instanceof MainMenuScreen);
    }

    @Test
    public void cancellingTheNickReturnsToTheRecordsMenu() throws Exception {
        records(2);
        waitFor(() -> Phone.display().getCurrent() instanceof TextBox);
        Phone.command(Command.CANCEL);
        waitFor(() -> Phone.screen() instanceof RecordsMenu && Phone.display().getCurrent() == Application.canvas);
        Phone.key(Phone.BACK);
        waitFor(() -> Phone.screen() instanceof AchievementsMenu);
        Phone.key(Phone.BACK);
        waitFor(() -> Phone.screen() instanceof MainMenuScreen);
    }
}
