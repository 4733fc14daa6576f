package unnamed;

public class Mob {

    public int mobId;
    public int templateId;
    public Template template;
    /** 0 a plain mob, above 0 a boss. */
    public int rank;
    public int hp;
    public int maxHp;
    /** 0 dead and 1 appearing: neither can be attacked. */
    public int status;
    public boolean isDisabled;
    public int posX;
    public int posY;
    /**
     * Where the mob is heading. readMap starts it at posX.
     */
    public int targetX;
    public int targetY;

    public Template getTemplate() {
        return template;
    }
}
