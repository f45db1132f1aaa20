/*
 * Lets the player page left and right through nine achievements, each shown as a wrapped
 * description with a locked or unlocked picture. It also keeps the achievement flags, per-entry
 * stats and progress, and three running totals in a single RMS record. Key presses, or taps on
 * either half of the screen, move selectedIndex and call updateText, which refreshes the cached
 * lines and image that paintContent draws. load restores the record into these fields, and save
 * writes the same fields back in the order readState expects.
 */
package GalsaTor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class AchievementsScreen
  extends BaseScreen
{
  /**
   * Long-description text keys. Their count (9) sets the paging range in onKey and matches the
   * length of the unlocked array.
   */
  private String[] fullAchievementKeys = {
    "ACHIEVEMENTS_FULL_FIRST_GOLD_MEDAL", "ACHIEVEMENTS_FULL_FIRST_SILVER_MEDAL", "ACHIEVEMENTS_FULL_FIRST_BRONZE_MEDAL", "ACHIEVEMENTS_FULL_GOLD_IN_CHAMPIONSHIPS", "ACHIEVEMENTS_FULL_SILVER_IN_CHAMPIONSHIPS", "ACHIEVEMENTS_FULL_BRONZE_IN_CHAMPIONSHIPS", "ACHIEVEMENTS_FULL_REAL_CHAMPION", "ACHIEVEMENTS_FULL_BEAT_FIRST_HILL_RECORD", "ACHIEVEMENTS_FULL_BEAT_ALL_HILL_RECORDS"
  };
  
  /**
   * Title keys read by paintContent, indexed in step with fullAchievementKeys.
   */
  private static String[] headerAchievementKeys = {
    "ACHIEVEMENTS_HEADER_FIRST_GOLD_MEDAL", "ACHIEVEMENTS_HEADER_FIRST_SILVER_MEDAL", "ACHIEVEMENTS_HEADER_FIRST_BRONZE_MEDAL", "ACHIEVEMENTS_HEADER_GOLD_IN_CHAMPIONSHIPS", "ACHIEVEMENTS_HEADER_SILVER_IN_CHAMPIONSHIPS", "ACHIEVEMENTS_HEADER_BRONZE_IN_CHAMPIONSHIPS", "ACHIEVEMENTS_HEADER_REAL_CHAMPION", "ACHIEVEMENTS_HEADER_BEAT_FIRST_HILL_RECORD", "ACHIEVEMENTS_HEADER_BEAT_ALL_HILL_RECORDS"
  };
  /**
   * Row count for stats and progress, and so part of the saved record's size. Changing it makes
   * older records fail to read, which sends load into its reset branch.
   */
  private static int achievementCount = 18;
  /**
   * Static, so flags set by unlock can be read through the static accessor without an instance.
   * load replaces the whole array when reading fails.
   */
  private static boolean[] unlocked = new boolean[9];
  private int[][] stats = new int[achievementCount][3];
  private int[] progress = new int[achievementCount];
  /**
   * Static, so the chosen page survives leaving and reopening the screen.
   */
  private static int selectedIndex = 0;
  
  private Image achievementImage;
  private Vector textLines;
  
  public final int getStat(int paramInt1, int paramInt2)
  {
    // The first index must be in 0..17 and the second in 0..2, or the array access throws.
    return stats[paramInt1][paramInt2];
  }
  
  public final void incrementStat(int paramInt1, int paramInt2)
  {
    stats[paramInt1][paramInt2] += 1;
  }
  
  public AchievementsScreen()
  {
    setButtonImages(null, ImageAssets.softBack);
    setBottomBar(new BottomBar(Application.texts.getText(OptionsScreen.languageIndex, "ACHIEVEMENTS_OTHERS")));
    updateText();
  }
  
  public static boolean isHillRecordBeaten(int paramInt)
  {
    return unlocked[7];
  }
  

  private Vector pendingMessages = new Vector();
  



  private static int totalPoints = 0;
  private static int totalJumps = 0;
  private static int totalWins = 0;
  
  public final void unlock(int paramInt)
  {
    // Besides setting the flag, this queues the localized description in pendingMessages. The
    // index must be in 0..8.
    unlocked[paramInt] = true;pendingMessages.addElement(Application.texts.getText(OptionsScreen.languageIndex, fullAchievementKeys[paramInt]));
  }
  
  public final void paintContent(Graphics paramGraphics)
  {
    // Bottom edge of the text-box band, 28 pixels above the screen bottom. Anchor 36 is
    // BOTTOM|LEFT, so each tile hangs with its bottom on this line.
    int i = Application.screenHeight - 28;
    int j = ImageAssets.textBoxBackground.getWidth();
    int k = Application.screenWidth / j;
    for (int m = 0; m < k; m++) {
      paramGraphics.drawImage(ImageAssets.textBoxBackground, m * j, i, 36);
    }
    // Title position: the band line shifted by twice the bottom bar image height, minus barHeight.
    // Anchor 17 is TOP|HCENTER.
    int m = Application.screenHeight - 28 + (bottomBar.getImageHeight() << 1) - barHeight;
    drawText(paramGraphics, Application.texts.getText(OptionsScreen.languageIndex, headerAchievementKeys[selectedIndex]), Application.screenWidth / 2, m, 17, 0);
    m += (int)(Application.fontSmall.getLineHeight() * 1.5F);
    paramGraphics.drawImage(achievementImage, Application.screenWidth / 2, m, 17);
    // Swing of up to 5 pixels either way, driven by animTime. The right arrow adds it and the left
    // subtracts it, so the arrows move apart and together.
    int n = (int)(5.0D * Math.sin(2.0F * animTime));
    int i1 = achievementImage.getHeight();
    // Each arrow is centred (anchor 3) in the gap beside the image. With width 240 and a 100-pixel
    // image, the right arrow sits at 240 - (240 - 170) / 2 = 205 and the left at (120 - 50) / 2 =
    // 35, before the swing.
    paramGraphics.drawImage(ImageAssets.scrollRightWide, Application.screenWidth - (Application.screenWidth - (Application.screenWidth / 2 + achievementImage.getWidth() / 2)) / 2 + n, m + i1 / 2, 3);
    paramGraphics.drawImage(ImageAssets.scrollLeftWide, (Application.screenWidth / 2 - achievementImage.getWidth() / 2) / 2 + -n, m + i1 / 2, 3);
    m += Application.fontSmall.getLineHeight() + i1 + Application.fontSmall.getLineHeight() / 3;
    int i2 = Application.fontSmall.getLineHeight();
    // Widens the clip to the whole screen before the description lines are drawn.
    paramGraphics.setClip(0, 0, Application.screenWidth, Application.screenHeight);
    for (int i3 = 0; i3 < textLines.size(); i3++) {
      drawText(paramGraphics, (String)textLines.elementAt(i3), Application.screenWidth / 2, m + i3 * i2, 17, 2);
    }
  }
  
  protected final void onKeyAction(int paramInt) {}
  
  protected final void onKey(int paramInt)
  {
    // Game actions 2, 5 and 8 are the MIDP LEFT, RIGHT and FIRE constants. FIRE does nothing here.
    int i = canvas.getGameAction(paramInt);
    switch (i)
    {
    case 2: 
      i = selectedIndex;
      // The wrap test uses the old value: from 0 the index becomes -1 and is then set to 8, the
      // last entry.
      selectedIndex -= 1;if (i <= 0) {
        selectedIndex = (fullAchievementKeys.length - 1);
      }
      updateText();
      break;
    case 5: 
      i = selectedIndex;
      // From 8 the index would become 9, so it is set back to 0.
      selectedIndex += 1;if (i >= -1 + fullAchievementKeys.length) {
        selectedIndex = 0;
      }
      updateText();
      break;
    case 8: 
      break;
    }
    
  }
  
  private void updateText()
  {
    try
    {
      // Splits the description at "+" and to the screen width, giving a Vector of lines for
      // paintContent.
      textLines = GameUtil.wrapText(Application.texts.getText(OptionsScreen.languageIndex, fullAchievementKeys[selectedIndex]), "+", Application.screenWidth, 2);
      // Image 0 stands for unlocked and image 1 for locked. Any exception is swallowed, which
      // keeps the previous lines and image.
      achievementImage = ImageAssets.achievementImages[(unlocked[selectedIndex] ? 0 : 1)];
    }
    catch (Exception localException) {}
  }
  


  protected final void onSelect() {}
  


  protected final void onCancel()
  {
    Application.getScreenManager().setScreen(new AchievementsMenu());
  }
  
  public final boolean load()
  {
    RecordStore localRecordStore = null;
    try {
      // Opens without creating (false), so when no store exists this throws and the reset branch
      // runs.
      localRecordStore = RecordStore.openRecordStore("Achievements", false);
      localRecordStore.enumerateRecords(null, null, true);
      // Only record ID 1 is read, the same ID save writes.
      ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(localRecordStore.getRecord(1));
      DataInputStream localDataInputStream = new DataInputStream(localByteArrayInputStream);
      readState(localDataInputStream);
    } catch (Exception localException) {
      // Any failure, such as a missing store or a short record, zeroes the three arrays. The
      // static totals keep whatever values they already held.
      unlocked = new boolean[9];
      stats = new int[achievementCount][3];
      progress = new int[achievementCount];
    }
    try {
      // Returns true when there was nothing to close or closing worked. Returns false only if
      // closing throws.
      if (localRecordStore != null) {
        localRecordStore.closeRecordStore();
      }
      return true;
    } catch (Exception localException1) {}
    return false;
  }
  



  public final void save()
  {
    // Serializes into memory first, so the store is opened for one write. An IOException from the
    // in-memory stream is ignored.
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    DataOutputStream localDataOutputStream = new DataOutputStream(localByteArrayOutputStream);
    try {
      writeState(localDataOutputStream);
    } catch (IOException localIOException3) {}
    byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
    
    RecordStore localRecordStore = null;
    try {
      localRecordStore = RecordStore.openRecordStore("Achievements", true);
      // Overwrites record 1 when the store already holds records. Otherwise it adds a record,
      // which in a newly created store receives ID 1, the ID load reads.
      if (localRecordStore.getNumRecords() != 0) {
        localRecordStore.setRecord(1, arrayOfByte, 0, arrayOfByte.length);
      } else {
        localRecordStore.addRecord(arrayOfByte, 0, arrayOfByte.length);
      }
      localRecordStore.closeRecordStore();
      return;
    } catch (RecordStoreException localRecordStoreException) {
      // A failed write still lets go of the store, when it was opened.
      try { if (localRecordStore != null) localRecordStore.closeRecordStore(); } catch (RecordStoreException e) {}
      return;
    }
  }
  
  /**
   * Field order and counts must match writeState exactly: 9 booleans, 18 x 3 stat ints, 18
   * progress ints, then points, jumps and wins.
   */
  private void readState(DataInputStream paramDataInputStream)
    throws IOException
  {
    for (int i = 0; i < unlocked.length; i++) {
      unlocked[i] = paramDataInputStream.readBoolean();
    }
    for (int i = 0; i < stats.length; i++) {
      for (int j = 0; j < stats[i].length; j++) {
        stats[i][j] = paramDataInputStream.readInt();
      }
    }
    for (int i = 0; i < progress.length; i++) {
      progress[i] = paramDataInputStream.readInt();
    }
    totalPoints = paramDataInputStream.readInt();
    totalJumps = paramDataInputStream.readInt();
    totalWins = paramDataInputStream.readInt();
  }
  





  /**
   * Writes 9 one-byte booleans and 54 + 18 + 3 = 75 four-byte ints, 9 + 300 = 309 bytes in all.
   */
  private void writeState(DataOutputStream paramDataOutputStream)
    throws IOException
  {
    for (int i = 0; i < unlocked.length; i++) {
      paramDataOutputStream.writeBoolean(unlocked[i]);
    }
    for (int i = 0; i < stats.length; i++) {
      for (int j = 0; j < stats[i].length; j++) {
        paramDataOutputStream.writeInt(stats[i][j]);
      }
    }
    for (int i = 0; i < progress.length; i++) {
      paramDataOutputStream.writeInt(progress[i]);
    }
    paramDataOutputStream.writeInt(totalPoints);
    paramDataOutputStream.writeInt(totalJumps);
    paramDataOutputStream.writeInt(totalWins);
  }
  



  public final void resetLayout() {}
  



  public final void onTouch(PointerEvent pointerEvent)
  {
    super.onTouch(pointerEvent);
    
    // Acts only on release. A tap left of the middle pages back and any other tap pages forward,
    // by turning the game action back into a key code for onKey.
    if (!pointerEvent.pressed) {
      if (pointerEvent.x < Application.screenWidth / 2) {
        onKey(canvas.getKeyCode(2));
      } else {
        onKey(canvas.getKeyCode(5));
      }
    }
  }
}
