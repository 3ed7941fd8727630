/*
 * Helpers for the translation page. A table is kept as the pair of its start and end blocks. A
 * TableProvider looks tables up by the number that table links carry and marks one as selected.
 * The sound icon's PNG bytes can be read and turned into Base64 text.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.content.res.Resources;
import android.util.Base64;

import com.evrivo.langenscheidt.standard.german_czech.translation.TranslationStyledBlock;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class TranslationUtils {

    /**
     * A table of the article: its start block and its end block.
     */
    public static class Table {
        private final TranslationStyledBlock first;
        private final TranslationStyledBlock last;

        public Table(TranslationStyledBlock start, TranslationStyledBlock end) {
            first = start;
            last = end;
        }

        public final TranslationStyledBlock getFirst() {
            return first;
        }

        public final TranslationStyledBlock getLast() {
            return last;
        }
    }

    public interface TableProvider {
        /**
         * index is the table's number in the article as a string: "0", "1", ...
         */
        Table getTable(String index);

        void select(Table table);
    }

    public static String encodeBase64(byte[] data) {
        // NO_WRAP keeps the whole Base64 text on one line, with no line breaks inserted.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * The bytes of the sound icon PNG (R.drawable.sound).
     */
    public static byte[] getSoundIcon(Resources resources) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = resources.openRawResource(R.drawable.sound);
        try {
            byte[] buffer = new byte[4096];
            // Reads in 4096-byte chunks until read reports no more bytes; a read error is printed
            // and the bytes read so far are returned.
            for (int n; (n = in.read(buffer)) > 0;)
                out.write(buffer, 0, n);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }
}
