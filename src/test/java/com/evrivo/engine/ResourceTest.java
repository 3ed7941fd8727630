/*
 * Builds a small container in a temporary file with the base writer, opens it with sldPRC and
 * wraps that in MetaResource, then checks that sounds read back whole and that absent things raise
 * sldExceptionResource with their codes. The fields prc and meta are filled by open, which runs
 * before every test, so each test reads a freshly written file.
 */
package com.evrivo.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.DataInputStream;
import java.io.File;
import java.io.InputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A container with two sounds cut into 7-byte data records, one sound per index record.
 */
public class ResourceTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final byte[] first = {1, 2, 3, 4, 5};
    private final byte[] second = {11, 12, 13, 14, 15, 16, 17, 18, 19, 20};
    private sldPRC prc = new sldPRC();
    private MetaResource meta = new MetaResource();

    @Before
    public void open() throws Exception {
        BaseWriter w = new BaseWriter();
        // Each sound gets its own index record, and data is cut into 7-byte records, so the 5-byte
        // first sound fits one record while the 10-byte second spans two (7 + 3).
        w.sounds(new byte[][] {first, second}, 7, 1);
        File f = tmp.newFile();
        w.write(f);
        prc.open(f.getPath());
        meta.open(prc);
    }

    @Test
    public void metaResourceReadsASoundAcrossRecords() throws Exception {
        // Sounds are asked for by index from 1, so 2 is the second array; index 3 is past the last
        // sound.
        InputStream in = meta.getResourceInputStream("SND ", 2);
        // available() reports the whole sound, 10, not only the 7 bytes of its first record.
        assertEquals(10, in.available());
        byte[] got = new byte[10];
        new DataInputStream(in).readFully(got);
        assertArrayEquals(second, got);
        assertEquals(-1, in.read());

        in = meta.getResourceInputStream("SND ", 1);
        for (int i = 0; i < first.length; i++) {
            assertEquals(first[i], in.read());
        }
        assertEquals(-1, in.read());
    }

    private static void assertCode(int code, sldExceptionResource e) {
        assertEquals(code, e.getErrorCode());
    }

    @Test
    public void absentThingsGiveTheirErrorCodes() throws Exception {
        try {
            prc.getResource(new sldResource(), "CMPT", 0);
            fail("no CMPT");
        } catch (sldExceptionResource e) {
            // A missing resource type and a sound index past the last both give 516.
            assertCode(516, e);
        }
        try {
            meta.getResourceInputStream("SND ", 3);
            fail("no sound 3");
        } catch (sldExceptionResource e) {
            assertCode(516, e);
        }
        try {
            // Opening a file that does not exist gives a different code, 512.
            new sldPRC().open(new File(tmp.getRoot(), "none.prc").getPath());
            fail("no file");
        } catch (sldExceptionResource e) {
            assertCode(512, e);
        }
    }
}
