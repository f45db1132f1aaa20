/*
 * Scroll menu describing the three game modes: single competition, championships and hot seat,
 * each with a preview picture. Selecting an entry pushes a text page with that mode's localized
 * title and help text. Cancel goes back to HelpMenu in canvas state 3 and to the pause menu
 * otherwise. In state 3 it also shows a help title bar and offers left and right keys as shortcuts
 * to the options and credits screens.
 */
package GalsaTor;

public final class ModeMenu extends ScrollMenu {
    public ModeMenu() {
        super();
        this.barMode = 1;
        this.addItem(Application.texts.getText(OptionsScreen.languageIndex, "HELP_MENU_SINGLE_COMPETITION"), "/single_race.png");
        this.addItem(Application.texts.getText(OptionsScreen.languageIndex, "HELP_MENU_CHAMPIONSHIPS"), "/other.png");
        this.addItem(Application.texts.getText(OptionsScreen.languageIndex, "HELP_MENU_HOTSEAT"), "/hot_seat.png");
        this.setButtonImages(ImageAssets.softOk, ImageAssets.softBack);
        Application.texts.getText(OptionsScreen.languageIndex, "SOFT_BUTTON_SELECT");
        Application.texts.getText(OptionsScreen.languageIndex, "SOFT_BUTTON_BACK");
        // The title bar is shown only in canvas state 3; when opened from the pause menu the menu
        // has no bottom bar.
        if(Application.canvas.state == 3) {
            this.setBottomBar(new BottomBar(Application.texts.getText(OptionsScreen.languageIndex, "ID_HELP")));
        }

        this.previewImage = GameUtil.loadImage("/single_race.png");
        return;
    }

    /**
     * Game actions 5 (RIGHT) and 2 (LEFT) open credits and options, only in canvas state 3.
     */
    public final void onKeyReleased(int gameAction) {
        if(Application.canvas.state != 3) {
            return;
        }

        if(gameAction == 5) {
            Application.getScreenManager().setScreen(new CreditsScreen());
            return;
        }

        if(gameAction == 2) {
            Application.getScreenManager().setScreen(new OptionsScreen());
        }

        return;
    }

    /**
     * Index 0, 1 or 2 picks matching title and body keys. Any other index yields an empty page
     * with no bottom bar, yet still shows it. The page has only a back button, and its text is
     * split into items on "+".
     */
    public final void onItemSelected(int index) {
        // The page is built with this menu passed in, so it is tied to the mode list it came from.
        MenuScreen page = new MenuScreen(true, this);
        String text = "";
        switch(index) {
            case 0: {
                page.setBottomBar(new BottomBar(Application.texts.getText(OptionsScreen.languageIndex, "HELP_MENU_SINGLE_COMPETITION")));
                break;
            }
            case 1: {
                page.setBottomBar(new BottomBar(Application.texts.getText(OptionsScreen.languageIndex, "HELP_MENU_CHAMPIONSHIPS")));
                break;
            }
            case 2: {
                page.setBottomBar(new BottomBar(Application.texts.getText(OptionsScreen.languageIndex, "HELP_MENU_HOTSEAT")));
                break;
            }
        }

        switch(index) {
            case 0: {
                text = Application.texts.getText(OptionsScreen.languageIndex, "HELP_SINGLE_COMPETITION");
                break;
            }
            case 1: {
                text = Application.texts.getText(OptionsScreen.languageIndex, "HELP_CHAMPIONSHIPS");
                break;
            }
            case 2: {
                text = Application.texts.getText(OptionsScreen.languageIndex, "HELP_HOTSEAT");
                break;
            }
        }

        page.setButtonImages(null, ImageAssets.softBack);
        Application.texts.getText(OptionsScreen.languageIndex, "SOFT_BUTTON_BACK");
        page.resetLayout();
        page.setItems(text, "+");
        Application.getScreenManager().setScreen(page);
        return;
    }

    protected final void onSelect() {
        this.onItemSelected(this.focusIndex);
    }

    /**
     * The canvas state check decides the return path: the help menu when outside a game (state 3),
     * otherwise the pause menu of a running game.
     */
    protected final void onCancel() {
        if(Application.canvas.state == 3) {
            Application.getScreenManager().setScreen(new HelpMenu());
            return;
        }

        Application.getScreenManager().setScreen(new PauseMenu());
    }
}
