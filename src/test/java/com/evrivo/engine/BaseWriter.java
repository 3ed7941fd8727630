/*
 * Builds the test bases in a resource database format and writes them to disk. For each side, base
 * sorts the word pairs by a collation key and emits strings, header, texts, styles, quick index,
 * word lists, articles and sections as resources; a second database holds the sounds and a text
 * file holds the morphology lines. Each resource is bytes gathered in buf by u16, u32 and text and
 * closed by add, so one resource must be finished before the next begins. write then lays the
 * resources out behind a big-endian header.
 */
package com.evrivo.engine;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Arrays;
import java.util.Vector;

/**
 * Writes Palm resource databases (big-endian header and entry list; data inside little-endian).
 * Layouts (u16/u32 little-endian; text = u16 length + UTF-16 chars):
 * UNIC 0,1: 0x200 u16, Latin-1 identity. CMPT 0: u16 n, n x (char u16, mass u16).
 * Sounds: META 0: "SND ", "SNDI", "SNDD", u32 count; SNDI k: (u16 record, u16 offset, u32 size)
 * per sound; SNDD k: the sounds' bytes in one stream cut into records.
 * Bases (lists start with a u16 count): HEAD 0: u32 dict id, language, pair language, words,
 * sections, version, utf8. TEXT 0: (u16 lang, u16 code, text). STYL 0: u32 type, style, color, flags,
 * size, verticalAlign, underline, visible. QADT 0: per 7 words (u16 count, u16 first index, 8 x u16
 * text). WORD k: 32 words of (text, u16 article, u16 sound (0 none), u16 locked). ARTI k: blocks of
 * (u16 style, text). SECT k: text name, then blocks.
 * main(dir) writes de_cs.prc, cs_de.prc, de_cs.snd, cs_de.snd, de.morpho and cs.morpho into dir.
 */
public class BaseWriter {

    /** Groups of equal mass, in order; IGNORED chars weigh 0. */
    static final String ORDER = "aAáÁäÄ bB cC čČ dDďĎ eEéÉěĚ fF gG hH iIíÍ jJ kK lL mM nNňŇ oOóÓöÖ pP qQ"
            + " rR řŘ sSß šŠ tTťŤ uUúÚůŮüÜ vV wW xX yYýÝ zZ žŽ";
    /**
     * Space is in both ORDER and IGNORED; mass tests IGNORED first, so the group separator itself
     * weighs 0.
     */
    static final String IGNORED = " -.'\u0301";

    /**
     * Bytes of the resource being written; add copies them out and clears the buffer.
     */
    private ByteArrayOutputStream buf = new ByteArrayOutputStream();
    /**
     * Finished resources as {type, id, bytes}, in the order write lays them out.
     */
    private Vector res = new Vector();

    /**
     * Little-endian, low byte first; ByteArrayOutputStream.write keeps only the low 8 bits of its
     * int, so v >> 8 gives the high byte and bits above 16 are dropped.
     */
    void u16(int v) {
        buf.write(v);
        buf.write(v >> 8);
    }

    /**
     * Low half first, then the high half; e.g. 0x1A237E gives the bytes 7E 23 1A 00.
     */
    void u32(int v) {
        u16(v);
        u16(v >>> 16);
    }

    /**
     * The length counts UTF-16 units, not code points, and each unit is written as one u16.
     */
    void text(String s) {
        u16(s.length());
        for (int i = 0; i < s.length(); i++) {
            u16(s.charAt(i));
        }
    }

    /** Ends the resource written so far as type/id. */
    void add(String type, int id) {
        // toByteArray copies, so the reset that follows leaves the stored bytes alone.
        res.addElement(new Object[] {type, Integer.valueOf(id), buf.toByteArray()});
        buf.reset();
    }

    /**
     * A char's weight: 0 for ignored chars, 0xE000 plus its group for chars in ORDER, otherwise
     * the char itself, which for ASCII sorts below every group. The group is the number of spaces
     * before the char in ORDER: 'a' gives 0xE000, 'B' 0xE001, 'S' and 'ß' both 0xE014.
     */
    static char mass(char c) {
        int i = ORDER.indexOf(c);
        // Tested before the group lookup, so a char in both strings weighs 0.
        if (IGNORED.indexOf(c) >= 0) {
            return 0;
        }
        int group = 0;
        for (int j = 0; j < i; j++) {
            if (ORDER.charAt(j) == ' ') {
                group++;
            }
        }
        // When c is absent from ORDER, i is -1, the loop does not run and c itself is returned.
        return i < 0 ? c : (char) (0xE000 + group);
    }

    /** Sort key: the masses without the ignored chars. */
    static String key(String word) {
        // Example: "E-Mail" drops '-' and keys like "EMail"; "Bär" and "Bar" get the same key
        // because a and ä share a group.
        StringBuffer k = new StringBuffer();
        for (int i = 0; i < word.length(); i++) {
            if (mass(word.charAt(i)) != 0) {
                k.append(mass(word.charAt(i)));
            }
        }
        return k.toString();
    }

    /** UNIC 0, 1 and CMPT 0, as sldStr.open reads them. */
    void strings() {
        // Both tables map each of the 256 codes to itself, one u32 per code, 1024 bytes per
        // resource.
        for (int t = 0; t < 2; t++) {
            for (int c = 0; c < 0x100; c++) {
                u32(c);
            }
            add("UNIC", t);
        }
        // Every char of ORDER without its separators gets its mass, then the ignored chars with
        // mass 0; the space is listed once, among the ignored.
        String chars = ORDER.replace(" ", "") + IGNORED;
        u16(chars.length());
        for (int i = 0; i < chars.length(); i++) {
            u16(chars.charAt(i));
            u16(mass(chars.charAt(i)));
        }
        add("CMPT", 0);
    }

    /** The sounds as META resources: data records of recordSize bytes, perIndex entries per SNDI record. */
    void sounds(byte[][] sounds, int recordSize, int perIndex) {
        // The three four-char resource types, 12 bytes, then the u32 sound count.
        buf.writeBytes("SND SNDISNDD".getBytes());
        u32(sounds.length);
        add("META", 0);
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        for (int i = 0; i < sounds.length; i++) {
            // Each index entry locates a sound in the joined stream by record and offset. With
            // recordSize 4000 and 4804-byte tones, sound 0 is record 0 offset 0, sound 1 record 1
            // offset 804, sound 2 record 2 offset 1608.
            u16(all.size() / recordSize);
            u16(all.size() % recordSize);
            u32(sounds[i].length);
            all.writeBytes(sounds[i]);
            // An SNDI record closes after every perIndex entries and after the last sound, so
            // three sounds with perIndex 2 give SNDI 0 with two entries and SNDI 1 with one.
            if ((i + 1) % perIndex == 0 || i + 1 == sounds.length) {
                add("SNDI", i / perIndex);
            }
        }
        byte[] data = all.toByteArray();
        // Cuts the stream into records of recordSize bytes, the last shorter; with no sounds no
        // SNDD record is written.
        for (int r = 0; r * recordSize < data.length; r++) {
            buf.write(data, r * recordSize, Math.min(recordSize, data.length - r * recordSize));
            add("SNDD", r);
        }
    }

    void write(File file) throws IOException {
        // DataOutputStream writes big-endian, so the header and entry list differ in byte order
        // from the little-endian resource contents.
        DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
        byte[] name = new byte[32];
        byte[] n = file.getName().getBytes("US-ASCII");
        // At most 31 name bytes, so the zeroed 32-byte field always ends in a zero; longer names
        // are cut.
        System.arraycopy(n, 0, name, 0, Math.min(31, n.length));
        out.write(name);
        out.writeShort(1); // attributes: resource database
        out.writeShort(1); // version
        for (int i = 0; i < 6; i++) {
            out.writeInt(0); // creation .. sortInfo
        }
        // Database type and creator, four bytes each; writeBytes keeps the low byte of each char.
        out.writeBytes("DICTEVRV");
        out.writeInt(0); // uniqueIDSeed
        out.writeInt(0); // nextRecordList
        out.writeShort(res.size());
        // The header up to and including the count is 78 bytes, each entry 10 bytes (4 type, 2 id,
        // 4 offset), and 2 zero bytes follow the list; with 3 resources the first data begins at
        // 78 + 30 + 2 = 110.
        int offset = 78 + 10 * res.size() + 2;
        for (int i = 0; i < res.size(); i++) {
            Object[] r = (Object[]) res.elementAt(i);
            // Types must be four chars for entries to stay 10 bytes long and the offsets to hold.
            out.writeBytes((String) r[0]);
            out.writeShort(((Integer) r[1]).intValue());
            out.writeInt(offset);
            offset += ((byte[]) r[2]).length;
        }
        out.writeShort(0);
        // Data follows in entry order, matching the offsets summed above.
        for (int i = 0; i < res.size(); i++) {
            out.write((byte[]) ((Object[]) res.elementAt(i))[2]);
        }
        out.close();
    }

    /**
     * de|label|phonetics|cs|label|phonetics|de example|cs example|de link|cs link|de table|cs table;
     * '*' marks a word with sound; table cells are split by ';', rows by '/'.
     */
    static final String[] PAIRS = {
        "Apfel|m|ˈapfl̩|jablko|s|ˈjablko|ein roter Apfel|červené jablko",
        "Auto|n|ˈaʊ̯to|auto|s|ˈau̯to|mit dem Auto fahren|jet autem",
        "*Bär|m|bɛːɐ̯|*medvěd|m|ˈmɛdvjɛt|der braune Bär|hnědý medvěd",
        "Baum|m|baʊ̯m|strom|m|strom|ein hoher Baum|vysoký strom",
        "Brot|n|broːt|chléb|m|xlɛːp|frisches Brot|čerstvý chléb",
        "Buch|n|buːx|kniha|ž|ˈkɲɪɦa|ein gutes Buch|dobrá kniha",
        "E-Mail|f|ˈiːmeːl|e-mail|m|ˈiːmɛjl|eine E-Mail schreiben|napsat e-mail",
        "Fenster|n|ˈfɛnstɐ|okno|s|ˈokno|das Fenster öffnen|otevřít okno",
        "Fisch|m|fɪʃ|ryba|ž|ˈrɪba",
        "Fluss|m|flʊs|řeka|ž|ˈr̝ɛka|am Fluss|u řeky",
        "Frau|f|fʁaʊ̯|žena|ž|ˈʒɛna",
        "Freund|m|fʁɔɪ̯nt|přítel|m|ˈpr̝iːtɛl|ein guter Freund|dobrý přítel",
        "gehen|V|ˈɡeːən|jít|sl|jiːt|nach Hause gehen|jít domů",
        "groß|Adj|ɡroːs|velký|příd|ˈvɛlkiː|eine große Stadt|velké město",
        "gut|Adj|ɡuːt|dobrý|příd|ˈdobriː|gute Nacht|dobrou noc",
        "Hals|m|hals|krk|m|krk",
        "Hans|m|hans|Jan|m|jan",
        "Hase|m|ˈhaːzə|zajíc|m|ˈzajiːts",
        "Hass|m|has|nenávist|ž|ˈnɛnaːvɪst",
        "*Haus|n|haʊ̯s|*dům|m|duːm|zu Hause sein|být doma",
        "Hausaufgabe|f|ˈhaʊ̯sʔaʊ̯fˌɡaːbə|domácí úkol|m|ˈdomaːtsiː ˈuːkol",
        "Hausaufgabenheft|n|ˈhaʊ̯sʔaʊ̯fɡaːbn̩ˌhɛft|úkolníček|m|ˈuːkolɲiːt͡ʃɛk",
        "*Hund|m|hʊnt|*pes|m|pɛs|der Hund bellt|pes štěká",
        "Junge|m|ˈjʊŋə|chlapec|m|ˈxlapɛts",
        "*Katze|f|ˈkatsə|*kočka|ž|ˈkot͡ʃka",
        "Kind|n|kɪnt|dítě|s|ˈɟiːcɛ",
        "klein|Adj|klaɪ̯n|malý|příd|ˈmaliː|ein kleines Kind|malé dítě",
        "Mädchen|n|ˈmɛːtçən|dívka|ž|ˈɟiːfka|ein junges Mädchen|mladá dívka|Junge|chlapec"
            + "|Nominativ;das Mädchen/Genitiv;des Mädchens|1. pád;dívka/2. pád;dívky",
        "Mann|m|man|muž|m|muʃ",
        "Milch|f|mɪlç|mléko|s|ˈmlɛːko",
        "Schule|f|ˈʃuːlə|škola|ž|ˈʃkola|in die Schule gehen|chodit do školy",
        "Sonne|f|ˈzɔnə|slunce|s|ˈsluntsɛ",
        "Stadt|f|ʃtat|město|s|ˈmɲɛsto",
        "Straße|f|ˈʃtraːsə|ulice|ž|ˈulɪtsɛ",
        "Tee|m|teː|čaj|m|t͡ʃaj|eine Tasse Tee|šálek čaje",
        "Tisch|m|tɪʃ|stůl|m|stuːl",
        "Tür|f|tyːɐ̯|dveře|pl|ˈdvɛr̝ɛ",
        "Vogel|m|ˈfoːɡl̩|pták|m|ptaːk",
        "Wald|m|valt|les|m|lɛs",
        "Wasser|n|ˈvasɐ|voda|ž|ˈvoda|ein Glas Wasser|sklenice vody",
        "Zug|m|tsuːk|vlak|m|vlak"};

    /** Per base: texts as lang|code|text, two sections as name|info lines, the morphology lines. */
    static final String[][] TEXTS = {
        {"0|2|German-Czech Dictionary", "1|2|Wörterbuch Deutsch-Tschechisch", "2|2|Slovník německo-český",
            "0|3|German-Czech", "1|3|Deutsch-Tschechisch", "2|3|Německo-český", "0|5|Evrivo", "0|9|Evrivo editors",
            "0|10|www.vendor.example"},
        {"0|2|Czech-German Dictionary", "1|2|Wörterbuch Tschechisch-Deutsch", "2|2|Slovník česko-německý",
            "0|3|Czech-German", "1|3|Tschechisch-Deutsch", "2|3|Česko-německý", "0|5|Evrivo", "0|9|Evrivo editors",
            "0|10|www.vendor.example"}};
    /**
     * In each entry the first '|'-part is the section name and the rest are its info lines.
     */
    static final String[][] SECTIONS = {
        {"Abkürzungen|Adj – Adjektiv|f – Femininum|m – Maskulinum|n – Neutrum|V – Verb",
            "Hinweise zur Benutzung|Die Stichwörter stehen in alphabetischer Reihenfolge; ä, ö, ü und ß werden"
            + " wie a, o, u und s eingeordnet.|Einträge ab S sind in der Demoversion gesperrt."},
        {"Zkratky|m – mužský rod|pl – pomnožné|příd – přídavné jméno|s – střední rod|sl – sloveso|ž – ženský rod",
            "Pokyny k použití|Hesla jsou řazena abecedně.|Hesla od S jsou v demoverzi uzamčena."}};
    /**
     * One "form TAB base TAB form name" line each, the format Native.open splits; some base forms,
     * like laufen or jít's relatives běžet and zpívat, are not headwords of the bases.
     */
    static final String[] MORPHO = {
        "ging\tgehen\tPräteritum, 1./3. Person Singular\ngingen\tgehen\tPräteritum, 1./3. Person Plural\n"
            + "gehst\tgehen\tPräsens, 2. Person Singular\ngeht\tgehen\tPräsens, 3. Person Singular\n"
            + "Häuser\tHaus\tNominativ Plural\nHunde\tHund\tNominativ Plural\nBücher\tBuch\tNominativ Plural\n"
            + "Bäume\tBaum\tNominativ Plural\ngrößer\tgroß\tKomparativ\nKinder\tKind\tNominativ Plural\n"
            + "lief\tlaufen\tPräteritum, 1./3. Person Singular\nsangen\tsingen\tPräteritum, 1./3. Person Plural\n",
        "šel\tjít\tminulý čas, mužský rod, jednotné číslo\nšla\tjít\tminulý čas, ženský rod, jednotné číslo\n"
            + "jdu\tjít\tpřítomný čas, 1. osoba jednotného čísla\ndomy\tdům\t1. pád množného čísla\n"
            + "domu\tdům\t2. pád jednotného čísla\npsi\tpes\t1. pád množného čísla\n"
            + "knihy\tkniha\t1. pád množného čísla\nvětší\tvelký\t2. stupeň\nděti\tdítě\t1. pád množného čísla\n"
            + "běžel\tběžet\tminulý čas, mužský rod, jednotné číslo\nzpívali\tzpívat\tminulý čas, množné číslo\n"};

    /**
     * Indices into STYLES, used as the style number written with each block.
     */
    static final int HEADWORD = 0, PHONETIC = 1, TRANSLATION = 2, EXAMPLE = 3, LABEL = 4, LINK = 5, TABLE = 6,
            ROW = 7, CELL = 8, END = 9, INFO = 10;
    /** type, style, color, flags, size, verticalAlign, underline, visible; indexed as above */
    static final int[][] STYLES = {{0, 0, 0x1A237E, 1, 1, 0, 0, 1}, {1, 5, 0x555555, 0, 0, 0, 0, 1},
        {0, 2, 0x000000, 0, 0, 0, 0, 1}, {0, 3, 0x2E7D32, 2, 0, 0, 0, 1}, {0, 4, 0x8E24AA, 2, 2, 0, 0, 1},
        {2, 6, 0x1565C0, 0, 0, 0, 1, 1}, {3, 2, 0, 0, 0, 0, 0, 1}, {4, 2, 0, 0, 0, 0, 0, 1},
        {5, 2, 0, 0, 0, 0, 0, 1}, {6, 2, 0, 0, 0, 0, 0, 1}, {0, 1, 0x000000, 0, 0, 0, 0, 1}};

    /**
     * Blocks pending for the next blocks() call, each {style, text}.
     */
    private Vector blocks = new Vector();

    void block(int style, String text) {
        blocks.addElement(new Object[] {Integer.valueOf(style), text});
    }

    /** Writes the blocks added since the last call. */
    void blocks() {
        // Count first, then each block's style and text; clearing afterwards makes the next
        // article or section start empty.
        u16(blocks.size());
        for (int i = 0; i < blocks.size(); i++) {
            Object[] b = (Object[]) blocks.elementAt(i);
            u16(((Integer) b[0]).intValue());
            text((String) b[1]);
        }
        blocks.clear();
    }

    private static String field(String[] f, int i) {
        // Missing trailing fields read as empty, so short PAIRS entries get no example, link or
        // table.
        return i < f.length ? f[i] : "";
    }

    private static String word(String head) {
        // Strips the '*' that marks a word with sound.
        return head.replace("*", "");
    }

    /** 0.3 s of a sine at hz, sampled at 8000 Hz, after its u32 frequency. */
    static byte[] tone(int hz) {
        // 4 bytes of frequency, then 2400 two-byte samples; bytes 2 and 3 stay zero as 8000 fits
        // in 16 bits.
        byte[] b = new byte[4 + 4800];
        b[0] = (byte) 8000;
        b[1] = (byte) (8000 >> 8);
        for (int i = 0; i < 2400; i++) {
            // Amplitude 8000 stays inside the 16-bit range; StrictMath gives the same values
            // everywhere, so a test can recompute a sample exactly.
            int v = (int) Math.round(8000 * StrictMath.sin(2 * Math.PI * hz * i / 8000));
            b[4 + 2 * i] = (byte) v;
            b[5 + 2 * i] = (byte) (v >> 8);
        }
        return b;
    }

    /** Writes the base of side s (0 German, 1 Czech) with its sounds and morphology into dir. */
    static void base(File dir, int s) throws IOException {
        // Fields 3*s to 3*s+2 are this side's word, label and phonetics; 3*o onwards hold the
        // other side's, which serve as the translation.
        final int o = 1 - s;
        final String[][] f = new String[PAIRS.length][];
        Integer[] order = new Integer[PAIRS.length];
        for (int i = 0; i < f.length; i++) {
            f[i] = PAIRS[i].split("\\|");
            order[i] = Integer.valueOf(i);
        }
        // order holds PAIRS indices sorted by this side's headword key, with the '*' removed;
        // articles keep PAIRS order, so order maps a sorted position to its article. Arrays.sort
        // on objects is stable, so equal keys keep PAIRS order.
        Arrays.sort(order, (a, b) -> key(word(f[a][3 * s])).compareTo(key(word(f[b][3 * s]))));
        int n = order.length;

        BaseWriter w = new BaseWriter();
        w.strings();
        // Dictionary id, language 1+s, pair language 1+o, word count, two sections, version 1 and
        // the utf8 flag, in the HEAD order of the class comment.
        int[] head = {4721 + s, 1 + s, 1 + o, n, 2, 1, 1};
        for (int i = 0; i < head.length; i++) {
            w.u32(head[i]);
        }
        w.add("HEAD", 0);

        // Text count, then each line's language, code and text, looked up later by language and
        // code.
        w.u16(TEXTS[s].length);
        for (int i = 0; i < TEXTS[s].length; i++) {
            String[] t = TEXTS[s][i].split("\\|");
            w.u16(Integer.parseInt(t[0]));
            w.u16(Integer.parseInt(t[1]));
            w.text(t[2]);
        }
        w.add("TEXT", 0);

        w.u16(STYLES.length);
        for (int i = 0; i < STYLES.length; i++) {
            for (int j = 0; j < STYLES[i].length; j++) {
                w.u32(STYLES[i][j]);
            }
        }
        w.add("STYL", 0);

        // One entry per 7 words, rounded up: 41 words give 6 entries, the last covering 41 - 35 =
        // 6 words.
        w.u16((n + 6) / 7);
        for (int i = 0; i < n; i += 7) {
            w.u16(Math.min(7, n - i));
            w.u16(i);
            // The group's first word cut or zero-padded to exactly 8 chars.
            String text = word(f[order[i]][3 * s]) + "\0\0\0\0\0\0\0\0";
            for (int k = 0; k < 8; k++) {
                w.u16(text.charAt(k));
            }
        }
        w.add("QADT", 0);

        Vector sounds = new Vector();
        for (int i = 0; i < n; i++) {
            String h = f[order[i]][3 * s];
            // Each WORD record starts with its word count: 41 words give record 0 with 32 and
            // record 1 with 9.
            if (i % 32 == 0) {
                w.u16(Math.min(32, n - i));
            }
            w.text(word(h));
            // The article index is the PAIRS index, the same number as the ARTI record written
            // below.
            w.u16(order[i].intValue());
            if (h.startsWith("*")) {
                // Tones rise by 110 Hz per sound in sorted order, and the stored number is 1-based
                // so 0 can mean none; in cs_de the starred words sort as dům, kočka, medvěd, pes,
                // so pes gets 770 Hz.
                sounds.addElement(tone(440 + 110 * sounds.size()));
                w.u16(sounds.size());
            } else {
                w.u16(0);
            }
            // Locked when the first mass of the headword's key is at or past the mass of 'S', e.g.
            // for ulice and Schule.
            w.u16(key(h).charAt(0) >= mass('S') ? 1 : 0);
            // A record closes after 32 words or at the last word.
            if (i % 32 == 31 || i == n - 1) {
                w.add("WORD", i / 32);
            }
        }

        // Articles go out in PAIRS order, one ARTI record per pair.
        for (int k = 0; k < f.length; k++) {
            String[] e = f[k];
            // the text between the blocks is the blocks' own, the brackets the phonetics':
            // Haus " [haʊ̯s]" " n " dům "; zu Hause sein: " být doma
            w.block(HEADWORD, word(e[3 * s]));
            w.block(PHONETIC, " [" + e[3 * s + 2] + "]");
            w.block(LABEL, " " + e[3 * s + 1] + " ");
            w.block(TRANSLATION, word(e[3 * o]));
            // Optional parts are written only when their field is present; the example's two texts
            // come from fields 6 and 7, picked by side.
            if (field(e, 6 + s).length() > 0) {
                w.block(EXAMPLE, "; " + e[6 + s] + ": ");
                w.block(TRANSLATION, e[6 + o]);
            }
            if (field(e, 8 + s).length() > 0) {
                w.block(LABEL, s == 0 ? "; siehe " : "; viz ");
                w.block(LINK, e[8 + s]);
            }
            if (field(e, 10 + s).length() > 0) {
                // Tables are marker blocks with empty text: TABLE, one ROW per '/'-part, one CELL
                // per ';'-part, then END.
                w.block(TABLE, "");
                String[] rows = e[10 + s].split("/");
                for (int r = 0; r < rows.length; r++) {
                    w.block(ROW, "");
                    String[] cells = rows[r].split(";");
                    for (int c = 0; c < cells.length; c++) {
                        w.block(CELL, cells[c]);
                    }
                }
                w.block(END, "");
            }
            w.blocks();
            w.add("ARTI", k);
        }

        // Each section is its name text followed by its info blocks; every line but the last ends
        // in a newline.
        for (int k = 0; k < SECTIONS[s].length; k++) {
            String[] lines = SECTIONS[s][k].split("\\|");
            w.text(lines[0]);
            for (int i = 1; i < lines.length; i++) {
                w.block(INFO, lines[i] + (i < lines.length - 1 ? "\n" : ""));
            }
            w.blocks();
            w.add("SECT", k);
        }

        String[] lang = {"de", "cs"};
        // Named by this side, then the other, e.g. de_cs.prc for s = 0.
        w.write(new File(dir, lang[s] + "_" + lang[o] + ".prc"));
        BaseWriter snd = new BaseWriter();
        byte[][] data = new byte[sounds.size()][];
        sounds.copyInto(data);
        // Sounds go into their own database with 4000-byte data records and two index entries per
        // SNDI record.
        snd.sounds(data, 4000, 2);
        snd.write(new File(dir, lang[s] + "_" + lang[o] + ".snd"));
        // UTF-8, the encoding Native.open reads.
        Writer morpho = new OutputStreamWriter(new FileOutputStream(new File(dir, lang[s] + ".morpho")), "UTF-8");
        morpho.write(MORPHO[s]);
        morpho.close();
    }

    public static void main(String[] args) throws IOException {
        // args[0] is the output directory; both sides are written into it.
        base(new File(args[0]), 0);
        base(new File(args[0]), 1);
    }
}
