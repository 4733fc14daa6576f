package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import main.GameScreen;

/**
 * What the play screens of both namings share: the soft keys (left the chat, center the attack, right the
 * zone list), the menu or list open over the map taking the keys, and the painting of the map's frame.
 */
public abstract class PlayView extends SoftKeyBar implements ActionHandler, CommandListener {

    private static final int CHAT = 0;
    private static final int CENTER = 1;
    /**
     * One walk step, in pixels.
     */
    private static final int STEP = 16;
    private TextBox chatEntry;
    private final javax.microedition.lcdui.Command send = new javax.microedition.lcdui.Command("Gửi", javax.microedition.lcdui.Command.OK, 0);

    protected PlayView() {
        leftKey = new Command("Chat", this, CHAT, null);
        centerKey = new Command("Đánh", this, CENTER, null);
        // Id 2 is neither CHAT nor CENTER, so it takes the else branches of perform().
        rightKey = new Command("Khu", this, 2, null);
    }

    /** Hands typed text to the mod first; what it does not take goes to the server as chat. */
    protected abstract void chat(String text);

    /** Attacks the focused mob or player. */
    protected abstract void attackFocus();

    /** The zone command. */
    protected abstract void openZones();

    /** A key pressed while nothing is open over the map. */
    protected abstract void onPlayKey(int key);

    public void perform(int idAction, Object p) {
        // An open menu takes precedence over an open overlay.
        Overlay open = GameScreen.activeMenu != null ? GameScreen.activeMenu : Overlay.current;
        if (idAction == CHAT) {
            chatEntry = new TextBox("Chat", "", 100, TextField.ANY);
            chatEntry.addCommand(send);
            chatEntry.addCommand(new javax.microedition.lcdui.Command("Trở về", javax.microedition.lcdui.Command.BACK, 1));
            chatEntry.setCommandListener(this);
            MainCanvas.display.setCurrent(chatEntry);
        } else if (open != null) {
            if (idAction == CENTER) {
                open.select();
            } else {
                open.close();
            }
        } else if (idAction == CENTER) {
            attackFocus();
        } else {
            openZones();
        }
    }

    public void commandAction(javax.microedition.lcdui.Command command, Displayable displayable) {
        // Both commands return to the canvas. Empty text is never sent.
        String text = chatEntry.getString();
        MainCanvas.display.setCurrent(GameScreen.getInstance());
        if (command == send && text.length() > 0) {
            chat(text);
        }
    }

    public void onKeyEvent(int key) {
        Overlay open = GameScreen.activeMenu != null ? GameScreen.activeMenu : Overlay.current;
        if (open == null) {
            onPlayKey(key);
        } else if (key == 2 || key == 8) {
            open.move(key == 2 ? -1 : 1);
        }
    }

    /** Whether the key is one of the walk keys 2, 4, 6 and 8. */
    protected static boolean isWalkKey(int key) {
        return key == 2 || key == 4 || key == 6 || key == 8;
    }

    /** Where a walk key leads from x, y: one step, inside the map. */
    protected static MovePoint walk(int key, int x, int y) {
        x += key == 4 ? -STEP : key == 6 ? STEP : 0;
        y += key == 2 ? -STEP : key == 8 ? STEP : 0;
        // x stays within 0 to width - 8 and y within 40 to 130. On a 176 wide screen, key 6 from x
        // 170 gives 186, clamped to 168. Key 2 from y 40 gives 24, clamped to 40.
        return new MovePoint(Math.max(0, Math.min(GameScreen.screenWidth - 8, x)), Math.max(40, Math.min(130, y)));
    }

    /** The target after (step 1) or before (step -1) the focus; the first one when nothing among them is focused. */
    protected static Object nextFocus(Vector targets, Object focus, int step) {
        if (targets.isEmpty()) {
            return focus;
        }
        // A focus not among the targets gives the first target. With 3 targets, step -1 from index
        // 0 gives index 2. With no targets the focus is kept.
        int at = targets.indexOf(focus);
        return targets.elementAt(at < 0 ? 0 : (at + step + targets.size()) % targets.size());
    }

    /** Paints the map's name and zone, the player's HP and MP, the status line and the info log. */
    protected static void paintFrame(GraphicsContext g, String map, int zone, int hp, int maxHp, int mp, int maxMp, String status, InfoLog log) {
        g.text(map + " - Khu " + zone, 2, 0, 0xffff00);
        bar(g, 2, hp, maxHp, 0xe03030);
        bar(g, GameScreen.screenWidth / 2 + 2, mp, maxMp, 0x3060e0);
        g.text("HP " + hp + "/" + maxHp + " MP " + mp + "/" + maxMp, 2, 20, 0xffffff);
        g.text(status, 2, 140, 0xc0c0c0);
        // The log sits just above the soft key bar, InfoLog.LINES font lines high.
        log.paint(g, GameScreen.screenHeight - keyHeight - InfoLog.LINES * g.g.getFont().getHeight());
    }

    private static void bar(GraphicsContext g, int x, int value, int max, int color) {
        int w = GameScreen.screenWidth / 2 - 4;
        g.g.setColor(0x404040);
        g.g.fillRect(x, 13, w, 6);
        g.g.setColor(color);
        // A maximum of 0 draws an empty bar. With w 84, 30 of 120 fills 21 pixels.
        g.g.fillRect(x, 13, max == 0 ? 0 : w * value / max, 6);
    }

    /** A square at x, y, outlined when it has the focus. */
    protected static void mark(GraphicsContext g, int x, int y, int size, int color, boolean focused) {
        g.g.setColor(color);
        g.g.fillRect(x - size / 2, y - size / 2, size, size);
        if (focused) {
            g.g.setColor(0xffffff);
            g.g.drawRect(x - size / 2 - 2, y - size / 2 - 2, size + 3, size + 3);
        }
    }
}
