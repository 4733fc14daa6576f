/*
 * Drives the running game client end to end. A one-time setup starts the MIDlet through
 * MidletRunner and waits for its login screen. Each test then feeds key presses, pointer taps or
 * Service calls into the client and polls the client's static state until the expected change
 * shows up. All tests share that one client, so login skips itself once the play screen is
 * showing. The soft-key tests swap in a counting screen and restore the previous one afterwards.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.MidletRunner.waitFor;

import org.junit.BeforeClass;
import org.junit.Test;

import main.GameMidlet;
import main.GameScreen;

/** main.GameMidlet, started by the Headless runner, against the server stand-in. */
public class GameMidletTest {

    /** Starts main.GameMidlet and waits for its login screen. */
    @BeforeClass
    public static void start() throws Exception {
        MidletRunner.start("main.GameMidlet");
        // MidletRunner.start runs the MIDlet on a daemon thread and returns at once, so both
        // conditions are polled rather than assumed.
        waitFor("the MIDlet", () -> GameMidlet.instance != null);
        waitFor("the login screen", () -> GameScreen.currentScreen == GameScreen.loginScreen);
    }

    /**
     * Calls the canvas key handler directly on the test thread. The soft-key test shows that -6,
     * -5 and -7 reach the left, center and right commands.
     */
    static void press(int keyCode) {
        GameScreen.canvas.keyPressed(keyCode);
    }

    /**
     * Does nothing if the play screen is already showing, so tests can run in any order. Otherwise
     * it sets only the account name and presses -5, the center soft key, to submit.
     */
    static void login(String account) throws Exception {
        if (GameScreen.currentScreen != PlayScreen.getInstance()) {
            GameScreen.loginHandler.account = account;
            press(-5);
            waitFor("the play screen", () -> GameScreen.currentScreen == PlayScreen.getInstance());
        }
    }

    /**
     * Linear search by mobId that returns null when nothing matches, so a caller such as
     * mob(4).getTemplate() fails with a NullPointerException if the mob is absent.
     */
    public static Mob mob(int mobId) {
        for (int i = 0; i < PlayScreen.mobs.size(); i++) {
            if (((Mob) PlayScreen.mobs.elementAt(i)).mobId == mobId) {
                return (Mob) PlayScreen.mobs.elementAt(i);
            }
        }
        return null;
    }

    @Test
    public void refusedLoginStaysOnTheLoginScreenWithItsReason() throws Exception {
        // Closing the primary session should bring the client back to the login screen, even if
        // another test already logged in.
        Session.getPrimary().close();
        waitFor("the login screen", () -> GameScreen.currentScreen == GameScreen.loginScreen);
        GameScreen.loginHandler.account = "";
        press(-5);
        // Reason and screen are checked in one condition, so the test passes only when both hold
        // at the same poll.
        waitFor("the reason on the login screen", () -> GameScreen.loginHandler.reason.startsWith("Tên tài khoản")
                && GameScreen.currentScreen == GameScreen.loginScreen);
    }

    @Test
    public void loginShowsTheServersMobsAndItems() throws Exception {
        login("tester");
        assertEquals("Rừng Trúc", TileMap.mapName);
        assertEquals(4, PlayScreen.mobs.size());
        assertEquals("Gấu núi", mob(4).getTemplate().name);
        assertTrue(PlayScreen.itemMaps.size() >= 3);
        assertEquals(500, Char.getMyChar().maxHp);
    }

    @Test
    public void attackLowersHpAndKillingChangesStatus() throws Exception {
        login("tester");
        Mob rabbit = mob(1);
        // The test treats status above 1 as alive, so a rabbit still dead from an earlier kill is
        // waited on until it returns.
        waitFor("the rabbit alive", () -> rabbit.status > 1);
        int hp = Char.getMyChar().hp;
        PlayScreen.getInstance().attackMob(rabbit);
        // Assumes the rabbit starts at 60 HP, so any lower value means a hit landed.
        waitFor("a hit", () -> rabbit.hp < 60);
        waitFor("the mob hitting back", () -> Char.getMyChar().hp < hp);
        // The ground count is taken before the kill, so exactly one new item marks the drop.
        int items = PlayScreen.itemMaps.size();
        // attackMob runs inside the condition, so every 50 ms poll sends another attack until
        // status reaches 0.
        waitFor("the kill", () -> {
            PlayScreen.getInstance().attackMob(rabbit);
            return rabbit.status == 0;
        });
        waitFor("the drop", () -> PlayScreen.itemMaps.size() == items + 1);
    }

    @Test
    public void pickTakesTheItemOffTheGround() throws Exception {
        login("tester");
        ItemMap item = (ItemMap) PlayScreen.itemMaps.elementAt(0);
        // The character is moved onto the item and the move is sent before the pick, so the pick
        // is made from the item's position.
        Char.getMyChar().cx = item.x;
        Char.getMyChar().cy = item.y;
        Service.getInstance().sendCharMove();
        Service.getInstance().pickItem(item.itemMapId);
        waitFor("the item gone", () -> !PlayScreen.itemMaps.contains(item));
    }

    @Test
    public void fullZoneRefusesAChange() throws Exception {
        login("tester");
        Service.getInstance().requestChangeZone(3);
        waitFor("the refusal", () -> PlayScreen.infoLog.lines.contains("Khu 3 đã đầy"));
        // After the refusal the zone must still be 0 and further zone changes must not stay
        // blocked.
        assertEquals(0, TileMap.zoneID);
        assertTrue(!TileMap.isChangeZoneBlocked());
    }

    /** A screen whose soft keys count how often each runs. */
    static class CountingBar extends SoftKeyBar implements ActionHandler {
        /**
         * Indexed by idAction: 0 for left, 1 for center, 2 for right, as the constructor assigns
         * them.
         */
        final int[] runs = new int[3];

        CountingBar() {
            leftKey = new Command("L", this, 0, null);
            centerKey = new Command("C", this, 1, null);
            rightKey = new Command("R", this, 2, null);
        }

        public void perform(int idAction, Object p) {
            runs[idAction]++;
        }
    }

    static void checkOnePerPress(Runnable[] presses) throws Exception {
        SoftKeyBar before = GameScreen.currentScreen;
        CountingBar bar = new CountingBar();
        bar.showGameScreen();
        try {
            for (int key = 0; key < 3; key++) {
                presses[key].run();
                final int k = key;
                waitFor("the command", () -> bar.runs[k] == 1);
            }
            // Gives any duplicate dispatch time to show up before the exact [1, 1, 1] check.
            Thread.sleep(200);
            assertEquals("[1, 1, 1]", java.util.Arrays.toString(bar.runs));
        } finally {
            // Restores the earlier screen so later tests still find the login or play screen.
            before.showGameScreen();
        }
    }

    @Test
    public void eachSoftKeyRunsItsCommandOncePerPress() throws Exception {
        checkOnePerPress(new Runnable[] {() -> press(-6), () -> press(-5), () -> press(-7)});
    }

    @Test
    public void aTapInAZoneRunsThatKeysCommand() throws Exception {
        // Taps 10 pixels above the bottom edge at the left, middle and right, in the same order as
        // the left, center and right commands.
        int y = GameScreen.screenHeight - 10;
        checkOnePerPress(new Runnable[] {() -> GameScreen.canvas.pointerPressed(10, y),
                () -> GameScreen.canvas.pointerPressed(GameScreen.screenWidth / 2, y),
                () -> GameScreen.canvas.pointerPressed(GameScreen.screenWidth - 10, y)});
    }
}
