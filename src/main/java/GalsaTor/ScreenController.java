package GalsaTor;

import javax.microedition.lcdui.Graphics;

public final class ScreenController
  implements GameState
{
  private GameState current = null;
  


  public final void exit() {}
  


  /**
   * Sets the state before calling enter, so enter can itself replace the state.
   */
  public final void setScreen(GameState state)
  {
    current = state;
    state.enter();
  }
  


  public final void enter()
  {
    setScreen(new CountdownScreen(this));
  }
  


  public final void update2(float delta)
  {
    current.update2(delta);
  }
  


  public final void paint2(Graphics graphics)
  {
    current.paint2(graphics);
  }
  


  public final void onKeyPress(int keyCode)
  {
    current.onKeyPress(keyCode);
  }
  


  public final void onKeyRelease(int keyCode)
  {
    current.onKeyRelease(keyCode);
  }
  


  /**
   * Only pointer events check for null; the other delegates need a current state set first.
   */
  public final void onPointer(PointerEvent event)
  {
    if (current != null) {
      current.onPointer(event);
    }
  }
}
