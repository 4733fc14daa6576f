package b;

public class MapInfo {

    /**
     * mapId, zoneId and mapName are set by MessageHandler from each MAP message.
     */
    public static int mapId;
    public static int zoneId;
    public static String mapName = "";
    /** Set while a zone change is asked for and the server has not answered. */
    public static boolean busy;

    public static boolean isBusy() {
        return busy;
    }
}
