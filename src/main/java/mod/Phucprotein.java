package mod;

import unnamed.Static;
import unnamed.PlayScreen;

public class Phucprotein {
    
    public static int xspeed;
    public static FormSettings formSettings;
    
    public static class ActionGameStart extends Thread{
        
        public void run(){
            FormSettings.data(FormSettings.LOAD_DATA);
            AutoLogin.waitGameScr();
            new UpdateSpeed().start();
            if(AutoZone.isUpdate) AutoZone.updateZone.start();
            if(AutoNhat.isAutoNhat) new AutoNhat().start();
            if(AutoBuff.isAutoBuff) new AutoBuff().start();
            PlayScreen.getInstance().showNotice("Bạn đang sử dụng phiên bản PhPro của sampledev. Chúc bạn chơi game vui vẻ!");
        }
    }
    
    public static void actionGameStart(){
        new ActionGameStart().start();
    }
    
    public static void addInfo(String info){
        PlayScreen.infoLog.addInfo("sampledev: " + info, 0);
    }
    
    public static boolean chat(String chat){
        try{
            if(chat.equals("cd")){
                formSettings.switchToMe();
                return true;
            }
            if(AutoAttack.chat(chat)){
                return true;
            }
            else if(AutoLogin.chat(chat)){
                return true;
            }
            else if(AutoZone.chat(chat)){
                return true;
            }
            else if(AutoNhat.chat(chat)){
                return true;
            }
            else if(AutoPlay.chat(chat)) {
                return true;
            }
            return false;
        }
        catch(Exception e){
            return false;
        }
    }
    
    public static long getSleep(){
        if(xspeed != 0) return 2700 / xspeed;
        return Long.MAX_VALUE;
    }
    
    public static void sleep(long time){
        try {
            Thread.sleep(time);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }
    
    static{
        Static.regClass(20);
        cinitclone();
    }
    public static void clears() {
        formSettings = null;
        xspeed = 0;
    }
    public static void cinitclone() {
        formSettings = new FormSettings();
        xspeed = 100;
    }
}
