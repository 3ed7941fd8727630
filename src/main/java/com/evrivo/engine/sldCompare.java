package com.evrivo.engine;

/**
 * Compares by mass: resource "CMPT" 0 holds a u16 count, then (char u16, mass u16) pairs; a char
 * not in it weighs its own value. Mass 0 marks an ignored symbol, skipped on both sides. Strings
 * end at a 0 char or at the end of the array.
 */
public class sldCompare {

    private static final char STRESS = 0x0301;

    /**
     * One slot for every UTF-16 code unit, so any char can index it directly.
     */
    private char[] mass = new char[0x10000];
    private sldCompareListener listener;

    public void init(sldPRC prc, sldStr str, boolean utf8) throws sldExceptionResource {
        sldResource res = new sldResource();
        prc.getResource(res, "CMPT", 0);
        // The identity default comes first; the table then overrides only the chars it lists.
        for (int i = 0; i < mass.length; i++) {
            mass[i] = (char) i;
        }
        int n = HexUtils.readUnsignedShort(res.data, 0);
        for (int i = 0; i < n; i++) {
            // Pair i sits at byte offset 2 + 4 * i: pair 1 has its char at 6 and its mass at 8.
            mass[HexUtils.readUnsignedShort(res.data, 2 + i * 4)] = (char) HexUtils.readUnsignedShort(res.data, 4 + i * 4);
        }
    }

    public void setCompareListener(sldCompareListener listener) {
        this.listener = listener;
    }

    public char getMass(char c) {
        return mass[c];
    }

    public boolean isIgnored(char c) {
        return mass[c] == 0;
    }

    /**
     * Position of the first char from i on that is not ignored (or the end).
     */
    private int skip(char[] s, int i) {
        while (i < s.length && s[i] != 0 && mass[s[i]] == 0) {
            i++;
        }
        return i;
    }

    /**
     * Mass at i; 0 at the end (mass of the 0 char is 0).
     */
    private int at(char[] s, int i) {
        return i < s.length ? mass[s[i]] : 0;
    }

    /**
     * Negative, 0 or positive as str1 sorts before, with or after str2; a listener, when set, gets
     * the result and decides.
     */
    public int strWCMP(char[] str1, char[] str2) {
        int i = skip(str1, 0), j = skip(str2, 0);
        // The loop stops at the end of str1 or at the first mass difference; a shorter str2 ends
        // with 0 and differs.
        while (at(str1, i) != 0 && at(str1, i) == at(str2, j)) {
            i = skip(str1, i + 1);
            j = skip(str2, j + 1);
        }
        // Comparing "ab" with "abc" gives 0 minus the mass of 'c', a negative result.
        int result = at(str1, i) - at(str2, j);
        return listener == null ? result : listener.onCompare(str1, str2, result);
    }

    public int strWCMP(String str1, String str2) {
        return strWCMP(str1.toCharArray(), str2.toCharArray());
    }

    public boolean startsWith(char[] word, char[] prefix) {
        int i = skip(word, 0), j = skip(prefix, 0);
        while (at(prefix, j) != 0 && at(word, i) == at(prefix, j)) {
            i = skip(word, i + 1);
            j = skip(prefix, j + 1);
        }
        // True once prefix is used up; an empty or all-ignored prefix always matches.
        return at(prefix, j) == 0;
    }

    public boolean hasIgnoreSymbol(char[] str) {
        for (int i = 0; i < str.length && str[i] != 0; i++) {
            if (mass[str[i]] == 0) {
                return true;
            }
        }
        return false;
    }

    public int filterIgnoredSymbols(char[] in, char[] out) {
        return removeZeroMassSymbols(in, out);
    }

    public int removeZeroMassSymbols(char[] in, char[] out) {
        return copy(in, out, false);
    }

    public int removeStressSymbols(char[] in, char[] out) {
        return copy(in, out, true);
    }

    /**
     * Copies in up to its end without stress marks only, or without any ignored symbol; adds a 0
     * when out has room and returns the length.
     */
    private int copy(char[] in, char[] out, boolean stressOnly) {
        int n = 0;
        for (int i = 0; i < in.length && in[i] != 0; i++) {
            // In stress mode only U+0301 is dropped; otherwise every zero-mass char is dropped.
            if (stressOnly ? in[i] != STRESS : mass[in[i]] != 0) {
                out[n++] = in[i];
            }
        }
        // When out is exactly full no terminator is written, so callers must rely on the returned
        // length.
        if (n < out.length) {
            out[n] = 0;
        }
        return n;
    }
}
