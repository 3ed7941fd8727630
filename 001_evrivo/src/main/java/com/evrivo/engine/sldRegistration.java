package com.evrivo.engine;

/**
 * Checks a serial: prefix, 4 hex digits (product code), then three groups of 5 digits after "-":
 * the dictionary id, a group whose first digit 9 marks a bundle, and check digits over the rest.
 */
public class sldRegistration {

    private boolean bundle;
    private int dictId;

    public boolean registerSerialNumber(String serial, String prefix) {
        if (!serial.startsWith(prefix)) {
            return false;
        }
        String s = serial.substring(prefix.length());
        if (!s.matches("[0-9A-Fa-f]{4}(-[0-9]{5}){3}")) {
            return false;
        }
        long product = Integer.parseInt(s.substring(0, 4), 16);
        int id = Integer.parseInt(s.substring(5, 10));
        long group2 = Integer.parseInt(s.substring(11, 16));
        if (Integer.parseInt(s.substring(17)) != (product * 7919 + id * 104729L + group2 * 1299709 + 52361) % 100000) {
            return false;
        }
        dictId = id;
        bundle = s.charAt(11) == '9';
        return true;
    }

    public boolean isBundle() {
        return bundle;
    }

    public int getBaseDictID() {
        return dictId;
    }
}
