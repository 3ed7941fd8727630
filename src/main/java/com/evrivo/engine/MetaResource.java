/*
 * Builds a lookup over "META" resources, then opens streams onto the data entries they describe.
 * open reads META resources at indices 0, 1, 2, ... until getResource fails with code 516, and
 * parses each into 16-byte records. Each record holds three four-char type tags and a count.
 * getResourceInputStream finds the record for a type and walks its search resources, which are
 * arrays of 8-byte entries, to the requested 1-based entry. It then returns an Input that reads
 * that entry's bytes from the data resources. open must be called first.
 */
package com.evrivo.engine;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class MetaResource {

	private sldPRC prc;
    private MetaInfo[] meta;

    public void open(sldPRC prc) throws sldExceptionResource {

		final sldResource res = new sldResource();
        int index = 0;
        
        final Vector metaInfo = new Vector();
        while (true) {
            try {
                prc.getResource(res, "META", index);
            }
            catch (sldExceptionResource e) {
                // Code 516 marks the end of the META sequence; any other error is passed on.
                if (e.getErrorCode() == 516) {
                    break;
                }
                else {
                    throw e;
                }
            }
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(res.data, 0, res.size));
            try {
                // One META resource can hold several records; a truncated record is reported as
                // 516.
                while (in.available() > 0) {
	                MetaInfo info = new MetaInfo();
                    info.read(in);
                    metaInfo.addElement(info);
                }
            }
            catch (IOException e) {
                throw new sldExceptionResource(516);
            }

            index++;
        }
        meta = new MetaInfo[metaInfo.size()];
        metaInfo.copyInto(meta);
        
        this.prc = prc;
	}

    public InputStream getResourceInputStream(String resourceType, int resourceIndex) throws sldExceptionResource {

        MetaInfo info = null;
        
        int i;
        for (i = 0; i < meta.length; ++i) {
            // Comparing with == works because read() interned the stored tag and the argument is
            // interned here; if several records match, the last one wins.
            if (meta[i].type == resourceType.intern()) {
                info = meta[i];
            }
        }
        
        // resourceIndex is 1-based: 0 is rejected, and info.count is the largest valid value.
        if(info == null || resourceIndex == 0 || resourceIndex > info.count) {
            throw new sldExceptionResource(516);
        }

        sldResource res;
        
        i = 0;
        int passed = 0;

        for (;;) {
            res = new sldResource();
            prc.getResource(res, info.searchType, i);
            int c = res.size / MetaEntry.SIZE_OF;
            // Skips whole search resources until the one holding the requested entry is reached.
            if (passed + c >= resourceIndex) {
                break;
            }
            passed += c;
            i++;
        }

        // With 10 entries (80 bytes) per search resource and resourceIndex 13, the first resource
        // raises passed to 10. The second satisfies 10 + 10 >= 13, so offset = (13 - 10 - 1) * 8 =
        // 16, the third entry there.
        int offset = (resourceIndex - passed - 1) * MetaEntry.SIZE_OF;
        MetaEntry entry = new MetaEntry(res.data, offset);

        return new Input(info, entry);
    }



    private static class MetaInfo {

        static final int SIZE_OF = 4 + 4 + 4 + 4;

        String type;
        String searchType;
        String dataType;
        int count;

        void read (DataInputStream in) throws IOException {
            type = HexUtils.readAsciiString(in, 4).intern();
            searchType = HexUtils.readAsciiString(in, 4).intern();
            dataType = HexUtils.readAsciiString(in, 4).intern();
            count = HexUtils.readInt(in);
        }

    }

    private static class MetaEntry {

        static final int SIZE_OF = 8;

        int resourceIndex;
        int offset;
        int size;

        MetaEntry(byte[] data, int offset) {
            // Entry layout, little-endian: 2-byte data resource index, 2-byte start offset, 4-byte
            // byte count.
            resourceIndex = HexUtils.readUnsignedShort(data, offset);
            this.offset = HexUtils.readUnsignedShort(data, offset + 2);
            size = HexUtils.readInt(data, offset + 4);
        }

    }

    /**
     * The stream mutates its MetaEntry as it reads: offset advances within the current data
     * resource and size counts the bytes still to deliver.
     */
    private class Input extends InputStream {

        private MetaInfo info;
        private MetaEntry entry;
        private sldResource res;
        
        public Input(MetaInfo info, MetaEntry entry) {
            this.info = info;
            this.entry = entry;
        }

        public int read() throws IOException {

            ensureDataAvailable();

            final int value;

            if (entry.size == 0) {
                value = -1;
            } else {
                // When the current data resource is used up, the next one by index is loaded and
                // reading continues from its start.
                if (entry.offset == res.size) {
                    res = null;
                    entry.offset = 0;
                    entry.resourceIndex++;
                    ensureDataAvailable();
                }
                entry.size--;
                value = 0xFF & res.data[entry.offset++];
            }
            return value;
        }

        public int available() throws IOException {
            // Remaining bytes of the entry, or 0 after close.
            return entry == null 
                ? 0
                : entry.size;
        }

        public int read(byte[] buf, int offset, int len) throws IOException {

            ensureDataAvailable();

            int successCount = res.size - entry.offset;
            if (entry.size == 0) {
                successCount = -1;
            } else {
                if (successCount == 0) {
                    res = null;
                    entry.offset = 0;
                    entry.resourceIndex++;
                    ensureDataAvailable();
                    successCount = res.size;
                }
                // Limited by bytes left in the current resource, bytes left in the entry and room
                // in the caller's buffer, so one call never spans two data resources.
                successCount = Math.min(Math.min(successCount, entry.size), Math.min(len, buf.length - offset));
                entry.size -= successCount;
                System.arraycopy(res.data, entry.offset, buf, offset, successCount);
                entry.offset += successCount;

            }
            return successCount;
        }

        private void ensureDataAvailable() throws IOException {
            // A null entry means close() was called; every read then fails.
            if (entry == null) {
                throw new IOException("closed");
            }
            if (res == null) {
                res = new sldResource();
                try {
                    // The data resource is loaded lazily on first use and after each move to the
                    // next index; resource errors become IOExceptions carrying the error code.
                    prc.getResource(res, info.dataType, entry.resourceIndex);
                }
                catch (sldExceptionResource e) {
                    throw new IOException("" + e.getErrorCode());
                }
            }
        }

        public void close() throws IOException {
            res = null;
            entry = null;
        }

	}

}
