/*
 * Base for menu entries: an enabled flag that defaults to true and an abstract draw call that
 * takes a position, a width and an alignment code.
 */
package GalsaTor;

import javax.microedition.lcdui.Graphics;

public abstract class MenuItem
{
    protected boolean enabled = true;

    public final boolean isEnabled()
    {
        return enabled;
    }

    public abstract void drawItem(Graphics g, int x, int y, int itemWidth, int alignment);
}
