/*
 * Acts as the MIDlet entry point and holds, in static fields, the canvas, screen manager, game,
 * texts and fonts that the rest of the program reaches through this class. On the first startApp
 * it loads options, fonts and texts and starts a splash timer. initResources then loads sounds,
 * images, properties, records and achievements, and starts a thread that runs run(). Each pass of
 * that loop does one of three things: it animates the menu backdrop when the canvas state is 3, or
 * it advances the game in fixed time steps, or it updates the screen manager while the game has an
 * exit request. Clearing the running flag ends the loop, which then saves data and destroys the
 * MIDlet.
 */
package GalsaTor;

import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

public class Application extends MIDlet implements Runnable {

    /**
     * Filled from the MIDlet-Version property in initResources, with "1.0.0" used when the
     * property is absent.
     */
    public static String appVersion = "";
    /**
     * Bound for hintIndex, so random.nextInt picks a hint from 0 to 3.
     */
    private static int randomLimit = 4;
    public static AchievementsScreen achievements = null;
    /**
     * startApp runs its one-time setup only while this is true, because startApp can be called
     * again after pauseApp.
     */
    private boolean firstStart = true;
    /**
     * Set by pauseApp and cleared by startApp; while it is true the loop stops advancing the game
     * and discards elapsed time.
     */
    private boolean paused = false;
    private static Random random = new Random();
    public static int snowCount = 100;
    public static int snowSize = 1;
    private static int hintIndex = 0;
    /**
     * When set, the next loop pass resets the timing so that its elapsed time is 0 and the game
     * does not receive one large time jump.
     */
    public static boolean firstFrame = true;
    public static boolean debugMode = false;
    /**
     * Volatile because clearRunningFlag may clear it from a thread other than the loop thread,
     * which reads it on every pass.
     */
    private volatile boolean running = false;
    public static int screenWidth;
    public static int screenHeight;
    public static BitmapFont fontSmall = null;
    public static BitmapFont fontMedium = null;
    public static BitmapFont fontLarge = null;
    public static TextBundle texts = null;
    /**
     * Set by the constructor and read by clearRunningFlag; run sets it to null after shutdown.
     */
    public static Application instance;
    public static GameManager game;
    public static Backdrop backdrop;
    public static MainCanvas canvas = new MainCanvas();
    public static ScreenManager screenManager = new ScreenManager();
    public static BestResults bestResults;
    public static boolean multilanguage;
    /**
     * Key codes of the two soft buttons, taken from the application properties with defaults of -6
     * and -7.
     */
    public static int softButton1Code = 0;
    public static int softButton2Code = 0;
    public static SoundManager soundManager = new SoundManager();
    /**
     * Wall-clock time of the previous loop pass, used to compute each pass's elapsed milliseconds.
     */
    private long lastTimeMillis;
    /**
     * Milliseconds not yet passed to game.update; the loop drains it to zero on every game pass.
     */
    private long frameAccumulator;

    public static Application getInstance() {
        return instance;
    }

    public static GameManager getGame() {
        return game;
    }

    public Application() {
        instance = this;
    }

    public static ScreenManager getScreenManager() {
        return screenManager;
    }

    /**
     * Builds a key such as "ID_LOADING_HINT_2" from the current hintIndex and looks it up in the
     * current language, so texts must already be loaded by startApp.
     */
    public static String getLoadingHint() {
        return texts.getText(OptionsScreen.languageIndex, new StringBuffer().append("ID_LOADING_HINT_").append(hintIndex).toString());
    }

    /**
     * Clears the current screen, shows the loading progress at 0.1, and then chooses the game. In
     * mode 3, the first call creates a game on hill 0, and later calls keep the same game and
     * continue on the hill of the current round. Any other mode always creates a new game for the
     * selected hill.
     */
    public final void startGame() {
        screenManager.setScreen(null);
        canvas.setState(4);
        canvas.drawProgress(ImageAssets.topBackground, -16534531, getLoadingHint(), 0.1F);
        if (MainMenu.selectedMode == 3) {
            if (game == null) {
                System.out.println("Option1");
                game = new GameManager(0);
                // Clears any exit request on the new game, so that the loop runs game.update
                // instead of the screen-manager branch.
                game.clearExitRequest();
                game.setState(new GameTypeScreen(0));
            } else {
                System.out.println("Option2");
                // Reads the hill of the current championship round, so the round must be in range
                // of roundSteps.
                int hill = game.session.player.serieData.roundSteps[game.session.player.serieData.round];
                game.setState(new GameTypeScreen(hill));
            }
        } else {
            System.out.println("Option3");
            game = new GameManager(HillSelectScreen.selectedHill);
            game.clearExitRequest();
            game.setState(new GameTypeScreen(HillSelectScreen.selectedHill));
        }
    }

    public final void loadSavedGame() {
        screenManager.setScreen(null);
        // Passes -1 rather than a hill index, and sets no game state here.
        game = new GameManager(-1);
    }

    public final void showCanvas() {
        Display.getDisplay(this).setCurrent(canvas);
    }

    /**
     * Picks a fresh loading hint, shows the hill screen, saves through MainCanvas.saveGame, and
     * sets state 3 so that the loop renders the menu backdrop.
     */
    public static void startNewRace() {
        hintIndex = random.nextInt(randomLimit);
        screenManager.setCanvas(canvas);
        screenManager.setScreen(new HillScreen());
        MainCanvas.saveGame();
        canvas.setState(3);
    }

    public static void startMenu() {
        hintIndex = random.nextInt(randomLimit);
        screenManager.setCanvas(canvas);
        screenManager.setScreen(new MainMenuScreen());
        canvas.setState(3);
    }

    public final void showSplash() {
        new ConfirmCommand(texts.getText(OptionsScreen.languageIndex, "GAME_TITLE"), texts.getText(OptionsScreen.languageIndex, "SPLASH_ENABLESOUND"), 0, "/sndTube", 4, 100L, this);
    }

    /**
     * Loads all assets and properties, builds the main menu, records and achievements, and stores
     * the screen size before the backdrop is created. The timing fields and the running flag are
     * set before the thread starts, so the first pass measures its time from a valid
     * lastTimeMillis.
     */
    public final void initResources() {
        canvas.drawMessage("/splash.png", -5323541, texts.getText(OptionsScreen.languageIndex, "ID_GAME_LOADING"));
        soundManager.checkMixingSupport();
        soundManager.onEvent(0, null);
        ImageAssets.loadImages();
        SceneRenderer.loadJumper();
        GameImages.loadImages();
        appVersion = this.getStringProperty("MIDlet-Version", "1.0.0");

        this.getBooleanProperty("EnableShadows", false);
        multilanguage = this.getBooleanProperty("EnableMultilanguage", true);
        softButton1Code = this.getIntProperty("SoftButton1_Code", -6);
        softButton2Code = this.getIntProperty("SoftButton2_Code", -7);

        screenManager.setCanvas(canvas);
        screenManager.setScreen(new MainMenuScreen());
        bestResults = new BestResults();
        // Sets the default records first, and loadBest then reads the stored records.
        BestResults.resetDefaults();
        BestResults.loadBest();
        achievements = new AchievementsScreen();
        achievements.load();
        screenWidth = canvas.getWidth();
        screenHeight = canvas.getHeight();
        backdrop = new Backdrop();
        this.lastTimeMillis = System.currentTimeMillis();
        this.frameAccumulator = 0L;
        this.running = true;
        (new Thread(this)).start();
    }

    /**
     * The first call loads the fonts, the soft-key codes and the options, with saved values
     * applied over the defaults. A saved language index of -1 falls back to 1. The first call also
     * loads the texts and sets the default player name. Every call clears paused, which lets the
     * loop resume.
     */
    public void startApp() {
        if (firstStart) {
            fontSmall = BitmapFont.load(Layout.smallFontData);
            fontLarge = BitmapFont.load(Layout.largeFontData);
            softButton1Code = this.getIntProperty("SoftButton1_Code", -6);
            softButton2Code = this.getIntProperty("SoftButton2_Code", -7);
            OptionsScreen.loadDefaults();
            OptionsScreen.loadConfig();
            if (OptionsScreen.languageIndex == -1) {
                OptionsScreen.languageIndex = 1;
            }

            // Loaded after the language index is settled, because the bundle is loaded for that
            // index.
            texts = TextBundle.load("/gameTexts.EEE", OptionsScreen.languageIndex);
            new SplashTimer();
            Display.getDisplay(this).setCurrent(canvas);
            if (PlayerNameScreen.playerName == null) {
                PlayerNameScreen.playerName = texts.getText(OptionsScreen.languageIndex, "EDIT_PLAYERS_DEFAULT_PLAYER");
            }

            firstStart = false;
        }

        this.paused = false;
    }

    /**
     * Each query also accepts the touch flag of the same direction.
     */
    public static boolean isLeftHeld() {
        return (canvas.getKeyStates() & GameCanvas.LEFT_PRESSED) != 0 || GameManager.leftHeld;
    }

    public static boolean isRightHeld() {
        return (canvas.getKeyStates() & GameCanvas.RIGHT_PRESSED) != 0 || GameManager.rightHeld;
    }

    public static boolean isUpHeld() {
        return (canvas.getKeyStates() & GameCanvas.UP_PRESSED) != 0 || GameManager.upHeld;
    }

    public static boolean isDownHeld() {
        return (canvas.getKeyStates() & GameCanvas.DOWN_PRESSED) != 0 || GameManager.downHeld;
    }

    /**
     * A value other than exactly "true", such as "TRUE", gives false; a missing property gives the
     * default.
     */
    public final boolean getBooleanProperty(String name, boolean defaultValue) {
        String value;
        return (value = this.readProperty(name)) == null ? defaultValue : value.compareTo("true") == 0;
    }

    /**
     * A present but non-numeric value makes Integer.parseInt throw NumberFormatException, which
     * this method does not catch.
     */
    public final int getIntProperty(String name, int defaultValue) {
        String value;
        return (value = this.readProperty(name)) == null ? defaultValue : Integer.parseInt(value);
    }

    public final String getStringProperty(String name, String defaultValue) {
        String value;
        return (value = this.readProperty(name)) == null ? defaultValue : value;
    }

    /**
     * Turns any exception from getAppProperty into null, so the typed getters return their
     * defaults.
     */
    private String readProperty(String name) {
        try {
            return super.getAppProperty(name);
        } catch (Exception e) {
            return null;
        }
    }

    public void pauseApp() {
        this.paused = true;
    }

    /**
     * Stops sound effects and saves options, best results and achievements; run calls it once the
     * loop ends.
     */
    public void destroyApp(boolean unconditional) {
        if (soundManager != null) {
            soundManager.stopAllSfx();
        }

        OptionsScreen.saveConfig();
        BestResults.saveBest();
        // Achievements exist once initResources has run.
        if (achievements != null) {
            achievements.save();
        }
    }

    /**
     * Only ends the loop; the loop thread then performs destroyApp and notifyDestroyed after its
     * current pass. Requires that instance is set.
     */
    public static void clearRunningFlag() {
        instance.running = false;
    }

    @Override
    public void run() {
        try {
            while (running) {
                long now;
                long elapsed;
                // On the first frame, lastTimeMillis is set to the current time before elapsed is
                // computed, so elapsed is 0.
                if (firstFrame) {
                    firstFrame = false;
                    frameAccumulator = 0L;
                    long currentTime = System.currentTimeMillis();
                    lastTimeMillis = currentTime;
                    now = currentTime;
                    elapsed = currentTime - lastTimeMillis;
                } else {
                    elapsed = (now = System.currentTimeMillis()) - lastTimeMillis;
                }

                frameAccumulator += elapsed;
                lastTimeMillis = now;

                boolean dirty = false;
                if (canvas.state == 3) {
                    // Elapsed time is converted to seconds, so for example 40 ms becomes 0.04.
                    Backdrop.updateScene((float)elapsed / 1000.0F);
                    canvas.renderFrame();
                    canvas.flushGraphics();
                } else if (!paused && canvas.isShown()) {
                    if (!game.isExitRequested()) {
                        // advance the game in fixed steps of at most 150 ms
                        while (frameAccumulator > 150L) {
                            frameAccumulator -= 150L;
                            dirty |= game.update(0.15F);
                        }

                        if (frameAccumulator > 0L) {
                            dirty |= game.update((float)frameAccumulator / 1000.0F);
                            frameAccumulator = 0L;
                        }

                        // Repaints only when an update of this pass reports a change.
                        if (dirty) {
                            canvas.renderFrame();
                            canvas.flushGraphics();
                        }
                    } else {
                        // While the game has an exit request, the accumulated time is dropped so
                        // the game does not catch up on it when resumed; the screen manager still
                        // gets this pass's elapsed time.
                        lastTimeMillis = System.currentTimeMillis();
                        frameAccumulator = 0L;
                        screenManager.update((float)elapsed / 1000.0F);
                        canvas.renderFrame();
                        canvas.flushGraphics();
                    }
                } else {
                    // Paused or hidden: time is discarded here so the game does not jump forward
                    // when it is shown again.
                    lastTimeMillis = System.currentTimeMillis();
                    frameAccumulator = 0L;
                }
            }

            // Reached once running is false, after which the MIDlet saves, destroys itself and
            // clears instance.
            instance.destroyApp(true);
            instance.notifyDestroyed();
            instance = null;
        } catch (Exception e) {
        }

    }
}
