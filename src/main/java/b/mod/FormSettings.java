package b.mod;

import app.main.GameMidlet;
import app.main.GameContext;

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

/**
 * Settings screen: a list of categories, each opening a form that edits static fields of the
 * auto-feature classes and saves them to RMS.
 */
public class FormSettings implements CommandListener {

   
    public static final int LOAD_DATA = 0;
    public static final int SAVE_DATA = 1;
    /**
     * PHUCPROTEIN has the same value as SAVE_DATA. data() treats its argument as a form type, so
     * data(1) saves this group. The dataXxx methods read 1 as SAVE_DATA.
     */
    public static final int PHUCPROTEIN = 1; 
    public static final int AUTO_ATTACK = 2; 
    public static final int AUTO_BUFF = 3; 
    public static final int AUTO_PLAY = 4; 
    public static final int AUTO_NHAT = 5; 
    public static final int AUTO_ZONE = 6;
    
    private Command cancel = new Command("Trở về", Command.CANCEL, 0);
    private Command save;
    private Command back;
    private Form form;
    private List lSelectForm = new List("Cài đặt:", List.IMPLICIT);
    private int typeForm;
    
    private ChoiceGroup cgFilterAllow;
    private ChoiceGroup cgBuffAuto;
    private ChoiceGroup cgSkillAutoPlay;
    private ChoiceGroup cgMobId;
    private ChoiceGroup cgTypeMobAutoPlay;
    private ChoiceGroup cgAutoNhat;
    private ChoiceGroup cgFilterBlock;
    private ChoiceGroup cgUpdateZone;
    
    private TextField tfCspeed;
    private TextField tfXspeed;
    private TextField tfFilterAllow;
    private TextField tfMobId;
    private TextField tfBuffHp;
    private TextField tfBuffMp;
    private TextField tfFilterBlock;
    private TextField tfTimeAttack;
    

    /**
     * A value of 0 loads every group. Any form type saves only that group. Types outside 0..6 do
     * nothing.
     */
    public static void data(int type) {
        switch (type) {
                case LOAD_DATA :
                    dataAutoAttack(LOAD_DATA);
                    dataAutoBuff(LOAD_DATA);
                    dataAutoPlay(LOAD_DATA);
                    dataAutoNhat(LOAD_DATA);
                    dataAutoZone(LOAD_DATA);
                    // Loaded last, so speed settings are applied after all auto-feature flags.
                    dataPhucprotein(LOAD_DATA);
                break;
                case PHUCPROTEIN :
                    dataPhucprotein(SAVE_DATA);
                break;
                case AUTO_ATTACK :
                    dataAutoAttack(SAVE_DATA);
                break;
                case AUTO_BUFF :
                    dataAutoBuff(SAVE_DATA);
                break;
                case AUTO_PLAY :
                    dataAutoPlay(SAVE_DATA);
                break;
                case AUTO_NHAT :
                    dataAutoNhat(SAVE_DATA);
                break;
                case AUTO_ZONE :
                    dataAutoZone(SAVE_DATA);
                break;
        }
        
    }
    
    private static void dataAutoAttack(int type) {
       switch(type) {
                case LOAD_DATA: {
                    try {
                        // Each group has its own record store holding a single record, id 1. The
                        // fields are read in the exact order the save branch writes them.
                        RecordStore rms = RecordStore.openRecordStore("PhPro_Data_AutoAttack", true);
                        // An empty store, as on first run, leaves the current static values
                        // untouched.
                        if (rms.getNumRecords() != 0) {
                            ByteArrayInputStream bis = new ByteArrayInputStream(rms.getRecord(1));
                            DataInputStream dis = new DataInputStream(bis);
                            AutoAttack.timeAttack = dis.readLong();
                        }
                        rms.closeRecordStore();
                    } catch (Exception e) {
                        // Any failure, including a record too short for the reads, falls back to a
                        // 500 ms gap.
                        AutoAttack.timeAttack = 500L;
                    }
                    break;
                }
                case SAVE_DATA :
                    try {
                        // Record layout: one 8-byte long.
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        DataOutputStream dos = new DataOutputStream(bos);

                        dos.writeLong(AutoAttack.timeAttack);

                        // Flushing and closing dos before toByteArray() ensures every written byte
                        // is in bos.
                        dos.flush();
                        dos.close();
                        bos.flush();

                        RecordStore rms = RecordStore.openRecordStore("PhPro_Data_AutoAttack", true);
                        byte[] data = bos.toByteArray();
                        bos.close();
                        // The first save into an empty store adds the record, which gets id 1.
                        // Later saves overwrite id 1 in place, so the store never grows past one
                        // record.
                        if (rms.getNumRecords() == 0) {
                            rms.addRecord(data, 0, data.length);
                        } else {
                            rms.setRecord(1, data, 0, data.length);
                        }
                        rms.closeRecordStore();

                    } catch (Exception e) {
                    }
                break;
        }
    }
   
    private static void dataAutoBuff(int type) {
       switch(type) {
                case LOAD_DATA: {
                    try {
                        RecordStore rms = RecordStore.openRecordStore("PhPro_Data_AutoBuff", true);
                        if (rms.getNumRecords() != 0) {
                            ByteArrayInputStream bis = new ByteArrayInputStream(rms.getRecord(1));
                            DataInputStream dis = new DataInputStream(bis);
                            AutoBuff.isAutoBuff = dis.readBoolean();
                            AutoBuff.isBuffAutoPlay = dis.readBoolean();
                            AutoBuff.pHpBuff = dis.readInt();
                            AutoBuff.pMpBuff = dis.readInt();
                        }
                        rms.closeRecordStore();
                    } catch (Exception e) {
                        AutoBuff.isAutoBuff = false;
                        AutoBuff.isBuffAutoPlay = false;
                        AutoBuff.pHpBuff = 20;
                        AutoBuff.pMpBuff = 10;
                    }
                    break;
                }
                case SAVE_DATA :
                    try {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        DataOutputStream dos = new DataOutputStream(bos);

                        // Record layout: two booleans, then two 4-byte ints (10 bytes). Reordering
                        // these breaks existing records. The load then hits a bad read and resets
                        // to defaults.
                        dos.writeBoolean(AutoBuff.isAutoBuff);
                        dos.writeBoolean(AutoBuff.isBuffAutoPlay);
                        dos.writeInt(AutoBuff.pHpBuff);
                        dos.writeInt(AutoBuff.pMpBuff);

                        dos.flush();
                        dos.close();
                        bos.flush();

                        RecordStore rms = RecordStore.openRecordStore("PhPro_Data_AutoBuff", true);
                        byte[] data = bos.toByteArray();
                        bos.close();
                        if (rms.getNumRecords() == 0) {
                            rms.addRecord(data, 0, data.length);
                        } else {
                            rms.setRecord(1, data, 0, data.length);
                        }
                        rms.closeRecordStore();

                    } catch (Exception e) {
                    }
                break;
        }
    }
    
    private static void dataAutoNhat(int type) {
        switch(type) {
                case LOAD_DATA: {
                    try {
                        RecordStore rms = RecordStore.openRecordStore("PhPro_Data_AutoNhat", true);
                        if (rms.getNumRecords() != 0) {
                            ByteArrayInputStream bis = new ByteArrayInputStream(rms.getRecord(1));
                            DataInputStream dis = new DataInputStream(bis);
                            // Layout: three booleans, a UTF string, a boolean, then a UTF string.
                            // Each string carries a 2-byte length prefix and is limited to 65535
                            // encoded bytes.
                            AutoNhat.isAutoNhat = dis.readBoolean();
                            AutoNhat.isItemMe = dis.readBoolean();
                            AutoNhat.isFilterAllow = dis.readBoolean();
                            AutoNhat.filterAllow = dis.readUTF();
                            AutoNhat.isFilterBlock = dis.readBoolean();
                            AutoNhat.filterBlock = dis.readUTF();
                        }
                        rms.closeRecordStore();
                    } catch (Exception e) {
                        AutoNhat.isAutoNhat = false;
                        AutoNhat.isItemMe = false;
                        AutoNhat.isFilterAllow = false;
                        AutoNhat.filterAllow = "";
                        AutoNhat.isFilterBlock = false;
                        AutoNhat.filterBlock = "";
                    }
                    break;
                }
                case SAVE_DATA :
                    try {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        DataOutputStream dos = new DataOutputStream(bos);

                        dos.writeBoolean(AutoNhat.isAutoNhat);
                        dos.writeBoolean(AutoNhat.isItemMe);
                        dos.writeBoolean(AutoNhat.isFilterAllow);
                        dos.writeUTF(AutoNhat.filterAllow);
                        dos.writeBoolean(AutoNhat.isFilterBlock);
                        dos.writeUTF(AutoNhat.filterBlock);

                        dos.flush();
                        dos.close();
                        bos.flush();

                        RecordStore rms = RecordStore.openRecordStore("PhPro_Data_AutoNhat", true);
                        byte[] data = bos.toByteArray();
                        bos.close();
                        if (rms.getNumRecords() == 0) {
                            rms.addRecord(data, 0, data.length);
                        } else {
                            rms.setRecord(1, data, 0, data.length);
                        }
                        rms.closeRecordStore();

                    } catch (Exception e) {
                    }
                break;
        }
    }
    
    private static void dataAutoPlay(int type) {
        switch(type) {
                case LOAD_DATA: {
                    try {
                        RecordStore rms = RecordStore.openRecordStore("PhPro_Data_AutoPlay", true);
                        if (rms.getNumRecords() != 0) {
                            ByteArrayInputStream bis = new ByteArrayInputStream(rms.getRecord(1));
                            DataInputStream dis = new DataInputStream(bis);
                            // The skill flags are stored as one boolean per entry of isUseSkill.
                            // If the array length changes, older records either run short, so
                            // every field resets to defaults, or leave extra bytes unread.
                            AutoPlay.isUseMobId = dis.readBoolean();
                            AutoPlay.mobId = dis.readUTF();
                            // typeMob is later used as an index into the three-entry "Loại quái"
                            // group, so it must be 0..2.
                            AutoPlay.typeMob = dis.readInt();
                            for (int i = 0; i < AutoPlay.isUseSkill.length; i++) {
                                AutoPlay.isUseSkill[i] = dis.readBoolean();
                            }
                        }
                        rms.closeRecordStore();
                    } catch (Exception e) {
                        AutoPlay.isUseMobId = false;
                        AutoPlay.mobId = "";
                        AutoPlay.typeMob = 0;
                        for (int i = 0; i < AutoPlay.isUseSkill.length; i++) {
                                AutoPlay.isUseSkill[i] = false;
                        }
                    }
                    break;
                }
                case SAVE_DATA :
                    try {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        DataOutputStream dos = new DataOutputStream(bos);

                        dos.writeBoolean(AutoPlay.isUseMobId);
                        dos.writeUTF(AutoPlay.mobId);
                        dos.writeInt(AutoPlay.typeMob);
                        for (int i = 0; i < AutoPlay.isUseSkill.length; i++) {
                            dos.writeBoolean(AutoPlay.isUseSkill[i]);
                        }     

                        dos.flush();
                        dos.close();
                        bos.flush();

                        RecordStore rms = RecordStore.openRecordStore("PhPro_Data_AutoPlay", true);
                        byte[] data = bos.toByteArray();
                        bos.close();
                        if (rms.getNumRecords() == 0) {
                            rms.addRecord(data, 0, data.length);
                        } else {
                            rms.setRecord(1, data, 0, data.length);
                        }
                        rms.closeRecordStore();

                    } catch (Exception e) {
                    }
                break;
        }
    }
    
    private static void dataAutoZone(int type) {
        switch(type) {
                case LOAD_DATA: {
                    try {
                        RecordStore rms = RecordStore.openRecordStore("PhPro_Data_AutoZone", true);
                        if (rms.getNumRecords() != 0) {
                            ByteArrayInputStream bis = new ByteArrayInputStream(rms.getRecord(1));
                            DataInputStream dis = new DataInputStream(bis);
                            AutoZone.isUpdate = dis.readBoolean();
                            AutoZone.isUseTDLT = dis.readBoolean();
                        }
                        rms.closeRecordStore();
                    } catch (Exception e) {
                        AutoZone.isUpdate = false;
                    }
                    break;
                }
                case SAVE_DATA :
                    try {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        DataOutputStream dos = new DataOutputStream(bos);

                        dos.writeBoolean(AutoZone.isUpdate);
                        dos.writeBoolean(AutoZone.isUseTDLT);

                        dos.flush();
                        dos.close();
                        bos.flush();

                        RecordStore rms = RecordStore.openRecordStore("PhPro_Data_AutoZone", true);
                        byte[] data = bos.toByteArray();
                        bos.close();
                        if (rms.getNumRecords() == 0) {
                            rms.addRecord(data, 0, data.length);
                        } else {
                            rms.setRecord(1, data, 0, data.length);
                        }
                        rms.closeRecordStore();

                    } catch (Exception e) {
                    }
                break;
        }
    }
    
    private static void dataPhucprotein(int type) {
        switch(type) {
                case LOAD_DATA: {
                    try {
                        RecordStore rms = RecordStore.openRecordStore("PhPro_Data_Phucprotein", true);
                        if (rms.getNumRecords() != 0) {
                            ByteArrayInputStream bis = new ByteArrayInputStream(rms.getRecord(1));
                            DataInputStream dis = new DataInputStream(bis);
                            UpdateSpeed.cspeed = dis.readInt();
                            // The game speed is clamped to at least 100 on load. A lower value can
                            // be saved and used in the current session, but the next start raises
                            // it to 100. The form's footnote tells the user this.
                            Phucprotein.xspeed = dis.readInt();
                            if (Phucprotein.xspeed < 100) {
                                Phucprotein.xspeed = 100;
                            }
                        }
                        rms.closeRecordStore();
                    } catch (Exception e) {
                        UpdateSpeed.cspeed = 8;
                        Phucprotein.xspeed = 100;
                    }
                    break;
                }
                case SAVE_DATA :
                    try {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        DataOutputStream dos = new DataOutputStream(bos);

                        dos.writeInt(UpdateSpeed.cspeed);
                        dos.writeInt(Phucprotein.xspeed);

                        dos.flush();
                        dos.close();
                        bos.flush();

                        RecordStore rms = RecordStore.openRecordStore("PhPro_Data_Phucprotein", true);
                        byte[] data = bos.toByteArray();
                        bos.close();
                        if (rms.getNumRecords() == 0) {
                            rms.addRecord(data, 0, data.length);
                        } else {
                            rms.setRecord(1, data, 0, data.length);
                        }
                        rms.closeRecordStore();

                    } catch (Exception e) {
                    }
                break;
        }
    }
    
    /**
     * The list order must stay in step with the form constants. commandAction maps index i to type
     * i + 2, and the last entry maps to PHUCPROTEIN.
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

    private void close() {
        Display.getDisplay(GameMidlet.instance).setCurrent(GameContext.getInstance());
        // Dropping the form lets the next selection build fresh items. The save and back commands
        // are also recreated in paintForm.
        form = null;
    }

    public void commandAction(Command cmd, Displayable displayable) {
        // save and back are identity-compared and replaced on every paintForm. Only the commands
        // of the form built last will match.
        if (cmd == save) {
            // If updateData throws, for example on an empty or non-numeric number field, nothing
            // is changed or saved and the form stays on screen.
            try {
                saveData();
                close();
            } catch (NumberFormatException e) {
            }
        } else if (cmd == back) {
            Display.getDisplay(GameMidlet.instance).setCurrent(lSelectForm);
        } else if (cmd == List.SELECT_COMMAND) {
            // The last entry ("Khác") opens the general settings; the others map to AUTO_ATTACK..AUTO_ZONE
            if(lSelectForm.getSelectedIndex() == lSelectForm.size() - 1) {
                setDataForm(PHUCPROTEIN);
            } else
                setDataForm(lSelectForm.getSelectedIndex() + 2);
            showForm();
        } else if (cmd == cancel) {
            close();
        }
    }
    
    private void paintForm() {
        // The form title is the text of the selected list entry.
        String title = lSelectForm.getString(lSelectForm.getSelectedIndex());
        form = new Form(title);
        save = new Command("Lưu", Command.OK, 0);
        back = new Command("Trở về", Command.CANCEL, 1);
        switch (typeForm) {
            case AUTO_ATTACK: 
                // NUMERIC fields accept a leading minus sign, so negative values can reach the
                // parse in updateData.
                tfTimeAttack = new TextField("Quãng nghỉ: ", "", 10, TextField.NUMERIC);
                form.append(tfTimeAttack);
            break;
            case AUTO_BUFF:
                cgBuffAuto = new ChoiceGroup("", ChoiceGroup.MULTIPLE, new String[] {"Tự động ăn đậu", "Chỉ ăn đậu khi tự động đánh quái"}, null);
                // A 3-character limit allows up to 999 or down to -99. Nothing restricts the value
                // to 0..100.
                tfBuffHp = new TextField("HP dưới(%): ", "", 3, TextField.NUMERIC);
                tfBuffMp = new TextField("MP dưới(%): ", "", 3, TextField.NUMERIC);
                form.append(cgBuffAuto);
                form.append(tfBuffHp);
                form.append(tfBuffMp);
            break;
            case AUTO_PLAY:
                cgMobId = new ChoiceGroup("", ChoiceGroup.MULTIPLE, new String[] {"Đánh quái có id dưới đây"}, null);
                // The mob id list is kept as raw text, with ';' as the separator, exactly as
                // typed.
                tfMobId = new TextField("Id quái: ", "", 10000, TextField.ANY);
                cgTypeMobAutoPlay = new ChoiceGroup("Loại quái", ChoiceGroup.EXCLUSIVE, new String[] {"Tất cả", "Quái thường", "Siêu quái"}, null);
                cgSkillAutoPlay = new ChoiceGroup("Sử dụng skill", ChoiceGroup.MULTIPLE, new String[] {"Skill 1", "Skill 2", "Skill 3", "Skill 4", "Skill 5"}, null);
                form.append(cgMobId);
                form.append(tfMobId);
                form.append("* Các id quái cách nhau bằng các kí tự ';'.\nVd: 1;2;4"); 
                form.append(cgTypeMobAutoPlay);     
                form.append(cgSkillAutoPlay);
            break;
            case PHUCPROTEIN:
                // Two characters allow run speeds from -9 to 99.
                tfCspeed = new TextField("Tốc độ chạy: ", "", 2, TextField.NUMERIC);
                // Ten digits can exceed Integer.MAX_VALUE. For example, 9999999999 is larger than
                // 2147483647, so Integer.parseInt throws when saving.
                tfXspeed = new TextField("Tốc độ game(%): ", "", 10, TextField.NUMERIC);
                form.append(tfCspeed);
                form.append(tfXspeed);
                form.append("* Tốc độ game bé hơn 100% sẽ không lưu khi khởi động lại game");
            break;
            case AUTO_NHAT:
                cgAutoNhat = new ChoiceGroup(null, ChoiceGroup.MULTIPLE, new String[] {"Tự động nhặt", "Chỉ nhặt item của bản thân"}, null);
                cgFilterAllow = new ChoiceGroup(null, ChoiceGroup.MULTIPLE, new String[] {"Chỉ nhặt các item dưới đây"}, null);
                tfFilterAllow = new TextField("Id item: ", "", 10000, TextField.ANY);
                cgFilterBlock = new ChoiceGroup(null, ChoiceGroup.MULTIPLE, new String[] {"Không nhặt các item dưới đây"}, null);
                tfFilterBlock = new TextField("Id item: ", "", 10000, TextField.ANY);
                form.append(cgAutoNhat);
                form.append(cgFilterAllow);
                form.append(tfFilterAllow);
                form.append(cgFilterBlock);
                form.append(tfFilterBlock);
                form.append("* Các id item cách nhau bằng các kí tự ';'.\nVd: 78;8;22"); 
            break;
            case AUTO_ZONE:
                cgUpdateZone = new ChoiceGroup(null, ChoiceGroup.MULTIPLE, new String[] {"Tự động cập nhập khu", "Sử dụng TDLT khi chuyển khu"}, null);
                form.append(cgUpdateZone);
            break;
            default:
            
        }
        form.addCommand(save);
        form.addCommand(back);
        form.setCommandListener(this);
    }
    
    private void saveData() {
        updateData();
        data(typeForm);
    }
    
    /**
     * paintForm must run first, because it creates the items that the switch below fills.
     */
    public void setDataForm(int type) {
        typeForm = type;
        paintForm(); 
        switch (type) {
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
                // setSelectedIndex throws if typeMob is outside 0..2.
                cgTypeMobAutoPlay.setSelectedIndex(AutoPlay.typeMob, true);
                // This loops over isUseSkill.length against a five-entry group. A longer array
                // makes setSelectedIndex throw.
                for (int i = 0; i < AutoPlay.isUseSkill.length; i++) {
                    cgSkillAutoPlay.setSelectedIndex(i, AutoPlay.isUseSkill[i]);
                }     
            break;
            case PHUCPROTEIN:
                tfCspeed.setString(String.valueOf(UpdateSpeed.cspeed));
                tfXspeed.setString(String.valueOf(Phucprotein.xspeed));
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
            default:
            
        }
    }
        
    private void showForm() {
        Display.getDisplay(GameMidlet.instance).setCurrent(form);
    }
    
    public void switchToMe() {
        Display.getDisplay(GameMidlet.instance).setCurrent(lSelectForm);
    }
    
    private void updateData() {
        switch (typeForm) {
            case AUTO_ATTACK: 
                // The field holds at most 10 digits, so it always fits a long. An empty field
                // still throws NumberFormatException.
                AutoAttack.timeAttack = Long.parseLong(tfTimeAttack.getString());
            break;
            case AUTO_BUFF:
                int pHpBuff = Integer.parseInt(tfBuffHp.getString());
                AutoBuff.pMpBuff = Integer.parseInt(tfBuffMp.getString());
                // Start the worker thread only when the feature is switched on
                if(!AutoBuff.isAutoBuff) {
                    // The assignment inside the condition both stores the new flag and tests it. A
                    // thread is started only on an off-to-on change. Turning the feature off only
                    // clears the flag.
                    if(AutoBuff.isAutoBuff = cgBuffAuto.isSelected(0)) {
                        new AutoBuff().start();
                    }
                } else {
                    AutoBuff.isAutoBuff = cgBuffAuto.isSelected(0);
                }
                AutoBuff.isBuffAutoPlay = cgBuffAuto.isSelected(1);
                AutoBuff.pHpBuff = pHpBuff;
            break;
            case AUTO_PLAY:
                // Switching mob-id targeting while auto-play runs stops auto-play and shows a
                // message in game.
                if(AutoPlay.isUseMobId != cgMobId.isSelected(0) && AutoPlay.isAuto) {
                    AutoPlay.isAuto = false;
                    Phucprotein.addInfo("Đã tắt tự động đánh quái để tránh lỗi");
                }
                AutoPlay.isUseMobId = cgMobId.isSelected(0);
                AutoPlay.mobId = tfMobId.getString();
                AutoPlay.typeMob = cgTypeMobAutoPlay.getSelectedIndex();
                // This copies one checkbox per entry of isUseSkill, so the array must have no more
                // than the five skill choices.
                for (int i = 0; i < AutoPlay.isUseSkill.length; i++) {
                    AutoPlay.isUseSkill[i] = cgSkillAutoPlay.isSelected(i);
                }  
            break;
            case PHUCPROTEIN:
                int cspeed = Integer.parseInt(tfCspeed.getString());
                Phucprotein.xspeed = Integer.parseInt(tfXspeed.getString());
                UpdateSpeed.cspeed = cspeed;
            break;
            case AUTO_NHAT:   
                if(!AutoNhat.isAutoNhat) {
                    // As with buffing, the pickup thread starts only when the flag goes from off
                    // to on.
                    if(AutoNhat.isAutoNhat = cgAutoNhat.isSelected(0)) {
                        new AutoNhat().start();
                    }
                } else {
                    AutoNhat.isAutoNhat = cgAutoNhat.isSelected(0);
                }
                AutoNhat.isItemMe = cgAutoNhat.isSelected(1);
                AutoNhat.isFilterAllow = cgFilterAllow.isSelected(0);
                AutoNhat.filterAllow = tfFilterAllow.getString();
                AutoNhat.isFilterBlock = cgFilterBlock.isSelected(0);
                AutoNhat.filterBlock = tfFilterBlock.getString();
            break;
            case AUTO_ZONE:   
                if(!AutoZone.isUpdate) {
                    if(AutoZone.isUpdate = cgUpdateZone.isSelected(0)) {
                        // The new zone thread is kept in AutoZone.updateZone as well as being
                        // started.
                        AutoZone.updateZone = new AutoZone();
                        AutoZone.updateZone.start();
                    }
                } else {
                    AutoZone.isUpdate = cgUpdateZone.isSelected(0);
                }
                AutoZone.isUseTDLT = cgUpdateZone.isSelected(1);
            break;
            default:
            
        }
    }
}
