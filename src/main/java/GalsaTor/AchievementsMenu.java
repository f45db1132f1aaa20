/*
 * Builds a three-entry scroll menu for best jumps, track medals and other achievements, each with
 * a localized label and icon, and opens the chosen entry's screen; cancel returns to the main
 * menu.
 */
package GalsaTor;

public final class AchievementsMenu extends ScrollMenu {

    public AchievementsMenu() {

        this.barMode = 1;

        addItem(Application.texts.getText(OptionsScreen.languageIndex, "ID_BEST_JUMPS"), "/hi_score.png");
        addItem(Application.texts.getText(OptionsScreen.languageIndex, "ACHIEVEMENTS_TRACK_MEDALS"), "/medals.png");
        addItem(Application.texts.getText(OptionsScreen.languageIndex, "ACHIEVEMENTS_OTHERS"), "/other.png");

        setButtonImages(ImageAssets.softOk, ImageAssets.softBack);
        Application.texts.getText(OptionsScreen.languageIndex, "SOFT_BUTTON_SELECT");
        Application.texts.getText(OptionsScreen.languageIndex, "SOFT_BUTTON_BACK");
        setBottomBar(new BottomBar(Application.texts.getText(OptionsScreen.languageIndex, "ACHIEVEMENTS_MENU")));
        // The preview starts with the same icon as the first entry.
        previewImage = GameUtil.loadImage("/hi_score.png");
    }

    /**
     * Indexes follow the addItem order in the constructor: 0 records, 1 medals, 2 other
     * achievements; any other index changes nothing.
     */
    public final void onItemSelected(int index) {
        switch (index) {
            case 0: Application.getScreenManager().setScreen(new RecordsMenu()); break;
            case 1: Application.getScreenManager().setScreen(new MedalScreen()); break;
            case 2: Application.getScreenManager().setScreen(new AchievementsScreen()); break;
        }
    }

    protected final void onCancel() { Application.getScreenManager().setScreen(new MainMenuScreen()); }

    protected final void onSelect() { onItemSelected(this.focusIndex); }
}
