package com.evrivo.engine;

import java.io.InputStream;

/**
 * A dictionary base (layouts in the test helper BaseWriter; numbers little-endian, text = u16
 * length + UTF-16 chars, lists start with a u16 count): HEAD 0 (u32 dict id, language, pair
 * language, words, sections, version, utf8), TEXT 0 (lang, code, text), STYL 0 (8 u32 per style),
 * QADT 0 (count, index, 8-char text), WORD k (text, article, sound, locked), ARTI k (blocks: style,
 * text), SECT k (name, then blocks). Words are kept in memory in mass order.
 */
public class sldDictionary implements IDictionary2, IBrandDictionary {

    private sldPRC prc = new sldPRC();
    private sldStr str = new sldStr();
    private sldInfo info = new sldInfo();
    private sldTranslatorListener[] listeners;
    private sldTree[] trees;
    private QAData[] qa;
    /**
     * Parallel arrays indexed by word index, all sized from the HEAD word count.
     */
    private char[][] words;
    private int[] articles;
    private int[] sounds;
    private boolean[] locked;
    private int sectionCount;
    private int version;
    private boolean registered;
    private MetaResource sound;

    /**
     * A cursor over one resource.
     */
    private static class Reader {
        byte[] data;
        int pos;

        /**
         * Moves pos first, then reads at the old position. All numbers are little-endian.
         */
        int u16() {
            pos += 2;
            return HexUtils.readUnsignedShort(data, pos - 2);
        }

        int u32() {
            pos += 4;
            return HexUtils.readInt(data, pos - 4);
        }

        /**
         * The length is in chars, so a 3-char text takes 6 bytes and pos moves 8 in all.
         */
        String text() {
            int size = u16() * 2;
            pos += size;
            return HexUtils.readUnicodeString(data, pos - size, size);
        }
    }

    /**
     * Each call gets a fresh copy of the resource and starts reading at position 0.
     */
    private Reader reader(String type, int index) throws sldExceptionResource {
        sldResource res = new sldResource();
        prc.getResource(res, type, index);
        Reader r = new Reader();
        r.data = res.data;
        return r;
    }

    /**
     * HEAD must be read first, because its word count sizes the arrays and its last field picks
     * the string encoding. listeners must hold at least one entry, since walk and translate index
     * into it.
     */
    public void open(String fileName, sldTranslatorListener[] listeners) throws sldExceptionResource, sldExceptionStr {
        this.listeners = listeners;
        prc.open(fileName);
        Reader r = reader("HEAD", 0);
        info.dictId = r.u32();
        info.language = r.u32();
        info.pairLanguage = r.u32();
        info.words = r.u32();
        sectionCount = r.u32();
        version = r.u32();
        // str.open loads its tables from the same file, so prc must already be open.
        str.open(prc, r.u32() != 0);

        r = reader("TEXT", 0);
        for (int n = r.u16(); n > 0; n--) {
            int lang = r.u16(), code = r.u16();
            info.texts.put(lang + "/" + code, r.text());
        }

        r = reader("STYL", 0);
        trees = new sldTree[r.u16()];
        for (int i = 0; i < trees.length; i++) {
            sldTree t = trees[i] = new sldTree();
            t.type = r.u32();
            t.style = r.u32();
            t.color = r.u32();
            t.flags = r.u32();
            t.size = r.u32();
            t.verticalAlign = r.u32();
            t.underline = r.u32() != 0;
            t.visible = r.u32() != 0;
        }

        r = reader("QADT", 0);
        qa = new QAData[r.u16()];
        for (int i = 0; i < qa.length; i++) {
            qa[i] = new QAData();
            qa[i].Count = r.u16();
            qa[i].Index = r.u16();
            for (int k = 0; k < QAData.QA_TEXT_SIZE; k++) {
                qa[i].Text[k] = (char) r.u16();
            }
        }

        words = new char[info.words][];
        articles = new int[info.words];
        sounds = new int[info.words];
        locked = new boolean[info.words];
        // WORD records are read in order from 0 until the counts reach the word count. Their
        // counts must add up to exactly that number.
        for (int i = 0, record = 0; i < words.length; record++) {
            r = reader("WORD", record);
            for (int n = r.u16(); n > 0; n--, i++) {
                words[i] = r.text().toCharArray();
                articles[i] = r.u16();
                sounds[i] = r.u16();
                locked[i] = r.u16() != 0;
            }
        }
    }

    /**
     * The sound container: META records of type "SND " over "SNDI"/"SNDD"; a sound is a u32
     * frequency, then 16-bit mono PCM.
     */
    public void openSound(String fileName) throws sldExceptionResource {
        sldPRC file = new sldPRC();
        file.open(fileName);
        sound = new MetaResource();
        sound.open(file);
    }

    /**
     * soundIndex is 1-based, as getSoundIndex gives it; null without a sound file.
     */
    public InputStream getSound(int soundIndex) throws sldExceptionResource {
        return sound == null ? null : sound.getResourceInputStream("SND ", soundIndex);
    }

    /**
     * -1 when the word has no sound.
     */
    public int getSoundIndex(int wordIndex) {
        // A 0 in the WORD record means the word has no sound.
        return sounds[wordIndex] == 0 ? -1 : sounds[wordIndex];
    }

    /**
     * Once registered, locked entries translate too.
     */
    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public int getVersion() {
        return version;
    }

    public IDictionaryInfo getInfo() {
        return info;
    }

    public sldStr getStringManager() {
        return str;
    }

    public boolean hasSearchIndex() {
        return false;
    }

    public char[] getWordCharsByIndex(int index, int reverse) throws sldExceptionResource, sldExceptionInternal {
        // The copy has one extra slot left 0, so the sldStr routines find a terminator. Callers
        // may change it without touching the stored word.
        char[] word = new char[words[index].length + 1];
        System.arraycopy(words[index], 0, word, 0, words[index].length);
        return word;
    }

    /**
     * The QA block whose text is the last one below text bounds the search: the next block starts
     * with a word not below text. A block text is cut to 8 chars, so the answer may lie before the
     * block; hence the step back. Text after the last word gives the last index.
     */
    public int getWordByText(char[] text) throws sldExceptionResource, sldExceptionInternal {
        int k = 0;
        while (k + 1 < qa.length && str.strWCMP(qa[k + 1].Text, text) < 0) {
            k++;
        }
        // high is clamped to the last word, so a block that reaches past the end still gives a
        // valid index.
        int low = qa[k].Index, high = Math.min(low + qa[k].Count, words.length - 1);
        while (low < high) {
            int mid = (low + high) >>> 1;
            if (str.strWCMP(words[mid], text) < 0) {
                low = mid + 1;
            } else {
                high = mid;
            }
        }
        // For example, if the block starts at 10 but word 9 is not below text, 9 or an earlier
        // index is returned.
        while (low > 0 && str.strWCMP(words[low - 1], text) >= 0) {
            low--;
        }
        return low;
    }

    public int getSectionCount() {
        return sectionCount;
    }

    public String getSectionName(int index) throws sldExceptionResource {
        return reader("SECT", index).text();
    }

    /**
     * A locked entry, unless registered, reaches only the last listener, with no blocks.
     */
    public void translate(int wordIndex) throws sldExceptionResource, sldExceptionInternal {
        if (locked[wordIndex] && !registered) {
            // This call has no blocks: tree and text are null, and the count and index are 0.
            listeners[listeners.length - 1].translate(info, null, null, 0, 0);
        } else {
            walk(reader("ARTI", articles[wordIndex]));
        }
    }

    public void getInfoText(int index) throws sldExceptionResource, sldExceptionInternal {
        Reader r = reader("SECT", index);
        // Skips the section name so the reader sits on the block list.
        r.text();
        walk(r);
    }

    /**
     * Hands the blocks to every listener but the last (to the only one when there is one).
     */
    private void walk(Reader r) {
        // Each block's style index must be below the STYL count.
        int n = r.u16();
        sldTree[] tree = new sldTree[n];
        String[] text = new String[n];
        for (int i = 0; i < n; i++) {
            tree[i] = trees[r.u16()];
            // The appended 0 lets listeners treat each text as a terminated char array.
            text[i] = r.text() + '\0';
        }
        for (int l = 0; l < Math.max(1, listeners.length - 1); l++) {
            // A listener that returns false ends only its own pass. The next listener still gets
            // every block from the first.
            for (int i = 0; i < n && listeners[l].translate(info, tree[i], text[i].toCharArray(), n, i); i++) {
            }
        }
    }
}
