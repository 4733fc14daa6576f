package mod;

import main.GameScreen;

import unnamed.Static;
import unnamed.Service;
import unnamed.TileMap;
import unnamed.PlayScreen;

public class AutoZone extends Thread{
    
    public static Thread updateZone;
    public static boolean isUpdate;
    public static boolean isUseTDLT;
    
    public static boolean chat(String chat){
        if(chat.startsWith("kz")){
            KzVip.zone = Integer.parseInt(chat.substring(2));
            new KzVip().start();
        }
        else if(chat.startsWith("k")){
            int zoneId = Integer.parseInt(chat.substring(1));
            if(PlayScreen.getInstance().zonePlayers[zoneId] >= PlayScreen.getInstance().zoneMaxPlayers[zoneId] && isUpdate)
                Phucprotein.addInfo("Khu đang đầy!");
            else 
                Service.getInstance().requestChangeZone(zoneId);
        }
        else
            return false;
        return true;
    }
    
    public static void openPanel(){
        if(!KzVip.isChanging && !isUpdate) {
            GameScreen.zonePanel.reset();
            GameScreen.zonePanel.show();
        }
    }
    
    public static void panelClickZone(){
            if(!KzVip.isChanging && !isUpdate) Service.getInstance().requestZoneList();
            else {
                GameScreen.zonePanel.reset();
                GameScreen.zonePanel.show();
            }
    }
    
    public void run(){
        while(isUpdate && !KzVip.isChanging){
            if(!TileMap.isChangeZoneBlocked())
                Service.getInstance().requestZoneList();
            Phucprotein.sleep(200L);
        }
    }
    
    public static class KzVip extends Thread{
        
        public static int zone;
        public static boolean isChanging;
        
        static{
            Static.regClass(16);
            cinitclone();
        }
        
        public void run(){
            if(TileMap.isChangeZoneBlocked()){
                Phucprotein.addInfo("Không thể thực hiện");
                return;
            }
            isChanging = true;
            while(zone != TileMap.zoneID && zone >= 0 && zone < PlayScreen.getInstance().zonePlayers.length) {
                Service.getInstance().requestZoneList();
                Phucprotein.sleep(100L);
                if(PlayScreen.getInstance().zonePlayers[zone] < PlayScreen.getInstance().zoneMaxPlayers[zone]) {
                    Service.getInstance().requestChangeZone(zone);
                    break;
                }
            }
            isChanging = false;
            if(isUpdate) {
                updateZone = new AutoZone();
                updateZone.start();
            }
        }
        
        public static void clears() {
            isChanging = false;
            zone = 0;
        }
        public static void cinitclone() {
        }
    }
    public static void clears() {
        AutoZone.isUpdate = false;
        AutoZone.isUseTDLT = false;
        AutoZone.updateZone = null;
    }
    static{
        Static.regClass(53);
        cinitclone();
    }
    public static void cinitclone() {
        updateZone = new AutoZone();
    }
}
