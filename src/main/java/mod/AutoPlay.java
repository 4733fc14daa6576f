package mod;

import java.util.Vector;

import lib.StringLib;

import main.GameScreen;

import unnamed.Static;
import unnamed.Mob;
import unnamed.Char;
import unnamed.ActionHandler;
import unnamed.Skill;
import unnamed.MenuCommand;
import unnamed.NamedVector;
import unnamed.PlayScreen;

public class AutoPlay extends Thread implements ActionHandler{
        
    public static boolean isAuto;
    public static AutoPlay instance;
    public static String mobId;
    public static String nameMob;
    public static int typeMob;
    public static boolean isUseMobId;
    public static boolean[] isUseSkill;
        
    static{
        Static.regClass(75);
        cinitclone();
    }
    
    public static boolean chat(String chat){
        if(chat.equals("ts")) {
            isAuto = !isAuto;
            if(isAuto){
                if(isUseMobId) {(instance = new AutoPlay()).start();Phucprotein.addInfo("Tự động đánh quái đã bật");}
                else getInstance().selectMob();
            }
            else {
                Phucprotein.addInfo("Tự động đánh quái đã tắt");
            }
        }
        else if(chat.equals("idm") && Char.getMyChar().mobFocus != null) {
            Phucprotein.addInfo("id quái: " + Char.getMyChar().mobFocus.templateId);
        }
        else
            return false;
        return true;
    }
    
    public static boolean checkMob(Mob mob){
        if(mob == null) return false;
        if(!isUseMobId && !nameMob.equals("") && !mob.getTemplate().name.equals(nameMob)) return false;
        if(isUseMobId) {
            String[] listid = StringLib.Split(mobId, ";");
            boolean isAllow = false;
            for(int i = 0 ; i < listid.length; i++) {
                if(mob.templateId == Integer.parseInt(listid[i])) {
                    isAllow = true;
                    break;
                }
            }
            if(!isAllow) return false;
        }
        if((typeMob == 1 && mob.rank != 0) || (typeMob == 2 && mob.rank == 0)) return false;
        if(mob.status != 0 && mob.status != 1 && mob.hp > 0 && !mob.isDisabled) return true;
        return false;
    }
    
    public static double distanceMob(Mob mob){
        int cx = Char.getMyChar().cx;
        int cy = Char.getMyChar().cy;
        return Math.sqrt((mob.posX - cx) * (mob.posX - cx) + ((mob.posY - cy) * (mob.posY - cy)));
    }
    
    public static AutoPlay getInstance(){
        if(instance == null)
            instance = new AutoPlay();
        return instance;
    }
    
    public static Mob searchMob(){
        double dmin = 9999;
        Mob mobR = null;
        for(int i = 0 ; i < PlayScreen.mobs.size(); i++){
            Mob mob = (Mob) PlayScreen.mobs.elementAt(i);
            double d = distanceMob(mob);
            if(checkMob(mob) && d < dmin){
                mobR = mob;
                dmin = d;
            }
        }
        return mobR;
    }
    
    public final void perform(int idAction, Object p) {
        switch (idAction) {
            case 1:
                nameMob = (String)p;
                (instance = new AutoPlay()).start();
                break;
            case 2:
                isAuto = false;
                break;
        }
    }
    
    public void attack(){
        Skill skill = null;
        if(GameScreen.useAltSkills){
            for(int i = 0 ; i < PlayScreen.altSkills.length; i++){
                if(PlayScreen.altSkills[i] != null && !PlayScreen.altSkills[i].isLocked && PlayScreen.altSkills[i].template.id != 10 && PlayScreen.altSkills[i].template.id != 11 && PlayScreen.altSkills[i].template.id != 14 && PlayScreen.altSkills[i].template.id != 23 && PlayScreen.altSkills[i].template.id != 7 && Char.getMyChar().getSkillFrames() == null && isUseSkill[i]){
                    int mpCost = 0;
                    if(PlayScreen.altSkills[i].template.manaUseType == 2) {
                        mpCost = 1;
                    }
                    else if(PlayScreen.altSkills[i].template.manaUseType != 1) {
                        mpCost = PlayScreen.altSkills[i].manaUse;
                    }
                    else {
                        mpCost = PlayScreen.altSkills[i].manaUse * Char.getMyChar().maxMp / 100;
                    }
                    if(Char.getMyChar().mp >= mpCost && (skill == null || skill.level < PlayScreen.altSkills[i].level)) skill = PlayScreen.altSkills[i];
                }
            }
            if(skill != null) {
                PlayScreen.getInstance().selectSkill(skill, true);
                PlayScreen.getInstance().attackMob(Char.getMyChar().mobFocus);
            }
            return;
        }
        for(int i = 0 ; i < PlayScreen.skills.length; i++){
            if(PlayScreen.skills[i] != null && !PlayScreen.skills[i].isLocked && PlayScreen.skills[i].template.id != 10 && PlayScreen.skills[i].template.id != 11 && PlayScreen.skills[i].template.id != 14 && PlayScreen.skills[i].template.id != 23 && PlayScreen.skills[i].template.id != 7 && Char.getMyChar().getSkillFrames() == null && isUseSkill[i]){
                int mpCost = 0;
                if(PlayScreen.skills[i].template.manaUseType == 2) {
                    mpCost = 1;
                }
                else if(PlayScreen.skills[i].template.manaUseType != 1) {
                    mpCost = PlayScreen.skills[i].manaUse;
                }
                else {
                    mpCost = PlayScreen.skills[i].manaUse * Char.getMyChar().maxMp / 100;
                }
                if(Char.getMyChar().mp >= mpCost && (skill == null || skill.level < PlayScreen.skills[i].level)) skill = PlayScreen.skills[i];
            }
        }
        if(skill != null) {
            PlayScreen.getInstance().selectSkill(skill, true);
            PlayScreen.getInstance().attackMob(Char.getMyChar().mobFocus);
        }
    }
    
    public void run() {
        while(isAuto && instance == this){
            if(AutoNhat.isAutoNhat && !AutoNhat.searchItem().isEmpty()){
                Char.getMyChar().setState(3);
                Phucprotein.sleep(500L);
            } 
            else {
                Mob mob = Char.getMyChar().mobFocus;
                if(!checkMob(Char.getMyChar().mobFocus)) mob = searchMob();
                if (mob != null && (Char.getMyChar().getSkillFrames() == null || Char.getMyChar().skillFrameIndex >= Char.getMyChar().getSkillFrames().length)) {
                    mob.targetX = mob.posX;
                    mob.targetY = mob.posY;
                    Char.getMyChar().setState(0);
                    Char.getMyChar().mobFocus = mob;
                    attack();
                }
                Phucprotein.sleep(500L);
            }
        }
    }
    
    public final void selectMob(){
        Vector vNameMob = new Vector();
        for(int i = 0 ; i < PlayScreen.mobs.size(); i++){
            Mob mob = (Mob) PlayScreen.mobs.elementAt(i);
            if(!vNameMob.contains(mob.getTemplate().name)) vNameMob.addElement(mob.getTemplate().name);
        }
        NamedVector vTypeMob = new NamedVector("vSelectTypeMob");
        vTypeMob.addElement(new MenuCommand("Tất cả", this, 1, ""));
        for(int i = 0 ; i < vNameMob.size(); i++){
            String nameMob = (String) vNameMob.elementAt(i);
            vTypeMob.addElement(new MenuCommand(nameMob, this, 1, nameMob));
        }
        vTypeMob.addElement(new MenuCommand("Hủy", this, 2, null));
        GameScreen.menu.show(vTypeMob);
    }

    public static void cinitclone() {
        isUseSkill = new boolean[5];
        mobId = "";
    }
    public static void clears() {
        instance = null;
        isAuto = false;
        isUseMobId = false;
        isUseSkill = null;
        mobId = null;
        nameMob = null;
        typeMob = 0;
    }
}
