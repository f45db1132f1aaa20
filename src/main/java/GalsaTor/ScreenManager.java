/*
 * Owns the single active screen and drives it each frame. update lays the screen out again and
 * advances it. It then drains queued key events and pointer events from MainCanvas into that
 * screen. paint draws the screen and then its buttons. setScreen gives a new screen the stored
 * canvas and lays it out, so setCanvas needs to come first.
 */
package GalsaTor;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class ScreenManager {
   private Canvas canvas;
   private BaseScreen currentScreen = null;

   public final void setCanvas(Canvas canvas) {
      this.canvas = canvas;
   }

   public final BaseScreen getScreen() {
      return this.currentScreen;
   }

   public final void setScreen(BaseScreen screen) {
      this.currentScreen = screen;
      if (this.currentScreen != null) {
         this.currentScreen.setCanvas(this.canvas);
         this.currentScreen.resetLayout();
      }

   }

   public final void paint(Graphics graphics) {
      if (this.currentScreen != null) {
         this.currentScreen.paint(graphics);
         this.currentScreen.paintButtons(graphics);
      }

   }

   public final void update(float delta) {
      if (this.currentScreen != null) {
         this.currentScreen.resetLayout();
         this.currentScreen.update(delta);
         ScreenManager manager = this;

         Object unused = null;
         HttpHelper event;
         // currentScreen is re-read on every pass because a handler may switch screens, so later
         // events go to the new screen; a null screen stops the loop and leaves the remaining
         // events queued.
         while((event = MainCanvas.pollKeyEvent()) != null && manager.currentScreen != null) {
            // Presses go to onKeyAction. Releases of soft button 1 or 2 become onSelect or
            // onCancel, and any other release goes to onKey and then to onKeyReleased with its
            // game action.
            if (event.pressed) {
               manager.currentScreen.onKeyAction(event.keyCode);
            } else if (event.keyCode == Application.softButton1Code) {
               manager.currentScreen.onSelect();
            } else if (event.keyCode == Application.softButton2Code) {
               manager.currentScreen.onCancel();
            } else {
               manager.currentScreen.onKey(event.keyCode);
               // Checked again because onKey may have replaced or cleared the screen.
               if (manager.canvas != null && manager.currentScreen != null) {
                  manager.currentScreen.onKeyReleased(manager.canvas.getGameAction(event.keyCode));
               }
            }
         }

         ScreenManager pointerManager = this;

         Object unusedPointer = null;
         PointerEvent pointer;
         // The screen is tested before polling, so no pointer event is taken from the queue while
         // there is no screen.
         while(pointerManager.currentScreen != null && (pointer = MainCanvas.pollPointerEvent()) != null) {
            pointerManager.currentScreen.onTouch(pointer);
         }
      }

   }

   public final void handleEvent(PointerEvent event) {
      System.out.println("__66");
      // Nothing checks for a null screen here, so a call with no screen set throws
      // NullPointerException.
      this.currentScreen.onTouch(event);
   }
}
