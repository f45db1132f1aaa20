package GalsaTor;

import javax.microedition.lcdui.Graphics;

/**
 * Slides the jumper along the landing slope until it almost stops, then hands over to the results
 * HUD.
 */
public final class JumpFlightState implements GameState {
    private float velocityX = 0.0f;
    private float velocityY = 0.0f;
    private float posX = 0.0f;
    private float posY = 0.0f;
    private float[] contactPoint = new float[3];
    private float[] contactNormal = new float[3];
    private float normalY = 0.0f;
    private float normalX = 0.0f;
    private int phase = 0;
    private boolean skipIntro;
    private boolean newRecord = false;
    private long startTime = 0L;
    private boolean timeoutReached = false;

    public JumpFlightState(float posX, float posY, float velocityX, float velocityY, boolean silent, boolean windActive, int phase) {
        this.posX = posX;
        this.posY = posY;
        this.velocityX = velocityX;
        this.velocityY = velocityY;
        this.phase = phase;
        this.skipIntro = silent;
        this.timeoutReached = false;
    }

    @Override
    public final void enter() {
        CameraController.setFov(120.0f);
        CameraController.setStep(1);
        this.newRecord = false;
        FlashEffect.enabled = true;
        // The pose is chosen by mode. Only phase 2 records startTime, which is used to switch pose
        // 2 s later.
        if (this.skipIntro) {
            SceneRenderer.getEnvironment().selectNode(3);
        } else if (this.phase == 2) {
            SceneRenderer.getEnvironment().selectNode(6);
            this.startTime = System.currentTimeMillis();
        } else {
            SceneRenderer.getEnvironment().selectNode(7);
        }
    }

    @Override
    public final void exit() {
    }

    @Override
    public final void update2(float f) {
        // braking deceleration along the slope
        float f3 = 5.0f;
        if (this.skipIntro) {
            f3 = 3.0f;
        }
        float f4 = f3;
        // Acceleration along the surface: the gravity part along the slope minus the braking term,
        // both taken from the last contact normal. The normal starts at zero, so the first step
        // has no acceleration.
        float f5 = this.normalY * (this.normalX * 9.81f) - this.normalY * f4;
        float f6 = this.normalX * f4 - this.normalX * (this.normalX * 9.81f);
        // Constant-acceleration step, where p = p + v·dt + a·dt²/2.
        float f7 = this.posX + (this.velocityX * f) + f5 * f * f / (0.0f + 2.0f);
        float f8 = this.posY + (this.velocityY * f) + f6 * f * f / (0.0f + 2.0f);
        this.velocityX += f5 * f;
        this.velocityY += f6 * f;
        Math.sqrt(this.velocityX * this.velocityX + this.velocityY * this.velocityY);
        float f9 = this.posX;
        float f10 = this.posY;
        // Snaps to the picked surface height when there is a hit; otherwise the predicted height
        // is kept.
        if (true == TrackManager.pickSurface(this.contactPoint, this.contactNormal, f7, f8, false)) {
            this.posY = this.contactPoint[1];
            this.normalY = this.contactNormal[1];
            this.normalX = this.contactNormal[0];
        } else {
            this.posY = f8;
        }
        this.posX = f7;
        // Uses the old and new positions, so the previous values are saved before the update.
        SceneRenderer.getEnvironment().orientToward(f9, f10, this.posX, this.posY);
        SceneRenderer.getEnvironment().castRay(f9, f10, false);
        // Stops below 0.5 in X. Records can only be submitted in non-type-1, non-easy, ended,
        // non-skipIntro runs.
        if (this.velocityX < 0.5f) {
            SceneRenderer.getEnvironment().selectNode(5);
            JumpScoring.place = 1 + Application.getGame().session.recordJump();
            if (Application.getGame().session.gameData.playerType != 1 && !OptionsScreen.easyMode && JumpScoring.isPlayerTurn() && !this.skipIntro) {
                if (AchievementsScreen.isHillRecordBeaten(7)) {
                    Application.achievements.unlock(7);
                }
                this.newRecord = BestResults.submitScore(TrackManager.currentTrack.hillId, JumpScoring.jumpDistance, JumpScoring.playerName);
            }
            // The state change happens inside this update, so the code below still runs once for
            // this frame.
            Application.getGame().setState(new SpeedHudState(this.newRecord));
            Application.getGame().session.advance();
        }
        if (this.phase == 2 && System.currentTimeMillis() - this.startTime > 2000L) {
            this.phase = 1;
            SceneRenderer.getEnvironment().selectNode(4);
        }
        // This flag is set but never read here.
        if (System.currentTimeMillis() - this.startTime > 2000L && !this.timeoutReached) {
            this.timeoutReached = true;
        }
    }

    @Override
    public final void paint2(Graphics graphics) {
        if (!Application.getGame().isExitRequested()) {
            SpriteHud.drawCornerImages(graphics, JumpScoring.isPlayerTurn() ? null : ImageAssets.softOk, ImageAssets.softPause);
        }
    }

    @Override
    public final void onKeyRelease(int n) {
        if (n == Application.softButton2Code) {
            GameManager.requestExit();
        }
    }

    @Override
    public final void onKeyPress(int n) {
    }

    @Override
    public final void onPointer(PointerEvent pointerEvent) {
        if (pointerEvent.pressed) {
            return;
        }
        int n = SpriteHud.hitTestButtons(pointerEvent.x, pointerEvent.y, ImageAssets.softOk, ImageAssets.softPause);
        if (n == 0) {
            this.onKeyRelease(Application.softButton2Code);
        }
    }
}
