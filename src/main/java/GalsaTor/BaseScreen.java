/*
 * Abstract base for menu-style screens that lays out a content area above a 28-pixel footer strip.
 * paint draws the backdrop, falling snowflakes, footer tiles, the optional bottom bar, the
 * subclass content from paintContent and the animated scroll arrows, in that order, each over the
 * last. update advances the animation clock and moves the snowflakes, which live in static arrays
 * shared by all screens and refilled by each constructor. A touch release is mapped to onSelect or
 * onCancel through the two corner button images, and static text helpers pick a bitmap font by
 * style code.
 */
package GalsaTor;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class BaseScreen
{
    public boolean highlighted = false; 
    protected float animTime = 0.0f; 
    /**
     * A value of 1 or 2 takes the backdrop-image branch in paint; any other value paints a black
     * box clipped to the area instead.
     */
    protected int barMode = 2; 
    /**
     * originX through height hold the area computed by layout(); the content fields below are set
     * by each subclass's resetLayout.
     */
    protected int originX; 
    protected int originY; 
    protected int width; 
    protected int height; 
    protected int contentX; 
    protected int contentY; 
    protected int contentWidth; 
    protected int contentHeight; 
    protected boolean sideArrowsShown = false; 
    private boolean centerArrowsShown = false;
    private int counter = 0; 
    protected BottomBar bottomBar = null; 
    protected Canvas canvas = null; 

    /**
     * Bounce offsets in pixels for the side arrows, indexed by animTime * 4, so the arrows move
     * out to 4 pixels and back.
     */
    private int arrows[] =
    {
        0, 1, 2, 3, 4, 3, 2, 1
    }; 
    private Image buttonImage; 
    private Image altButtonImage;
    /**
     * Height of the area that sits directly above the 28-pixel footer, so the area's top is at
     * screenHeight - 28 - barHeight.
     */
    protected int barHeight = 230;

    /**
     * The snowflake state is static, so all screens share one set; it is reallocated whenever any
     * BaseScreen is constructed.
     */
    private static float[] starX;

    private static float[] starY;

    private static float[] starSpeed;

    private static Random random = new Random();

    /**
     * The layout is recomputed at once because the bar's image height moves originY down and
     * reduces height by the same amount.
     */
    public final void setBottomBar(BottomBar bar)
    {
        bottomBar = bar;
        layout();
    }

    public final void setCanvas(Canvas c)
    {
        canvas = c;
    }

    public final void setSideArrows(boolean val)
    {
        sideArrowsShown = val;
    }

    public final void enableCenterArrows(boolean val)
    {
        centerArrowsShown = val;
    }

    /**
     * These images go to SpriteHud for drawing and hit-testing; index 0 maps to cancel and 1 to
     * select.
     */
    public final void setButtonImages(Image img1, Image img2)
    {
        buttonImage = img1;
        altButtonImage = img2;
    }

    protected abstract void onKeyAction(int keyAction);

    protected abstract void onKey(int keyCode);

    public abstract void paintContent(Graphics g);

    public abstract void resetLayout();

    protected abstract void onSelect();

    protected abstract void onCancel();

    protected void onOpen()
    {
    }

    /**
     * Only a release acts; a press returns without effect.
     */
    public void onTouch(PointerEvent e)
    {
        if (e.pressed)
        {
            return;
        }
        
        
        System.out.println("keyTouchEvent_1 " + buttonImage + " , " + altButtonImage);


        // A result of 0 calls onCancel and 1 calls onSelect; any other result is ignored.
        int ret = SpriteHud.hitTestButtons(e.x, e.y, buttonImage, altButtonImage);
        if (ret == 0)
        {
            onCancel();
        }
        else if (ret == 1)
        {
            onSelect();
        }
    }

    public final void paint(Graphics g)
    {
        // For example, screenHeight 320 and barHeight 230 give startOffset 62.
        int startOffset = (Application.screenHeight - 28) - barHeight;
        if ((barMode == 1) || (barMode == 2))
        {
            g.setColor(0xffffff);
            // The white fill starts below the bar image, so it does not cover the frame.
            g.fillRect(0,
                       ((Application.screenHeight - 28) - barHeight) + bottomBar.getImageHeight(), Application.screenWidth, barHeight);

            g.setClip(0, 0, Application.screenWidth, Application.screenHeight);

            // An image at least as wide as the screen is drawn once, centred; a narrower one is
            // tiled from the left.
            if (ImageAssets.menuBackground.getWidth() >= Application.screenWidth)
            {
                g.drawImage(ImageAssets.menuBackground, Application.screenWidth >> 1, Application.screenHeight, Graphics.BOTTOM | Graphics.HCENTER);
            }
           else
            {
                int w = ImageAssets.menuBackground.getWidth();
                int numTiles = Application.screenWidth / w;
                for (int i = 0; i <= numTiles; i++)
                {
                    g.drawImage(ImageAssets.menuBackground, i * w, Application.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
                }
            }
        }
        else
        {
            // The clip height reduces to exactly barHeight, because screenHeight - startOffset -
            // 28 equals barHeight.
            g.setClip(0, startOffset, Application.screenWidth, (Application.screenHeight - startOffset) - 28);
            g.setColor(0x000000);
            g.fillRect(0, startOffset, Application.screenWidth, barHeight);
        }


        // The clip is widened again so the snowflakes and footer can cover the whole screen.
        g.setClip(0, 0, Application.screenWidth, Application.screenHeight);
        final int NUM_STARS = 20;
        for (int i = 0; i < NUM_STARS; i++)
        {
            g.drawImage(ImageAssets.snowFlake, (int)starX[i], (int)starY[i], Graphics.VCENTER | Graphics.HCENTER);
        }

        int w = ImageAssets.footerImage.getWidth();
        int numTiles = Application.screenWidth / w;
        for (int i = 0; i <= numTiles; i++)
        {
            g.drawImage(ImageAssets.footerImage, i * w, Application.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
        }
        g.drawImage(ImageAssets.footerImage, (Application.screenWidth / 2), Application.screenHeight, Graphics.BOTTOM | Graphics.HCENTER);

        if (bottomBar != null)
        {
            bottomBar.paintBar(g);
        }
        // The layout is recomputed every frame, so originY and height follow the current barHeight
        // and bottom bar before paintContent and the arrows read them.
        layout();
        paintContent(g);

        if (sideArrowsShown)
        {
            // For example, animTime 2.6 gives index 10, and 10 % 8 = 2, so the up arrow rises 2
            // pixels and the down arrow drops 2.
            int index = (int)(animTime * 4.0f);
            int offset = arrows[index % arrows.length];
            g.drawImage(ImageAssets.scrollUp, Application.screenWidth, originY + (height / 8) - offset, Graphics.TOP | Graphics.RIGHT);
            g.drawImage(ImageAssets.scrollDown, Application.screenWidth, originY + (7 * height / 8) + offset, Graphics.TOP | Graphics.RIGHT);
        }
        if (centerArrowsShown)
        {
            int midX = Application.screenWidth / 2;

            // The whole part of animTime cycles from 0 to 5, so the two arrows step toward each
            // other by one pixel each and then snap back.
            int time = (int)(animTime) % 6;
            int arrowWidth = ImageAssets.scrollLeft.getWidth();
            g.drawImage(ImageAssets.scrollLeft, midX + time - (arrowWidth / 2), originY + contentHeight, Graphics.TOP | Graphics.HCENTER);
            g.drawImage(ImageAssets.scrollRight, midX + ImageAssets.scrollLeft.getWidth() - time + (arrowWidth / 2), originY + contentHeight, Graphics.TOP | Graphics.HCENTER);
        }
    }

    /**
     * Each flake gets a random x within the width, a random y within the height and a speed from 1
     * to 5.
     */
    private static boolean initStars()
    {
        final int NUM_STARS = 20;
        starX = new float[NUM_STARS];
        starY = new float[NUM_STARS];
        starSpeed = new float[NUM_STARS];
        for (int i = 0; i < NUM_STARS; i++)
        {
            starX[i] = random.nextInt(Application.screenWidth);
            starY[i] = random.nextInt(Application.screenHeight);
            starSpeed[i] = 1 + random.nextInt(5);

        }
        return true;
    }

    public final void paintButtons(Graphics g)
    {
        SpriteHud.drawCornerImages(g, buttonImage, altButtonImage);
    }

    public void update(float deltaTime)
    {
        // The animation clock runs at three times real time.
        animTime += deltaTime * 3.0f;

        final int NUM_STARS = 20;
        for (int i = 0; i < NUM_STARS; i++)
        {
            // A flake falls speed * 15 pixels per second (speed 3 gives 45 px/s) and returns to
            // the top, with the same x, once it passes the bottom edge.
            starY[i] += starSpeed[i] * deltaTime * 15.0f;
            if (starY[i] > Application.screenHeight)
            {
                starY[i] = 0.0f;
            }
        }
    }

    public void onKeyReleased(int gameAction)
    {
    }

    /**
     * layout runs before any bottom bar is set, so the area starts at the full barHeight;
     * initStars then reseeds the snowflakes shared by all screens.
     */
    public BaseScreen()
    {
        layout();
        MainCanvas.clearPointerEvents();
        initStars();
    }

    private void layout()
    {
        int startOffset = (Application.screenHeight - 28) - barHeight;
        originX = 0;
        originY = startOffset;
        width = Application.screenWidth;
        height = barHeight; 

        if (bottomBar != null)
        {
            originY = originY + bottomBar.getImageHeight();
            height -= bottomBar.getImageHeight();
        }
    }

    /**
     * Style 0 and any code not listed use the small font, and style 2 uses the large font; the
     * width is measured with that font.
     */
    public static int stringWidth(String str, int style)
    {
        BitmapFont font = Application.fontSmall;
        switch (style)
        {
            case 0:
            {
                font = Application.fontSmall;
                break;
            }
            case 1:
            {
                font = null;
                break;
            }
            case 2:
            {
                font = Application.fontLarge;
                break;
            }
        }

        return font.getStringWidth(str);
    }

    /**
     * Uses the same style-to-font mapping as stringWidth and draws a single string at the anchor.
     */
    public static void drawText(Graphics g, String str, int x, int y, int anchor, int style)
    {
        BitmapFont font = Application.fontSmall;
        switch (style)
        {
            case 0:
            {
                font = Application.fontSmall;
                break;
            }
            case 1:
            {
                font = null;
                break;
            }
            case 2:
            {
                font = Application.fontLarge;
                break;
            }
        }

        font.drawString(g, str, x, y, anchor);
    }

    public static void drawTextLines(Graphics g, Vector lines, int x, int y, int anchor, int style)
    {
        BitmapFont font = Application.fontSmall;
        switch (style)
        {
            case 0:
            {
                font = Application.fontSmall;
                break;
            }
            case 1:
            {
                font = null;
                break;
            }
            case 2:
            {
                font = Application.fontLarge;
                break;
            }
        }
        int lineHeight = font.getLineHeight();

        // With a BOTTOM anchor, the last line is drawn at y and earlier lines stack upward, so the
        // block ends at y.
        if ((anchor & Graphics.BOTTOM) != 0)
        {
            int cnt = 0;
            for (int i = lines.size() - 1; i >= 0; i--)
            {
                font.drawString(g, (String)lines.elementAt(i), x, y - (cnt * lineHeight), anchor);
                cnt++;
            }
        }
        else if ((anchor & Graphics.VCENTER) != 0)
        {
            // With VCENTER, the block is centred on y; for example, 3 lines of 12 pixels start 18
            // pixels above y.
            int initOffset = (lines.size() * lineHeight) / 2;
            for (int i = 0; i < lines.size(); i++)
            {
                font.drawString(g, (String)lines.elementAt(i), x, y + (i * lineHeight) - initOffset, anchor);
            }
        }
        else
        {
            // Any other anchor draws the first line at y and the following lines downward.
            int initOffset = 0;
            for (int i = 0; i < lines.size(); i++)
            {
                font.drawString(g, (String)lines.elementAt(i), x, y + (i * lineHeight) - initOffset, anchor);
            }
        }
    }
}
