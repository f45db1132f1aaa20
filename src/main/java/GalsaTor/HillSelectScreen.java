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
  
  public final void paintContent(Graphics graphics)
  {
    // Top strip y; the loop uses <= so one extra tile covers any leftover width.
    int topY = Application.screenHeight - 28 - barHeight + bottomBar.getImageHeight();
    int topBoxWidth = ImageAssets.topBox.getWidth();
    for (int tile = 0; tile <= Application.screenWidth / topBoxWidth; tile++) {
      graphics.drawImage(ImageAssets.topBox, tile * topBoxWidth, topY, Graphics.TOP | Graphics.LEFT);
    }
    drawText(graphics, hillName, 0, topY, Graphics.TOP | Graphics.LEFT, 0);
    drawText(graphics, hillInfo, 0, topY + ImageAssets.topBox.getHeight(), Graphics.BOTTOM | Graphics.LEFT, 2);
    
    // Locked hills show the locked badge in place of the flag.
    if (BestResults.levelUnlocked[hillIndex]) {
      graphics.drawImage(ImageAssets.countryHill, Application.screenWidth, topY, Graphics.TOP | Graphics.RIGHT);
      graphics.drawImage(hillImage, Application.screenWidth, topY, Graphics.TOP | Graphics.RIGHT);
    } else {
      graphics.drawImage(ImageAssets.countryHillLocked, Application.screenWidth, topY, Graphics.TOP | Graphics.RIGHT);
    }
    if (hillPreview != null) {
      graphics.drawImage(hillPreview, 0, topY + ImageAssets.topBox.getHeight(), Graphics.TOP | Graphics.LEFT);
    }
    
    int recordY = Application.screenHeight - 115;
    

    graphics.drawImage(ImageAssets.recordStar, Application.screenWidth - ImageAssets.recordBox.getWidth(), recordY, Graphics.BOTTOM | Graphics.HCENTER);
    graphics.drawImage(ImageAssets.recordBox, Application.screenWidth, recordY, Graphics.VCENTER | Graphics.RIGHT);
    drawText(graphics, Application.texts.getText(OptionsScreen.languageIndex, "ID_RESULTS_BEST"), Application.screenWidth - ImageAssets.recordBox.getWidth() / 2, recordY - ImageAssets.recordBox.getHeight() / 2, Graphics.TOP | Graphics.HCENTER, 2);
    

    drawText(graphics, hillLength, Application.screenWidth - ImageAssets.recordBox.getWidth() / 2, recordY, Graphics.TOP | Graphics.HCENTER, 0);
    
    int sway = (int)(5.0D * Math.sin(2.0F * animTime));
    int arrowY = Application.screenHeight - ImageAssets.footerImage.getHeight() - ImageAssets.bottomBox.getHeight();
    

    int bottomY = Application.screenHeight - ImageAssets.footerImage.getHeight();
    int bottomBoxWidth = ImageAssets.bottomBox.getWidth();
    int bottomBoxCount = Application.screenWidth / bottomBoxWidth;
    for (int tile = 0; tile <= bottomBoxCount; tile++) {
      graphics.drawImage(ImageAssets.bottomBox, tile * bottomBoxWidth, bottomY, Graphics.BOTTOM | Graphics.LEFT);
    }
    graphics.drawImage(ImageAssets.scrollLeft, Application.screenWidth / 6 + sway, arrowY, Graphics.TOP | Graphics.HCENTER);
    graphics.drawImage(ImageAssets.scrollRight, -sway + 5 * Application.screenWidth / 6, arrowY, Graphics.TOP | Graphics.HCENTER);
    drawText(graphics, Application.texts.getText(OptionsScreen.languageIndex, "SOFT_BUTTON_SELECT"), Application.screenWidth >> 1, bottomY, Graphics.BOTTOM | Graphics.HCENTER, 2);
  }
  



  protected final void onKeyAction(int keyCode) {}
  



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
  

  protected final void onKey(int keyCode)
  {
    switch (canvas.getGameAction(keyCode))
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
  
  public final void onTouch(PointerEvent event)
  {
    super.onTouch(event);
    
    if (!event.pressed) {
      // Left-half taps send action 2 (previous hill), right-half taps send 5 (next).
      if (event.x < Application.screenWidth / 2) {
        onKey(canvas.getKeyCode(Canvas.LEFT));
      } else {
        onKey(canvas.getKeyCode(Canvas.RIGHT));
      }
    }
  }
}
