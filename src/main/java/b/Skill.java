/*
 * A skill the player has: template, MP cost, level, cooldown flag.
 */
package b;

public class Skill {

    public SkillTemplate template;
    public int cost;
    public int level;
    public boolean isCooldown;
}
