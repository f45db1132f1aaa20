/*
 * Launches the app and taps the left side of the sound prompt. It then checks that the main menu
 * appears with sound on, the menu music started, the texts and both fonts loaded, and six menu
 * items.
 */
package GalsaTor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.media.Player;

import org.junit.Test;

/** Start: splash, sound prompt, loading, main menu. */
public class StartTest {

    @Test
    public void aTapOnYesStartsToTheMainMenuWithSixItemsAndSound() throws Exception {
        Phone.launch();
        Phone.tap(40, 300);
        Phone.waitFor(() -> Phone.screen() instanceof MainMenuScreen);

        assertTrue(Application.soundManager.isSoundOn());
        // STARTED means the player returned by Phone.music is actually playing, not just
        // prefetched.
        assertEquals("menu music plays", Player.STARTED, Phone.music().getState());
        assertNotNull("the bundle and both fonts load through startApp", Application.texts);
        assertNotNull(Application.fontSmall);
        assertNotNull(Application.fontLarge);
        // The bundle's text is compared in the form the small font's mapString gives for the plain
        // words.
        assertEquals(Application.fontSmall.mapString("QUICK START"),
                Application.texts.getText(OptionsScreen.languageIndex, "ID_QUICK_START"));
        assertEquals(6, ((Vector) Phone.field(Phone.screen(), "items")).size());
    }
}
