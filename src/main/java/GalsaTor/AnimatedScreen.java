package GalsaTor;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Base for a full-screen prompt with looping frame animation; a Timer repaints it until either
 * soft key closes it via onYes or onNo.
 */
public abstract class AnimatedScreen {

    private Vector   lines        = new Vector();
    private int      background;

    private String   title;

    private Timer    timer;

    Image[]          frames;
    private Image    currentImage;

    int              frameIndex   = 0;
    boolean          isBackTrack  = false;
    private int      width        = Application.canvas.getWidth();
    private int      height       = Application.canvas.getHeight();

    /**
     * Создаёт анимированный экран: фоновый цвет, заголовок, текст и покадровую
     * анимацию с заданным интервалом.
     *
     * @param framePrefix префикс имени PNG-кадров (к нему добавляются номер кадра и {@code .png})
     * @param frameCount  число кадров
     */
    public AnimatedScreen(String title, String text, int bgColor, String framePrefix, int frameCount, long frameDelay) {
        this.background = bgColor;
        this.title = title;
        // Lines are wrapped to the canvas width at construction; a later width change keeps the
        // old wrapping.
        this.lines = GameUtil.wrapText(text, "+", width, 0);

        // Пытается загрузить нумерованные кадры; при неудаче один резервный кадр «0.png».
        this.frames = new Image[frameCount];
        // Any frame that fails to load drops the whole array to a single fallback frame; if that
        // fails too, frames holds one null slot.
        try {
            for (int i = 0; i < frameCount; i++) {
                this.frames[i] = Image.createImage(framePrefix + i + ".png");
            }
        } catch (Exception e) {
            try {
                this.frames = new Image[1];
                this.frames[0] = Image.createImage(framePrefix + 0 + ".png");
            } catch (Exception e2) {
            }
        }

        this.timer = new Timer();
        // Scheduling starts before the screen is registered, so the first tick can only come after
        // frameDelay has passed.
        this.timer.schedule(new AnimationTask(this), frameDelay, frameDelay);
        Application.canvas.setScreen(this);
    }

    /**
     * Рисует фон, заголовок, строки текста, текущий кадр анимации и нижние soft-key.
     */
    public final void paintScreen(Graphics g) {

        // Screen size is refreshed on every paint so a rotation between ticks is picked up and
        // copied into Application.
        width = Application.screenWidth = Application.canvas.getWidth();
        height = Application.screenHeight = Application.canvas.getHeight();

        if (this.frames != null)
            currentImage = frames[frameIndex];

        g.setColor(background);
        g.fillRect(0, 0, width, height);

        int titleJump = 0;
        BaseScreen.drawText(g, this.title, width >> 1, titleJump, 17, 0);
        int fontHeight = Application.fontSmall.getLineHeight();
        int textHeight = 0;

        for (int i = 0; i < this.lines.size(); i++)
            textHeight += fontHeight;

        // Space left after the text and the frame; half of it goes above the text. Example: height
        // 320, three lines of 20 and a 100-pixel frame give 160, so the text starts at 80.
        int interval = height - textHeight - (currentImage != null ? currentImage.getHeight() : 0);
        int startPosition = titleJump + interval / 2;
        int lineY = 0;
        for (int i = 0; i < this.lines.size(); i++) {
            lineY = startPosition + i * fontHeight;
            BaseScreen.drawText(g, (String) this.lines.elementAt(i), width >> 1, lineY, 17, 0);
        }

        if (currentImage != null) {
            // The frame sits one line below the last text line, so with no lines lineY stays 0 and
            // the frame is drawn at fontHeight.
            g.drawImage(currentImage, width >> 1, lineY + fontHeight, 17);
        }

        String softKeyLeft = Application.texts.getText(OptionsScreen.languageIndex, "ID_YES");
        String softKeyRight = Application.texts.getText(OptionsScreen.languageIndex, "ID_NO");

        // The clip is reset to the whole screen before the soft keys, which sit on the bottom
        // edge.
        g.setClip(0, 0, Application.screenWidth, Application.screenHeight);

        if (softKeyLeft != null) {
            if (!SpriteHud.isLandscape())
                BaseScreen.drawText(g, softKeyLeft, Layout.softKeyMargin, Application.screenHeight, 36, 0);
            else 
                BaseScreen.drawText(g, softKeyLeft, Application.screenWidth - Layout.softKeyMargin, Application.screenHeight, 40, 0);
        }
            

        if (softKeyRight != null) {
            if (!SpriteHud.isLandscape())
                BaseScreen.drawText(g, softKeyRight, Application.screenWidth - Layout.softKeyMargin, Application.screenHeight, 40, 0);
            else 
                BaseScreen.drawText(g, softKeyRight, Application.screenWidth - Layout.softKeyMargin, 0, 24, 0);
        }
            
        Application.canvas.flushGraphics();
    }

    /** Отменяет TimerTask анимации. */
    private void cancelTimer() {

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /** Тап переводится в нажатие одной из двух soft-клавиш. */
    public final void handleTap(int x, int y) {

        // cw is half the width and ch half the height: landscape puts the YES label in the bottom
        // half, portrait in the left half.
        int cw = Application.canvas.getWidth() / 2;
        int ch = Application.canvas.getHeight() / 2;
        if (SpriteHud.isLandscape()) {
            if (y >= ch) { handleKey(Application.softButton1Code); return; }
        } else {
            if (x < cw) { handleKey(Application.softButton1Code); return; }
        }
        handleKey(Application.softButton2Code);
    }

    /** Обрабатывает soft-клавиши: закрывает экран и вызывает {@link #onYes} или {@link #onNo}. */
    protected final void handleKey(int keyCode) {

        // softButton1Code, under the YES label, leads to onYes and softButton2Code to onNo; other
        // keys are ignored and the screen stays open.
        if (Application.softButton1Code == keyCode) {
            // The canvas stops routing input here and the timer is stopped before the callback, so
            // a new screen opened there gets no stray ticks.
            Application.canvas.setScreen(null);
            cancelTimer();
            this.onYes();
        } else if (Application.softButton2Code == keyCode){
            Application.canvas.setScreen(null);
            cancelTimer();
            this.onNo();
        }
    }

    public abstract void onYes();

    public abstract void onNo();
}
