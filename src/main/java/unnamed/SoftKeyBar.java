/*
 * Soft-key bar that gives a screen three commands (left, center and right) and fires them from
 * either key flags or pointer taps along the bottom edge of the screen. A subclass becomes the
 * active screen through showGameScreen, and its handleSoftKeys is meant to run each frame: it asks
 * isSoftKeyHit whether a tap landed on a key's hit rectangle, then executes that key or, for left
 * and right while a popup is visible, the popup's command. The shared static activeSlot records
 * which slot the pointer is over, and paintSoftKeys draws the keys only when no popup or menu
 * covers them.
 */
package unnamed;

import main.GameScreen;

public class SoftKeyBar {

    public Command leftKey;
    public Command centerKey;
    public Command rightKey;
    public static int scratchWidth;
    public static int keyWidth;
    public static int keyHeight;
    /**
     * Pointer slot under the pointer: 0 left, 1 center, 2 right, -1 none; set during hit tests and
     * reset to -1 after any soft key fires.
     */
    public static int activeSlot;

    static {
        Static.regClass(28);
        // Gives the key sizes their defaults at class load, so hit tests work before any explicit
        // call.
        initKeySizes();
    }

    public static void initKeySizes() {
        keyWidth = 68;
        keyHeight = 26;
        activeSlot = -1;
    }

    public void showGameScreen() {
        // Clears leftover key and pointer input first so a press from the previous screen does not
        // fire a command on this one.
        GameScreen.resetKeyStates();
        GameScreen.resetPointerState();
        GameScreen.currentScreen = this;
        GameScreen.canvas.setFullScreenMode(true);
    }

    public void onKeyEvent(int key) {
    }

    public void onHide() {
    }

    /** Runs once a frame while this is the current screen. */
    public void update() {
    }

    public void paint(GraphicsContext g) {
    }

    /**
     * Each branch clears its key flag and pointerTapped before executing, so one press or tap
     * fires once even if the command changes screens. Hits are tested against the current screen's
     * keys but this instance's keys are the ones executed.
     */
    public void handleSoftKeys() {
        if (GameScreen.keyPressed[5] || isSoftKeyHit(GameScreen.currentScreen.centerKey)) // center soft key
        {
            GameScreen.keyPressed[5] = false;
            activeSlot = -1;
            GameScreen.pointerTapped = false;
            if (centerKey != null) {
                centerKey.execute();
            }
        }

        if (GameScreen.keyPressed[12] || isSoftKeyHit(GameScreen.currentScreen.leftKey)) // left soft key
        {
            GameScreen.keyPressed[12] = false;
            activeSlot = -1;
            GameScreen.pointerTapped = false;
            // While a popup is visible the popup's command takes the left key and this screen's
            // leftKey is skipped.
            if (PopupManager.getInstance().visible) {
                if (PopupManager.getInstance().leftCommand != null) {
                    PopupManager.getInstance().leftCommand.execute();
                }
            } else if (leftKey != null) {
                leftKey.execute();
            }
        }

        if (GameScreen.keyPressed[13] || isSoftKeyHit(GameScreen.currentScreen.rightKey)) // right soft key
        {
            GameScreen.keyPressed[13] = false;
            activeSlot = -1;
            GameScreen.pointerTapped = false;
            if (PopupManager.getInstance().visible) {
                if (PopupManager.getInstance().rightCommand != null) {
                    PopupManager.getInstance().rightCommand.execute();
                }
                return;
            } else if (rightKey != null) {
                rightKey.execute();
            }
        }
    }

    /**
     * Shortcut-bound commands are decided by their shortcut alone. Otherwise each slot's rectangle
     * starts 5 px above the key and is keyHeight + 10 tall; for a 240 px wide screen the center
     * rectangle starts at x (240 - 68) >> 1 = 86. activeSlot is set whenever the pointer is inside
     * a slot, tapped or not.
     */
    public static boolean isSoftKeyHit(Command key) {
        if (key == null) {
            return false;
        }
        if (key.shortcutKey >= 0 && key.shortcutFlags != 0) {
            return key.isShortcutTriggered();
        }

        if (GameScreen.activeMenu != null) {
            if (GameScreen.activeMenu.centerCommand != null) {
                if (GameScreen.isPointerIn(GameScreen.screenWidth - keyWidth >> 1, GameScreen.screenHeight - keyHeight - 5,
                        keyWidth, keyHeight + 10)) {
                    activeSlot = 1;
                    if (key == GameScreen.activeMenu.centerCommand && GameScreen.pointerActive && GameScreen.pointerTapped) {
                        return true;
                    }
                }
            }
            if (GameScreen.activeMenu.leftCommand != null) {
                if (GameScreen.isPointerIn(0, GameScreen.screenHeight - keyHeight - 5,
                        keyWidth, keyHeight + 10)) {
                    activeSlot = 0;
                    if (key == GameScreen.activeMenu.leftCommand && GameScreen.pointerActive && GameScreen.pointerTapped) {
                        return true;
                    }
                }
            }
            if (GameScreen.activeMenu.rightCommand != null) {
                if (GameScreen.isPointerIn(GameScreen.screenWidth - keyWidth, GameScreen.screenHeight - keyHeight - 5,
                        keyWidth, keyHeight + 10)) {
                    activeSlot = 2;
                    // The right slot also accepts the popup's right command, so a tap there can
                    // close a popup opened over a menu.
                    if ((key == GameScreen.activeMenu.rightCommand || key == PopupManager.getInstance().rightCommand)
                            && GameScreen.pointerActive && GameScreen.pointerTapped) {
                        return true;
                    }
                }
            }
        } else {
            if (key == GameScreen.currentScreen.leftKey) {
                if (GameScreen.isPointerIn(0, GameScreen.screenHeight - keyHeight - 5,
                        keyWidth, keyHeight + 10)) {
                    activeSlot = 0;
                    if (GameScreen.pointerActive && GameScreen.pointerTapped) {
                        return true;
                    }
                }
            }
            if (key == GameScreen.currentScreen.rightKey) {
                if (GameScreen.isPointerIn(GameScreen.screenWidth - keyWidth, GameScreen.screenHeight - keyHeight - 5,
                        keyWidth, keyHeight + 10)) {
                    activeSlot = 2;
                    if (GameScreen.pointerActive && GameScreen.pointerTapped) {
                        return true;
                    }
                }
            }
            // With an overlay present the center rectangle counts as a hit for any key passed in,
            // not just centerKey.
            if (key == GameScreen.currentScreen.centerKey || Overlay.current != null) {
                if (GameScreen.isPointerIn(GameScreen.screenWidth - keyWidth >> 1, GameScreen.screenHeight - keyHeight - 5,
                        keyWidth, keyHeight + 10)) {
                    activeSlot = 1;
                    if (GameScreen.pointerActive && GameScreen.pointerTapped) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public void paintSoftKeys(GraphicsContext g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        // Resetting translation and clip lets the keys paint at screen coordinates whatever state
        // earlier painting left behind.
        g.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight + 1);     // reset translation and clip to the whole screen

        if (!PopupManager.getInstance().visible && GameScreen.activeMenu == null && !GameScreen.settings.hideSoftKeys) {
            SoftKeyPainter.paint(g, leftKey, centerKey, rightKey);
        }

    }


    /**
     * Zeroes every size and sets activeSlot to 0 rather than -1; initKeySizes must run again
     * before hit tests can match anything.
     */
    public static void clears() {
        scratchWidth = 0;
        keyWidth = 0;
        keyHeight = 0;
        activeSlot = 0;
    }
}
