/*
 * Pre-jump countdown state run by a ScreenController. enter places the jumper at the track start
 * and sets up the camera, update2 counts timeLeft down, and paint2 draws the jumper name, the
 * whole seconds left and the soft buttons. Any of these replaces the state with a Jumper built
 * from the same start coordinates: the count dropping below zero, the timer task firing run, or a
 * release of any key other than soft button 2. Soft button 2 instead asks the game to exit.
 */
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
  
  public CountdownScreen(ScreenController paramScreenController)
  {
    manager = paramScreenController;
    
    SceneRenderer.enabled = true;
    // Overwrites the 20.0 initializer, so each countdown starts from 15.
    timeLeft = 15.0F;
  }
  

  public final void run()
  {
    manager.setScreen(new Jumper(manager, startX, startY));
  }
  
  public final void enter()
  {
    FlashEffect.enabled = false;
    
    // The current racer is loaded before the turn check. When it is not the player's turn,
    // runCompetition runs first.
    Application.getGame().session.loadCurrentRacer();
    if (!JumpScoring.isPlayerTurn()) {
      JumpScoring.runCompetition();
    }
    // The start point is offset 0.25 along x and -0.4 along y from TrackManager.startPos. run,
    // update2 and the key handler all pass these values to Jumper.
    startX = TrackManager.startPos[0] + 0.25F;
    startY = -0.4F + TrackManager.startPos[1];
    
    // The target lies 10 units further along x at the same y, so the jumper faces along +x.
    SceneRenderer.getJumper().orientToward(startX, startY, startX + 10.0F, startY);
    SceneRenderer.getJumper().selectNode(1);
    

    CameraController.setFov(50.0F);
    CameraController.setStep(7);
  }
  

  public final void exit() {}
  
  public final void update2(float paramFloat)
  {
    timeLeft -= paramFloat;
    

    // The test is strictly below zero, so a value of exactly 0 waits one more update.
    if (timeLeft < 0.0F) {
      manager.setScreen(new Jumper(manager, startX, startY));
    }
  }
  
  public final void paint2(Graphics paramGraphics)
  {
    GameManager localGame = Application.getGame();
    if (!localGame.isExitRequested()) {
      paramGraphics.drawImage(GameImages.topBelt, 0, 0, 20);
      paramGraphics.drawImage(GameImages.timeBelt, GameImages.topBelt.getWidth() + 4, 0, 20);
      

      BaseScreen.drawText(paramGraphics, new StringBuffer().append(Application.fontSmall.mapString(new StringBuffer().append(" ").append(1).append(". ").toString())).append(JumpScoring.playerName).toString(), 0, 0, 20, 0);
      // The int cast truncates, so 14.7 seconds shows as 14.
      BaseScreen.drawText(paramGraphics, Application.fontSmall.mapString(new StringBuffer().append(" ").append((int)timeLeft).toString()), GameImages.topBelt.getWidth() + 18, 0, 20, 0);
      
      paramGraphics.drawImage(timeLeft > 15.0F ? GameImages.yellowDot : GameImages.greenDot, GameImages.topBelt.getWidth() + 9, 4, 20);
      SpriteHud.drawCornerImages(paramGraphics, ImageAssets.softOk, ImageAssets.softPause);
    }
  }
  




  public final void onKeyRelease(int paramInt)
  {
    if (paramInt == Application.softButton2Code) {
      GameManager.requestExit();
    }
    else {
      manager.setScreen(new Jumper(manager, startX, startY));
    }
  }
  
  public final void onKeyPress(int paramInt) {}
  
  public final void onPointer(PointerEvent paramPointerEvent)
  {
    // Only releases act. A hit on either drawn button is forwarded to onKeyRelease as a
    // soft-button code, and any other hit-test result is ignored.
    if (paramPointerEvent.pressed) {
      return;
    }
    
    int i = SpriteHud.hitTestButtons(paramPointerEvent.x, paramPointerEvent.y, ImageAssets.softOk, ImageAssets.softPause);
    
    if (i == 0) {
      onKeyRelease(Application.softButton2Code);
    } else if (i == 1) {
      onKeyRelease(Application.softButton1Code);
    }
  }
}
