/*
 * Loads the game's interface images from resources into public static fields that drawing code
 * reads directly. loadImages calls GameUtil.loadImage for each file in a fixed order. Its boolean
 * result tells whether the whole sequence finished, so it has to run before those fields are
 * drawn.
 */
package GalsaTor;

import javax.microedition.lcdui.Image;

public final class GameImages {

    private boolean initialized = false;

    public static Image optionsArrows = null;
    public static Image expStar = null;
    public static Image expStarEmpty = null;
    public static Image bottomBelt = null;
    public static Image bottomBeltSmall = null;
    public static Image topBelt = null;
    public static Image timeBelt = null;
    /**
     * Eight slots, filled by the loop in loadImages: slot i holds wind_(i+1).png, so wind_1.png
     * lands in slot 0.
     */
    public static Image[] windImages = new Image[8];
    public static Image yellowDot = null;
    public static Image greenDot = null;

    private static final int[] INDICES = {
            15781787, 5807911, 10595918,
            15781787, 5807911, 10595918,
            15781787, 5807911, 10595918,
            15781787, 5807911, 10595918,
            15781787};

    public static boolean loadImages() {
        try {
            GameUtil.loadImage("/scrollUp.png");
            GameUtil.loadImage("/scrollDown.png");
            optionsArrows = GameUtil.loadImage("/options_arrows.png");
            GameUtil.loadImage("/scroll_left.png");
            GameUtil.loadImage("/scroll_right.png");
            expStar = GameUtil.loadImage("/exp_star.png");
            expStarEmpty = GameUtil.loadImage("/exp_star_empty.png");
            for (int i = 0; i < 8; i++) {
                windImages[i] = GameUtil.loadImage("/wind_" + (i + 1) + ".png");
            }
            bottomBelt = GameUtil.loadImage("/bottom_belt.png");
            bottomBeltSmall = GameUtil.loadImage("/bottom_belt_small.png");
            topBelt = GameUtil.loadImage("/top_belt.png");
            timeBelt = GameUtil.loadImage("/time_belt.png");
            yellowDot = GameUtil.loadImage("/yellow_dot.png");
            greenDot = GameUtil.loadImage("/green_dot.png");
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
