/*
 * Decodes each server message by its command code and writes the result into the player's Char,
 * PlayScreen's shared lists and arrays, TileMap and the login screen. A message's fields are read
 * in the fixed order the server writes them, and the private readers for skills, zones, map
 * contents and items are shared between cases. A map message rebuilds the mobs, items and players
 * and moves the player to the play screen. A lost connection sends the player back to the login
 * screen with a reason.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import main.GameScreen;

import mod.AutoZone;

/** Applies what the server sends to the client's model and screens. */
public class MessageHandler {

    public static final int LOGIN_OK = 1;
    public static final int LOGIN_FAIL = 2;
    public static final int MAP = 3;
    public static final int ZONES = 4;
    public static final int ZONE_FAIL = 5;
    public static final int MOB_HP = 6;
    public static final int ME_HP = 7;
    public static final int ITEM_ADD = 8;
    public static final int ITEM_REMOVE = 9;
    public static final int INFO = 10;
    private static MessageHandler instance;

    public static MessageHandler getInstance() {
        if (instance == null) {
            instance = new MessageHandler();
        }
        return instance;
    }

    /**
     * Every case must read exactly the fields of its message, or the following bytes are read as
     * the wrong fields. An unknown code throws IOException.
     */
    public void onMessage(int command, DataInputStream in) throws IOException {
        Char me = Char.getMyChar();
        PlayScreen play = PlayScreen.getInstance();
        switch (command) {
            case LOGIN_OK:
                // Login success only fills the player's data; the screen changes when the first
                // MAP message arrives.
                me.charID = in.readInt();
                me.name = in.readUTF();
                me.hp = in.readInt();
                me.maxHp = in.readInt();
                me.mp = in.readInt();
                me.maxMp = in.readInt();
                me.cx = in.readShort();
                me.cy = in.readShort();
                readSkills(in);
                break;
            case LOGIN_FAIL:
                GameScreen.loginHandler.reason = in.readUTF();
                GameScreen.loginScreen.showGameScreen();
                break;
            case MAP:
                TileMap.mapID = in.readShort();
                TileMap.mapName = in.readUTF();
                TileMap.zoneID = in.readByte();
                readZones(in);
                readMap(in);
                // Clears the flag that Service.requestChangeZone sets, once the new map is fully
                // read.
                TileMap.changingZone = false;
                // The first map after login switches to the play screen; later maps keep it.
                if (GameScreen.currentScreen != play) {
                    play.showGameScreen();
                }
                break;
            case ZONES:
                readZones(in);
                AutoZone.openPanel();
                break;
            case ZONE_FAIL:
                TileMap.changingZone = false;
                PlayScreen.infoLog.addInfo(in.readUTF(), 1);
                break;
            case MOB_HP: {
                // All three fields are read even when the mob is unknown, so the stream stays
                // aligned.
                Mob mob = findMob(in.readShort());
                int hp = in.readInt();
                int status = in.readByte();
                if (mob != null) {
                    mob.hp = hp;
                    mob.status = status;
                }
                break;
            }
            case ME_HP:
                me.hp = in.readInt();
                me.mp = in.readInt();
                break;
            case ITEM_ADD:
                PlayScreen.itemMaps.addElement(readItem(in));
                break;
            case ITEM_REMOVE: {
                int id = in.readShort();
                // Walks backward so removing an entry does not skip the next one. Every entry with
                // the id goes, and the player's item focus is dropped if it pointed to one of
                // them.
                for (int i = PlayScreen.itemMaps.size() - 1; i >= 0; i--) {
                    ItemMap item = (ItemMap) PlayScreen.itemMaps.elementAt(i);
                    if (item.itemMapId == id) {
                        PlayScreen.itemMaps.removeElementAt(i);
                        if (me.itemFocus == item) {
                            me.itemFocus = null;
                        }
                    }
                }
                break;
            }
            case INFO:
                PlayScreen.infoLog.addInfo(in.readUTF(), 1);
                break;
            default:
                throw new IOException("unknown message " + command);
        }
    }

    /** A lost connection while playing brings the player back to the login screen. */
    public void onDisconnect() {
        // Does nothing on the login screen itself; otherwise it closes the menu and zone panel
        // before showing the login screen with the reason.
        if (GameScreen.currentScreen != GameScreen.loginScreen) {
            GameScreen.loginHandler.reason = "Mất kết nối với máy chủ";
            GameScreen.menu.close();
            GameScreen.zonePanel.close();
            GameScreen.loginScreen.showGameScreen();
        }
    }

    private void readSkills(DataInputStream in) throws IOException {
        // Both bars are rebuilt with five slots on each login. Each skill carries two slot bytes
        // and is placed in both bars; slots that no skill names stay null.
        PlayScreen.skills = new Skill[5];
        PlayScreen.altSkills = new Skill[5];
        int count = in.readByte();
        for (int i = 0; i < count; i++) {
            Skill skill = new Skill();
            skill.template = new Template(in.readShort(), in.readUTF());
            skill.template.manaUseType = in.readByte();
            skill.manaUse = in.readShort();
            skill.level = in.readByte();
            skill.isLocked = in.readBoolean();
            PlayScreen.skills[in.readByte()] = skill;
            PlayScreen.altSkills[in.readByte()] = skill;
        }
        // May select null when no skill sits in slot 0.
        PlayScreen.getInstance().selectedSkill = PlayScreen.skills[0];
    }

    private void readZones(DataInputStream in) throws IOException {
        int[][] zones = zones(in);
        PlayScreen.getInstance().zonePlayers = zones[0];
        PlayScreen.getInstance().zoneMaxPlayers = zones[1];
    }

    /** Reads the zone list into each zone's players and each zone's maximum. */
    protected static int[][] zones(DataInputStream in) throws IOException {
        // Builds row 0 as each zone's players and row 1 as each zone's maximum. For example count
        // 2 with bytes 5, 20, 3, 20 gives players {5, 3} and maxima {20, 20}.
        int count = in.readByte();
        int[][] zones = new int[2][count];
        for (int i = 0; i < count; i++) {
            zones[0][i] = in.readByte();
            zones[1][i] = in.readByte();
        }
        return zones;
    }

    private void readMap(DataInputStream in) throws IOException {
        Char me = Char.getMyChar();
        // Old focus is dropped because the mobs, items and players are all replaced.
        me.mobFocus = null;
        me.charFocus = null;
        me.itemFocus = null;
        Vector mobs = new Vector();
        for (int count = in.readByte(); count > 0; count--) {
            Mob mob = new Mob();
            mob.mobId = in.readShort();
            mob.templateId = in.readShort();
            mob.template = new Template(mob.templateId, in.readUTF());
            mob.rank = in.readByte();
            mob.hp = in.readInt();
            mob.maxHp = in.readInt();
            mob.status = in.readByte();
            // Each mob's target starts equal to its position.
            mob.posX = mob.targetX = in.readShort();
            mob.posY = mob.targetY = in.readShort();
            mobs.addElement(mob);
        }
        Vector items = new Vector();
        for (int count = in.readByte(); count > 0; count--) {
            items.addElement(readItem(in));
        }
        Vector chars = new Vector();
        for (int count = in.readByte(); count > 0; count--) {
            Char other = new Char();
            other.charID = in.readInt();
            other.name = in.readUTF();
            other.cx = in.readShort();
            other.cy = in.readShort();
            chars.addElement(other);
        }
        // The lists are assigned only after all three are read, so a read that fails partway
        // leaves the previous lists in place.
        PlayScreen.mobs = mobs;
        PlayScreen.itemMaps = items;
        PlayScreen.chars = chars;
    }

    private ItemMap readItem(DataInputStream in) throws IOException {
        ItemMap item = new ItemMap();
        item.itemMapId = in.readShort();
        item.template = new Template(in.readShort(), in.readUTF());
        // PlayScreen paints an item gold when this is -1 or the player's own id.
        item.playerId = in.readInt();
        item.x = in.readShort();
        item.y = in.readShort();
        return item;
    }

    private Mob findMob(int mobId) {
        // Returns the first mob with the id, or null when none matches.
        for (int i = 0; i < PlayScreen.mobs.size(); i++) {
            Mob mob = (Mob) PlayScreen.mobs.elementAt(i);
            if (mob.mobId == mobId) {
                return mob;
            }
        }
        return null;
    }
}
