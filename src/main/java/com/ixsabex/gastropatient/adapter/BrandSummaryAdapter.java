/*
 * Lists per-brand patient counts in a RecyclerView using the dashboard_row layout, one row per
 * BrandSummaryListModel.Result. The caller's list is kept by reference and read by position at
 * bind time. Rows are inflated against the parent for layout params but are not attached to it.
 */
package com.ixsabex.gastropatient.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsabex.gastropatient.R;
import com.ixsabex.gastropatient.model.BrandSummaryListModel;

import java.util.ArrayList;
import java.util.List;

public class BrandSummaryAdapter extends RecyclerView.Adapter<BrandSummaryAdapter.MyViewHolder> {

    private Context mContext;
    private List<BrandSummaryListModel.Result> itemList;
    public ArrayList<BrandSummaryListModel.Result> newPatientList = new ArrayList<BrandSummaryListModel.Result>();

    /**
     * An inner (non-static) class, because its constructor reads the adapter's mContext to load
     * the icon font. Holders can therefore only be created through an adapter instance.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView mName, mMobile_txv, mPurchaseDate, mEdit_fa;

        public MyViewHolder(View view) {
            super(view);
            mName = (TextView) view.findViewById(R.id.name_dashboardrow);
            mMobile_txv = (TextView) view.findViewById(R.id.mobile_dashboardrow);
            mPurchaseDate = (TextView) view.findViewById(R.id.date_txv_dashborad_row);
            mEdit_fa = (TextView) view.findViewById(R.id.edit_fa_dashboardrow);

            // The font is loaded from assets each time a holder is created, which happens once per
            // inflated row, not on each bind.
            Typeface fontAwesome_TFace = Typeface.createFromAsset(mContext.getAssets(), "fontawesome-webfont.ttf");
            mEdit_fa.setTypeface(fontAwesome_TFace);
        }
    }


    public BrandSummaryAdapter(Context mContext, List<BrandSummaryListModel.Result> itemList) {
        this.mContext = mContext;
        this.itemList = itemList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row LayoutParams suited to the
        // RecyclerView, while leaving the attaching of the row to the RecyclerView itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dashboard_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final BrandSummaryListModel.Result item = itemList.get(position);
        // Only the name and count lines are set here. The date and edit views keep whatever the
        // layout defines, since this adapter never changes them.
        holder.mName.setText("Brand Name : " + item.getBRANDNAME());
        holder.mMobile_txv.setText("Patient Count: " + item.getPATIENTCOUNT());

    }

    @Override
    public int getItemCount() {
        System.out.println("size of list in adapter---" + itemList.size());
        return itemList.size();
    }
}
