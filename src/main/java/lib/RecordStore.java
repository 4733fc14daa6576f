package lib;

import javax.microedition.rms.RecordStoreException;

/** Opens the J2ME record stores: apenRecordStore for the mod of main.GameMidlet, bpenRecordStore for app.main.GameMidlet. */
public class RecordStore {

    public static javax.microedition.rms.RecordStore apenRecordStore(String name, boolean create) throws RecordStoreException {
        return javax.microedition.rms.RecordStore.openRecordStore(name, create);
    }

    public static javax.microedition.rms.RecordStore bpenRecordStore(String name, boolean create) throws RecordStoreException {
        return javax.microedition.rms.RecordStore.openRecordStore(name, create);
    }
}
