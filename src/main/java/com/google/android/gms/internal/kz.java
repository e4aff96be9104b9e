/*
 * Package-private, single-method contract taking an input and an output byte array.
 */
package com.google.android.gms.internal;

/** One round over a state: ll implements it with its mixing round. */
interface kz {
    void a(byte[] input, byte[] output);
}
