/*
 * Lists patients by name and mobile number in a RecyclerView using the dashboard_row layout. Rows
 * are filled from MySecurePatientDashboardModel items, held by reference and read by position. The
 * date and edit views are hidden on each bind, so only the two text lines show.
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
import com.ixsabex.gastropatient.model.MySecurePatientDashboardModel;

import java.util.ArrayList;
import java.util.List;

public class MySecureDashboard_Adpt extends RecyclerView.Adapter<MySecureDashboard_Adpt.MyViewHolder> {

    private Context mContext;
    private List<MySecurePatientDashboardModel> itemList;
    public ArrayList<MySecurePatientDashboardModel> newPatientList = new ArrayList<MySecurePatientDashboardModel>();

    /**
     * An inner (non-static) class, because its constructor reads the adapter's mContext to load
     * the icon font from assets.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView mName, mMobile_txv, mPurchaseDate, mEdit_fa;

        public MyViewHolder(View view) {
            super(view);
            mName = (TextView) view.findViewById(R.id.name_dashboardrow);
            mMobile_txv = (TextView) view.findViewById(R.id.mobile_dashboardrow);
            mPurchaseDate = (TextView) view.findViewById(R.id.date_txv_dashborad_row);
            mEdit_fa = (TextView) view.findViewById(R.id.edit_fa_dashboardrow);

            Typeface fontAwesome_TFace = Typeface.createFromAsset(mContext.getAssets(), "fontawesome-webfont.ttf");
            mEdit_fa.setTypeface(fontAwesome_TFace);
        }
    }


    public MySecureDashboard_Adpt(Context mContext, List<MySecurePatientDashboardModel> itemList) {
        this.mContext = mContext;
        this.itemList = itemList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false sizes the row for the RecyclerView and leaves
        // attaching it to the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dashboard_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // itemList must still hold this position, or get throws IndexOutOfBoundsException.
        final MySecurePatientDashboardModel item = itemList.get(position);
        // Labels are joined by concatenation, so a null name or mobile shows as "null".
        holder.mName.setText("Patient Name : " + item.getPatient_name());
        holder.mMobile_txv.setText("Mobile: " + item.getPatient_mobile());
        holder.mPurchaseDate.setText("Purchase Date: " + item.getPatient_address());
        // Setting GONE on every bind keeps both views hidden even on recycled holders, and
        // collapses their space in the row.
        holder.mPurchaseDate.setVisibility(View.GONE);
        holder.mEdit_fa.setVisibility(View.GONE);


    }

    @Override
    public int getItemCount() {
        System.out.println("size of list in adapter---" + itemList.size());
        return itemList.size();
    }
}
