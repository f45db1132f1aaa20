/*
 * Game-over state: on entering it builds a text menu showing the ending message picked by the
 * result code, and it deletes the saved game. It leaves the menu on soft-key release or a tap on a
 * corner button.
 */
package GalsaTor;

import javax.microedition.lcdui.Graphics;

public final class GameOverState implements GameState {
    private int result;
    private MenuScreen gameOverMenu;

    /**
     * Result 0 and 1 choose the two game-over texts; any other value leaves the menu with no
     * items.
     */
    public GameOverState(int result) {
        super();
        this.result = -1;
        this.gameOverMenu = null;
        this.result = result;
        return;
    }

    public final void enter() {
        this.gameOverMenu = new MenuScreen(false);
        this.gameOverMenu.resetLayout();
        this.gameOverMenu.setBottomBar(new BottomBar(Application.texts.getText(OptionsScreen.languageIndex, "ID_GAMEOVER")));
        MenuScreen menu = this.gameOverMenu;
        switch(this.result) {
            case 0: {
                menu.setItems(Application.texts.getText(OptionsScreen.languageIndex, "ID_GAMEOVER_TEXT2"), "+");
                break;
            }
            case 1: {
                menu.setItems(Application.texts.getText(OptionsScreen.languageIndex, "ID_GAMEOVER_TEXT"), "+");
                break;
            }
        }

        // Reaching game over removes the saved game, so hasSavedGame() then reports no save.
        GameManager.deleteSavedGame();
        return;
    }

    public final void exit() {
        this.gameOverMenu = null;
        return;
    }

    public final void update2(float delta) {
    }

    public final void paint2(Graphics graphics) {
        if(this.gameOverMenu != null) {
            this.gameOverMenu.paint(graphics);
        }

        SpriteHud.drawCornerImages(graphics, ImageAssets.softOk, null);
    }

    public final void onKeyPress(int keyCode) {
    }

    /**
     * Either soft button returns to the start menu, and only on release; presses are ignored.
     */
    public final void onKeyRelease(int keyCode) {
        if(keyCode == Application.softButton1Code || keyCode == Application.softButton2Code) {
            Application.startMenu();
        }

        return;
    }

    /**
     * Only releases count. A hit on the secondary (pause) area maps to soft button 2 and a hit on
     * the OK area maps to soft button 1, and both lead to the start menu.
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
            case 1: {
                this.onKeyRelease(Application.softButton1Code);
            }
        }

        return;
    }
}
