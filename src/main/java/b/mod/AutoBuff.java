package b.mod;

import b.Static;
import b.Character;

public class AutoBuff extends Thread {

    /** % HP threshold – use buff when below this % */
    public static int     pHpBuff;
    /** % MP threshold – use buff when below this % */
    public static int     pMpBuff;
    /** When true only buff while AutoPlay is active */
    public static boolean isBuffAutoPlay = false;
    public static boolean isAutoBuff     = false;

    static {
        Static.regClass(27);
        cinitclone();
    }

    public static void cinitclone() {
        pHpBuff = 0;
        pMpBuff = 0;
    }

    public void run() {
        while (isAutoBuff) {
            if ((!isBuffAutoPlay || AutoPlay.isAuto)
             && ((Character.getMe().maxHp != 0 && Character.getMe().hp * 100 / Character.getMe().maxHp < pHpBuff)
              || (Character.getMe().maxMp != 0 && Character.getMe().mp * 100 / Character.getMe().maxMp < pMpBuff))) {
                Character.getMe().useBuff();
            }
            Phucprotein.sleep(1000L);
        }
    }

    public static void clears() {
        pHpBuff          = 0;
        pMpBuff          = 0;
        isBuffAutoPlay   = false;
        isAutoBuff       = false;
    }
}
