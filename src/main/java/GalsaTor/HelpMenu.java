/*
 * Help menu with three picture entries: controls, game modes and other topics. Choosing the
 * game-modes entry opens ModeMenu. The other two push a text page built from localized strings,
 * with only a back button. Cancel goes to the main menu in canvas state 3 and to the pause menu
 * otherwise.
 */
package GalsaTor;

public final class HelpMenu extends ScrollMenu {
    public HelpMenu() {
        super();
        this.barMode = 1;
        this.addItem(Application.texts.getText(OptionsScreen.languageIndex, "HELP_MENU_CONTROLS"), "/controls.png");
        this.addItem(Application.texts.getText(OptionsScreen.languageIndex, "HELP_MENU_GAME_MODES"), "/game_modes.png");
        this.addItem(Application.texts.getText(OptionsScreen.languageIndex, "HELP_MENU_OTHERS"), "/extra_modes.png");
        this.setButtonImages(ImageAssets.softOk, ImageAssets.softBack);
        this.setBottomBar(new BottomBar(Application.texts.getText(OptionsScreen.languageIndex, "ID_HELP")));
        this.onItemSelected(0);
        // The preview starts on the controls picture, the image of the first entry.
        this.previewImage = GameUtil.loadImage("/controls.png");
        return;
    }

    /**
     * Index 1 is handled apart and opens ModeMenu. Indices 0 and 2 get a title bar and body text,
     * and any other index gets an empty page with no bottom bar.
     */
    public final void onItemSelected(int index) {
        if(index != 1) {
            MenuScreen page = new MenuScreen(true, this);
            String text = "";
            switch(index) {
                case 0: {
                    page.setBottomBar(new BottomBar(Application.texts.getText(OptionsScreen.languageIndex, "HELP_MENU_CONTROLS")));
                    break;
                }
                case 2: {
                    page.setBottomBar(new BottomBar(Application.texts.getText(OptionsScreen.languageIndex, "HELP_MENU_OTHERS")));
                    break;
                }
            }

            switch(index) {
                case 0: {
                    text = Application.texts.getText(OptionsScreen.languageIndex, "HELP_CONTROLS");
                    break;
                }
                case 2: {
                    text = Application.texts.getText(OptionsScreen.languageIndex, "HELP_OTHERS");
                    break;
                }
            }

            page.setButtonImages(null, ImageAssets.softBack);
            Application.texts.getText(OptionsScreen.languageIndex, "SOFT_BUTTON_BACK");
            page.resetLayout();
            // The text is split into page items using "+" as the separator token.
            page.setItems(text, "+");
            Application.getScreenManager().setScreen(page);
            return;
        }

        Application.getScreenManager().setScreen(new ModeMenu());
    }

    protected final void onSelect() {
        this.onItemSelected(this.focusIndex);
    }

    /**
     * Canvas state 3 stands for being outside a running game here, since the menu then returns to
     * the main menu rather than the pause menu.
     */
    protected final void onCancel() {
        if(Application.canvas.state != 3) {
            Application.getScreenManager().setScreen(new PauseMenu());
            return;
        }

        Application.getScreenManager().setScreen(new MainMenuScreen());
    }
}
