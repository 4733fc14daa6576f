/*
 * Holds a skill's template, mana cost, level and lock flag.
 */
package unnamed;

public class Skill {

    public Template template;
    public int manaUse;
    public int level;
    public boolean isLocked;
}
