package GalsaTor;

import java.util.Random;

public final class JumpScoring {
   private static int currentRacerId;
   public static String playerName = "Test";
   private static int state;
   public static float jumpDistance;
   public static int place;
   public static float[] judgeScores = new float[5];
   public static float jumpPoints;
   private static Random random = new Random();

   public static boolean isPlayerTurn() {
      if (state == 2) {
         return true;
      }

      return false;
   }

   public static void setCurrentRacer(Racer racer) {
      currentRacerId = racer.racerId;
      playerName = GameData.getPlayerName(racer.racerId);
      if (currentRacerId < 0) {
         state = 2;
         return;
      }

      state = 1;
   }

   public static void simulateJump(float distance, int style, float offset) {
      // When distance is -1 it is derived from offset instead of given; offset 58 on a 120
      // K-point gives 122.0, offset 60 gives 122.5.
      if (distance == -1.0F) {
         // distance around the K-point, rounded to half metres
         float estimate = TrackManager.currentTrack.kPoint + (offset - 50.0F) / 4.0F;
         int whole = (int) estimate;
         // A fraction of one half or more keeps the .5; a smaller one drops to the whole metre.
         distance = estimate - whole >= 0.5F ? whole + 0.5F : whole;
      }

      jumpDistance = distance;

      for(int i = 0; i < 5; ++i) {
         // Each judge score lies in 16.0 to 18.5 in half-point steps before the style penalty.
         judgeScores[i] = 17.0F + (random.nextInt(6) * 0.5F - 1.0F);
         // Style 0 costs ten points per judge, style 2 none, any other style two.
         if (style == 0) {
            judgeScores[i] -= 10.0F;
         } else if (style != 2) {
            judgeScores[i] -= 2.0F;
         }
      }

      float kPoint = TrackManager.currentTrack.kPoint;
      float lowest = 20.0F;
      float highest = 0.0F;
      float sum = 0.0F;

      for(int i = 0; i < 5; ++i) {
         lowest = Math.min(lowest, judgeScores[i]);
         highest = Math.max(highest, judgeScores[i]);
         sum += judgeScores[i];
      }

      // the lowest and the highest judge score are dropped
      float styleScore = sum - lowest - highest;
      float meterValue;
      float basePoints;
      // Hill size picks the metre value; at or above 185 each metre beyond the K-point is worth
      // 1.2 and landing on it gives 120.
      if (kPoint >= 185.0F) {
         meterValue = 1.2F;
         basePoints = 120.0F;
      } else if (kPoint <= 90.0F) {
         meterValue = 2.0F;
         basePoints = 60.0F;
      } else {
         meterValue = 1.8F;
         basePoints = 60.0F;
      }

      // Distance points are truncated toward zero to one decimal; 60 + 1.8 * 2.5 = 64.5 stays
      // 64.5, while 64.57 would become 64.5.
      int truncated = (int) ((basePoints + meterValue * (distance - kPoint)) * 10.0F);
      float total = truncated / 10.0F + styleScore;
      // A short jump can drive the total negative, so it is clamped to zero.
      jumpPoints = total < 0.0F ? 0.0F : total;
   }

   public static int rollLandingStyle() {
      // The racer's hill points act as a percentage chance of the best style; the worst style gets
      // roughly a quarter of that chance on a second roll.
      int chance = GameData.jumperSkill[currentRacerId];
      if (random.nextInt(101) < chance) {
         return 2;
      } else {
         if (random.nextInt(404) < chance) {
            return 0;
         } else {
            return 1;
         }
      }
   }

   public static void runCompetition() {
      while(true) {
         // A -1 from loadCurrentRacer means the round has no jumpers left, so control returns to
         // the level state.
         if (Application.getGame().session.loadCurrentRacer() == -1) {
            Application.getGame().setState(new LevelState(0));
            CameraController.setStep(0);
            return;
         }

         if (isPlayerTurn()) {
            return;
         }

         // The same hill points used for the style roll also serve as the distance offset.
         float offset = GameData.jumperSkill[currentRacerId];
         simulateJump(-1.0F, rollLandingStyle(), offset);
         Application.getGame().session.recordJump();
         Application.getGame().session.advance();
      }
   }
}
