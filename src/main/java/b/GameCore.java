/*
 * Runs the play screen from static lists of mobs, players and items that MessageHandler replaces
 * or edits as server messages arrive. Keys reach onPlayKey, which sets the player's walk target,
 * moves the focus among attackable mobs, players and items, picks the next ready skill on the
 * active bar, or asks to pick up an item. Attacks pass -1 to NetworkService.sendAttack, so the
 * selected skill's template id is sent. Each frame, paint reads the same shared state.
 */
package b;

import java.util.Vector;

import app.main.GameContext;

import b.mod.AutoZone;
import b.mod.Phucprotein;

import unnamed.GraphicsContext;
import unnamed.MovePoint;
import unnamed.PlayView;
import unnamed.PopupManager;

/**
 * The play screen of app.main.GameMidlet: the map and zone, the player's HP, MP and position, the mobs, the
 * other players, the items on the ground and the info log. Keys: 2, 4, 6, 8 walk; 1 and 3 move the focus;
 * * chooses the next skill and # the other skill bar; 0 picks the focused item.
 */
public class GameCore extends PlayView {

    private static GameCore instance;
    public static ChatBox chatBox = new ChatBox();
    /**
     * MessageHandler.readMap replaces these three Vectors on each MAP message, so keep no lasting
     * reference to an old one.
     */
    public static Vector items = new Vector();
    public static Vector mobs = new Vector();
    public static Vector chars = new Vector();
    /**
     * Indexed by the bar slot the server gives each skill; a slot with no skill stays null.
     */
    public static Skill[] skillsMain = new Skill[5];
    public static Skill[] skillsAlt = new Skill[5];
    /**
     * Per-zone player counts and maxima, matched by index, set by MessageHandler.readZones and
     * read by ZoneList.clearZones.
     */
    public int[] zonePlayers = new int[0];
    public int[] zoneMaxPlayers = new int[0];
    public Skill selectedSkill;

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
        // A running cast blocks a new attack; it clears after six Character.update calls step
        // through the cast frames.
        if (mob == null || me.getCasting() != null) {
            return;
        }
        me.focusMob = mob;
        me.startCasting();
        Menu target = new Menu("vMob");
        target.addElement(mob);
        // An empty player list and skill id -1 make sendAttack use selectedSkill's template id.
        NetworkService.getInstance().sendAttack(target, new Menu("vChar"), -1);
    }

    protected void attackFocus() {
        Character me = Character.getMe();
        if (me.focusMob != null) {
            attackMob(me.focusMob);
        } else if (me.focusChar != null && me.getCasting() == null) {
            me.startCasting();
            Menu target = new Menu("vChar");
            target.addElement(me.focusChar);
            NetworkService.getInstance().sendAttack(new Menu("vMob"), target, -1);
        }
    }

    protected void openZones() {
        AutoZone.panelClickZone();
    }

    protected void chat(String text) {
        // Text that the mod handles, returning true, is not sent to the server.
        if (!Phucprotein.chat(text)) {
            NetworkService.getInstance().chat(text);
        }
    }

    protected void onPlayKey(int key) {
        Character me = Character.getMe();
        if (isWalkKey(key)) {
            MovePoint step = walk(key, me.posX, me.posY);
            // A new pathTarget replaces any walk in progress; Character.update moves toward it and
            // reports the position on arrival.
            me.pathTarget = new PathTarget(step.x, step.y);
        } else if (key == 1 || key == 3) {
            // Candidates in fixed order: attackable mobs (type above 1), then players, then items.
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
            // Key 1 steps backward and key 3 forward from the current focus.
            Object next = nextFocus(targets, focus(me), key == 1 ? -1 : 1);
            // At most one focus field stays set, so focus() returns the new target, or null if
            // there is none.
            me.focusMob = next instanceof Mob ? (Mob) next : null;
            me.focusChar = next instanceof Character ? (Character) next : null;
            me.focusItem = next instanceof ItemMap ? (ItemMap) next : null;
        } else if (key == 10) {
            Skill[] bar = GameContext.useAltSkills ? skillsAlt : skillsMain;
            // If selectedSkill is not on this bar, at ends at 5 and the loop below tries slots 1,
            // 2, 3, 4, 0; with at 2 it tries 3, 4, 0, 1, 2, so the same skill is chosen again when
            // it is the only ready one.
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
            // The position is reported first, then the pickup request by item id.
            NetworkService.getInstance().stopMoving();
            NetworkService.getInstance().pickItem(me.focusItem.id);
        }
    }

    private static Object focus(Character me) {
        // A mob wins over a player and a player over an item; null when nothing is focused.
        return me.focusMob != null ? me.focusMob : me.focusChar != null ? me.focusChar : me.focusItem;
    }

    public void paint(GraphicsContext g) {
        Character me = Character.getMe();
        Object focus = focus(me);
        for (int i = 0; i < items.size(); i++) {
            ItemMap item = (ItemMap) items.elementAt(i);
            // Items dropped for anyone (owner -1) or for this player are gold, all others grey.
            mark(g, item.posX, item.posY, 6, item.owner == -1 || item.owner == me.playerId ? 0xffd000 : 0x808080, item == focus);
        }
        for (int i = 0; i < mobs.size(); i++) {
            Mob mob = (Mob) mobs.elementAt(i);
            // Mobs of type 0 or 1 are neither drawn nor offered as focus targets.
            if (mob.type > 1) {
                // Bosses (kind above 0) get the larger marker.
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
        paintFrame(g, MapInfo.mapName, MapInfo.zoneId, me.hp, me.maxHp, me.mp, me.maxMp, "(" + me.posX + "," + me.posY + ") " + skill, chatBox);
    }
}
