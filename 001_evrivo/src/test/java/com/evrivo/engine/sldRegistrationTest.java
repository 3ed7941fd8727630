package com.evrivo.engine;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class sldRegistrationTest {

    @Test
    public void malformedSerialsAreRejected() {
        String[] serials = {"", "A1", "A102AD", "A102AD-04721-13579", "A102AD-04721-13579-00000",
            "A102AD-04721-13579-99999", "B102AD-04721-13579-00000", "A102A-04721-13579-00000",
            "A102AG-04721-13579-00000", "A102AD-4721-13579-000000", "A102AD-0472I-13579-00000",
            "A102AD04721-13579-00000-", "A102AD-04721-13579-00000 ", "a102AD-04721-13579-00000",
            "A102AD-04721-13579-00000-00000", "A102AD-٠٤٧٢١-13579-00000"};
        for (int i = 0; i < serials.length; i++) {
            assertFalse(serials[i], new sldRegistration().registerSerialNumber(serials[i], "A1"));
        }
    }
}
