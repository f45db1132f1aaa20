/*
 * Holds the shared scene state in statics (jumper model, sky background, snow and wind indicator)
 * and draws each frame in two passes. reset loads a track, sets the sky colour and creates the
 * snow once. render3D updates and draws the flashes, world and jumper through M3G, and render2D
 * then paints the snow, wind indicator and exit overlay with LCDUI. loadJumper and reset must run
 * before rendering, because both passes use the jumper and snow without null checks.
 */
package GalsaTor;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Background;
import javax.microedition.m3g.Fog;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.RayIntersection;

// 3D and 2D scene rendering...
public final class SceneRenderer {

    private static Image background2D = null;
    private static Background backgroundObject;
    private static JumperModel jumper;
    private static Random random;
    public static boolean enabled;
    private float elapsedTime;
    private int viewX;
    private int viewY;
    private static float timeScale;
    private static SnowParticles snow;
    private static SpeedIndicator windIndicator;

    static {
        SceneRenderer.backgroundObject = new Background();
        SceneRenderer.jumper = null;
        SceneRenderer.random = new Random();
        SceneRenderer.enabled = true;
        new Fog();
        SceneRenderer.timeScale = 10.0f;
        SceneRenderer.snow = null;
        // The indicator exists from class load, so update and render2D work before reset builds
        // one from game data.
        SceneRenderer.windIndicator = new SpeedIndicator(123, 10);
    }

    public SceneRenderer() {
        new RayIntersection();
        this.elapsedTime = 0.0f;
        this.viewX = 0;
        this.viewY = 0;
    }

    public static JumperModel getJumper() {
        return SceneRenderer.jumper;
    }

    /**
     * Needs a loaded jumper and a current track; throws if either is missing.
     */
    public static void setJumperPosition(final float x, final float y) {
        SceneRenderer.jumper.setPosition(x, y, TrackManager.currentTrack.height);
    }

    /**
     * Returns false and logs if loading fails, leaving the previous jumper in place.
     */
    public static boolean loadJumper() {
        boolean loaded = false;
        try {
            (SceneRenderer.jumper = new JumperModel()).loadModel();
            loaded = true;
        }
        catch (Exception ex) {
            Logger.log(1, "Loading environment static resources failed!");
        }
        return loaded;
    }

    public final void reset(final int trackIndex) {
        TrackManager.loadTrack(trackIndex, 0, 0);
        // With no image set, the background clears to the track's sky colour alone.
        SceneRenderer.backgroundObject.setImage(null);
        SceneRenderer.backgroundObject.setColor(TrackManager.currentTrack.skyColor);
        // Snow is created once and kept across later resets.
        if (SceneRenderer.snow == null) {
            (SceneRenderer.snow = new SnowParticles()).initialize(Application.snowCount, Application.snowSize);
        }
        if (Application.getGame() != null) {
            // Each reset picks a random wind direction from 0 to 359 and uses the game's current
            // wind speed; with no game, the previous indicator stays.
            SceneRenderer.windIndicator = new SpeedIndicator(SceneRenderer.random.nextInt(360), Application.getGame().windSpeed);
        }
    }

    public final void update(final float dt) {
        SceneRenderer.windIndicator.update(dt);
        // elapsedTime runs at ten times real time only in camera steps 0 and 6, and goes back to
        // zero in any other step.
        switch (CameraController.getStep()) {
            case 0:
            case 6:
                this.elapsedTime += dt * SceneRenderer.timeScale;
                break;
            default:
                this.elapsedTime = 0.0f;
                break;
        }
    }

    /**
     * Order matters: clear the background, render the world, then track extras and the jumper
     * on top.
     */
    public static void render3D(final Graphics3D g3d) {
        if (OptionsScreen.gfxEnabled) {
            TrackManager.flashEffect.updateParticles();
        }
        g3d.setViewport(0, 0, Application.screenWidth, Application.screenHeight);
        SceneRenderer.jumper.showAll();
        if (OptionsScreen.gfxEnabled && Application.getGame().running) {
            SceneRenderer.snow.move();
        }
        // When enabled is false the colour buffer is not cleared, so the previous frame shows
        // wherever the world draws nothing.
        SceneRenderer.backgroundObject.setColorClearEnable(SceneRenderer.enabled);
        g3d.clear(SceneRenderer.backgroundObject);
        g3d.render(TrackManager.sceneWorld, null);
        if (OptionsScreen.gfxEnabled) {
            TrackManager.flashEffect.renderParticles(g3d);
        }
        SceneRenderer.jumper.render(g3d);
    }

    public static void render2D(final Graphics g) {
        if (Application.getGame().running && OptionsScreen.gfxEnabled) {
            SceneRenderer.snow.render(g);
        }

        SceneRenderer.windIndicator.paint(g);
        if (Application.getGame().isExitRequested()) {
            // darken the screen with scanlines and cover the bottom strip
            g.setColor(0);
            // Black lines cover every other row, and the bottom 23 pixels are then filled solid.
            for (int y = 0; y < Application.screenHeight; y += 2) {
                g.drawLine(0, y, Application.screenWidth, y);
            }
            g.fillRect(0, Application.screenHeight - 23, Application.screenWidth, 23);
        }
    }
}
