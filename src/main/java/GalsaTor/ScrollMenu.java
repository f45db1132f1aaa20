/*
 * Abstract menu of text items in 30-pixel rows, each drawn over a button image and animated
 * horizontally. update slides each item in from -80 to a resting x, grows the focused item toward
 * a larger x and lets the others fall back. Up and Down wrap the focus and load that item's
 * preview image, which paintContent draws over a circle image. Fire, or a touch release on a row,
 * calls the subclass's onItemSelected.
 */
package GalsaTor;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class ScrollMenu extends BaseScreen
{
    /**
     * The x offsets an item animates between (focused and resting), and the animation speeds in
     * pixels per second.
     */
    private static int selectedOffset = 20; 
    private static int restOffset = 6;
    private static float riseSpeed = 100.0f; 
    private static float growSpeed = 40.0f; 
    private static float fallSpeed = 40.0f; 
    /**
     * Each row's button is shifted left by its index times 7 pixels.
     */
    private static int indentStep = 7; 
    private Vector items = new Vector();
    private Vector itemImagePaths = new Vector();
    /**
     * Runs parallel to items; it is null after clear until the next addItem.
     */
    private float[] itemOffsets = null; 
    private Image scrollCircle = null; 
    protected Image previewImage = null;
    private boolean active = true;
    protected int focusIndex = 0;

    public ScrollMenu()
    {
        super();
        sideArrowsShown = false;
        // contentHeight is taken from the height that layout set in the superclass constructor.
        contentHeight = height; 
        focusIndex = 0;

        // paintContent reads this image's width, so the resource must load.
        scrollCircle = GameUtil.loadImage("/scrollcircle.png");
    }

    protected final void onKeyAction(int keyAction)
    {
    }

    public final void paintContent(Graphics g)
    {
        g.setClip(contentX, contentY + originY, contentWidth, contentHeight);        
        int w = scrollCircle.getWidth();
        // The circle's right edge is at screenWidth + w/6, so a sixth of it lies off-screen, and
        // its bottom sits on the footer's top edge.
        g.drawImage(scrollCircle, (Application.screenWidth + (w / 6)), (Application.screenHeight - 28), Graphics.BOTTOM | Graphics.RIGHT);
        if (previewImage != null)
        {
            g.drawImage(previewImage, (Application.screenWidth + (w / 6)), (Application.screenHeight - 28), Graphics.BOTTOM | Graphics.RIGHT);
        }
        // Centres the rows vertically; for example, contentHeight 200 with 4 items gives 40.
        int startOffset = (contentHeight - (items.size() * 30)) / 2;

        for (int i = 0; i < items.size(); i++)
        {
            int offsetY = (contentY + originY) + startOffset + (i * 30);
            if (active && (i == focusIndex))
            {
                // The button is drawn 7 pixels above the row's text top.
                g.drawImage(ImageAssets.activeButton, -i * indentStep, offsetY - 7, Graphics.TOP | Graphics.LEFT);
            }
            else
            {
                g.drawImage(ImageAssets.greyButton, -i * indentStep, offsetY - 7, Graphics.TOP | Graphics.LEFT);
            }
            MenuItem item = (MenuItem)items.elementAt(i);
            if (item.isEnabled())
            {
                // The item is drawn at its animated x offset, with width 50 and alignment code 0.
                item.drawItem(g, (int)itemOffsets[i], offsetY, 50, 0);
            }
        }
        if (canvas != null)
        {
            // The clip is restored to full bounds so drawing after this is not confined to the
            // content area.
            g.setClip(0, 0, canvas.getWidth(), canvas.getHeight());
        }
        else
        {
            g.setClip(0, 0, Application.screenWidth, Application.screenHeight);
        }
    }

    public final void update(float deltaTime)
    {
        super.update(deltaTime);
        for (int i = 0; i < items.size(); i++)
        {
            // From -80 at 100 px/s an item reaches 6 in about 0.86 s and is clamped there. After
            // that the focused item grows at 40 px/s and may pass 20 by one frame step. An
            // unfocused item above 6 falls at 40 px/s, and if it drops below 6 the first branch
            // lifts it back.
            if (itemOffsets[i] < restOffset)
            {
                itemOffsets[i] = itemOffsets[i] + (deltaTime * riseSpeed);
                if (itemOffsets[i] >= restOffset)
                {
                    itemOffsets[i] = (float)restOffset;
                }
            }
            else if (i == focusIndex)
            {
                if (itemOffsets[i] < selectedOffset)
                {
                    itemOffsets[i] = itemOffsets[i] + (deltaTime * growSpeed);
                }
            }
            else if (itemOffsets[i] > restOffset)
            {
                itemOffsets[i] = itemOffsets[i] - (deltaTime * fallSpeed);
            }
        }
    }

    public final void resetLayout()
    {
        contentX = 0;
        contentWidth = width;
        contentY = 0;
        contentHeight = height;
    }

    protected void onSelect()
    {
    }

    protected void onCancel()
    {
    }

    public abstract void onItemSelected(int index);

    public final void clear()
    {
        // focusIndex and previewImage are left unchanged.
        items.removeAllElements();
        itemImagePaths.removeAllElements();
        itemOffsets = null;
    }

    public final void addItem(String itemText, String imagePath)
    {
        TextItem newItem = new TextItem(itemText);
        items.addElement(newItem);
        // The offsets array is rebuilt and every entry reset to -80, so all items, old ones
        // included, slide in again.
        itemOffsets = new float[items.size()];
        itemImagePaths.addElement(imagePath);
        for (int i = 0; i < items.size(); i++)
        {
            itemOffsets[i] = -80.0f;
        }
    }

    public final void onTouch(PointerEvent e)
    {
        // The superclass may already have called onSelect or onCancel for this same release
        // through the corner buttons.
        super.onTouch(e);
        if (e.pressed)
        {
            return;
        }
        int touchY = e.y;
        // Uses the same row layout as paintContent. The bounds are strict, so a touch exactly on a
        // row boundary selects nothing.
        int startOffset = ((contentHeight - (items.size() * 30)) / 2);
        for (int i = 0; i < items.size(); i++)
        {
            int offsetY = (contentY + originY) + startOffset + (i * 30);
            if ((touchY < (offsetY + 30)) && (touchY > offsetY))
            {
                onItemSelected(i);
                return;
            }
        }
    }

    protected final void onKey(int keyCode)
    {
        int keyAction = canvas.getGameAction(keyCode);
        // All keys are ignored unless active is set.
        if (active)
        {
            switch (keyAction)
            {
                case Canvas.UP:
                {
                    if (focusIndex > 0)
                    {
                        focusIndex--;
                    }
                    else
                    {
                        // Focus wraps from the first item to the last; for example, with 4 items,
                        // 0 becomes 3.
                        focusIndex = items.size() - 1;
                    }
                    // The preview is reloaded from the path given to addItem, and becomes null if
                    // that load fails.
                    previewImage = GameUtil.loadImage((String)itemImagePaths.elementAt(focusIndex));
                    break;
                }
                case Canvas.DOWN:
                {
                    int cnt = items.size();
                    if (focusIndex < (cnt - 1))
                    {
                        focusIndex++;
                    }
                    else
                    {
                        focusIndex = 0;
                    }
                    previewImage = GameUtil.loadImage((String)itemImagePaths.elementAt(focusIndex));
                    break;
                }
                case Canvas.FIRE:
                {
                    if (focusIndex != -1)
                    {
                        onItemSelected(focusIndex);
                    }
                    break;
                }
            }
        }
    }
}
