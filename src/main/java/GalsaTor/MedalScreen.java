/*
 * Browses 16 hills one at a time, showing each hill's flag over a hill backdrop, its name and
 * model, and the player's counts for three medal kinds there. updateHill rebuilds the cached
 * labels, description and flag image whenever the selection changes, and paintContent only draws
 * that cached state. The left and right keys, or a tap on either half of the screen, step through
 * the hills with wrap-around. Cancel returns to AchievementsMenu.
 */
package GalsaTor;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MedalScreen extends BaseScreen {

    /**
     * Static, so the chosen hill survives leaving and reopening this screen; onKey keeps it within
     * 0..15.
     */
    private static int selectedMedal = 0;
    private String description;
    /**
     * Label i is drawn beside medalImages[i]; updateHill fills slots 0, 1 and 2 from stat kinds 2,
     * 1 and 0 in that order.
     */
    private String[] countLabels = new String[3];
    private Image medalImage;

    public final void resetLayout() {
    }

    public MedalScreen() {
        this.setButtonImages(null, ImageAssets.softBack);
        this.setBottomBar(new BottomBar(Application.texts.getText(OptionsScreen.languageIndex, "ACHIEVEMENTS_TRACK_MEDALS")));
        this.updateHill();
    }

    public final void paintContent(Graphics g) {
        int y = Application.screenHeight - 28;
        int tileW = ImageAssets.textBoxBackground.getWidth();
        int tileCount = Application.screenWidth / tileW;
        for (int i = 0; i < tileCount; i++) {
            g.drawImage(ImageAssets.textBoxBackground, i * tileW, y, 36);
        }
        int vCenter = Application.screenHeight - 28 + (bottomBar.getImageHeight() << 1);
        int imgY = vCenter - 230;
        g.drawImage(ImageAssets.countryHill, Application.screenWidth / 2, imgY, 17);
        g.drawImage(this.medalImage, Application.screenWidth / 2, imgY, 17);
        // The offset swings between -5 and 5 pixels as animTime advances, and the two arrows move
        // in opposite directions.
        int arrowDx = (int) (5.0 * Math.sin(2.0f * animTime));
        int imgH = this.medalImage.getHeight();
        // The right arrow is centred (anchor 3) halfway between the flag's right edge and the
        // screen edge. With width 240 and a 100-pixel flag the edge is at 170, so x is 240 - 35 =
        // 205 before the wobble.
        g.drawImage(ImageAssets.scrollRightWide, arrowDx + Application.screenWidth - (Application.screenWidth - (this.medalImage.getWidth() / 2 + Application.screenWidth / 2)) / 2, imgY + imgH / 2, 3);
        // The left arrow mirrors it, halfway between x 0 and the flag's left edge: (120 - 50) / 2
        // = 35 in the same example.
        g.drawImage(ImageAssets.scrollLeftWide, -arrowDx + (Application.screenWidth / 2 - this.medalImage.getWidth() / 2) / 2, imgY + imgH / 2, 3);
        int fontH = Application.fontSmall.getLineHeight();
        BaseScreen.drawText(g, this.description, Application.screenWidth >> 1, imgY + imgH + fontH / 2, 17, 0);
        int textY = imgY + imgH + fontH / 2 + Application.fontSmall.getLineHeight();
        BaseScreen.drawText(g, Application.texts.getText(OptionsScreen.languageIndex, "ACHIEVEMENTS_MEDALS"), Application.screenWidth >> 1, textY, 17, 2);
        int medalRowY = textY + Application.fontLarge.getLineHeight();
        // The medal columns are centred at 2*i*colW + colW/2, for example x 20, 100 and 180 on a
        // 240-pixel screen. Each count is left-anchored (anchor 6) three quarters of a medal width
        // right of that centre and vertically centred on the medal, using the size of
        // medalImages[0] for all three.
        int colW = Application.screenWidth / 6;
        for (int i = 0; i < 3; i++) {
            BaseScreen.drawText(g, this.countLabels[i], (colW * i << 1) + colW / 2 + 3 * ImageAssets.medalImages[0].getWidth() / 4, medalRowY + ImageAssets.medalImages[0].getHeight() / 2, 6, 2);
            g.drawImage(ImageAssets.medalImages[i], (colW * i << 1) + colW / 2, medalRowY, 17);
        }
    }

    protected final void onKeyAction(int key) {
    }

    protected final void onSelect() {
    }

    protected final void onCancel() {
        Application.getScreenManager().setScreen(new AchievementsMenu());
    }

    protected final void onKey(int key) {
        switch (canvas.getGameAction(key)) {
            case 2: {
                --selectedMedal;
                if (selectedMedal < 0) {
                    selectedMedal = 15;
                }
                updateHill();
                break;
            }
            case 5: {
                ++selectedMedal;
                if (selectedMedal >= 16) {
                    selectedMedal = 0;
                }
                updateHill();
                break;
            }
            case 8: {
                break;
            }
        }
    }

    private void updateHill() {
        this.countLabels[0] = Application.fontSmall.mapString("x " + Application.achievements.getStat(selectedMedal, 2));
        this.countLabels[1] = Application.fontSmall.mapString("x " + Application.achievements.getStat(selectedMedal, 1));
        this.countLabels[2] = Application.fontSmall.mapString("x " + Application.achievements.getStat(selectedMedal, 0));
        this.medalImage = GameUtil.loadImage(GameData.countryFlags[GameData.countryIndices[selectedMedal]]);
        this.description = String.valueOf(Application.fontSmall.mapString(GameData.hillNames[selectedMedal])) + Application.fontSmall.mapString(" " + GameData.hillModels[selectedMedal]);
    }

    public final void onTouch(PointerEvent ev) {
        super.onTouch(ev);
        if (ev.pressed) {
            return;
        }
        if (ev.x < Application.screenWidth / 2) {
            this.onKey(canvas.getKeyCode(2));
            return;
        }
        this.onKey(canvas.getKeyCode(5));
    }
}
