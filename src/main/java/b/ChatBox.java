package b;

import unnamed.InfoLog;

/** The info lines of the play screen, as b.mod writes them. */
public class ChatBox extends InfoLog {

    /**
     * InfoLog paints type 0 as the player's own lines and type 1 as the server's.
     */
    public void addMessage(String text, int type) {
        addInfo(text, type);
    }
}
