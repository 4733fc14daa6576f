/*
 * Keeps the play state that MessageHandler fills: shared lists of mobs, other players and ground
 * items, two skill bars of five slots and the selected skill. Keys reach onPlayKey through
 * PlayView when no menu or overlay is open, changing the walk target, cycling one focus across
 * mobs, players and items, choosing skills or picking an item. Attacks and pickups go to the
 * server through Service, and typed chat is offered to the mod before the server. Painting marks
 * every item, living mob and player, then the player, then the frame from PlayView.
 */
package unnamed;

import java.util.Vector;

import main.GameScreen;

import mod.AutoZone;
import mod.Phucprotein;

/**
 * The play screen of main.GameMidlet: the map and zone, the player's HP, MP and position, the mobs, the
 * other players, the items on the ground and the info log. Keys: 2, 4, 6, 8 walk; 1 and 3 move the focus;
 * * chooses the next skill and # the other skill bar; 0 picks the focused item.
 */
public class PlayScreen extends PlayView {

    private static PlayScreen instance;
    /**
     * Static, so MessageHandler can replace the lists on each map without the instance.
     */
    public static InfoLog infoLog = new InfoLog();
    public static Vector itemMaps = new Vector();
    public static Vector mobs = new Vector();
    public static Vector chars = new Vector();
    public static Skill[] skills = new Skill[5];
    public static Skill[] altSkills = new Skill[5];
    public int[] zonePlayers = new int[0];
    public int[] zoneMaxPlayers = new int[0];
    public Skill selectedSkill;

    static {
        Static.regClass(33);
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
        // Skips when there is no mob or while getSkillFrames returns non-null.
        if (mob == null || me.getSkillFrames() != null) {
            return;
        }
        me.mobFocus = mob;
        me.startSkill();
        NamedVector target = new NamedVector("vMob");
        target.addElement(mob);
        // A skill id of -1 makes sendAttack use the selected skill's template id.
        Service.getInstance().sendAttack(target, new NamedVector("vChar"), -1);
    }

    protected void attackFocus() {
        Char me = Char.getMyChar();
        if (me.mobFocus != null) {
            attackMob(me.mobFocus);
        } else if (me.charFocus != null && me.getSkillFrames() == null) {
            me.startSkill();
            NamedVector target = new NamedVector("vChar");
            target.addElement(me.charFocus);
            Service.getInstance().sendAttack(new NamedVector("vMob"), target, -1);
        }
    }

    protected void openZones() {
        AutoZone.panelClickZone();
    }

    protected void chat(String text) {
        if (!Phucprotein.chat(text)) {
            Service.getInstance().chat(text);
        }
    }

    protected void onPlayKey(int key) {
        Char me = Char.getMyChar();
        if (isWalkKey(key)) {
            me.moveTarget = walk(key, me.cx, me.cy);
        } else if (key == 1 || key == 3) {
            // The focus cycle runs over living mobs (status above 1), then players, then items;
            // key 1 steps back and 3 forward. With two mobs and one player, and the player
            // focused, key 3 wraps to the first mob.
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
            Object next = nextFocus(targets, focus(me), key == 1 ? -1 : 1);
            // At most one of the three focus fields is set afterwards.
            me.mobFocus = next instanceof Mob ? (Mob) next : null;
            me.charFocus = next instanceof Char ? (Char) next : null;
            me.itemFocus = next instanceof ItemMap ? (ItemMap) next : null;
        } else if (key == 10) {
            Skill[] bar = GameScreen.useAltSkills ? altSkills : skills;
            int at = 0;
            while (at < bar.length && bar[at] != selectedSkill) {
                at++;
            }
            // Scans the slots after the selected one, wrapping, and takes the first unlocked
            // skill. With the selected skill in slot 1, slots 2 and 3 empty and slot 4 locked, i
            // reaches 4 and slot 0 is chosen. The selected slot is checked last, so it stays when
            // nothing else is usable.
            for (int i = 1; i <= bar.length; i++) {
                Skill next = bar[(at + i) % bar.length];
                if (next != null && !next.isLocked) {
                    selectSkill(next, false);
                    break;
                }
            }
        } else if (key == 11) {
            // Chooses which bar key 10 cycles through.
            GameScreen.useAltSkills = !GameScreen.useAltSkills;
            infoLog.addInfo("Thanh skill " + (GameScreen.useAltSkills ? 2 : 1), 0);
        } else if (key == 0 && me.itemFocus != null) {
            // Position is sent before the pickup request.
            Service.getInstance().sendCharMove();
            Service.getInstance().pickItem(me.itemFocus.itemMapId);
        }
    }

    private static Object focus(Char me) {
        // A mob focus wins over a player, and a player over an item.
        return me.mobFocus != null ? me.mobFocus : me.charFocus != null ? me.charFocus : me.itemFocus;
    }

    public void paint(GraphicsContext g) {
        Char me = Char.getMyChar();
        Object focus = focus(me);
        for (int i = 0; i < itemMaps.size(); i++) {
            ItemMap item = (ItemMap) itemMaps.elementAt(i);
            mark(g, item.x, item.y, 6, item.playerId == -1 || item.playerId == me.charID ? 0xffd000 : 0x808080, item == focus);
        }
        for (int i = 0; i < mobs.size(); i++) {
            Mob mob = (Mob) mobs.elementAt(i);
            // Mobs at status 0 or 1 are not drawn; bosses (rank above 0) get a 14-pixel square
            // instead of 10.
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
        // The player's own mark goes last, over the others, and is never outlined.
        mark(g, me.cx, me.cy, 10, 0x20d020, false);
        String skill = selectedSkill == null ? "" : selectedSkill.template.name;
        paintFrame(g, TileMap.mapName, TileMap.zoneID, me.hp, me.maxHp, me.mp, me.maxMp, "(" + me.cx + "," + me.cy + ") " + skill, infoLog);
    }
}
