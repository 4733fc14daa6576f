package b;

public class SkillTemplate {

    /**
     * This id is sent to the server as the skill of an attack.
     */
    public int skillId;
    public String name;
    /** 2 costs 1 MP, 1 costs cost % of the maximum MP, any other costs cost. */
    public int effectType;
}
