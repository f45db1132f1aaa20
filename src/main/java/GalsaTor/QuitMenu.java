/*
 * Yes/no quit dialog: cancel returns to the main menu, and select ends the main loop, which then
 * saves data and destroys the MIDlet.
 */
package GalsaTor;

public final class QuitMenu extends MenuScreen {
    public QuitMenu() {
        super(false);
        this.resetLayout();

        this.setBottomBar(new BottomBar(Application.texts.getText(OptionsScreen.languageIndex, "ID_QUIT")));
        this.setItemsText(Application.texts.getText(OptionsScreen.languageIndex, "ABORT_GAME_TEXT"));
        Application.texts.getText(OptionsScreen.languageIndex, "ID_YES");
        Application.texts.getText(OptionsScreen.languageIndex, "ID_NO");
        this.setButtonImages(ImageAssets.softOk, ImageAssets.softCancel);
    }

    protected final void onCancel() {
        Application.getScreenManager().setScreen(new MainMenuScreen());
    }

    protected final void onSelect() {
        // The exit happens on the loop thread once its current pass finishes, not inside this
        // call.
        Application.clearRunningFlag();
    }
}
