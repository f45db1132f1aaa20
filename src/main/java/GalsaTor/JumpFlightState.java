/*
 * Moves the jumper along the track surface after a jump, one frame per update2 call, and hands off
 * to the score display when the jumper has almost stopped. enter sets the camera and picks a model
 * pose from the fell flag and phase. Each update applies gravity and braking along the last picked
 * surface normal, then re-picks the surface under the new X. Once X speed drops below 0.5, the
 * jump is recorded, a record may be submitted, and the game switches to SpeedHudState.
 */
package GalsaTor;

import javax.microedition.lcdui.Graphics;

public final class JumpFlightState implements GameState {
    private float velocityX = 0.0f;
    private float velocityY = 0.0f;
    private float posX = 0.0f;
    private float posY = 0.0f;
    private float[] contactPoint = new float[3];
    private float[] contactNormal = new float[3];
    /**
     * Both normal components start at 0, so acceleration is zero until the first successful
     * surface pick sets them.
     */
    private float normalY = 0.0f;
    private float normalX = 0.0f;
    /**
     * Phase 2 shows pose 6 from enter until 2000 ms have passed, then update2 switches to phase 1
     * and pose 4.
     */
    private int phase = 0;
    private boolean fell;
    private boolean newRecord = false;
    /**
     * Set only when enter sees phase 2; otherwise it stays 0, so the 2000 ms checks in update2
     * pass on the first frame.
     */
    private long startTime = 0L;
    private boolean timeoutReached = false;

    public JumpFlightState(float posX, float posY, float velocityX, float velocityY, boolean fell, boolean pastKPoint, int phase) {
        this.posX = posX;
        this.posY = posY;
        this.velocityX = velocityX;
        this.velocityY = velocityY;
        this.phase = phase;
        this.fell = fell;
        this.timeoutReached = false;
    }

    @Override
    public final void enter() {
        CameraController.setFov(120.0f);
        CameraController.setStep(1);
        this.newRecord = false;
        FlashEffect.enabled = true;
        if (this.fell) {
            SceneRenderer.getJumper().selectNode(3);
        } else if (this.phase == 2) {
            SceneRenderer.getJumper().selectNode(6);
            this.startTime = System.currentTimeMillis();
        } else {
            SceneRenderer.getJumper().selectNode(7);
        }
    }

    @Override
    public final void exit() {
    }

    @Override
    public final void update2(float delta) {
        // braking deceleration along the slope
        float braking = 5.0f;
        if (this.fell) {
            braking = 3.0f;
        }
        // The result is the slope tangent (normalY, -normalX) scaled by (normalX·g − braking);
        // e.g. normal (0.5, 0.866) with braking 5 gives 4.905 − 5 = −0.095, so accelX ≈ 0.866 ×
        // −0.095 ≈ −0.082.
        float accelX = this.normalY * (this.normalX * 9.81f) - this.normalY * braking;
        float accelY = this.normalX * braking - this.normalX * (this.normalX * 9.81f);
        // The position uses the old velocity plus the half-a-t² term, so it must be computed
        // before the velocities are updated below.
        float nextX = this.posX + (this.velocityX * delta) + accelX * delta * delta / 2.0f;
        float nextY = this.posY + (this.velocityY * delta) + accelY * delta * delta / 2.0f;
        this.velocityX += accelX * delta;
        this.velocityY += accelY * delta;
        float prevX = this.posX;
        float prevY = this.posY;
        // On a hit, Y snaps to the surface and the normal is refreshed for the next frame's
        // acceleration; on a miss, Y follows the integrated value and the old normal is kept.
        if (TrackManager.pickSurface(this.contactPoint, this.contactNormal, nextX, nextY, false)) {
            this.posY = this.contactPoint[1];
            this.normalY = this.contactNormal[1];
            this.normalX = this.contactNormal[0];
        } else {
            this.posY = nextY;
        }
        this.posX = nextX;
        SceneRenderer.getJumper().orientToward(prevX, prevY, this.posX, this.posY);
        SceneRenderer.getJumper().castRay(prevX, prevY, false);
        // Stops below 0.5 in X. Records can only be submitted in non-type-1, non-easy, player's,
        // non-fall runs.
        if (this.velocityX < 0.5f) {
            SceneRenderer.getJumper().selectNode(5);
            // recordJump's return value is shifted by one to give a 1-based place.
            JumpScoring.place = 1 + Application.getGame().session.recordJump();
            if (Application.getGame().session.player.playerType != 1 && !OptionsScreen.easyMode && JumpScoring.isPlayerTurn() && !this.fell) {
                if (AchievementsScreen.isHillRecordBeaten(7)) {
                    Application.achievements.unlock(7);
                }
                this.newRecord = BestResults.submitScore(TrackManager.currentTrack.hillId, JumpScoring.jumpDistance, JumpScoring.playerName);
            }
            // The state switch comes before advance, so the session moves on only after the HUD
            // state has been set.
            Application.getGame().setState(new SpeedHudState(this.newRecord));
            Application.getGame().session.advance();
        }
        if (this.phase == 2 && System.currentTimeMillis() - this.startTime > 2000L) {
            this.phase = 1;
            SceneRenderer.getJumper().selectNode(4);
        }
        if (System.currentTimeMillis() - this.startTime > 2000L && !this.timeoutReached) {
            this.timeoutReached = true;
        }
    }

    @Override
    public final void paint2(Graphics graphics) {
        if (!Application.getGame().isExitRequested()) {
            // The OK corner image is passed as null during the player's own turn, so only pause is
            // drawn then.
            SpriteHud.drawCornerImages(graphics, JumpScoring.isPlayerTurn() ? null : ImageAssets.softOk, ImageAssets.softPause);
        }
    }

    @Override
    public final void onKeyRelease(int keyCode) {
        if (keyCode == Application.softButton2Code) {
            GameManager.requestExit();
        }
    }

    @Override
    public final void onKeyPress(int keyCode) {
    }

    @Override
    public final void onPointer(PointerEvent pointerEvent) {
        // Only pointer releases act; presses are ignored.
        if (pointerEvent.pressed) {
            return;
        }
        int button = SpriteHud.hitTestButtons(pointerEvent.x, pointerEvent.y, ImageAssets.softOk, ImageAssets.softPause);
        // Hit index 0 is the pause image and is routed to the same exit path as the soft key.
        if (button == 0) {
            this.onKeyRelease(Application.softButton2Code);
        }
    }
}
