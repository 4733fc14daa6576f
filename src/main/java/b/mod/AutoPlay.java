package b.mod;

import b.Static;
import b.Mob;
import b.Character;
import b.ActionListener;
import b.Skill;
import b.MenuItem;
import b.Menu;
import b.lib.StringLib;
import app.main.GameContext;
import b.GameCore;

import java.util.Vector;

/**
 * Auto-attack / auto-play engine.
 */
public class AutoPlay extends Thread implements ActionListener {

    public AutoPlay() {}

    public static boolean   isAuto      = false;
    public static int       typeMob     = 0;    // 0 = any, 1 = kind 0 only, 2 = other kinds only
    public static String    nameMob;
    public static boolean[] isUseSkill;
    public static boolean   isUseMobId  = false;
    public static String    mobId;

    public static AutoPlay instance = null;

    static {
        Static.regClass(75);
        cinitclone();
    }

    public static void cinitclone() {
        isUseSkill = new boolean[5];
        mobId = "";
    }

    // ------------------------------------------------------------------
    // Chat command handler
    // ------------------------------------------------------------------

    /** @return true if the command was recognised and processed. */
    public static boolean chat(String nd) {
        if (nd.equals("ts")) {
            isAuto = !isAuto;
            if (isAuto) {
                if (isUseMobId) {
                    (instance = new AutoPlay()).start();
                    Phucprotein.addInfo("Tự động đánh quái đã bật");
                } else {
                    getInstance().selectMob();
                }
            } else {
                Phucprotein.addInfo("Tự động đánh quái đã tắt");
            }
        } else if (nd.equals("idm")) {
            if (Character.getMe().focusMob != null) {
                Phucprotein.addInfo("id quái: " + Character.getMe().focusMob.id);
            } else {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    public static boolean checkMob(Mob mob) {
        if (mob == null) return false;
        if (!isUseMobId && !nameMob.equals("") && !mob.getInfo().name.equals(nameMob))
            return false;
        if (isUseMobId) {
            String[] listid = StringLib.Split(mobId, ";");
            boolean found = false;
            for (int i = 0; i < listid.length; i++)
                if (mob.id == Integer.parseInt(listid[i])) { found = true; break; }
            if (!found) return false;
        }
        if ((typeMob == 1 && mob.kind != 0) || (typeMob == 2 && mob.kind == 0)) return false;
        return mob.type != 0 && mob.type != 1 && mob.hp > 0 && !mob.dead;
    }

    public static double distanceMob(Mob mob) {
        int cx = Character.getMe().posX;
        int cy = Character.getMe().posY;
        return Math.sqrt((mob.posX - cx) * (mob.posX - cx)
                       + (mob.posY - cy) * (mob.posY - cy));
    }

    public static AutoPlay getInstance() {
        if (instance == null) instance = new AutoPlay();
        return instance;
    }

    public static Mob searchMob() {
        Mob mobR = null;
        double dmin = 9999.0;
        for (int i = 0; i < GameCore.mobs.size(); i++) {
            Mob mob = (Mob) GameCore.mobs.elementAt(i);
            double d = distanceMob(mob);
            if (checkMob(mob) && d < dmin) {
                mobR = mob;
                dmin = d;
            }
        }
        return mobR;
    }

    public final void performAction(int actionId, Object subject) {
        switch (actionId) {
            case 1:
                nameMob = (String) subject;
                (instance = new AutoPlay()).start();
                break;
            case 2:
                isAuto = false;
                break;
        }
    }

    public void attack() {
        Skill bestSkill = null;
        if (GameContext.useAltSkills) {
            for (int i = 0; i < GameCore.skillsAlt.length; i++) {
                if (GameCore.skillsAlt[i] == null) continue;
                if (GameCore.skillsAlt[i].isCooldown) continue;
                if (GameCore.skillsAlt[i].template.skillId == 10
                 || GameCore.skillsAlt[i].template.skillId == 11
                 || GameCore.skillsAlt[i].template.skillId == 14
                 || GameCore.skillsAlt[i].template.skillId == 23
                 || GameCore.skillsAlt[i].template.skillId == 7)
                    continue;
                if (Character.getMe().getCasting() != null) continue;
                if (!isUseSkill[i]) continue;
                int mpCost = 0;
                if (GameCore.skillsAlt[i].template.effectType == 2)
                    mpCost = 1;
                else if (GameCore.skillsAlt[i].template.effectType != 1)
                    mpCost = GameCore.skillsAlt[i].cost;
                else
                    mpCost = GameCore.skillsAlt[i].cost * Character.getMe().maxMp / 100;
                if (Character.getMe().mp < mpCost) continue;
                if (bestSkill == null || bestSkill.level < GameCore.skillsAlt[i].level)
                    bestSkill = GameCore.skillsAlt[i];
            }
            if (bestSkill != null) {
                GameCore.getInstance().useSkill(bestSkill, true);
                GameCore.getInstance().attackMob(Character.getMe().focusMob);
            }
        } else {
            for (int i = 0; i < GameCore.skillsMain.length; i++) {
                if (GameCore.skillsMain[i] == null) continue;
                if (GameCore.skillsMain[i].isCooldown) continue;
                if (GameCore.skillsMain[i].template.skillId == 10
                 || GameCore.skillsMain[i].template.skillId == 11
                 || GameCore.skillsMain[i].template.skillId == 14
                 || GameCore.skillsMain[i].template.skillId == 23
                 || GameCore.skillsMain[i].template.skillId == 7)
                    continue;
                if (Character.getMe().getCasting() != null) continue;
                if (!isUseSkill[i]) continue;
                int mpCost = 0;
                if (GameCore.skillsMain[i].template.effectType == 2)
                    mpCost = 1;
                else if (GameCore.skillsMain[i].template.effectType != 1)
                    mpCost = GameCore.skillsMain[i].cost;
                else
                    mpCost = GameCore.skillsMain[i].cost * Character.getMe().maxMp / 100;
                if (Character.getMe().mp < mpCost) continue;
                if (bestSkill == null || bestSkill.level < GameCore.skillsMain[i].level)
                    bestSkill = GameCore.skillsMain[i];
            }
            if (bestSkill != null) {
                GameCore.getInstance().useSkill(bestSkill, true);
                GameCore.getInstance().attackMob(Character.getMe().focusMob);
            }
        }
    }

    public void run() {
        while (isAuto && instance == this) {
            if (AutoNhat.isAutoNhat && !AutoNhat.searchItem().isEmpty()) {
                Character.getMe().setAction(3);
                Phucprotein.sleep(500L);
                continue;
            }
            Mob mob = Character.getMe().focusMob;
            if (!checkMob(Character.getMe().focusMob))
                mob = searchMob();
            if (mob != null) {
                if (Character.getMe().getCasting() == null
                 || Character.getMe().castIndex >= Character.getMe().getCasting().length) {
                    mob.homeX = mob.posX;
                    mob.homeY = mob.posY;
                    Character.getMe().setAction(0);
                    Character.getMe().focusMob = mob;
                    attack();
                }
            }
            Phucprotein.sleep(500L);
        }
    }

    public final void selectMob() {
        Vector vNameMob = new Vector();
        for (int i = 0; i < GameCore.mobs.size(); i++) {
            Mob mob = (Mob) GameCore.mobs.elementAt(i);
            if (!vNameMob.contains(mob.getInfo().name))
                vNameMob.addElement(mob.getInfo().name);
        }
        Menu vTypeMob = new Menu("vSelectTypeMob");
        vTypeMob.addElement(new MenuItem("Tất cả", this, 1, ""));
        for (int i = 0; i < vNameMob.size(); i++) {
            String nameS = (String) vNameMob.elementAt(i);
            vTypeMob.addElement(new MenuItem(nameS, this, 1, nameS));
        }
        vTypeMob.addElement(new MenuItem("Hủy", this, 2, null));
        GameContext.menu.show(vTypeMob);
    }

    public static void clears() {
        instance   = null;
        isAuto     = false;
        typeMob    = 0;
        nameMob    = null;
        isUseSkill = null;
        isUseMobId = false;
        mobId      = null;
    }
}
