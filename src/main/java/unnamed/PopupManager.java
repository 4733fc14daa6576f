/*
 * Holds a single shared text box that any screen can show. MainCanvas paints it after the menus,
 * and the OK command, handled here, hides it.
 */
package unnamed;

import main.GameScreen;

/** A message box over the screen; while it shows, its commands stand in for the left and right soft keys. */
public class PopupManager implements ActionHandler {

    private static PopupManager instance;
    public boolean visible;
    public String text;
    public Command leftCommand;
    /**
     * Its action hides the popup whatever the id.
     */
    public Command rightCommand = new Command("OK", this, 0, null);

    public static PopupManager getInstance() {
        if (instance == null) {
            instance = new PopupManager();
        }
        return instance;
    }

    public void show(String text) {
        this.text = text;
        visible = true;
    }

    public void perform(int idAction, Object p) {
        visible = false;
    }

    public void paint(GraphicsContext g) {
        // While hidden, neither the box nor its soft keys are painted.
        if (!visible) {
            return;
        }
        // The box starts one third down the screen, and its height grows with the number of
        // wrapped lines.
        int w = GameScreen.screenWidth;
        int y = GameScreen.screenHeight / 3;
        String[] lines = g.wrap(text, w - 16);
        int lineHeight = g.g.getFont().getHeight();
        g.g.setColor(0x303060);
        g.g.fillRect(4, y, w - 8, lines.length * lineHeight + 8);
        for (int i = 0; i < lines.length; i++) {
            g.text(lines[i], 8, y + 4 + i * lineHeight, 0xffffff);
        }
        SoftKeyPainter.paint(g, leftCommand, null, rightCommand);
    }
}
