package b;

import app.main.GameMidlet;

/** The login screen of app.main.GameMidlet: connect() and submit() log in with the last account. */
public class LoginHandler extends unnamed.LoginHandler {

    public LoginHandler() {
        // The host and port are read from GameMidlet once, when GameContext's static fields are
        // set up.
        super(GameMidlet.serverHost, GameMidlet.serverPort);
    }

    public void connect() {
        prepare();
    }

    public void submit() {
        login();
    }

    protected void exit() {
        GameMidlet.instance.exitGame();
    }
}
