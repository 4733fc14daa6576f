package mod;

import unnamed.Static;
import unnamed.Mob;
import unnamed.Char;
import unnamed.Service;
import unnamed.NamedVector;

public class AutoAttack extends Thread{
	
    public static Mob mobAkX;
    public static Char charAkX;
    public static boolean isAuto;
    public static long timeAttack;
    public static Thread thread;
    
    public static boolean chat(String chat){
        if(chat.equals("ak")) { 
            isAuto = !isAuto;
            if(isAuto) (thread = new AutoAttack()).start();
            Phucprotein.addInfo("Tự động đánh: " + (isAuto ? "Bật" : "Tắt"));
        }
        else if (chat.equals("akx")) {
            Mob mob = Char.getMyChar().mobFocus;
            Char _char = Char.getMyChar().charFocus;
            if(mob != null && Char.getMyChar().mobFocus == mobAkX || (_char != null && _char == charAkX)) {
                mobAkX = null;
                charAkX = null;
                Phucprotein.addInfo("đã xóa mục tiêu khóa tấn công");
            }
            else
            if(mob != null){
                mobAkX = Char.getMyChar().mobFocus;
                charAkX = null;
                Phucprotein.addInfo("đã lưu mục tiêu khóa tấn công");
            }
            else
            if(_char != null){
                mobAkX = null;
                charAkX = Char.getMyChar().charFocus;
                Phucprotein.addInfo("đã lưu mục tiêu khóa tấn công");
            }
            else{
                mobAkX = null;
                charAkX = null;
                Phucprotein.addInfo("đã xóa mục tiêu khóa tấn công");
            }
        }
        else return false;
        return true;
    }
    
    public void run(){
        while(isAuto && thread == this){
            Mob mob = null;
            Char _char = null;
            if(mobAkX == null && charAkX == null) {
                mob = Char.getMyChar().mobFocus;
                _char = Char.getMyChar().charFocus;
            }
            else {
                mob = mobAkX;
                _char = charAkX;
            }
            if(mob != null && mob.status != 0 && mob.status != 1 && mob.hp > 0 && !mob.isDisabled){
                NamedVector vMob = new NamedVector("vMob");
                vMob.addElement(mob);
                Service.getInstance().sendAttack(vMob, new NamedVector("vChar"), -1);
            }
            else
            if (_char != null){
                NamedVector vChar = new NamedVector("vChar");
                vChar.addElement(_char);
                Service.getInstance().sendAttack(new NamedVector("vMob"), vChar, -1);
            }
            Phucprotein.sleep(timeAttack);
        }
    }
    
    static{
        Static.regClass(72);
        cinitclone();
    }
    public static void cinitclone() {
        AutoAttack.timeAttack = 500L;
    }
    public static void clears() {
        AutoAttack.charAkX = null;
        AutoAttack.isAuto = false;
        AutoAttack.mobAkX = null;
        AutoAttack.timeAttack = 0L;
    }
}
