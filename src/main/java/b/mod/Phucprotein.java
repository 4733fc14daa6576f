package b.mod;

import b.Static;
import b.GameCore;

/**
 * Main mod entry-point: chat commands and shared helpers.
 */
public class Phucprotein {

    public static FormSettings formSettings;
    public static int xspeed;

    static {
        Static.regClass(20);
        cinitclone();
    }

    public static void cinitclone() {
        formSettings = new FormSettings();
        xspeed = 100;
    }

    // -----------------------------------------------------------------------
    // Public helpers
    // -----------------------------------------------------------------------

    public static void actionGameStart() {
        new ActionGameStart().start();
    }

    public static void addInfo(String nd) {
        GameCore.chatBox.addMessage("kimlong: " + nd, 0);
    }

    public static boolean chat(String nd) {
        try {
            if (nd.equals("cd")) {
                formSettings.switchToMe();
                return true;
            }
            if (AutoAttack.chat(nd)) return true;
            if (AutoLogin.chat(nd))  return true;
            if (AutoZone.chat(nd))   return true;
            if (AutoNhat.chat(nd))   return true;
            if (AutoPlay.chat(nd))   return true;
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public static void clears() {
        formSettings = null;
        xspeed = 0;
    }

    public static long getSleep() {
        return (xspeed != 0) ? (2700L / xspeed) : Long.MAX_VALUE;
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    // -----------------------------------------------------------------------
    // Inner class: ActionGameStart
    // -----------------------------------------------------------------------
    public static class ActionGameStart extends Thread {
        public ActionGameStart() {}

        public void run() {
            FormSettings.data(FormSettings.LOAD_DATA);
            AutoLogin.waitGameScr();
            new UpdateSpeed().start();
            if (AutoZone.isUpdate)    AutoZone.updateZone.start();
            if (AutoNhat.isAutoNhat)  new AutoNhat().start();
            if (AutoBuff.isAutoBuff)  new AutoBuff().start();
            GameCore.getInstance().showMessage(
                    "Bạn đang sử dụng phiên bản PhPro của kimlong. Chúc bạn chơi game vui vẻ!");
        }
    }
}
