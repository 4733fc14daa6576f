package b;

import javax.microedition.midlet.MIDlet;

import unnamed.MainCanvas;

/** The game's canvas, as app.main.GameMidlet starts it. */
public class GameManager extends MainCanvas {

    /**
     * This only hands the MIDlet to MainCanvas.init.
     */
    public static void start(MIDlet midlet) {
        init(midlet);
    }
}
