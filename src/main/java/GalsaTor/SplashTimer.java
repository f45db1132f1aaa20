/*
 * A Timer fires at once and then every 3000 ms, showing each splash image on its colour; the run
 * after the last image cancels the timer and calls showSplash, 3 seconds in for one image.
 */
package GalsaTor;

import java.util.Timer;
import java.util.TimerTask;

public final class SplashTimer extends TimerTask
{
	private String[] splashImages = { "/128x128_developed.png" };
	private int[] splashColors = { 0xffffff };
	private int index;
	private Timer timer = new Timer();

	public SplashTimer() {
		this.timer.schedule(this, 0, 3000);
	}

	public final void run() {
		if (index >= splashImages.length) {
			this.timer.cancel();
			this.timer = null;
			Application.getInstance().showSplash();
		} else {
			Application.canvas.drawMessage(this.splashImages[index], this.splashColors[index], null);
			this.index++;
		}
	}
}
