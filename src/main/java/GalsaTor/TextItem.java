/*
 * Menu entry that draws its string in the small font: alignment 1 centres it within maxWidth, and
 * any other value left-aligns it at x.
 */
package GalsaTor;

import javax.microedition.lcdui.Graphics;

public final class TextItem extends MenuItem
{
    private String text = "";
    private int cachedWidth = 0;

    public TextItem(String txt)
    {
        super();
        text = txt;
    }
    
    public final void drawItem(Graphics g, int x, int y, int maxWidth, int alignment)
    {
        if (alignment == 1)
        {
            BaseScreen.drawText(g, text, x + (maxWidth / 2), y, Graphics.TOP | Graphics.HCENTER, 0);
        }
        else
        {
            BaseScreen.drawText(g, text, x, y, Graphics.TOP | Graphics.LEFT, 0);
        }
    }
}
