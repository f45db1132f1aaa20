/*
 * Top-level game menu listing an optional continue entry, a new career, arcade, training and
 * achievements. The chosen entry is turned into a value of the static selectedMode, which later
 * screens read, before the screen changes. Constructing it also clears Application.game.
 */
package GalsaTor;

public final class MainMenu
  extends ScrollMenu
{
  public static int selectedMode = 2;
  
  public MainMenu() {
    barMode = 1;
    
    Application.game = null;
    
    if (GameManager.hasSavedGame()) {
      addItem(Application.texts.getText(OptionsScreen.languageIndex, "ID_CONTINUE_CAREEER"), "/play.png");
    }
    addItem(Application.texts.getText(OptionsScreen.languageIndex, "ID_START_CAREER"), "/play.png");
    addItem(Application.texts.getText(OptionsScreen.languageIndex, "GAME_TYPE_ARCADE"), "/hot_seat.png");
    addItem(Application.texts.getText(OptionsScreen.languageIndex, "GAME_TYPE_TRAINING"), "/play.png");
    addItem(Application.texts.getText(OptionsScreen.languageIndex, "ACHIEVEMENTS_MENU"), "/hi_score.png");
    setButtonImages(ImageAssets.softOk, ImageAssets.softBack);
    Application.texts.getText(OptionsScreen.languageIndex, "SOFT_BUTTON_SELECT");
    setBottomBar(new BottomBar(Application.texts.getText(OptionsScreen.languageIndex, "ID_START")));
    previewImage = GameUtil.loadImage("/play.png");
  }
  
  public final void onItemSelected(int paramInt)
  {
    boolean saved = GameManager.hasSavedGame();
    
    int item = 0;
    
    // Without a saved game there is no "continue" entry, so indices shift by one
    if (!saved) {
      // Example: with no save, focus 0 (start career) maps to case 1.
      item = paramInt + 1;
    } else {
      item = paramInt;
    }
    switch (item)
    {
    case 0: 
      selectedMode = 3;
      // Case 0 is reachable only with a save. It loads that save and resumes at HillScreen.
      Application.getInstance().loadSavedGame();
      Application.getScreenManager().setScreen(new HillScreen());
      break;
    case 1: 
      selectedMode = 3;
      // A new career over an existing save goes first to the confirmation in ResetGameDialog.
      if (GameManager.hasSavedGame()) {
        Application.getScreenManager().setScreen(new ResetGameDialog(1));
      } else {
        Application.getScreenManager().setScreen(new HillScreen());
      }
      
      break;
    case 2: 
      selectedMode = 4;
      Application.getScreenManager().setScreen(new NumPlayersScreen());
      break;
    case 3: 
      selectedMode = 1;
      Application.getScreenManager().setScreen(new HillSelectScreen());
      break;
    // The achievements entry leaves selectedMode unchanged.
    case 4: 
      Application.getScreenManager().setScreen(new AchievementsMenu());
    }
    
  }
  
  protected final void onCancel()
  {
    Application.getScreenManager().setScreen(new MainMenuScreen());
  }
  
  protected final void onSelect()
  {
    onItemSelected(focusIndex);
  }
}
