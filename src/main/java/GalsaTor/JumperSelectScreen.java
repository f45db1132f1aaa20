/*
 * Screen for choosing one of three jumpers, each described by a localized text that depends on
 * whether BestResults has that slot unlocked. Left and right keys, or taps on either half of the
 * screen, move the cursor and wrap at both ends. Each move calls updateJumper, which rebuilds the
 * cached name, experience label, wrapped description lines and portrait that paintContent draws.
 * Selecting copies the cursor into the static selectedJumper and starts the game only for an
 * unlocked slot.
 */
package GalsaTor;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class JumperSelectScreen extends BaseScreen {

    /**
     * onSelect sets this from the cursor; until then it holds 2.
     */
    public static int selectedJumper = 2;

    private int selectedIndex = 0; // a cursor (index of selected item)
    /**
     * Number of filled stars, out of six, drawn for each jumper, indexed by the cursor.
     */
    private int[] experienceLevels = { 2, 4, 6 };
    public static Vector playerNames = new Vector();
    private String[] lockedLabels = { "ID_PLAYER_LOCKED_0", "ID_PLAYER_LOCKED_1", "ID_PLAYER_LOCKED_2" };
    private String[] unlockedLabels = { "ID_PLAYER_UNLOCKED_0", "ID_PLAYER_UNLOCKED_1", "ID_PLAYER_UNLOCKED_2" };
    private Vector infoLines;
    private String nameText;
    private String experienceText;
    private int experienceX = 0;
    private Image jumperImage;

    public JumperSelectScreen(int index) {
        // Replaced on every construction by the localized default name followed by 1, 2 and 3.
        JumperSelectScreen.playerNames = new Vector();
        for (int n = 1; n <= 3; n++) {
            String defaultName = Application.texts.getText(OptionsScreen.languageIndex, "EDIT_PLAYERS_DEFAULT_PLAYER");
            JumperSelectScreen.playerNames.addElement(defaultName + n);
        }

        setButtonImages(ImageAssets.softOk, ImageAssets.softBack);
        setBottomBar(new BottomBar(Application.texts.getText(OptionsScreen.languageIndex, "ID_WND_HEADER_SELECTHILL")));

        this.updateJumper();
    }

    public final void resetLayout() {
        contentX = 0;
        contentWidth = width;
        contentY = 0;
        contentHeight = height;
    }

    public final void paintContent(Graphics g) {
        int imageWidth = jumperImage.getWidth();
        int barOriginX = Application.screenWidth - imageWidth;
        int barOriginY = Application.screenHeight - 28;
        int segmentWidth = ImageAssets.textBoxBackground.getWidth();
        // Tiles start at the portrait's right edge, since screenWidth - barOriginX equals the
        // image width; the loop's extra tile lets the last partial segment reach the screen edge.
        int segments = barOriginX / segmentWidth;

        // -- Status bar
        for (int i = 0; i <= segments; i++) {
            g.drawImage(ImageAssets.textBoxBackground, i * segmentWidth + (Application.screenWidth - barOriginX), barOriginY, Graphics.LEFT | Graphics.BOTTOM);
        }

        // -- Help box (text and image)
        int yInfoTextBoxPos = Application.screenHeight - 28 - barHeight + bottomBar.getImageHeight();
        int topBoxWidth = ImageAssets.topBox.getWidth();
        int topBoxSegments = Application.screenWidth / topBoxWidth;
        for (int i = 0; i <= topBoxSegments; i++) {
            g.drawImage(ImageAssets.topBox, i * topBoxWidth, yInfoTextBoxPos, Graphics.LEFT | Graphics.TOP);
        }
        BaseScreen.drawText(g, nameText, 0, yInfoTextBoxPos, Graphics.LEFT | Graphics.TOP, 0);
        BaseScreen.drawText(g, experienceText, 0, yInfoTextBoxPos + ImageAssets.topBox.getHeight(), Graphics.BOTTOM | Graphics.LEFT, 2);

        int starWidth = GameImages.expStar.getWidth();
        // Stars start right after the experience label, whose width updateJumper stored in
        // experienceX.
        for (int i = 0; i < 6; i++) {
            Image star = (i < this.experienceLevels[this.selectedIndex]) ?
                GameImages.expStar : GameImages.expStarEmpty;
            g.drawImage(star, this.experienceX + i * starWidth, yInfoTextBoxPos + ImageAssets.topBox.getHeight(), Graphics.BOTTOM | Graphics.LEFT);
        }

        g.drawImage(this.jumperImage, 0, yInfoTextBoxPos + ImageAssets.topBox.getHeight(), Graphics.LEFT | Graphics.TOP);

        // -- Bottom box, bobbing scroll arrows and select label
        int bobOffset = (int) (5 * Math.sin(2 * this.animTime));
        int yScrollArrowPos = Application.screenHeight - ImageAssets.footerImage.getHeight() - ImageAssets.bottomBox.getHeight();
        int bottomBoxWidth = ImageAssets.bottomBox.getWidth();
        int bottomBoxSegments = Application.screenWidth / bottomBoxWidth;
        for (int i = 0; i <= bottomBoxSegments; i++) {
            g.drawImage(ImageAssets.bottomBox, i * bottomBoxWidth, Application.screenHeight - ImageAssets.footerImage.getHeight(), Graphics.BOTTOM | Graphics.LEFT);
        }
        g.drawImage(ImageAssets.scrollLeft, bobOffset + Application.screenWidth / 6, yScrollArrowPos, Graphics.HCENTER | Graphics.TOP);
        g.drawImage(ImageAssets.scrollRight, -bobOffset + 5 * Application.screenWidth / 6, yScrollArrowPos, Graphics.HCENTER | Graphics.TOP);

        String selectText = Application.texts.getText(OptionsScreen.languageIndex, "SOFT_BUTTON_SELECT");
        BaseScreen.drawText(g, selectText, Application.screenWidth >> 1, Application.screenHeight - ImageAssets.footerImage.getHeight(), Graphics.BOTTOM | Graphics.HCENTER, 0);

        // -- Jumper's information
        int xOffset = Application.screenWidth - barOriginX / 2;
        int yOffset = Application.fontLarge.getLineHeight();
        int yOriginInfo = Application.screenHeight - 28 - this.barHeight + this.bottomBar.getImageHeight()
                + ImageAssets.topBox.getHeight();
        for (int i = 0; i < this.infoLines.size(); i++) {
            String line = (String) this.infoLines.elementAt(i);
            BaseScreen.drawText(g, line, xOffset, yOriginInfo + i * yOffset, Graphics.HCENTER | Graphics.TOP, 2);
        }
    }

    protected final void onCancel() {
        Application.getScreenManager().setScreen(new MainMenuScreen());
    }

    protected final void onSelect() {
        JumperSelectScreen.selectedJumper = this.selectedIndex;
        // selectedJumper changes even for a locked slot; only the game start is held back.
        boolean unlocked = BestResults.modeUnlocked[this.selectedIndex];
        if (unlocked) {
            Application.getInstance().startGame();
        }
    }

    protected final void onKeyAction(int action) { }

    protected final void onKey(int keyCode) {
        // Keys are mapped to game actions before the switch, so the direction keys move the cursor
        // and FIRE selects.
        int action = canvas.getGameAction(keyCode);
        switch (action) {
            case Canvas.LEFT:
                this.selectedIndex--;
                if (this.selectedIndex < 0) {
                    // Wraps from the first jumper to the last; RIGHT below wraps the other way.
                    this.selectedIndex = 2;
                }
                this.updateJumper();
                break;
            case Canvas.RIGHT:
                this.selectedIndex++;
                if (this.selectedIndex >= 3) {
                    this.selectedIndex = 0;
                }
                this.updateJumper();
                break;
            case Canvas.FIRE:
                this.onSelect();
                break;
        }
    }

    private void updateJumper() {
        String description = Application.texts.getText(OptionsScreen.languageIndex,
            (BestResults.modeUnlocked[this.selectedIndex]) ? this.unlockedLabels[this.selectedIndex] :
            this.lockedLabels[this.selectedIndex]);
        // The description is split by wrapText, using '+' and half the screen width, into lines
        // drawn in the column to the right of the portrait.
        JumperSelectScreen.this.infoLines = GameUtil.wrapText(description, "+", Application.screenWidth / 2, 2);
        JumperSelectScreen.this.nameText = Application.texts.getText(OptionsScreen.languageIndex, "ID_JUMPER_NAME") +
                GameData.getPlayerName(-(this.selectedIndex + 1));
        JumperSelectScreen.this.experienceText = Application.texts.getText(OptionsScreen.languageIndex, "ID_JUMPER_EXPERIENCE") +
                Application.fontSmall.mapString(" ");
        // Measured with text style 2, so the stars in paintContent begin where the label ends.
        JumperSelectScreen.this.experienceX = BaseScreen.stringWidth(this.experienceText, 2);
        // Slots 0 to 2 load /jumper1.png to /jumper3.png.
        String imageName = "/jumper" + (this.selectedIndex + 1) + ".png";
        this.jumperImage = GameUtil.loadImage(imageName);
    }

    /**
     * A tap on the left half acts as the left key, the right half as right; a press ends
     * handling early.
     */
    public final void onTouch(PointerEvent pointer) {
        super.onTouch(pointer);
        if (pointer.pressed) {
            return;
        }
        if (pointer.x < Application.screenWidth / 2) {
            // Taps are turned into key codes so they pass through the same game-action mapping and
            // wrapping as keys.
            onKey(canvas.getKeyCode(Canvas.LEFT));
        }
        else {
            onKey(canvas.getKeyCode(Canvas.RIGHT));
        }
    }
}
