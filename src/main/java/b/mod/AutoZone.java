package b.mod;

import b.Static;
import b.NetworkService;
import b.MapInfo;
import app.main.GameContext;
import b.GameCore;

public class AutoZone extends Thread {

    public AutoZone() {}

    public static boolean isUseTDLT    = false;
    public static boolean isUpdate     = false;
    public static Thread  updateZone;

    static {
        Static.regClass(53);
        cinitclone();
    }

    public static void cinitclone() {
        updateZone = new AutoZone();
    }

    public static boolean chat(String nd) {
        if (nd.startsWith("kz")) {
            KzVip.zone = Integer.parseInt(nd.substring(2));
            new KzVip().start();
        } else if (nd.startsWith("k")) {
            int zoneTemp = Integer.parseInt(nd.substring(1));
            if (GameCore.getInstance().zonePlayers[zoneTemp]
                    >= GameCore.getInstance().zoneMaxPlayers[zoneTemp] && isUpdate) {
                Phucprotein.addInfo("Khu đang đầy!");
            } else {
                NetworkService.getInstance().changeZone(zoneTemp);
            }
        } else {
            return false;
        }
        return true;
    }

    public static void openPanel() {
        if (!KzVip.isChanging && !isUpdate) {
            GameContext.zonePanel.clearZones();
            GameContext.zonePanel.showZones();
        }
    }

    public static void panelClickZone() {
        if (!KzVip.isChanging && !isUpdate) {
            NetworkService.getInstance().requestZones();
        } else {
            GameContext.zonePanel.clearZones();
            GameContext.zonePanel.showZones();
        }
    }

    public void run() {
        while (isUpdate && !KzVip.isChanging) {
            if (!MapInfo.isBusy())
                NetworkService.getInstance().requestZones();
            Phucprotein.sleep(200L);
        }
    }

    public static void clears() {
        isUseTDLT = false;
        isUpdate  = false;
        updateZone = null;
    }

    // -----------------------------------------------------------------------
    // Inner class: KzVip
    // -----------------------------------------------------------------------
    public static class KzVip extends Thread {

        public static int     zone       = 0;
        public static boolean isChanging = false;

        static {
            Static.regClass(16);
            cinitclone();
        }

        public void run() {
            if (MapInfo.isBusy()) {
                Phucprotein.addInfo("Không thể thực hiện");
                return;
            }
            isChanging = true;
            while (zone != MapInfo.zoneId && zone >= 0 && zone < GameCore.getInstance().zonePlayers.length) {
                NetworkService.getInstance().requestZones();
                Phucprotein.sleep(100L);
                if (GameCore.getInstance().zonePlayers[zone]
                        < GameCore.getInstance().zoneMaxPlayers[zone]) {
                    NetworkService.getInstance().changeZone(zone);
                    break;
                }
            }
            isChanging = false;
            if (AutoZone.isUpdate) {
                AutoZone.updateZone = new AutoZone();
                AutoZone.updateZone.start();
            }
        }

        public static void cinitclone() {}

        public static void clears() {
            isChanging = false;
            zone       = 0;
        }
    }
}
