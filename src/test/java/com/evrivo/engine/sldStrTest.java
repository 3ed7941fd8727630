/*
 * Opens an sldStr over the comparison table the base writer puts in a temporary file, then checks
 * comparison, prefix and substring search, the symbol filters, wildcard matching, copying and edit
 * distance against that table. The helper c turns literals into char arrays. Several char[] inputs
 * carry a '\0' followed by more text to show that each method stops at the first NUL.
 */
package com.evrivo.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * sldStr over the comparison table the base writer writes (case-blind, accented vowels with their
 * base letter, č after c, ' ', '-', '.', '\'' and the stress mark ignored).
 */
public class sldStrTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private sldStr str;

    @Before
    public void open() throws Exception {
        BaseWriter w = new BaseWriter();
        w.strings();
        File f = tmp.newFile();
        w.write(f);
        sldPRC prc = new sldPRC();
        prc.open(f.getPath());
        str = new sldStr();
        str.open(prc, true);
    }

    private static char[] c(String s) {
        return s.toCharArray();
    }

    @Test
    public void comparesByMassSkippingIgnoredSymbols() {
        // Space and '-' carry no weight and case is ignored, so " E-Mail" compares equal to
        // "email".
        assertEquals(0, str.strWCMP(" E-Mail", "email"));
        // The combining stress mark U+0301 is skipped, and the char[] form ends at '\0', so "xyz"
        // is never compared.
        assertEquals(0, str.strWCMP(c("Ha\u0301us"), c("haus\0xyz")));
        // ä weighs as a, so "Bär" and "Baum" differ first at r against u.
        assertTrue(str.strWCMP("Bär", "Baum") < 0);
        // A string that is a proper prefix of the other sorts first.
        assertTrue(str.strWCMP("Hau", "Haus") < 0);
        // č sorts after c, so the first letters already decide: c < č.
        assertTrue(str.strWCMP("cukr", "čaj") < 0);

        // The listener receives the table's result and its return value replaces it; negating it
        // reverses the order checked next.
        str.setCompareListener(new sldCompareListener() {
            public int onCompare(char[] str1, char[] str2, int result) {
                return -result;
            }
        });
        assertTrue(str.strWCMP("Bär", "Baum") > 0);
    }

    @Test
    public void prefixesAndSearchGoByMass() {
        assertTrue(str.startsWith(c("E-Mail"), c("em")));
        // The prefix is matched by weight too: case and the '-' in "HA-u" are ignored, and "Haus"
        // ends at the NUL.
        assertTrue(str.startsWith(c("Haus\0"), c("HA-u")));
        assertFalse(str.startsWith(c("Hals"), c("Hau")));
        // A prefix longer than the string never matches.
        assertFalse(str.startsWith(c("Hau"), c("Haus")));

        // The result is a position in the given text: "auf" starts at index 4 of "HAUSAUFGABE".
        assertEquals(4, str.indexOf("HAUSAUFGABE", "auf", 0));
        // The '-' in the text is skipped while matching, so "stür" matches from the 's' at index
        // 3.
        assertEquals(3, str.indexOf("Haus-tür", "stür", 0));
        // Searching from 5 starts past the only match at 4, so -1.
        assertEquals(-1, str.indexOf("Hausaufgabe", "auf", 5));
        assertEquals(7, str.indexOf(c("Hausaufgabe\0gabe"), c("GABE"), 0));
        assertEquals(3, str.indexOf(c("Haus-tür"), c("s-t"), 0));
        assertEquals(-1, str.indexOf(c("Haus tür"), c("s-t"), 0));
        assertEquals(-1, str.indexOf(c("Hausaufgabe\0gabe"), c("gabe"), 8));
    }

    @Test
    public void filtersDropTheirSymbolsAndTerminate() {
        char[] out = c("xxxxxxxxxx");
        // The '-' and '\'' are dropped, reading stops at the NUL so the dots are never seen, a
        // '\0' is written after the 5 kept chars, and the count excludes it.
        assertEquals(5, str.removeZeroMassSymbols(c("E-Ma'il\0.."), out));
        assertEquals("EMail\0", new String(out, 0, 6));
        out = c("xxxxxxxxxx");
        // Here '.' and ' ' are dropped while ů is kept, giving 5 chars.
        assertEquals(5, str.filterIgnoredSymbols(c("dům. je"), out));
        assertEquals("důmje\0", new String(out, 0, 6));
        out = c("xxxxxxxxxx");
        // Only the stress mark goes; '-' stays, so 6 chars remain.
        assertEquals(6, str.removeStressSymbols(c("Ha\u0301us-t"), out));
        assertEquals("Haus-t\0", new String(out, 0, 7));

        assertTrue(str.hasIgnoreSymbol(c("Haus tür")));
        // The '-' comes after the NUL, so it is not found.
        assertFalse(str.hasIgnoreSymbol(c("Haus\0-")));
        assertTrue(str.isIgnored('\u0301'));
        assertFalse(str.isIgnored('ä'));
    }

    @Test
    public void wildcardsMatchWholeWords() {
        // '*' matches any run, also an empty one ("Hs"), '-' in the word is skipped, and the whole
        // word must match, so "Hase" and "Hausaufgabe" fail on their endings.
        sldStr.RegexMatcher star = str.compileRegex("H*s");
        assertTrue(star.matches(c("Haus")));
        assertTrue(star.matches(c("hals\0e")));
        assertTrue(star.matches(c("Hs")));
        assertTrue(star.matches(c("Hau-s")));
        assertFalse(star.matches(c("Hase")));
        assertFalse(star.matches(c("Hausaufgabe")));

        // '?' stands for exactly one char: "HANS" matches, while "Has" has none there and "Hauss"
        // has two.
        sldStr.RegexMatcher one = str.compileRegex("Ha?s");
        assertTrue(one.matches(c("HANS")));
        assertFalse(one.matches(c("Has")));
        assertFalse(one.matches(c("Hauss")));

        // '|' separates alternatives; a word matches if any one matches it whole, so "Hunde"
        // fails.
        sldStr.RegexMatcher either = str.compileRegex("Hund|K*e");
        assertTrue(either.matches(c("Katze")));
        assertTrue(either.matches(c("hund")));
        assertFalse(either.matches(c("Hunde")));

        // An empty pattern compiles to null rather than to a matcher.
        assertNull(str.compileRegex(""));
    }

    @Test
    public void copiesAndDecodingStayInTheirBounds() {
        char[] out = c("xxxxxxx");
        // Four bytes from offset 2 of the source are decoded into out from 0, and a '\0' is
        // written after them.
        str.multibyteToWideChar(out, 0, "--Haus".getBytes(), 2, 4);
        assertEquals("Haus\0", new String(out, 0, 5));

        byte[] bytes = new byte[4];
        // A destination exactly as long as the text takes the copy without an exception.
        sldStr.strCopy(bytes, "Haus".getBytes());
        assertEquals("Haus", new String(bytes));
        char[] chars = new char[4];
        sldStr.strWCopy(chars, c("Haus"));
        assertEquals("Haus", new String(chars));
        // Only the first 2 chars are compared, and "Ha" equals "Ha".
        assertEquals(0, sldStr.strWNCmp(c("Haus"), c("Hand"), 2));
    }

    @Test
    public void distanceCountsEdits() {
        // Reading stops at the NUL, so "Haus\0Hund" is at distance 0 from "Haus".
        assertEquals(0, str.getDistance(c("Haus\0Hund"), c("Haus")));
        // kitten to sitting: k→s, e→i and an inserted g make 3 edits.
        assertEquals(3, str.getDistance(c("kitten"), c("sitting")));
        // Against an empty or NUL-only string, the distance is the other string's length, 4.
        assertEquals(4, str.getDistance(c(""), c("Haus")));
        assertEquals(4, str.getDistance(c("Haus"), c("\0")));
    }
}
