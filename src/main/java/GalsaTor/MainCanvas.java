package GalsaTor;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * {@link GameCanvas} игры: принимает сырые события, рисует кадры, показывает сообщения.
 * <p>
 * Keypad-события складываются во внутреннюю очередь (или передаются текущему {@link AnimatedScreen});
 * тапы на экране обрабатываются так же.
 */
public final class MainCanvas extends GameCanvas {

    /**
     * Static queues are shared by every canvas instance and filled from the UI event thread, and
     * drained by the poll methods.
     */
    private static Vector keyEvents     = new Vector();
    private static Vector pointerEvents = new Vector();

    /**
     * state 3 paints the background, 4 renders the game, 0 to 2 draw nothing.
     */
    public int state = 3;
    public static long frameRate      = 0;
    public static long frameRateTotal = 0;
    public static long frameCount     = 0;
    private static long lastFrameTime = 0;

    private AnimatedScreen screen = null;
    private boolean firstShow = true;
    private Graphics graphics;

    /** Переключает в fullscreen и создаёт {@link Graphics}. */
    public MainCanvas() {

        super(false);
        setFullScreenMode(true);
        Application.screenHeight = getHeight();
        Application.screenWidth = getWidth();
        graphics = getGraphics();
    }

    /** Возвращает общий {@link Graphics}, уже сбросив clip под размер экрана. */
    public final Graphics getGraphics2() {
        graphics.setClip(0, 0, Application.screenWidth, Application.screenHeight);
        return graphics;
    }

    /** Сохраняет значение {@code state} и взводит {@link Application#firstFrame}. */
    public final void setState(int value) {

        state = value;
        Application.firstFrame = true;
    }

    protected final void hideNotify() {

        if (Application.soundManager != null)
            Application.soundManager.pauseMusic();
    }

    protected final void showNotify() {

        if (state == 4)
            GameManager.requestExit();

        // The first showNotify comes at startup and must not resume a pause that never happened.
        if (Application.soundManager != null && !firstShow)
            Application.soundManager.resumeMusic();
        firstShow = false;
    }

    /** Снимает и возвращает следующее keypad-событие, или {@code null}. */
    public static HttpHelper pollKeyEvent() {

        if (keyEvents.size() > 0) {
            HttpHelper e = (HttpHelper) keyEvents.elementAt(0);
            keyEvents.removeElementAt(0);
            return e;
        }
        return null;
    }

    /** Снимает и возвращает следующее тап-событие, или {@code null}. */
    public static PointerEvent pollPointerEvent() {

        if (pointerEvents.size() > 0) {
            PointerEvent e = (PointerEvent) pointerEvents.elementAt(0);
            pointerEvents.removeElementAt(0);
            return e;
        }
        return null;
    }

    /**
     * While an AnimatedScreen is active, key releases go only to it; presses are still queued.
     */
    public final void keyReleased(int keyCode) {

        if (screen != null)
            screen.handleKey(keyCode);
        else
            addKeyEvent(keyCode, false);
    }

    public final void keyPressed(int keyCode) {

        addKeyEvent(keyCode, true);
        DebugOverlay.onKeyCode(keyCode);
    }

    protected final void pointerPressed(int x, int y) { pointerEvents.addElement(new PointerEvent(x, y, true)); }

    protected final void pointerDragged(int x, int y) { pointerEvents.addElement(new PointerEvent(x, y, true)); }

    /**
     * Releases go to the active AnimatedScreen, while presses and drags are always queued.
     */
    protected final void pointerReleased(int x, int y) {
        if (screen != null)
            screen.handleTap(x, y);
        else {
            System.out.println("Inserting command:" + x + "," + y);
            pointerEvents.addElement(new PointerEvent(x, y, false));
        }
    }

    /**
     * Обновляет размеры экрана и счётчики FPS, затем рисует кадр
     * в зависимости от {@link #state}.
     */
    public final void renderFrame() {
        Graphics g = getGraphics2();

        try {
            Application.screenWidth = getWidth();
            Application.screenHeight = getHeight();

            try {
                if (lastFrameTime > 0) {
                    long time = System.currentTimeMillis();
                    long frameTime = time - lastFrameTime;
                    lastFrameTime = time;

                    // Two frames in the same millisecond divide by zero; the empty catch skips the
                    // FPS update and frameCount for that frame.
                    frameRate = 1000L / frameTime;
                    frameRateTotal += frameRate;
                } else
                    lastFrameTime = System.currentTimeMillis();
                
                frameCount++;
            } catch (Exception e) { }

            // Only state 4 draws through the game; no branch flushes, so flushing is left to
            // render.
            switch (this.state) {

                case 0:
                case 1:
                case 2:
                    return;

                case 3:
                    Backdrop.paintBackground(g);
                    return;

                case 4:

                    Application.game.render(g);
                    break;
            }
        } catch (Exception e) {
        }
    }

    /** Делает указанный экран активным AnimatedScreen. */
    public final void setScreen(AnimatedScreen screen) { this.screen = screen; }

    /**
     * Заливает фон, опциональную иконку и однострочное сообщение снизу.
     *
     * @param iconPath путь к картинке (или {@code null})
     * @param bgColor  цвет заливки
     * @param message  нижнее сообщение (или {@code null})
     */
    public final void drawMessage(String iconPath, int bgColor, String message) {
        Graphics g = getGraphics2();

        Image icon = iconPath == null ? null : GameUtil.loadImage(iconPath);
        g.setColor(bgColor);
        g.fillRect(0, 0, getWidth(), getHeight());

        if (icon != null)
            g.drawImage(icon, (getWidth() >> 1), (getHeight() >> 1), 3);
        
        if (message != null)
            BaseScreen.drawText(g, message, (Application.screenWidth >> 1), Application.screenHeight, 33, 0);

        flushGraphics();
    }

    /**
     * Рисует экран загрузки: картинку вверху, многострочное описание на
     * двух третях высоты и внизу полоску, заполненную пропорционально
     * {@code progress}. После вывода ждёт секунду.
     */
    public final void drawProgress(Image userImage, int textColor, String description, float progress) {

        int fontHeight = Application.fontSmall.getLineHeight();

        Vector descriptionLines = GameUtil.wrapText(description, "+", Application.screenWidth, 0);

        Graphics g = getGraphics2();
        // Fill and line colours are packed ARGB ints given as negative numbers.
        g.setColor( -16534531);
        g.fillRect(0, 0, getWidth(), getHeight());

        if (userImage != null) {
            g.drawImage(userImage, getWidth() >> 1, 0, 17);
            g.setColor( -6250336);
            g.drawLine(0, userImage.getHeight(), getWidth(), userImage.getHeight());
        }

        // Description starts two thirds down the screen, e.g. at 213 on a 320-pixel screen.
        int descriptionY = 2 * (getHeight() / 3);
        for (int i = 0; i < descriptionLines.size(); i++)
            BaseScreen.drawText(g, (String) descriptionLines.elementAt(i), (getWidth() >> 1), descriptionY + i * fontHeight, 17, 0);

        int imageHeight = ImageAssets.loadingBarFill.getHeight();

        g.setColor( 0);
        g.fillRect(0, getHeight() - imageHeight - 4, getWidth(), imageHeight + 4);

        // The fill image is stamped once per pixel column, so progress 0.5 on a 240-pixel screen
        // draws 120 copies.
        for (int i = 0; i < (int) (getWidth() * progress); i++)
            g.drawImage(ImageAssets.loadingBarFill, i, getHeight() - 2, 36);

        g.setColor( -6250336);
        g.drawLine(0, getHeight() - imageHeight - 5, getWidth(), getHeight() - imageHeight - 5);

        this.flushGraphics();
        try {
            // Every call blocks the caller for one second, so a loop of progress updates takes at
            // least one second per step.
            Thread.sleep(1000);
        } catch (Exception e) {
            return;
        }
    }

    private void addKeyEvent(int keyCode, boolean pressed) {

        keyEvents.addElement(new HttpHelper(this, keyCode, pressed));
    }

    /** Отбрасывает все накопленные события указателя. */
    public static void clearPointerEvents() { pointerEvents.removeAllElements(); }

    /** Сохраняет текущую игру, игнорируя любые ошибки. */
    public static void saveGame() {

        try {
            // Any missing link in the chain throws and is ignored.
            Application.getGame().session.player.save();
        } catch (Exception e) {
        }
    }
}
