/*
 * Loads localized UI strings from a binary resource and keeps the values of one language only.
 * readBundle walks the file once. It reads a key table of id, ASCII name and flags, then for each
 * language its name, one value per key and a list of extra ASCII strings. The chosen language's
 * values are stored and the others are read and discarded. getText finds a value by a linear
 * search on key names. load records the language in loadedIndex, which OptionsScreen compares to
 * decide whether to reload.
 */
package GalsaTor;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class TextBundle {
   private int keyCount;
   private int languageCount;
   private int[] keyIds = null;
   private int[] keyFlags = null;
   private String[] languageNames;
   private Vector values;
   private Vector extraValues;
   private Vector keys;
   public static int loadedIndex = -1;
   /**
    * These buffers are shared and fixed in size. ASCII strings may be at most 1024 bytes, and
    * Latin and char strings at most 1024 characters; anything longer throws, and load then returns
    * null.
    */
   private static char[] charBuffer = new char[1024];
   private static byte[] byteBuffer = new byte[1024];
   private static byte[] rawBuffer = new byte[2048];

   public final int getLanguageCount() {
      return this.languageCount;
   }

   public static TextBundle load(String path, int languageIndex) {
      TextBundle bundle = new TextBundle();

      try {
         InputStream resourceAsStream = Application.getInstance().getClass().getResourceAsStream(path);
         DataInputStream stream = new DataInputStream(resourceAsStream);
         bundle.readBundle(stream, languageIndex);
         stream.close();
         loadedIndex = languageIndex;
         return bundle;
      } catch (Exception e) {
         // On any failure the caller gets null and loadedIndex keeps its earlier value.
         return null;
      }
   }

   public final String getText(int index, String key) {
      try {
         // The index argument is not consulted, because the bundle already holds a single
         // language.
         for(int i = 0; i < this.keys.size(); ++i) {
            if (((String)this.keys.elementAt(i)).compareTo(key) == 0) {
               return (String)this.values.elementAt(i);
            }
         }
      } catch (Exception e) {
      }

      // Also reached when no language was stored: values is null, so a matching key throws, and
      // the exception is caught above.
      return "NO_STRING_FOUND";
   }

   private void readBundle(DataInputStream stream, int languageIndex) throws IOException {
      this.keyCount = stream.readInt();
      this.keyIds = new int[this.keyCount];
      this.keys = new Vector();
      this.keyFlags = new int[this.keyCount];

      for(int keyIndex = 0; keyIndex < this.keyCount; ++keyIndex) {
         this.keyIds[keyIndex] = stream.readInt();
         this.keys.addElement(readAsciiString(stream));
         this.keyFlags[keyIndex] = stream.readInt();
      }

      this.languageCount = stream.readInt();
      this.languageNames = new String[this.languageCount];
      this.values = null;
      this.extraValues = null;

      for(int langIndex = 0; langIndex < this.languageCount; ++langIndex) {
         String langName = readLatinString(stream);
         this.languageNames[langIndex] = langName;
         // Only the requested language creates the values vector; with an index outside 0 to
         // languageCount-1 it stays null.
         if (languageIndex == langIndex) {
            this.values = new Vector();
         }

         for(int idx = 0; idx < this.keyCount; ++idx) {
            if (languageIndex == langIndex) {
               String value = readCharString(stream);
               this.values.addElement(value);
            } else {
               // Value lengths count two-byte characters, so the skip is twice the count; it is
               // read whole, as skip may move past fewer bytes.
               stream.readFully(new byte[stream.readInt() << 1]);
            }
         }

         int extraCount = stream.readInt();
         if (languageIndex == langIndex) {
            this.extraValues = new Vector();
         }

         for(int idx = 0; idx < extraCount; ++idx) {
            if (languageIndex == langIndex) {
               String value = readAsciiString(stream);
               this.extraValues.addElement(value);
            } else {
               // Extra strings use one byte per character, so their length is the byte count to
               // skip.
               stream.readFully(new byte[stream.readInt()]);
            }
         }
      }

   }

   private static String readAsciiString(DataInputStream stream) throws IOException {
      int length = stream.readInt();
      stream.readFully(byteBuffer, 0, length);
      // Bytes are turned into characters with the platform's default encoding.
      return new String(byteBuffer, 0, length);
   }

   private static String readLatinString(DataInputStream stream) throws IOException {
      int length = stream.readInt();
      // Two bytes are read per character and only the second is kept, so only characters below 256
      // survive; the bytes 0x00 and 0x41 give 'A'.
      stream.readFully(rawBuffer, 0, length << 1);

      for(int i = 0; i < length; ++i) {
         byteBuffer[i] = rawBuffer[(i << 1) + 1];
      }

      return new String(byteBuffer, 0, length);
   }

   private static String readCharString(DataInputStream stream) throws IOException {
      int length = stream.readInt();

      for(int i = 0; i < length; ++i) {
         short code = stream.readShort();
         // Each 16-bit code is stored as the glyph index that fontSmall reports, not as Unicode
         // text, so fontSmall must exist before any bundle is loaded.
         charBuffer[i] = (char)Application.fontSmall.indexOfGlyph(code);
      }

      return new String(charBuffer, 0, length);
   }
}
