package lib;

import java.util.Vector;

public class StringLib {

    /** Splits text at every separator; the pieces between two separators, empty ones too, are kept in order. */
    public static String[] Split(String text, String separator) {
        Vector parts = new Vector();
        int start = 0;
        int at;
        while ((at = text.indexOf(separator, start)) >= 0) {
            parts.addElement(text.substring(start, at));
            start = at + separator.length();
        }
        parts.addElement(text.substring(start));
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }
}
