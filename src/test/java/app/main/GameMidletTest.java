/*
 * Runs the whole MIDlet in-process through MidletRunner. start launches it once for the class and
 * waits for the login screen; tests reach the play screen through login, act through chat commands
 * and menus, and poll shared game state with waitFor until the expected change appears. Every test
 * shares one running game, so tests that switch an auto feature on switch it off again, and
 * helpers such as login and changeZone skip steps already done. Settings tests also open the
 * record stores themselves to check what was written.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.MidletRunner.field;
import static unnamed.MidletRunner.shown;
import static unnamed.MidletRunner.waitFor;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

import b.Character;
import b.GameCore;
import b.ItemMap;
import b.MapInfo;
import b.Mob;
import b.PathTarget;
import b.mod.AutoAttack;
import b.mod.AutoBuff;
import b.mod.AutoNhat;
import b.mod.AutoPlay;
import b.mod.AutoZone;
import b.mod.FormSettings;
import b.mod.Phucprotein;
import b.mod.UpdateSpeed;
import unnamed.MidletRunner;
import unnamed.Session;

/** Each job of app.main.GameMidlet, started by the Headless runner, against the server stand-in. */
public class GameMidletTest {

    @BeforeClass
    public static void start() throws Exception {
        MidletRunner.start("app.main.GameMidlet");
        // Both waits must pass before any test runs; the MIDlet builds its instance and login
        // screen on its own thread.
        waitFor("the MIDlet", () -> GameMidlet.instance != null);
        waitFor("the login screen", () -> GameContext.currentScreen == GameContext.loginScreen);
    }

    /**
     * Does nothing when the play screen is already current, so tests may call it in any order.
     */
    static void login() throws Exception {
        if (GameContext.currentScreen != GameCore.getInstance()) {
            GameContext.loginHandler.account = "tester";
            GameContext.loginHandler.perform(1, null);
            waitFor("the play screen", () -> GameContext.currentScreen == GameCore.getInstance());
        }
    }

    /** Types text in the play screen's chat box and sends it. */
    static void type(String text) throws Exception {
        // Logs in first, so a test may begin with a chat command.
        login();
        // Action 0 on the play screen brings up the chatEntry text box, fetched by field name and
        // checked with shown.
        GameCore.getInstance().perform(0, null);
        TextBox box = (TextBox) shown(field(GameCore.getInstance(), "chatEntry"));
        box.setString(text);
        // Firing the send command submits the text as a chat line, which is where the mod's
        // commands are read.
        GameCore.getInstance().commandAction((Command) field(GameCore.getInstance(), "send"), box);
    }

    static void waitForInfo(String line) throws Exception {
        waitFor(line, () -> GameCore.chatBox.lines.contains(line));
    }

    /**
     * Linear search by mobId; null when no mob in GameCore.mobs has it.
     */
    static Mob mob(int mobId) {
        for (int i = 0; i < GameCore.mobs.size(); i++) {
            if (((Mob) GameCore.mobs.elementAt(i)).mobId == mobId) {
                return (Mob) GameCore.mobs.elementAt(i);
            }
        }
        return null;
    }

    static void changeZone(int zone) throws Exception {
        // Only types kN when the zone differs; e.g. changeZone(2) types "k2" and waits for
        // MapInfo.zoneId to read 2.
        if (MapInfo.zoneId != zone) {
            type("k" + zone);
            waitFor("zone " + zone, () -> MapInfo.zoneId == zone);
        }
    }

    @Test
    public void refusedLoginStaysOnTheLoginScreenWithItsReason() throws Exception {
        // Closing the primary session sends the client back to the login screen, undoing any login
        // left by an earlier test.
        Session.getPrimary().close();
        waitFor("the login screen", () -> GameContext.currentScreen == GameContext.loginScreen);
        // An empty account is refused; the test waits for the reason text while the login screen
        // stays current.
        GameContext.loginHandler.account = "";
        GameContext.loginHandler.perform(1, null);
        waitFor("the reason on the login screen", () -> GameContext.loginHandler.reason.startsWith("Tên tài khoản")
                && GameContext.currentScreen == GameContext.loginScreen);
    }

    @Test
    public void loginShowsTheWorldAndTheNotice() throws Exception {
        login();
        assertEquals("Gấu núi", mob(4).getInfo().name);
        assertTrue(GameCore.items.size() >= 2);
        // The notice is waited for rather than asserted, as it may arrive after the play screen is
        // shown.
        waitFor("the notice", () -> unnamed.PopupManager.getInstance().text.contains("kimlong"));
    }

    @Test
    public void attackKillsAndAFullZoneRefuses() throws Exception {
        login();
        Mob rabbit = mob(1);
        waitFor("the rabbit alive", () -> rabbit.type > 1);
        // Counted before the kill, so the drop shows up as exactly one more item.
        int items = GameCore.items.size();
        // attackMob is called on each poll, so attacks repeat until the rabbit is dead.
        waitFor("the kill", () -> {
            GameCore.getInstance().attackMob(rabbit);
            return rabbit.dead;
        });
        waitFor("the drop", () -> GameCore.items.size() == items + 1);
        // Zone 3 is expected to be full, so k3 only produces the refusal line in chat.
        type("k3");
        waitForInfo("Khu 3 đã đầy");
    }

    @Test
    public void settingsAreSavedInTheirOwnStore() throws Exception {
        // cd opens the settings list; entry 0's form has its first field set to 650, which save
        // writes to the AutoAttack store.
        type("cd");
        List list = (List) shown(List.class);
        FormSettings settings = Phucprotein.formSettings;
        list.setSelectedIndex(0, true);
        settings.commandAction(List.SELECT_COMMAND, list);
        ((TextField) ((Form) shown(Form.class)).get(0)).setString("650");
        // Saving returns to the game screen.
        settings.commandAction((Command) field(settings, "save"), MidletRunner.current());
        shown(GameContext.getInstance());
        // Record 1 starts with the value as an 8-byte long, read back here with readLong.
        RecordStore store = RecordStore.openRecordStore("PhPro_Data_AutoAttack", false);
        assertEquals(650, new DataInputStream(new ByteArrayInputStream(store.getRecord(1))).readLong());
        store.closeRecordStore();

        type("cd");
        // The same list is reused; entry 1 opens the buff form.
        list.setSelectedIndex(1, true);
        settings.commandAction(List.SELECT_COMMAND, shown(list));
        Form buff = (Form) shown(Form.class);
        ((ChoiceGroup) buff.get(0)).setSelectedIndex(0, true);
        ((TextField) buff.get(1)).setString("");
        AutoBuff.isAutoBuff = false;
        // With the second field empty, save stays on the form and isAutoBuff stays false, though
        // the choice's first entry was ticked.
        settings.commandAction((Command) field(settings, "save"), buff);
        shown(buff);
        assertFalse(AutoBuff.isAutoBuff);
        settings.commandAction((Command) field(settings, "cancel"), buff);
    }

    @Test
    public void akAndAkxAttackTheLockedTarget() throws Exception {
        login();
        Mob wolf = mob(3);
        // akx stores the focused mob as the lock; focus is then cleared, so ak must attack the
        // lock.
        Character.getMe().focusMob = wolf;
        type("akx");
        waitForInfo("kimlong: đã lưu mục tiêu khóa tấn công");
        Character.getMe().focusMob = null;
        type("ak");
        // Damage or death both count, since the wolf may die between polls.
        waitFor("the wolf hit", () -> wolf.hp < wolf.maxHp || wolf.dead);
        // A second ak turns auto attack off.
        type("ak");
        waitForInfo("kimlong: Tự động đánh: Tắt");
        // Cleared directly so the lock does not carry over into later tests.
        AutoAttack.mobAkX = null;
    }

    @Test
    public void algLogsInAgainToTheSavedZone() throws Exception {
        // Zone 2 is the zone the relogin must come back to.
        changeZone(2);
        type("alg");
        waitForInfo("kimlong: auto login: bật");
        // ts opens a menu, so the test can check that losing the connection closes it and any
        // overlay.
        type("ts");
        waitFor("the menu", () -> GameContext.activeMenu != null);
        Session.getPrimary().close();
        waitFor("the login screen", () -> GameContext.currentScreen == GameContext.loginScreen);
        assertTrue(GameContext.activeMenu == null && unnamed.Overlay.current == null);
        // Turned off before the relogin finishes, so auto play is not left running.
        AutoPlay.isAuto = false;
        // No login call here: alg must log back in by itself.
        waitFor("the play screen", () -> GameContext.currentScreen == GameCore.getInstance());
        waitFor("the saved zone", () -> MapInfo.zoneId == 2);
        // A second alg turns auto login off.
        type("alg");
        waitForInfo("kimlong: auto login: tắt");
    }

    @Test
    public void kzWaitsForRoomAndTheZoneListOpensItsPanel() throws Exception {
        // kz4 waits for room in zone 4, then moves there.
        type("kz4");
        waitFor("zone 4", () -> MapInfo.zoneId == 4);
        // kz9 must leave no zone change in progress 300 ms later.
        type("kz9");
        Thread.sleep(300);
        assertFalse(AutoZone.KzVip.isChanging);
        // The panel opens on zone 4; move(-4) is expected to bring the selection to zone 0, and
        // select asks for it.
        AutoZone.panelClickZone();
        waitFor("the zone panel", () -> unnamed.Overlay.current == GameContext.zonePanel);
        GameContext.zonePanel.move(-4);
        GameContext.zonePanel.select();
        waitFor("zone 0", () -> MapInfo.zoneId == 0);
    }

    @Test
    public void iditAndIdmShowTheFocusedIds() throws Exception {
        login();
        Character me = Character.getMe();
        // Focuses the first ground item so idit prints its item id.
        me.focusItem = (ItemMap) GameCore.items.elementAt(0);
        type("idit");
        waitForInfo("kimlong: id item: " + me.focusItem.item.id);
        me.focusItem = null;
        me.focusMob = mob(4);
        type("idm");
        // idm prints 3 for the mob found by mobId 4, so it reports an id other than mobId.
        waitForInfo("kimlong: id quái: 3");
    }

    @Test
    public void tsFightsTheMobChosenFromTheMenu() throws Exception {
        // Skill slot 0 is enabled so the fight has a skill to use.
        AutoPlay.isUseSkill[0] = true;
        type("ts");
        waitFor("the menu", () -> GameContext.activeMenu != null);
        // The menu row holding the bear's name is selected, then the key flag at index 5 is set to
        // choose it.
        GameContext.activeMenu.move(java.util.Arrays.asList(GameContext.activeMenu.rows).indexOf("Gấu núi"));
        GameContext.keyPressed[5] = true;
        Mob bear = mob(4);
        waitFor("the bear hit", () -> bear.hp < bear.maxHp);
        // Typing ts again turns the fight off.
        type("ts");
        waitForInfo("kimlong: Tự động đánh quái đã tắt");
        AutoPlay.isUseSkill[0] = false;
    }

    @Test
    public void autoPickBuffAndSpeedsRunFromTheirSettings() throws Exception {
        login();
        // The run speed set in UpdateSpeed.cspeed is applied to the player.
        UpdateSpeed.cspeed = 10;
        waitFor("the run speed", () -> Character.getMe().speed == 10);
        ItemMap item = (ItemMap) GameCore.items.elementAt(0);
        // Walks onto the first item so it is within pick range.
        Character.getMe().pathTarget = new PathTarget(item.posX, item.posY);
        waitFor("the walk", () -> Character.getMe().pathTarget == null);
        AutoNhat.isItemMe = false;
        // countAutoPick 10 makes filterItem reject the item; it is reset to 0 so the pick job may
        // take it.
        item.countAutoPick = 10;
        assertFalse(AutoNhat.filterItem(item));
        item.countAutoPick = 0;
        AutoNhat.isAutoNhat = true;
        new AutoNhat().start();
        waitFor("the item picked", () -> !GameCore.items.contains(item));
        AutoNhat.isAutoNhat = false;
        // pMpBuff 10 with mp 0 puts MP under the threshold, so the buff job should heal.
        AutoBuff.pMpBuff = 10;
        AutoBuff.isAutoBuff = true;
        new AutoBuff().start();
        Character.getMe().mp = 0;
        waitFor("the heal", () -> Character.getMe().mp > 0);
        AutoBuff.isAutoBuff = false;
        AutoZone.isUpdate = true;
        AutoZone.updateZone = new AutoZone();
        AutoZone.updateZone.start();
        // Zone 4's count is sampled, then polled until the update job changes it.
        int players = GameCore.getInstance().zonePlayers[4];
        waitFor("a new count", () -> GameCore.getInstance().zonePlayers[4] != players);
        AutoZone.isUpdate = false;
        // getSleep falls as xspeed rises: 135 gives 20 here; xspeed is then put back to 100.
        Phucprotein.xspeed = 135;
        assertEquals(20, Phucprotein.getSleep());
        Phucprotein.xspeed = 100;
    }
}
