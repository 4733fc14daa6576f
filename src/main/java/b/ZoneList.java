package b;

import unnamed.ZonePanel;

/** The zone list of app.main.GameMidlet: each zone's players and maximum; choosing one asks to change to it. */
public class ZoneList extends ZonePanel {

    public void clearZones() {
        // The panel is filled from the last zone list, with the current zone and map name.
        fill(GameCore.getInstance().zonePlayers, GameCore.getInstance().zoneMaxPlayers, MapInfo.mapName, MapInfo.zoneId);
    }

    public void showZones() {
        show();
    }

    public void select() {
        // The panel closes before the change is requested, and MapInfo.busy stays set until the
        // server answers.
        close();
        NetworkService.getInstance().changeZone(selected);
    }
}
