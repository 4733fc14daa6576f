package b;

import unnamed.Service;

/** The requests of app.main.GameMidlet's client, sent as unnamed.Service sends them. */
public class NetworkService extends Service {

    private static NetworkService instance;

    public static NetworkService getInstance() {
        if (instance == null) {
            instance = new NetworkService();
        }
        return instance;
    }

    /** Attacks the mobs and players given with a skill, by template id; -1 is the skill in use. */
    public void sendAttack(Menu mobs, Menu chars, int skillId) {
        // Ids are sent in list order, mobs first and then players.
        int[] mobIds = new int[mobs.size()];
        for (int i = 0; i < mobIds.length; i++) {
            mobIds[i] = ((Mob) mobs.elementAt(i)).mobId;
        }
        int[] charIds = new int[chars.size()];
        for (int i = 0; i < charIds.length; i++) {
            charIds[i] = ((Character) chars.elementAt(i)).playerId;
        }
        Skill selected = GameCore.getInstance().selectedSkill;
        // A negative skillId with no skill selected is sent as it is.
        attack(mobIds, charIds, skillId < 0 && selected != null ? selected.template.skillId : skillId);
    }

    public void changeZone(int zoneId) {
        // busy stays set until a MAP or ZONE_FAIL message clears it.
        MapInfo.busy = true;
        changeZoneMessage(zoneId);
    }

    public void requestZones() {
        requestZoneList();
    }

    /** Tells the server where the player stands. */
    public void stopMoving() {
        move(Character.getMe().posX, Character.getMe().posY);
    }
}
