/*
 * Shows the jump result on the bottom belts and reveals its parts over time from elapsedTime:
 * distance at once, the five judge scores between 0.8 s and 2.0 s, points after 3 s and place
 * after 4 s. OK leads to the results table or to the next jump, depending on the selected mode and
 * whether the session is finished. Pause finishes an unfinished competition and then requests
 * exit.
 */
package GalsaTor;

import javax.microedition.lcdui.Graphics;

public final class SpeedHudState implements GameState {
    /**
     * Static, so it is shared by all instances; enter resets it so each display starts its timing
     * from zero.
     */
    private static float elapsedTime = 0.0f;
    private int frameCount = 0;
    private boolean newRecord = false;

    public SpeedHudState(boolean newRecord) {
        this.newRecord = newRecord;
    }

    @Override
    public final void enter() {
        SpeedHudState.elapsedTime = 0.0f;
        CameraController.setFov(120.0f);
        CameraController.setStep(6);
    }

    @Override
    public final void exit() {
    }

    @Override
    public final void update2(float delta) {
        SpeedHudState.elapsedTime += delta;
        ++this.frameCount;
    }

    @Override
    public final void paint2(Graphics graphics) {
        if (!Application.getGame().isExitRequested()) {
            // Truncates to one decimal, e.g. 123.47 → 1234 → 123.4. Negative values are cut toward
            // zero.
            float points = (int)(JumpScoring.jumpPoints * 10.0f) / 10.0f;
            int beltHeight = GameImages.topBelt.getHeight();
            int beltWidth = GameImages.topBelt.getWidth();
            int softKeyHeight = ImageAssets.softPause.getHeight();
            // Anchor 36 is BOTTOM|LEFT and anchor 40, used below, is BOTTOM|RIGHT.
            graphics.drawImage(GameImages.bottomBelt, 0, Application.screenHeight - softKeyHeight, 36);
            BaseScreen.drawText(graphics, JumpScoring.playerName, 10, Application.screenHeight - softKeyHeight - beltHeight, 36, 0);
            String distanceText = Application.fontSmall.mapString(new StringBuffer().append(JumpScoring.jumpDistance).append(" M").toString());
            int distanceWidth = Application.fontSmall.getStringWidth(distanceText);
            BaseScreen.drawText(graphics, distanceText, 4, Application.screenHeight - softKeyHeight, 36, 0);
            // The points show after 3 s and the place after 4 s, once all five judge scores
            // are visible.
            if (SpeedHudState.elapsedTime > 3.0f) {
                // Points start 8 px right of the distance text's left edge plus its width, leaving
                // a 4 px gap after it.
                BaseScreen.drawText(graphics, Application.fontSmall.mapString(new StringBuffer().append(points).append("").toString()), distanceWidth + 8, Application.screenHeight - softKeyHeight, 36, 0);
            }
            if (SpeedHudState.elapsedTime > 4.0f) {
                BaseScreen.drawText(graphics, Application.fontSmall.mapString(new StringBuffer().append(JumpScoring.place).append("").toString()), beltWidth - 4, Application.screenHeight - softKeyHeight, 40, 0);
            }
            graphics.drawImage(GameImages.bottomBeltSmall, Application.screenWidth, Application.screenHeight - softKeyHeight, 40);
            // The judge scores appear every 0.3 s from 0.8 s to 2.0 s. Each stacks one belt height
            // above the previous one.
            if (SpeedHudState.elapsedTime > 0.8f) {
                // Score k sits k belt heights above the soft-key line; e.g. screen 320, soft key
                // 30, belt 20 gives bottoms at 290, 270, 250, 230 and 210.
                BaseScreen.drawText(graphics, Application.fontSmall.mapString(new StringBuffer().append("").append(JumpScoring.judgeScores[0]).toString()), Application.screenWidth - 3, Application.screenHeight - softKeyHeight, 40, 0);
            }
            if (SpeedHudState.elapsedTime > 1.1f) {
                BaseScreen.drawText(graphics, Application.fontSmall.mapString(new StringBuffer().append("").append(JumpScoring.judgeScores[1]).toString()), Application.screenWidth - 3, Application.screenHeight - softKeyHeight - beltHeight, 40, 0);
            }
            if (SpeedHudState.elapsedTime > 1.4000001f) {
                BaseScreen.drawText(graphics, Application.fontSmall.mapString(new StringBuffer().append("").append(JumpScoring.judgeScores[2]).toString()), Application.screenWidth - 3, Application.screenHeight - softKeyHeight - (beltHeight << 1), 40, 0);
            }
            if (SpeedHudState.elapsedTime > 1.7f) {
                BaseScreen.drawText(graphics, Application.fontSmall.mapString(new StringBuffer().append("").append(JumpScoring.judgeScores[3]).toString()), Application.screenWidth - 3, Application.screenHeight - softKeyHeight - beltHeight * 3, 40, 0);
            }
            if (SpeedHudState.elapsedTime > 2.0f) {
                BaseScreen.drawText(graphics, Application.fontSmall.mapString(new StringBuffer().append("").append(JumpScoring.judgeScores[4]).toString()), Application.screenWidth - 3, Application.screenHeight - softKeyHeight - (beltHeight << 2), 40, 0);
            }
            SpriteHud.drawCornerImages(graphics, ImageAssets.softOk, ImageAssets.softPause);
        }
    }

    @Override
    public final void onKeyRelease(int keyCode) {
        // The competition is run to completion before exit whenever the session has not finished.
        if (keyCode == Application.softButton2Code) {
            if (!Application.getGame().session.isFinished()) {
                JumpScoring.runCompetition();
            }
            GameManager.requestExit();
            return;
        }
        if (keyCode == Application.softButton1Code) {
            // Modes other than 1 and 4 finish the competition first; the 1-based place is then
            // turned zero-based for LevelState.
            if (MainMenu.selectedMode != 1 && MainMenu.selectedMode != 4) {
                if (!Application.getGame().session.isFinished()) {
                    JumpScoring.runCompetition();
                }
                Application.getGame().setState(new LevelState(JumpScoring.place - 1));
                return;
            }
            // In modes 1 and 4, an unfinished session goes to ScreenController instead of the
            // results table.
            if (!Application.getGame().session.isFinished()) {
                Application.getGame().setState(new ScreenController());
                return;
            }
            Application.getGame().setState(new LevelState(JumpScoring.place - 1));
        }
    }

    @Override
    public final void onKeyPress(int keyCode) {
    }

    @Override
    public final void onPointer(PointerEvent pointerEvent) {
        // Any release anywhere acts as OK, with no hit test, so a tap cannot reach the pause
        // action here.
        if (pointerEvent.pressed) {
            return;
        }
        if (MainMenu.selectedMode != 1 && MainMenu.selectedMode != 4) {
            if (!Application.getGame().session.isFinished()) {
                JumpScoring.runCompetition();
            }
            Application.getGame().setState(new LevelState(JumpScoring.place - 1));
            return;
        }
        if (!Application.getGame().session.isFinished()) {
            Application.getGame().setState(new ScreenController());
            return;
        }
        Application.getGame().setState(new LevelState(JumpScoring.place - 1));
    }
}
