/*
 * Has no constructor or methods. Every field starts at 0 when a kx is made and changes only
 * through direct assignment from code in the same package.
 */
package com.google.android.gms.internal;

/**
 * The state words that ll reads and rewrites, one int field for each name ll uses. Every
 * expression in ll is made of &, |, ^ and ^ -1 over these fields, so plain ints hold them.
 */
final class kx {
    /**
     * The field names match those that ll refers to, so renaming one here breaks each use of it
     * there.
     */
    int A, B, C, D, E, F, H, I, J, K, L, M, N, O, P, Q, R, S, T, V, W, X, Y, Z, a, aA, aD, aE, aF;
    int aG, aH, aI, aJ, aK, aL, aM, aN, aO, aP, aQ, aR, aS, aT, aU, aV, aW, aX, aY, aa;
    int ab, ad, ae, af, ag, ai, al, am, an, ao, ap, aq, ar, as, at, au, av, aw, ay, b, bA;
    int bB, bC, bD, bE, bF, bG, bH, bI, bJ, bK, bL, bM, bN, bO, bQ, bR, bS, bT, bU, bV;
    int bX, bY, bZ, ba, bb, be, bf, bg, bh, bi, bj, bk, bl, bn, bo, bp, br, bs, bt, bu;
    int bv, bw, bx, by, c, cA, cB, cC, cD, cE, cF, ca, cb, cc, ce, cf, cg, ch, ci, cj, ck;
    int cl, cm, cp, cq, cr, cs, ct, cu, cv, cw, cx, cy, cz, d, e, f, g, h, i, k, l, m, n, o;
    int p, r, s, t, u, v, x, y;
}
