package b;

/** A player: the one who plays (getMe()) or another in the zone. */
public class Character {

    /**
     * getMe always returns this one shared instance for the player.
     */
    private static final Character me = new Character();
    /**
     * Six frames, so a skill lasts six calls of update after startCasting.
     */
    private static final int[] CASTING = {0, 1, 2, 3, 4, 5};
    public int playerId;
    public String name = "";
    public int hp;
    public int maxHp;
    public int mp;
    public int maxMp;
    public int posX;
    public int posY;
    public PathTarget pathTarget;
    public int speed;
    /** 0 standing, 1 walking, 2 using a skill, 3 waiting. */
    public int action;
    public Mob focusMob;
    public Character focusChar;
    public ItemMap focusItem;
    public int[] casting;
    public int castIndex;

    public static Character getMe() {
        return me;
    }

    /** Asks the server for a heal. */
    public void useBuff() {
        NetworkService.getInstance().requestHeal();
    }

    /** Standing stops a walk. */
    public void setAction(int action) {
        this.action = action;
        if (action == 0) {
            pathTarget = null;
        }
    }

    /** The frames of the skill in use, null when none is. */
    public int[] getCasting() {
        return casting;
    }

    /**
     * This restarts the frames even while a skill is running, so callers check getCasting first.
     */
    public void startCasting() {
        casting = CASTING;
        castIndex = 0;
        action = 2;
    }

    /** Each frame: follows the skill in use, and walks toward pathTarget at speed, telling the server on arrival. */
    public void update() {
        // The skill ends on the update that brings castIndex up to the frame count, and the player
        // then stands.
        if (casting != null && ++castIndex >= casting.length) {
            casting = null;
            action = 0;
        }
        PathTarget target = pathTarget;
        if (target != null) {
            // Walking overrides the skill state for as long as a target is set.
            action = 1;
            // Each axis moves at most speed toward the target. From x 10 to 25 at speed 4, x
            // becomes 14. With speed 0 the player only arrives if already there.
            posX += Math.max(-speed, Math.min(speed, target.x - posX));
            posY += Math.max(-speed, Math.min(speed, target.y - posY));
            if (posX == target.x && posY == target.y) {
                pathTarget = null;
                action = 0;
                NetworkService.getInstance().stopMoving();
            }
        }
    }
}
