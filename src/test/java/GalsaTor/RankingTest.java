/*
 * Checks the online parts of the records menu against local HTTP servers: sending local records
 * under a nick, viewing per-hill rankings, and the failure and cancel paths. RankingServer on port
 * 18095 serves the first test. The second test runs its own server, which delays its answer for
 * hill 0, to show that a reply for a hill no longer shown is ignored. All tests share the one app
 * started in the class setup, and each walks back to the main menu at its end so the next one
 * finds it there.
 */
package GalsaTor;

import static GalsaTor.Phone.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Scanner;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextBox;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import ranking.RankingServer;

/** The worldwide ranking and synchronizing results, with the ranking stand-in. */
public class RankingTest {

    @BeforeClass
    public static void start() throws Exception {
        // One launch serves every test in the class.
        Phone.start(Phone.OK);
    }

    /** Main menu > career > achievements > best jumps > the row of the records menu. */
    private static void records(int row) throws Exception {
        Phone.achievements(0);
        waitFor(() -> Phone.screen() instanceof RecordsMenu);
        Phone.choose(row);
    }

    private static String said(String key) {
        // The waits below compare the whole shown text with the localized string followed by one
        // space.
        return Application.texts.getText(OptionsScreen.languageIndex, key) + " ";
    }

    private static void synchronize(String nick) throws Exception {
        // Row 2 of the records menu asks for a nick in a TextBox, and OK on it starts the upload.
        records(2);
        waitFor(() -> Phone.display().getCurrent() instanceof TextBox);
        ((TextBox) Phone.display().getCurrent()).setString(nick);
        Phone.command(Command.OK);
    }

    private static String cell(int column) throws Exception {
        // Reads by reflection the text of the first row in a column; the assertions use column 0
        // for the place, 1 for the nick and 2 for the distance.
        return (String) Phone.field(((ScrollListScreen) Phone.screen()).columnAt(column).items.elementAt(0), "text");
    }

    private static int rows() {
        return ((ScrollListScreen) Phone.screen()).columnAt(0).items.size();
    }

    /** Posts to the ranking stand-in as a synchronize does: "nick$distance$", hill 0 first. */
    private static void post(String scores) throws Exception {
        // The address comes from OptionsScreen.resultsUrl, so these posts reach whichever server
        // the game is currently pointed at.
        HttpURLConnection http = (HttpURLConnection) new URL(OptionsScreen.resultsUrl + "webranking2/update.html").openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write(("localBestResults=" + scores).getBytes());
        // Checking the status makes a failed post fail right here, rather than show up later as a
        // wrong row count.
        assertEquals(200, http.getResponseCode());
    }

    @Test
    public void synchronizedRecordsAreRankedPerHillAndAFailureShowsNoRows() throws Exception {
        // The finally block stops this server, so the checks after it run with nothing answering.
        HttpServer server = RankingServer.start(18095);
        try {
            synchronize("ACE");
            waitFor(() -> Phone.text(Phone.screen()).equals(said("ID_SYNC_SUCCEEDED")));
            Phone.key(Phone.OK);
            waitFor(() -> Phone.screen() instanceof MainMenuScreen);

            // Eight more nicks, P1 to P8, with 101 to 108 metres on hill 0 join ACE's 120, giving
            // the nine rows awaited below with ACE first.
            for (int nick = 1; nick <= 8; nick++) {
                post("P" + nick + "$" + (100 + nick) + ".0$");
            }
            records(1);
            waitFor(() -> Phone.screen() instanceof HillRankingScreen && rows() == 9);
            assertEquals("1", cell(0));
            assertEquals("ACE", cell(1));
            assertEquals("the local record of hill 0", "120.0", cell(2));
            // Eight presses move the selection from the first row to the ninth; firstVisible above
            // zero shows that the list scrolled.
            for (int row = 0; row < 8; row++) {
                Phone.action(Canvas.DOWN);
            }
            assertTrue("scrolled", (Integer) Phone.field(Phone.screen(), "firstVisible") > 0);
            // Two LEFT presses change the hill twice; the hill then shown has a single row, 116.0,
            // which only the synchronize could have sent.
            Phone.action(Canvas.LEFT);
            Phone.action(Canvas.LEFT);
            waitFor(() -> rows() == 1 && "116.0".equals(cell(2)));
            assertEquals("a new hill's list shows from its first row", 0, Phone.field(Phone.screen(), "firstVisible"));
        } finally {
            server.stop(0);
        }
        // With the server stopped, loading the next hill fails; the one-second pause lets the
        // request fail, and the list must then be empty.
        Phone.action(Canvas.RIGHT);
        Thread.sleep(1000);
        assertEquals(0, rows());

        Phone.key(Phone.BACK);
        waitFor(() -> Phone.screen() instanceof RecordsMenu);
        // Synchronizing again with no server must show the failure message; the TextBox is
        // confirmed with whatever nick it already holds.
        Phone.choose(2);
        waitFor(() -> Phone.display().getCurrent() instanceof TextBox);
        Phone.command(Command.OK);
        waitFor(() -> Phone.text(Phone.screen()).equals(said("ID_SYNC_FAILED")));
        Phone.key(Phone.OK);
        waitFor(() -> Phone.screen() instanceof MainMenuScreen);
    }

    @Test
    public void anAnswerForAHillLeftMeanwhileIsDropped() throws Exception {
        // A server on its own port that answers hits.html with one row named after the requested
        // hill, and sleeps 1.5 s before answering for hill 0.
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 18096), 0);
        slow.createContext("/webranking2/hits.html", exchange -> {
            // The body is one line, hillID= followed by the number, and only the number is kept.
            String hill = new Scanner(exchange.getRequestBody()).nextLine().replace("hillID=", "");
            try {
                Thread.sleep("0".equals(hill) ? 1500 : 0);
            } catch (InterruptedException e) {
            }
            byte[] body = ("HILL " + hill + "$1.0$").getBytes();
            exchange.getResponseHeaders().set("Content-Type", "text/plain");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        slow.start();
        String url = OptionsScreen.resultsUrl;
        // Points the game at this server; the finally block restores the previous address for the
        // other tests.
        OptionsScreen.resultsUrl = "http://127.0.0.1:18096/";
        try {
            records(1);
            waitFor(() -> Phone.screen() instanceof HillRankingScreen);
            // Moves on to hill 1 while the slow answer for hill 0 is still pending.
            Phone.action(Canvas.RIGHT);
            // the stand-in answers one request at a time, hill 0's first
            waitFor(() -> rows() > 0 && "HILL 1".equals(cell(1)));
            // Exactly one row means the late answer for hill 0 was neither shown nor appended.
            assertEquals(1, rows());
        } finally {
            OptionsScreen.resultsUrl = url;
            slow.stop(0);
        }
        Phone.key(Phone.BACK);
        waitFor(() -> Phone.screen() instanceof RecordsMenu);
        Phone.key(Phone.BACK);
        waitFor(() -> Phone.screen() instanceof AchievementsMenu);
        Phone.key(Phone.BACK);
        waitFor(() -> Phone.screen() instanceof MainMenuScreen);
    }

    @Test
    public void cancellingTheNickReturnsToTheRecordsMenu() throws Exception {
        records(2);
        waitFor(() -> Phone.display().getCurrent() instanceof TextBox);
        Phone.command(Command.CANCEL);
        // Cancelling must make the game canvas current again and not leave the TextBox on the
        // display.
        waitFor(() -> Phone.screen() instanceof RecordsMenu && Phone.display().getCurrent() == Application.canvas);
        Phone.key(Phone.BACK);
        waitFor(() -> Phone.screen() instanceof AchievementsMenu);
        Phone.key(Phone.BACK);
        waitFor(() -> Phone.screen() instanceof MainMenuScreen);
    }
}
