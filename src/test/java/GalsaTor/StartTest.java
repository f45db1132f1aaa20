package GalsaTor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.media.Player;

import org.junit.Test;

/** Job 1: splash, sound prompt, loading, main menu. */
public class StartTest {

    @Test
    public void startsToTheMainMenuWithSixItemsAndSoundOn() throws Exception {
        Phone.start(Phone.OK);

        assertTrue(Application.soundManager.isSoundOn());
        Field music = SoundManager.class.getDeclaredField("musicPlayer");
        music.setAccessible(true);
        assertEquals("menu music plays", Player.STARTED, ((Player) music.get(Application.soundManager)).getState());
        assertNotNull("the bundle and both fonts load through startApp", Application.texts);
        assertNotNull(Application.fontSmall);
        assertNotNull(Application.fontLarge);
        assertEquals(Application.fontSmall.mapString("QUICK START"),
                Application.texts.getText(OptionsScreen.languageIndex, "ID_QUICK_START"));
        Field items = ScrollMenu.class.getDeclaredField("items");
        items.setAccessible(true);
        assertEquals(6, ((Vector) items.get(Phone.screen())).size());
    }
}
