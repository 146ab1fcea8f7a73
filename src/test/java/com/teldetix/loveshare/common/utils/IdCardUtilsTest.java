/*
 * Checks the 18-character ID number check: a final X passes in either case, while a wrong check
 * character, 17 or 19 characters, an impossible birth date and null all fail.
 */
package com.teldetix.loveshare.common.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IdCardUtilsTest {

    @Test
    public void acceptsValidNumbers() {
        assertTrue(IdCardUtils.isIdcard("11010519491231002X"));
        assertTrue(IdCardUtils.isIdcard("11010519491231002x"));
        assertTrue(IdCardUtils.isIdcard("110101199003074477"));
    }

    @Test
    public void rejectsWrongChecksum() {
        assertFalse(IdCardUtils.isIdcard("110101199003074478"));
        // The valid 002X number with its check character changed to 1.
        assertFalse(IdCardUtils.isIdcard("110105194912310021"));
    }

    @Test
    public void rejectsWrongLengthOrDate() {
        assertFalse(IdCardUtils.isIdcard("11010119900307447"));
        assertFalse(IdCardUtils.isIdcard("1101011990030744771"));
        assertFalse(IdCardUtils.isIdcard("11010119900230447X"));
        assertFalse(IdCardUtils.isIdcard(null));
    }
}
