package com.evrivo.engine;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Palm resource database, big-endian: a 78-byte header ending with the record count, then one
 * 10-byte entry per resource (type, id u16, offset u32 from the file start). A resource ends where
 * the next one starts, the last at the end of the file.
 */
public class sldPRC {

    private static final int HEADER_SIZE = 78;
    private static final int ENTRY_SIZE = 10;

    private byte[] file;
    private int count;

    /**
     * Reads the whole file; an unreadable one gives error 512.
     */
    public void open(String fileName) throws sldExceptionResource {
        try {
            RandomAccessFile in = new RandomAccessFile(fileName, "r");
            file = new byte[(int) in.length()];
            in.readFully(file);
            in.close();
        } catch (IOException e) {
            throw new sldExceptionResource(512);
        }
        // The record count is big-endian in the last two header bytes, 76 and 77.
        count = ((file[HEADER_SIZE - 2] & 0xFF) << 8) | (file[HEADER_SIZE - 1] & 0xFF);
    }

    /**
     * Fills res with a copy of resource type/index; error 516 when there is none.
     */
    public void getResource(sldResource res, String type, int index) throws sldExceptionResource {
        // This is a linear scan, and the first entry that matches both id and type wins.
        for (int i = 0, e = HEADER_SIZE; i < count; i++, e += ENTRY_SIZE) {
            int id = ((file[e + 4] & 0xFF) << 8) | (file[e + 5] & 0xFF);
            if (id == index && HexUtils.readAsciizString(file, e, 4).equals(type)) {
                int start = HexUtils.readIntPrc(file, e + 6);
                // For example, entries at offsets 200 and 350 give the first resource a size of
                // 150.
                int end = i + 1 < count ? HexUtils.readIntPrc(file, e + ENTRY_SIZE + 6) : file.length;
                res.size = end - start;
                // The data is copied, so callers may change res.data without affecting the file
                // image.
                res.data = new byte[res.size];
                System.arraycopy(file, start, res.data, 0, res.size);
                return;
            }
        }
        throw new sldExceptionResource(516);
    }

    public void close() {
        // After close, count is 0, so getResource finds nothing and throws 516.
        file = null;
        count = 0;
    }
}
