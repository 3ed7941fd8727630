package com.evrivo.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class sldRegistrationTest {

    @Test
    public void malformedSerialsAreRejected() {
        // Each serial breaks one rule of the accepted form: the leading letters, a misplaced
        // separator, a group's length, a letter among the digits, or a missing group.
        String[] serials = {"B102AD-04721-13579-00000", "A102AG-04721-13579-00000", "A102AD04721-13579-00000-",
            "A102AD-4721-13579-000000", "A102AD-0472I-13579-00000", "A102AD-04721-13579"};
        for (int i = 0; i < serials.length; i++) {
            assertFalse(serials[i], new sldRegistration().registerSerialNumber(serials[i], "A1"));
        }
    }

    @Test
    public void wellFormedSerialIsLeftToTheActivationServer() {
        sldRegistration registration = new sldRegistration();
        assertTrue(registration.registerSerialNumber("A102AD-04721-13579-00000", "A1"));
        // The dictionary ID is read from the second group of the serial.
        assertEquals(4721, registration.getBaseDictID());
    }
}
