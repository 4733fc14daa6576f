package unnamed;

import java.util.Vector;

/** The last lines of information shown at the foot of the play screen, each with its type: 0 the player's own, 1 from the server. */
public class InfoLog {

    /**
     * Only three lines are kept, so a fourth line pushes out the oldest.
     */
    public static final int LINES = 3;
    public final Vector lines = new Vector();
    public final Vector types = new Vector();

    /**
     * Synchronized with paint so that lines and types always have the same length when read.
     */
    public synchronized void addInfo(String text, int type) {
        lines.addElement(text);
        types.addElement(new Integer(type));
        if (lines.size() > LINES) {
            lines.removeElementAt(0);
            types.removeElementAt(0);
        }
    }

    public synchronized void paint(GraphicsContext g, int y) {
        for (int i = 0; i < lines.size(); i++) {
            int color = ((Integer) types.elementAt(i)).intValue() == 0 ? 0x80ff80 : 0xffffff;
            // Lines are spaced one font height apart, from y downward.
            g.text((String) lines.elementAt(i), 2, y + i * (g.g.getFont().getHeight()), color);
        }
    }
}
