/*
 * Runs the mod's chat commands and settings forms inside the running game. start boots it through
 * GameMidletTest.start and logs in once, type sends a line through the play screen's chat box, and
 * each test then polls game state or the info log until the expected effect shows. All tests share
 * the same logged-in game, so those that switch a job, lock or setting on turn it off or restore
 * it before ending. Saved settings are read straight from the Mod_Data_ record stores.
 */
package mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.MidletRunner.field;
import static unnamed.MidletRunner.shown;
import static unnamed.MidletRunner.waitFor;

import java.io.DataInputStream;
import java.io.ByteArrayInputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

import main.GameScreen;
import unnamed.Char;
import unnamed.ItemMap;
import unnamed.GameMidletTest;
import unnamed.MidletRunner;
import unnamed.Mob;
import unnamed.PlayScreen;
import unnamed.Session;
import unnamed.TileMap;

/** Each chat command and setting of the mod, typed on main.GameMidlet's play screen against the server stand-in. */
public class ModJobsTest {

    @BeforeClass
    public static void start() throws Exception {
        // Login happens once here; the tests below assume the play screen and never log in
        // themselves.
        GameMidletTest.start();
        GameScreen.loginHandler.account = "tester";
        GameScreen.loginHandler.perform(1, null);
        waitFor("the play screen", () -> GameScreen.currentScreen == PlayScreen.getInstance());
    }

    /** Types text in the play screen's chat box and sends it. */
    static void type(String text) throws Exception {
        // Assumes the play screen is current, as start leaves it.
        PlayScreen.getInstance().perform(0, null);
        TextBox box = (TextBox) shown(field(PlayScreen.getInstance(), "chatEntry"));
        box.setString(text);
        PlayScreen.getInstance().commandAction((Command) field(PlayScreen.getInstance(), "send"), box);
    }

    static void waitForInfo(String line) throws Exception {
        waitFor(line, () -> PlayScreen.infoLog.lines.contains(line));
    }

    static void changeZone(int zone) throws Exception {
        if (TileMap.zoneID != zone) {
            type("k" + zone);
            waitFor("zone " + zone, () -> TileMap.zoneID == zone);
        }
    }

    @Test
    public void settingsFormsShowSaveAndGoBack() throws Exception {
        // Entry 0's form must first show the current AutoAttack.timeAttack, then is set to 700.
        type("cd");
        List list = (List) shown(List.class);
        FormSettings settings = Phucprotein.formSettings;
        list.setSelectedIndex(0, true);
        settings.commandAction(List.SELECT_COMMAND, list);
        TextField pause = (TextField) ((Form) shown(Form.class)).get(0);
        assertEquals(String.valueOf(AutoAttack.timeAttack), pause.getString());
        pause.setString("700");
        // Save returns to the game screen and writes 700 to record 1 of Mod_Data_AutoAttack as a
        // long.
        settings.commandAction((Command) field(settings, "save"), MidletRunner.current());
        shown(GameScreen.getInstance());
        RecordStore store = RecordStore.openRecordStore("Mod_Data_AutoAttack", false);
        assertEquals(700, new DataInputStream(new ByteArrayInputStream(store.getRecord(1))).readLong());
        store.closeRecordStore();

        // switchToMe brings the settings list back so the same entry can be opened again.
        settings.switchToMe();
        settings.commandAction(List.SELECT_COMMAND, list);
        ((TextField) ((Form) shown(Form.class)).get(0)).setString("");
        // With the field empty, save stays on the form and timeAttack keeps 700.
        settings.commandAction((Command) field(settings, "save"), MidletRunner.current());
        shown(Form.class);
        assertEquals(700, AutoAttack.timeAttack);
        // Overwriting and then loading shows that 700 comes back from the store, not from memory.
        AutoAttack.timeAttack = 1;
        FormSettings.data(FormSettings.LOAD_DATA);
        assertEquals(700, AutoAttack.timeAttack);

        settings.switchToMe();
        settings.commandAction(List.SELECT_COMMAND, shown(list));
        // back goes from a form to the list, cancel from the list to the game screen.
        settings.commandAction((Command) field(settings, "back"), shown(Form.class));
        shown(list);
        settings.commandAction((Command) field(settings, "cancel"), list);
        shown(GameScreen.getInstance());
    }

    @Test
    public void akAttacksTheFocusAndAkxLocksIt() throws Exception {
        Mob wolf = GameMidletTest.mob(3);
        Char.getMyChar().mobFocus = wolf;
        type("akx");
        waitForInfo("sampledev: đã lưu mục tiêu khóa tấn công");
        assertSame(wolf, AutoAttack.mobAkX);
        // Focus is cleared, so ak must fall back on the locked mob.
        Char.getMyChar().mobFocus = null;
        type("ak");
        waitForInfo("sampledev: Tự động đánh: Bật");
        // Status 0 also counts, in case the wolf goes down before a hit is seen.
        waitFor("the wolf hit", () -> wolf.hp < wolf.maxHp || wolf.status == 0);
        type("ak");
        waitForInfo("sampledev: Tự động đánh: Tắt");
        // akx on the mob already locked clears the lock, leaving none for later tests.
        Char.getMyChar().mobFocus = wolf;
        type("akx");
        waitFor("the lock cleared", () -> AutoAttack.mobAkX == null);
    }

    @Test
    public void algLogsInAgainAndReturnsToTheSavedZone() throws Exception {
        // alg saves zone 2, but smap after moving to zone 1 saves that place, so the relogin is
        // expected to return to zone 1.
        changeZone(2);
        type("alg");
        waitForInfo("sampledev: auto login: bật");
        changeZone(1);
        type("smap");
        waitForInfo("sampledev: Đã lưu map");
        // The zone list is open when the connection drops; the test checks it closes along with
        // any menu.
        AutoZone.panelClickZone();
        waitFor("the zone list", () -> unnamed.Overlay.current == GameScreen.zonePanel);
        Session.getPrimary().close();
        waitFor("the login screen", () -> GameScreen.currentScreen == GameScreen.loginScreen);
        assertTrue(unnamed.Overlay.current == null && GameScreen.activeMenu == null);
        // No login call: auto login must bring back the play screen.
        waitFor("the play screen", () -> GameScreen.currentScreen == PlayScreen.getInstance());
        waitFor("the saved zone", () -> TileMap.zoneID == 1);
        type("alg");
        waitForInfo("sampledev: auto login: tắt");
    }

    @Test
    public void kChangesZoneUnlessFullAndKzWaitsForRoom() throws Exception {
        changeZone(2);
        // k checks for a full zone only while isUpdate is on, so it is switched on for k3 and off
        // right after.
        AutoZone.isUpdate = true;
        type("k3");
        waitForInfo("sampledev: Khu đang đầy!");
        AutoZone.isUpdate = false;
        type("kz4");
        waitFor("zone 4", () -> TileMap.zoneID == 4);
        // kz9 must leave no zone change in progress.
        type("kz9");
        Thread.sleep(300);
        assertFalse(AutoZone.KzVip.isChanging);
        // Back to zone 0 for later tests.
        changeZone(0);
    }

    @Test
    public void iditAndIdmShowTheFocusedIds() throws Exception {
        Char me = Char.getMyChar();
        // A fresh ItemMap with template 22 is enough for idit, which prints 22.
        me.itemFocus = new ItemMap();
        me.itemFocus.template = new unnamed.Template(22, "");
        type("idit");
        waitForInfo("sampledev: id item: 22");
        me.itemFocus = null;
        // idm prints 3 for the mob found by mobId 4.
        me.mobFocus = GameMidletTest.mob(4);
        type("idm");
        waitForInfo("sampledev: id quái: 3");
    }

    @Test
    public void tsFightsTheMobChosenFromTheMenu() throws Exception {
        AutoPlay.isUseSkill[0] = true;
        // typeMob is reset to 0 so a kind filter left by other tests does not exclude the bear.
        AutoPlay.typeMob = 0;
        type("ts");
        waitFor("the menu", () -> GameScreen.activeMenu != null);
        String[] rows = GameScreen.activeMenu.rows;
        int bear = java.util.Arrays.asList(rows).indexOf("Gấu núi");
        // move(1) once per row walks the selection from row 0 to the bear's row; e.g. row 2 takes
        // two moves.
        for (int i = 0; i < bear; i++) {
            GameScreen.activeMenu.move(1);
        }
        // Setting the key flag at index 5 chooses the row; the menu closing shows the choice was
        // taken.
        GameScreen.keyPressed[5] = true;
        waitFor("the menu closed", () -> GameScreen.activeMenu == null);
        Mob boss = GameMidletTest.mob(4);
        waitFor("the bear hit", () -> boss.hp < boss.maxHp);
        // The chosen mob becomes the player's focus.
        assertSame(boss, Char.getMyChar().mobFocus);
        type("ts");
        waitForInfo("sampledev: Tự động đánh quái đã tắt");
        AutoPlay.isUseSkill[0] = false;
    }

    @Test
    public void autoPickTakesNearbyItems() throws Exception {
        ItemMap item = (ItemMap) PlayScreen.itemMaps.elementAt(0);
        // Walks to the first item; moveTarget clears on arrival.
        Char.getMyChar().moveTarget = new unnamed.MovePoint(item.x, item.y);
        waitFor("the walk", () -> Char.getMyChar().moveTarget == null);
        // isItemMe false lets items of any owner pass the filter.
        AutoNhat.isItemMe = false;
        AutoNhat.isAutoNhat = true;
        new AutoNhat().start();
        waitFor("the item picked", () -> !PlayScreen.itemMaps.contains(item));
        AutoNhat.isAutoNhat = false;
    }

    @Test
    public void autoBuffHealsUnderTheThreshold() throws Exception {
        AutoBuff.pMpBuff = 10;
        AutoBuff.isBuffAutoPlay = false;
        AutoBuff.isAutoBuff = true;
        new AutoBuff().start();
        // MP 0 is under the 10 threshold.
        Char.getMyChar().mp = 0;
        waitFor("the heal", () -> Char.getMyChar().mp > 0);
        AutoBuff.isAutoBuff = false;
    }

    @Test
    public void zoneUpdateKeepsTheListFreshWithoutThePanel() throws Exception {
        AutoZone.isUpdate = true;
        AutoZone.updateZone = new AutoZone();
        AutoZone.updateZone.start();
        int players = PlayScreen.getInstance().zonePlayers[4];
        waitFor("a new count", () -> PlayScreen.getInstance().zonePlayers[4] != players);
        // Counts refresh without the zone panel being opened.
        assertTrue(unnamed.Overlay.current == null);
        AutoZone.isUpdate = false;
    }

    @Test
    public void runAndGameSpeedFollowTheSettings() throws Exception {
        UpdateSpeed.cspeed = 12;
        waitFor("the run speed", () -> Char.getMyChar().speed == 12);
        // 270 gives a sleep of 10, half the 20 that 135 gives.
        Phucprotein.xspeed = 270;
        assertEquals(10, Phucprotein.getSleep());
        Phucprotein.xspeed = 100;
    }
}
