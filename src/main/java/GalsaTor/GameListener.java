/*
 * Yes/no screen whose answer sets the static paused flag, yes clearing it and no setting it,
 * before both paths continue through application.initResources.
 */
package GalsaTor;

public final class GameListener
  extends AnimatedScreen
{
  public static boolean paused = false;
  private static Application application = null;
  
  public GameListener(String title, String text, int type, String label, int count, long delay, Application app)
  {
    super(title, text, type, label, count, delay);
    application = app;
  }
  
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
