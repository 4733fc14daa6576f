/*
 * Shows a list of commands as a modal menu by becoming GameScreen.activeMenu, which the canvas
 * paints and PlayView routes keys to. Selecting runs the chosen command.
 */
package unnamed;

import main.GameScreen;

/** A menu of MenuCommands over the current screen; it takes that screen's center and right soft keys. */
public class Menu extends Overlay {

    public Command leftCommand;
    public Command centerCommand;
    public Command rightCommand;
    private NamedVector commands;
    private final Command selectCaption = new Command("Chọn", null, 0, null);
    private final Command closeCaption = new Command("Đóng", null, 0, null);

    public void show(NamedVector commands) {
        this.commands = commands;
        title = "Chọn";
        rows = new String[commands.size()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = ((Command) commands.elementAt(i)).caption;
        }
        selected = 0;
        // The screen's keys are captured when the menu is shown, not when it paints.
        centerCommand = GameScreen.currentScreen.centerKey;
        rightCommand = GameScreen.currentScreen.rightKey;
        GameScreen.activeMenu = this;
    }

    public void close() {
        GameScreen.activeMenu = null;
    }

    public void select() {
        // Closing first means a command that opens another menu keeps it active.
        close();
        ((Command) commands.elementAt(selected)).execute();
    }

    public void paint(GraphicsContext g) {
        super.paint(g);
        SoftKeyPainter.paint(g, null, selectCaption, closeCaption);
    }
}
