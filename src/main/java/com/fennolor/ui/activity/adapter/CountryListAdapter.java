/*
 * Feeds a RecyclerView with one extra "fastest" row at position 0, followed by one row per
 * CountryItem. Every row uses the item_country layout and the CountryVH holder. onCreateViewHolder
 * inflates rows through createCountryHolder, and onBindViewHolder passes each row to bindCountry,
 * which shifts the position by one to index the list. Each bound row gets a RowClickListener that
 * carries this adapter and the row position. setListener and clearListener only replace the stored
 * ItemClickListener field.
 */
package com.fennolor.ui.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fennolor.ui.activity.model.CountryItem;

import java.util.List;

import vpn.netwalker.free.R;

public class CountryListAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied. A position p greater than 0 maps to countries.get(p - 1).
     */
    List<CountryItem> countries;
    private LayoutInflater inflater;
    private Context context;
    ItemClickListener<CountryItem> listener;

    public CountryListAdapter(Context context, List<CountryItem> countries) {
        this.context = context;
        this.countries = countries;
        inflater = LayoutInflater.from(this.context);
    }

    // The first row is the "fastest" entry, followed by the countries.
    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows, so the fastest row disappears too. Three
        // countries give four rows.
        if (countries != null && countries.size() > 0) {
            return countries.size() + 1;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCountryHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindCountry((CountryVH) holder, position);
    }

    public void bindCountry(CountryVH holder, int position) {
        if (position == 0) {
            holder.autoTv.setVisibility(View.VISIBLE);
            holder.countryName.setText(R.string.vpn_fastest);
            holder.countryLabel.setImageResource(R.drawable.ic_link_source_normal);
            // The fastest row always shows signal level 4. Country rows use their own signalLevel.
            holder.proxySignal.setImageLevel(4);
        } else {
            // Holders are recycled, so the label hidden here may have been made visible when this
            // holder last showed the fastest row.
            holder.autoTv.setVisibility(View.GONE);
            CountryItem country = countries.get(position - 1);
            // A null entry leaves the text and images from the holder's previous binding in place.
            if (country != null) {
                holder.countryName.setText(country.countryName);
                holder.proxySignal.setImageLevel(country.signalLevel);
                Glide.with(context).load(country.imageUrl).into(holder.countryLabel);
            }
        }
        // Each bind replaces the previous listener, so the captured position matches the current
        // binding.
        holder.itemView.setOnClickListener(new RowClickListener(this, position));
    }

    public void setListener(ItemClickListener<CountryItem> listener) {
        this.listener = listener;
    }

    /**
     * viewType is ignored because all rows share one layout. Passing attachToRoot false lets
     * parent supply layout params while RecyclerView adds the view itself.
     */
    public CountryVH createCountryHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_country, parent, false);
        return new CountryVH(view);
    }

    public void clearListener() {
        this.listener = null;
    }

    /**
     * Looks up the four views of an inflated row once, so later binds reuse them without calling
     * findViewById.
     */
    public static class CountryVH extends RecyclerView.ViewHolder {
        public ImageView countryLabel;
        public TextView countryName;
        public ImageView proxySignal;
        public TextView autoTv;

        public CountryVH(View itemView) {
            super(itemView);
            countryLabel = (ImageView) itemView.findViewById(R.id.country_label);
            countryName = (TextView) itemView.findViewById(R.id.country_name);
            proxySignal = (ImageView) itemView.findViewById(R.id.proxy_signal);
            autoTv = (TextView) itemView.findViewById(R.id.auto_tv);
        }
    }
}
