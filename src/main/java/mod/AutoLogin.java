package mod;

import main.GameScreen;

import unnamed.Static;
import unnamed.Service;
import unnamed.TileMap;
import unnamed.PlayScreen;
import unnamed.LoginHandler;

public class AutoLogin extends Thread{
    
    public static boolean isAutoLogin;
    
    static{
        Static.regClass(66);
        cinitclone();
    }
    
    public static boolean chat(String chat){
        if(chat.equals("alg")) { 
            SaveZone.isChangeZone = isAutoLogin = !isAutoLogin;
            if(isAutoLogin) {
                new AutoLogin().start();
                SaveZone.saveZone();
                new SaveZone().start();
            }
            Phucprotein.addInfo("auto login: " + (isAutoLogin ? "bật" : "tắt"));
        }
        else if(!SaveZone.chat(chat)){
            return false;
        }
        return true;
    }
    
    public static void doLogin(){
        if(GameScreen.loginHandler == null) GameScreen.loginHandler = new LoginHandler();
        GameScreen.loginHandler.prepare();
        GameScreen.loginHandler.login();
    }
    
    public static void waitGameScr(){
        while(GameScreen.currentScreen != PlayScreen.getInstance()){
            Phucprotein.sleep(1000L);
        }
    }
    
    public void run(){
        while(isAutoLogin){
            if(GameScreen.currentScreen != GameScreen.loginScreen){
                Phucprotein.sleep(500L);
            }
            else{
                Phucprotein.sleep(3000L);
                doLogin();
            }
        }
    }
    
    public static void clears() {
        isAutoLogin = false;
    }
    
    public static class SaveZone extends Thread{
        
        public static int mapID;
        public static int zoneID;
        
        public static boolean isChangeZone;
        
        static{
            Static.regClass(3);
            cinitclone();
        }
        
        public void run(){
            while(isChangeZone){
                if(mapID == TileMap.mapID && zoneID != TileMap.zoneID){
                    Service.getInstance().requestChangeZone(zoneID);
                }
                Phucprotein.sleep(2000L);
            }
        }
        
        public static boolean chat(String chat){
            if(chat.equals("smap")){
                if(!saveZone()){
                    isChangeZone = false;
                    Phucprotein.addInfo("Tự động vào lại khu: tắt");
                }
                else if(!isAutoLogin){
                    return false;
                }
                else{
                    if(!isChangeZone){
                        isChangeZone = true;
                        new SaveZone().start();
                    }
                    Phucprotein.addInfo("Đã lưu map");
                }
            }
            else{
                return false;
            }
            return true;
        }
        
        public static boolean saveZone(){
            if(mapID == TileMap.mapID && zoneID == TileMap.zoneID) return false;
            mapID = TileMap.mapID;
            zoneID = TileMap.zoneID;
            return true;
        }

        public static void clears() {
            isChangeZone = false;
            mapID = 0;
            zoneID = 0;
        }
        public static void cinitclone() {
            mapID = -1;
            zoneID = -1;
        }
    }
    public static void cinitclone() {
    }
}
