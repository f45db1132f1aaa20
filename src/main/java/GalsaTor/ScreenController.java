/*
 * Holds one current GameState and forwards update, paint, key and pointer calls to it. Entering
 * the controller starts a CountdownScreen bound to itself.
 */
package GalsaTor;

import javax.microedition.lcdui.Graphics;

public final class ScreenController
  implements GameState
{
  private GameState current = null;
  


  public final void exit() {}
  


  public final void setScreen(GameState paramGameState)
  {
    // current is assigned before enter, so calls made during enter already reach the new state.
    current = paramGameState;
    paramGameState.enter();
  }
  


  public final void enter()
  {
    setScreen(new CountdownScreen(this));
  }
  


  public final void update2(float paramFloat)
  {
    current.update2(paramFloat);
  }
  


  public final void paint2(Graphics paramGraphics)
  {
    current.paint2(paramGraphics);
  }
  


  public final void onKeyPress(int paramInt)
  {
    current.onKeyPress(paramInt);
  }
  


  public final void onKeyRelease(int paramInt)
  {
    current.onKeyRelease(paramInt);
  }
  


  public final void onPointer(PointerEvent paramPointerEvent)
  {
    // Only pointer events are guarded against having no current state yet.
    if (current != null) {
      current.onPointer(paramPointerEvent);
    }
  }
}
