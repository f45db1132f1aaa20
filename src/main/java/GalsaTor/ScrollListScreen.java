/*
 * Abstract list screen that draws columns of MenuItem cells in 30-pixel rows and tracks one
 * selected row. It shows only the rows from firstVisible up to but not including lastVisible.
 * Subclasses refill it through clearColumns and addCell and supply onActivate and
 * onSelectionChanged. Up and down keys or taps move the selection and slide the window one row at
 * a time. Column 0 decides how many rows exist, and paintContent reads the same row index from
 * every column, so each column needs at least that many cells.
 */
package GalsaTor;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class ScrollListScreen extends BaseScreen {

    private static int columnSpacing = 4;
    protected Vector columns = null;
    protected Vector rowCache = new Vector();
    /**
     * Window over the rows: firstVisible is the top row shown and lastVisible is one past the
     * last; every move shifts both, so their difference stays constant.
     */
    private int firstVisible = 0;
    private int lastVisible = 0;
    protected boolean highlightEnabled = true;
    protected int selectedRow = 0;
    private boolean scrollLocked = false;

    public final void resetLayout() {
        this.contentX = 0;
        this.contentWidth = this.width;
        this.contentY = 0;
        this.contentHeight = this.height;
    }

    public ScrollListScreen() {
        this.sideArrowsShown = true;
        this.columns = new Vector();
        this.columns.addElement(new ListRow(1.0F, 1));
        this.contentHeight = this.height;
        this.firstVisible = 0;
        this.selectedRow = 0;
        // Rows are 30 pixels high
        this.lastVisible = this.contentHeight / 30;
    }

    protected final ListRow columnAt(int index) {
        return (ListRow)this.columns.elementAt(index);
    }

    protected final void moveUp() {
        if (this.selectedRow > 0) {
            --this.selectedRow;
            this.onSelectionChanged();
            // Scrolls only once the selection passes above the window; the clamp below keeps the
            // window size if firstVisible would go negative.
            if (this.selectedRow < this.firstVisible) {
                --this.firstVisible;
                --this.lastVisible;
                if (this.firstVisible < 0) {
                    this.lastVisible += -1 * this.firstVisible;
                    this.firstVisible = 0;
                }
            }
        }
    }

    public final void moveDown() {
        int maxRow = this.columnAt(0).items.size();
        if (this.selectedRow < maxRow - 1) {
            ++this.selectedRow;
            this.onSelectionChanged();
            // Selecting the row at lastVisible slides the window down one: a 0..6 window becomes
            // 1..7 when row 6 is chosen.
            if (this.selectedRow >= this.lastVisible) {
                ++this.firstVisible;
                ++this.lastVisible;
            }
        }
    }

    public abstract void onActivate();

    protected void onSelect() {
    }

    protected void onCancel() {
    }

    protected final void onKeyAction(int key) {
    }

    public abstract void onSelectionChanged();

    public final synchronized void paintContent(Graphics g) {
        this.columnAt(0).items.size();
        g.setClip(this.contentX, this.originY + this.contentY, this.contentWidth, this.contentHeight);
        {
            int imageY = Application.screenHeight - 28;
            int imageWidth = ImageAssets.textBoxBackground.getWidth();
            int imageTiles = Application.screenWidth / imageWidth;
            int tileIndex = 0;
            while (tileIndex < imageTiles) {
                g.drawImage(ImageAssets.textBoxBackground, tileIndex * imageWidth, imageY, 36);
                ++tileIndex;
            }
        }
        // Centres the rows vertically, since the free height is halved at the division below: 4
        // rows in 200 pixels start at (200 - 120) / 2 = 40. When the rows overflow, only the
        // window is centred instead, for example (200 - 180) / 2 = 10.
        int rowY = this.contentHeight - this.columnAt(0).items.size() * 30;
        if (rowY < 0) {
            rowY = this.contentHeight - (this.lastVisible - this.firstVisible) * 30;
        }
        rowY /= 2;
        int rowIndex = this.firstVisible;
        while (rowIndex < this.lastVisible && rowIndex < this.columnAt(0).items.size()) {
            // Cells are drawn 7 pixels below the row top, while the highlight strip starts at the
            // row top itself (nextY - 7).
            int nextY = rowY + (this.originY + this.contentY) + (rowIndex - this.firstVisible) * 30 + 7;
            int xOffset = 0;
            if (this.highlightEnabled && rowIndex == this.selectedRow) {
                int hlWidth = ImageAssets.listHighlight.getWidth();
                int hlTiles = Application.screenWidth / hlWidth;
                int tileIndex = 0;
                // Uses <= so one extra tile covers any width left over by the integer division.
                while (tileIndex <= hlTiles) {
                    g.drawImage(ImageAssets.listHighlight, tileIndex * hlWidth, nextY - 7, 17);
                    ++tileIndex;
                }
            }
            int colIndex = 0;
            while (colIndex < this.columns.size()) {
                ListRow col = this.columnAt(colIndex);
                float colWidth = (float)this.contentWidth * col.scale;
                MenuItem cell = (MenuItem)col.items.elementAt(rowIndex);
                // A disabled cell is skipped but its column width is still added, so later columns
                // keep their place.
                if (cell.isEnabled()) {
                    cell.drawItem(g, xOffset, nextY, (int)colWidth, col.alignment);
                }
                // x advances by the column's share of contentWidth plus columnSpacing and is
                // truncated at each step: scales 0.5 and 0.5 on 200 pixels put the second column
                // at 104.
                xOffset = (int)((float)xOffset + (colWidth + (float)ScrollListScreen.columnSpacing));
                ++colIndex;
            }
            ++rowIndex;
        }
        if (this.canvas != null) {
            g.setClip(0, 0, this.canvas.getWidth(), this.canvas.getHeight());
        } else {
            g.setClip(0, 0, Application.screenWidth, Application.screenHeight);
        }
    }

    /**
     * Gives every column a fresh empty cell list while keeping the columns themselves with their
     * scale and alignment; the caller then refills them with addCell.
     */
    public final void clearColumns() {
        // A refilled list starts again at its first row, with a window of the same height.
        this.lastVisible -= this.firstVisible;
        this.firstVisible = 0;
        this.selectedRow = 0;
        int colIndex = 0;
        while (colIndex < this.columns.size()) {
            ListRow col = this.columnAt(colIndex);
            col.items = new Vector();
            ++colIndex;
        }
    }

    public final void addCell(MenuItem item, int columnIndex) {
        this.columnAt(columnIndex).items.addElement(item);
    }

    /**
     * Acts on release only: a tap in the top half moves up one row and a tap in the bottom half
     * moves down one, routed through onKey.
     */
    public final void onTouch(PointerEvent ev) {
        super.onTouch(ev);
        if (ev.pressed) {
            return;
        }
        if (ev.y < Application.screenHeight / 2) {
            this.onKey(canvas.getKeyCode(1));
            return;
        }
        this.onKey(canvas.getKeyCode(6));
    }

    protected void onKey(int key) {
        int gameAction = canvas.getGameAction(key);
        if (this.highlightEnabled) {
            switch (gameAction) {
                case 1: {
                    this.moveUp();
                    break;
                }
                case 6: {
                    this.moveDown();
                    break;
                }
                case 8: {
                    if (this.selectedRow == -1) break;
                    this.onActivate();
                    break;
                }
            }
        }
    }
}
