/*
 * Keeps six groups of mod settings, which live in static fields of other classes, each in its own
 * single-record RecordStore, and lets the user edit each group through an LCDUI List and a Form
 * built per group. data(LOAD_DATA) reads every store into those fields and falls back to
 * hard-coded values when reading fails, while data(type) for one form type writes only that group.
 * Editing starts at switchToMe. A list selection then calls setDataForm, which builds the widgets
 * in paintForm and fills them from the fields, and showForm displays the result. On Save,
 * updateData copies the widgets back into the fields, data(typeForm) persists them and close
 * returns to GameScreen.
 */
package mod;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import main.GameMidlet;
import main.GameScreen;

/**
 * Instances hold only the UI state. The persistence helpers are static and need no instance, so
 * data(LOAD_DATA) can run before any form exists.
 */
public class FormSettings implements CommandListener{

    /**
     * SAVE_DATA shares the value 1 with PHUCPROTEIN, so data(SAVE_DATA) writes only the speed
     * group, while data(LOAD_DATA), with 0, reads all six groups.
     */
    public static final int LOAD_DATA = 0;
    public static final int SAVE_DATA = 1;
    /**
     * The form types that paintForm, setDataForm and updateData switch on; saveData() passes
     * typeForm straight to data().
     */
    public static final int PHUCPROTEIN = 1;
    public static final int AUTO_ATTACK = 2;
    public static final int AUTO_BUFF = 3;
    public static final int AUTO_PLAY = 4;
    public static final int AUTO_NHAT = 5;
    public static final int AUTO_ZONE = 6;
    private ChoiceGroup cgAutoNhat;
    private ChoiceGroup cgBuffAuto;
    private ChoiceGroup cgUpdateZone;
    private ChoiceGroup cgFilterAllow;
    private ChoiceGroup cgFilterBlock;
    private ChoiceGroup cgSkillAutoPlay;
    private ChoiceGroup cgTypeMobAutoPlay;
    private ChoiceGroup cgMobId;
    private Command save;
    private Command back;
    /**
     * Added only to the selection list, where it returns to the game screen. The form's own back
     * command has the same label but returns to the list instead.
     */
    private Command cancel = new Command("Trở về",Command.CANCEL,0);
    private TextField tfCspeed;
    private TextField tfXspeed;
    private TextField tfTimeAttack;
    private TextField tfBuffHp;
    private TextField tfBuffMp;
    private TextField tfFilterAllow;
    private TextField tfFilterBlock;
    private TextField tfMobId;
    /**
     * Form type currently shown. setDataForm sets it, and paintForm, updateData and saveData read
     * it. The widget fields above are only live for this type.
     */
    private int typeForm;
    /**
     * Rebuilt by every paintForm call and set to null by close, so each visit starts with fresh
     * widgets.
     */
    private Form form;

    /**
     * The order of the entries appended in the constructor must match the index-to-type mapping in
     * commandAction.
     */
    private List lSelectForm = new List("Cài đặt:", List.IMPLICIT);


    /**
     * A type outside 0 to 6 does nothing. Example: data(AUTO_BUFF), which is 3, rewrites only the
     * Mod_Data_AutoBuff store.
     */
    public static void data(int type){
        switch (type) {
            case LOAD_DATA:
                dataAutoAttack(LOAD_DATA);
                dataAutoBuff(LOAD_DATA);
                dataAutoPlay(LOAD_DATA);
                dataAutoNhat(LOAD_DATA);
                dataAutoZone(LOAD_DATA);
                dataPhucprotein(LOAD_DATA);
                break;
            case PHUCPROTEIN:
                dataPhucprotein(SAVE_DATA);
                break;
            case AUTO_ATTACK:
                dataAutoAttack(SAVE_DATA);
                break;
            case AUTO_BUFF:
                dataAutoBuff(SAVE_DATA);
                break;
            case AUTO_PLAY:
                dataAutoPlay(SAVE_DATA);
                break;
            case AUTO_NHAT:
                dataAutoNhat(SAVE_DATA);
                break;
            case AUTO_ZONE:
                dataAutoZone(SAVE_DATA);
                break;
        }
    }

    /**
     * Stores timeAttack as one 8-byte long in Mod_Data_AutoAttack. The other data* methods follow
     * the same open, read or write, close pattern, each with its own store and layout.
     */
    private static void dataAutoAttack(int type){
        switch (type) {
            case LOAD_DATA:{
                try {
                    RecordStore rs = RecordStore.openRecordStore("Mod_Data_AutoAttack", true);
                    // An empty store leaves timeAttack at its current value; only an exception
                    // applies the default.
                    if(rs.getNumRecords() != 0){
                        // The first record added to a new store gets ID 1, and that is the only
                        // record this code reads or writes.
                        ByteArrayInputStream b = new ByteArrayInputStream(rs.getRecord(1));
                        DataInputStream s = new DataInputStream(b);
                        AutoAttack.timeAttack = s.readLong();
                    }
                    rs.closeRecordStore();
                } catch (Exception e) {
                    // Reached when opening or reading fails, for example when the stored record is
                    // shorter than 8 bytes.
                    AutoAttack.timeAttack = 500;
                }
            }
            break;
            case SAVE_DATA:{
                try {
                    // The bytes are built in memory before the store is opened, so a failure
                    // during serialising never touches the stored record.
                    ByteArrayOutputStream b = new ByteArrayOutputStream();
                    DataOutputStream s = new DataOutputStream(b);
                    s.writeLong(AutoAttack.timeAttack);
                    s.flush();s.close();b.flush();
                    RecordStore rs = RecordStore.openRecordStore("Mod_Data_AutoAttack", true);
                    byte[] data = b.toByteArray();
                    b.close();
                    // Adds record 1 on the first save and overwrites it afterwards, so the store
                    // holds a single record.
                    if(rs.getNumRecords() == 0)rs.addRecord(data, 0, data.length);
                    else rs.setRecord(1, data, 0, data.length);
                    rs.closeRecordStore();
                } catch (Exception e) {
                    
                }
            }
            break;
        }
    }

    /**
     * Record layout: isAutoBuff and isBuffAutoPlay as one byte each, then pHpBuff and pMpBuff as
     * 4-byte ints, 10 bytes in all. Reads must follow the write order exactly.
     */
    private static void dataAutoBuff(int type){
        switch (type) {
            case LOAD_DATA:{
                try {
                    RecordStore rs = RecordStore.openRecordStore("Mod_Data_AutoBuff", true);
                    if(rs.getNumRecords() != 0){
                        ByteArrayInputStream b = new ByteArrayInputStream(rs.getRecord(1));
                        DataInputStream s = new DataInputStream(b);
                        AutoBuff.isAutoBuff = s.readBoolean();
                        AutoBuff.isBuffAutoPlay = s.readBoolean();
                        AutoBuff.pHpBuff = s.readInt();
                        AutoBuff.pMpBuff = s.readInt();
                    }
                    rs.closeRecordStore();
                } catch (Exception e) {
                    AutoBuff.isAutoBuff = false;
                    AutoBuff.isBuffAutoPlay = false;
                    // The form limits both percent fields to three characters.
                    AutoBuff.pHpBuff = 20;
                    AutoBuff.pMpBuff = 10;
                }
            }
            break;
            case SAVE_DATA:{
                try {
                    ByteArrayOutputStream b = new ByteArrayOutputStream();
                    DataOutputStream s = new DataOutputStream(b);
                    s.writeBoolean(AutoBuff.isAutoBuff);
                    s.writeBoolean(AutoBuff.isBuffAutoPlay);
                    s.writeInt(AutoBuff.pHpBuff);
                    s.writeInt(AutoBuff.pMpBuff);
                    s.flush();s.close();b.flush();
                    RecordStore rs = RecordStore.openRecordStore("Mod_Data_AutoBuff", true);
                    byte[] data = b.toByteArray();
                    b.close();
                    if(rs.getNumRecords() == 0)rs.addRecord(data, 0, data.length);
                    else rs.setRecord(1, data, 0, data.length);
                    rs.closeRecordStore();
                } catch (Exception e) {
                    
                }
            }
            break;
        }
    }

    /**
     * Layout: isAutoNhat, isItemMe, isFilterAllow, filterAllow, isFilterBlock, filterBlock. The
     * two strings are written with writeUTF, each carrying a two-byte length prefix, so the reads
     * must alternate in the same order.
     */
    private static void dataAutoNhat(int type){
        switch (type) {
            case LOAD_DATA:{
                try {
                    RecordStore rs = RecordStore.openRecordStore("Mod_Data_AutoNhat", true);
                    if(rs.getNumRecords() != 0){
                        ByteArrayInputStream b = new ByteArrayInputStream(rs.getRecord(1));
                        DataInputStream s = new DataInputStream(b);
                        AutoNhat.isAutoNhat = s.readBoolean();
                        AutoNhat.isItemMe = s.readBoolean();
                        AutoNhat.isFilterAllow = s.readBoolean();
                        AutoNhat.filterAllow = s.readUTF();
                        AutoNhat.isFilterBlock = s.readBoolean();
                        AutoNhat.filterBlock = s.readUTF();
                    }
                    rs.closeRecordStore();
                } catch (Exception e) {
                    AutoNhat.isAutoNhat = false;
                    AutoNhat.isItemMe = false;
                    AutoNhat.isFilterAllow = false;
                    AutoNhat.filterAllow = "";
                    AutoNhat.isFilterBlock = false;
                    AutoNhat.filterBlock = "";
                }
            }
            break;
            case SAVE_DATA:{
                try {
                    ByteArrayOutputStream b = new ByteArrayOutputStream();
                    DataOutputStream s = new DataOutputStream(b);
                    s.writeBoolean(AutoNhat.isAutoNhat);
                    s.writeBoolean(AutoNhat.isItemMe);
                    s.writeBoolean(AutoNhat.isFilterAllow);
                    s.writeUTF(AutoNhat.filterAllow);
                    s.writeBoolean(AutoNhat.isFilterBlock);
                    s.writeUTF(AutoNhat.filterBlock);
                    s.flush();s.close();b.flush();
                    RecordStore rs = RecordStore.openRecordStore("Mod_Data_AutoNhat", true);
                    byte[] data = b.toByteArray();
                    b.close();
                    if(rs.getNumRecords() == 0)rs.addRecord(data, 0, data.length);
                    else rs.setRecord(1, data, 0, data.length);
                    rs.closeRecordStore();
                } catch (Exception e) {
                    
                }
            }
            break;
        }
    }

    /**
     * Layout: isUseMobId, mobId as UTF, typeMob as an int, then one boolean per isUseSkill entry.
     */
    private static void dataAutoPlay(int type){
        switch (type) {
            case LOAD_DATA:{
                try {
                    RecordStore rs = RecordStore.openRecordStore("Mod_Data_AutoPlay", true);
                    if(rs.getNumRecords() != 0){
                        ByteArrayInputStream b = new ByteArrayInputStream(rs.getRecord(1));
                        DataInputStream s = new DataInputStream(b);
                        AutoPlay.isUseMobId = s.readBoolean();
                        AutoPlay.mobId = s.readUTF();
                        AutoPlay.typeMob = s.readInt();
                        // The loop count comes from the current array length. If the array is
                        // longer than what was saved, readBoolean hits the end of the stream and
                        // the catch resets every AutoPlay field.
                        for (int i = 0; i < AutoPlay.isUseSkill.length; i++) {
                            AutoPlay.isUseSkill[i] = s.readBoolean();
                        }
                    }
                    rs.closeRecordStore();
                } catch (Exception e) {
                    AutoPlay.isUseMobId = false;
                    AutoPlay.mobId = "";
                    AutoPlay.typeMob = 0;
                    for (int i = 0; i < AutoPlay.isUseSkill.length; i++) {
                        AutoPlay.isUseSkill[i] = false;
                    }
                }
            }
            break;
            case SAVE_DATA:{
                try {
                    ByteArrayOutputStream b = new ByteArrayOutputStream();
                    DataOutputStream s = new DataOutputStream(b);
                    s.writeBoolean(AutoPlay.isUseMobId);
                    s.writeUTF(AutoPlay.mobId);
                    s.writeInt(AutoPlay.typeMob);
                    // Writes exactly isUseSkill.length booleans, matching the read loop in the
                    // load branch.
                    for (int i = 0; i < AutoPlay.isUseSkill.length; i++) {
                        s.writeBoolean(AutoPlay.isUseSkill[i]);
                    }
                    s.flush();s.close();b.flush();
                    RecordStore rs = RecordStore.openRecordStore("Mod_Data_AutoPlay", true);
                    byte[] data = b.toByteArray();
                    b.close();
                    if(rs.getNumRecords() == 0)rs.addRecord(data, 0, data.length);
                    else rs.setRecord(1, data, 0, data.length);
                    rs.closeRecordStore();
                } catch (Exception e) {
                    
                }
            }
            break;
        }
    }

    /**
     * Stores isUpdate and isUseTDLT as two one-byte booleans.
     */
    private static void dataAutoZone(int type){
        switch (type) {
            case LOAD_DATA:{
                try {
                    RecordStore rs = RecordStore.openRecordStore("Mod_Data_AutoZone", true);
                    if(rs.getNumRecords() != 0){
                        ByteArrayInputStream b = new ByteArrayInputStream(rs.getRecord(1));
                        DataInputStream s = new DataInputStream(b);
                        AutoZone.isUpdate = s.readBoolean();
                        AutoZone.isUseTDLT = s.readBoolean();
                    }
                    rs.closeRecordStore();
                } catch (Exception e) {
                    AutoZone.isUpdate = false;
                }
            }
            break;
            case SAVE_DATA:{
                try {
                    ByteArrayOutputStream b = new ByteArrayOutputStream();
                    DataOutputStream s = new DataOutputStream(b);
                    s.writeBoolean(AutoZone.isUpdate);
                    s.writeBoolean(AutoZone.isUseTDLT);
                    s.flush();s.close();b.flush();
                    RecordStore rs = RecordStore.openRecordStore("Mod_Data_AutoZone", true);
                    byte[] data = b.toByteArray();
                    b.close();
                    if(rs.getNumRecords() == 0)rs.addRecord(data, 0, data.length);
                    else rs.setRecord(1, data, 0, data.length);
                    rs.closeRecordStore();
                } catch (Exception e) {
                    
                }
            }
            break;
        }
    }

    /**
     * Persists UpdateSpeed.cspeed and Phucprotein.xspeed as two 4-byte ints in Mod_Data_Speed.
     */
    private static void dataPhucprotein(int type){
        switch (type) {
            case LOAD_DATA:{
                try {
                    RecordStore rs = RecordStore.openRecordStore("Mod_Data_Speed", true);
                    if(rs.getNumRecords() != 0){
                        ByteArrayInputStream b = new ByteArrayInputStream(rs.getRecord(1));
                        DataInputStream s = new DataInputStream(b);
                        UpdateSpeed.cspeed = s.readInt();
                        Phucprotein.xspeed = s.readInt();
                        // On load, xspeed is raised to at least 100. For example, a saved 50
                        // becomes 100, while 100 or more loads unchanged. Saving does not clamp,
                        // so the running session keeps a lower value.
                        if(Phucprotein.xspeed<100) Phucprotein.xspeed = 100;
                    }
                    rs.closeRecordStore();
                } catch (Exception e) {
                    UpdateSpeed.cspeed = 8;
                    Phucprotein.xspeed = 100;
                }
            }
            break;
            case SAVE_DATA:{
                try {
                    ByteArrayOutputStream b = new ByteArrayOutputStream();
                    DataOutputStream s = new DataOutputStream(b);
                    s.writeInt(UpdateSpeed.cspeed);
                    s.writeInt(Phucprotein.xspeed);
                    s.flush();s.close();b.flush();
                    RecordStore rs = RecordStore.openRecordStore("Mod_Data_Speed", true);
                    byte[] data = b.toByteArray();
                    b.close();
                    if(rs.getNumRecords() == 0)rs.addRecord(data, 0, data.length);
                    else rs.setRecord(1, data, 0, data.length);
                    rs.closeRecordStore();
                } catch (Exception e) {
                    
                }
            }
            break;
        }
    }

    /**
     * Builds the list once. Through commandAction its six entries open form types 2 to 6 and then
     * 1.
     */
    public FormSettings() {
        lSelectForm.append("Tự động tấn công", null);
        lSelectForm.append("Tự động ăn đậu", null);
        lSelectForm.append("Tự động đánh quái", null);
        lSelectForm.append("Tự động nhặt", null);
        lSelectForm.append("Tự động cập nhập khu", null);
        lSelectForm.append("Khác", null);
        lSelectForm.addCommand(cancel);
        lSelectForm.setCommandListener(this);
    }

    /**
     * Hands the display back to the game screen. typeForm and the widget fields keep their last
     * values.
     */
    private void close(){
        Display.getDisplay(GameMidlet.instance).setCurrent(GameScreen.getInstance());
        form = null;
    }

    /**
     * Serves both screens: cancel and SELECT_COMMAND come from the list, while save and back come
     * from the current form.
     */
    public void commandAction(Command cmd, Displayable disp) {
        if(cmd == save){
            // Copies the widgets into the static fields and persists only that group, then returns
            // to the game screen. An empty or too large number keeps the form open instead.
            try {
                saveData();
                close();
            } catch (NumberFormatException e) {
                
            }
        }else if(cmd == back){
            // Leaves form as built; the next selection replaces it with a fresh one.
            Display.getDisplay(GameMidlet.instance).setCurrent(lSelectForm);
        }else if(cmd == List.SELECT_COMMAND){
            // The last list entry opens form type 1; the others map to types 2 and up
            if(lSelectForm.getSelectedIndex() == lSelectForm.size() - 1) setDataForm(PHUCPROTEIN);
            else setDataForm(lSelectForm.getSelectedIndex() + 2);
            // Runs after setDataForm so the display gets the newly built form. Example: selecting
            // index 3 gives type 3 + 2 = 5, AUTO_NHAT.
            showForm();
        }else if(cmd == cancel){
            close();
        }
    }

    /**
     * Creates a new Form titled with the selected list entry, holding only the widgets of
     * typeForm. Widget fields for other types keep the instances from earlier visits.
     */
    private void paintForm() {
        String titleForm = lSelectForm.getString(lSelectForm.getSelectedIndex());
        form = new Form(titleForm);

        // save and back are recreated for each form, and commandAction compares commands by
        // identity, so only the commands of the latest form are recognised.
        save = new Command("Lưu", Command.OK, 0);
        back = new Command("Trở về", Command.CANCEL, 1);
        switch (typeForm) {
            case PHUCPROTEIN:{
                // NUMERIC fields accept at most the given number of characters: two for cspeed and
                // ten for xspeed. Ten digits can exceed the int range and then fail in parseInt.
                tfCspeed = new TextField("Tốc độ chạy: ", "", 2, TextField.NUMERIC);
                tfXspeed = new TextField("Tốc độ game(%): ", "", 10, TextField.NUMERIC);
                form.append(tfCspeed);
                form.append(tfXspeed);
                form.append("* Tốc độ game bé hơn 100% sẽ không lưu khi khởi động lại game");
            }break;
            case AUTO_ATTACK:{
                tfTimeAttack = new TextField("Quãng nghỉ: ", "", 10, TextField.NUMERIC);
                form.append(tfTimeAttack);
            }break;
            case AUTO_BUFF:{
                String[] arr = {"Tự động ăn đậu","Chỉ ăn đậu khi tự động đánh quái"};
                cgBuffAuto = new ChoiceGroup("", ChoiceGroup.MULTIPLE, arr, null);
                tfBuffHp = new TextField("HP dưới(%): ", "", 3, TextField.NUMERIC);
                tfBuffMp = new TextField("MP dưới(%): ", "", 3, TextField.NUMERIC);
                form.append(cgBuffAuto);
                form.append(tfBuffHp);
                form.append(tfBuffMp);
            }break;
            case AUTO_PLAY:{
                String[] arr = {"Đánh quái có id dưới đây"};
                cgMobId = new ChoiceGroup("", ChoiceGroup.MULTIPLE, arr, null);
                // A 10000-character ANY field, so mobId is stored as free text; this code neither
                // splits nor checks the ';'-separated list.
                tfMobId = new TextField("Id quái: ", "", 10000, TextField.ANY);
                String[] arr2 = {"Tất cả","Quái thường","Siêu quái"};
                // EXCLUSIVE, so one of the three entries is selected at a time, and its index, 0
                // to 2, becomes typeMob.
                cgTypeMobAutoPlay = new ChoiceGroup("Loại quái",ChoiceGroup.EXCLUSIVE,arr2,null);
                String[] arr3 = {"Skill 1","Skill 2","Skill 3","Skill 4","Skill 5"};
                cgSkillAutoPlay = new ChoiceGroup("Sử dụng skill", ChoiceGroup.MULTIPLE, arr3, null);
                form.append(cgMobId);
                form.append(tfMobId);
                form.append("* Các id quái cách nhau bằng các kí tự ';'.\nVd: 1;2;4");
                form.append(cgTypeMobAutoPlay);
                form.append(cgSkillAutoPlay);
            }break;
            case AUTO_NHAT:{
                String[] arr = {"Tự động nhặt","Chỉ nhặt item của bản thân"};
                cgAutoNhat = new ChoiceGroup(null, ChoiceGroup.MULTIPLE, arr, null);
                String[] arr0 = {"Chỉ nhặt các item dưới đây"};
                cgFilterAllow = new ChoiceGroup(null, ChoiceGroup.MULTIPLE, arr0, null);
                tfFilterAllow = new TextField("Id item: ", "", 10000, TextField.ANY);
                String[] arr1 = {"Không nhặt các item dưới đây"};
                cgFilterBlock = new ChoiceGroup(null, ChoiceGroup.MULTIPLE, arr1, null);
                tfFilterBlock = new TextField("Id item: ", "", 10000, TextField.ANY);
                form.append(cgAutoNhat);
                form.append(cgFilterAllow);
                form.append(tfFilterAllow);
                form.append(cgFilterBlock);
                form.append(tfFilterBlock);
                form.append("* Các id item cách nhau bằng các kí tự ';'.\nVd: 78;8;22");
            }break;
            case AUTO_ZONE:{
                String[] arr = {"Tự động cập nhập khu","Sử dụng TDLT khi chuyển khu"};
                cgUpdateZone = new ChoiceGroup(null, ChoiceGroup.MULTIPLE, arr, null);
                form.append(cgUpdateZone);
            }break;
        }

        form.addCommand(save);
        form.addCommand(back);
        form.setCommandListener(this);
    }

    /**
     * updateData must run first, because data() writes the static fields, not the widgets. A
     * NumberFormatException from it skips the write and reaches commandAction.
     */
    private void saveData(){
        updateData();
        data(typeForm);
    }

    /**
     * paintForm must run before the widgets are filled, because it creates them for the new type.
     */
    public void setDataForm(int type) {
        typeForm = type;
        paintForm();
        switch (type) {
            case PHUCPROTEIN:
                tfCspeed.setString(String.valueOf(UpdateSpeed.cspeed));
                tfXspeed.setString(String.valueOf(Phucprotein.xspeed));
                break;
            case AUTO_ATTACK:
                tfTimeAttack.setString(String.valueOf(AutoAttack.timeAttack));
                break;
            case AUTO_BUFF:
                cgBuffAuto.setSelectedIndex(0, AutoBuff.isAutoBuff);
                cgBuffAuto.setSelectedIndex(1, AutoBuff.isBuffAutoPlay);
                tfBuffHp.setString(String.valueOf(AutoBuff.pHpBuff));
                tfBuffMp.setString(String.valueOf(AutoBuff.pMpBuff));
                break;
            case AUTO_PLAY:
                cgMobId.setSelectedIndex(0, AutoPlay.isUseMobId);
                tfMobId.setString(AutoPlay.mobId);
                // typeMob must be 0 to 2, the indexes of the three entries. Selecting an entry in
                // an EXCLUSIVE group clears the others.
                cgTypeMobAutoPlay.setSelectedIndex(AutoPlay.typeMob, true);
                // Assumes isUseSkill has no more entries than the five skill choices.
                for (int i = 0; i < AutoPlay.isUseSkill.length; i++) {
                    cgSkillAutoPlay.setSelectedIndex(i, AutoPlay.isUseSkill[i]);
                }
                break;
            case AUTO_NHAT:
                cgAutoNhat.setSelectedIndex(0, AutoNhat.isAutoNhat);
                cgAutoNhat.setSelectedIndex(1, AutoNhat.isItemMe);
                cgFilterAllow.setSelectedIndex(0, AutoNhat.isFilterAllow);
                tfFilterAllow.setString(AutoNhat.filterAllow);
                cgFilterBlock.setSelectedIndex(0, AutoNhat.isFilterBlock);
                tfFilterBlock.setString(AutoNhat.filterBlock);
                break;
            case AUTO_ZONE:
                cgUpdateZone.setSelectedIndex(0, AutoZone.isUpdate);
                cgUpdateZone.setSelectedIndex(1, AutoZone.isUseTDLT);
                break;
        }
    }

    /**
     * Shows the form most recently built by paintForm.
     */
    private void showForm() {
        Display.getDisplay(GameMidlet.instance).setCurrent(form);
    }

    /**
     * Entry point for editing: shows the selection list, from which commandAction builds and shows
     * a form.
     */
    public void switchToMe() {
        Display.getDisplay(GameMidlet.instance).setCurrent(lSelectForm);
    }

    /**
     * Copies widget state into the static fields for the current form type. An empty or
     * non-numeric field makes parseInt throw here, before data() runs and before any field of
     * that group changes, so nothing for that group is changed or persisted.
     */
    private void updateData() {
        switch (typeForm) {
            case PHUCPROTEIN:
                // Both numbers are parsed before either field is assigned, so a bad entry in
                // either box leaves both speeds unchanged. For example, cspeed "5" with an empty
                // xspeed throws on the second parse, and nothing is set.
                int cspeed = Integer.parseInt(tfCspeed.getString());
                Phucprotein.xspeed = Integer.parseInt(tfXspeed.getString());
                UpdateSpeed.cspeed = cspeed;
                break;
            case AUTO_ATTACK:
                AutoAttack.timeAttack = Long.parseLong(tfTimeAttack.getString());
                break;
            case AUTO_BUFF:
                // pHpBuff is parsed first and assigned last, so both parses finish before any
                // AutoBuff field changes.
                int pHpBuff = Integer.parseInt(tfBuffHp.getString());
                AutoBuff.pMpBuff = Integer.parseInt(tfBuffMp.getString());
                // The assignment inside the condition sets isAutoBuff and tests it at once. A new
                // AutoBuff is started only when the flag goes from off to on, so saving again
                // while it is on starts no second instance. When the flag is already on, the
                // checkbox value is simply copied, which can switch it off.
                if(!AutoBuff.isAutoBuff){
                    if(AutoBuff.isAutoBuff = cgBuffAuto.isSelected(0)){
                        new AutoBuff().start();
                    }
                }else AutoBuff.isAutoBuff = cgBuffAuto.isSelected(0);
                AutoBuff.isBuffAutoPlay = cgBuffAuto.isSelected(1);
                AutoBuff.pHpBuff = pHpBuff;
                break;
            case AUTO_PLAY:
                // If the mob-id checkbox changes while isAuto is set, isAuto is cleared and a
                // notice is posted before the new values apply.
                if(AutoPlay.isUseMobId != cgMobId.isSelected(0) && AutoPlay.isAuto){
                    AutoPlay.isAuto = false;
                    Phucprotein.addInfo("Đã tắt tự động đánh quái để tránh lỗi");
                }
                AutoPlay.isUseMobId = cgMobId.isSelected(0);
                AutoPlay.mobId = tfMobId.getString();
                AutoPlay.typeMob = cgTypeMobAutoPlay.getSelectedIndex();
                for (int i = 0; i < AutoPlay.isUseSkill.length; i++) {
                    AutoPlay.isUseSkill[i] = cgSkillAutoPlay.isSelected(i);
                }
                break;
            case AUTO_NHAT:
                if(!AutoNhat.isAutoNhat){
                    // Same start rule as the buff group: a new AutoNhat is started only when
                    // isAutoNhat goes from false to true.
                    if(AutoNhat.isAutoNhat = cgAutoNhat.isSelected(0)){
                        new AutoNhat().start();
                    }
                }else AutoNhat.isAutoNhat = cgAutoNhat.isSelected(0);
                AutoNhat.isItemMe = cgAutoNhat.isSelected(1);
                AutoNhat.isFilterAllow = cgFilterAllow.isSelected(0);
                AutoNhat.filterAllow = tfFilterAllow.getString();
                AutoNhat.isFilterBlock = cgFilterBlock.isSelected(0);
                AutoNhat.filterBlock = tfFilterBlock.getString();
                break;
            case AUTO_ZONE:
                // Same start rule. The started AutoZone instance is also kept in
                // AutoZone.updateZone.
                if(!AutoZone.isUpdate){
                    if(AutoZone.isUpdate = cgUpdateZone.isSelected(0)){
                        AutoZone.updateZone = new AutoZone();
                        AutoZone.updateZone.start();
                    }
                }else AutoZone.isUpdate = cgUpdateZone.isSelected(0);
                // isUseTDLT is copied whether or not the update flag changed.
                AutoZone.isUseTDLT = cgUpdateZone.isSelected(1);
                break;
        }
    }
}
