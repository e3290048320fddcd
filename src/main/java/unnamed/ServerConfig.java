/*
 * Saves and loads one Selection as a record in the "settings" record store. save writes the fields
 * with DataOutputStream in a fixed order, and load reads them back with DataInputStream in the
 * same order. Both methods open the store, creating it if absent, and close it in a finally block.
 * Any exception is printed and swallowed, so load then returns whatever fields it had set before
 * the failure.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * Keeps one Selection in a record store, so it is read back on the next start.
 */
public final class ServerConfig {
    private static final String STORE = "settings";

    public final Selection load() {
        Selection selection = new Selection();
        try {
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            try {
                // Record 1 is read whenever any record exists, because save adds a record only
                // when the store is empty and otherwise overwrites record 1.
                if (store.getNumRecords() > 0) {
                    // The reads must follow save's write order: edition, appCode, mode, info,
                    // note, version. Changing one side means changing the other.
                    DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                    selection.setEdition(in.readUTF());
                    selection.setAppCode(in.readUTF());
                    selection.setMode(in.readInt());
                    selection.setInfo(in.readUTF());
                    selection.setNote(in.readUTF());
                    selection.setVersion(in.readUTF());
                } else {
                    // Nothing saved yet: a mode other than 0 lets AppStarter ask the server.
                    selection.setMode(-1);
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception ex) {
            System.out.print(ex);
        }
        return selection;
    }

    public final void save(Selection selection) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            // writeUTF throws on a null string, so a setter given null makes the catch drop the
            // whole save.
            out.writeUTF(selection.getEdition());
            out.writeUTF(selection.getAppCode());
            out.writeInt(selection.getMode());
            out.writeUTF(selection.getInfo());
            out.writeUTF(selection.getNote());
            out.writeUTF(selection.getVersion());
            byte[] data = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            try {
                // A second save replaces record 1 instead of adding one, so load sees the latest
                // save; PurchaseTest checks this.
                if (store.getNumRecords() > 0) {
                    store.setRecord(1, data, 0, data.length);
                } else {
                    store.addRecord(data, 0, data.length);
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception ex) {
            System.out.print(ex);
        }
    }
}
