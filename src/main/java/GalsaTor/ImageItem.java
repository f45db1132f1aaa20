/*
 * Menu entry that draws a single image, or nothing when the image is null; the enabled flag given
 * at construction decides whether menus draw it.
 */
package GalsaTor;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageItem extends MenuItem
{
    private Image image = null;

    public ImageItem(Image img, boolean setEnabled)
    {
        super();
        image = img;
        enabled = setEnabled;
    }

    public final void drawItem(Graphics g, int x, int y, int itemWidth, int alignment)
    {
        if (image != null)
        {
            // Alignment 1 centres the image over the item width; any other value puts the image's
            // right edge at x, so it extends left of x.
            if (alignment == 1)
            {
                g.drawImage(image, x + (itemWidth / 2), y, Graphics.TOP | Graphics.HCENTER);
            }
            else
            {
                g.drawImage(image, x, y, Graphics.TOP | Graphics.RIGHT);
            }
        }
    }
}
