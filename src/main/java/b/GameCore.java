package b;

import java.util.Vector;

import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import app.main.GameContext;
import app.main.GameMidlet;

import b.mod.AutoZone;
import b.mod.Phucprotein;

import lib.Display;

import unnamed.ActionHandler;
import unnamed.Command;
import unnamed.GraphicsContext;
import unnamed.Overlay;
import unnamed.PopupManager;
import unnamed.SoftKeyBar;

/**
 * The play screen of app.main.GameMidlet, as unnamed.PlayScreen is main.GameMidlet's: the map and zone, the player's HP, MP and position, the mobs, the other players, the items on the
 * ground and the info log. Keys: 2, 4, 6, 8 walk; 1 and 3 move the focus; * chooses the next skill and #
 * the other skill bar; 0 picks the focused item; the center key attacks the focused mob or player, the left
 * soft key opens the chat and the right one the zone list.
 */
public class GameCore extends SoftKeyBar implements ActionHandler, CommandListener {

    private static final int CHAT = 0;
    private static final int CENTER = 1;
    private static final int ZONE = 2;
    private static final int STEP = 16;
    private static GameCore instance;
    public static ChatBox chatBox = new ChatBox();
    public static Vector items = new Vector();
    public static Vector mobs = new Vector();
    public static Vector chars = new Vector();
    public static Skill[] skillsMain = new Skill[5];
    public static Skill[] skillsAlt = new Skill[5];
    public int[] zonePlayers = new int[0];
    public int[] zoneMaxPlayers = new int[0];
    public Skill selectedSkill;
    private TextBox chatEntry;
    private final javax.microedition.lcdui.Command send = new javax.microedition.lcdui.Command("Gửi", javax.microedition.lcdui.Command.OK, 0);

    private GameCore() {
        leftKey = new Command("Chat", this, CHAT, null);
        centerKey = new Command("Đánh", this, CENTER, null);
        rightKey = new Command("Khu", this, ZONE, null);
    }

    public static GameCore getInstance() {
        if (instance == null) {
            instance = new GameCore();
        }
        return instance;
    }

    public void update() {
        Character.getMe().update();
    }

    public void showMessage(String text) {
        PopupManager.getInstance().show(text);
    }

    /** The player's own choice (auto false) is written in the info log. */
    public void useSkill(Skill skill, boolean auto) {
        selectedSkill = skill;
        if (!auto) {
            chatBox.addMessage("Skill: " + skill.template.name, 0);
        }
    }

    /** Focuses the mob and attacks it with the selected skill. */
    public void attackMob(Mob mob) {
        Character me = Character.getMe();
        if (mob == null || me.getCasting() != null) {
            return;
        }
        me.focusMob = mob;
        me.startCasting();
        Menu target = new Menu("vMob");
        target.addElement(mob);
        NetworkService.getInstance().sendAttack(target, new Menu("vChar"), -1);
    }

    public void perform(int idAction, Object p) {
        Overlay open = GameContext.activeMenu != null ? GameContext.activeMenu : Overlay.current;
        if (idAction == CHAT) {
            chatEntry = new TextBox("Chat", "", 100, TextField.ANY);
            chatEntry.addCommand(send);
            chatEntry.addCommand(new javax.microedition.lcdui.Command("Trở về", javax.microedition.lcdui.Command.BACK, 1));
            chatEntry.setCommandListener(this);
            Display.getDisplay(GameMidlet.instance).setCurrent(chatEntry);
        } else if (open != null) {
            if (idAction == CENTER) {
                open.select();
            } else {
                open.close();
            }
        } else if (idAction == CENTER) {
            Character me = Character.getMe();
            if (me.focusMob != null) {
                attackMob(me.focusMob);
            } else if (me.focusChar != null && me.getCasting() == null) {
                me.startCasting();
                Menu target = new Menu("vChar");
                target.addElement(me.focusChar);
                NetworkService.getInstance().sendAttack(new Menu("vMob"), target, -1);
            }
        } else {
            AutoZone.panelClickZone();
        }
    }

    /** The chat box hands the text to the mod first; what it does not take goes to the server. */
    public void commandAction(javax.microedition.lcdui.Command command, Displayable displayable) {
        String text = chatEntry.getString();
        Display.getDisplay(GameMidlet.instance).setCurrent(GameContext.getInstance());
        if (command == send && text.length() > 0 && !Phucprotein.chat(text)) {
            NetworkService.getInstance().chat(text);
        }
    }

    public void onKeyEvent(int key) {
        Overlay open = GameContext.activeMenu != null ? GameContext.activeMenu : Overlay.current;
        Character me = Character.getMe();
        if (open != null) {
            if (key == 2 || key == 8) {
                open.move(key == 2 ? -1 : 1);
            }
        } else if (key == 2 || key == 4 || key == 6 || key == 8) {
            int x = me.posX + (key == 4 ? -STEP : key == 6 ? STEP : 0);
            int y = me.posY + (key == 2 ? -STEP : key == 8 ? STEP : 0);
            me.pathTarget = new PathTarget(Math.max(0, Math.min(GameContext.screenWidth - 8, x)), Math.max(40, Math.min(130, y)));
        } else if (key == 1 || key == 3) {
            moveFocus(key == 1 ? -1 : 1);
        } else if (key == 10) {
            Skill[] bar = GameContext.useAltSkills ? skillsAlt : skillsMain;
            int at = 0;
            while (at < bar.length && bar[at] != selectedSkill) {
                at++;
            }
            for (int i = 1; i <= bar.length; i++) {
                Skill next = bar[(at + i) % bar.length];
                if (next != null && !next.isCooldown) {
                    useSkill(next, false);
                    break;
                }
            }
        } else if (key == 11) {
            GameContext.useAltSkills = !GameContext.useAltSkills;
            chatBox.addMessage("Thanh skill " + (GameContext.useAltSkills ? 2 : 1), 0);
        } else if (key == 0 && me.focusItem != null) {
            NetworkService.getInstance().stopMoving();
            NetworkService.getInstance().pickItem(me.focusItem.id);
        }
    }

    /** Steps the focus through the living mobs, the other players and the items, in that order. */
    private void moveFocus(int step) {
        Character me = Character.getMe();
        Vector targets = new Vector();
        for (int i = 0; i < mobs.size(); i++) {
            if (((Mob) mobs.elementAt(i)).type > 1) {
                targets.addElement(mobs.elementAt(i));
            }
        }
        for (int i = 0; i < chars.size(); i++) {
            targets.addElement(chars.elementAt(i));
        }
        for (int i = 0; i < items.size(); i++) {
            targets.addElement(items.elementAt(i));
        }
        if (targets.isEmpty()) {
            return;
        }
        Object focus = focus(me);
        int at = targets.indexOf(focus);
        Object next = targets.elementAt(at < 0 ? 0 : (at + step + targets.size()) % targets.size());
        me.focusMob = next instanceof Mob ? (Mob) next : null;
        me.focusChar = next instanceof Character ? (Character) next : null;
        me.focusItem = next instanceof ItemMap ? (ItemMap) next : null;
    }

    private static Object focus(Character me) {
        return me.focusMob != null ? (Object) me.focusMob : me.focusChar != null ? (Object) me.focusChar : me.focusItem;
    }

    public void paint(GraphicsContext g) {
        Character me = Character.getMe();
        int w = GameContext.screenWidth;
        g.text(MapInfo.mapName + " - Khu " + MapInfo.zoneId, 2, 0, 0xffff00);
        bar(g, 2, 13, me.hp, me.maxHp, 0xe03030);
        bar(g, w / 2 + 2, 13, me.mp, me.maxMp, 0x3060e0);
        g.text("HP " + me.hp + "/" + me.maxHp + " MP " + me.mp + "/" + me.maxMp, 2, 20, 0xffffff);
        Object focus = focus(me);
        for (int i = 0; i < items.size(); i++) {
            ItemMap item = (ItemMap) items.elementAt(i);
            mark(g, item.posX, item.posY, 6, item.owner == -1 || item.owner == me.playerId ? 0xffd000 : 0x808080, item == focus);
        }
        for (int i = 0; i < mobs.size(); i++) {
            Mob mob = (Mob) mobs.elementAt(i);
            if (mob.type > 1) {
                mark(g, mob.posX, mob.posY, mob.kind == 0 ? 10 : 14, 0xc02020, mob == focus);
                g.text(mob.getInfo().name + " " + mob.hp, mob.posX - 10, mob.posY + 8, 0xffffff);
            }
        }
        for (int i = 0; i < chars.size(); i++) {
            Character other = (Character) chars.elementAt(i);
            mark(g, other.posX, other.posY, 10, 0x4080ff, other == focus);
            g.text(other.name, other.posX - 10, other.posY + 8, 0x80c0ff);
        }
        mark(g, me.posX, me.posY, 10, 0x20d020, false);
        String skill = selectedSkill == null ? "" : selectedSkill.template.name;
        g.text("(" + me.posX + "," + me.posY + ") " + skill, 2, 140, 0xc0c0c0);
        chatBox.paint(g, GameContext.screenHeight - keyHeight - ChatBox.LINES * g.g.getFont().getHeight());
    }

    private void bar(GraphicsContext g, int x, int y, int value, int max, int color) {
        int w = GameContext.screenWidth / 2 - 4;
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
