/*
 * Checked error with a numeric code, declared on the dictionary open path; the message reads
 * "error N".
 */
package com.evrivo.engine;

public class sldExceptionStr extends Exception {

    private int code;

    public sldExceptionStr(int code) {
        super("error " + code);
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }
}
