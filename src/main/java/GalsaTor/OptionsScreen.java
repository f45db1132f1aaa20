/*
 * Options menu together with the persistent settings it edits, held in public static fields; other
 * screens read languageIndex and resultsUrl among them. loadConfig reads the settings from record
 * 1 of the Configuration record store in a fixed order. If anything fails, it falls back to
 * application properties through loadDefaults. saveConfig writes the same fields in the same
 * order, so the two must change together. Choosing an item toggles or cycles a setting and
 * rebuilds the menu, which also reloads the text bundle when the language has changed.
 */
package GalsaTor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class OptionsScreen extends ScrollMenu {
   /**
    * Compared with the chosen index in onItemSelected; the constructor resets them to -1 and 5.
    */
   private static int menuFirstIndex = 5;
   private static int menuLastIndex = 6;
   public static boolean gfxEnabled = true;
   private static boolean vibrationEnabled = false;
   public static int languageIndex = 1;
   public static boolean easyMode = true;
   public static String resultsUrl = new String();

   static {
      String[] languageNames = new String[]{"ID_LANGUAGE_ENGLISH", "ID_LANGUAGE_FRENCH", "ID_LANGUAGE_GERMAN", "ID_LANGUAGE_ITALIAN", "ID_LANGUAGE_SPANISH", "ID_LANGUAGE_PORTUGUESE"};
   }

   public OptionsScreen() {
      this.setBottomBar(new BottomBar(Application.texts.getText(languageIndex, "ID_OPTIONS")));
      this.buildMenu();
      this.setButtonImages(ImageAssets.softOk, ImageAssets.softBack);
      Application.texts.getText(languageIndex, "SOFT_BUTTON_SELECT");
      menuFirstIndex = -1;
      menuLastIndex = 5;
      this.barMode = 2;
      this.previewImage = GameUtil.loadImage("/sound.png");
   }

   public static void resetConfig() {
      // The text bundle is reloaded only when the defaults pick a different language, so an
      // unchanged language keeps the current texts.
      int previousLanguage = languageIndex;
      loadDefaults();
      if (previousLanguage != languageIndex) {
         Application.texts = TextBundle.load("/gameTexts.EEE", languageIndex);
      }

   }

   public static void loadDefaults() {
      gfxEnabled = Application.getInstance().getBooleanProperty("Options_GFXOnOff", false);
      vibrationEnabled = Application.getInstance().getBooleanProperty("Options_Vibration", false);
      // With no Options_Language property this is -1; TextBundle.load with -1 stores no language,
      // so every getText then returns NO_STRING_FOUND.
      languageIndex = Application.getInstance().getIntProperty("Options_Language", -1);
      resultsUrl = Application.getInstance().getStringProperty("netResultsURL", "http://ranking.example:8080/");
      easyMode = true;
   }

   public static boolean loadConfig() {
      RecordStore store = null;

      try {
         (store = RecordStore.openRecordStore("Configuration", false)).enumerateRecords(null, null, true);
         ByteArrayInputStream stream = new ByteArrayInputStream(store.getRecord(1));
         DataInputStream input;
         // The read order must match saveConfig's write order field for field.
         gfxEnabled = (input = new DataInputStream(stream)).readBoolean();
         vibrationEnabled = input.readBoolean();
         languageIndex = input.readInt();
         easyMode = input.readBoolean();
         resultsUrl = input.readUTF();
         PlayerNameScreen.playerName = input.readUTF();
         HintScreen.loadFlags(input);
      } catch (Exception e) {
         // Any failure, including a record cut short, resets the fields that loadDefaults covers,
         // even ones already read; PlayerNameScreen.playerName and the hint flags keep whatever
         // was read before the failure.
         loadDefaults();
      }

      try {
         if (store != null) {
            store.closeRecordStore();
         }

         // True unless closing throws, so a fallback to defaults still reports true.
         return true;
      } catch (Exception e) {
         return false;
      }
   }

   public static void saveConfig() {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      DataOutputStream output = new DataOutputStream(stream);

      try {
         // The writes mirror loadConfig's read order exactly.
         output.writeBoolean(gfxEnabled);
         output.writeBoolean(vibrationEnabled);
         output.writeInt(languageIndex);
         output.writeBoolean(easyMode);
         output.writeUTF(resultsUrl);
         output.writeUTF(PlayerNameScreen.playerName);
         HintScreen.saveFlags(output);
      } catch (IOException e) {
      }

      byte[] bs = stream.toByteArray();

      RecordStore store = null;
      try {
         // The first save adds a record, which takes ID 1 in a new store; later saves overwrite
         // record 1, the one loadConfig reads.
         if ((store = RecordStore.openRecordStore("Configuration", true)).getNumRecords() != 0) {
            store.setRecord(1, bs, 0, bs.length);
         } else {
            store.addRecord(bs, 0, bs.length);
         }

         store.closeRecordStore();
      } catch (RecordStoreException e) {
         // A failed write still lets go of the store, when it was opened.
         try { if (store != null) store.closeRecordStore(); } catch (RecordStoreException e2) {}
      }
   }

   private void buildMenu() {
      this.clear();
      // loadedIndex records the language of the last successful load, so a changed languageIndex
      // triggers a reload and fresh bar and button texts.
      if (languageIndex != TextBundle.loadedIndex) {
         Application.texts = TextBundle.load("/gameTexts.EEE", languageIndex);
         this.setBottomBar(new BottomBar(Application.texts.getText(languageIndex, "ID_OPTIONS")));
         this.setButtonImages(ImageAssets.softOk, ImageAssets.softBack);
         Application.texts.getText(languageIndex, "SOFT_BUTTON_SELECT");
         Application.texts.getText(languageIndex, "SOFT_BUTTON_BACK");
      }

      // Items are added as sound, graphics, vibration, reset and easy mode, at indexes 0 to 4 as
      // onItemSelected checks them.
      if (Application.soundManager.isSoundOn()) {
         this.addItem(Application.texts.getText(languageIndex, "OPTIONS_SOUND_ON"), "/sound.png");
      } else {
         this.addItem(Application.texts.getText(languageIndex, "OPTIONS_SOUND_OFF"), "/sound.png");
      }

      if (gfxEnabled) {
         this.addItem(Application.texts.getText(languageIndex, "OPTIONS_GFX_ON"), "/effects.png");
      } else {
         this.addItem(Application.texts.getText(languageIndex, "OPTIONS_GFX_OFF"), "/effects.png");
      }

      if (vibrationEnabled) {
         this.addItem(Application.texts.getText(languageIndex, "OPTIONS_VIBRATION_ON"), "/vibrations.png");
      } else {
         this.addItem(Application.texts.getText(languageIndex, "OPTIONS_VIBRATION_OFF"), "/vibrations.png");
      }

      this.addItem(Application.texts.getText(languageIndex, "OPTIONS_RESETAPP_DATA"), "/reset.png");

      if (easyMode) {
         this.addItem(Application.texts.getText(languageIndex, "OPTIONS_EASYMODE_ON"), "/effects.png");
      } else {
         this.addItem(Application.texts.getText(languageIndex, "OPTIONS_EASYMODE_OFF"), "/effects.png");
      }

      this.previewImage = GameUtil.loadImage("/sound.png");
   }

   public final void onItemSelected(int index) {
      if (index == 0) {
         // Sound has no field here; the toggle goes through the sound manager, and buildMenu then
         // reads isSoundOn for the new label.
         Application.soundManager.onEvent(Application.soundManager.isSoundOn() ? 16 : 15, new Integer(Application.canvas.state));
      } else if (index == 1) {
         gfxEnabled = !gfxEnabled;
      } else if (index == 2) {
         vibrationEnabled = !vibrationEnabled;
      } else if (index == 4) {
         easyMode = !easyMode;
      } else if (index == 3) {
         Application.getScreenManager().setScreen(new ResetAppDialog());
      } else if (index == menuFirstIndex) {
         ;
      } else if (index == menuLastIndex && Application.multilanguage) {
         ++languageIndex;
      }

      // Out-of-range languages wrap: with 3 languages, -1 becomes 2 and 3 becomes 0.
      if (languageIndex < 0) {
         languageIndex = Application.texts.getLanguageCount() - 1;
      }

      if (languageIndex >= Application.texts.getLanguageCount()) {
         languageIndex = 0;
      }

      this.buildMenu();
   }

   protected final void onCancel() {
      // Canvas state 3 returns to the main menu; any other state returns to the pause menu.
      if (Application.canvas.state != 3) {
         Application.getScreenManager().setScreen(new PauseMenu());
      } else {
         Application.getScreenManager().setScreen(new MainMenuScreen());
      }

   }

   protected final void onSelect() {
      this.onItemSelected(this.focusIndex);
   }
}
