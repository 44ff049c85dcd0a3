/*
 * Lists patients with name, mobile and purchase date, and lets the user pick a new purchase date
 * per row through an edit icon. Tapping the icon opens a DatePickerDialog on today's date. The
 * chosen date is turned into yyyy-MM-dd and packed into a new Dashboard_Model with the row's id
 * and patient code. That model is appended to the public newPatientList, and then the hosting
 * Dashboard activity's updateDate() is called. The adapter must therefore be built with a
 * Dashboard as its context.
 */
package com.ixsabex.gastropatient.adapter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.ixsabex.gastropatient.R;
import com.ixsabex.gastropatient.activity.Dashboard;
import com.ixsabex.gastropatient.model.Dashboard_Model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Dashboard_Adpt extends RecyclerView.Adapter<Dashboard_Adpt.MyViewHolder> {

    private Context mContext;
    private List<Dashboard_Model> itemList;
    /**
     * Grows by one model per confirmed date pick, and nothing in this class removes entries. Each
     * model holds only an id, a patient code and the new date.
     */
    public ArrayList<Dashboard_Model> newPatientList = new ArrayList<Dashboard_Model>();

    /**
     * An inner (non-static) class, so its constructor can read the adapter's mContext to load the
     * icon font.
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


    public Dashboard_Adpt(Context mContext, List<Dashboard_Model> itemList) {
        this.mContext = mContext;
        this.itemList = itemList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dashboard_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Dashboard_Model item = itemList.get(position);
        holder.mName.setText("Patient Name : " + item.getName());
        holder.mMobile_txv.setText("Mobile: " + item.getMobile());
        // Built by string concatenation, so a null date shows as "Purchase Date: null".
        holder.mPurchaseDate.setText("Purchase Date: " + item.getPurchaseDate());


        // A new listener is set on every bind, replacing the old one. That way a recycled holder
        // acts on the item captured for its current position.
        holder.mEdit_fa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog opens on the current date each time, not on the row's existing
                // purchase date.
                Calendar mCalender_End = Calendar.getInstance();
                final int mYear = mCalender_End.get(Calendar.YEAR);
                final int mMonth = mCalender_End.get(Calendar.MONTH);
                final int mDay = mCalender_End.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog datePickerDialog_end = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, hence the +1. Day and month are not padded:
                        // dayOfMonth 5 and monthOfYear 2 give "5-3-" followed by the year.
                        String value = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;

                        // re-format the picked date as yyyy-MM-dd
                        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                        // Stays null if parsing fails, in which case the model below carries a
                        // null date.
                        String mLastPurchaseDate = null;
                        try {
                            Date newDate=df.parse(value);
                            // The parse-and-format round trip adds the zero padding: "5-3-" plus
                            // the year comes back as the year followed by "-03-05".
                            df = new SimpleDateFormat("yyyy-MM-dd");
                            mLastPurchaseDate = df.format(newDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        System.out.println("Formatted date====>" + mLastPurchaseDate);

                        // A fresh model rather than the bound item, so itemList and the row's
                        // displayed text stay unchanged. Only the id, patCode and the new date are
                        // filled in.
                        Dashboard_Model model=new Dashboard_Model();
                        model.setId(item.getId());
                        model.setPatCode(item.getPatCode());
                        model.setPurchaseDate(mLastPurchaseDate);

                        // Added before updateDate() is called, so the pick is already in the list
                        // when the activity is notified. mContext must be a Dashboard, or the cast
                        // that follows throws ClassCastException.
                        newPatientList.add(model);

                        ((Dashboard) mContext).updateDate();


                    }

                }, mYear, mMonth, mDay);

                // Going one second back from now keeps today selectable while disabling every
                // earlier day. Only today or a later date can be chosen.
                datePickerDialog_end.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datePickerDialog_end.show();


            }
        });


    }

    @Override
    public int getItemCount() {
        System.out.println("size of list in adapter---" + itemList.size());
        return itemList.size();
    }
}
