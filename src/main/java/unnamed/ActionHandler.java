/*
 * Receives a Command's id and parameter when that command executes.
 */
package unnamed;

public interface ActionHandler {

    void perform(int idAction, Object p);
}
