package b.mod;

import b.Static;
import b.Character;

public class UpdateSpeed extends Thread {

    /** Speed value applied to the player every 100 ms */
    public static int cspeed;

    static {
        Static.regClass(59);
        cinitclone();
    }

    public static void cinitclone() {
        cspeed = 8;
    }

    public UpdateSpeed() {}

    public void run() {
        while (true) {
            Character.getMe().speed = cspeed;
            Phucprotein.sleep(100L);
        }
    }

    public static void clears() {
        cspeed = 0;
    }
}
