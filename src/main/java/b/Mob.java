package b;

import unnamed.Template;

public class Mob {

    /**
     * The id that MOB_HP and attack requests use for this mob.
     */
    public int mobId;
    /** The mob's kind, by template id. */
    public int id;
    public Template info;
    /** 0 a plain mob, above 0 a boss. */
    public int kind;
    public int hp;
    public int maxHp;
    /** 0 dead and 1 appearing: neither can be attacked. */
    public int type;
    /**
     * True exactly when type is 0, since MessageHandler always sets both fields together.
     */
    public boolean dead;
    public int posX;
    public int posY;
    public int homeX;
    public int homeY;

    public Template getInfo() {
        return info;
    }
}
