/*
 * Checks the bases under stubs/bases through sldDictionary and TopFuzzyFilter: nearest-word lookup
 * with case and diacritic folding, the style blocks of a translation as the listeners receive
 * them, demo locking, fuzzy matches, and section texts, info texts and sounds. Recorder stands in
 * for the listeners and keeps every call as text, so each test compares call lists. Paths are
 * relative, so the tests run from the repository root.
 */
package com.evrivo.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/**
 * The shipped bases (stubs/bases, read from the repository root) through the engine and the
 * filters the app puts over it.
 */
public class DictionaryTest {

    /** Records "index/count type/style text" per block, or "locked"; false after stopAfter calls. */
    static class Recorder implements sldTranslatorListener {
        /**
         * Every call's text and tree in order; the trees let tests check style fields.
         */
        Vector calls = new Vector();
        Vector trees = new Vector();
        int stopAfter = 100;

        public boolean translate(sldInfo info, sldTree tree, char[] str, int resultCount, int index) {
            trees.addElement(tree);
            // A null tree marks a locked entry; resultCount and index are concatenated, so "locked
            // 00" means both were 0.
            calls.addElement(tree == null ? "locked " + resultCount + index
                    : index + "/" + resultCount + " " + tree.type + "/" + tree.style + " " + new String(str).replace("\0", ""));
            assertTrue(tree == null || str[str.length - 1] == 0);
            // Returning false once stopAfter calls are made ends the walk for this listener.
            return calls.size() < stopAfter;
        }
    }

    static sldDictionary open(String name, sldTranslatorListener[] listeners) throws Exception {
        sldDictionary d = new sldDictionary();
        d.open("stubs/bases/" + name + ".prc", listeners);
        return d;
    }

    static String word(IDictionary d, int index) throws Exception {
        return new String(d.getWordCharsByIndex(index, 0)).replace("\0", "");
    }

    static String words(IDictionary d) throws Exception {
        String s = "";
        for (int i = 0; i < d.getInfo().getNumberOfWords(); i++) {
            s += " " + word(d, i);
        }
        return s.trim();
    }

    static int find(IDictionary d, String text) throws Exception {
        return d.getWordByText(text.toCharArray());
    }

    @Test
    public void getWordByTextFindsTheNearestWord() throws Exception {
        String[] bases = {"de_cs", "cs_de"};
        for (int b = 0; b < bases.length; b++) {
            sldDictionary d = open(bases[b], null);
            int n = d.getInfo().getNumberOfWords();
            for (int i = 0; i < n; i++) {
                // Each word's own text finds its own index.
                assertEquals(i, find(d, word(d, i)));
            }
            // Text sorting before every word gives 0, text after every word gives the last index.
            assertEquals(0, find(d, "A"));
            assertEquals(n - 1, find(d, "žžž"));
        }
        sldDictionary de = open("de_cs", null);
        assertEquals("Bär", word(de, find(de, "BÄR")));
        // A miss yields the first word not sorting before the text: "Bas" falls between Bär and
        // Baum, "Haut" after every Haus word.
        assertEquals("Baum", word(de, find(de, "Bas")));
        assertEquals("Hund", word(de, find(de, "Haut")));
        assertEquals("Hausaufgabe", word(de, find(de, "Hausauf")));
        // Ignored chars and letter groups fold: "email" finds E-Mail, "dum" dům, and "cz" lands
        // past every c word on čaj.
        assertEquals("E-Mail", word(de, find(de, "email")));
        sldDictionary cs = open("cs_de", null);
        assertEquals("dům", word(cs, find(cs, "dum")));
        assertEquals("čaj", word(cs, find(cs, "cz")));
        assertEquals("řeka", word(cs, find(cs, "Řeka")));
    }

    @Test
    public void translateWalksTheBlocksWithTheirStyles() throws Exception {
        Recorder html = new Recorder(), spannable = new Recorder(), wrong = new Recorder();
        // spannable stops after two calls; wrong gets none because Mädchen is not locked.
        spannable.stopAfter = 2;
        sldDictionary d = open("de_cs", new sldTranslatorListener[] {html, spannable, wrong});
        d.translate(find(d, "Mädchen"));
        // Each block is "type/style text", prefixed below with its index and the block count, 16
        // here.
        String[] blocks = {"0/0 Mädchen", "1/5  [ˈmɛːtçən]", "0/4  n ", "0/2 dívka", "0/3 ; ein junges Mädchen: ", "0/2 mladá dívka",
            "0/4 ; siehe ", "2/6 Junge", "3/2 ", "4/2 ", "5/2 Nominativ", "5/2 das Mädchen", "4/2 ", "5/2 Genitiv",
            "5/2 des Mädchens", "6/2 "};
        for (int i = 0; i < blocks.length; i++) {
            blocks[i] = i + "/" + blocks.length + " " + blocks[i];
        }
        assertEquals(Arrays.asList(blocks), html.calls);
        assertEquals(html.calls.subList(0, 2), spannable.calls);
        assertTrue(wrong.calls.isEmpty());
        sldTree headword = (sldTree) html.trees.get(0), label = (sldTree) html.trees.get(2), link = (sldTree) html.trees.get(7);
        assertEquals("1 1 1a237e", headword.flags + " " + headword.size + " " + Integer.toHexString(headword.color));
        assertEquals("2 2 false", label.flags + " " + label.size + " " + label.underline);
        assertTrue(link.underline && link.visible);
    }

    @Test
    public void lockedEntriesReachOnlyTheLastListenerUntilRegistered() throws Exception {
        Recorder html = new Recorder(), wrong = new Recorder();
        sldDictionary d = open("cs_de", new sldTranslatorListener[] {html, wrong});
        // ulice keys at or past the S group, so it is locked until registration.
        int street = find(d, "ulice");
        d.translate(street);
        // Unregistered, only the last listener is called, with a null tree.
        assertEquals("[] [locked 00]", html.calls + " " + wrong.calls);
        d.setRegistered(true);
        d.translate(street);
        // Registered, the four blocks of the article go to the first listener and the last gets no
        // further call.
        assertEquals("0/4 0/0 ulice", html.calls.get(0));
        assertEquals(1, wrong.calls.size());
    }

    @Test
    public void fuzzyFilterOrdersByDistanceThenIndex() throws Exception {
        sldDictionary d = open("de_cs", null);
        // Hase is left out; Hans comes first, then the other words in base order.
        TopFuzzyFilter close = new TopFuzzyFilter(d, "Hans".toCharArray(), 1, 10);
        assertEquals("Hans Hals Hass Haus", words(close));
        assertEquals(find(d, "Haus"), close.getOriginalWordId(3));
        // With 2 and 3 as the last arguments only three words remain.
        assertEquals("Hans Hals Hass", words(new TopFuzzyFilter(d, "Hans".toCharArray(), 2, 3)));
    }

    @Test
    public void sectionsTextsAndSoundsComeFromTheBase() throws Exception {
        Recorder about = new Recorder();
        sldDictionary d = open("cs_de", new sldTranslatorListener[] {about});
        assertEquals(2, d.getSectionCount());
        assertEquals("Pokyny k použití", d.getSectionName(1));
        // The section's info blocks go to the listener with the INFO style 0/1, only the first
        // line ending in a newline.
        d.getInfoText(1);
        assertEquals("[0/2 0/1 Hesla jsou řazena abecedně.\n, 1/2 0/1 Hesla od S jsou v demoverzi uzamčena.]", about.calls.toString());
        IDictionaryInfo info = d.getInfo();
        // Code 5 is written only for language 0, yet language 1 gets it too; code 7 is absent and
        // gives an empty string.
        assertEquals("Slovník česko-německý|Czech-German|Evrivo|", info.getText(2, 2) + "|" + info.getText(0, 3) + "|"
                + info.getText(1, 5) + "|" + info.getText(2, 7));

        // No sound is available before openSound.
        assertNull(d.getSound(1));
        d.openSound("stubs/bases/cs_de.snd");
        // auto carries no sound marker, so its sound index is -1.
        assertEquals(-1, d.getSoundIndex(find(d, "auto")));
        DataInputStream in = new DataInputStream(d.getSound(d.getSoundIndex(find(d, "pes"))));
        assertEquals(8000, HexUtils.readInt(in));
        byte[] pcm = new byte[4800];
        in.readFully(pcm);
        assertEquals(-1, in.read());
        // Sample 5 of the 770 Hz tone written for pes, recomputed with the writer's formula.
        assertEquals(Math.round(8000 * StrictMath.sin(2 * Math.PI * 770 * 5 / 8000)), (short) HexUtils.readShort(pcm, 10));
    }
}
