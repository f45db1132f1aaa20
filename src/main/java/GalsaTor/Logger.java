/*
 * Prints tagged log lines to standard output and keeps screen-level lines in an in-memory list,
 * newest first. The level picks the prefix, the mask 220 decides printing and the mask 128 decides
 * buffering.
 */
package GalsaTor;

import java.util.Vector;

public final class Logger {
   private static Vector logBuffer = new Vector();

   public static void log(int level, String message) {
      String prefix;
      switch(level) {
      case 4:
         prefix = "Error: ";
         break;
      case 8:
         prefix = "Warning: ";
         break;
      case 16:
         prefix = "Info: ";
         break;
      case 32:
         prefix = "Game data: ";
         break;
      case 64:
         prefix = "BT: ";
         break;
      case 128:
         prefix = "Screen: ";
         break;
      default:
         prefix = "";
      }

      // 220 is 4+8+16+64+128, so game-data messages (32) are neither printed nor buffered; the
      // stamp is the low 16 bits of the clock, wrapping every 65536 ms.
      if ((level & 220) != 0) {
         System.out.println(prefix + (System.currentTimeMillis() & 65535L) + ": " + message);
      }

      if ((level & 128) != 0) {
         // Inserting at index 0 keeps the newest line first; this stamp keeps 20 bits, wrapping
         // about every 1048 seconds.
         logBuffer.insertElementAt(prefix + (System.currentTimeMillis() & 1048575L) + ": " + message, 0);
      }

   }
}
