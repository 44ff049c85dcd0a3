/*
 * Shows brand entries in a RecyclerView, one row per AddBrandModel, with its brand name and supply
 * date. The constructor keeps the caller's list by reference. RecyclerView then calls
 * onCreateViewHolder to inflate rows, onBindViewHolder to fill them by position, and getItemCount
 * to size the list. Changes to the list show only after the caller notifies the adapter.
 */
package com.ixsabex.gastropatient.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsabex.gastropatient.R;
import com.ixsabex.gastropatient.model.AddBrandModel;

import java.util.List;

public class BrandDataListAdapter extends RecyclerView.Adapter<BrandDataListAdapter.MyViewHolder> {


    private Context context;
    /**
     * Stored as given, not copied. getItemCount and onBindViewHolder read it live, so it must be
     * non-null and match what the RecyclerView was last told.
     */
    private List<AddBrandModel> itemList;

    public BrandDataListAdapter(Context context, List<AddBrandModel> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public BrandDataListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_list_layout, null);

        // create ViewHolder
        BrandDataListAdapter.MyViewHolder viewHolder = new BrandDataListAdapter.MyViewHolder(itemLayoutView, viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BrandDataListAdapter.MyViewHolder holder, int position) {

        AddBrandModel item = itemList.get(position);
        // TextUtils.isEmpty treats null and "" alike, so either case shows the dashed placeholder
        // instead of an empty cell.
        if (!TextUtils.isEmpty(item.getBrandName())) {
            holder.textViewName.setText(item.getBrandName() );
        } else {
            holder.textViewName.setText("----------");
        }

        // Same fallback for the supply date. The string is shown as given, with no reformatting.
        if (!TextUtils.isEmpty(item.getDateOfSupply())) {
            holder.textViewSupplyDate.setText(item.getDateOfSupply());
        } else {
            holder.textViewSupplyDate.setText("----------");
        }


    }


    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Static, since it needs nothing from the adapter; it only caches the row's views once per
     * inflated row, so binding skips repeated findViewById calls.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {


        TextView textViewName, textViewSupplyDate, textDate;
        CardView mcardView;

        public MyViewHolder(View itemView, int viewType) {
            super(itemView);

            textViewName = (TextView) itemView.findViewById(R.id.tvn_);
            // The supply date is shown in the view whose id is textmobilenumber_.
            textViewSupplyDate = (TextView) itemView.findViewById(R.id.textmobilenumber_);
            mcardView = (CardView) itemView.findViewById(R.id.card_view);
            textDate = (TextView) itemView.findViewById(R.id.textdate_);


        }
    }
}
