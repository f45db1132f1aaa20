/*
 * Holds shared UI images as public static fields that screens read directly, for example softOk
 * and softBack for soft-button art. loadImages fills them in one pass from classpath resources
 * through GameUtil.loadImage. Until it has run, each field is null (the arrays hold null entries),
 * so it must run before any screen paints with these images. Its return value is all or nothing:
 * the first load that throws ends it with false. Images loaded before that point stay set, and the
 * rest keep their earlier values.
 */
package GalsaTor;

import javax.microedition.lcdui.Image;

public final class ImageAssets {
   public static Image logoImage = null;
   public static Image jumperLogo = null;
   public static Image topBox = null;
   public static Image bottomBox = null;
   public static Image countryHill = null;
   public static Image countryHillLocked = null;
   public static Image buttonSmall = null;
   public static Image buttonSmallActive = null;
   public static Image standingsIcon = null;
   public static Image nextJumpIcon = null;
   public static Image recordBox = null;
   public static Image recordStar = null;
   /**
    * Index 0 is the completed image and index 1 the not-completed image, as loadImages fills them.
    */
   public static Image[] achievementImages = new Image[2];
   public static Image lineImage = null;
   public static Image footerImage = null;
   public static Image activeButton = null;
   public static Image listHighlight = null;
   public static Image greyButton = null;
   public static Image topBackground = null;
   public static Image menuBackground = null;
   public static Image gradientTop = null;
   public static Image snowFlake = null;
   public static Image textBoxBackground = null;
   public static Image softBack = null;
   public static Image softOk = null;
   public static Image softCancel = null;
   public static Image softPause = null;
   /**
    * Index 0 is gold, 1 silver and 2 bronze.
    */
   public static Image[] medalImages = new Image[3];
   public static Image scrollDown = null;
   public static Image scrollUp = null;
   public static Image scrollLeft = null;
   public static Image scrollRight = null;
   public static Image scrollLeftWide = null;
   public static Image scrollRightWide = null;
   /**
    * Two arrow frames, filled from selTrack_lapArrows1 and selTrack_lapArrows2.
    */
   public static Image[] lapArrows = new Image[2];
   public static Image steeringIcon = null;
   public static Image miscFrame = null;
   public static Image upTouch = null;
   public static Image downTouch = null;
   public static Image leftTouch = null;
   public static Image rightTouch = null;
   public static Image takeOffTouch = null;
   public static Image landTouch = null;
   public static Image loadingBarFill = null;
   public static Image steeringIconAxe = null;
   public static Image steeringIcon2 = null;
   public static Image steeringIconAxe2 = null;

   static {
      int[] colors = {8433758, 8433758, 0, 8433758, 8433758, 8433758, 8433758, 8433758, 8433758, 8433758, 8433758,
            8433758, 8433758, 8433758, 8433758, 8433758, 8433758, 8433758};
      boolean[] flags = {true, true, false, false, true, true, true, true, true, true, true, true, true, true, true,
            true, true, true};
   }

   public static boolean loadImages() {
      // Loads run in this order, so a failure stops every load listed after it, and the fields
      // those loads would set keep their previous values.
      try {
         topBackground = GameUtil.loadImage("/topBackground.png");
         miscFrame = GameUtil.loadImage("/misc_frame.png");
         scrollUp = GameUtil.loadImage("/scrollUp.png");
         scrollDown = GameUtil.loadImage("/scrollDown.png");
         // The returned image is not kept; this call matters only because an exception from it
         // makes loadImages return false.
         GameUtil.loadImage("/loading.png");
         upTouch = GameUtil.loadImage("/upTS.png");
         downTouch = GameUtil.loadImage("/downTS.png");
         leftTouch = GameUtil.loadImage("/leftTS.png");
         rightTouch = GameUtil.loadImage("/rightTS.png");
         takeOffTouch = GameUtil.loadImage("/takeOffTS.png");
         landTouch = GameUtil.loadImage("/landTS.png");
         scrollLeft = GameUtil.loadImage("/scroll_left.png");
         scrollRight = GameUtil.loadImage("/scroll_right.png");
         scrollLeftWide = GameUtil.loadImage("/scroll_leftW.png");
         scrollRightWide = GameUtil.loadImage("/scroll_rightW.png");
         logoImage = GameUtil.loadImage("/logo.png");
         jumperLogo = GameUtil.loadImage("/jumperLogo.png");
         topBox = GameUtil.loadImage("/top_box.png");
         bottomBox = GameUtil.loadImage("/bottom_box.png");
         countryHill = GameUtil.loadImage("/country_hill.png");
         countryHillLocked = GameUtil.loadImage("/country_hill_locked.png");
         buttonSmall = GameUtil.loadImage("/button_small.png");
         buttonSmallActive = GameUtil.loadImage("/button_small_active.png");
         standingsIcon = GameUtil.loadImage("/standings.png");
         nextJumpIcon = GameUtil.loadImage("/next_jump.png");
         recordBox = GameUtil.loadImage("/record_box.png");
         recordStar = GameUtil.loadImage("/record_star.png");
         lineImage = GameUtil.loadImage("/line.png");
         footerImage = GameUtil.loadImage("/footerImage.png");
         activeButton = GameUtil.loadImage("/active_button.png");
         listHighlight = GameUtil.loadImage("/listHighlight.png");
         greyButton = GameUtil.loadImage("/grey_button.png");
         medalImages[0] = GameUtil.loadImage("/gold_medal.png");
         medalImages[1] = GameUtil.loadImage("/silver_medal.png");
         medalImages[2] = GameUtil.loadImage("/bronze_medal.png");
         softBack = GameUtil.loadImage("/sb_back.png");
         softOk = GameUtil.loadImage("/sb_ok.png");
         softCancel = GameUtil.loadImage("/sb_cancel.png");
         softPause = GameUtil.loadImage("/sb_pause.png");
         lapArrows[0] = GameUtil.loadImage("/selTrack_lapArrows1.png");
         lapArrows[1] = GameUtil.loadImage("/selTrack_lapArrows2.png");
         GameUtil.loadImage("/menu_scroll_Down.png");
         GameUtil.loadImage("/menu_scroll_Up.png");
         steeringIcon = GameUtil.loadImage("/stearing_icon.png");
         steeringIconAxe = GameUtil.loadImage("/stearing_icon_axe.png");
         steeringIcon2 = GameUtil.loadImage("/stearing_icon2.png");
         steeringIconAxe2 = GameUtil.loadImage("/stearing_icon_axe2.png");
         achievementImages[0] = GameUtil.loadImage("/achiv_completed.png");
         achievementImages[1] = GameUtil.loadImage("/achiv_not_completed.png");
         menuBackground = GameUtil.loadImage("/menu_background.png");
         gradientTop = GameUtil.loadImage("/gradient_top.png");
         textBoxBackground = GameUtil.loadImage("/textBoxBackground.png");
         snowFlake = GameUtil.loadImage("/snow_flake.png");
         loadingBarFill = GameUtil.loadImage("/loadingBarFill.png");
         // Success means only that no load threw; a null returned by GameUtil.loadImage is not
         // checked here.
         return true;
      } catch (Exception e) {
         // Any exception from any load ends up here, whatever its type.
         return false;
      }
   }
}
