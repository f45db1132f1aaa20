/*
 * Runs one jumper's airborne phase. enter() turns take-off speed into a velocity, and each
 * update2() moves the jumper under gravity and casts a ray between the old and new positions
 * against the slope. On a hit it settles the landing style, scores the jump and replaces itself
 * with JumpFlightState; otherwise it moves and tilts the jumper model. On the player's turn, arrow
 * or touch input steers the tilt and FIRE close to the slope chooses the landing style, while
 * paint2() draws the tilt gauge and touch hints.
 */
package GalsaTor;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Ski-flight state: integrates the jumper's airborne path, lets tilt steer on the player's turn,
 * and hands over to JumpFlightState on contact with the slope.
 */
public final class SkiState implements GameState {
    private ScreenController owner;
    /**
     * Tilt in the range -40..40. It drifts away from zero each player frame and changes with left
     * and right input; its absolute value adds to gravity.
     */
    private float tilt;
    private int landingStyle;
    private float velocityX;
    private float velocityY;
    private float posX;
    private float posY;
    private float[] hitPoint;
    private float[] hitNormal;
    private float speed;
    private boolean missedTakeOff;
    private float elapsedTime;
    /**
     * Rotations applied to the model last frame, undone before new ones so they do not pile up.
     */
    private float savedRoll;
    private float savedPitch;
    private float savedYaw;

    static {
        new Random();
    }

    public SkiState(ScreenController owner, float speed, float startX, float startY, boolean missedTakeOff) {
        super();
        this.owner = null;
        this.tilt = 0;
        // Landing style -1 means no landing input yet; enter() and onKeyPress move it to 0, 1 or
        // 2, and style 0 is passed on as the first flag of JumpFlightState.
        this.landingStyle = -1;
        this.velocityX = 0;
        this.velocityY = 0;
        this.posX = 0;
        this.posY = 0;
        this.hitPoint = new float[3];
        this.hitNormal = new float[3];
        this.speed = 0;
        this.elapsedTime = 0;
        this.savedRoll = 0;
        this.savedPitch = 0;
        this.savedYaw = 0;
        this.posX = startX;
        this.posY = startY;
        this.speed = speed;
        this.owner = owner;
        this.missedTakeOff = missedTakeOff;
        return;
    }

    /**
     * A missed take-off forces landing style 0 and node 3. Otherwise node 2 is used, and easy mode
     * preselects style 1 so no key timing is needed.
     */
    public final void enter() {
        if(!this.missedTakeOff) {
            SceneRenderer.getJumper().selectNode(2);
            if(OptionsScreen.easyMode) {
                this.landingStyle = 1;
            }
        }
        else {
            this.landingStyle = 0;
            SceneRenderer.getJumper().selectNode(3);
        }

        float jumpSpeed = this.speed;
        // The jumper choice scales the launch speed; an unknown index leaves it unchanged.
        switch(JumperSelectScreen.selectedJumper) {
            case 0: {
                jumpSpeed *= 0.99F;
                break;
            }
            case 1: {
                jumpSpeed *= 1.2F;
                break;
            }
            case 2: {
                jumpSpeed *= 1.06F;
                break;
            }
        }

        // The launch angle is 1 radian. For example, speed 20 with jumper 1 gives 24, so velocityX
        // ≈ 24 × 0.540 ≈ 12.97 and velocityY ≈ 24 × 0.841 ≈ 20.19.
        this.velocityX = jumpSpeed * ((float)Math.cos(1));
        this.velocityY = jumpSpeed * ((float)Math.sin(1));
        return;
    }

    public final void exit() {
        return;
    }

    public final void update2(float delta) {
        this.elapsedTime += delta;
        // Effective gravity is 9.81 plus a tenth of the absolute tilt, so a full tilt of ±40 gives
        // 13.81 and steering costs height.
        float gravity = this.tilt / 10;
        if(gravity < 0) {
            gravity = -gravity;
        }

        gravity += 9.81F;
        float nextX = this.velocityX * delta + this.posX;
        // Constant-acceleration step: the new height uses the velocity from before this frame, and
        // the velocity is reduced afterwards.
        float nextY = this.velocityY * delta - gravity * delta * delta / 2 + this.posY;
        this.velocityY -= gravity * delta;
        SceneRenderer.getJumper().castRay(nextX, nextY, false);
        // The ray runs from the previous position to the candidate one, so the slope is found even
        // when a large step would jump over it.
        int hitIndex = TrackManager.raycastSlope(this.hitPoint, this.hitNormal, nextX, nextY, this.posX, this.posY);
        if(hitIndex != -1) {
            SceneRenderer.getJumper().rotateY(-this.savedYaw);
            SceneRenderer.getJumper().rotateX(-this.savedPitch);
            SceneRenderer.getJumper().rotateZ(-this.savedRoll);
            // On the player's turn without easy mode, reaching the ground with no FIRE input
            // counts as style 0.
            if(JumpScoring.isPlayerTurn() && !OptionsScreen.easyMode && this.landingStyle == -1) {
                this.landingStyle = 0;
            }

            if(!JumpScoring.isPlayerTurn()) {
                // Any style chosen by key input is overwritten by a rolled style when it is not the
                // player's turn.
                this.landingStyle = JumpScoring.rollLandingStyle();
            }

            // The landing point is snapped before scoring and before the K-point comparison;
            // landing exactly on the K point counts as past it.
            float landingX = TrackManager.snapToGrid(this.hitPoint[0]);
            JumpScoring.simulateJump(landingX, this.landingStyle, 0);
            boolean pastKPoint = TrackManager.currentTrack.kPoint <= landingX;
            // posX and posY still hold the last airborne position here, so the handoff receives
            // the pre-contact position and velocity.
            SceneRenderer.getJumper().orientToward(this.posX, this.posY, nextX, nextY);
            this.owner.setScreen(new JumpFlightState(this.posX, this.posY, this.velocityX, this.velocityY, this.landingStyle == 0, pastKPoint, this.landingStyle));
        }
        else {
            this.posX = nextX;
            this.posY = nextY;
            SceneRenderer.setJumperPosition(nextX, nextY);
            SceneRenderer.getJumper().rotateY(-this.savedYaw);
            SceneRenderer.getJumper().rotateX(-this.savedPitch);
            SceneRenderer.getJumper().rotateZ(-this.savedRoll);
            SceneRenderer.getJumper().rotateZ(-this.tilt / 2.7F);
            SceneRenderer.getJumper().rotateX(-this.tilt / 4);
            SceneRenderer.getJumper().rotateY(-this.tilt / 2.7F);
            this.savedRoll = -this.tilt / 2.7F;
            this.savedPitch = -this.tilt / 4;
            this.savedYaw = -this.tilt / 2.7F;
        }

        // Drift: tilt at 0 or below loses 1 and positive tilt gains 1 per frame, then input adds
        // ±40 per second. For example, tilt 5 becomes 6, and with right held and delta 0.05 it
        // reaches 8, still inside the ±40 clamp.
        if(JumpScoring.isPlayerTurn()) {
            if(this.tilt <= 0) {
                --this.tilt;
            }
            else if(this.tilt > 0) {
                ++this.tilt;
            }

            if(this.tilt < -40) {
                this.tilt = -40;
            }

            if(this.tilt > 40) {
                this.tilt = 40;
            }

            if(!GameListener.paused) {
                if(Application.isLeftHeld()) {
                    this.tilt -= 40 * delta;
                }
                else if(Application.isRightHeld()) {
                    this.tilt += 40 * delta;
                }
            }

            if(this.tilt < -40) {
                this.tilt = -40;
            }

            if(this.tilt > 40) {
                this.tilt = 40;
            }
        }

        return;
    }

    public final void paint2(Graphics graphics) {
        if(Application.getGame().isExitRequested()) {
            return;
        }

        if(JumpScoring.isPlayerTurn()) {
            int tiltValue = (int)this.tilt;
            int baseY = ImageAssets.steeringIconAxe.getHeight() * 3 + Font.getDefaultFont().getHeight();
            // The axe image is offset by up to half the steering icon's width, against the tilt
            // sign: with tilt 40 and a 64-pixel icon the offset is -32, so the axe sits 32 pixels
            // right of centre.
            int offset = (int)(tiltValue / -40.0F * (ImageAssets.steeringIcon.getWidth() >> 1));
            // The shift binds looser than the subtraction, so (screenWidth - imageWidth) >> 1
            // centres the image before the offset is taken off.
            graphics.drawImage(ImageAssets.steeringIconAxe, (Application.screenWidth - ImageAssets.steeringIconAxe.getWidth() >> 1) - offset, baseY - ImageAssets.steeringIcon.getHeight() - ImageAssets.steeringIconAxe.getHeight(), 0);
            graphics.drawImage(ImageAssets.steeringIcon, Application.screenWidth - ImageAssets.steeringIcon.getWidth() >> 1, baseY - ImageAssets.steeringIcon.getHeight(), 0);
        }

        if(Application.canvas.hasPointerEvents()) {
            // The anchors put the left hint at its left edge and the right hint at its right edge,
            // both vertically centred at two thirds of the screen height.
            graphics.drawImage(ImageAssets.leftTouch, 0, 2 * Application.screenHeight / 3, 6);
            graphics.drawImage(ImageAssets.rightTouch, Application.screenWidth, 2 * Application.screenHeight / 3, 10);
            // The land hint blinks at 1 Hz: it shows while elapsedTime's fractional second is
            // under 0.5, for example at 0.3 but not at 0.7.
            if(ImageAssets.landTouch != null && (int)(this.elapsedTime * 2) % 2 == 0) {
                graphics.drawImage(ImageAssets.landTouch, Application.screenWidth / 2, 4 * Application.screenHeight / 5, 17);
            }
        }

        // The OK button hides on the player's turn.
        SpriteHud.drawCornerImages(graphics, JumpScoring.isPlayerTurn() ? null : ImageAssets.softOk, ImageAssets.softPause);
    }

    public final void onKeyPress(int keyCode) {
        // Game action 8 (FIRE pressed within distance 0–15 of the slope advances landingStyle -1 to 1,
        // then 1 to 2.
        if(JumpScoring.isPlayerTurn() && (this.landingStyle == -1 || this.landingStyle == 1)) {
            float distance = TrackManager.probeDistance(this.posX, this.posY);
            if(distance <= 0 || distance >= 15 || Application.canvas.getGameAction(keyCode) != 8) {
                return;
            }

            if(this.landingStyle == 1) {
                this.landingStyle = 2;
                return;
            }

            this.landingStyle = 1;
        }

        return;
    }

    /**
     * Only soft button 2 acts, asking the game to exit, which also opens the pause menu.
     */
    public final void onKeyRelease(int keyCode) {
        if(keyCode == Application.softButton2Code) {
            GameManager.requestExit();
        }

        return;
    }

    /**
     * On release, a hit on the pause area exits. Any other release in the middle half of the
     * screen width acts as a FIRE press, for landing-style input.
     */
    public final void onPointer(PointerEvent event) {
        if(event.pressed) {
            return;
        }

        switch(SpriteHud.hitTestButtons(event.x, event.y, ImageAssets.softOk, ImageAssets.softPause)) {
            case 0: {
                this.onKeyRelease(Application.softButton2Code);
                break;
            }
            default: {
                if(event.x > Application.screenWidth / 4 && event.x < 3 * Application.screenWidth / 4) {
                    this.onKeyPress(Application.canvas.getKeyCode(8));
                }
            }
        }

        return;
    }
}
