/*
 * Draws text from one square sprite sheet laid out as a grid of glyph cells. load reads a binary
 * descriptor that names the sheet image and lists a character code and an advance width for each
 * cell. Strings first go through mapString, which turns each character into its cell index.
 * getStringWidth and drawString both work on that mapped string. Cells have a fixed size, but the
 * pen moves by each glyph's own width, so spacing is proportional.
 */
package GalsaTor;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont {

    private Image sheet;
    private int cellWidth;
    private int cellHeight;
    private short[] glyphIds = null;  // character code of each glyph cell
    private int[] glyphIndexA = null;
    private int[] glyphPositions = null;
    private int[] glyphWidths = null;
    private int sheetWidth;
    private int columns;
    private int rows;

    public final int getLineHeight() {
        return cellHeight + 2;
    }

    /**
     * Returns null when the resource is missing or malformed, because any exception thrown while
     * reading is caught here, so callers must check the result.
     */
    public static BitmapFont load(String resPath) {
        BitmapFont font = new BitmapFont();
        try {
            Class cls = Application.getInstance().getClass();
            InputStream is = cls.getResourceAsStream(resPath);
            DataInputStream dis = new DataInputStream(is);
            font.readFont(dis);
            dis.close();
        }
        catch (Exception e) {
            font = null;
        }
        return font;
    }

    // Reads the sheet image name, the sheet size, the grid size and the per-glyph tables.
    private BitmapFont readFont(DataInputStream in) throws IOException {
        int imageNameLen = in.readInt();
        byte[] nameBytes = new byte[imageNameLen];
        in.readFully(nameBytes, 0, imageNameLen);
        String imageName = new String(nameBytes);
        sheet = Image.createImage("/" + imageName);

        sheetWidth = in.readInt();
        rows = columns = in.readInt();
        // The grid is square, so the cell size is the sheet width divided by the count per side: a
        // 256-pixel sheet with 16 per side gives 16-pixel cells and 256 glyph records to read.
        cellWidth = cellHeight = sheetWidth / rows;

        int len = columns * rows;
        glyphIds = new short[len];
        glyphIndexA = new int[len];
        glyphPositions = new int[len];
        glyphWidths = new int[len];

        for (int i = 0; i < len; i++) {
            glyphIds[i] = in.readShort();
            glyphIndexA[i] = in.readInt();
            glyphPositions[i] = in.readInt();
            glyphWidths[i] = in.readInt();
        }
        return null;
    }

    public final String mapString(String str) {
        StringBuffer mapped = new StringBuffer();
        for (int i = 0; i < str.length(); ++i) {
            short id = (short) str.charAt(i);
            char glyph = (char) indexOfGlyph(id);
            mapped.append(glyph);
        }
        return mapped.toString();
    }

    /**
     * Linear search over all cells; returns the first cell whose code matches, or -1.
     */
    public final int indexOfGlyph(short id) {
        for (int i = 0; i < glyphIds.length; ++i) {
            if (id == glyphIds[i]) {
                return i;
            }
        }
        return -1;
    }

    private int measureRange(String mappedStr, int offset, int len) {
        int width = 0;
        for (int i = offset; i < offset + len; ++i) {
            width += charWidth(mappedStr.charAt(i));
        }
        return width;
    }

    private int charWidth(char c) {
        if (c >= glyphWidths.length) {
            return 0;
        }
        return glyphWidths[c];
    }

    public final int getStringWidth(String mappedStr) {
        return measureRange(mappedStr, 0, mappedStr.length());
    }

    public final void drawString(Graphics g, String mappedStr, int x, int y, int anchor) {
        int len = mappedStr.length();

        // Horizontal anchors move the start left by the full advance width or by half of it;
        // vertical anchors use the cell height, which every glyph shares.
        if ((anchor & Graphics.RIGHT) != 0) {
            x -= measureRange(mappedStr, 0, len);
        }
        else if ((anchor & Graphics.HCENTER) != 0) {
            x -= (measureRange(mappedStr, 0, len) / 2);
        }
        if ((anchor & Graphics.BOTTOM) != 0) {
            y -= cellHeight;
        }
        else if ((anchor & Graphics.VCENTER) != 0) {
            y -= (cellHeight / 2);
        }

        for (int i = 0; i < len; ++i) {
            char mappedChar = mappedStr.charAt(i);

            // Cell origin in the sheet: with 16 columns and 16-pixel cells, index 37 is column 5,
            // row 2, which gives (80, 32).
            int cx = (mappedChar % columns) * cellWidth;
            int cy = (mappedChar / columns) * cellHeight;
            int oldXClip = g.getClipX();
            int oldYClip = g.getClipY();
            int oldWidthClip = g.getClipWidth();
            int oldHeightClip = g.getClipHeight();

            // Clip to this glyph's cell, intersected with the caller's clip, then shift the whole
            // sheet so the cell lands at (x, y); the old clip is restored before the next glyph.
            g.setClip(x, y, cellWidth, cellHeight);
            g.clipRect(oldXClip, oldYClip, oldWidthClip, oldHeightClip);
            g.drawImage(sheet, x - cx, y - cy, Graphics.LEFT | Graphics.TOP);
            g.setClip(oldXClip, oldYClip, oldWidthClip, oldHeightClip);

            x += charWidth(mappedChar);
        }
    }
}
