/*
 * Static helpers for strict point-in-rectangle tests, splitting $tag$ placeholders,
 * percent-encoding text, and wrapping text into lines measured with the bitmap fonts. It also
 * loads images and M3G worlds, returning null instead of throwing. wrapText first splits on a
 * delimiter mapped through the small font, then wrapLines fills each piece word by word up to
 * maxWidth.
 */
package GalsaTor;

import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Loader;
import javax.microedition.m3g.Object3D;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.World;

public final class GameUtil
 {
    /**
     * The static initializer constructs two Transform objects and keeps no reference to either.
     */
    static
     {
        new Transform();
        new Transform();
    }

    /**
     * The bounds are strict, so a point lying on any edge counts as outside.
     */
    public static boolean isInside(int x, int y, int x1, int y1, int x2, int y2)
     {
        if ((x > x1) && (x < x2) && (y > y1) && (y < y2))
        {
            return true;
        }
        return false;
    }

    /**
     * Because the test in isInside is strict, a rectangle at (0,0) of size 10 accepts only x and y
     * from 1 to 9.
     */
    public static boolean isInsideRect(int x, int y, int x1, int y1, int width, int height)
     {
        return isInside(x, y, x1, y1, x1 + width, y1 + height);
    }

    /**
     * Text before each $ goes into staticParts and each name between a pair of $ goes into
     * tagNames. For example, "Hi $name$!" yields ["Hi "] and ["name"], and the trailing "!" is not
     * added. An unmatched $ returns false and leaves the parts collected so far in the vectors.
     */
    public static boolean splitPlaceholders(Vector staticParts, Vector tagNames, String text)
     {

        int currentPos = 0;
        int openDollar;
        while ((openDollar = text.indexOf('$', currentPos)) != -1)
         {
            staticParts.addElement(text.substring(currentPos, openDollar));
            int closeDollar = text.indexOf('$', openDollar + 1);
            if (closeDollar == -1)
            {
                return false;
            }
            String tag = text.substring(openDollar + 1, closeDollar);
            tagNames.addElement(tag);
            currentPos = closeDollar + 1;
        }
        return true;
    }

    /**
     * Null input is returned as is. & becomes %26 and a space becomes +. Characters from ',' to
     * ';' (digits, '-', '.', '/', ':', ';'), letters, '_' and '?' are kept, and anything else
     * becomes % plus lowercase hex, so '!' gives %21 and a tab gives %09.
     */
    public static String urlEncode(String input)
     {

        if (input == null)
            return input;
        // The capacity allows every character to become a three-character escape.
        StringBuffer buffer = new StringBuffer(input.length() * 3);

        char current;
        try
         {
            for (int i = 0; i < input.length(); i++)
            {
                current = input.charAt(i);
                if (current == '&')
                {

                    buffer.append("%26");
                }
                else if (current == ' ')
                {
                    buffer.append('+');
                }
                else if ((current >= ',' && current <= ';') || (current >= 'A' && current <= 'Z') ||
                         (current >= 'a' && current <= 'z') || current == '_' || current == '?')
                {
                    buffer.append(current);
                }
                else
                {
                    buffer.append('%');
                    if (current > 0xf)
                        buffer.append(Integer.toHexString(current));
                    else
                        buffer.append("0" + Integer.toHexString(current));
                }
            }
        }
        catch (Exception ex)
         {
            // Any exception during encoding makes the whole result null.
            return null;
        }
        return buffer.toString();
    }

    public static Vector wrapText(String text, String delimiter)
     {
        // The defaults are the full screen width and font style 0.
        return wrapText(text, delimiter, Application.screenWidth, 0);
    }

    public static Vector wrapText(String text, String delimiter, int maxWidth)
     {
        return wrapText(text, delimiter, maxWidth, 0);
    }

    public static Vector wrapText(String text, String delimiter, int maxWidth, int fontStyle)
     {

        Vector splitted = new Vector();
        delimiter = Application.fontSmall.mapString(delimiter);

        int temp = 0;
        int pos;
        // The search resumes one character past each match. Only the text before each delimiter is
        // kept, so "a+b" yields just "a"; text with no delimiter at all is kept whole.
        while ((pos = text.indexOf(delimiter, temp)) != -1)
         {

            String str = text.substring(temp, pos);
            splitted.addElement(str);
            temp = pos + 1;
        }

        if (splitted.size() == 0)
        {
            splitted.addElement(text);
        }

        return wrapLines(splitted, maxWidth, fontStyle);
    }

    /**
     * Each word is appended to the current line together with its trailing space until adding the
     * next word would reach maxWidth; the line is then emitted and a new one starts. For example,
     * if each word with its space measures 20 and maxWidth is 50, "aa bb cc" becomes "aa bb " and
     * "cc". The last word of a piece, which has no space, is tested the same way.
     */
    private static Vector wrapLines(Vector strlist, int maxWidth, int fontStyle)
     {
        int temp = 0;
        int pos = 0;
        Vector finalList = new Vector();
        String space = Application.fontSmall.mapString(" ");
        String oldstr = new String();
        oldstr = null;
        String curstr = null;

        for (int i = 0; i < strlist.size(); i++)
        {
            oldstr = (String)strlist.elementAt(i);
            temp = 0;
            curstr = new String();
            pos = 0;
            while ((pos = oldstr.indexOf(space, temp)) != -1)
             {
                String penstr = null;
                penstr = curstr + oldstr.substring(temp, pos + 1);
                // The test uses >=, so a line that would measure exactly maxWidth also wraps.
                if (BaseScreen.stringWidth(penstr, fontStyle) >= maxWidth)
                {
                    finalList.addElement(curstr);
                    curstr = oldstr.substring(temp, pos + 1);
                }
                else
                {
                    curstr += oldstr.substring(temp, pos + 1);
                }
                temp = pos + 1;
            }
            String tmpstr = curstr + oldstr.substring(temp);
            if (BaseScreen.stringWidth(tmpstr, fontStyle) >= maxWidth)
            {
                finalList.addElement(curstr);
                finalList.addElement(oldstr.substring(temp));
            }
            else
            {
                finalList.addElement(tmpstr);
            }
        }
        return finalList;
    }

    public static Image loadImage(String path)
     {
        try
         {
            // Returns null when the resource is missing or cannot be decoded.
            return Image.createImage(path);
        }
        catch (Exception ex)
         {
            return null;
        }
    }

    public static World loadWorld(String path)
     {
        Object3D[] objects = null;
        try
         {
            // The first loaded root is cast to World; any failure, including a different type or
            // an empty result, returns null.
            objects = Loader.load(path);
            return (World)objects[0];
        }
        catch (Exception ex)
         {
            return null;
        }
    }
}
