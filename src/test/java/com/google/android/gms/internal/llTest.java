/*
 * Tests, through reflection alone, that one call of ll.a with two empty byte arrays changes the
 * fields of the kx it was built over. The test also checks that two kx seeded alike end alike, and
 * that a second ll built over the same kx changes them again. seeded() and words() both walk kx's
 * fields in getDeclaredFields order, so slot n of a snapshot is the field that was seeded with n +
 * 1.
 */
package com.google.android.gms.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.lang.reflect.Field;
import java.util.Arrays;
import org.junit.Test;

public class llTest {

    /**
     * The n-th declared field gets n times 0x9E3779B9, wrapping in int arithmetic, so the first
     * field holds 0x9E3779B9 itself, read as a negative int. The multiplier is odd, so the values
     * are nonzero and all different. setInt throws for a field that cannot take an int.
     */
    private static kx seeded() throws Exception {
        kx state = new kx();
        int i = 1;
        for (Field field : kx.class.getDeclaredFields()) {
            field.setInt(state, i++ * 0x9E3779B9);
        }
        return state;
    }

    private static int[] words(kx state) throws Exception {
        Field[] fields = kx.class.getDeclaredFields();
        int[] words = new int[fields.length];
        for (int i = 0; i < fields.length; i++) {
            words[i] = fields[i].getInt(state);
        }
        return words;
    }

    @Test
    public void roundRewritesSharedStateAndIsNotIdempotent() throws Exception {
        kx state = seeded();
        int[] before = words(state);
        new ll(state).a(new byte[0], new byte[0]);
        int[] once = words(state);
        assertFalse(Arrays.equals(before, once));

        // A fresh kx with the same seed must end exactly like the first one after one call, so the
        // result depends only on the starting fields.
        kx other = seeded();
        new ll(other).a(new byte[0], new byte[0]);
        assertArrayEquals(once, words(other));

        // A second ll over the same object sees and rewrites what the first one left.
        new ll(state).a(new byte[0], new byte[0]);
        assertFalse(Arrays.equals(once, words(state)));
    }
}
