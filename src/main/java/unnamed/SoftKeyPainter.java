/*
 * Draws the bottom soft-key bar: a dark strip keyHeight tall across the screen, with each non-null
 * command's caption on it, left, centered and right-aligned.
 */
package unnamed;

import main.GameScreen;

public class SoftKeyPainter {

    /** Paints the soft key bar: the captions of the left, center and right commands. */
    public static void paint(GraphicsContext g, Command left, Command center, Command right) {
        int y = GameScreen.screenHeight - SoftKeyBar.keyHeight;
        g.g.setColor(0x202040);
        g.g.fillRect(0, y, GameScreen.screenWidth, SoftKeyBar.keyHeight);
        // Centers the text in the bar; e.g. a bar of 20 and a font of 14 give y + 3.
        int textY = y + (SoftKeyBar.keyHeight - g.g.getFont().getHeight()) / 2;
        if (left != null) {
            g.text(left.caption, 3, textY, 0xffffff);
        }
        if (center != null) {
            g.text(center.caption, (GameScreen.screenWidth - g.g.getFont().stringWidth(center.caption)) / 2, textY, 0xffff00);
        }
        if (right != null) {
            // Right-aligned with the same 3-pixel margin as the left caption.
            g.text(right.caption, GameScreen.screenWidth - 3 - g.g.getFont().stringWidth(right.caption), textY, 0xffffff);
        }
    }
}
