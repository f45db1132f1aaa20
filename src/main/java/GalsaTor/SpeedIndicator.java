/*
 * Wind indicator: update swings the angle 30 degrees either side of the base by the cosine of a
 * slowly advancing phase and wraps it into 0–359. paint picks one of eight frames by 45-degree
 * sector and writes the speed in M/S under it near the top right.
 */
package GalsaTor;

import javax.microedition.lcdui.Graphics;

public final class SpeedIndicator
{
    private int baseAngle = 0; 
    private int angle = 0; 
    private int speed = 3;
    private int drawX, drawY;
    private float phase = 0.0f; 
    private boolean visible = true;

    public SpeedIndicator(int startAngle, int windSpeed)
    {
        baseAngle = startAngle;
        speed = windSpeed;
    }

    public final void update(float deltaTime)
    {
        phase += deltaTime * 0.5f;
        // The phase advances 0.5 radians per second, so one full swing takes about 12.6 s; for
        // example, base 350 at cos 1 gives 380, which wraps to 20.
        angle = baseAngle + (int)(30.0 * Math.cos(phase));
        angle = angle % 360;
        if (angle < 0)
        {
            angle += 360;
        }
    }

    public final void paint(Graphics g)
    {
        if (visible)
        {
            drawX = Application.screenWidth - GameImages.windImages[0].getWidth();
            drawY = (3 * GameImages.windImages[0].getHeight()) / 2;
            // An angle of 100 selects frame 2, and the range 0–359 maps to frames 0 to 7.
            int absAngle = Math.abs(angle % 360);
            // one frame per 45 degrees
            int frame = absAngle / 45;
            g.drawImage(GameImages.windImages[frame], drawX, drawY, Graphics.BOTTOM | Graphics.HCENTER);
            BaseScreen.drawText(g, Application.fontSmall.mapString(speed + " M/S"),
                                drawX, drawY, Graphics.TOP | Graphics.HCENTER, 0);
        }
    }
}
