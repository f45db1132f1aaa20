/*
 * Shows a hint text area above a tiled bottom bar and tracks which of 24 hints have been seen.
 * saveFlags and loadFlags move these seen flags through a stream in a fixed order. Touches set the
 * directional flags of GameManager that the Application input queries read, and any release clears
 * all four flags. Select closes the screen; cancel closes it only while the first hint is enabled.
 */
package GalsaTor;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class HintScreen extends BaseScreen {
    /**
     * One flag per hint index from 0 to 23; the stream layout in saveFlags and loadFlags depends
     * on this count and order.
     */
    private static boolean[] hintSeen = new boolean[24];
    /**
     * Only index 0 is read here, where it gates cancel and picks the painting path.
     */
    private static boolean[] hintEnabled = new boolean[]{true, true, true, true, true, true, true, true, true, true, false, false, true, true, true, false, false, false, false, false, false, false, false, true};
    private float scrollOffset;

    protected final void onKeyAction(int key) {
    }

	/**
	 * Calls the base handling first. A press sets only up or down, and the flag stays set until a
	 * non-pressed event, which also clears left and right.
	 */
	@Override
	public final void onTouch(PointerEvent event) {

        super.onTouch(event);
        
         if (event.pressed) {
             int touchY = event.y;
             // Splits touches at (2*screenHeight - 258)/2, e.g. 181 on a 320-pixel screen; touches
             // at or below it set downHeld, those above set upHeld.
             int threshold = (Application.screenHeight + Application.screenHeight - 28 - barHeight) / 2;
             if (touchY >= threshold) {
            	 GameManager.downHeld = true;
  
             } else {
            	 GameManager.upHeld = true;

             }
             
         } else {
        	 GameManager.downHeld = false;
        	 GameManager.upHeld = false;
        	 GameManager.rightHeld = false;
        	 GameManager.leftHeld = false;
         }
	} 
    protected final void onKey(int key) {
    }

    protected final void onCancel() {
        // Cancel works only when hint 0 is enabled, and it marks hint 0 as seen, so saveFlags
        // stores that it was seen.
        if (hintEnabled[0]) {
            hintSeen[0] = true;
            Application.screenManager.setScreen(null);
        }

    }

    protected final void onSelect() {
        Application.screenManager.setScreen(null);
    }

    /**
     * Tiles the bar image along the bottom at screenHeight - 28 with anchor 36 (BOTTOM|LEFT). The
     * tile count uses integer division, so 240 / 64 gives 3 tiles covering 192 pixels.
     */
    public final void paintContent(Graphics graphics) {
        int barY = Application.screenHeight - 28;
        int tileWidth = ImageAssets.textBoxBackground.getWidth();

        for (int tile = 0; tile < Application.screenWidth / tileWidth; ++tile) {
            graphics.drawImage(ImageAssets.textBoxBackground, tile * tileWidth, barY, 36);
        }

        if (!hintEnabled[0]) {
            drawTextLines(graphics, (Vector)null, Application.screenWidth >> 1, barY - 115, 3, 2);
        } else {
            BitmapFont font;
            // halfLine is half the small font's line height; text lines step by twice this value.
            int halfLine = (font = Application.fontSmall).getLineHeight() >> 1;
            int textY = barY - halfLine;
            // Anchor 33 is BOTTOM|HCENTER, so the text is centred horizontally and its bottom sits
            // halfLine above the bar.
            drawTextLines(graphics, (Vector)null, Application.screenWidth >> 1, textY, 33, 0);
            int linesTop = textY - (halfLine << 1) * ((Vector)null).size();
            graphics.drawImage(ImageAssets.lineImage, Application.screenWidth >> 1, linesTop - halfLine, 33);
            ImageAssets.lineImage.getHeight();
            int lineHeight = Application.fontLarge.getLineHeight();
            // Shifts the block up by half its height, so that it is centred on contentY; for
            // example, 4 lines of 20 pixels give -40.
            int startOffset = (0 - lineHeight * ((Vector)null).size()) / 2;
            graphics.setClip(0, this.originY, this.width, 0);

            for (int line = 0; line < ((Vector)null).size(); ++line) {
                int lineY;
                // A line is drawn only when its y lies from 0 to screenHeight, with y built from
                // the origin, the content offset, the scroll offset and the centring offset.
                if ((lineY = this.originY + this.contentY + line * lineHeight + (int)this.scrollOffset + startOffset) >= 0 && lineY <= Application.screenHeight) {
                    if (!this.sideArrowsShown) {
                        drawText(graphics, (String)((Vector)null).elementAt(line), this.width / 2, lineY, 17, 2);
                    } else {
                        drawText(graphics, (String)((Vector)null).elementAt(line), this.width / 2 - Layout.scrollBarWidth / 2, lineY, 17, 2);
                    }
                }
            }
        }

    }

    /**
     * Writes exactly 24 booleans in index order; loadFlags must read the same count in the same
     * order.
     */
    public static void saveFlags(DataOutputStream stream) throws IOException {
        for (int index = 0; index < 24; ++index) {
            stream.writeBoolean(hintSeen[index]);
        }

    }

    public static void loadFlags(DataInputStream stream) throws IOException {
        for (int index = 0; index < 24; ++index) {
            hintSeen[index] = stream.readBoolean();
        }

    }

    public final void update(float delta) {
        super.update(delta);
    }

    /**
     * Makes the content area cover the whole screen.
     */
    public final void resetLayout() {
        this.contentX = 0;
        this.contentWidth = this.width;
        this.contentY = 0;
        this.contentHeight = this.height;
    }
}
