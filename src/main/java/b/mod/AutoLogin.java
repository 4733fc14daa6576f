package b.mod;

import b.Static;
import b.NetworkService;
import b.MapInfo;
import app.main.GameContext;
import b.GameCore;
import b.LoginHandler;

public class AutoLogin extends Thread {

    public static boolean isAutoLogin = false;

    static {
        Static.regClass(66);
        cinitclone();
    }

    /** @return true if the command was recognised */
    public static boolean chat(String nd) {
        if (nd.equals("alg")) {
            isAutoLogin             = !isAutoLogin;
            SaveZone.isChangeZone   = isAutoLogin;
            if (isAutoLogin) {
                new AutoLogin().start();
                SaveZone.saveZone();
                new SaveZone().start();
            }
            Phucprotein.addInfo("auto login: " + (isAutoLogin ? "bật" : "tắt"));
        } else if (SaveZone.chat(nd)) {
            // handled by SaveZone
        } else {
            return false;
        }
        return true;
    }

    public static void doLogin() {
        if (GameContext.loginHandler == null)
            GameContext.loginHandler = new LoginHandler();
        GameContext.loginHandler.connect();
        GameContext.loginHandler.submit();
    }

    public static void waitGameScr() {
        while (GameContext.currentScreen != GameCore.getInstance())
            Phucprotein.sleep(1000L);
    }

    public void run() {
        while (isAutoLogin) {
            if (GameContext.currentScreen != GameContext.loginScreen) {
                Phucprotein.sleep(500L);
                continue;
            }
            // Wait 3 seconds before attempting login
            Phucprotein.sleep(3000L);
            doLogin();
        }
    }

    public static void cinitclone() {}

    public static void clears() {
        isAutoLogin = false;
    }

    // -----------------------------------------------------------------------
    // Inner class: SaveZone
    // -----------------------------------------------------------------------
    public static class SaveZone extends Thread {

        public static int     mapID;
        public static int     zoneID;
        public static boolean isChangeZone  = false;

        static {
            Static.regClass(3);
            cinitclone();
        }

        public static void cinitclone() {
            mapID  = -1;
            zoneID = -1;
        }

        /** @return true if the command was recognised */
        public static boolean chat(String nd) {
            if (nd.equals("smap")) {
                if (!saveZone()) {
                    isChangeZone = false;
                    Phucprotein.addInfo("Tự động vào lại khu: tắt");
                } else if (!AutoLogin.isAutoLogin) {
                    return false;
                } else {
                    if (!isChangeZone) {
                        isChangeZone = true;
                        new SaveZone().start();
                    }
                    Phucprotein.addInfo("Đã lưu map");
                }
                return true;
            }
            return false;
        }

        public static boolean saveZone() {
            if (mapID == MapInfo.mapId && zoneID == MapInfo.zoneId) return false;
            mapID  = MapInfo.mapId;
            zoneID = MapInfo.zoneId;
            return true;
        }

        public void run() {
            while (isChangeZone) {
                if (mapID == MapInfo.mapId && zoneID != MapInfo.zoneId)
                    NetworkService.getInstance().changeZone(zoneID);
                Phucprotein.sleep(2000L);
            }
        }

        public static void clears() {
            isChangeZone = false;
            mapID        = 0;
            zoneID       = 0;
        }
    }
}
