/*
 * Pause menu with resume, help, options and main-menu items; the index given to onItemSelected
 * follows the order in which the items are added. Resume and cancel clear the game's exit request
 * and close the screen, so the Application loop goes back to calling game.update. The other items
 * replace this screen with help, options or an abort dialog.
 */
package GalsaTor;

public final class PauseMenu extends ScrollMenu {
    public PauseMenu() {
        // The order of these calls fixes indices 0 to 3 for onItemSelected.
        this.addItem(Application.texts.getText(OptionsScreen.languageIndex, "ID_MENU_RESUME"), "/play.png");
        this.addItem(Application.texts.getText(OptionsScreen.languageIndex, "ID_HELP"), "/help.png");
        this.addItem(Application.texts.getText(OptionsScreen.languageIndex, "ID_OPTIONS"), "/options.png");
        this.addItem(Application.texts.getText(OptionsScreen.languageIndex, "ID_MAIN_MENU"), "/exit.png");
        this.setButtonImages(ImageAssets.softOk, ImageAssets.softBack);
        Application.texts.getText(OptionsScreen.languageIndex, "SOFT_BUTTON_SELECT");
        Application.texts.getText(OptionsScreen.languageIndex, "SOFT_BUTTON_EXIT");
        this.setBottomBar(new BottomBar(Application.texts.getText(OptionsScreen.languageIndex, "ID_PAUSE_MENU")));
        this.barMode = 1;
        this.previewImage = GameUtil.loadImage("/play.png");
    }

    /**
     * On opening, the second soft button shows the cancel image instead of the back image set in
     * the constructor.
     */
    protected final void onOpen() {
        this.setButtonImages(ImageAssets.softOk, ImageAssets.softCancel);
        Application.texts.getText(OptionsScreen.languageIndex, "SOFT_BUTTON_SELECT");
        Application.texts.getText(OptionsScreen.languageIndex, "SOFT_BUTTON_EXIT");
    }

    /**
     * Indices outside 0 to 3 do nothing; case 3 falls into the empty default after opening the
     * abort dialog.
     */
    public final void onItemSelected(int item) {
        switch(item) {
            case 0:
                this.onCancel();
                return;
            case 1:
                Application.getScreenManager().setScreen(new HelpMenu());
                return;
            case 2:
                Application.getScreenManager().setScreen(new OptionsScreen());
                return;
            case 3:
                Application.getScreenManager().setScreen(new AbortGameDialog());
            default:
        }
    }

    /**
     * Clearing the exit request moves the Application loop back to game stepping, and the null
     * screen removes this menu.
     */
    protected final void onCancel() {
        Application.getGame().clearExitRequest();
        Application.getScreenManager().setScreen(null);
    }

    protected final void onSelect() {
        this.onItemSelected(this.focusIndex);
    }
}
