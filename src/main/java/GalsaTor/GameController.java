/*
 * Game state that, on entry, routes the player by playerType. Types 1, 2, 4 and 5 go straight back
 * to the menu. Type 3 advances the standings round and shows a championship results screen with
 * the cursor on the player's row. After that, one soft button requests exit. The other either ends
 * the championship through GameOverState, with podium achievements, or unlocks the next round's
 * track and starts another race; it then grants modes by the player's points.
 */
package GalsaTor;

import javax.microedition.lcdui.Graphics;

public final class GameController implements GameState {

    private ChampionshipResultsScreen standingsScreen;

    public final void enter() {
        switch (Application.getGame().session.player.playerType) {
            case 1:
            case 2:
            case 4:
                Application.startMenu();
                break;
            case 3:
                Application.getGame().session.player.serieData.advanceRound();
                standingsScreen = new ChampionshipResultsScreen();
                standingsScreen.setCanvas(Application.canvas);
                standingsScreen.resetLayout();
                Standings standings = Application.getGame().session.player.serieData;
                // The player's own entry uses racerId -1; moving down once per rank puts the
                // highlight on the player's row, so rank 4 means four moves from the top.
                int rank = standings.findPlayerRank(-1);
                for (int i = 0; i < rank; i++) {
                    standingsScreen.moveDown();
                }
                break;
            case 5:
                Application.startMenu();
                break;
        }
    }

    public final void exit() { }

    public final void update2(float dt) {
        if (standingsScreen != null) {
            standingsScreen.update(dt);
        }
    }

    public final void paint2(Graphics g) {
        if (Application.getGame().isExitRequested()) {
            return;
        }
        if (MainMenu.selectedMode == 3) {
            if (standingsScreen != null) {
                standingsScreen.paint(g);
            }
        }
        SpriteHud.drawCornerImages(g, ImageAssets.softOk, null);
    }

    public final void onKeyPress(int keyCode) { }

    public final void onKeyRelease(int keyCode) {
        // The standings screen sees every released key first, including the soft buttons handled
        // below.
        if (standingsScreen != null) {
            standingsScreen.onKey(keyCode); // pass key events
        }

        if (keyCode == Application.softButton2Code) {
            GameManager.requestExit();
            return;
        }

        if (keyCode == Application.softButton1Code) {
            if (Application.getGame().session.player.playerType == 3) {
                // The championship is over once round has reached the length of roundSteps.
                boolean gameOver = !(Application.getGame().session.player.playerType == 3 &&
                        Application.getGame().session.player.serieData.round < Application.getGame().session.player.serieData.roundSteps.length);
                if (gameOver) {
                    int rank = Application.getGame().session.player.serieData.findPlayerRank(-1);
                    // Ranks are zero-based, so first, second and third place unlock achievements
                    // 3, 4 and 5.
                    if (rank == 0) {
                        Application.achievements.unlock(3);
                    }
                    if (rank == 1) {
                        Application.achievements.unlock(4);
                    }
                    if (rank == 2) {
                        Application.achievements.unlock(5);
                    }
                    Application.getGame().setState(new GameOverState(0));
                }
                else {
                    int rank = Application.getGame().session.player.serieData.findPlayerRank(-1);
                    // A player missing from the standings (-1) or ranked 16th or lower gets
                    // GameOverState(1) instead of another race.
                    if (rank == -1 || rank >= 15) {
                        Application.getGame().setState(new GameOverState(1));
                    }
                    else {
                        // enter has already advanced round, so here it indexes the upcoming race's
                        // track.
                        int track = Application.getGame().session.player.serieData.roundSteps[Application.getGame().session.player.serieData.round];
                        BestResults.unlockLevel(track);
                        Application.startNewRace();
                    }
                }
                int points = -1;
                Standings standings = Application.getGame().session.player.serieData;
                for (int i = 0; i < standings.entries.size(); i++) {
                    StandingEntry entry = (StandingEntry) standings.entries.elementAt(i);
                    if (entry.racerId == -1) {
                        points = entry.points;
                        break;
                    }
                }
                // The point checks run after the state change, and both can fire at once: 1000
                // points unlocks modes 1 and 2 together.
                if (points > 650) {
                    BestResults.unlockMode(1);
                }
                if (points > 950) {
                    BestResults.unlockMode(2);
                }
            }
        }
    }

    public final void onPointer(PointerEvent pointer) {
        // Only releases are handled; presses return at once.
        if (pointer.pressed) {
            return;
        }
        // Hit 0 is treated as soft button 2 (exit) and hit 1 as soft button 1; any other result
        // goes to the standings screen as a touch.
        int button = SpriteHud.hitTestButtons(pointer.x, pointer.y, ImageAssets.softOk, ImageAssets.softPause);
        if (button == 0) {
            onKeyRelease(Application.softButton2Code);
        }
        else {
            if (button == 1) {
                onKeyRelease(Application.softButton1Code);
            }
            else {
                if (standingsScreen != null) {
                    standingsScreen.onTouch(pointer);
                }
            }
        }
    }
}
