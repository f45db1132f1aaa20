/*
 * Game state shown when the player has not qualified for a series. enter builds a MenuScreen with
 * the header and info texts, paint2 draws it with the OK and pause corner images, and exit drops
 * it. Any key release leaves the state. Soft button 2 asks the game manager to exit, a player of
 * type 3 goes on to a new GameController, and any other player returns to the menus. Touch
 * releases on the corner images become soft-button releases.
 */
package GalsaTor;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

public final class NotQualifiedScreen implements GameState {
   private MenuScreen menu = null;

   static {
      new Random();
   }

   public final void enter() {
      this.menu = new MenuScreen(false);
      this.menu.resetLayout();
      this.menu.setBottomBar(new BottomBar(Application.texts.getText(OptionsScreen.languageIndex, "NOT_QUALIFIED_SERIE_HEADER")));
      this.menu.setItems(Application.texts.getText(OptionsScreen.languageIndex, "NOT_QUALIFIED_SERIE_INFO"), "+");
   }

   public final void exit() {
      this.menu = null;
   }

   public final void update2(float deltaTime) {
   }

   public final void paint2(Graphics g) {
      // While an exit is requested nothing is drawn, not even the corner buttons.
      if (!Application.getGame().isExitRequested()) {
         // The menu is null before enter and after exit.
         if (this.menu != null) {
            this.menu.paint(g);
         }

         SpriteHud.drawCornerImages(g, ImageAssets.softOk, ImageAssets.softPause);
      }
   }

   public final void onKeyPress(int keyCode) {
   }

   public final void onKeyRelease(int keyCode) {
      if (keyCode == Application.softButton2Code) {
         GameManager.requestExit();
      } else if (Application.getGame().session.player.playerType == 3) {
         Application.getGame().setState(new GameController());
      } else {
         Application.startMenu();
      }
   }

   public final void onPointer(PointerEvent event) {
      // Only releases act; presses are ignored, as are releases outside both images.
      if (!event.pressed) {
         // Hit 0 is the right (pause) image and maps to soft button 2, hit 1, the left OK image, to
         // soft button 1.
         int hit = SpriteHud.hitTestButtons(event.x, event.y, ImageAssets.softOk, ImageAssets.softPause);
         if (hit == 0) {
            this.onKeyRelease(Application.softButton2Code);
         } else if (hit == 1) {
            this.onKeyRelease(Application.softButton1Code);
         }

      }
   }
}
