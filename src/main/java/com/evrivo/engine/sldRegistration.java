package com.evrivo.engine;

/**
 * Checks a serial's form only: prefix, 4 hex digits (product code), then three groups of 5 digits after "-":
 * the dictionary id, a group whose first digit 9 marks a bundle, and a third group. Whether the serial is valid is
 * for the activation server to say.
 */
public class sldRegistration {

    private boolean bundle;
    private int dictId;

    public boolean registerSerialNumber(String serial, String prefix) {
        if (!serial.startsWith(prefix)) {
            return false;
        }
        String s = serial.substring(prefix.length());
        // String.matches needs the whole rest of the serial to fit the pattern.
        if (!s.matches("[0-9A-Fa-f]{4}(-[0-9]{5}){3}")) {
            return false;
        }
        // s has the form hhhh-ddddd-ddddd-ddddd. Chars 5 to 9 hold the first group, and char 11
        // starts the second.
        dictId = Integer.parseInt(s.substring(5, 10));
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
