/*
 * Receives a MenuItem's id and parameter when that item executes.
 */
package b;

public interface ActionListener {

    void performAction(int actionId, Object subject);
}
