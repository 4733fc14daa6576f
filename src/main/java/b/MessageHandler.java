/*
 * Decodes each server message by its command code and writes the result into shared static state:
 * Character.getMe(), MapInfo, GameCore's mob, item, player and skill lists, and the zone counts.
 * Fields are read in a fixed order, so each case must consume exactly the bytes of its message. A
 * MAP message rebuilds the whole zone and clears MapInfo.busy, which NetworkService.changeZone
 * sets; ZONE_FAIL clears it too. onDisconnect sends the player back to the login screen with a
 * reason.
 */
package b;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import app.main.GameContext;

import b.mod.AutoZone;

import unnamed.Template;

/** Applies what the server sends to the model and screens of app.main.GameMidlet, as unnamed.MessageHandler does for main.GameMidlet. */
public class MessageHandler extends unnamed.MessageHandler {

    private static MessageHandler instance;

    /**
     * Created on first use; GameContext.run gives this same instance to the primary Session.
     */
    public static MessageHandler getInstance() {
        if (instance == null) {
            instance = new MessageHandler();
        }
        return instance;
    }

    public void onMessage(int command, DataInputStream in) throws IOException {
        Character me = Character.getMe();
        GameCore play = GameCore.getInstance();
        switch (command) {
            case LOGIN_OK:
                me.playerId = in.readInt();
                me.name = in.readUTF();
                me.hp = in.readInt();
                me.maxHp = in.readInt();
                me.mp = in.readInt();
                me.maxMp = in.readInt();
                // Positions arrive as signed shorts, so each coordinate lies between -32768 and
                // 32767.
                me.posX = in.readShort();
                me.posY = in.readShort();
                readSkills(in);
                break;
            case LOGIN_FAIL:
                GameContext.loginHandler.reason = in.readUTF();
                GameContext.loginScreen.showGameScreen();
                break;
            case MAP:
                MapInfo.mapId = in.readShort();
                MapInfo.mapName = in.readUTF();
                MapInfo.zoneId = in.readByte();
                // The zone counts come before the map body in this message, so they must be read
                // first.
                readZones(in);
                readMap(in);
                // Cleared only after the whole map has been read, so a zone change stays busy
                // until its answer is applied.
                MapInfo.busy = false;
                // The screen switches only when another screen is current, as right after login;
                // later maps refresh the lists in place.
                if (GameContext.currentScreen != play) {
                    play.showGameScreen();
                }
                break;
            case ZONES:
                readZones(in);
                // The counts are stored before AutoZone.openPanel runs.
                AutoZone.openPanel();
                break;
            case ZONE_FAIL:
                MapInfo.busy = false;
                GameCore.chatBox.addMessage(in.readUTF(), 1);
                break;
            case MOB_HP: {
                // All three fields are read even when no mob matches, so the stream stays aligned
                // for the next message.
                Mob mob = findMob(in.readShort());
                int hp = in.readInt();
                int status = in.readByte();
                if (mob != null) {
                    mob.hp = hp;
                    // Status follows Mob.type: 0 dead, 1 appearing, above 1 attackable.
                    mob.type = status;
                    mob.dead = status == 0;
                }
                break;
            }
            case ME_HP:
                me.hp = in.readInt();
                me.mp = in.readInt();
                break;
            case ITEM_ADD:
                // Appended with no check for an existing id; ITEM_REMOVE drops every item with
                // that id.
                GameCore.items.addElement(readItem(in));
                break;
            case ITEM_REMOVE: {
                int id = in.readShort();
                // Walking backward keeps removals from skipping elements, so every match goes, and
                // a focused match also loses its focus.
                for (int i = GameCore.items.size() - 1; i >= 0; i--) {
                    ItemMap item = (ItemMap) GameCore.items.elementAt(i);
                    if (item.id == id) {
                        GameCore.items.removeElementAt(i);
                        if (me.focusItem == item) {
                            me.focusItem = null;
                        }
                    }
                }
                break;
            }
            case INFO:
                GameCore.chatBox.addMessage(in.readUTF(), 1);
                break;
            default:
                // An unknown code cannot be skipped, because its length is unknown, so reading
                // stops with an exception.
                throw new IOException("unknown message " + command);
        }
    }

    /** A lost connection while playing brings the player back to the login screen. */
    public void onDisconnect() {
        // Does nothing when the login screen is already current.
        if (GameContext.currentScreen != GameContext.loginScreen) {
            GameContext.loginHandler.reason = "Mất kết nối với máy chủ";
            GameContext.menu.close();
            GameContext.zonePanel.close();
            GameContext.loginScreen.showGameScreen();
        }
    }

    private void readSkills(DataInputStream in) throws IOException {
        // Both bars are rebuilt from nothing, so skills from an earlier login do not remain.
        GameCore.skillsMain = new Skill[5];
        GameCore.skillsAlt = new Skill[5];
        int count = in.readByte();
        for (int i = 0; i < count; i++) {
            Skill skill = new Skill();
            skill.template = new SkillTemplate();
            skill.template.skillId = in.readShort();
            skill.template.name = in.readUTF();
            skill.template.effectType = in.readByte();
            skill.cost = in.readShort();
            skill.level = in.readByte();
            skill.isCooldown = in.readBoolean();
            // Each skill carries two slot bytes, one per bar; a slot outside 0 to 4 throws
            // ArrayIndexOutOfBoundsException.
            GameCore.skillsMain[in.readByte()] = skill;
            GameCore.skillsAlt[in.readByte()] = skill;
        }
        // Slot 0 of the main bar becomes the selected skill, which is null if that slot is empty.
        GameCore.getInstance().selectedSkill = GameCore.skillsMain[0];
    }

    private void readZones(DataInputStream in) throws IOException {
        // zones[0] holds the player count and zones[1] the maximum for each zone index.
        int[][] zones = zones(in);
        GameCore.getInstance().zonePlayers = zones[0];
        GameCore.getInstance().zoneMaxPlayers = zones[1];
    }

    private void readMap(DataInputStream in) throws IOException {
        Character me = Character.getMe();
        // Focus is dropped because the old mob, player and item objects are about to be replaced.
        me.focusMob = null;
        me.focusChar = null;
        me.focusItem = null;
        // Filled in local Vectors and assigned only at the end, so if a read fails partway, the
        // old lists stay in place.
        Vector mobs = new Vector();
        // Counts are signed bytes; a count read as zero or negative gives an empty list.
        for (int count = in.readByte(); count > 0; count--) {
            Mob mob = new Mob();
            mob.mobId = in.readShort();
            mob.id = in.readShort();
            mob.info = new Template(mob.id, in.readUTF());
            mob.kind = in.readByte();
            mob.hp = in.readInt();
            mob.maxHp = in.readInt();
            mob.type = in.readByte();
            mob.dead = mob.type == 0;
            // The spawn point is kept in homeX and homeY next to the current position.
            mob.posX = mob.homeX = in.readShort();
            mob.posY = mob.homeY = in.readShort();
            mobs.addElement(mob);
        }
        Vector items = new Vector();
        for (int count = in.readByte(); count > 0; count--) {
            items.addElement(readItem(in));
        }
        Vector chars = new Vector();
        for (int count = in.readByte(); count > 0; count--) {
            Character other = new Character();
            other.playerId = in.readInt();
            other.name = in.readUTF();
            other.posX = in.readShort();
            other.posY = in.readShort();
            chars.addElement(other);
        }
        GameCore.mobs = mobs;
        GameCore.items = items;
        GameCore.chars = chars;
    }

    private ItemMap readItem(DataInputStream in) throws IOException {
        ItemMap item = new ItemMap();
        item.id = in.readShort();
        item.item = new Template(in.readShort(), in.readUTF());
        item.owner = in.readInt();
        item.posX = in.readShort();
        item.posY = in.readShort();
        return item;
    }

    private Mob findMob(int mobId) {
        // Linear search by mobId; returns null when the mob is not in the current zone's list.
        for (int i = 0; i < GameCore.mobs.size(); i++) {
            Mob mob = (Mob) GameCore.mobs.elementAt(i);
            if (mob.mobId == mobId) {
                return mob;
            }
        }
        return null;
    }
}
