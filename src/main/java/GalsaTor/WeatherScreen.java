/*
 * Shows a heading for the coming round and the weather before a jump, with snow level, wind speed
 * and temperature taken from the game; any key release or select then starts a new
 * ScreenController state. The heading comes from the session's player: the training title for type
 * 1, otherwise a text key chosen by the round index.
 */
package GalsaTor;

import javax.microedition.lcdui.Graphics;

public final class WeatherScreen extends MenuScreen implements GameState {
	private QueueOps gameState = null;

	public WeatherScreen() {
		super(false);
		this.setButtonImages(ImageAssets.softOk, null);
	}

	public final void enter() {
		FlashEffect.enabled = true;
		// enter needs a session with a player, since it reads player.playerType and player.series.
		this.gameState = Application.getGame().session;
		this.resetLayout();
		String bottomBarText = "";
		// Other types use roundIndex: 0 gives the qualifications text, and any other n reads the
		// key "SERIE" followed by n, so 2 gives "SERIE2".
		if (this.gameState.player.playerType != 1) {
			Season season = this.gameState.player.series;
			int round = season.roundIndex;
			if (round == 0) {
				bottomBarText = Application.texts.getText(OptionsScreen.languageIndex, "QUALIFICATIONS");
			} else {
				bottomBarText = Application.texts.getText(OptionsScreen.languageIndex, new StringBuffer().append("SERIE").append(round).toString());
			}
		} else {
			bottomBarText = Application.texts.getText(OptionsScreen.languageIndex, "GAME_TYPE_TRAINING");
		}

		this.setBottomBar(new BottomBar(bottomBarText));
		if (Application.getGame().running) {
			;
		}

		// Wind and temperature are read from the game, and the lines are
		// separated by "+".
		this.setItems(new StringBuffer().append(Application.texts.getText(OptionsScreen.languageIndex, "WEATHER_SNOW")).append(Application.texts.getText(OptionsScreen.languageIndex, "SNOW_LEVEL_1")).append(Application.fontSmall.mapString("++")).append(Application.texts.getText(OptionsScreen.languageIndex, "WEATHER_WIND")).append(Application.fontSmall.mapString(new StringBuffer().append(Application.getGame().windSpeed).append("M/S++").toString())).append(Application.texts.getText(OptionsScreen.languageIndex, "WEATHER_TEMP")).append(Application.fontSmall.mapString(new StringBuffer().append(Application.getGame().temperature).append("C++").toString())).toString(), "+");
		Application.screenManager.setScreen(this);
	}

	public final void exit() {
		// Clears the screen manager once the state is left.
		Application.screenManager.setScreen(null);
	}

	public final void update2(float time) {
	}

	public final void paint2(Graphics g) {
	}

	public final void onKeyPress(int keyCode) {
	}

	public final void onKeyRelease(int keyCode) {
		// Any released key continues, the same as select.
		Application.getGame().setState(new ScreenController());
	}

	protected final void onSelect() {
		Application.getGame().setState(new ScreenController());
	}

	public final void onPointer(PointerEvent event) {
	}
}
