/*
 * Holds one game session: its season of rounds and racers, its standings when it has any, and a
 * player-name list kept in a static Vector that each new or loaded session replaces. create builds
 * a session for a mode number; the titles in GameTypeScreen map 1 to training, 2 to competition, 3
 * to championships and 4 to arcade. load rebuilds a session from record 1 of the "GameState"
 * record store, and save writes it back in the field order that readState expects. The static
 * tables at the end give per-hill data indexed by hill number, and per-jumper names, skills and
 * indices indexed by non-negative racer id.
 */
package GalsaTor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

public final class GameData {
	/**
	 * The season whose rounds and lineups the race screens use; for type 3 and for loaded sessions
	 * it is the season held by serieData, so both fields refer to the same object.
	 */
	public Season series;
	/**
	 * Mode number this session was created or saved with; load copies it into
	 * MainMenu.selectedMode.
	 */
	public int playerType;
	/**
	 * Set only by create(3) and readState, so the other types leave it null; writeState relies on
	 * it being set.
	 */
	public Standings serieData;
	/**
	 * Static and shared by every GameData; in initDefaultSeries each entry j gets a racer with id
	 * -(j+1).
	 */
	public static Vector players = new Vector();

	/**
	 * Starts at -3 in both constructors and is written and read back with the rest of the state.
	 */
	private int selectedPlayer;
	private boolean saved;
	/**
	 * Per-session generator that draws each racer's last constructor argument, 0 to 4; getRandom
	 * hands it out.
	 */
	private Random rng;

	private static Random random;

	/**
	 * Ten values from 0 to 8, refilled by fillRandomValues each time create builds a session of
	 * type 1 to 4.
	 */
	private static int[] randomValues;

	/**
	 * Used by load, so a missing record still leaves one default player name in players.
	 */
	private GameData() {
		this.rng = new Random();
		this.selectedPlayer = -3;
		this.saved = true;
		players = new Vector();
		players.addElement(new StringBuffer().append(Application.texts.getText(OptionsScreen.languageIndex, "EDIT_PLAYERS_DEFAULT_PLAYER")).append(0).toString());
	}

	/**
	 * Used by create; it leaves players alone, so each case in create sets players itself.
	 */
	private GameData(int type) {
		this.rng = new Random();
		this.selectedPlayer = -3;
		this.saved = true;
		this.playerType = type;
	}

	/**
	 * Opens the store, creating it when absent, and reads record 1 if any record exists; with no
	 * records the constructor's defaults stand, including playerType 0.
	 */
	public static GameData load() {
		RecordStore rs = null;
		try {
			GameData gameData = new GameData();
			rs = RecordStore.openRecordStore("GameState", true);
			// Record 1 is the only record save ever adds or replaces.
			if (rs != null && rs.getNumRecords() != 0) {
				byte[] data = rs.getRecord(1);
				System.out.println(new StringBuffer().append("Data to read: ").append(data).toString());
				gameData.readState(new DataInputStream(new ByteArrayInputStream(data)));
			}

			rs.closeRecordStore();
			// The loaded mode becomes the menu's current mode, which getPlayerName and the screens
			// read.
			MainMenu.selectedMode = gameData.playerType;
			return gameData;
		} catch (Exception e) {
			// An unreadable record still lets go of the store, when it was opened.
			try { if (rs != null) rs.closeRecordStore(); } catch (Exception e2) {}
			// A store that can't be opened or parsed yields a new type-3 session instead of an
			// error.
			return create(3);
		}
	}

	/**
	 * Any mode number other than 1 to 4 leaves series and serieData null.
	 */
	public static GameData create(int type) {
		GameData gameData = new GameData(type);
		switch (type) {
			case 2: {
				gameData.initDefaultSeries();
				break;
			}
			case 1: {
				// Builds one round on the selected hill and a single name from TRAINEE_NAME, then
				// five racers that all carry id -1 and a last argument of 0, so every lineup slot
				// belongs to the first player.
				fillRandomValues();
				gameData.series = new Season(gameData);
				Round round = new Round(gameData);
				gameData.series.rounds.addElement(round);
				gameData.series.stageIndex = HillSelectScreen.selectedHill;
				players = new Vector();
				players.addElement(Application.texts.getText(OptionsScreen.languageIndex, "TRAINEE_NAME"));
				for (int i = 0; i < 5; ++i) {
					Racer player = new Racer(gameData, -1, 0.0F, 0.0F, 0);
					round.lineup.addElement(player);
				}

				break;
			}
			case 3: {
				fillRandomValues();
				players = new Vector();
				players.addElement(new StringBuffer().append(Application.texts.getText(OptionsScreen.languageIndex, "EDIT_PLAYERS_DEFAULT_PLAYER")).append(0).toString());
				// series is taken from the standings' season, so both fields refer to the same
				// season.
				gameData.serieData = new Standings(gameData, 0);
				gameData.series = gameData.serieData.season;
				break;
			}
			case 4: {
				gameData.initArcadeSeries();
				break;
			}
		}

		return gameData;
	}

	/**
	 * Players was just reset to one name, so the lineup holds 52 computer racers with ids 0 to 51
	 * and one human racer with id -1, 53 in all.
	 */
	private void initDefaultSeries() {
		fillRandomValues();
		this.series = new Season(this);
		Round round = new Round(this);
		this.series.rounds.addElement(round);
		this.series.stageIndex = HillSelectScreen.selectedHill;
		players = new Vector();
		players.addElement(new StringBuffer().append(Application.texts.getText(OptionsScreen.languageIndex, "EDIT_PLAYERS_DEFAULT_PLAYER")).append(0).toString());
		for (int i = 0; i < 52; ++i) {
			round.lineup.addElement(new Racer(this, i, 0.0F, 0.0F, this.rng.nextInt(5)));
		}

		for (int j = 0; j < players.size(); ++j) {
			round.lineup.addElement(new Racer(this, -(j + 1), 0.0F, 0.0F, this.rng.nextInt(5)));
		}
	}

	/**
	 * Only human racers, with ids -1 to -n for n = NumPlayersScreen.numPlayers; players becomes
	 * the same Vector object as JumperSelectScreen.playerNames, not a new list.
	 */
	private void initArcadeSeries() {
		fillRandomValues();
		this.series = new Season(this);
		Round round = new Round(this);
		this.series.rounds.addElement(round);
		this.series.stageIndex = HillSelectScreen.selectedHill;
		players = JumperSelectScreen.playerNames;
		for (int i = 0; i < NumPlayersScreen.numPlayers; ++i) {
			round.lineup.addElement(new Racer(this, -(i + 1), 0.0F, 0.0F, this.rng.nextInt(5)));
		}

	}

	/**
	 * A negative id picks a slot, with -1 giving slot 0 and -2 slot 1. In mode 4 the slot builds a
	 * text key, so -2 gives "ARCADE_PLAYER_2"; in other modes it reads the static playerNames
	 * table. Ids 0 and up read jumperNames.
	 */
	public static String getPlayerName(int jumperIndex) {
		if (jumperIndex < 0) {
			int pidx = -1 - jumperIndex;
			if (MainMenu.selectedMode == 4) {
				return Application.texts.getText(OptionsScreen.languageIndex, new StringBuffer().append("ARCADE_PLAYER_").append(pidx + 1).toString());
			}

			return Application.fontSmall.mapString(GameData.playerNames[pidx]);
		}

		return Application.fontSmall.mapString(GameData.jumperNames[jumperIndex]);
	}

	private static void fillRandomValues() {
		for (int i = 0; i < 10; ++i) {
			// nextInt(9) yields 0 to 8 inclusive.
			GameData.randomValues[i] = GameData.random.nextInt(9);
		}

	}

	/**
	 * Field order: type, selectedPlayer, saved, the name count and the names, the standings round,
	 * the season data, the entry count, then racerId and points for each entry. readState must
	 * consume them in the same order.
	 */
	private void writeState(DataOutputStream dos) throws IOException {
		dos.writeInt(this.playerType);
		dos.writeInt(this.selectedPlayer);
		dos.writeBoolean(this.saved);
		dos.writeInt(players.size());
		for (int i = 0; i < players.size(); ++i) {
			dos.writeUTF((String) players.elementAt(i));
		}

		Standings standings = this.serieData;
		dos.writeInt(standings.round);
		standings.season.save(dos);
		dos.writeInt(standings.entries.size());
		for (int i = 0; i < standings.entries.size(); ++i) {
			StandingEntry standing = (StandingEntry) standings.entries.elementAt(i);
			dos.writeInt(standing.racerId);
			dos.writeInt(standing.points);
		}
	}

	/**
	 * Reads the fields up to the names itself and leaves the standings part, season included, to
	 * Standings.load; series is then taken from that season.
	 */
	private void readState(DataInputStream dis) throws IOException {
		this.playerType = dis.readInt();
		this.selectedPlayer = dis.readInt();
		this.saved = dis.readBoolean();
		int nplayers = dis.readInt();
		// The saved names, the default player among them, replace the one the constructor put in.
		players = new Vector();
		for (int i = 0; i < nplayers; ++i) {
			String pname = dis.readUTF();
			players.addElement(pname);
		}

		this.serieData = new Standings(this);
		this.serieData.load(dis);
		this.series = this.serieData.season;
	}

	/**
	 * Serializes into memory first, so a failure in writeState happens before the store is opened.
	 * The first save adds the record and later saves overwrite record 1 in place.
	 */
	public final void save() {
		RecordStore rs = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			this.writeState(new DataOutputStream(baos));
			rs = RecordStore.openRecordStore("GameState", true);
			byte[] data = baos.toByteArray();
			if (rs.getNumRecords() != 0) {
				rs.setRecord(1, data, 0, data.length);
			} else {
				rs.addRecord(data, 0, data.length);
			}

			rs.closeRecordStore();
		} catch (Throwable t) {
			// A failed write still lets go of the store, when it was opened.
			try { if (rs != null) rs.closeRecordStore(); } catch (Exception e) {}
			// rethrow always throws, so the outer throw never runs and callers get the original
			// Throwable, not a wrapper.
			throw rethrow(t);
		}
	}

	static Random getRandom(GameData gameData) {
		return gameData.rng;
	}

	// Passes checked exceptions on to the caller without declaring them
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to the type parameter is unchecked and erased, so the Throwable is thrown as it
		// is.
		throw (T) thrown;
	}

	static {
		random = new Random();
		randomValues = new int[10];
	}

	public static final int[] jumperSkill;

	private static int[] playerIndices;

	private static String[] playerNames;
	/**
	 * hillNames, hillTypes, countryIndices and hillModels hold 16 entries each, one per hill and
	 * indexed alike; GameTypeScreen indexes hillNames by TrackManager.trackIndex.
	 */
	public static final String[] hillNames;
	public static final int[] hillTypes;
	public static String[] countryFlags;
	public static final int[] countryIndices;
	public static final String[] hillModels;
	public static final String[] jumperNames;

	static {
		String[] countryCodes = {"POL", "NOR", "AUS", "SUI", "NIE", "FIN", "ROS", "CZE", "SLO", "JAP", "WLO", "SZW", "KAZ", "FRA", "KOR", "BIA", "KAN", "EST"};
		playerNames = new String[]{"Ola B", "Tim K", "Rena V"};
		hillNames = new String[]{"Kuusamo", "Kuopio", "Lillehamer", "Harrachov", "Engelberg", "Obersdorf", "Ga-Pa", "Innsbruck", "Bischofschofen", "Sapporo", "Zakopane", "Willingen", "Klingenthal", "Vikersund", "Lahti", "Planica"};
		hillTypes = new int[]{1, 1, 1, 1, 2, 0, 1, 1, 0, 1, 1, 1, 1, 1, 1, 1};
		countryFlags = new String[]{"/flag_sw.png", "/flag_pl.png", "/flag_no.png", "/flag_sl.png", "/flag_jp.png", "/flag_it.png", "/flag_gr.png", "/flag_fn.png", "/flag_cz.png", "/flag_au.png"};
		// Values run from 0 to 9, matching the ten countryFlags entries.
		countryIndices = new int[]{7, 7, 2, 8, 0, 6, 6, 9, 9, 4, 1, 6, 6, 2, 7, 3};
		hillModels = new String[]{"K-120", "K-123", "K-125", "K-125", "K-120", "K-125", "K-120", "K-125", "K-185", "K-120", "K-120", "K-185", "K-125", "K-120", "K-116", "K-120"};
		// jumperNames, jumperSkill and playerIndices hold 74 entries each, one per non-negative
		// racer id; the default lineup uses only ids 0 to 51.
		jumperNames = new String[]{"Adam M", "Anders J", "Gregor S", "Simon A", "Michael N", "Thomas M", "Andreas K", "Andreas K", "Michael U", "Matti H", "Martin K", "Wolfgang L", "Dimitri V", "Roar L", "Artur L", "Mario I", "Anders B", "Martin S", "Martin H", "Roc U", "Sigurd P", "Tom H", "Artur P", "Denis K", "Jakub J", "Noriaki K", "Andrea M", "Bjern R", "Dimitri I", "Jernej D", "Harri O", "Robert K", "Lauri H", "Joerg R", "Balthazar S", "Antonin H", "Velitti L", "Kamil S", "Manuel F", "Andreas W", "Roland M", "Roman K", "Andreas A", "Henning S", "Morte S", "Jane H", "Tamii K", "Primos P", "Guido L", "Radik Z", "Piotr Z", "Kalli K", "Chris U", "Jussi H", "David L", "Seb C", "Kevin H", "Peter Z", "Ilja R", "Andrea W", "Kanobu O", "Jan M", "Takji T", "Daiki J", "Nikolay K", "Stefan H", "Michael M", "Yanoosh C", "Stefan H", "Stiven H", "Isak G", "Ito K", "Florian L", "Rob M"};
		// Skill of each computer jumper by racer id: the chance in percent of the best landing
		// style, and the distance offset of a simulated jump.
		jumperSkill = new int[]{96, 90, 85, 81, 78, 75, 72, 68, 64, 60, 55, 51, 45, 42, 38, 36, 32, 29, 26, 25, 23, 21, 19, 17, 16, 16, 16, 14, 14, 13, 13, 13, 12, 12, 12, 11, 11, 11, 10, 10, 10, 9, 9, 8, 8, 7, 7, 7, 6, 6, 5, 5, 5, 5, 5, 4, 4, 4, 4, 4, 3, 3, 3, 3, 3, 3, 2, 2, 2, 2, 2, 2, 2, 2};
		playerIndices = new int[]{1, 2, 3, 4, 5, 3, 4, 3, 5, 6, 3, 3, 7, 2, 6, 3, 2, 5, 3, 9, 2, 2, 3, 7, 8, 10, 11, 2, 7, 9, 6, 9, 6, 5, 3, 8, 6, 1, 3, 3, 3, 8, 12, 2, 2, 6, 6, 9, 4, 13, 1, 6, 5, 6, 14, 11, 5, 9, 7, 5, 10, 8, 10, 10, 13, 3, 4, 15, 1, 5, 12, 10, 10, 1};
	}
}
