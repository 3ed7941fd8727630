/*
 * Holds four int fields and an eight-char Text buffer. toString renders the fields for debugging,
 * showing NUL chars in Text as spaces.
 */
package com.evrivo.engine;

public class QAData {

    final public static int QA_TEXT_SIZE = 8;

    int Count;
    int Index;
    int Shift;
    int ShiftHW;

    /**
     * Always allocated at QA_TEXT_SIZE chars; unused slots stay '\0'.
     */
    char[] Text = new char[QA_TEXT_SIZE];

    QAData() {

    }

    public String toString() {
        return "QAData ["
                + "Count=" + Count
                + ", Index=" + Index
                + ", Shift=" + Shift
                + ", ShiftHW=" + ShiftHW
                + ", Text=" + (Text != null
                        ? new String(Text).replace('\0', ' ')
                        : null)
                + "]";
    }

}
