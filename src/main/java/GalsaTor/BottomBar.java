/*
 * Header strip drawn at the top of a screen's area: the frame image sits at screenHeight - 28 -
 * height with the label right-aligned and vertically centred on it. BaseScreen uses its image
 * height to push content down.
 */
package GalsaTor;

import javax.microedition.lcdui.Graphics;

public class BottomBar
{
    private String label; 
    /**
     * The default of 230 matches BaseScreen's default barHeight, so the frame lands at the top of
     * that area.
     */
    public int height = 230; 

    public void paintBar(Graphics g)
    {
        g.setClip(0, 0, Application.screenWidth, Application.screenHeight);
        int startOffset = ((Application.screenHeight - 28) - height);
        g.drawImage(ImageAssets.miscFrame, 0, startOffset, 0);
        Application.fontSmall.drawString(g, label, Application.screenWidth - Layout.labelMargin, startOffset + (ImageAssets.miscFrame.getHeight() / 2), Graphics.VCENTER | Graphics.RIGHT);
    }

    public int getImageHeight()
    {
        return ImageAssets.miscFrame.getHeight();
    }

    public BottomBar (String str)
    {
        super();
        label = str;
    }
}
