package main;

import javax.microedition.lcdui.Displayable;

import mod.Phucprotein;

import unnamed.GameSettings;
import unnamed.LoginHandler;
import unnamed.MainCanvas;
import unnamed.Menu;
import unnamed.SoftKeyBar;
import unnamed.Static;
import unnamed.ZonePanel;

/** The game loop: each frame runs the soft keys and the current screen, then repaints the canvas. */
public class GameScreen implements Runnable {

    public static SoftKeyBar currentScreen;
    public static MainCanvas canvas;
    /** Keys pressed and not yet handled: 0-9 digits (2, 4, 6, 8 also the arrows), 5 center or fire, 10 *, 11 #, 12 left soft key, 13 right soft key. */
    public static boolean[] keyPressed = new boolean[14];
    public static boolean pointerTapped;
    public static boolean pointerActive;
    public static int pointerX;
    public static int pointerY;
    public static int screenWidth = 176;
    public static int screenHeight = 220;
    public static Menu activeMenu;
    public static Menu menu = new Menu();
    public static GameSettings settings = new GameSettings();
    /**
     * GameContext hides these two fields and zonePanel with its own, and code in b uses
     * GameContext's.
     */
    public static LoginHandler loginHandler = new LoginHandler();
    public static SoftKeyBar loginScreen = loginHandler;
    /**
     * Shared with GameCore: false selects the main skill bar and true the alternate one.
     */
    public static boolean useAltSkills;
    public static ZonePanel zonePanel = new ZonePanel();

    static {
        Static.regClass(46);
    }

    public static Displayable getInstance() {
        return canvas;
    }

    /**
     * The left and top edges are inside and the right and bottom are outside, so x 0 with w 10
     * covers 0 to 9.
     */
    public static boolean isPointerIn(int x, int y, int w, int h) {
        return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
    }

    public static void resetKeyStates() {
        for (int i = 0; i < keyPressed.length; i++) {
            keyPressed[i] = false;
        }
    }

    public static void resetPointerState() {
        pointerTapped = false;
        pointerActive = false;
    }

    public void run() {
        Phucprotein.actionGameStart();
        loop();
    }

    /** Runs frames while the canvas runs, each followed by the mod's pause. */
    protected void loop() {
        try {
            // Polls every 10 ms until the canvas is set, before running the first frame.
            while (canvas == null) {
                Thread.sleep(10L);
            }
            while (MainCanvas.isRunning) {
                frame();
                // The pause is taken after each frame, not before the first one.
                Thread.sleep(pause());
            }
        } catch (InterruptedException e) {
            // An interrupt stops the whole canvas, not only this loop.
            MainCanvas.isRunning = false;
        }
    }

    /** The mod's pause after each frame. */
    protected long pause() {
        return Phucprotein.getSleep();
    }

    /** Runs the current screen's soft keys and update, then repaints. */
    private static void frame() {
        // currentScreen is read once, so a screen change made during the frame takes effect from
        // the next frame.
        SoftKeyBar screen = currentScreen;
        screen.handleSoftKeys();
        screen.update();
        // A tap counts for one frame only, whether or not the screen used it.
        pointerTapped = false;
        canvas.repaint();
    }
}
