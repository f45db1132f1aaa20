/*
 * Confirmation shown before a new career replaces a saved one. OK proceeds and cancel returns to
 * MainMenuScreen.
 */
package GalsaTor;

public final class ResetGameDialog
  extends MenuScreen
{
  private int choice = 1;
  
  public ResetGameDialog(int paramInt)
  {
    super(false);
    resetLayout();
    setItemsText(Application.texts.getText(OptionsScreen.languageIndex, "RESET_GAME_DATA"));
    setButtonImages(ImageAssets.softOk, ImageAssets.softCancel);
    Application.texts.getText(OptionsScreen.languageIndex, "ID_YES");
    Application.texts.getText(OptionsScreen.languageIndex, "ID_NO");
    setBottomBar(new BottomBar(Application.texts.getText(OptionsScreen.languageIndex, "GAME_TYPE_CHAMPIONSHIPS")));
  }
  
  protected final void onCancel()
  {
    Application.getScreenManager().setScreen(new MainMenuScreen());
  }
  
  protected final void onSelect()
  {
    // choice starts at 1 and nothing in this class changes it, so OK opens HillScreen. Any other
    // value would open OptionsScreen.
    if (choice == 1) {
      Application.getScreenManager().setScreen(new HillScreen());
    } else {
      Application.getScreenManager().setScreen(new OptionsScreen());
    }
  }
}
