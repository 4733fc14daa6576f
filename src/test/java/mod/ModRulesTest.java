/*
 * Checks the rules behind the mod's jobs without logging in: item filtering, mob checks, skill
 * choice, saving and loading settings, refusal of a full zone and zone saving. Each test builds
 * its own ItemMap, Mob and Skill objects with the item, mob and skill helpers, sets the static job
 * settings directly, then calls the rule and asserts its answer. Most tests reset the flags they
 * set, because all of them share the same running game.
 */
package mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

import main.GameScreen;
import unnamed.Char;
import unnamed.ItemMap;
import unnamed.GameMidletTest;
import unnamed.Mob;
import unnamed.PlayScreen;
import unnamed.Skill;
import unnamed.Template;
import unnamed.TileMap;

/** The rules the mod's jobs rest on, inside the running main.GameMidlet (not logged in). */
public class ModRulesTest {

    @BeforeClass
    public static void start() throws Exception {
        // Only the game is started; the player is never logged in here.
        GameMidletTest.start();
    }

    /**
     * Builds a ground item from a template id, owner id and x; y stays at its default.
     */
    static ItemMap item(int templateId, int owner, int x) {
        ItemMap item = new ItemMap();
        item.template = new Template(templateId, "");
        // Owner -1 passes the own-items rule below, as does the player's own id.
        item.playerId = owner;
        item.x = x;
        return item;
    }

    @Test
    public void filterItemKeepsOwnNearAllowedItems() {
        Char me = Char.getMyChar();
        // Player at the origin with id 1001; items at x 10 count as near, at x 100 as far.
        me.charID = 1001;
        me.cx = 0;
        me.cy = 0;
        // isItemMe true: unowned (-1) and own (1001) items pass, another player's (2002) does not.
        AutoNhat.isItemMe = true;
        assertTrue(AutoNhat.filterItem(item(8, -1, 10)));
        assertTrue(AutoNhat.filterItem(item(8, 1001, 10)));
        assertFalse(AutoNhat.filterItem(item(8, 2002, 10)));
        ItemMap tried = item(8, -1, 10);
        // countAutoPick 10 rejects the item under either owner rule.
        tried.countAutoPick = 10;
        assertFalse(AutoNhat.filterItem(tried));
        AutoNhat.isItemMe = false;
        assertTrue(AutoNhat.filterItem(item(8, 2002, 10)));
        assertFalse(AutoNhat.filterItem(tried));

        AutoNhat.isFilterBlock = true;
        // The block list holds template ids split by ";", and 22 is in "8;22", so it is rejected.
        AutoNhat.filterBlock = "8;22";
        assertFalse(AutoNhat.filterItem(item(22, -1, 10)));
        AutoNhat.isFilterBlock = false;
        AutoNhat.isFilterAllow = true;
        // Allow list "78": 22 is rejected and 78 passes.
        AutoNhat.filterAllow = "78";
        assertFalse(AutoNhat.filterItem(item(22, -1, 10)));
        assertTrue(AutoNhat.filterItem(item(78, -1, 10)));
        AutoNhat.isFilterAllow = false;

        // At x 100 the item is rejected, but it passes while auto play is on.
        assertFalse(AutoNhat.filterItem(item(8, -1, 100)));
        AutoPlay.isAuto = true;
        assertTrue(AutoNhat.filterItem(item(8, -1, 100)));
        AutoPlay.isAuto = false;
    }

    /**
     * Status 2 and hp 10 make a mob that passes the life checks below; rank is what typeMob
     * filters on.
     */
    static Mob mob(int templateId, String name, int rank) {
        Mob mob = new Mob();
        mob.templateId = templateId;
        mob.template = new Template(templateId, name);
        mob.rank = rank;
        mob.status = 2;
        mob.hp = 10;
        return mob;
    }

    @Test
    public void checkMobFollowsNameIdKindAndLife() {
        AutoPlay.isUseMobId = false;
        AutoPlay.typeMob = 0;
        AutoPlay.nameMob = "";
        // null is rejected; with no filters set, a live mob passes.
        assertFalse(AutoPlay.checkMob(null));
        assertTrue(AutoPlay.checkMob(mob(1, "Thỏ", 0)));
        AutoPlay.nameMob = "Sói";
        assertFalse(AutoPlay.checkMob(mob(1, "Thỏ", 0)));
        assertTrue(AutoPlay.checkMob(mob(2, "Sói", 0)));
        // With isUseMobId the id list decides and the name is ignored: template 3 passes though
        // nameMob is set to another name.
        AutoPlay.isUseMobId = true;
        AutoPlay.mobId = "2;3";
        assertTrue(AutoPlay.checkMob(mob(3, "Thỏ", 0)));
        assertFalse(AutoPlay.checkMob(mob(1, "Sói", 0)));
        // typeMob 1 rejects rank 1; typeMob 2 rejects rank 0 and takes rank 1.
        AutoPlay.typeMob = 1;
        assertFalse(AutoPlay.checkMob(mob(3, "Gấu", 1)));
        AutoPlay.typeMob = 2;
        assertFalse(AutoPlay.checkMob(mob(2, "Sói", 0)));
        assertTrue(AutoPlay.checkMob(mob(3, "Gấu", 1)));
        // Status 0 and 1 are rejected; only status 2 passes here.
        for (int status = 0; status < 2; status++) {
            Mob down = mob(3, "Gấu", 1);
            down.status = status;
            assertFalse(AutoPlay.checkMob(down));
        }
        Mob disabled = mob(3, "Gấu", 1);
        // A disabled mob is rejected too.
        disabled.isDisabled = true;
        assertFalse(AutoPlay.checkMob(disabled));
        AutoPlay.isUseMobId = false;
        AutoPlay.typeMob = 0;
    }

    static Skill skill(int id, int manaUseType, int manaUse, int level, boolean locked) {
        Skill skill = new Skill();
        skill.template = new Template(id, "s" + id);
        skill.template.manaUseType = manaUseType;
        skill.manaUse = manaUse;
        skill.level = level;
        skill.isLocked = locked;
        return skill;
    }

    @Test
    public void autoPlayUsesTheHighestChosenSkillItsManaAllows() {
        Char me = Char.getMyChar();
        me.maxMp = 200;
        me.mp = 60;
        me.mobFocus = null;
        // With maxMp 200: flat costs 5, percent costs 50% of 200 = 100, oneMp costs 1; template 10
        // (level 9) and the locked skill are never picked below.
        Skill flat = skill(1, 0, 5, 2, false);
        Skill percent = skill(2, 1, 50, 5, false);
        Skill oneMp = skill(3, 2, 999, 3, false);
        Skill excluded = skill(10, 0, 1, 9, false);
        Skill locked = skill(4, 0, 1, 8, true);
        PlayScreen.skills = new Skill[] {flat, percent, oneMp, excluded, locked};
        PlayScreen.altSkills = new Skill[] {flat, null, null, null, null};
        java.util.Arrays.fill(AutoPlay.isUseSkill, true);
        AutoPlay.getInstance().attack();
        // mp 60 can't pay percent's 100, so oneMp (level 3) beats flat (level 2).
        assertSame(oneMp, PlayScreen.getInstance().selectedSkill);
        me.mp = 100;
        AutoPlay.getInstance().attack();
        // mp 100 pays percent's 100 exactly, and level 5 beats 3.
        assertSame(percent, PlayScreen.getInstance().selectedSkill);
        // isUseSkill is indexed by position in skills, so turning off slots 1 and 2 leaves flat.
        AutoPlay.isUseSkill[1] = false;
        AutoPlay.isUseSkill[2] = false;
        AutoPlay.getInstance().attack();
        assertSame(flat, PlayScreen.getInstance().selectedSkill);
        PlayScreen.getInstance().selectedSkill = null;
        // With useAltSkills, altSkills is searched instead; flat is its only skill.
        GameScreen.useAltSkills = true;
        AutoPlay.getInstance().attack();
        assertSame(flat, PlayScreen.getInstance().selectedSkill);
        GameScreen.useAltSkills = false;
        java.util.Arrays.fill(AutoPlay.isUseSkill, false);
    }

    @Test
    public void eachSettingsGroupIsSavedAndLoaded() throws Exception {
        AutoAttack.timeAttack = 900;
        AutoBuff.isAutoBuff = false;
        AutoBuff.isBuffAutoPlay = true;
        AutoBuff.pHpBuff = 30;
        AutoBuff.pMpBuff = 40;
        AutoPlay.isUseMobId = true;
        AutoPlay.mobId = "1;2";
        AutoPlay.typeMob = 2;
        AutoPlay.isUseSkill[4] = true;
        AutoNhat.isItemMe = true;
        AutoNhat.filterAllow = "8";
        AutoNhat.isFilterBlock = true;
        AutoNhat.filterBlock = "22";
        AutoZone.isUseTDLT = true;
        UpdateSpeed.cspeed = 5;
        Phucprotein.xspeed = 50;
        // Each data(type) call in this range saves one settings group; the loop relies on the
        // group constants being consecutive.
        for (int type = FormSettings.PHUCPROTEIN; type <= FormSettings.AUTO_ZONE; type++) {
            FormSettings.data(type);
        }
        AutoAttack.timeAttack = 0;
        AutoBuff.isBuffAutoPlay = false;
        AutoBuff.pHpBuff = AutoBuff.pMpBuff = 0;
        AutoPlay.isUseMobId = false;
        AutoPlay.mobId = "";
        AutoPlay.typeMob = 0;
        AutoPlay.isUseSkill[4] = false;
        AutoNhat.isItemMe = AutoNhat.isFilterBlock = false;
        AutoNhat.filterAllow = AutoNhat.filterBlock = "";
        AutoZone.isUseTDLT = false;
        UpdateSpeed.cspeed = 0;
        // LOAD_DATA restores every group; xspeed reads back as 100, not the 50 set before saving.
        FormSettings.data(FormSettings.LOAD_DATA);
        assertEquals(900, AutoAttack.timeAttack);
        assertTrue(AutoBuff.isBuffAutoPlay);
        assertEquals(30, AutoBuff.pHpBuff);
        assertEquals(40, AutoBuff.pMpBuff);
        assertTrue(AutoPlay.isUseMobId);
        assertEquals("1;2", AutoPlay.mobId);
        assertEquals(2, AutoPlay.typeMob);
        assertTrue(AutoPlay.isUseSkill[4]);
        assertTrue(AutoNhat.isItemMe && AutoNhat.isFilterBlock);
        assertEquals("8", AutoNhat.filterAllow);
        assertEquals("22", AutoNhat.filterBlock);
        assertTrue(AutoZone.isUseTDLT);
        assertEquals(5, UpdateSpeed.cspeed);
        assertEquals(100, Phucprotein.xspeed);

        // After a 2-byte record is written to the buff store, loading gives 20, 10 and false
        // instead of the 30, 40 and true saved earlier.
        RecordStore store = RecordStore.openRecordStore("Mod_Data_AutoBuff", true);
        store.setRecord(1, new byte[] {1, 1}, 0, 2);
        store.closeRecordStore();
        FormSettings.data(FormSettings.LOAD_DATA);
        assertEquals(20, AutoBuff.pHpBuff);
        assertEquals(10, AutoBuff.pMpBuff);
        assertFalse(AutoBuff.isBuffAutoPlay);
    }

    @Test
    public void kRefusesAFullZoneOnlyWhileZonesUpdate() throws Exception {
        // Zone 1 holds 12 of 12 players; k1 is refused with the full-zone line only while isUpdate
        // is on.
        PlayScreen.getInstance().zonePlayers = new int[] {1, 12};
        PlayScreen.getInstance().zoneMaxPlayers = new int[] {12, 12};
        AutoZone.isUpdate = true;
        TileMap.changingZone = false;
        assertTrue(AutoZone.chat("k1"));
        assertTrue(PlayScreen.infoLog.lines.contains("sampledev: Khu đang đầy!"));
        // A refused k leaves changingZone unset.
        assertFalse(TileMap.isChangeZoneBlocked());
        AutoZone.isUpdate = false;
        // With isUpdate off, k1 is sent and changingZone stays set, because no server answer
        // arrives here.
        assertTrue(AutoZone.chat("k1"));
        assertTrue(TileMap.isChangeZoneBlocked());
        // Reset by hand, since no answer will clear it.
        TileMap.changingZone = false;
    }

    @Test
    public void saveZoneSavesOnlyANewPlace() {
        TileMap.mapID = 1;
        TileMap.zoneID = 2;
        // The first call records map 1, zone 2 whatever it returns; a repeat returns false, while
        // a new zone returns true and is stored.
        AutoLogin.SaveZone.saveZone();
        assertFalse(AutoLogin.SaveZone.saveZone());
        TileMap.zoneID = 5;
        assertTrue(AutoLogin.SaveZone.saveZone());
        assertEquals(5, AutoLogin.SaveZone.zoneID);
    }
}
