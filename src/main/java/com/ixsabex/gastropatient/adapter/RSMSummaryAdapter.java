/*
 * Lists each BDM with a patient count in a RecyclerView, using the dashboard_row layout. Rows are
 * filled from RSMSummaryModel.Result items read by position from the caller's list, which is
 * stored by reference and not copied.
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
import com.ixsabex.gastropatient.model.RSMSummaryModel;

import java.util.ArrayList;
import java.util.List;

public class RSMSummaryAdapter extends RecyclerView.Adapter<RSMSummaryAdapter.MyViewHolder> {

    private Context mContext;
    private List<RSMSummaryModel.Result> itemList;
    public ArrayList<RSMSummaryModel.Result> newPatientList = new ArrayList<RSMSummaryModel.Result>();

    /**
     * An inner (non-static) class, because its constructor reads the adapter's mContext to load
     * the icon font.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView mName, mMobile_txv, mPurchaseDate, mEdit_fa;

        public MyViewHolder(View view) {
            super(view);
            mName = (TextView) view.findViewById(R.id.name_dashboardrow);
            mMobile_txv = (TextView) view.findViewById(R.id.mobile_dashboardrow);
            mPurchaseDate = (TextView) view.findViewById(R.id.date_txv_dashborad_row);
            mEdit_fa = (TextView) view.findViewById(R.id.edit_fa_dashboardrow);

            // The font is loaded from assets once per created holder, not on each bind.
            Typeface fontAwesome_TFace = Typeface.createFromAsset(mContext.getAssets(), "fontawesome-webfont.ttf");
            mEdit_fa.setTypeface(fontAwesome_TFace);
        }
    }


    public RSMSummaryAdapter(Context mContext, List<RSMSummaryModel.Result> itemList) {
        this.mContext = mContext;
        this.itemList = itemList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflated against parent with attachToRoot false, so the row gets the RecyclerView's
        // layout params while the RecyclerView attaches it itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dashboard_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final RSMSummaryModel.Result item = itemList.get(position);
        // Only the name and count lines are set. The date and edit views keep what the layout
        // defines, since this adapter never changes them.
        holder.mName.setText("BDM Name : " + item.getBDMName());
        holder.mMobile_txv.setText("Patient Count: " + item.getPATIENTCOUNT());

    }

    @Override
    public int getItemCount() {
        System.out.println("size of list in adapter---" + itemList.size());
        return itemList.size();
    }
}
