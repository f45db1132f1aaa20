/*
 * Answers a yes/no prompt about sound: yes turns sound on and no turns it off, and either answer
 * then calls initResources on the Application given to the constructor.
 */
package GalsaTor;

public final class ConfirmCommand extends AnimatedScreen {
   private static Application app = null;

   public ConfirmCommand(String title, String text, int type, String label, int count, long delay, Application app) {
      super(title, text, 0, label, 4, 100L);
      ConfirmCommand.app = app;
   }

   public final void onYes() {
      Application.soundManager.enableSound();
      app.initResources();
   }

   public final void onNo() {
      Application.soundManager.disableSound();
      app.initResources();
   }
}
