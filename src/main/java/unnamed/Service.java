/*
 * Builds each request as one byte-array message, with a command byte first and then its fields in
 * a fixed order, and passes it to the primary Session. All requests share one buffer, so each is
 * written and sent inside one synchronized method. The public methods that are not synchronized
 * only collect values and then call a synchronized one. An IOException while writing drops the
 * message.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/** Sends the client's requests to the game server through the primary session. */
public class Service {

    public static final int LOGIN = 1;
    public static final int ZONE_LIST = 2;
    public static final int CHANGE_ZONE = 3;
    public static final int MOVE = 4;
    public static final int ATTACK = 5;
    public static final int PICK = 6;
    public static final int HEAL = 7;
    public static final int CHAT = 8;
    private static Service instance;
    private ByteArrayOutputStream buffer;

    public static Service getInstance() {
        if (instance == null) {
            instance = new Service();
        }
        return instance;
    }

    /**
     * Starts a fresh buffer for each message, so bytes from an earlier request are never sent
     * again.
     */
    private DataOutputStream message(int command) throws IOException {
        buffer = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buffer);
        out.writeByte(command);
        return out;
    }

    private void send() {
        // Sends whatever the last call to message built, so it must follow it inside the same
        // lock.
        Session.getPrimary().send(buffer.toByteArray());
    }

    public synchronized void login(String account, String password) {
        try {
            DataOutputStream out = message(LOGIN);
            out.writeUTF(account);
            out.writeUTF(password);
            send();
        } catch (IOException e) {
        }
    }

    /** Attacks the mobs and players given with a skill, by template id; -1 is the selected skill. */
    public void sendAttack(Vector mobs, Vector chars, int skillId) {
        int[] mobIds = new int[mobs.size()];
        for (int i = 0; i < mobIds.length; i++) {
            mobIds[i] = ((Mob) mobs.elementAt(i)).mobId;
        }
        int[] charIds = new int[chars.size()];
        for (int i = 0; i < charIds.length; i++) {
            charIds[i] = ((Char) chars.elementAt(i)).charID;
        }
        Skill selected = PlayScreen.getInstance().selectedSkill;
        // With skillId -1 and a selected skill of template id 12, 12 is sent; with no selected
        // skill, -1 is sent as given.
        attack(mobIds, charIds, skillId < 0 && selected != null ? selected.template.id : skillId);
    }

    protected synchronized void attack(int[] mobIds, int[] charIds, int skillId) {
        try {
            DataOutputStream out = message(ATTACK);
            // Counts go as single bytes, mob ids as shorts and player ids as ints.
            out.writeByte(mobIds.length);
            for (int i = 0; i < mobIds.length; i++) {
                out.writeShort(mobIds[i]);
            }
            out.writeByte(charIds.length);
            for (int i = 0; i < charIds.length; i++) {
                out.writeInt(charIds[i]);
            }
            out.writeShort(skillId);
            send();
        } catch (IOException e) {
        }
    }

    public void requestChangeZone(int zoneId) {
        // Set before sending; MessageHandler clears it on a MAP or ZONE_FAIL answer.
        TileMap.changingZone = true;
        changeZoneMessage(zoneId);
    }

    protected synchronized void changeZoneMessage(int zoneId) {
        try {
            message(CHANGE_ZONE).writeByte(zoneId);
            send();
        } catch (IOException e) {
        }
    }

    public synchronized void requestZoneList() {
        try {
            // This request is only the command byte.
            message(ZONE_LIST);
            send();
        } catch (IOException e) {
        }
    }

    /** Tells the server where the player stands. */
    public void sendCharMove() {
        // Reads the player's current position at the moment of the call.
        move(Char.getMyChar().cx, Char.getMyChar().cy);
    }

    protected synchronized void move(int x, int y) {
        try {
            DataOutputStream out = message(MOVE);
            out.writeShort(x);
            out.writeShort(y);
            send();
        } catch (IOException e) {
        }
    }

    public synchronized void pickItem(int itemMapId) {
        try {
            message(PICK).writeShort(itemMapId);
            send();
        } catch (IOException e) {
        }
    }

    public synchronized void requestHeal() {
        try {
            message(HEAL);
            send();
        } catch (IOException e) {
        }
    }

    public synchronized void chat(String text) {
        try {
            message(CHAT).writeUTF(text);
            send();
        } catch (IOException e) {
        }
    }
}
