/*
 * Records menu with three entries, local best results, worldwide hill ranking and score upload,
 * each opening its own screen by focused index. Back returns to AchievementsMenu.
 */
package GalsaTor;

public final class RecordsMenu
  extends ScrollMenu
{
  public RecordsMenu()
  {
    barMode = 1;
    addItem(Application.texts.getText(OptionsScreen.languageIndex, "RECORDS_LOCAL"), "/local_settings.png");
    addItem(Application.texts.getText(OptionsScreen.languageIndex, "RECORDS_WORLDWIDE"), "/global_settings.png");
    addItem(Application.texts.getText(OptionsScreen.languageIndex, "RECORDS_SYNCHRONIZE"), "/upload_scores.png");
    setButtonImages(ImageAssets.softOk, ImageAssets.softBack);
    setBottomBar(new BottomBar(Application.texts.getText(OptionsScreen.languageIndex, "ID_BEST_RESULTS")));
    // The starting preview matches the first entry's icon.
    previewImage = GameUtil.loadImage("/local_settings.png");
  }
  
  public final void onItemSelected(int paramInt)
  {
    switch (paramInt)
    {
    case 0: 
      Application.getScreenManager().setScreen(new BestResultsScreen());
      break;
    case 1: 
      Application.getScreenManager().setScreen(new HillRankingScreen());
      break;
    case 2: 
      Application.getScreenManager().setScreen(new NickInputScreen(false));
    }
    
  }
  
  protected final void onCancel()
  {
    Application.getScreenManager().setScreen(new AchievementsMenu());
  }
  
  protected final void onSelect()
  {
    // OK reuses onItemSelected with the current focusIndex.
    onItemSelected(focusIndex);
  }
}
