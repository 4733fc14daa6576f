package unnamed;

import main.GameScreen;

/** A soft key or menu command: executing it hands its id and parameter to its handler. */
public class Command {

    public String caption;
    public ActionHandler handler;
    public int id;
    public Object p;
    /** With shortcutFlags set, the index in GameScreen.keyPressed of the key that runs the command. */
    public int shortcutKey = -1;
    public int shortcutFlags;

    public Command(String caption, ActionHandler handler, int id, Object p) {
        this.caption = caption;
        this.handler = handler;
        this.id = id;
        this.p = p;
    }

    public void execute() {
        handler.perform(id, p);
    }

    /** True once for each press of the shortcut key. */
    public boolean isShortcutTriggered() {
        // Reading the key also clears it, so one press triggers one command once.
        boolean pressed = GameScreen.keyPressed[shortcutKey];
        GameScreen.keyPressed[shortcutKey] = false;
        return pressed;
    }
}
