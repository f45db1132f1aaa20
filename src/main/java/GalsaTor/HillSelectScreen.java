/*
 * Hill picker that cycles through 16 hills on left and right keys or half-screen taps. For each
 * hill it shows the name, model text, preview picture, country flag or locked picture, and a
 * best-result box. updateHill loads the images and strings for hillIndex and paintContent draws
 * them. onSelect copies hillIndex into the static selectedHill and moves on according to
 * MainMenu.selectedMode, but only when BestResults marks the hill unlocked.
 */
package GalsaTor;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HillSelectScreen
  extends BaseScreen
{
  /**
   * Index into the GameData hill tables, kept in 0..15 by onKey.
   */
  private int hillIndex = 0;
  

  /**
   * Static, so later screens can read the chosen hill. It is written only in onSelect.
   */
  public static int selectedHill = 0;
  private Image hillImage = null;
  private Image hillPreview = null;
  
  private String hillName;
  
  private String hillInfo;
  
  private String hillLength;
  
  public HillSelectScreen()
  {
    setButtonImages(ImageAssets.softOk, ImageAssets.softBack);
    setBottomBar(new BottomBar(Application.texts.getText(OptionsScreen.languageIndex, "ID_WND_HEADER_SELECTHILL")));
    updateHill();
  }
  

  public final void resetLayout()
  {
    contentX = 0;
    contentWidth = width;
    contentY = 0;
    contentHeight = height;
  }
  
  public final void paintContent(Graphics paramGraphics)
  {
    // Top of the info band, measured from the screen bottom using barHeight and the bottom bar
    // image height.
    int i = Application.screenHeight - 28 - barHeight + bottomBar.getImageHeight();
    int j = ImageAssets.topBox.getWidth();
    // The loop uses <=, so the last tile reaches the right edge: width 240 with 100-pixel tiles
    // draws at 0, 100 and 200.
    for (int m = 0; m <= Application.screenWidth / j; m++) {
      paramGraphics.drawImage(ImageAssets.topBox, m * j, i, 20);
    }
    drawText(paramGraphics, hillName, 0, i, 20, 0);
    // Anchor 36 (BOTTOM|LEFT) puts the bottom of the model text on the lower edge of the top box.
    drawText(paramGraphics, hillInfo, 0, i + ImageAssets.topBox.getHeight(), 36, 2);
    
    if (BestResults.levelUnlocked[hillIndex]) {
      // Anchor 24 is TOP|RIGHT, and the flag is drawn over the country frame at the same spot.
      paramGraphics.drawImage(ImageAssets.countryHill, Application.screenWidth, i, 24);
      paramGraphics.drawImage(hillImage, Application.screenWidth, i, 24);
    } else {
      paramGraphics.drawImage(ImageAssets.countryHillLocked, Application.screenWidth, i, 24);
    }
    if (hillPreview != null) {
      paramGraphics.drawImage(hillPreview, 0, i + ImageAssets.topBox.getHeight(), 20);
    }
    
    int m = Application.screenHeight - 115;
    

    // The star's bottom centre sits on the left edge of the record box. The box itself (anchor 10,
    // VCENTER|RIGHT) is centred on m at the right edge, and the label goes half a box height above
    // m.
    paramGraphics.drawImage(ImageAssets.recordStar, Application.screenWidth - ImageAssets.recordBox.getWidth(), m, 33);
    paramGraphics.drawImage(ImageAssets.recordBox, Application.screenWidth, m, 10);
    drawText(paramGraphics, Application.texts.getText(OptionsScreen.languageIndex, "ID_RESULTS_BEST"), Application.screenWidth - ImageAssets.recordBox.getWidth() / 2, m - ImageAssets.recordBox.getHeight() / 2, 17, 2);
    

    drawText(paramGraphics, hillLength, Application.screenWidth - ImageAssets.recordBox.getWidth() / 2, m, 17, 0);
    
    int n = (int)(5.0D * Math.sin(2.0F * animTime));
    // Top of the bottom box, whose own bottom is drawn on the footer's top edge. The arrows hang
    // from this line.
    int i1 = Application.screenHeight - ImageAssets.footerImage.getHeight() - ImageAssets.bottomBox.getHeight();
    

    int i2 = Application.screenHeight - ImageAssets.footerImage.getHeight();
    int i3 = ImageAssets.bottomBox.getWidth();
    int i4 = Application.screenWidth / i3;
    for (int i5 = 0; i5 <= i4; i5++) {
      paramGraphics.drawImage(ImageAssets.bottomBox, i5 * i3, i2, 36);
    }
    // The arrows sit at one sixth and five sixths of the width and swing 5 pixels in opposite
    // directions.
    paramGraphics.drawImage(ImageAssets.scrollLeft, Application.screenWidth / 6 + n, i1, 17);
    paramGraphics.drawImage(ImageAssets.scrollRight, -n + 5 * Application.screenWidth / 6, i1, 17);
    drawText(paramGraphics, Application.texts.getText(OptionsScreen.languageIndex, "SOFT_BUTTON_SELECT"), Application.screenWidth >> 1, i2, 33, 2);
  }
  



  protected final void onKeyAction(int paramInt) {}
  



  protected final void onSelect()
  {
    selectedHill = hillIndex;
    
    // A locked hill ignores the select. Modes 1 and 4, set by MainMenu's training and arcade
    // entries, start the game at once; any other mode goes to jumper selection first.
    if (BestResults.levelUnlocked[selectedHill]) {
      if (MainMenu.selectedMode == 1)
      {
        Application.getInstance().startGame();
      }
      else if (MainMenu.selectedMode == 4)
      {
        Application.getInstance().startGame();
      }
      else {
        Application.getScreenManager().setScreen(new JumperSelectScreen(3));
      }
      
    }
  }
  


  protected final void onCancel()
  {
    Application.getScreenManager().setScreen(new MainMenuScreen());
  }
  

  protected final void onKey(int paramInt)
  {
    int i = canvas.getGameAction(paramInt);
    switch (i)
    {
    case 2: 
      // Wraps both ways: below 0 becomes 15, and 16 becomes 0.
      hillIndex -= 1;if (hillIndex < 0) {
        hillIndex = 15;
      }
      updateHill();
      break;
    case 5: 
      hillIndex += 1;if (hillIndex >= 16) {
        hillIndex = 0;
      }
      updateHill();
      break;
    // FIRE acts as select.
    case 8: 
      onSelect();
      break;
    }
    
  }
  
  private void updateHill()
  {
    // The flag is looked up through the hill's country index, not the hill index itself.
    int i = GameData.countryIndices[hillIndex];
    hillImage = GameUtil.loadImage(GameData.countryFlags[i]);
    // The path is built from the hill type, so type T gives /jump_hill_T.png. paintContent skips
    // drawing a null preview.
    hillPreview = GameUtil.loadImage(new StringBuffer().append("/jump_hill_").append(GameData.hillTypes[hillIndex]).append(".png").toString());
    
    hillName = Application.fontSmall.mapString(GameData.hillNames[hillIndex]);
    hillInfo = Application.fontSmall.mapString(GameData.hillModels[hillIndex]);
    hillLength = Application.fontSmall.mapString("125.5m");
  }
  
  public final void onTouch(PointerEvent paramPointerEvent)
  {
    super.onTouch(paramPointerEvent);
    
    if (!paramPointerEvent.pressed) {
      if (paramPointerEvent.x < Application.screenWidth / 2) {
        onKey(canvas.getKeyCode(2));
      } else {
        onKey(canvas.getKeyCode(5));
      }
    }
  }
}
