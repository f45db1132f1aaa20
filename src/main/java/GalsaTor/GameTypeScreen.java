/*
 * Shows the chosen mode's title and the current hill's name, best distance and record holder, then
 * moves on to the weather screen or to a LevelState once the player confirms. The level
 * constructor either asks the session to select a run or, in mode 3 with a player already set,
 * starts that level directly.
 */
package GalsaTor;

import javax.microedition.lcdui.Graphics;

public final class GameTypeScreen extends MenuScreen implements GameState {

	public GameTypeScreen() {
		super(false);
		this.setButtonImages(ImageAssets.softOk, null);
	}

	/**
	 * Modes other than 3, and mode 3 with no session player, go through session.selectRun with the
	 * mode number; only mode 3 with a player calls startLevel(level).
	 */
	public GameTypeScreen(int level) {
		super(false);
		this.setButtonImages(ImageAssets.softOk, null);
		if (MainMenu.selectedMode != 3) {
			Application.getGame().session.selectRun(MainMenu.selectedMode);
			return;
		}

		if (Application.getGame().session.player == null) {
			Application.getGame().session.selectRun(MainMenu.selectedMode);
			return;
		}

		Application.getGame().startLevel(level);
	}

	public final void update2(float time) {
	}

	public final void paint2(Graphics g) {
	}

	/**
	 * Any released key does what onSelect does: an unfinished session continues to WeatherScreen,
	 * and a finished one goes to LevelState(0).
	 */
	public final void onKeyRelease(int keyCode) {
		if (!Application.getGame().session.isFinished()) {
			Application.getGame().setState(new WeatherScreen());
		} else {
			Application.getGame().setState(new LevelState(0));
		}
	}

	protected final void onSelect() {
		if (!Application.getGame().session.isFinished()) {
			Application.getGame().setState(new WeatherScreen());
		} else {
			Application.getGame().setState(new LevelState(0));
		}
	}

	public final void onKeyPress(int keyCode) {
	}

	public final void enter() {
		FlashEffect.enabled = true;
		Application.soundManager.onEvent(2, new Integer(0));
		SceneRenderer.getJumper().setTexture(JumperSelectScreen.selectedJumper);
		// A mode outside 1 to 4 sets no bottom bar here.
		switch (MainMenu.selectedMode) {
			case 1: {
				this.setBottomBar(new BottomBar(Application.texts.getText(OptionsScreen.languageIndex, "GAME_TYPE_TRAINING")));
				break;
			}
			case 2: {
				this.setBottomBar(new BottomBar(Application.texts.getText(OptionsScreen.languageIndex, "GAME_TYPE_COMPETITION")));
				break;
			}
			case 3: {
				this.setBottomBar(new BottomBar(Application.texts.getText(OptionsScreen.languageIndex, "GAME_TYPE_CHAMPIONSHIPS")));
				break;
			}
			case 4: {
				this.setBottomBar(new BottomBar(Application.texts.getText(OptionsScreen.languageIndex, "GAME_TYPE_ARCADE")));
				break;
			}
		}

		this.resetLayout();
		// A best score of 0.0 means there is no record yet and shows as "-"; any other score is
		// followed by " m", so 120.5 gives "120.5 m". The items string uses "+" as its separator.
		this.setItems(new StringBuffer().append(Application.texts.getText(OptionsScreen.languageIndex, "JUMPING_HILL")).append(Application.fontSmall.mapString(GameData.hillNames[TrackManager.trackIndex])).append(Application.fontSmall.mapString("++")).append(Application.texts.getText(OptionsScreen.languageIndex, "BEST_RESULTS_HILL")).append(Application.fontSmall.mapString(new StringBuffer().append(BestResults.bestScores[TrackManager.trackIndex] == 0.0F ? "-" : new StringBuffer().append(BestResults.bestScores[TrackManager.trackIndex]).append(" m").toString()).append("++").toString())).append(Application.texts.getText(OptionsScreen.languageIndex, "BEST_RESULTS_HOLDER")).append(BestResults.bestNames[TrackManager.trackIndex]).append(Application.fontSmall.mapString("+")).toString(), "+");
		Application.screenManager.setScreen(this);
	}

	public final void exit() {
		// Clears the screen manager so this menu stops showing once the state is left.
		Application.screenManager.setScreen(null);
	}

	public final void onPointer(PointerEvent event) {
	}
}
