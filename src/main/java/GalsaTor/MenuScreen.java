/*
 * Text page that setItems fills by wrapping a delimited string into lines. If the lines are taller
 * than the content area, it rewraps them narrower to clear the scroll bar and turns on the side
 * arrows. update scrolls while up or down is held, and touch presses set GameManager's
 * held-direction flags. paintContent draws the lines centred, and also vertically centred when the
 * text does not scroll. Fire, select and cancel each return to the parent screen, when one was
 * given, and call its onOpen.
 */
package GalsaTor;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class MenuScreen extends BaseScreen
 {
    private Vector entries = new Vector();
    private int color = 0xffffff;
    private int totalHeight = 0; 
    /**
     * Zero or negative: the number of pixels the text has moved up, added to every line's y.
     */
    private float scrollOffset = 0.0f;
    private boolean scrollable = false;
    /**
     * With no parent, fire, select and cancel do nothing.
     */
    private BaseScreen parent = null;

    public MenuScreen(boolean scroll)
    {
        super();
        barMode = 2;
        scrollable = scroll;
        setSideArrows(scrollable);
    }

    public MenuScreen(boolean scroll, BaseScreen parent)
    {
        super();
        barMode = 2;
        scrollable = scroll;
        this.parent = parent;
        setSideArrows(scrollable);
    }

    public final void resetLayout()
    {
        contentX = 0;
        contentWidth = width;
        contentY = 0;
        contentHeight = height;
    }

    public final void update(float deltaTime)
    {
        super.update(deltaTime);
        if (scrollable)
        {
            if (Application.isUpHeld() && (scrollOffset < 0))
            {
                scrollOffset += deltaTime * 30.0f;
            }
            if (Application.isDownHeld())
            {
                // The limit is the line height times the number of lines that do not fit. For
                // example, 12-pixel lines, 20 entries and contentHeight 120 fit 10 lines, giving a
                // limit of -120. The check runs before the step, so one frame may go past the
                // limit.
                int limit = -Application.fontSmall.getLineHeight() * (entries.size() - (contentHeight / Application.fontSmall.getLineHeight()));
                if (scrollOffset > limit)
                {
                    scrollOffset -= deltaTime * 30.0f;
                }
            }
        }
    }

    protected final void onKeyAction(int keyAction)
    {
    }

    protected final void onKey(int keyCode)
    {
        int key = canvas.getGameAction(keyCode);
        switch (key)
        {
            case Canvas.FIRE:
            {
                if (parent != null)
                {
                    Application.getScreenManager().setScreen(parent);
                    parent.onOpen();
                }
                break;
            }
        }
    }

    protected void onCancel()
    {
        if (parent != null)
        {
            Application.getScreenManager().setScreen(parent);
            parent.onOpen();
        }
    }

    public final void setItems(String content, String splitter)
    {
        entries = GameUtil.wrapText(content, splitter);
        totalHeight = (entries.size() * Application.fontSmall.getLineHeight()) - 2;
        // Scrolling turns on only when the wrapped text is taller than contentHeight, which must
        // already be set by resetLayout.
        scrollable = totalHeight > contentHeight;
        sideArrowsShown = scrollable;
        if (scrollable)
        {
            // Rewrapping to the narrower width keeps lines clear of the scroll bar, and
            // totalHeight is recomputed for the new line count.
            entries = GameUtil.wrapText(content, splitter, 
                                        Application.screenWidth - (Layout.scrollBarWidth));
            totalHeight = entries.size() * Application.fontSmall.getLineHeight();
        }
    }

    public final void setItemsText(String content)
    {
        setItems(content, "+");
    }

    public final void paintContent(Graphics g)
    {
        
        int startOffset = 0;
        int totalTextHeight = Application.fontSmall.getLineHeight() * entries.size();
        if (!scrollable)
        {
            // For example, contentHeight 200 with 10 lines of 12 pixels gives startOffset 40.
            startOffset = (contentHeight - totalTextHeight) / 2;
        }
        g.setColor(color);
        g.setClip(0, originY, width, height);
        // The text box background is tiled with its bottom on the top edge of the footer strip.
        int y = Application.screenHeight - 28;
        int imgW = ImageAssets.textBoxBackground.getWidth();
        int numTiles = Application.screenWidth / imgW;
        for (int i = 0; i <= numTiles; i++)
        {
            g.drawImage(ImageAssets.textBoxBackground, i * imgW, y, Graphics.BOTTOM | Graphics.LEFT);
        }


        int scrOffset = 0;
        for (int i = 0; i < entries.size(); i++)
        {
            int offsetY = originY + contentY + (i * Application.fontSmall.getLineHeight()) + (int)scrollOffset + startOffset;
            // Only lines whose top falls on the screen are drawn; the clip set above trims them
            // further to the area.
            if ((offsetY >= 0) && (offsetY <= Application.screenHeight))
            {
                if (!sideArrowsShown)
                {
                    BaseScreen.drawText(g, (String)entries.elementAt(i), scrOffset + (width / 2), offsetY, Graphics.TOP | Graphics.HCENTER, 0);
                }
                else
                {
                    // The line centre shifts left by half the scroll bar width, so text stays
                    // centred in the narrower column.
                    BaseScreen.drawText(g, (String)entries.elementAt(i), scrOffset + (width / 2) - (Layout.scrollBarWidth / 2), offsetY, Graphics.TOP | Graphics.HCENTER, 0);
                }
            }
        }
    }

    public final void onTouch(PointerEvent e)
    {
        super.onTouch(e);
        if (e.pressed)
        {
            int touchY = e.y;
            // The split is halfway between the area's top and the screen bottom; for example,
            // screenHeight 320 and startOffset 62 give 191.
            int startOffset = ((Application.screenHeight - 28) - barHeight);
            // A press in the lower part of the area sets down held, one higher up sets up
            // held; any release clears all four directions.
            if (touchY >= (Application.screenHeight + startOffset) / 2)
            {
                GameManager.downHeld = true;
            }
            else
            {
                GameManager.upHeld = true;
            }
        }
        else
        {

            GameManager.downHeld = false;
            GameManager.upHeld = false;
            GameManager.rightHeld = false;

            GameManager.leftHeld = false;
        }
    }

    protected void onSelect()
    {
        if (parent != null)
        {
            Application.getScreenManager().setScreen(parent);
            parent.onOpen();
        }
    }
}
