/*
 * Command subtype that passes its arguments unchanged to Command.
 */
package unnamed;

public class MenuCommand extends Command {

    public MenuCommand(String caption, ActionHandler handler, int id, Object p) {
        super(caption, handler, id, p);
    }
}
