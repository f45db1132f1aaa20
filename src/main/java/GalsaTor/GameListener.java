package GalsaTor;

public final class GameListener
  extends AnimatedScreen
{
  public static boolean paused = false;
  private static Application application = null;
  
  /**
   * Both answers set the paused flag and then reinitialise resources.
   */
  public final void onYes()
  {
    paused = false;
    application.initResources();
  }
  
  public final void onNo()
  {
    paused = true;
    application.initResources();
  }
}
