/*
 * Runs the in-run phase of a jump: each update moves the jumper along the hill surface under
 * slope-based acceleration reduced by steering drag, and paint draws the steering gauge, the speed
 * and the touch hints. Position and slope come from TrackManager.pickSurface, whose normal
 * supplies tilt from its x part and slope from its y part. Control passes to a SkiState either by
 * itself once the jumper passes the track's jumpX, or on the player's turn when FIRE is pressed
 * near it.
 */
package GalsaTor;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

public final class Jumper implements GameState {
	private ScreenController owner = null;
	/**
	 * slope and tilt are the y and x parts of the surface normal; steer runs from about -1 to 1
	 * and sets the drag; speed is the length of the velocity.
	 */
	private float slope = 0.0F, tilt = 0.0F, speed = 0.0F, steer = 0.0F;
	private float[] surfacePoint = new float[3];
	private float[] surfaceNormal = new float[3];
	private float posX = 0.0F, posY = 0.0F, speedX = 0.0F, speedY = 0.0F;
	private boolean landed = false;
	private float elapsedTime = 0.0F;

	public Jumper(ScreenController owner, float startX, float startY) {
		new Random();
		this.posX = startX;
		this.posY = startY;
		this.owner = owner;
		SceneRenderer.enabled = false;
	}

	public final void enter() {
		CameraController.setFov(100.0F);
		CameraController.setStep(2);
		SceneRenderer.getJumper().selectNode(0);
		this.speedY = this.speedX = 0.0F;
		// Snaps the start point to the surface so the first update begins on the hill with its
		// slope.
		TrackManager.pickSurface(this.surfacePoint, this.surfaceNormal, this.posX, this.posY, true);
		this.posY = this.surfacePoint[1];
		this.slope = this.surfaceNormal[1];
		this.tilt = this.surfaceNormal[0];
	}

	public final void exit() {
	}

	public final void update2(float time) {
		this.elapsedTime += time;
		// Acceleration along the slope, reduced by the drag of the current steering
		float drag = Math.abs(this.steer) * 2.0F;
		float gravity = 5.81F * this.tilt;
		// With tilt 0.5, slope 0.8 and steer 0, gravity is 2.905, accelX 2.324 and accelY -1.4525;
		// steer at -1 adds drag 2 and cuts accelX to 0.724.
		float accelX = gravity * this.slope - this.slope * drag;
		float accelY = -gravity * this.tilt + drag * this.tilt;
		// The positions use the velocity from before this step plus half the acceleration times
		// time squared, so the velocity is updated only after them.
		float nextX = this.posX + this.speedX * time + accelX * time * time / 2.0F;
		float nextY = this.posY + this.speedY * time + accelY * time * time / 2.0F;
		this.speedX += accelX * time;
		this.speedY += accelY * time;
		this.speed = (float) Math.sqrt(this.speedX * this.speedX + this.speedY * this.speedY);
		float prevX = this.posX;
		float prevY = this.posY;
		boolean isAirborne = false;
		// On the surface, y snaps to the surface point and slope and tilt are refreshed; off it,
		// posY keeps its previous value and the jumper counts as airborne for the hand-off.
		if (TrackManager.pickSurface(this.surfacePoint, this.surfaceNormal, nextX, nextY, true)) {
			this.posY = this.surfacePoint[1];
			this.slope = this.surfaceNormal[1];
			this.tilt = this.surfaceNormal[0];
		} else {
			isAirborne = true;
		}

		this.posX = nextX;
		SceneRenderer.getJumper().orientToward(prevX, prevY, this.posX, this.posY);
		SceneRenderer.getJumper().castRay(prevX, prevY, true);
		float handOffMargin = 0.0F;
		// On the player's turn, steer is pushed toward -1 by 0.02 per frame, and the hand-off
		// point moves 3 units past the track end.
		if (JumpScoring.isPlayerTurn()) {
			this.steer -= 0.02F;
			if (this.steer < -1.0F) {
				this.steer = -1.0F;
			}

			handOffMargin = -3.0F;
		}

		// For a computer jumper the hand-off happens as soon as posX passes jumpX; on the player's
		// turn it waits until posX is more than 3 beyond it.
		if (TrackManager.currentTrack.jumpX - this.posX < handOffMargin) {
			if (isAirborne && !OptionsScreen.easyMode) {
				// An airborne hand-off outside easy mode passes half the speed, so 30 becomes 15;
				// every other hand-off passes the full speed.
				this.owner.setScreen(new SkiState(this.owner, this.speed / 2.0F, this.posX, this.posY, true));
			} else {
				this.owner.setScreen(new SkiState(this.owner, this.speed, this.posX, this.posY, false));
			}
		}

		// A hand-off does not end this call, so steering input is still applied in the same frame.
		if (!GameListener.paused) {
			if (Application.isDownHeld() && this.steer < 1.0F) {
				// Down raises steer by 0.5 per second and the return skips the up check, so down
				// wins when both keys are held. The limit is tested before the step, so steer can
				// pass 1 or -1 by one step.
				this.steer += 0.5F * time;
				return;
			}

			if (Application.isUpHeld() && this.steer > -1.0F) {
				this.steer -= 0.5F * time;
			}
		}

	}

	public final void paint2(Graphics g) {
		if (!Application.getGame().isExitRequested()) {
			if (JumpScoring.isPlayerTurn()) {
				int textX = Application.screenWidth - (ImageAssets.steeringIconAxe2.getWidth() << 1);
				int lineHeight = Application.fontSmall.getLineHeight();
				int axeHeight = ImageAssets.steeringIconAxe2.getHeight();
				int iconHeight = ImageAssets.steeringIcon2.getHeight();
				g.drawImage(ImageAssets.steeringIcon2, Application.screenWidth - (ImageAssets.steeringIcon2.getWidth() << 1), Application.screenHeight / 2, 6);
				// steer -1 draws the axe half an icon height above the centre, and steer 1 half an
				// icon height below it.
				int axeOffset = (int) (this.steer / 2.0F * iconHeight);
				g.drawImage(ImageAssets.steeringIconAxe2, Application.screenWidth - ImageAssets.steeringIcon2.getWidth(), Application.screenHeight / 2 + axeOffset, 6);
				StringBuffer speedText = new StringBuffer();
				// Shows speed times 5 with one decimal: speed 20 gives 1000 tenths and "100.0
				// KM/H".
				int speedTenths = (int) (this.speed * 50.0F);
				String speedString = speedText.append(speedTenths / 10).append(".").append(speedTenths % 10).append(" KM/H").toString();
				// Two belt images sit side by side, ending at the right edge, above the axe height
				// and two text lines.
				g.drawImage(GameImages.timeBelt, Application.screenWidth, Application.screenHeight - axeHeight - lineHeight * 2, 40);
				g.drawImage(GameImages.timeBelt, Application.screenWidth - GameImages.timeBelt.getWidth(), Application.screenHeight - axeHeight - lineHeight * 2, 40);
				BaseScreen.drawText(g, Application.fontSmall.mapString(speedString), textX, Application.screenHeight - axeHeight - lineHeight * 2, 33, 0);
			}

			if (Application.canvas.hasPointerEvents()) {
				int touchSizeH = ImageAssets.downTouch.getHeight();
				// The down and up hints are drawn against the left edge, below and above the
				// vertical centre.
				g.drawImage(ImageAssets.downTouch, 0, Application.screenHeight / 2 + touchSizeH / 2, 20);
				g.drawImage(ImageAssets.upTouch, 0, Application.screenHeight / 2 - touchSizeH / 2, 36);
				if (ImageAssets.takeOffTouch != null && !OptionsScreen.easyMode) {
					// Blink the take-off hint twice per second
					int blinkStep = (int) (this.elapsedTime * 2.0F);
					if (blinkStep % 2 == 0) {
						g.drawImage(ImageAssets.takeOffTouch, Application.screenWidth / 2, 4 * Application.screenHeight / 5 - touchSizeH / 2, 17);
					}
				}
			}

			// On the player's turn only the pause image is drawn; on other jumpers' turns the OK
			// image is drawn as well.
			SpriteHud.drawCornerImages(g, JumpScoring.isPlayerTurn() ? null : ImageAssets.softOk, ImageAssets.softPause);
		}
	}

	public final void onKeyPress(int keyCode) {
		// FIRE (game action 8)takes off only on the player's turn and when within 10 units of the take-off line,
		// using the line's height.
		if (JumpScoring.isPlayerTurn() && Application.canvas.getGameAction(keyCode) == 8 && TrackManager.currentTrack.jumpX - this.posX < 10.0F) {
			float endY = TrackManager.currentTrack.jumpY;
			this.owner.setScreen(new SkiState(this.owner, this.speed, this.posX, endY, false));
		}

	}

	public final void onKeyRelease(int keyCode) {
		// Soft button 2 asks the game to exit, on any jumper's turn.
		if (keyCode == Application.softButton2Code) {
			GameManager.requestExit();
		}

	}

	public final void onPointer(PointerEvent event) {
		// Only releases act; presses are ignored.
		if (!event.pressed) {
			// A tap on button index 0 acts as soft button 2; a tap in the middle half of the
			// screen acts as FIRE.
			if (SpriteHud.hitTestButtons(event.x, event.y, ImageAssets.softOk, ImageAssets.softPause) == 0) {
				this.onKeyRelease(Application.softButton2Code);
			} else {
				if (event.x > Application.screenWidth / 4 && event.x < 3 * Application.screenWidth / 4) {
					this.onKeyPress(Application.canvas.getKeyCode(8));
				}

			}
		}
	}
}
