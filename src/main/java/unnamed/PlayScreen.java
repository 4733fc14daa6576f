package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import lib.Display;

import main.GameMidlet;
import main.GameScreen;

import mod.AutoZone;
import mod.Phucprotein;

/**
 * The map and zone, the player's HP, MP and position, the mobs, the other players, the items on the
 * ground and the info log. Keys: 2, 4, 6, 8 walk; 1 and 3 move the focus; * chooses the next skill and #
 * the other skill bar; 0 picks the focused item; the center key attacks the focused mob or player, the left
 * soft key opens the chat and the right one the zone list.
 */
public class PlayScreen extends SoftKeyBar implements ActionHandler, CommandListener {

    private static final int CHAT = 0;
    private static final int CENTER = 1;
    private static final int ZONE = 2;
    private static final int STEP = 16;
    private static PlayScreen instance;
    public static InfoLog infoLog = new InfoLog();
    public static Vector itemMaps = new Vector();
    public static Vector mobs = new Vector();
    public static Vector chars = new Vector();
    public static Skill[] skills = new Skill[5];
    public static Skill[] altSkills = new Skill[5];
    public int[] zonePlayers = new int[0];
    public int[] zoneMaxPlayers = new int[0];
    public Skill selectedSkill;
    private TextBox chatBox;
    private final javax.microedition.lcdui.Command send = new javax.microedition.lcdui.Command("Gửi", javax.microedition.lcdui.Command.OK, 0);

    static {
        Static.regClass(33);
    }

    private PlayScreen() {
        leftKey = new Command("Chat", this, CHAT, null);
        centerKey = new Command("Đánh", this, CENTER, null);
        rightKey = new Command("Khu", this, ZONE, null);
    }

    public static PlayScreen getInstance() {
        if (instance == null) {
            instance = new PlayScreen();
        }
        return instance;
    }

    public void update() {
        Char.getMyChar().update();
    }

    public void showNotice(String text) {
        PopupManager.getInstance().show(text);
    }

    /** The player's own choice (auto false) is written in the info log. */
    public void selectSkill(Skill skill, boolean auto) {
        selectedSkill = skill;
        if (!auto) {
            infoLog.addInfo("Skill: " + skill.template.name, 0);
        }
    }

    /** Focuses the mob and attacks it with the selected skill. */
    public void attackMob(Mob mob) {
        Char me = Char.getMyChar();
        if (mob == null || me.getSkillFrames() != null) {
            return;
        }
        me.mobFocus = mob;
        me.startSkill();
        NamedVector target = new NamedVector("vMob");
        target.addElement(mob);
        Service.getInstance().sendAttack(target, new NamedVector("vChar"), -1);
    }

    public void perform(int idAction, Object p) {
        Overlay open = GameScreen.activeMenu != null ? GameScreen.activeMenu : Overlay.current;
        if (idAction == CHAT) {
            chatBox = new TextBox("Chat", "", 100, TextField.ANY);
            chatBox.addCommand(send);
            chatBox.addCommand(new javax.microedition.lcdui.Command("Trở về", javax.microedition.lcdui.Command.BACK, 1));
            chatBox.setCommandListener(this);
            Display.getDisplay(GameMidlet.instance).setCurrent(chatBox);
        } else if (open != null) {
            if (idAction == CENTER) {
                open.select();
            } else {
                open.close();
            }
        } else if (idAction == CENTER) {
            Char me = Char.getMyChar();
            if (me.mobFocus != null) {
                attackMob(me.mobFocus);
            } else if (me.charFocus != null && me.getSkillFrames() == null) {
                me.startSkill();
                NamedVector target = new NamedVector("vChar");
                target.addElement(me.charFocus);
                Service.getInstance().sendAttack(new NamedVector("vMob"), target, -1);
            }
        } else {
            AutoZone.panelClickZone();
        }
    }

    /** The chat box hands the text to the mod first; what it does not take goes to the server. */
    public void commandAction(javax.microedition.lcdui.Command command, Displayable displayable) {
        String text = chatBox.getString();
        Display.getDisplay(GameMidlet.instance).setCurrent(GameScreen.getInstance());
        if (command == send && text.length() > 0 && !Phucprotein.chat(text)) {
            Service.getInstance().chat(text);
        }
    }

    public void onKeyEvent(int key) {
        Overlay open = GameScreen.activeMenu != null ? GameScreen.activeMenu : Overlay.current;
        Char me = Char.getMyChar();
        if (open != null) {
            if (key == 2 || key == 8) {
                open.move(key == 2 ? -1 : 1);
            }
        } else if (key == 2 || key == 4 || key == 6 || key == 8) {
            int x = me.cx + (key == 4 ? -STEP : key == 6 ? STEP : 0);
            int y = me.cy + (key == 2 ? -STEP : key == 8 ? STEP : 0);
            me.moveTarget = new MovePoint(Math.max(0, Math.min(GameScreen.screenWidth - 8, x)), Math.max(40, Math.min(130, y)));
        } else if (key == 1 || key == 3) {
            moveFocus(key == 1 ? -1 : 1);
        } else if (key == 10) {
            Skill[] bar = GameScreen.useAltSkills ? altSkills : skills;
            int at = 0;
            while (at < bar.length && bar[at] != selectedSkill) {
                at++;
            }
            for (int i = 1; i <= bar.length; i++) {
                Skill next = bar[(at + i) % bar.length];
                if (next != null && !next.isLocked) {
                    selectSkill(next, false);
                    break;
                }
            }
        } else if (key == 11) {
            GameScreen.useAltSkills = !GameScreen.useAltSkills;
            infoLog.addInfo("Thanh skill " + (GameScreen.useAltSkills ? 2 : 1), 0);
        } else if (key == 0 && me.itemFocus != null) {
            Service.getInstance().sendCharMove();
            Service.getInstance().pickItem(me.itemFocus.itemMapId);
        }
    }

    /** Steps the focus through the living mobs, the other players and the items, in that order. */
    private void moveFocus(int step) {
        Char me = Char.getMyChar();
        Vector targets = new Vector();
        for (int i = 0; i < mobs.size(); i++) {
            if (((Mob) mobs.elementAt(i)).status > 1) {
                targets.addElement(mobs.elementAt(i));
            }
        }
        for (int i = 0; i < chars.size(); i++) {
            targets.addElement(chars.elementAt(i));
        }
        for (int i = 0; i < itemMaps.size(); i++) {
            targets.addElement(itemMaps.elementAt(i));
        }
        if (targets.isEmpty()) {
            return;
        }
        Object focus = focus(me);
        int at = targets.indexOf(focus);
        Object next = targets.elementAt(at < 0 ? 0 : (at + step + targets.size()) % targets.size());
        me.mobFocus = next instanceof Mob ? (Mob) next : null;
        me.charFocus = next instanceof Char ? (Char) next : null;
        me.itemFocus = next instanceof ItemMap ? (ItemMap) next : null;
    }

    private static Object focus(Char me) {
        return me.mobFocus != null ? (Object) me.mobFocus : me.charFocus != null ? (Object) me.charFocus : me.itemFocus;
    }

    public void paint(GraphicsContext g) {
        Char me = Char.getMyChar();
        int w = GameScreen.screenWidth;
        g.text(TileMap.mapName + " - Khu " + TileMap.zoneID, 2, 0, 0xffff00);
        bar(g, 2, 13, me.hp, me.maxHp, 0xe03030);
        bar(g, w / 2 + 2, 13, me.mp, me.maxMp, 0x3060e0);
        g.text("HP " + me.hp + "/" + me.maxHp + " MP " + me.mp + "/" + me.maxMp, 2, 20, 0xffffff);
        Object focus = focus(me);
        for (int i = 0; i < itemMaps.size(); i++) {
            ItemMap item = (ItemMap) itemMaps.elementAt(i);
            mark(g, item.x, item.y, 6, item.playerId == -1 || item.playerId == me.charID ? 0xffd000 : 0x808080, item == focus);
        }
        for (int i = 0; i < mobs.size(); i++) {
            Mob mob = (Mob) mobs.elementAt(i);
            if (mob.status > 1) {
                mark(g, mob.posX, mob.posY, mob.rank == 0 ? 10 : 14, 0xc02020, mob == focus);
                g.text(mob.getTemplate().name + " " + mob.hp, mob.posX - 10, mob.posY + 8, 0xffffff);
            }
        }
        for (int i = 0; i < chars.size(); i++) {
            Char other = (Char) chars.elementAt(i);
            mark(g, other.cx, other.cy, 10, 0x4080ff, other == focus);
            g.text(other.name, other.cx - 10, other.cy + 8, 0x80c0ff);
        }
        mark(g, me.cx, me.cy, 10, 0x20d020, false);
        String skill = selectedSkill == null ? "" : selectedSkill.template.name;
        g.text("(" + me.cx + "," + me.cy + ") " + skill, 2, 140, 0xc0c0c0);
        infoLog.paint(g, GameScreen.screenHeight - keyHeight - InfoLog.LINES * g.g.getFont().getHeight());
    }

    private void bar(GraphicsContext g, int x, int y, int value, int max, int color) {
        int w = GameScreen.screenWidth / 2 - 4;
        g.g.setColor(0x404040);
        g.g.fillRect(x, y, w, 6);
        g.g.setColor(color);
        g.g.fillRect(x, y, max == 0 ? 0 : w * value / max, 6);
    }

    private void mark(GraphicsContext g, int x, int y, int size, int color, boolean focused) {
        g.g.setColor(color);
        g.g.fillRect(x - size / 2, y - size / 2, size, size);
        if (focused) {
            g.g.setColor(0xffffff);
            g.g.drawRect(x - size / 2 - 2, y - size / 2 - 2, size + 3, size + 3);
        }
    }
}
