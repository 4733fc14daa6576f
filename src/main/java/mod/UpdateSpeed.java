package mod;

import unnamed.Static;
import unnamed.Char;

public class UpdateSpeed extends Thread{
    public static int cspeed;
    public void run(){
        while(true) {
            Char.getMyChar().speed = cspeed;
            Phucprotein.sleep(100L);
        }
    }
    static{
        Static.regClass(59);
        cinitclone();
    }
    public static void clears() {
        UpdateSpeed.cspeed = 0;
    }
    public static void cinitclone() {
        cspeed = 8;
    }
}
