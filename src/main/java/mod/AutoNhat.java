package mod;

import java.util.Vector;

import lib.StringLib;

import unnamed.Static;
import unnamed.Char;
import unnamed.Service;
import unnamed.ItemMap;
import unnamed.MovePoint;
import unnamed.PlayScreen;

public class AutoNhat extends Thread{
    public static Vector vItemPick;
    public static String filterBlock;
    public static String filterAllow;
    public static boolean isFilterAllow;
    public static boolean isFilterBlock;
    public static boolean isItemMe;
    public static boolean isAutoNhat;
    
    public static boolean chat(String chat){
        if(chat.equals("idit")) { 
            if(Char.getMyChar().itemFocus != null) {
                Phucprotein.addInfo("id item: " + Char.getMyChar().itemFocus.template.id);
            }
            else 
                return false;
        }
        else
            return false;
        return true;
    }
    
    public static boolean filterItem(ItemMap item){
        if((isItemMe && item.playerId != -1 && item.playerId != Char.getMyChar().charID) || item.countAutoPick >= 10) {
            return false;
        }
        if(isFilterBlock){
            String[] listid = StringLib.Split(filterBlock, ";");
            for(int i = 0 ; i < listid.length; i++) {
                if(item.template.id == Integer.parseInt(listid[i]))
                    return false;
            }
        }
        if(isFilterAllow){
            String[] listid = StringLib.Split(filterAllow, ";");
            boolean isAllow = false;
            for(int i = 0 ; i < listid.length; i++) {
                if(item.template.id == Integer.parseInt(listid[i])) {
                    isAllow = true;
                    break;
                }
            }
            if(!isAllow) return false;
        }
        if(Math.abs(item.x - Char.getMyChar().cx) <= 40 && Math.abs(item.y - Char.getMyChar().cy) <= 40 || AutoPlay.isAuto) return true;
        return false;
    }
    
    public static Vector searchItem(){
        Vector vItemMap = new Vector();
        for(int i = 0 ; i < PlayScreen.itemMaps.size(); i++){
            ItemMap item = (ItemMap) PlayScreen.itemMaps.elementAt(i);
            if(filterItem(item)) vItemMap.addElement(item);
        }
        return vItemMap;
    }
    
    public void run() {
        while(isAutoNhat){
            vItemPick = searchItem();
            for(int i = 0 ; i < vItemPick.size(); i++){
                ItemMap item = (ItemMap) vItemPick.elementAt(i);
                if(AutoPlay.isAuto && (Math.abs(item.x - Char.getMyChar().cx) > 40 || Math.abs(item.y - Char.getMyChar().cy) > 40)) {
                    Char.getMyChar().moveTarget = new MovePoint(item.x,item.y);
                    long cur = System.currentTimeMillis();
                    while(Math.abs(item.x - Char.getMyChar().cx) > 40 || Math.abs(item.y - Char.getMyChar().cy) > 40){
                        if(System.currentTimeMillis() - cur > 10000){
                            Char.getMyChar().cx = item.x;
                            Char.getMyChar().cy = item.y;
                        }
                        Phucprotein.sleep(100L);
                    }
                }
                Service.getInstance().sendCharMove();
                Service.getInstance().pickItem(item.itemMapId);
                item.countAutoPick++;
                Phucprotein.sleep(500L);
            }
            if(vItemPick.isEmpty()) Phucprotein.sleep(100L);
        }
    }

    public static void clears() {
        AutoNhat.filterAllow = null;
        AutoNhat.filterBlock = null;
        AutoNhat.isAutoNhat = false;
        AutoNhat.isFilterAllow = false;
        AutoNhat.isFilterBlock = false;
        AutoNhat.isItemMe = false;
        AutoNhat.vItemPick = null;
    }
    
    static{
        Static.regClass(7);
        cinitclone();
    }
    public static void cinitclone() {
        filterAllow = "";
        filterBlock = "";
    }
}
