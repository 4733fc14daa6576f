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

    private DataOutputStream message(int command) throws IOException {
        buffer = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buffer);
        out.writeByte(command);
        return out;
    }

    private void send() {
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
    public synchronized void sendAttack(Vector mobs, Vector chars, int skillId) {
        try {
            DataOutputStream out = message(ATTACK);
            out.writeByte(mobs.size());
            for (int i = 0; i < mobs.size(); i++) {
                out.writeShort(((Mob) mobs.elementAt(i)).mobId);
            }
            out.writeByte(chars.size());
            for (int i = 0; i < chars.size(); i++) {
                out.writeInt(((Char) chars.elementAt(i)).charID);
            }
            Skill selected = PlayScreen.getInstance().selectedSkill;
            out.writeShort(skillId < 0 && selected != null ? selected.template.id : skillId);
            send();
        } catch (IOException e) {
        }
    }

    public synchronized void requestChangeZone(int zoneId) {
        try {
            message(CHANGE_ZONE).writeByte(zoneId);
            TileMap.changingZone = true;
            send();
        } catch (IOException e) {
        }
    }

    public synchronized void requestZoneList() {
        try {
            message(ZONE_LIST);
            send();
        } catch (IOException e) {
        }
    }

    /** Tells the server where the player stands. */
    public synchronized void sendCharMove() {
        try {
            DataOutputStream out = message(MOVE);
            out.writeShort(Char.getMyChar().cx);
            out.writeShort(Char.getMyChar().cy);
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
