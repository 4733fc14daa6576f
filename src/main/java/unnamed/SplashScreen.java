/*
 * Shows the large bold title until SHOW_MILLIS have passed since the first update, then shows
 * next, which starts as the login screen. loadResources must run before paint, which relies on its
 * font.
 */
package unnamed;

import javax.microedition.lcdui.Font;

import main.GameScreen;

/** Shows the game's title for a moment, then the login screen. */
public class SplashScreen extends SoftKeyBar {

    private static final long SHOW_MILLIS = 1500;
    private static Font titleFont;
    private long shownAt;
    protected SoftKeyBar next = GameScreen.loginScreen;

    static {
        Static.regClass(52);
    }

    public static void loadResources() {
        titleFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
    }

    public void update() {
        // The first update only records the time, so the wait counts from the first frame rather
        // than from construction.
        if (shownAt == 0) {
            shownAt = System.currentTimeMillis();
        } else if (System.currentTimeMillis() - shownAt >= SHOW_MILLIS) {
            next.showGameScreen();
        }
    }

    public void paint(GraphicsContext g) {
        g.g.setFont(titleFont);
        g.text("PhPro", (GameScreen.screenWidth - titleFont.stringWidth("PhPro")) / 2, GameScreen.screenHeight / 3, 0xffd000);
        g.g.setFont(Font.getDefaultFont());
    }
}
