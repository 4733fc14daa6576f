package b.mod;

import b.Static;
import b.Mob;
import b.Character;
import b.NetworkService;
import b.Menu;

public class AutoAttack extends Thread {

    public static Mob    mobAkX;
    public static Character charAkX;
    public static boolean isAuto      = false;
    public static long    timeAttack;
    public static Thread  thread;

    static {
        Static.regClass(72);
        cinitclone();
    }

    public static void cinitclone() {
        timeAttack = 500L;
    }

    /** @return true if the command was recognised */
    public static boolean chat(String nd) {
        if (nd.equals("ak")) {
            isAuto = !isAuto;
            if (isAuto) (thread = new AutoAttack()).start();
            Phucprotein.addInfo("Tự động đánh: " + (isAuto ? "Bật" : "Tắt"));
        } else if (nd.equals("akx")) {
            Mob focusMob = Character.getMe().focusMob;
            Character focusChar = Character.getMe().focusChar;
            if ((focusMob != null && Character.getMe().focusMob == mobAkX)
             || (focusChar != null && focusChar == charAkX)) {
                mobAkX  = null;
                charAkX = null;
                Phucprotein.addInfo("đã xóa mục tiêu khóa tấn công");
            } else if (focusMob != null) {
                mobAkX  = Character.getMe().focusMob;
                charAkX = null;
                Phucprotein.addInfo("đã lưu mục tiêu khóa tấn công");
            } else if (focusChar != null) {
                mobAkX  = null;
                charAkX = Character.getMe().focusChar;
                Phucprotein.addInfo("đã lưu mục tiêu khóa tấn công");
            } else {
                mobAkX  = null;
                charAkX = null;
                Phucprotein.addInfo("đã xóa mục tiêu khóa tấn công");
            }
        } else {
            return false;
        }
        return true;
    }

    public void run() {
        while (isAuto && thread == this) {
            Character enemy = null;
            Mob      mob    = null;
            if (mobAkX == null && charAkX == null) {
                mob   = Character.getMe().focusMob;
                enemy = Character.getMe().focusChar;
            } else {
                mob   = mobAkX;
                enemy = charAkX;
            }
            if (mob != null && mob.type != 0 && mob.type != 1 && mob.hp > 0 && !mob.dead) {
                Menu vMob = new Menu("vMob");
                vMob.addElement(mob);
                NetworkService.getInstance().sendAttack(vMob, new Menu("vChar"), -1);
            } else if (enemy != null) {
                Menu vChar = new Menu("vChar");
                vChar.addElement(enemy);
                NetworkService.getInstance().sendAttack(new Menu("vMob"), vChar, -1);
            }
            Phucprotein.sleep(timeAttack);
        }
    }

    public static void clears() {
        mobAkX      = null;
        charAkX     = null;
        isAuto      = false;
        timeAttack  = 0L;
    }
}
