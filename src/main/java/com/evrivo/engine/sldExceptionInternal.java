/*
 * A checked engine error carrying a numeric code, repeated as "error N" in its message.
 */
package com.evrivo.engine;

public class sldExceptionInternal extends Exception {

    private int code;

    public sldExceptionInternal(int code) {
        super("error " + code);
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }
}
