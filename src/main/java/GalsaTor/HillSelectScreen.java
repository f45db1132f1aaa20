package GalsaTor;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HillSelectScreen
  extends BaseScreen
{
  private int hillIndex = 0;
  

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
    // Top strip y; the loop uses <= so one extra tile covers any leftover width.
    int topY = Application.screenHeight - 28 - barHeight + bottomBar.getImageHeight();
    int topBoxWidth = ImageAssets.topBox.getWidth();
    for (int tile = 0; tile <= Application.screenWidth / topBoxWidth; tile++) {
      paramGraphics.drawImage(ImageAssets.topBox, tile * topBoxWidth, topY, 20);
    }
    drawText(paramGraphics, hillName, 0, topY, 20, 0);
    drawText(paramGraphics, hillInfo, 0, topY + ImageAssets.topBox.getHeight(), 36, 2);
    
    // Locked hills show the locked badge in place of the flag.
    if (BestResults.levelUnlocked[hillIndex]) {
      paramGraphics.drawImage(ImageAssets.countryHill, Application.screenWidth, topY, 24);
      paramGraphics.drawImage(hillImage, Application.screenWidth, topY, 24);
    } else {
      paramGraphics.drawImage(ImageAssets.countryHillLocked, Application.screenWidth, topY, 24);
    }
    if (hillPreview != null) {
      paramGraphics.drawImage(hillPreview, 0, topY + ImageAssets.topBox.getHeight(), 20);
    }
    
    int recordY = Application.screenHeight - 115;
    

    paramGraphics.drawImage(ImageAssets.recordStar, Application.screenWidth - ImageAssets.recordBox.getWidth(), recordY, 33);
    paramGraphics.drawImage(ImageAssets.recordBox, Application.screenWidth, recordY, 10);
    drawText(paramGraphics, Application.texts.getText(OptionsScreen.languageIndex, "ID_RESULTS_BEST"), Application.screenWidth - ImageAssets.recordBox.getWidth() / 2, recordY - ImageAssets.recordBox.getHeight() / 2, 17, 2);
    

    drawText(paramGraphics, hillLength, Application.screenWidth - ImageAssets.recordBox.getWidth() / 2, recordY, 17, 0);
    
    int sway = (int)(5.0D * Math.sin(2.0F * animTime));
    int arrowY = Application.screenHeight - ImageAssets.footerImage.getHeight() - ImageAssets.bottomBox.getHeight();
    

    int bottomY = Application.screenHeight - ImageAssets.footerImage.getHeight();
    int bottomBoxWidth = ImageAssets.bottomBox.getWidth();
    int bottomBoxCount = Application.screenWidth / bottomBoxWidth;
    for (int tile = 0; tile <= bottomBoxCount; tile++) {
      paramGraphics.drawImage(ImageAssets.bottomBox, tile * bottomBoxWidth, bottomY, 36);
    }
    paramGraphics.drawImage(ImageAssets.scrollLeft, Application.screenWidth / 6 + sway, arrowY, 17);
    paramGraphics.drawImage(ImageAssets.scrollRight, -sway + 5 * Application.screenWidth / 6, arrowY, 17);
    drawText(paramGraphics, Application.texts.getText(OptionsScreen.languageIndex, "SOFT_BUTTON_SELECT"), Application.screenWidth >> 1, bottomY, 33, 2);
  }
  



  protected final void onKeyAction(int paramInt) {}
  



  protected final void onSelect()
  {
    selectedHill = hillIndex;
    
    // Locked hills ignore select. Modes 1 and 4 start at once; others go to jumper selection.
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
    case Canvas.LEFT: 
      // Wraps across the 16 hills, 0 to 15, in both directions.
      hillIndex -= 1;if (hillIndex < 0) {
        hillIndex = 15;
      }
      updateHill();
      break;
    case Canvas.RIGHT: 
      hillIndex += 1;if (hillIndex >= 16) {
        hillIndex = 0;
      }
      updateHill();
      break;
    case Canvas.FIRE: 
      onSelect();
      break;
    }
    
  }
  
  /**
   * Reloads flag, preview and texts for hillIndex; must follow every change of the index.
   */
  private void updateHill()
  {
    int country = GameData.countryIndices[hillIndex];
    hillImage = GameUtil.loadImage(GameData.countryFlags[country]);
    hillPreview = GameUtil.loadImage(new StringBuffer().append("/jump_hill_").append(GameData.hillTypes[hillIndex]).append(".png").toString());
    
    hillName = Application.fontSmall.mapString(GameData.hillNames[hillIndex]);
    hillInfo = Application.fontSmall.mapString(GameData.hillModels[hillIndex]);
    // The record text is the same fixed value for every hill.
    hillLength = Application.fontSmall.mapString("125.5m");
  }
  
  public final void onTouch(PointerEvent paramPointerEvent)
  {
    super.onTouch(paramPointerEvent);
    
    if (!paramPointerEvent.pressed) {
      // Left-half taps send action 2 (previous hill), right-half taps send 5 (next).
      if (paramPointerEvent.x < Application.screenWidth / 2) {
        onKey(canvas.getKeyCode(Canvas.LEFT));
      } else {
        onKey(canvas.getKeyCode(Canvas.RIGHT));
      }
    }
  }
}
