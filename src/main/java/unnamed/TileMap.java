package unnamed;

public class TileMap {

    public static int mapID;
    public static int zoneID;
    /**
     * Empty rather than null until a map is known, so the zone panel title never shows null.
     */
    public static String mapName = "";
    /** Set while a zone change is asked for and the server has not answered. */
    public static boolean changingZone;

    static {
        Static.regClass(57);
    }

    /**
     * Only reads the flag; a zone change request sets it.
     */
    public static boolean isChangeZoneBlocked() {
        return changingZone;
    }
}
