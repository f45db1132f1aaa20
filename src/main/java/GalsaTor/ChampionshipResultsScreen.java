/*
 * Lists championship standings in two columns: numbered name and points. With no game, session or
 * player, it shows ten placeholder rows with zero points. Otherwise it shows one row per entry of
 * the player's serie standings, in stored order and numbered from 1. Selecting opens HillScreen,
 * but only while the canvas state is 3.
 */
package GalsaTor;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ChampionshipResultsScreen extends ScrollListScreen
{
	/* ------------------------------------[Globals]------------------------------------ */
	
	/* --------------------------------------------------------------------------------- */
	/* --------------------------------------------------------------------------------- */
	public ChampionshipResultsScreen()
	{
		final int[] bestColors = {0xFF202060, 0xFF202080, 0xFFFF3040};
		
		// set table
		columns = new Vector();
		columns.addElement(new ListRow(0.6f, Graphics.LEFT));
		columns.addElement(new ListRow(0.2f, Graphics.LEFT));
		
		// One text for each of the two columns, added before fillTable fills the rows.
		rowCache.addElement(Application.texts.getText(OptionsScreen.languageIndex, "ID_RESULTS_NICK"));
		rowCache.addElement(Application.fontSmall.mapString(""));
		
		
		fillTable();
		
		setBottomBar(new BottomBar(Application.texts.getText(OptionsScreen.languageIndex, "ID_CHAMPIONSHIPS_RESULTS")));
		
		setButtonImages(ImageAssets.softOk, null);
	}
	/* --------------------------------------------------------------------------------- */
	private void fillTable()
	{
		clearColumns();
		
		if (Application.getGame() == null || Application.getGame().session == null ||
			Application.getGame().session.player == null)
		{
			// Placeholder rows name players 0 to 9 through GameData.getPlayerName.
			for (int i = 0; i < 10; i++)
			{
				addCell(new TextItem(Application.fontSmall.mapString((i+1)+".") + GameData.getPlayerName(i)), 0);
				addCell(new TextItem(Application.fontSmall.mapString("0")), 1);
			}
			return;
		}
		
        final GameData g = Application.getGame().session.player;
		final Vector standings = g.serieData.entries;
		for (int i = 0; i < standings.size(); i++)
		{
			StandingEntry standing = (StandingEntry)standings.elementAt(i);
			
			// call method in order to name player correctly
			if (standing.racerId >= 0)
				addCell(new TextItem(Application.fontSmall.mapString((i+1) + "." + GameData.jumperNames[standing.racerId])), 0);
			else
				addCell(new TextItem(Application.fontSmall.mapString((i+1) + ".") + GameData.getPlayerName(standing.racerId)), 0);
			
			addCell(new TextItem(Application.fontSmall.mapString(standing.points + "")), 1);
		}
	}
	/* --------------------------------------------------------------------------------- */
	public final void onSelectionChanged()
	{
		
	}
	/* --------------------------------------------------------------------------------- */
	public final void onActivate()
	{
		// do nothing
	}
	/* --------------------------------------------------------------------------------- */
	protected final void onSelect()
	{
		// return to hill selection
		if (Application.canvas.state == 3)
		{
			// In any other canvas state, selecting does nothing.
			Application.getScreenManager().setScreen(new HillScreen());
		}
	}
	/* --------------------------------------------------------------------------------- */
	protected final void onCancel()
	{
		// do nothing
	}
	
}
