/*
 * Main menu with six entries, quick start, career, options, help, credits and quit, in the order
 * that onItemSelected's cases expect. Each choice replaces the current screen through the screen
 * manager. Quick start also sets MainMenu.selectedMode to 2 before opening hill selection. The OK
 * soft button picks the focused entry, and cancel goes straight to the quit menu.
 */
package GalsaTor;

public final class MainMenuScreen extends ScrollMenu {
   public MainMenuScreen() {
      this.barMode = 1;
      // Item positions are the indexes onItemSelected switches on, so adding or reordering items
      // means changing those cases too.
      this.addItem(Application.texts.getText(OptionsScreen.languageIndex, "ID_QUICK_START"), "/play.png");
      this.addItem(Application.texts.getText(OptionsScreen.languageIndex, "ID_CAREER"), "/extra_modes.png");
      this.addItem(Application.texts.getText(OptionsScreen.languageIndex, "ID_OPTIONS"), "/options.png");
      this.addItem(Application.texts.getText(OptionsScreen.languageIndex, "ID_HELP"), "/help.png");
      this.addItem(Application.texts.getText(OptionsScreen.languageIndex, "ID_CREDITS"), "/about.png");
      this.addItem(Application.texts.getText(OptionsScreen.languageIndex, "ID_QUIT"), "/exit.png");
      this.setButtonImages(ImageAssets.softOk, null);
      Application.texts.getText(OptionsScreen.languageIndex, "SOFT_BUTTON_SELECT");
      Application.texts.getText(OptionsScreen.languageIndex, "SOFT_BUTTON_EXIT");
      this.setBottomBar(new BottomBar(Application.texts.getText(OptionsScreen.languageIndex, "ID_MAIN_MENU")));
      // The preview starts as the first item's icon, matching the initial focus on quick start.
      this.previewImage = GameUtil.loadImage("/play.png");
   }

   public final void onItemSelected(int index) {
      switch(index) {
      case 0:
         MainMenu.selectedMode = 2;
         Application.getScreenManager().setScreen(new HillSelectScreen());
         return;
      case 1:
         Application.getScreenManager().setScreen(new MainMenu());
         return;
      case 2:
         Application.getScreenManager().setScreen(new OptionsScreen());
         return;
      case 3:
         Application.getScreenManager().setScreen(new HelpMenu());
         return;
      case 4:
         Application.getScreenManager().setScreen(new CreditsScreen());
         return;
      case 5:
         Application.getScreenManager().setScreen(new QuitMenu());
         return;
      // An index outside 0 to 5 changes nothing.
      default:
      }
   }

   protected final void onCancel() {
      Application.getScreenManager().setScreen(new QuitMenu());
   }

   protected final void onSelect() {
      this.onItemSelected(this.focusIndex);
   }
}
