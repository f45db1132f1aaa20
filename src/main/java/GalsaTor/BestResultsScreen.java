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
        updateHill();
    }

    public final void paintContent(Graphics g) {
        // The screen is split into 16 columns; the label starts at column 2 and the arrows sit at
        // column 13.
        int left = Application.screenWidth / 16;
        BaseScreen.stringWidth(Application.texts.getText(OptionsScreen.languageIndex, "ID_TRACK_NAME"), 0);
        int imgY = Application.screenHeight - 28;
        int tileWidth = ImageAssets.textBoxBackground.getWidth();
        int tileCount = Application.screenWidth / tileWidth;
        for (int i = 0; i < tileCount; i++) {
            g.drawImage(ImageAssets.textBoxBackground, i * tileWidth, imgY, Graphics.BOTTOM | Graphics.LEFT);
        }
        int txtH = Layout.getOffset();
        int y = originY + txtH;
        int labelX = left * 2;
        BaseScreen.drawText(g, Application.texts.getText(OptionsScreen.languageIndex, "JUMPING_HILL"), labelX, y, Graphics.VCENTER | Graphics.LEFT, 0);
        // The arrow image switches between two frames as animTime goes up.
        g.drawImage(ImageAssets.lapArrows[(int) animTime % 2], left * 13, y, Graphics.VCENTER | Graphics.LEFT);
        y += Application.fontSmall.getLineHeight();
        BaseScreen.drawText(g, Application.fontSmall.mapString(GameData.hillNames[hillIndex] + " " + GameData.hillModels[hillIndex]), Application.screenWidth / 2, y, Graphics.VCENTER | Graphics.HCENTER, 0);
        y += Application.fontSmall.getLineHeight();
        g.drawImage(ImageAssets.lineImage, Application.screenWidth >> 1, y, Graphics.VCENTER | Graphics.HCENTER);
        int fontH = Application.fontSmall.getLineHeight();
        y += fontH / 4;
        int hillX = 0,
                        hillY = y + fontH;
        int holderX = 0,
                        holderY = y + fontH * 2;
        BaseScreen.drawText(g, hillText, hillX, hillY, Graphics.TOP | Graphics.LEFT, 0);
        BaseScreen.drawText(g, holderText, holderX, holderY, Graphics.TOP | Graphics.LEFT, 0);
        // The flag is drawn on top of countryHill at the same centre, just above the soft-key row.
        g.drawImage(ImageAssets.countryHill, Application.screenWidth / 2, Application.screenHeight - ImageAssets.softBack.getHeight(), Graphics.VCENTER | Graphics.HCENTER);
        g.drawImage(hillImage, Application.screenWidth / 2, Application.screenHeight - ImageAssets.softBack.getHeight(), Graphics.VCENTER | Graphics.HCENTER);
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
        // Wraps through the 16 hills in both directions, 0..15.
        if (hillIndex < 0)
            hillIndex = 15;

        if (hillIndex == 16)
            hillIndex = 0;
        // Runs after every key, not just LEFT and RIGHT, so the flag image is reloaded each time.
        updateHill();
    }

    /** Обновляет строки рекорда, имя рекордсмена и флаг для текущего холма. */
    private void updateHill() {

        hillText = Application.texts.getText(OptionsScreen.languageIndex, "BEST_RESULTS_HILL") + Application.fontSmall.mapString(" " + BestResults.bestScores[hillIndex]);
        holderText = Application.texts.getText(OptionsScreen.languageIndex, "BEST_RESULTS_HOLDER") + Application.fontSmall.mapString(" ") + BestResults.bestNames[hillIndex];
        hillImage = GameUtil.loadImage(GameData.countryFlags[GameData.countryIndices[hillIndex]]);
    }

    /** Отпускание касания левее 13/16 ширины листает влево, иначе вправо. */
    public final void onTouch(PointerEvent event) {
        super.onTouch(event);
        if (!event.pressed) {
            // With a 240-pixel width the split is at 195.
            if (event.x < 13 * Application.screenWidth / 16)
                onKey( canvas.getKeyCode(Canvas.LEFT));
            else
                onKey( canvas.getKeyCode(Canvas.RIGHT));
        }
    }
    protected final void onSelect() { }
}
