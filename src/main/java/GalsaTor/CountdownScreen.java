package GalsaTor;

import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;

public final class CountdownScreen
  extends TimerTask
  implements GameState
{
  private ScreenController manager;
  private float timeLeft = 20.0F;
  private float startX;
  private float startY;
  
  public CountdownScreen(ScreenController manager)
  {
    this.manager = manager;
    
    SceneRenderer.enabled = true;
    // Overrides the 20-second field default; the countdown starts at 15.
    timeLeft = 15.0F;
  }
  

  /**
   * Timer entry point; switches to the jumper just as the countdown expiry does.
   */
  public final void run()
  {
    manager.setScreen(new Jumper(manager, startX, startY));
  }
  
  public final void enter()
  {
    FlashEffect.enabled = false;
    
    Application.getGame().session.loadCurrentRacer();
    if (!JumpScoring.isPlayerTurn()) {
      JumpScoring.runCompetition();
    }
    // Start point is offset from the track start by +0.25 in x and -0.4 in y.
    startX = TrackManager.startPos[0] + 0.25F;
    startY = -0.4F + TrackManager.startPos[1];
    
    SceneRenderer.getJumper().orientToward(startX, startY, startX + 10.0F, startY);
    SceneRenderer.getJumper().selectNode(1);
    

    CameraController.setFov(50.0F);
    CameraController.setStep(7);
  }
  

  public final void exit() {}
  
  public final void update2(float delta)
  {
    timeLeft -= delta;
    

    // Fires on every update once timeLeft is below zero, creating a new Jumper each time until the
    // screen changes.
    if (timeLeft < 0.0F) {
      manager.setScreen(new Jumper(manager, startX, startY));
    }
  }
  
  public final void paint2(Graphics graphics)
  {
    if (!Application.getGame().isExitRequested()) {
      graphics.drawImage(GameImages.topBelt, 0, 0, Graphics.TOP | Graphics.LEFT);
      graphics.drawImage(GameImages.timeBelt, GameImages.topBelt.getWidth() + 4, 0, Graphics.TOP | Graphics.LEFT);
      

      BaseScreen.drawText(graphics, new StringBuffer().append(Application.fontSmall.mapString(new StringBuffer().append(" ").append(1).append(". ").toString())).append(JumpScoring.playerName).toString(), 0, 0, Graphics.TOP | Graphics.LEFT, 0);
      BaseScreen.drawText(graphics, Application.fontSmall.mapString(new StringBuffer().append(" ").append((int)timeLeft).toString()), GameImages.topBelt.getWidth() + 18, 0, Graphics.TOP | Graphics.LEFT, 0);
      
      // The yellow dot shows only above 15 seconds, so it never appears with the 15-second start.
      graphics.drawImage(timeLeft > 15.0F ? GameImages.yellowDot : GameImages.greenDot, GameImages.topBelt.getWidth() + 9, 4, Graphics.TOP | Graphics.LEFT);
      SpriteHud.drawCornerImages(graphics, ImageAssets.softOk, ImageAssets.softPause);
    }
  }
  




  public final void onKeyRelease(int keyCode)
  {
    // Soft button 2 requests exit; any other released key starts the jump at once.
    if (keyCode == Application.softButton2Code) {
      GameManager.requestExit();
    }
    else {
      manager.setScreen(new Jumper(manager, startX, startY));
    }
  }
  
  public final void onKeyPress(int keyCode) {}
  
  public final void onPointer(PointerEvent event)
  {
    if (event.pressed) {
      return;
    }
    
    int button = SpriteHud.hitTestButtons(event.x, event.y, ImageAssets.softOk, ImageAssets.softPause);
    
    // Hit 0 maps to soft button 2 (exit) and hit 1 to soft button 1 (start).
    if (button == 0) {
      onKeyRelease(Application.softButton2Code);
    } else if (button == 1) {
      onKeyRelease(Application.softButton1Code);
    }
  }
}
