/*
 * Lifecycle contract for a game state: enter and exit around activation, update2 per time step,
 * paint2, and key and pointer input.
 */
package GalsaTor;

import javax.microedition.lcdui.Graphics;

public interface GameState {
    void enter();

    void exit();

    void update2(float delta);

    void paint2(Graphics graphics);

    void onKeyPress(int key);

    void onKeyRelease(int key);

    void onPointer(PointerEvent event);
}
