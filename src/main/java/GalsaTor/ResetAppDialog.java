/*
 * Confirmation dialog whose OK deletes the BestResults, Configuration and GameState record stores,
 * resets the in-memory options and returns to OptionsScreen. Cancel returns without changes.
 */
package GalsaTor;

import javax.microedition.rms.RecordStore;

public final class ResetAppDialog
  extends MenuScreen
{
  public ResetAppDialog()
  {
    super(false);
    resetLayout();
    setBottomBar(new BottomBar(Application.texts.getText(OptionsScreen.languageIndex, "OPTIONS_RESETAPP_DATA")));
    setItemsText(Application.texts.getText(OptionsScreen.languageIndex, "RESET_APPLICATION_TB"));
    setButtonImages(ImageAssets.softOk, ImageAssets.softCancel);
    Application.texts.getText(OptionsScreen.languageIndex, "ID_YES");
    Application.texts.getText(OptionsScreen.languageIndex, "ID_NO");
  }
  
  protected final void onCancel()
  {
    Application.getScreenManager().setScreen(new OptionsScreen());
  }
  
  protected final void onSelect()
  {
    deleteRecord("BestResults");
    deleteRecord("Configuration");
    deleteRecord("GameState");
    OptionsScreen.resetConfig();
    Application.getScreenManager().setScreen(new OptionsScreen());
  }
  
  private static void deleteRecord(String paramString) {
    try {
      // Each deletion catches its own exception, such as a store that does not exist, so the
      // remaining deletions and the reset still run.
      RecordStore.deleteRecordStore(paramString);
    } catch (Exception localException) {}
  }
}
