package GalsaTor;

import javax.microedition.lcdui.Graphics;

/**
 * Shows the race results table and decides where play goes after the round.
 */
public final class LevelState implements GameState {
    private RaceResultsScreen level;
    private int attempts = 0;

    public LevelState(int n) {
        // Used both as the number of rows to skip and, at the end, to pick the medal: 0, 1 or 2
        // map to medal values 2, 1 or 0.
        this.attempts = n;
    }

    @Override
    public final void enter() {
        // The screen is built in enter() rather than in the constructor, so the paint, update and
        // input methods check it for null.
        this.level = new RaceResultsScreen(Application.getGame().session.gameData);
        this.level.setCanvas(Application.canvas);
        this.level.resetLayout();
        for (int i = 0; i < this.attempts; ++i) {
            this.level.moveDown();
        }
    }

    @Override
    public final void exit() {
    }

    @Override
    public final void onKeyPress(int n) {
    }

    @Override
    public final void update2(float f) {
        if (this.level != null) {
            this.level.update(f);
        }
    }

    @Override
    public final void paint2(Graphics graphics) {
        if (!Application.getGame().isExitRequested()) {
            if (this.level != null) {
                this.level.paint(graphics);
            }
            SpriteHud.drawCornerImages(graphics, ImageAssets.softOk, ImageAssets.softPause);
        }
    }

    @Override
    public final void onKeyRelease(int n) {
        // The table sees every key first, including the soft keys handled below.
        if (this.level != null) {
            this.level.onKey(n);
        }
        if (n == Application.softButton2Code) {
            GameManager.requestExit();
            return;
        }
        if (n == Application.softButton1Code) {
            // A type 1 tournament ends after one round; any other type ends after the round with
            // index 2.
            boolean bl = Application.getGame().session.gameData.playerType == 1 || Application.getGame().session.gameData.series.roundIndex == 2;
            if (!bl) {
                Application.getGame().session.gameData.series.addRound();
                int n2 = Application.getGame().session.gameData.series.roundIndex;
                System.out.println(new StringBuffer().append("Jestesmy w serii:").append(n2).toString());
                Round round = (Round)Application.getGame().session.gameData.series.rounds.elementAt(n2);
                boolean bl2 = false;
                for (int i = 0; i < round.lineup.size(); ++i) {
                    Racer racer = (Racer)round.lineup.elementAt(i);
                    System.out.println(new StringBuffer().append("Jumper: ").append(racer.racerId).toString());
                    // A negative racerId is treated as the player's entry. If it is in the next
                    // lineup, play continues to the weather screen; if not, the not-qualified
                    // screen is shown.
                    if (racer.racerId >= 0) continue;
                    bl2 = true;
                    break;
                }
                if (bl2 == true) {
                    Application.getGame().setState(new WeatherScreen());
                    return;
                }
                Application.getGame().setState(new NotQualifiedScreen());
                return;
            }
            // Medals and achievements 0 to 2 are given only for values 0 to 2; higher values go on
            // with no award.
            if (this.attempts < 3) {
                Application.achievements.incrementStat(TrackManager.trackIndex, 2 - this.attempts);
                if (this.attempts == 0) {
                    Application.achievements.unlock(0);
                }
                if (this.attempts == 1) {
                    Application.achievements.unlock(1);
                }
                if (this.attempts == 2) {
                    Application.achievements.unlock(2);
                }
            }
            Application.getGame().setState(new GameController());
        }
    }

    @Override
    public final void onPointer(PointerEvent pointerEvent) {
        if (pointerEvent.pressed) {
            return;
        }
        // Button hit 0 maps to soft key 2 (exit) and hit 1 to soft key 1. Any other touch is
        // passed to the table.
        int n = SpriteHud.hitTestButtons(pointerEvent.x, pointerEvent.y, ImageAssets.softOk, ImageAssets.softPause);
        if (n == 0) {
            this.onKeyRelease(Application.softButton2Code);
            return;
        }
        if (n == 1) {
            this.onKeyRelease(Application.softButton1Code);
            return;
        }
        if (this.level != null) {
            this.level.onTouch(pointerEvent);
        }
    }
}
