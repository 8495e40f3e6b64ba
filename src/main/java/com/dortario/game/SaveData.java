/*
 * Keeps six int scores in memory and copies them to and from a record store named by the caller.
 * The scores are written as one 24-byte record of six big-endian ints in array order, stored as
 * record 1, and load reads them back in the same order. Failures print a stack trace and are
 * otherwise swallowed.
 */
package com.dortario.game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public final class SaveData
{
    public static final int[] scores;

    /**
     * Returns false when the store has no record or a read fails. If the record is short, the
     * entries read before the failure have already been overwritten.
     */
    public static boolean load(final String s) {
        final DataInputStream openInputStream = openInputStream(s);
        if (openInputStream == null) {
            return false;
        }
        try {
            for (int i = 0; i < SaveData.scores.length; ++i) {
                SaveData.scores[i] = openInputStream.readInt();
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        } finally {
            try {
                openInputStream.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static void save(final String s) {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            for (int i = 0; i < SaveData.scores.length; ++i) {
                dataOutputStream.writeInt(SaveData.scores[i]);
            }
            final byte[] byteArray = byteArrayOutputStream.toByteArray();
            final String storeName = s;
            final byte[] data = byteArray;
            RecordStore openRecordStore = null;
            try {
                // Passing true creates the store if it is absent. An empty store receives the data
                // through addRecord, which gives the first record ID 1, so later saves can
                // overwrite record 1.
                openRecordStore = RecordStore.openRecordStore(storeName, true);
                if (openRecordStore.getNumRecords() == 0) {
                    openRecordStore.addRecord(data, 0, data.length);
                } else {
                    openRecordStore.setRecord(1, data, 0, data.length);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (openRecordStore != null) {
                    try {
                        openRecordStore.closeRecordStore();
                    } catch (Exception ignored) {
                    }
                }
            }
        } catch (Exception writeError) {
            writeError.printStackTrace();
        } finally {
            try {
                dataOutputStream.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns a stream over the record's bytes, or null if the store is empty or cannot be opened.
     * Opening with true means a first load creates an empty store. The store is closed before the
     * method returns; the stream reads only the byte array that getRecord returned, not the store.
     */
    private static DataInputStream openInputStream(final String s) {
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore(s, true);
            if (rs.getNumRecords() == 0) {
                rs.closeRecordStore();
                return null;
            }
            final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(rs.getRecord(1));
            final DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
            return dataInputStream;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (rs != null) {
                try {
                    rs.closeRecordStore();
                } catch (Exception ignored) {
                }
            }
        }
        return null;
    }

    static {
        scores = new int[6];
    }
}
