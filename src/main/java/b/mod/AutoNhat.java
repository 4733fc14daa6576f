package b.mod;

import b.Static;
import b.Character;
import b.NetworkService;
import b.ItemMap;
import b.PathTarget;
import b.lib.StringLib;
import b.GameCore;

import java.util.Vector;

public class AutoNhat extends Thread {

    public static boolean isFilterBlock  = false;
    public static boolean isFilterAllow  = false;
    public static String  filterBlock;
    public static String  filterAllow;
    public static boolean isAutoNhat     = false;
    public static boolean isItemMe       = false;
    public static Vector  vItemPick      = null;

    static {
        Static.regClass(7);
        cinitclone();
    }

    public static void cinitclone() {
        filterAllow = "";
        filterBlock = "";
    }

    /** @return true if the command was recognised */
    public static boolean chat(String nd) {
        if (nd.equals("idit") && Character.getMe().focusItem != null) {
            Phucprotein.addInfo("id item: " + Character.getMe().focusItem.item.id);
            return true;
        }
        return false;
    }

    public static boolean filterItem(ItemMap itemMap) {
        if ((isItemMe
          && itemMap.owner != -1 && itemMap.owner != Character.getMe().playerId)
         || itemMap.countAutoPick >= 10)
            return false;

        if (isFilterBlock) {
            String[] listid = StringLib.Split(filterBlock, ";");
            for (int i = 0; i < listid.length; i++)
                if (itemMap.item.id == Integer.parseInt(listid[i])) return false;
        }

        if (isFilterAllow) {
            String[] listid = StringLib.Split(filterAllow, ";");
            boolean found = false;
            for (int i = 0; i < listid.length; i++)
                if (itemMap.item.id == Integer.parseInt(listid[i])) { found = true; break; }
            if (!found) return false;
        }

        if (Math.abs(itemMap.posX - Character.getMe().posX) <= 40
         && Math.abs(itemMap.posY - Character.getMe().posY) <= 40
         || AutoPlay.isAuto)
            return true;

        return false;
    }

    public static Vector searchItem() {
        Vector vItemMap = new Vector();
        for (int i = 0; i < GameCore.items.size(); i++) {
            ItemMap itemMap = (ItemMap) GameCore.items.elementAt(i);
            if (filterItem(itemMap)) vItemMap.addElement(itemMap);
        }
        return vItemMap;
    }

    public void run() {
        while (isAutoNhat) {
            vItemPick = searchItem();
            for (int i = 0; i < vItemPick.size(); i++) {
                ItemMap itemMap = (ItemMap) vItemPick.elementAt(i);
                if (AutoPlay.isAuto && (Math.abs(itemMap.posX - Character.getMe().posX) > 40
                                    ||  Math.abs(itemMap.posY - Character.getMe().posY) > 40)) {
                    Character.getMe().pathTarget = new PathTarget(itemMap.posX, itemMap.posY);
                    long cur = System.currentTimeMillis();
                    while (Math.abs(itemMap.posX - Character.getMe().posX) > 40
                        || Math.abs(itemMap.posY - Character.getMe().posY) > 40)
                    {
                        if (System.currentTimeMillis() - cur > 10000L) {
                            Character.getMe().posX = itemMap.posX;
                            Character.getMe().posY = itemMap.posY;
                        }
                        Phucprotein.sleep(100L);
                    }
                }
                NetworkService.getInstance().stopMoving();
                NetworkService.getInstance().pickItem(itemMap.id);
                itemMap.countAutoPick++;
                Phucprotein.sleep(500L);
            }
            if (vItemPick.isEmpty()) Phucprotein.sleep(100L);
        }
    }

    public static void clears() {
        filterAllow = null;
        filterBlock = null;
        isAutoNhat  = false;
        isFilterAllow = false;
        isFilterBlock = false;
        isItemMe    = false;
        vItemPick   = null;
    }
}
