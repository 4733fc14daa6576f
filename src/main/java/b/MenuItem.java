package b;

import unnamed.Command;

/** A menu command that hands its id and parameter to an ActionListener. */
public class MenuItem extends Command {

    private final ActionListener listener;

    public MenuItem(String caption, ActionListener listener, int id, Object p) {
        // The Command's own handler is null, so execute is overridden to call listener instead.
        super(caption, null, id, p);
        this.listener = listener;
    }

    public void execute() {
        listener.performAction(id, p);
    }
}
