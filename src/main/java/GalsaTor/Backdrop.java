/*
 * Paints the fixed backdrop under every screen (a white fill, the top gradient tiled across the
 * width and two logo images), then hands painting and per-frame updating to the application's
 * screen manager, so the active screen draws over it.
 */
package GalsaTor;

import javax.microedition.lcdui.Graphics;

public final class Backdrop
{
    public static void updateScene(float deltaTime)
    {
        Application.getScreenManager().update(deltaTime);
    }

    public static void paintBackground(Graphics g)
    {
        g.setColor(0xffffff);
        g.fillRect(0, 0, Application.screenWidth, Application.screenHeight);
        int w = ImageAssets.gradientTop.getWidth();
        int numTiles = Application.screenWidth / w;
        // The <= adds one more tile to cover any remainder of the width. For example, width 240
        // with 100-pixel tiles draws tiles at x = 0, 100 and 200.
        for (int i = 0; i <= numTiles; i++)
        {
            g.drawImage(ImageAssets.gradientTop, i * w, 0, Graphics.TOP | Graphics.LEFT);
        }
        g.drawImage(ImageAssets.jumperLogo, 0, 0, Graphics.TOP | Graphics.LEFT);
        // The BOTTOM anchor at y equal to the first logo's height places this image's lower edge
        // where the first logo ends.
        g.drawImage(ImageAssets.logoImage, 0, ImageAssets.jumperLogo.getHeight(), Graphics.BOTTOM | Graphics.LEFT);


        Application.getScreenManager().paint(g);
    }
}
