package app.main;

import b.LoginHandler;
import b.MessageHandler;
import b.ZoneList;
import b.mod.Phucprotein;

import main.GameScreen;

import unnamed.Session;
import unnamed.SoftKeyBar;

/** The game loop of app.main.GameMidlet: main.GameScreen's, with b's login screen, zone list and mod. */
public class GameContext extends GameScreen {

    /**
     * GameContext has its own loginHandler in place of GameScreen's, and loginScreen must be that
     * same object, so auto-login acts on the screen shown.
     */
    public static LoginHandler loginHandler = new LoginHandler();
    /** The login screen, on which auto-login logs in. */
    public static SoftKeyBar loginScreen = loginHandler;
    public static ZoneList zonePanel = new ZoneList();

    /**
     * Unlike GameScreen.run, this sets MessageHandler on the primary session before the mod starts
     * and before the first frame.
     */
    public void run() {
        Session.getPrimary().setHandler(MessageHandler.getInstance());
        Phucprotein.actionGameStart();
        loop();
    }

    protected long pause() {
        return Phucprotein.getSleep();
    }
}
