/*
 * Static helpers that place two soft-button images in screen corners and hit-test touches against
 * the same positions. In portrait the primary image sits bottom-left and the secondary
 * bottom-right. In landscape the primary moves to bottom-right and the secondary to top-right. The
 * instance fields hold a 3D sprite built from a flash effect's image and appearance, plus timing
 * and active flags, which no shown code here reads.
 */
package GalsaTor;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Sprite3D;

public class SpriteHud {

    public Sprite3D sprite;
    public long spawnTime;
    public long lifetime;
    public boolean active = false;

    public SpriteHud(FlashEffect flashEffect) {
        super();
        // The true argument makes the sprite scaled, sized in world units rather than pixels.
        this.sprite = new Sprite3D(true, flashEffect.flashImage, flashEffect.appearance);
        return;
    }

    public SpriteHud() {
        super();
        return;
    }

    /**
     * A square screen counts as portrait.
     */
    public static boolean isLandscape() {
        return Application.screenWidth > Application.screenHeight;
    }

    /**
     * The clip is reset to the full screen first, so a clip left by earlier drawing cannot hide
     * the buttons. A null image is skipped.
     */
    public static void drawCornerImages(Graphics graphics, Image primaryImage, Image secondaryImage) {
        graphics.setClip(0, 0, Application.screenWidth, Application.screenHeight);
        if(primaryImage != null) {
            if(!SpriteHud.isLandscape()) {
                // Anchor 36 is BOTTOM|LEFT, 40 is BOTTOM|RIGHT and 24 is TOP|RIGHT, so the images
                // hug the given corner points.
                graphics.drawImage(primaryImage, Layout.margin, Application.screenHeight, 36);
            }
            else {
                graphics.drawImage(primaryImage, Application.screenWidth - Layout.margin, Application.screenHeight, 40);
            }
        }

        if(secondaryImage != null) {
            if(!SpriteHud.isLandscape()) {
                graphics.drawImage(secondaryImage, Application.screenWidth - Layout.margin, Application.screenHeight, 40);
                return;
            }

            graphics.drawImage(secondaryImage, Application.screenWidth - Layout.margin, 0, 24);
        }

        return;
    }

    // Returns 0 if the point hits the secondary image, 1 for the primary image, -1 otherwise.
    public static int hitTestButtons(int pointX, int pointY, Image primaryImage, Image secondaryImage) {
        int primaryHeight;
        int primaryWidth;
        int secondaryLeft = 0;
        int secondaryRight = 0;
        int primaryRight = 0;
        int primaryTop = 0;
        int primaryBottom = 0;
        int primaryLeft = 0;
        int secondaryWidth = 0;
        int secondaryHeight = 0;
        int secondaryTop = 0;
        int secondaryBottom = 0;
        if(primaryImage != null) {
            primaryWidth = primaryImage.getWidth();
            primaryHeight = primaryImage.getHeight();
        }
        else {
            primaryWidth = 0;
            primaryHeight = 0;
        }

        if(secondaryImage != null) {
            secondaryWidth = secondaryImage.getWidth();
            secondaryHeight = secondaryImage.getHeight();
        }

        if(primaryImage != null) {
            if(!SpriteHud.isLandscape()) {
                primaryLeft = Layout.margin;
                primaryBottom = Application.screenHeight;
                primaryTop = Application.screenHeight - primaryHeight;
                primaryRight = primaryLeft + primaryWidth;
            }
            else {
                primaryBottom = Application.screenHeight;
                primaryTop = Application.screenHeight - primaryHeight;
                primaryRight = Application.screenWidth - Layout.margin;
                primaryLeft = primaryRight - primaryWidth;
            }
        }

        // For example, in portrait on a 240x320 screen with a margin of 4 and a 40x20 secondary
        // image, the rectangle is left 196, right 236, top 300 and bottom 320.
        if(secondaryImage != null) {
            if(!SpriteHud.isLandscape()) {
                secondaryBottom = Application.screenHeight;
                secondaryTop = Application.screenHeight - secondaryHeight;
                secondaryRight = Application.screenWidth - Layout.margin;
                secondaryLeft = secondaryRight - secondaryWidth;
            }
            else {
                secondaryBottom = 0 + secondaryHeight;
                secondaryTop = 0;
                secondaryRight = Application.screenWidth - Layout.margin;
                secondaryLeft = secondaryRight - secondaryWidth;
            }
        }

        if(GameUtil.isInside(pointX, pointY, secondaryLeft, secondaryTop, secondaryRight, secondaryBottom)) {
            return 0;
        }

        if(GameUtil.isInside(pointX, pointY, primaryLeft, primaryTop, primaryRight, primaryBottom)) {
            return 1;
        }

        return -1;
    }
}
