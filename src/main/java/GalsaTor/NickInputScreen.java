/*
 * Asks for a nickname in a native text box and uploads the local best results under it, showing
 * wait, success or failure text on the menu screen behind. The constructor switches the display to
 * the text box; either command switches back to the game canvas, and the background request
 * reports through onError or onResponse.
 */
package GalsaTor;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

public final class NickInputScreen extends MenuScreen implements RequestCallback, CommandListener {
	private String nick = "???";

	private TextBox nickBox;

	private Command acceptCommand;

	private Command cancelCommand;

	/**
	 * These arrays are indexed by languageIndex, one entry for each of the first five languages.
	 */
	private static String[] enterNickTexts = {"Enter NICK:", "NICK einf\u00fchren:", "Tapez votre nom:", "Inserimento pseudonimo:", "Introducir NICK:"};
	private static String[] acceptTexts = {"ACCEPT", "ÜBERNEHMEN", "ACCEPTER", "ACCETTA", "ACEPTAR"};
	private static String[] cancelTexts = {"CANCEL", "ABBRECHEN", "ANNULER", "LASCIA", "ANULAR"};

	public NickInputScreen(boolean focus) {
		super(false);
		Application.texts.getText(OptionsScreen.languageIndex, "SOFT_BUTTON_BACK");
		this.setBottomBar(new BottomBar(Application.texts.getText(OptionsScreen.languageIndex, "RECORDS_SYNCHRONIZE")));
		this.resetLayout();
		this.setItemsText(Application.texts.getText(OptionsScreen.languageIndex, "ID_PLEASE_WAIT"));
		// A language past these arrays, or -1 from the defaults, gets the English texts.
		int language = OptionsScreen.languageIndex >= 0 && OptionsScreen.languageIndex < enterNickTexts.length ? OptionsScreen.languageIndex : 0;
		// Command types 4 and 3 are OK and CANCEL in LCDUI, both with priority 1.
		this.acceptCommand = new Command(acceptTexts[language], 4, 1);
		this.cancelCommand = new Command(cancelTexts[language], 3, 1);
		// The box starts with "???", takes at most 10 characters and uses constraint 0, which
		// allows any input.
		this.nickBox = new TextBox(enterNickTexts[language], this.nick, 10, 0);
		this.nickBox.setCommandListener(this);
		this.nickBox.addCommand(this.acceptCommand);
		this.nickBox.addCommand(this.cancelCommand);
		Display.getDisplay(Application.instance).setCurrent(this.nickBox);
	}

	public final void commandAction(Command command, Displayable displayable) {
		if (command == this.acceptCommand) {
			this.nick = this.nickBox.getString();
			// Each '$' becomes '_' before the nick goes into the score string.
			this.nick = this.nick.replace('$', '_');
			BackgroundRequest request = new BackgroundRequest("null", OptionsScreen.resultsUrl, "webranking2/update.html");
			request.addParam("localBestResults", BestResults.buildScoreString(this.nick));
			// The request runs in the background with this screen as its callback; the wait text
			// from the constructor stays until it answers.
			request.start(this);
		} else if (command == this.cancelCommand) {
			// Cancel goes to the records menu without sending anything.
			Application.getScreenManager().setScreen(new RecordsMenu());
		}

		// Runs after both commands, so the text box never stays on screen.
		Application.getInstance().showCanvas();
	}

	protected final void onSelect() {
		// Select returns to the main menu whether or not the upload has answered.
		Application.getScreenManager().setScreen(new MainMenuScreen());
	}

	public final void onError() {
		this.setItemsText(Application.texts.getText(OptionsScreen.languageIndex, "ID_SYNC_FAILED"));
	}

	public final void onResponse(ServerResponse response) {
		this.setItemsText(Application.texts.getText(OptionsScreen.languageIndex, "ID_SYNC_SUCCEEDED"));
	}
}
