package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** The canvas's Graphics, as the screens paint on it. */
public class GraphicsContext {

    public final Graphics g;

    public GraphicsContext(Graphics g) {
        this.g = g;
    }

    public void translate(int x, int y) {
        g.translate(x, y);
    }

    public int getTranslateX() {
        return g.getTranslateX();
    }

    public int getTranslateY() {
        return g.getTranslateY();
    }

    public void setClip(int x, int y, int w, int h) {
        g.setClip(x, y, w, h);
    }

    /** Writes text with its top left corner at x, y. */
    public void text(String text, int x, int y, int color) {
        g.setColor(color);
        // The text is anchored top left, so y is the top of the text, not its baseline.
        g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
    }

    /** Breaks text into lines no wider than width, at spaces where it can. */
    public String[] wrap(String text, int width) {
        Font font = g.getFont();
        Vector lines = new Vector();
        String line = "";
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf(' ', start);
            String word = end < 0 ? text.substring(start) : text.substring(start, end);
            String joined = line.length() == 0 ? word : line + " " + word;
            // A line is closed only when it already holds a word, so a word wider than width stays
            // whole on its own line.
            if (line.length() > 0 && font.stringWidth(joined) > width) {
                lines.addElement(line);
                line = word;
            } else {
                line = joined;
            }
            start = end < 0 ? text.length() : end + 1;
        }
        lines.addElement(line);
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
