package unnamed;

/** The zone list: each zone's players and maximum; choosing one asks the server to change to it. */
public class ZonePanel extends Overlay {

    public void reset() {
        fill(PlayScreen.getInstance().zonePlayers, PlayScreen.getInstance().zoneMaxPlayers, TileMap.mapName, TileMap.zoneID);
    }

    protected void fill(int[] players, int[] max, String mapName, int zone) {
        title = "Khu (" + mapName + ")";
        rows = new String[players.length];
        for (int i = 0; i < rows.length; i++) {
            // One row per entry of players; max must be at least as long.
            rows[i] = "Khu " + i + ": " + players[i] + "/" + max[i];
        }
        // Keeps the current zone selected, clamped to the last row. With no zones, selected
        // becomes -1.
        selected = Math.min(zone, rows.length - 1);
    }

    public void select() {
        // The panel closes before the request, so it is already gone when the answer arrives.
        close();
        Service.getInstance().requestChangeZone(selected);
    }
}
