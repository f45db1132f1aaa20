/*
 * Shows the best score, record holder and flag for one of 16 hills at a time. Left and right keys
 * or taps step through the hills with wraparound. Each step reloads the strings and the flag in
 * updateHill, and paintContent then draws them.
 */
package GalsaTor;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Экран рекордов по холмам: листание 16 холмов и просмотр лучшего результата.
 * Данные {@link BestResults}; страна холма — по флагу.
 */
public final class BestResultsScreen extends BaseScreen {

    private int hillIndex = 0;

    private String  hillText, holderText;
    private Image   hillImage;

    /** Задаёт кнопки и заголовок, сразу заполняет данные для первого холма. */
    public BestResultsScreen() {

        setButtonImages(null, ImageAssets.softBack);
        setBottomBar(new BottomBar(Application.texts.getText(OptionsScreen.languageIndex, "ID_BEST_JUMPS")));
        // Fills hillText, holderText and hillImage, so they are set before the first paint.
        updateHill();
    }

    public final void paintContent(Graphics g) {
        // One sixteenth of the width: the hill caption sits at 2/16 and the arrow icon at 13/16,
        // the same split that onTouch uses.
        int left = Application.screenWidth / 16;
        BaseScreen.stringWidth(Application.texts.getText(OptionsScreen.languageIndex, "ID_TRACK_NAME"), 0);
        int imgY = Application.screenHeight - 28;
        int sigW = ImageAssets.textBoxBackground.getWidth();
        // Tiles the box background only as many whole times as fit: a width of 240 with a 50-pixel
        // tile gives 4 tiles covering 200 pixels.
        int sC = Application.screenWidth / sigW;
        for (int i = 0; i < sC; i++) {
            g.drawImage(ImageAssets.textBoxBackground, i * sigW, imgY, 36);
        }
        int txtH = Layout.getOffset();
        int y = originY + txtH;
        int xC = left * 2;
        BaseScreen.drawText(g, Application.texts.getText(OptionsScreen.languageIndex, "JUMPING_HILL"), xC, y, 6, 0);
        // Alternates the two arrow frames as the whole part of animTime goes odd and even.
        g.drawImage(ImageAssets.lapArrows[(int) animTime % 2], left * 13, y, 6);
        y += Application.fontSmall.getLineHeight();
        BaseScreen.drawText(g, Application.fontSmall.mapString(GameData.hillNames[hillIndex] + " " + GameData.hillModels[hillIndex]), Application.screenWidth / 2, y, 3, 0);
        y += Application.fontSmall.getLineHeight();
        g.drawImage(ImageAssets.lineImage, Application.screenWidth >> 1, y, 3);
        int fontH = Application.fontSmall.getLineHeight();
        y += fontH / 4;
        // The record and holder lines start at the left edge, one and two line heights below the
        // separator, anchored top-left.
        int left1 = 0,
                        right1 = y + fontH;
        int left2 = 0,
                        right2 = y + fontH * 2;
        BaseScreen.drawText(g, hillText, left1, right1, 20, 0);
        BaseScreen.drawText(g, holderText, left2, right2, 20, 0);
        // The flag is drawn centred over the countryHill image, at the height of the soft-button
        // image above the bottom edge.
        g.drawImage(ImageAssets.countryHill, Application.screenWidth / 2, Application.screenHeight - ImageAssets.softBack.getHeight(), 3);
        g.drawImage(hillImage, Application.screenWidth / 2, Application.screenHeight - ImageAssets.softBack.getHeight(), 3);
    }

    /** Ничего не делает. */
    protected final void onKeyAction(int keyCode) { }

    /** Ничего не делает. */
    public final void resetLayout() { }

    /** Возврат к {@link AchievementsMenu}. */
    protected final void onCancel() { Application.getScreenManager().setScreen(new AchievementsMenu()); }

    /** Листание холмов, обновление имени/рекорда/флага. */
    protected final void onKey(int keyCode) {

        switch (canvas.getGameAction(keyCode)) {

        case Canvas.LEFT:
            hillIndex--;
            break;

        case Canvas.RIGHT:
            hillIndex++;
            break;
        }
        // Wraps around the 16 hills: LEFT at 0 gives -1 and then 15, and RIGHT at 15 gives 16 and
        // then 0. Other keys leave the index unchanged but still reload the data.
        if (hillIndex < 0)
            hillIndex = 15;

        if (hillIndex == 16)
            hillIndex = 0;
        updateHill();
    }

    /** Обновляет строки рекорда, имя рекордсмена и флаг для текущего холма. */
    private void updateHill() {

        hillText = Application.texts.getText(OptionsScreen.languageIndex, "BEST_RESULTS_HILL") + Application.fontSmall.mapString(" " + BestResults.bestScores[hillIndex]);
        holderText = Application.texts.getText(OptionsScreen.languageIndex, "BEST_RESULTS_HOLDER") + Application.fontSmall.mapString(" ") + BestResults.bestNames[hillIndex];
        // countryIndices maps the hill to a country, and countryFlags gives that country's flag
        // path.
        hillImage = GameUtil.loadImage(GameData.countryFlags[GameData.countryIndices[hillIndex]]);
    }

    /** Отпускание касания левее 13/16 ширины листает влево, иначе вправо. */
    public final void onTouch(PointerEvent event) {
        super.onTouch(event);
        // Only releases change the hill; presses go no further than the base handler. The x split
        // becomes a LEFT or RIGHT key code, so taps take the same path as keys.
        if (!event.pressed) {
            if (event.x < 13 * Application.screenWidth / 16)
                onKey( canvas.getKeyCode(Canvas.LEFT));
            else
                onKey( canvas.getKeyCode(Canvas.RIGHT));
        }
    }
    protected final void onSelect() { }
}
