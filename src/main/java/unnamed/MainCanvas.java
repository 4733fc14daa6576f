/*
 * Creates the full-screen canvas and sets it on the MIDlet's display. Each repaint draws the
 * current screen, any overlay, menu and popup above it, and its soft keys last. Pressed keys
 * become small indexes that are stored in GameScreen.keyPressed and passed to the current screen.
 * Pointer presses only record a position and flags for other code to read.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import main.GameScreen;

/** The game's canvas: it turns key and pointer presses into GameScreen's input state and paints the current screen. */
public class MainCanvas extends Canvas {

    public static boolean isRunning;
    public static Display display;

    static {
        Static.regClass(41);
    }

    /**
     * Must run before other code uses GameScreen.canvas or display, which screens use to switch to
     * their forms.
     */
    public static void init(MIDlet midlet) {
        GameScreen.canvas = new MainCanvas();
        GameScreen.canvas.setFullScreenMode(true);
        isRunning = true;
        display = Display.getDisplay(midlet);
        display.setCurrent(GameScreen.canvas);
    }

    protected void paint(Graphics graphics) {
        // Read on every repaint, so code using GameScreen.screenWidth and screenHeight follows the
        // canvas's current size.
        GameScreen.screenWidth = getWidth();
        GameScreen.screenHeight = getHeight();
        GraphicsContext g = new GraphicsContext(graphics);
        graphics.setColor(0x000000);
        graphics.fillRect(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
        SoftKeyBar screen = GameScreen.currentScreen;
        screen.paint(g);
        if (Overlay.current != null) {
            Overlay.current.paint(g);
        }
        if (GameScreen.activeMenu != null) {
            GameScreen.activeMenu.paint(g);
        }
        PopupManager.getInstance().paint(g);
        // Drawn last, so the screen's soft keys sit above any popup or menu.
        screen.paintSoftKeys(g);
    }

    protected void keyPressed(int keyCode) {
        int key = keyIndex(keyCode);
        if (key >= 0) {
            GameScreen.keyPressed[key] = true;
            GameScreen.currentScreen.onKeyEvent(key);
        }
    }

    private int keyIndex(int keyCode) {
        // Digits map to their own value, so KEY_NUM7 gives 7.
        if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
            return keyCode - KEY_NUM0;
        }
        switch (keyCode) {
            case KEY_STAR: return 10;
            case KEY_POUND: return 11;
            case -6: return 12;
            case -7: return 13;
        }
        // Game actions reuse the keypad digits, so UP acts as 2 and FIRE as 5; any other key gives
        // -1 and is ignored.
        switch (getGameAction(keyCode)) {
            case UP: return 2;
            case LEFT: return 4;
            case FIRE: return 5;
            case RIGHT: return 6;
            case DOWN: return 8;
        }
        return -1;
    }

    protected void pointerPressed(int x, int y) {
        GameScreen.pointerX = x;
        GameScreen.pointerY = y;
        GameScreen.pointerActive = true;
        GameScreen.pointerTapped = true;
    }
}
