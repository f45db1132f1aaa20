package GalsaTor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class AchievementsScreen
  extends BaseScreen
{
  /**
   * Indexed by selectedIndex; its length (9) sets the wrap-around bounds when paging left and
   * right.
   */
  private String[] fullAchievementKeys = {
    "ACHIEVEMENTS_FULL_FIRST_GOLD_MEDAL", "ACHIEVEMENTS_FULL_FIRST_SILVER_MEDAL", "ACHIEVEMENTS_FULL_FIRST_BRONZE_MEDAL", "ACHIEVEMENTS_FULL_GOLD_IN_CHAMPIONSHIPS", "ACHIEVEMENTS_FULL_SILVER_IN_CHAMPIONSHIPS", "ACHIEVEMENTS_FULL_BRONZE_IN_CHAMPIONSHIPS", "ACHIEVEMENTS_FULL_REAL_CHAMPION", "ACHIEVEMENTS_FULL_BEAT_FIRST_HILL_RECORD", "ACHIEVEMENTS_FULL_BEAT_ALL_HILL_RECORDS"
  };
  
  private static String[] headerAchievementKeys = {
    "ACHIEVEMENTS_HEADER_FIRST_GOLD_MEDAL", "ACHIEVEMENTS_HEADER_FIRST_SILVER_MEDAL", "ACHIEVEMENTS_HEADER_FIRST_BRONZE_MEDAL", "ACHIEVEMENTS_HEADER_GOLD_IN_CHAMPIONSHIPS", "ACHIEVEMENTS_HEADER_SILVER_IN_CHAMPIONSHIPS", "ACHIEVEMENTS_HEADER_BRONZE_IN_CHAMPIONSHIPS", "ACHIEVEMENTS_HEADER_REAL_CHAMPION", "ACHIEVEMENTS_HEADER_BEAT_FIRST_HILL_RECORD", "ACHIEVEMENTS_HEADER_BEAT_ALL_HILL_RECORDS"
  };
  /**
   * Row count for stats and progress; persisted, so changing it changes the record layout and
   * older saves fail to load.
   */
  private static int achievementCount = 18;
  /**
   * One flag per achievement key; nine entries, matching both key arrays.
   */
  private static boolean[] unlocked = new boolean[9];
  private int[][] stats = new int[achievementCount][3];
  private int[] progress = new int[achievementCount];
  private static int selectedIndex = 0;
  
  private Image achievementImage;
  private Vector textLines;
  
  /**
   * Both indices are unchecked: hill must be below achievementCount and medal below 3.
   */
  public final int getStat(int hill, int medal)
  {
    return stats[hill][medal];
  }
  
  public final void incrementStat(int hill, int medal)
  {
    stats[hill][medal] += 1;
  }
  
  public AchievementsScreen()
  {
    setButtonImages(null, ImageAssets.softBack);
    setBottomBar(new BottomBar(Application.texts.getText(OptionsScreen.languageIndex, "ACHIEVEMENTS_OTHERS")));
    updateText();
  }
  
  /**
   * The argument is ignored; the result is always the flag at index 7.
   */
  public static boolean isHillRecordBeaten(int index)
  {
    return unlocked[7];
  }
  

  private Vector pendingMessages = new Vector();
  



  private static int totalPoints = 0;
  private static int totalJumps = 0;
  private static int totalWins = 0;
  
  /**
   * Marks the achievement and queues its full text; calling it again queues a duplicate message.
   */
  public final void unlock(int index)
  {
    unlocked[index] = true;pendingMessages.addElement(Application.texts.getText(OptionsScreen.languageIndex, fullAchievementKeys[index]));
  }
  
  public final void paintContent(Graphics g)
  {
    int boxY = Application.screenHeight - 28;
    int tileWidth = ImageAssets.textBoxBackground.getWidth();
    int tileCount = Application.screenWidth / tileWidth;
    for (int tile = 0; tile < tileCount; tile++) {
      g.drawImage(ImageAssets.textBoxBackground, tile * tileWidth, boxY, Graphics.BOTTOM | Graphics.LEFT);
    }
    // Header y is derived from the bar height, e.g. screenHeight 320 with image height 20 gives
    // 320-28+40-230 = 102.
    int y = Application.screenHeight - 28 + (bottomBar.getImageHeight() << 1) - barHeight;
    drawText(g, Application.texts.getText(OptionsScreen.languageIndex, headerAchievementKeys[selectedIndex]), Application.screenWidth / 2, y, Graphics.TOP | Graphics.HCENTER, 0);
    y += (int)(Application.fontSmall.getLineHeight() * 1.5F);
    g.drawImage(achievementImage, Application.screenWidth / 2, y, Graphics.TOP | Graphics.HCENTER);
    // Arrow sway of at most 5 pixels either way, driven by animTime; the two arrows move in
    // opposite directions.
    int sway = (int)(5.0D * Math.sin(2.0F * animTime));
    int imageHeight = achievementImage.getHeight();
    g.drawImage(ImageAssets.scrollRightWide, Application.screenWidth - (Application.screenWidth - (Application.screenWidth / 2 + achievementImage.getWidth() / 2)) / 2 + sway, y + imageHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
    g.drawImage(ImageAssets.scrollLeftWide, (Application.screenWidth / 2 - achievementImage.getWidth() / 2) / 2 + -sway, y + imageHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
    // Skips the medal plus a line and a third, e.g. line height 12 and medal 40 gives 12+40+4 =
    // 56.
    y += Application.fontSmall.getLineHeight() + imageHeight + Application.fontSmall.getLineHeight() / 3;
    int lineHeight = Application.fontSmall.getLineHeight();
    // Resets the clip to the full screen so wrapped lines below the medal are not cut off.
    g.setClip(0, 0, Application.screenWidth, Application.screenHeight);
    for (int i = 0; i < textLines.size(); i++) {
      drawText(g, (String)textLines.elementAt(i), Application.screenWidth / 2, y + i * lineHeight, Graphics.TOP | Graphics.HCENTER, 2);
    }
  }
  
  protected final void onKeyAction(int keyCode) {}
  
  protected final void onKey(int keyCode)
  {
    int previous;
    switch (canvas.getGameAction(keyCode))
    {
    case Canvas.LEFT: 
      previous = selectedIndex;
      // Compares the old index so stepping left from 0 wraps to the last achievement instead of
      // going negative.
      selectedIndex -= 1;if (previous <= 0) {
        selectedIndex = (fullAchievementKeys.length - 1);
      }
      updateText();
      break;
    case Canvas.RIGHT: 
      previous = selectedIndex;
      // Stepping right from the last index wraps to 0.
      selectedIndex += 1;if (previous >= -1 + fullAchievementKeys.length) {
        selectedIndex = 0;
      }
      updateText();
      break;
    case Canvas.FIRE: 
      break;
    }
    
  }
  
  /**
   * Rewraps the selected text and picks image 0 when unlocked, 1 when locked; any failure leaves
   * the previous text and image.
   */
  private void updateText()
  {
    try
    {
      textLines = GameUtil.wrapText(Application.texts.getText(OptionsScreen.languageIndex, fullAchievementKeys[selectedIndex]), "+", Application.screenWidth, 2);
      achievementImage = ImageAssets.achievementImages[(unlocked[selectedIndex] ? 0 : 1)];
    }
    catch (Exception e) {}
  }
  


  protected final void onSelect() {}
  


  protected final void onCancel()
  {
    Application.getScreenManager().setScreen(new AchievementsMenu());
  }
  
  /**
   * Loads saved achievement state; any read failure, including a missing store, resets all arrays
   * to zero. Returns false only when closing fails.
   */
  public final boolean load()
  {
    RecordStore store = null;
    try {
      store = RecordStore.openRecordStore("Achievements", false);
      store.enumerateRecords(null, null, true);
      ByteArrayInputStream bytes = new ByteArrayInputStream(store.getRecord(1));
      DataInputStream input = new DataInputStream(bytes);
      readState(input);
    } catch (Exception e) {
      // Fresh arrays replace any that readState partly filled before failing.
      unlocked = new boolean[9];
      stats = new int[achievementCount][3];
      progress = new int[achievementCount];
    }
    try {
      if (store != null) {
        store.closeRecordStore();
      }
      return true;
    } catch (Exception e) {}
    return false;
  }
  



  /**
   * Saves state into record 1, adding it when the store is empty; store errors are dropped
   * silently.
   */
  public final void save()
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream output = new DataOutputStream(bytes);
    try {
      writeState(output);
    } catch (IOException e) {}
    byte[] data = bytes.toByteArray();
    
    RecordStore store = null;
    try {
      store = RecordStore.openRecordStore("Achievements", true);
      if (store.getNumRecords() != 0) {
        store.setRecord(1, data, 0, data.length);
      } else {
        store.addRecord(data, 0, data.length);
      }
      store.closeRecordStore();
      return;
    } catch (RecordStoreException e) {
      // A failed write still lets go of the store, when it was opened.
      try { if (store != null) store.closeRecordStore(); } catch (RecordStoreException e2) {}
      return;
    }
  }
  
  /**
   * Field order must match writeState exactly: flags, stats by row, progress, then the three
   * totals.
   */
  private void readState(DataInputStream input)
    throws IOException
  {
    for (int i = 0; i < unlocked.length; i++) {
      unlocked[i] = input.readBoolean();
    }
    for (int i = 0; i < stats.length; i++) {
      for (int j = 0; j < stats[i].length; j++) {
        stats[i][j] = input.readInt();
      }
    }
    for (int i = 0; i < progress.length; i++) {
      progress[i] = input.readInt();
    }
    totalPoints = input.readInt();
    totalJumps = input.readInt();
    totalWins = input.readInt();
  }
  





  /**
   * Writes 9 booleans, 18×3 ints, 18 ints and 3 ints, in the order readState expects.
   */
  private void writeState(DataOutputStream output)
    throws IOException
  {
    for (int i = 0; i < unlocked.length; i++) {
      output.writeBoolean(unlocked[i]);
    }
    for (int i = 0; i < stats.length; i++) {
      for (int j = 0; j < stats[i].length; j++) {
        output.writeInt(stats[i][j]);
      }
    }
    for (int i = 0; i < progress.length; i++) {
      output.writeInt(progress[i]);
    }
    output.writeInt(totalPoints);
    output.writeInt(totalJumps);
    output.writeInt(totalWins);
  }
  



  public final void resetLayout() {}
  



  public final void onTouch(PointerEvent pointerEvent)
  {
    super.onTouch(pointerEvent);
    
    // Taps only; a left-half tap sends game action 2 and a right-half tap sends 5.
    if (!pointerEvent.pressed) {
      if (pointerEvent.x < Application.screenWidth / 2) {
        onKey(canvas.getKeyCode(Canvas.LEFT));
      } else {
        onKey(canvas.getKeyCode(Canvas.RIGHT));
      }
    }
  }
}
