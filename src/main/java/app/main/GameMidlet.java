package app.main;

import b.Static;
import b.Platform;
import b.SoundHub;
import b.GameManager;
import b.Screen;

import javax.microedition.midlet.MIDlet;

public class GameMidlet extends MIDlet {

    // Server address
    public static String  serverHost;
    public static int     serverPort;

    public static String  sessionKey = null;
    public static int     userId     = 0;

    private static GameContext gameLoop;
    public static GameMidlet instance;
    private static boolean started  = false;

    public static boolean paused = false;

    static {
        Static.regClass(47);
        cinitclone();
    }

    public static void cinitclone() {
        serverHost = "203.0.113.23";
        serverPort = 14445;
        if (System.getProperty("server.host") != null) {
            serverHost = System.getProperty("server.host");
        }
    }

    public GameMidlet() {
        instance = this;
    }

    public void startApp() {
        if (!started) {
            gameLoop = new GameContext();
            new Thread(gameLoop).start();
            SoundHub.getSound().setPlatform(Platform.get());
            SoundHub.getMusic().setPlatform(Platform.get());
            SoundHub.getMusic().enabled = false;
            Screen.init();
            GameContext.currentScreen = new Screen();
            GameManager.start(instance);
            started = true;
        }
    }

    protected void pauseApp() {}

    protected void destroyApp(boolean unconditional) {}

    public final void exitGame() {
        GameManager.isRunning = false;
        System.gc();
        notifyDestroyed();
    }

    /** Resets all static fields. */
    public static void clears() {
        serverHost = null;
        serverPort = 0;
        sessionKey = null;
        userId     = 0;
        gameLoop   = null;
        instance   = null;
        started    = false;
        paused     = false;
    }
}
