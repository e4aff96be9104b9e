/*
 * Orders Integer values in ascending numeric order with Integer.compare, which avoids the overflow
 * that subtracting the values could cause; a null argument throws when it is unboxed.
 */
package com.dl.shell.grid;

import java.util.Comparator;

final class IntegerComparator implements Comparator<Integer> {

    public int compareValues(Integer a, Integer b) {
        return Integer.compare(a, b);
    }

    @Override
    public int compare(Integer a, Integer b) {
        return compareValues(a, b);
    }
}
