/*
 * Text entry screen for the player name. It starts from the static playerName, OK stores the typed
 * text back into it, and cancel returns to the main menu.
 */
package GalsaTor;

public final class PlayerNameScreen extends TextEntryScreen {

    public static String playerName;

    public PlayerNameScreen() {
        super(playerName);

        Application.texts.getText(OptionsScreen.languageIndex, "ID_YES");
        Application.texts.getText(OptionsScreen.languageIndex, "ID_NO");

        setButtonImages(ImageAssets.softOk, ImageAssets.softCancel);
        setBottomBar(new BottomBar(Application.texts.getText(OptionsScreen.languageIndex, "ID_ENTER_PLAYER_NAME")));
    }

    protected final void onCancel() {
        Application.getScreenManager().setScreen(new MainMenuScreen());
    }

    protected final void onSelect() {
        playerName = text;
    }

    protected final void onKey(int unicode) {
    }
}
