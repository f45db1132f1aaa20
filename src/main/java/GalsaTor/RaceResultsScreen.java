/*
 * Shows one round's results in three columns: place and name, distance in metres, and points
 * truncated to one decimal. Outside mode 1, the round shown and its title follow the season's
 * roundIndex (0, 1 or 2); in mode 1, round 0 is shown under the training title. Rows appear in the
 * order of the round's results, which QueueOps.recordJump keeps sorted by points from high to low.
 */
package GalsaTor;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class RaceResultsScreen extends ScrollListScreen
{
	/* ------------------------------------[Globals]------------------------------------ */
	
	/* --------------------------------------------------------------------------------- */
	/* --------------------------------------------------------------------------------- */	
	public RaceResultsScreen(GameData _d)
	{
		// set table columns
		columns = new Vector();
		// The three column widths add up to 1.0.
		columns.addElement(new ListRow(0.44f, Graphics.LEFT));
		columns.addElement(new ListRow(0.28f, Graphics.LEFT));
		columns.addElement(new ListRow(0.28f, Graphics.RIGHT));
		
		rowCache.addElement(Application.texts.getText(OptionsScreen.languageIndex, "ID_RESULTS_NICK"));
		rowCache.addElement(Application.fontSmall.mapString(""));
		rowCache.addElement(Application.fontSmall.mapString(""));
		
		fillTable(_d);
	}
	/* --------------------------------------------------------------------------------- */
	private void fillTable(GameData _d)
	{
		clearColumns();
		
		final Season s = _d.series;
		
		if (MainMenu.selectedMode != 1)
		{
			// A roundIndex outside 0 to 2 adds no rows and sets no bottom bar.
			switch (s.roundIndex)
			{
				case 0:
					addRunRows((Round)s.rounds.elementAt(0), Application.texts.getText(OptionsScreen.languageIndex, "SCOMP_RESULTS_0"));
					break;
				case 1:
					addRunRows((Round)s.rounds.elementAt(1), Application.texts.getText(OptionsScreen.languageIndex, "SCOMP_RESULTS_1"));
					break;
				case 2:
					addRunRows((Round)s.rounds.elementAt(2), Application.texts.getText(OptionsScreen.languageIndex, "SCOMP_RESULTS_2"));
					break;
			}
		}
		else
		{
			addRunRows((Round)s.rounds.elementAt(0), Application.texts.getText(OptionsScreen.languageIndex, "GAME_TYPE_TRAINING"));
		}
		
		
		String softBack = Application.texts.getText(OptionsScreen.languageIndex, "SOFT_BUTTON_EXIT");
		String softOk = Application.texts.getText(OptionsScreen.languageIndex, "SOFT_BUTTON_NEXT");
	}
	/* --------------------------------------------------------------------------------- */
	private void addRunRows(Round r, String _title)
	{
		final Vector ranking = r.results;

		// The bottom bar shows the title passed in for this round.
		setBottomBar(new BottomBar(_title));
		
		for (int i = 0; i < ranking.size(); i++)
		{
			Racer rr = (Racer)ranking.elementAt(i);
			String name = Application.fontSmall.mapString(GameData.jumperNames[ i % 7 ]);

			// check if user
			if (rr.racerId >= 0)
				addCell(new TextItem(Application.fontSmall.mapString((i+1) + "." + GameData.jumperNames[rr.racerId])), 0);				
			else if (MainMenu.selectedMode == 4)
				addCell(new TextItem(Application.fontSmall.mapString((i+1) + ".") + Application.texts.getText(OptionsScreen.languageIndex, "ARCADE_PLAYER_"+(-rr.racerId))), 0);
			else
				addCell(new TextItem(Application.fontSmall.mapString((i+1) + ".") + GameData.getPlayerName(rr.racerId)), 0);
			
			
			addCell(new TextItem(Application.fontSmall.mapString(rr.distance+"m")), 1);				
			// Points are truncated, not rounded, to one decimal: 123.47 becomes 1234, then 123.4,
			// shown as "123.4pt".
			addCell(new TextItem(Application.fontSmall.mapString(((((int)(rr.points * 10f)))/10f) + "pt")), 2);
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
		
	}
	/* --------------------------------------------------------------------------------- */
	protected final void onCancel()
	{
		
	}
	/* --------------------------------------------------------------------------------- */
	
	
}
