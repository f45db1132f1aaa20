package GalsaTor;

/**
 * Layout constants for the 240x320 screen, and the font resource paths.
 */
public final class Layout {
    /** Gap between a soft-key picture and the screen edge. */
    public static int margin = 2;
    /** Gap between a soft-key label and the screen edge. */
    public static int softKeyMargin = 4;
    /** Gap between the bottom bar's label and the right edge. */
    public static int labelMargin = 8;
    /** Width kept free for the scroll arrows on the right. */
    public static int scrollBarWidth = 16;
    public static String smallFontData = "/smallFont.fnt";
    public static String largeFontData = "/largeFont.fnt";

    /** Gap between the top of the content area and the first text line. */
    public static int getOffset() {
        // This follows the small font's line height, so it is only valid once
        // Application.fontSmall has been loaded.
        return Application.fontSmall.getLineHeight();
    }
}
