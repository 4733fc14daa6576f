package unnamed;

import main.GameScreen;

/** A list shown over the play screen; the up and down keys move its selection and the center key chooses a row. */
public class Overlay {

    /**
     * At most one overlay is open at a time. close() clears it whichever overlay is current.
     */
    public static Overlay current;
    public String title;
    public String[] rows = new String[0];
    public int selected;

    public void show() {
        current = this;
    }

    public void close() {
        current = null;
    }

    public void move(int step) {
        if (rows.length > 0) {
            // The selection wraps both ways. With 3 rows, -1 from 0 gives 2 and +1 from 2 gives 0.
            // Adding rows.length keeps the sum from going negative.
            selected = (selected + step + rows.length) % rows.length;
        }
    }

    /** Runs the selected row. */
    public void select() {
    }

    public void paint(GraphicsContext g) {
        int lineHeight = g.g.getFont().getHeight() + 2;
        int top = 20;
        g.g.setColor(0x102030);
        // The box fits the title and the rows. With 3 rows and 14 pixel lines it is 4 * 14 + 6 =
        // 62 high.
        g.g.fillRect(10, top, GameScreen.screenWidth - 20, (rows.length + 1) * lineHeight + 6);
        g.text(title, 14, top + 2, 0xffff00);
        for (int i = 0; i < rows.length; i++) {
            int y = top + 2 + (i + 1) * lineHeight;
            if (i == selected) {
                g.g.setColor(0x4060a0);
                g.g.fillRect(12, y, GameScreen.screenWidth - 24, lineHeight);
            }
            g.text(rows[i], 14, y, 0xffffff);
        }
    }
}
