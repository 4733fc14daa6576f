package unnamed;

/** A player: the one who plays (getMyChar()) or another in the zone. */
public class Char {

    /**
     * getMyChar always returns this one shared instance.
     */
    private static final Char myChar = new Char();
    /**
     * Six frames, so a skill lasts six calls of update after startSkill.
     */
    private static final int[] SKILL_FRAMES = {0, 1, 2, 3, 4, 5};
    public int charID;
    public String name = "";
    public int hp;
    public int maxHp;
    public int mp;
    public int maxMp;
    public int cx;
    public int cy;
    public MovePoint moveTarget;
    public int speed;
    /** 0 standing, 1 walking, 2 using a skill, 3 waiting. */
    public int state;
    public Mob mobFocus;
    public Char charFocus;
    public ItemMap itemFocus;
    public int[] skillFrames;
    public int skillFrameIndex;

    static {
        Static.regClass(8);
    }

    public static Char getMyChar() {
        return myChar;
    }

    /** Asks the server for a heal. */
    public void buff() {
        Service.getInstance().requestHeal();
    }

    /** Standing stops a walk. */
    public void setState(int state) {
        this.state = state;
        if (state == 0) {
            moveTarget = null;
        }
    }

    /** The frames of the skill in use, null when none is. */
    public int[] getSkillFrames() {
        return skillFrames;
    }

    /**
     * This restarts the frames even while a skill is already running.
     */
    public void startSkill() {
        skillFrames = SKILL_FRAMES;
        skillFrameIndex = 0;
        state = 2;
    }

    /** Each frame: follows the skill in use, and walks toward moveTarget at speed, telling the server on arrival. */
    public void update() {
        // The skill ends on the update that brings skillFrameIndex up to the frame count, and the
        // player then stands.
        if (skillFrames != null && ++skillFrameIndex >= skillFrames.length) {
            skillFrames = null;
            state = 0;
        }
        MovePoint target = moveTarget;
        if (target != null) {
            state = 1;
            // Each axis moves at most speed per frame. From cy 40 to 31 at speed 3, cy becomes 37.
            cx += Math.max(-speed, Math.min(speed, target.x - cx));
            cy += Math.max(-speed, Math.min(speed, target.y - cy));
            if (cx == target.x && cy == target.y) {
                moveTarget = null;
                state = 0;
                // The move is sent once, on arrival, and not on each step.
                Service.getInstance().sendCharMove();
            }
        }
    }
}
