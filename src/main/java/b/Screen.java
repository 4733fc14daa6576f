package b;

import app.main.GameContext;

import unnamed.SplashScreen;

/** The splash screen of app.main.GameMidlet; it leads to the login screen, GameContext.loginScreen. */
public class Screen extends SplashScreen {

    public Screen() {
        // This is GameContext's login screen, not GameScreen's own.
        next = GameContext.loginScreen;
    }

    public static void init() {
        loadResources();
    }
}
