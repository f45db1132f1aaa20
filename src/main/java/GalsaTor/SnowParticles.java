/*
 * Draws screen-space snowflakes as small rectangles that fall at one of five speeds and wrap back
 * to the top. initialize must run first to allocate the arrays; after that, render and move are
 * called each frame.
 */
package GalsaTor;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

public final class SnowParticles {
    private int count = 10;
    private int size = 1;
    private int[] xs;
    private int[] ys;
    private int[] speeds;
    /**
     * One colour per speed value from 1 to 5, read as colors[speed − 1].
     */
    private int[] colors = new int[]{-3092225, -2565889, -986881, -460545, -1};

    public final boolean initialize(int count, int size) {
        Random random = new Random();
        this.count = count;
        this.size = size;
        this.xs = new int[this.count];
        this.ys = new int[this.count];
        this.speeds = new int[this.count];
        for (int i = 0; i < this.count; ++i) {
            this.xs[i] = random.nextInt(Application.screenWidth);
            this.ys[i] = random.nextInt(Application.screenHeight);
            // The range 1 to 5 keeps colors[speeds[i] − 1] within the five-entry array.
            this.speeds[i] = random.nextInt(5) + 1;
        }
        return true;
    }

    public final void render(Graphics graphics) {
        for (int i = 0; i < this.count; ++i) {
            graphics.setColor(this.colors[this.speeds[i] - 1]);
            graphics.drawRect(this.xs[i], this.ys[i], this.size, this.size);
        }
    }

    public final void move() {
        int height = Application.screenHeight;
        for (int i = 0; i < this.count; ++i) {
            // Each flake falls twice its speed in pixels; e.g. height 320, y 318, speed 3 gives
            // 324, which exceeds 320 and wraps to 324 % 320 = 4.
            this.ys[i] = this.ys[i] + (this.speeds[i] << 1);
            if (this.ys[i] <= height) continue;
            this.ys[i] = this.ys[i] % height;
        }
    }
}
