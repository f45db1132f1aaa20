/*
 * Keeps sixteen best scores with their holder names, plus unlock flags for sixteen levels and
 * three modes, in static arrays, and shows the records as a three-column scrollable list.
 * resetDefaults fills the arrays from default tables. loadBest overwrites them from the first
 * record of the "BestResults" record store, then gives any still-null name a localized
 * placeholder. saveBest writes the level flags and then sixteen score/name pairs back to that same
 * record. Activating a row opens a popup showing that entry's holder and distance.
 */
package GalsaTor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class BestResults extends ScrollListScreen
{
	/* ------------------------------------[Globals]------------------------------------ */
	public static boolean[] levelUnlocked = new boolean[16];
	public static boolean[] modeUnlocked = new boolean[3];
	/**
	 * A null name marks an unset slot; loadBest and saveBest both replace null with the localized
	 * BEST_RESULTS_NOT_SET text.
	 */
	public static final String[] bestNames = new String[16];
	public static final float[] bestScores = new float[16];
	
	
	/* --------------------------------------------------------------------------------- */
	public static void unlockLevel(int _level)
	{
		levelUnlocked[_level] = true;
	}
	/* --------------------------------------------------------------------------------- */
	public static void unlockMode(int _mode)
	{
		modeUnlocked[_mode] = true;
	}
	/* --------------------------------------------------------------------------------- */
	public static void unlockAllModes()
	{
		for (int i = 0; i < modeUnlocked.length; i++)
		{
			modeUnlocked[i] = true;
		}
	}
	/* --------------------------------------------------------------------------------- */
	public static void unlockAllLevels()
	{
		for (int i = 0; i < levelUnlocked.length; i++)
		{
			levelUnlocked[i] = true;
		}
	}
	/* --------------------------------------------------------------------------------- */
	public static final boolean submitScore(int entryId, float value, String name)
	{
		// The comparison is strict, so an equal score keeps the earlier holder: with 120.5 stored,
		// submitting 120.5 returns false.
		if (bestScores[entryId] < value)
		{
			bestScores[entryId] = value;
			bestNames[entryId] = name;
			return true;
		}
		return false;
	}
	/* --------------------------------------------------------------------------------- */
	public static void resetDefaults()
	{
		// update records list
		for (int i = 0; i < 16; i++)
		{
			// Names cycle through seven jumper names, so entry 9 gets name 2 (9 % 7).
			bestNames[i] = Application.fontSmall.mapString(GameData.jumperNames[i % 7]);
			bestScores[i] = DefaultScores.scores[i];
		}
		
		// lock levels
		for (int i = 0; i < 16; i++)
		{
			// Only levels 0, 1 and 2 start unlocked.
			levelUnlocked[i] = (i < 3);
		}
		for (int i = 0; i < 3; i++)
		{
			// Only mode 0 starts unlocked.
			modeUnlocked[i] = (i <= 0);
		}
		
	}
	/* --------------------------------------------------------------------------------- */
	public static void loadBest()
	{
		RecordStore best = null;
		
		try
		{
			best = RecordStore.openRecordStore("BestResults", true);
			// A store created just now has no records, so the arrays keep whatever values they
			// already held.
			if (best != null && best.getNumRecords() != 0)
			{
				// Record id 1 is the first id a record store hands out, which is the id saveBest's
				// addRecord gets on an empty store.
				ByteArrayInputStream bais = new ByteArrayInputStream(best.getRecord(1));
				DataInputStream dis = new DataInputStream(bais);
				
				// The reads must follow saveBest's write order: level flags first, then the
				// score/name pairs.
				readUnlocks(dis);
				readScores(dis);
			}
			
			best.closeRecordStore();
		}
		catch (RecordStoreException rse) { }
		catch (IOException ioe)
		{
			// A corrupt record still lets go of the store.
			try { best.closeRecordStore(); } catch (RecordStoreException rse) { }
		}
			
		// set data if not set
		for (int i = 0; i < 16; i++)
		{
			// Only slots that are still null get the placeholder, so loaded or default names are
			// kept.
			if (bestNames[i] == null)
			{
				bestNames[i] = Application.texts.getText(OptionsScreen.languageIndex, "BEST_RESULTS_NOT_SET");
			}
		}
	}
	/* --------------------------------------------------------------------------------- */
	public static String buildScoreString(String playerName)
	{
		// Builds "name$score$" once for each entry with a non-null name, always using the given
		// playerName; for example, two set entries of 100.0 and 95.5 with name P give
		// "P$100.0$P$95.5$".
		StringBuffer strBuf = new StringBuffer();
		for (int i = 0; i < 16; i++)
		{
			if (bestNames[i] != null)
			{
				// add player name
				strBuf.append(playerName);
				strBuf.append('$');
				// add player score
				strBuf.append(bestScores[i]+"");
				strBuf.append('$');
			}
		}
		return strBuf.toString();
	}
	/* --------------------------------------------------------------------------------- */
	private static void readScores(DataInputStream dis)
	{
		try
		{
			// load scores
			for (int i = 0; i < 16; i++)
			{
				// The IOException is caught here, so a short record updates the slots read before
				// the failure and leaves later slots with their earlier values.
				bestScores[i] = dis.readFloat();
				bestNames[i] = dis.readUTF();
			}
		}
		catch (IOException ioe)
		{
			System.out.println(ioe);
			ioe.printStackTrace();
		}
	}
	/* --------------------------------------------------------------------------------- */
	public static void saveBest()
	{
		RecordStore best = null;
		try
		{
			best = RecordStore.openRecordStore("BestResults", true);
		}
		catch (RecordStoreException rse)
		{
			System.out.println(rse);
			rse.printStackTrace();
		}
		
		if (best != null)
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			
			try
			{
				// Record layout: 16 booleans, then 16 pairs of a float score followed by a UTF
				// name.
				writeUnlocks(dos);
				
				// store scores
				for (int i = 0; i < 16; i++)
				{
					// write score as floating point
					dos.writeFloat(bestScores[i]);
					
					// write name
					if (bestNames[i] != null)
						dos.writeUTF(bestNames[i]);
					else
						dos.writeUTF(Application.texts.getText(OptionsScreen.languageIndex, "BEST_RESULTS_NOT_SET"));
				}
				
			} catch (IOException ioe)
			{
				System.out.println(ioe);
				ioe.printStackTrace();
			}
			
			byte[] data = baos.toByteArray();
			
			try
			{
				// The single record is replaced if one exists; otherwise it is added and becomes
				// record 1.
				if (best.getNumRecords() != 0)
					best.setRecord(1, data, 0, data.length);
				else
					best.addRecord(data, 0, data.length);	
				
				best.closeRecordStore();
			} 
			catch (RecordStoreException rse)
			{
				System.out.println(rse);
				rse.printStackTrace();
				// A failed write still lets go of the store.
				try { best.closeRecordStore(); } catch (RecordStoreException e) { }
			}
		}
	}
	/* --------------------------------------------------------------------------------- */
	private static void readUnlocks(DataInputStream dis) throws IOException
	{
		// An IOException thrown here goes up to loadBest, which closes the store and skips
		// readScores.
		for (int i = 0; i < 16; i++)
		{
			levelUnlocked[i] = dis.readBoolean();
		}
	}
	/* --------------------------------------------------------------------------------- */
	private static void writeUnlocks(DataOutputStream dos) throws IOException
	{
		for (int i = 0; i < 16; i++)
		{
			dos.writeBoolean(levelUnlocked[i]);
		}
	}
	/* --------------------------------------------------------------------------------- */
	/* --------------------------------------------------------------------------------- */
	public BestResults()
	{
		// Column widths are 0.1, 0.7 and 0.2 of the list width.
		highlightEnabled = true;
		columns = new Vector();
		columns.addElement(new ListRow(0.1f, Graphics.HCENTER));
		columns.addElement(new ListRow(0.7f, Graphics.LEFT));
		columns.addElement(new ListRow(0.2f, Graphics.HCENTER));
		
		setBottomBar(new BottomBar(Application.texts.getText(OptionsScreen.languageIndex, "ID_WND_HEADER_SELECTHILL")));
		
		String softOk = Application.texts.getText(OptionsScreen.languageIndex, "SOFT_BUTTON_SELECT");
		String softBack = Application.texts.getText(OptionsScreen.languageIndex, "SOFT_BUTTON_BACK");
	}
	/* --------------------------------------------------------------------------------- */
	protected final void onOpen()
	{
		String softOk = Application.texts.getText(OptionsScreen.languageIndex, "SOFT_BUTTON_SELECT");
		String softBack = Application.texts.getText(OptionsScreen.languageIndex, "SOFT_BUTTON_BACK");
	}
	/* --------------------------------------------------------------------------------- */
	public final void onSelectionChanged()
	{
		
	}
	/* --------------------------------------------------------------------------------- */
	public final void onActivate()
	{
		String scoreString = " ... ";
		// A score of zero or below is shown as " ... " rather than a number.
		if (bestScores[selectedRow] > 0)
		{
			scoreString = bestScores[selectedRow]+"";
		}
		// show popup detailed information
		String s = 
			Application.texts.getText(OptionsScreen.languageIndex, "BEST_RESULTS_HOLDER") +
			bestNames[selectedRow] + Application.fontSmall.mapString("+") +
			Application.texts.getText(OptionsScreen.languageIndex, "BEST_RESULTS_DISTANCE") +
			Application.fontSmall.mapString(scoreString + "+");
		
		MenuScreen menuPopupScreen = new MenuScreen(false, this);
		String softBack = Application.texts.getText(OptionsScreen.languageIndex, "SOFT_BUTTON_BACK");
		menuPopupScreen.setBottomBar(new BottomBar(Application.texts.getText(OptionsScreen.languageIndex, "ID_WND_HEADER_BESTRESULT")));
		menuPopupScreen.resetLayout();
		menuPopupScreen.setItems(s, "+");
		Application.getScreenManager().setScreen(menuPopupScreen);
	}
	/* --------------------------------------------------------------------------------- */
	protected final void onCancel()
	{
		// Cancelling always returns to AchievementsMenu.
		Application.getScreenManager().setScreen(new AchievementsMenu());
	}
	/* --------------------------------------------------------------------------------- */
	protected final void onSelect()
	{
		// Selecting and activating a row do the same thing.
		onActivate();
	}
	/* --------------------------------------------------------------------------------- */
	
}
