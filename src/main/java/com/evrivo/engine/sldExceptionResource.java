/*
 * Checked resource error with a numeric code; sldPRC throws 512 for an unreadable file and 516 for
 * a missing resource.
 */
package com.evrivo.engine;

public class sldExceptionResource extends Exception {

    private int code;

    public sldExceptionResource(int code) {
        super("error " + code);
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }
}
