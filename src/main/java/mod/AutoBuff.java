package mod;

import unnamed.Static;
import unnamed.Char;

public class AutoBuff extends Thread{
    
    public static int pHpBuff;
    public static int pMpBuff;
    public static boolean isAutoBuff;
    public static boolean isBuffAutoPlay;
    
    public void run() {
        while(isAutoBuff) {
            if((!isBuffAutoPlay || AutoPlay.isAuto) && ((Char.getMyChar().maxHp != 0 && Char.getMyChar().hp * 100 / Char.getMyChar().maxHp < pHpBuff) || (Char.getMyChar().maxMp != 0 && Char.getMyChar().mp * 100 / Char.getMyChar().maxMp < pMpBuff))) {
                Char.getMyChar().buff();
            }
            Phucprotein.sleep(1000L);
        }
    }
    
    static{
        Static.regClass(27);
        cinitclone();
    }
    public static void cinitclone() {
        AutoBuff.pHpBuff = 0;
        AutoBuff.pMpBuff = 0;
    }
    public static void clears() {
        AutoBuff.isAutoBuff = false;
        AutoBuff.isBuffAutoPlay = false;
        AutoBuff.pHpBuff = 0;
        AutoBuff.pMpBuff = 0;
    }
}
