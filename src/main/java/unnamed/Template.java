package unnamed;

/** What the server says of a kind of mob, item or skill. */
public class Template {

    public int id;
    public String name;
    /** For skills: 2 costs 1 MP, 1 costs manaUse % of the maximum MP, any other costs manaUse. */
    public int manaUseType;

    /**
     * manaUseType starts at 0, so a skill costs manaUse until the server says otherwise.
     */
    public Template(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
