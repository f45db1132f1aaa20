/*
 * Runs a session on one track: the constructor picks random weather, loads the save when asked,
 * and builds the scene and camera while drawing a progress bar. After that the caller drives it
 * every frame, with update() feeding input and advancing the simulation and render() drawing the
 * frame. One GameState at a time receives key, pointer, update and paint calls, and setState()
 * swaps it. Input queues, the camera and the static held-direction flags are shared with other
 * classes. requestExit() stops updates until clearExitRequest() is called.
 */
package GalsaTor;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Background;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.rms.RecordStore;

public final class GameManager {
    private GameState currentState;
    private SceneRenderer track;
    public QueueOps session;
    private boolean exitRequested;
    /**
     * Number of simulation steps per update() call; the loop compares the step counter against it,
     * so the value 1 gives one step per frame.
     */
    private static float timeScale;
    public static float cameraX;
    public static float cameraY;
    public static float cameraZ;
    public static float cameraAngle;
    public static double accumulatorA;
    public static double accumulatorB;
    public static double accumulatorC;
    public static double accumulatorD;
    public static float lastDelta;
    /**
     * Direction flags set from touch positions in update() and cleared together on any pointer
     * release.
     */
    public static boolean upHeld;
    public static boolean downHeld;
    public static boolean leftHeld;
    public static boolean rightHeld;
    public boolean running;
    public int temperature;
    public int windSpeed;
    private Random random;

    static {
        new Background();
        GameManager.timeScale = 1;
        GameManager.cameraX = 0;
        GameManager.cameraY = 0;
        GameManager.cameraZ = 0;
        GameManager.cameraAngle = 0;
        GameManager.accumulatorA = 0;
        GameManager.accumulatorB = 0;
        GameManager.accumulatorC = 0;
        GameManager.accumulatorD = 0;
        GameManager.lastDelta = 0;
        GameManager.leftHeld = false;
        GameManager.rightHeld = false;
        GameManager.upHeld = false;
        GameManager.downHeld = false;
    }

    /**
     * A trackId of -1 resumes the saved game: the player data is loaded and the track comes from
     * its stage index. Any exception while building the scene is printed and swallowed, so track
     * can stay null; update() and render() check for that.
     */
    public GameManager(int trackId) {
        super();
        this.currentState = null;
        this.track = null;
        this.exitRequested = false;
        this.running = false;
        this.temperature = 0;
        this.windSpeed = 0;
        this.random = new Random();
        this.session = new QueueOps();
        this.running = true;
        // temperature is in -15..4, windSpeed in 0..2.
        this.temperature = this.random.nextInt(20) - 15;
        this.windSpeed = this.random.nextInt(3);
        if(trackId == -1) {
            this.session.player = GameData.load();
            trackId = this.session.player.series.stageIndex;
        }

        // The progress fraction rises from 0.3 to 0.6 to 0.9 as the scene, the camera and the
        // track reset finish.
        Application.canvas.drawProgress(ImageAssets.topBackground, -16534531, Application.getLoadingHint(), 0.3F);
        try {
            this.track = new SceneRenderer();
            CameraController.createCamera();
            Application.canvas.drawProgress(ImageAssets.topBackground, -16534531, Application.getLoadingHint(), 0.6F);
            CameraController.setStep(0);
            TrackManager.trackIndex = trackId;
            this.track.reset(trackId);
            Application.canvas.drawProgress(ImageAssets.topBackground, -16534531, Application.getLoadingHint(), 0.9F);
        }
        catch(Exception exception) {
            exception.printStackTrace();
        }

        return;
    }

    /**
     * The old state's exit() runs before the new state's enter(), and the field is assigned only
     * after enter() returns, so the old state stays current if enter() throws.
     */
    public final void setState(GameState state) {
        if(this.currentState != null) {
            this.currentState.exit();
        }

        state.enter();
        this.currentState = state;
    }

    /**
     * Resets the scene to another track and clears any overlay screen so that play input reaches
     * the game state again.
     */
    public final void startLevel(int trackId) {
        try {
            TrackManager.trackIndex = trackId;
            this.track.reset(trackId);
            Application.getScreenManager().setScreen(null);
        }
        catch(Exception exception) {
            exception.printStackTrace();
        }

        return;
    }

    public final void clearExitRequest() {
        this.exitRequested = false;
        return;
    }

    public final boolean isExitRequested() {
        return this.exitRequested;
    }

    /**
     * Returns false only while an exit is requested, and true otherwise, including when stepping
     * is switched off. Key events go first, then pointer events, then the simulation steps, so
     * states see this frame's input before update2() runs.
     */
    public final boolean update(float delta) {
        if(this.exitRequested) {
            return false;
        }

        // With gameStepEnabled false input is left queued and no simulation step runs.
        if(!DebugOverlay.gameStepEnabled) {
            return true;
        }

        HttpHelper keyEvent = null;
        try {
            // Each queued event is sent to onKeyPress or onKeyRelease by its pressed flag. Events
            // are consumed and dropped while no state is set.
            while((keyEvent = MainCanvas.pollKeyEvent()) != null) {
                if(!keyEvent.pressed) {
                    if(this.currentState == null) {
                        continue;
                    }

                    this.currentState.onKeyRelease(keyEvent.keyCode);
                    continue;
                }

                if(this.currentState == null) {
                    continue;
                }

                this.currentState.onKeyPress(keyEvent.keyCode);
            }
        }
        catch(Exception exception) {
        }

        PointerEvent pointerEvent = null;
        try {
            while((pointerEvent = MainCanvas.pollPointerEvent()) != null) {
                // While an overlay screen is shown, pointer events go only to the screen manager
                // and the held-direction flags are left unchanged.
                if(Application.screenManager.getScreen() == null) {
                    if(this.currentState != null) {
                        System.out.println("Command send to game state");
                        this.currentState.onPointer(pointerEvent);
                    }

                    // A release clears all held directions.
                    if(!pointerEvent.pressed) {
                        GameManager.downHeld = false;
                        GameManager.upHeld = false;
                        GameManager.rightHeld = false;
                        GameManager.leftHeld = false;
                        continue;
                    }

                    // Map the touch position to screen halves.
                    int width = Application.screenWidth;
                    // Top half sets up and bottom half down; left half sets left and right half
                    // right.
                    if(pointerEvent.y < Application.screenHeight / 2) {
                        GameManager.upHeld = true;
                    }
                    else {
                        GameManager.downHeld = true;
                    }

                    if(pointerEvent.x < width / 2) {
                        GameManager.leftHeld = true;
                        continue;
                    }

                    GameManager.rightHeld = true;
                    continue;
                }

                Application.screenManager.handleEvent(pointerEvent);
            }
        }
        catch(Exception exception) {
        }

        int step;
        // The camera frame scale is set and the camera updated after each track step, so a camera
        // step follows every simulation step.
        for(step = 0; step < GameManager.timeScale; ++step) {
            if(this.track != null) {
                this.track.update(delta);
            }

            CameraController.setFrameScale(delta);
            if(this.currentState != null) {
                this.currentState.update2(delta);
                CameraController.updateCamera();
            }
        }

        return true;
    }

    /**
     * Also opens the pause menu, and it sets the flag on the shared Application.game instance
     * rather than on any particular manager.
     */
    public static void requestExit() {
        Application.game.exitRequested = true;
        Application.getScreenManager().setScreen(new PauseMenu());
        return;
    }

    /**
     * The store is opened with createIfNecessary false, so a missing store throws, lands in the
     * catch, and yields false.
     */
    public static boolean hasSavedGame() {
        boolean hasSave = false;
        try {
            RecordStore store = RecordStore.openRecordStore("GameState", false);
            if(store != null && store.getNumRecords() != 0) {
                hasSave = true;
            }

            store.closeRecordStore();
        }
        catch(Exception exception) {
        }

        return hasSave;
    }

    /**
     * Failures are ignored, including the case where the store does not exist.
     */
    public static void deleteSavedGame() {
        try {
            RecordStore.deleteRecordStore("GameState");
        }
        catch(Exception exception) {
        }

        return;
    }

    /**
     * The camera is set before the target is bound. releaseTarget() must come before the plain 2D
     * drawing on the same Graphics. Layers go 3D scene, 2D scene, state HUD, overlay screen, then
     * debug overlay, so each later layer draws over the earlier ones.
     */
    public final void render(Graphics graphics) {
        try {
            Graphics3D graphics3D = Graphics3D.getInstance();
            graphics3D.setCamera(CameraController.getCamera(), CameraController.getTransform());
            // The second argument turns on depth buffering for the 3D pass, and the hint value of
            // 0 requests no extra rendering hints.
            graphics3D.bindTarget(graphics, true, 0);
            if(this.track != null) {
                SceneRenderer.render3D(graphics3D);
            }

            graphics3D.releaseTarget();
            if(this.track != null) {
                SceneRenderer.render2D(graphics);
            }

            if(this.currentState != null) {
                this.currentState.paint2(graphics);
            }

            Application.getScreenManager().paint(graphics);
            DebugOverlay.drawOverlay(graphics);
        }
        catch(Exception exception) {
        }

        return;
    }
}
