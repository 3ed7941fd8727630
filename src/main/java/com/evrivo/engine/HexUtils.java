/*
 * Static helpers for a binary format. They read little-endian integers from a DataInput or byte
 * array, and the Prc variants read big-endian ones. They also read byte-per-char and
 * two-byte-per-char strings, with or without a terminating zero byte. Other helpers hex- and
 * percent-encode data, append to arrays and swap int byte order.
 */
package com.evrivo.engine;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;

public final class HexUtils {

    /**
     * Masking with 0x0F makes negative bytes work; writes the high nibble first, so (byte) 0xA5
     * gives "a5".
     */
    private static void putHex(byte value, StringBuffer dest) {
        final int lo = (value) & 0x0F;
        final int hi = (value >> 4) & 0x0F;
        dest.append("0123456789abcdef".charAt(hi));
        dest.append("0123456789abcdef".charAt(lo));
    }

    /**
     * Returns null for null input; otherwise two lowercase hex digits per byte.
     */
    public static String hexEncode(byte[] bytes) {
        if (bytes != null) {
            final StringBuffer buf = new StringBuffer(bytes.length * 2);
            for (int i = 0; i < bytes.length; i++) {
                putHex(bytes[i], buf);
            }
            return buf.toString();
        }
        return null;
    }

    /**
     * Each char becomes two %xx escapes, low byte first, so 'A' (0x0041) gives "%41%00". Encoding
     * stops at the first NUL char.
     */
    public static String urlEncode(String word) {
        if (word != null) {
            final StringBuffer buf = new StringBuffer(word.length() * 3);
            for (int i = 0; i < word.length(); i++) {
                byte loPart, hiPart;
                final int curChar = word.charAt(i);
                if (curChar == 0) {
                    break;
                }
                loPart = (byte) (curChar & 0xFF);
                hiPart = (byte) ((curChar >> 8) & 0xFF);
                buf.append('%');
                putHex(loPart, buf);
                buf.append('%');
                putHex(hiPart, buf);
            }
            return buf.toString();
        }
        return null;
    }

    /**
     * Little-endian: bytes 01 02 03 04 give 0x04030201.
     */
    public static int readInt(DataInput is) throws IOException {
        return is.readUnsignedByte()
               | (is.readUnsignedByte() << 8)
               | (is.readUnsignedByte() << 16)
               | (is.readUnsignedByte() << 24);
    }

    /**
     * Big-endian: bytes 01 02 03 04 give 0x01020304.
     */
    public static int readIntPrc(DataInput is) throws IOException {
        return (is.readUnsignedByte() << 24)
               | (is.readUnsignedByte() << 16)
               | (is.readUnsignedByte() << 8)
               | (is.readUnsignedByte());
    }

    /**
     * Little-endian; offset through offset + 3 must lie inside data.
     */
    public static int readInt(byte[] data, int offset) {
        return (data[offset] & 0xFF)
                | (data[offset + 1] & 0xFF) << 8
                | (data[offset + 2] & 0xFF) << 16
                | (data[offset + 3] & 0xFF) << 24;
    }

    public static int readShort(DataInput is) throws IOException {
        // The cast to short sign-extends, so bytes FF FF give -1, where readUnsignedShort gives
        // 65535.
        return (short) (is.readUnsignedByte()
                        | (is.readUnsignedByte() << 8));
    }

    public static int readUnsignedShort(DataInput is) throws IOException {
        return is.readUnsignedByte()
               | (is.readUnsignedByte() << 8);
    }

    public static int readShortPrc(DataInput is) throws IOException {
        // Big-endian counterpart of readShort, also sign-extended through the short cast.
        return (short) ((is.readUnsignedByte() << 8) | is.readUnsignedByte());
    }

    public static int readUnsignedByte(DataInput is) throws IOException {
        return (is.readByte() & 0xff);
    }

    public static int readUnsignedByte(byte[] data, int offset) {
        return (data[offset] & 0xFF);
    }

    public static int readUnsignedShort(byte[] data, int offset) {
        return (data[offset] & 0xFF)
                | (data[offset + 1] & 0xFF) << 8;
    }

    public static int readFirstHalfByte(byte[] data, int offset) {
        // High nibble: 0xA5 gives 10, and readLastHalfByte gives 5.
        return (data[offset] & 0xF0) >> 4;
    }

    public static int readLastHalfByte(byte[] data, int offset) {
        return (data[offset] & 0x0F);
    }

    public static int readShort(byte[] data, int offset) {
        // No short cast here, so the result stays in 0..65535, unlike the DataInput overload.
        return (data[offset] & 0xFF)
                | (data[offset + 1] & 0xFF) << 8;
    }

    public static String readAsciiString(DataInput is, int size) throws IOException {
        // Consumes exactly size bytes, each mapped to a char in 0..255; a shorter stream throws
        // EOFException.
        StringBuffer buf = new StringBuffer(size);
        while (--size >= 0) {
            buf.append((char) is.readUnsignedByte());
        }
        return buf.toString();
    }

    public static String readAsciiString(byte[] data, int offset, int size) throws IOException {
        // TODO: optimize
        return readAsciiString(new DataInputStream(new ByteArrayInputStream(data, offset, size)), size);
    }


    public static String readAsciizString(DataInput is, int size) throws IOException {
        // Consumes all size bytes even when a zero byte ends the string earlier, keeping the
        // stream aligned on fixed-width fields.
        byte[] buf = new byte[size];
        is.readFully(buf);
        return readAsciizString(buf, 0, size);
    }

    public static String readUnicodeString(byte[] data, int offset, int size) {
        StringBuffer buf = new StringBuffer(size);
        // size counts bytes; each char is built from a little-endian pair, so size should be even.
        int end = offset+size; 
        for(int i = offset; i < end; i += 2) {
            buf.append((char) 
                            ((data[i] & 0xFF) | ((data[i + 1] & 0xFF) << 8)));   
        }
        return buf.toString();
    }

    public static String readAsciizString(byte[] data) {
        return readAsciizString(data, 0, data.length);
    }

    public static String readAsciizString(byte[] data, int offset) {
        // The length comes from strLen, so a zero byte must exist at or after offset.
        final int len = strLen(data, offset);
        StringBuffer buf = new StringBuffer(len);
        for (int i = 0; i < data.length && i < len; i++) {
            buf.append((char) readUnsignedByte(data, offset + i));
        }
        return buf.toString();
    }

    public static String readAsciizString(byte[] data, int offset, int maxSize) {
        StringBuffer buf = new StringBuffer(maxSize);
        // Stops at maxSize bytes or at the first zero byte, whichever comes first.
        for (int i = 0; i < data.length && i < maxSize && data[offset + i] != 0; i++) {
            buf.append((char) readUnsignedByte(data, offset + i));
        }
        return buf.toString();
    }

    public static String readAsciizString(DataInput is) throws IOException {
        StringBuffer buf = new StringBuffer();
        int b;
        // Reads until a zero byte; reaching end of stream first throws EOFException.
        while ((b = is.readUnsignedByte()) > 0) {
            buf.append((char) b);
        }
        return buf.toString();
    }

    public static String readUnicodeString(DataInput is, int size) throws IOException {
        StringBuffer buf = new StringBuffer(size / 2);
        // size counts bytes, two per char, each read through the sign-extending readShort and then
        // cast back to char.
        for (int i = 0; i < size; i += 2) {
            buf.append((char) readShort(is));
        }
        return buf.toString();
    }



    public static int[] addElementToArray(int elem, int[] array) {
        // Builds a new array one element longer; the input array is left unchanged.
        int[] tmp = new int[array.length + 1];
        System.arraycopy(array, 0, tmp, 0, array.length);
        tmp[array.length] = elem;
        return tmp;
    }

    public static Object[] addElementToArray(Object elem, Object[] array) {
        Object[] tmp = new Object[array.length + 1];
        System.arraycopy(array, 0, tmp, 0, array.length);
        tmp[array.length] = elem;
        return tmp;
    }

    public static int readIntPrc(byte[] data, int offset) {
        return (readUnsignedByte(data, offset)<<24) |
                (readUnsignedByte(data, offset+1)<<16) |
                (readUnsignedByte(data, offset+2)<< 8)   | readUnsignedByte(data, offset+3);
    }

    
    
    /**
     * Swap the bytes to change the endianess.
     */
    public static int swapBytes(final int x) {
        // Stored low byte first, then re-read big-endian: 0x11223344 becomes 0x44332211.
        final byte[] buf = new byte[] {(byte) (x & 0xFF), 
                                       (byte) ((x>>>8) & 0xFF), 
                                       (byte) ((x>>>16) & 0xFF), 
                                       (byte) ((x>>>24) & 0xFF)};
        return readIntPrc(buf, 0);
    }

    private static int strLen(byte[] str, int start) {
        int count = 0;
        
        // Counts bytes before the first zero; with no zero byte the index runs past the array and
        // throws.
        while(str[start] != 0) {
            start++;
            count++;
        }
        
        return count;
    }

}
