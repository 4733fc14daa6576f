package unnamed;

/** The zone list: each zone's players and maximum; choosing one asks the server to change to it. */
public class ZonePanel extends Overlay {

    public void reset() {
        int[] players = PlayScreen.getInstance().zonePlayers;
        int[] max = PlayScreen.getInstance().zoneMaxPlayers;
        title = "Khu (" + TileMap.mapName + ")";
        rows = new String[players.length];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = "Khu " + i + ": " + players[i] + "/" + max[i];
        }
        selected = Math.min(TileMap.zoneID, rows.length - 1);
    }

    public void select() {
        close();
        Service.getInstance().requestChangeZone(selected);
    }
}
