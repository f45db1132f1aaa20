/*
 * Shows the results table after a jump, scrolled down by the jumper's place, and decides what
 * follows when OK is pressed. If the series has more rounds, it adds one and goes to the weather
 * screen or the not-qualified screen, depending on the new round's lineup. After the last round it
 * awards place statistics and achievements and returns to GameController.
 */
package GalsaTor;

import javax.microedition.lcdui.Graphics;

public final class LevelState implements GameState {
    private RaceResultsScreen resultsScreen;
    /**
     * Zero-based place: the results list is scrolled down once per unit, and the values below 3
     * earn rewards.
     */
    private int place = 0;

    public LevelState(int place) {
        this.place = place;
    }

    @Override
    public final void enter() {
        this.resultsScreen = new RaceResultsScreen(Application.getGame().session.player);
        this.resultsScreen.setCanvas(Application.canvas);
        this.resultsScreen.resetLayout();
        for (int i = 0; i < this.place; ++i) {
            this.resultsScreen.moveDown();
        }
    }

    @Override
    public final void exit() {
    }

    @Override
    public final void onKeyPress(int keyCode) {
    }

    @Override
    public final void update2(float delta) {
        if (this.resultsScreen != null) {
            this.resultsScreen.update(delta);
        }
    }

    @Override
    public final void paint2(Graphics graphics) {
        if (!Application.getGame().isExitRequested()) {
            if (this.resultsScreen != null) {
                this.resultsScreen.paint(graphics);
            }
            SpriteHud.drawCornerImages(graphics, ImageAssets.softOk, ImageAssets.softPause);
        }
    }

    @Override
    public final void onKeyRelease(int keyCode) {
        // The results screen receives every released key before the soft-key handling below.
        if (this.resultsScreen != null) {
            this.resultsScreen.onKey(keyCode);
        }
        if (keyCode == Application.softButton2Code) {
            GameManager.requestExit();
            return;
        }
        if (keyCode == Application.softButton1Code) {
            // Player type 1, or round index 2, counts as the final round.
            boolean lastRound = Application.getGame().session.player.playerType == 1 || Application.getGame().session.player.series.roundIndex == 2;
            if (!lastRound) {
                // addRound moves roundIndex forward, so the lineup read next belongs to the new
                // round.
                Application.getGame().session.player.series.addRound();
                int roundIndex = Application.getGame().session.player.series.roundIndex;
                System.out.println(new StringBuffer().append("Jestesmy w serii:").append(roundIndex).toString());
                Round round = (Round)Application.getGame().session.player.series.rounds.elementAt(roundIndex);
                boolean qualified = false;
                for (int i = 0; i < round.lineup.size(); ++i) {
                    Racer racer = (Racer)round.lineup.elementAt(i);
                    System.out.println(new StringBuffer().append("Jumper: ").append(racer.racerId).toString());
                    // qualified becomes true as soon as any racer in the lineup has a negative id.
                    if (racer.racerId >= 0) continue;
                    qualified = true;
                    break;
                }
                if (qualified) {
                    Application.getGame().setState(new WeatherScreen());
                    return;
                }
                Application.getGame().setState(new NotQualifiedScreen());
                return;
            }
            if (this.place < 3) {
                // The stat index is inverted: place 0 adds to stat 2, place 1 to stat 1 and place
                // 2 to stat 0.
                Application.achievements.incrementStat(TrackManager.trackIndex, 2 - this.place);
                if (this.place == 0) {
                    Application.achievements.unlock(0);
                }
                if (this.place == 1) {
                    Application.achievements.unlock(1);
                }
                if (this.place == 2) {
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
        // Index 0 acts as the pause key and 1 as OK; any other touch is passed to the results
        // screen.
        int button = SpriteHud.hitTestButtons(pointerEvent.x, pointerEvent.y, ImageAssets.softOk, ImageAssets.softPause);
        if (button == 0) {
            this.onKeyRelease(Application.softButton2Code);
            return;
        }
        if (button == 1) {
            this.onKeyRelease(Application.softButton1Code);
            return;
        }
        if (this.resultsScreen != null) {
            this.resultsScreen.onTouch(pointerEvent);
        }
    }
}
