/*
 * One-row settings list for the player count. The row shows a label with numPlayers next to an
 * arrows image, key releases adjust the count between 1 and 4, and each change clears and rebuilds
 * the columns. OK moves on to HillSelectScreen and back returns to MainMenu.
 */
package GalsaTor;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class NumPlayersScreen
  extends ScrollListScreen
{
  /**
   * Static, so the count persists across visits.
   */
  public static int numPlayers = 2;
  
  public NumPlayersScreen()
  {
    columns = new Vector();
    columns.addElement(new ListRow(0.9F, 1));
    columns.addElement(new ListRow(0.1F, 8));
    fillRows();
    
    setBottomBar(new BottomBar(Application.texts.getText(OptionsScreen.languageIndex, "ID_WND_HEADER_NUM_PLAYERS")));
    setButtonImages(ImageAssets.softOk, ImageAssets.softBack);
  }
  
  private void fillRows()
  {
    String str = new StringBuffer().append(Application.texts.getText(OptionsScreen.languageIndex, "EDIT_PLAYERS_NUM_PLAYERS")).append(Application.fontSmall.mapString(new StringBuffer().append("").append(numPlayers).toString())).toString();
    Image localImage = GameImages.optionsArrows;
    
    int i = 1;
    
    int j = 0;
    

    ListRow localListRow = columnAt(j);
    int k = localListRow.items.size();
    addCell(new TextItem(str), j);
    // The arrows image is marked only while row 0 is selected.
    addCell(new ImageItem(localImage, selectedRow == 0), j + 1);
  }
  

  public final void onKeyReleased(int paramInt)
  {
    if (selectedRow == 0) {
      switch (paramInt)
      {
      case 5: 
      case 8: 
        // Values 5 and 8 raise the count and 2 lowers it, clamped to 1..4. At 4 a raise leaves it
        // at 4, but the row is still rebuilt.
        if (numPlayers < 4) {
          numPlayers += 1;
        }
        
        break;
      case 2: 
        if (numPlayers > 1) {
          numPlayers -= 1;
        }
        break;
      default: 
        // Any other key returns before the rebuild.
        return;
      }
      
      clearColumns();
      fillRows();
    }
  }
  


  public final void onSelectionChanged()
  {
    clearColumns();
    fillRows();
  }
  
  public final void onActivate() {}
  
  protected final void onSelect()
  {
    Application.getScreenManager().setScreen(new HillSelectScreen());
  }
  
  protected final void onCancel()
  {
    Application.getScreenManager().setScreen(new MainMenu());
  }
}
