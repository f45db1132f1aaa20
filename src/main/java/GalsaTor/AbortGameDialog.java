/*
 * Confirmation dialog reached from the pause flow. OK leaves the running game and returns to the
 * start menu, and cancel goes back to a pause menu.
 */
package GalsaTor;

public final class AbortGameDialog
  extends MenuScreen
{
  public AbortGameDialog()
  {
    super(false);
    resetLayout();
    setBottomBar(new BottomBar(Application.texts.getText(OptionsScreen.languageIndex, "ABORT_GAME_HEADER")));
    setItemsText(Application.texts.getText(OptionsScreen.languageIndex, "ABORT_GAME_TEXT"));
    Application.texts.getText(OptionsScreen.languageIndex, "ID_YES");
    Application.texts.getText(OptionsScreen.languageIndex, "ID_NO");
    setButtonImages(ImageAssets.softOk, ImageAssets.softCancel);
  }
  
  protected final void onCancel()
  {
    // Cancel builds a fresh PauseMenu instead of restoring an earlier instance.
    Application.getScreenManager().setScreen(new PauseMenu());
  }
  
  protected final void onSelect()
  {
    Application.getScreenManager().setScreen(null);
    Application.startMenu();
  }
}
