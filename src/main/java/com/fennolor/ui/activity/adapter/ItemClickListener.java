/*
 * Generic callback; RowClickListener calls it with the CountryItem chosen for a row.
 */
package com.fennolor.ui.activity.adapter;

/**
 * Hears which row of the country list was tapped.
 */
public interface ItemClickListener<T> {
    void onCountryClicked(T item);
}
