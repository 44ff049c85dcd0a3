/*
 * Shows each Spinner_Model as a built-in Android multiple-choice row, with its tick following the
 * model's selected flag. A tap flips that flag, and getSelectedList collects the ticked models in
 * list order.
 */
package com.ixsabex.gastropatient.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.ixsabex.gastropatient.model.Spinner_Model;

import java.util.ArrayList;
import java.util.List;

/**
 * Checkable rows for the register dialogs. Ticking a row sets its model's selected flag, so the
 * choice stays with the caller's list.
 */
public class BrandsList_Adpt extends RecyclerView.Adapter<BrandsList_Adpt.MyViewHolder> {
    /**
     * The caller's list, held by reference, so selected flags set here can be seen through the
     * caller's own list.
     */
    private final ArrayList<Spinner_Model> mList;

    public BrandsList_Adpt(ArrayList<Spinner_Model> list) {
        mList = list;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        CheckedTextView mName_Ctv;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The built-in multiple-choice layout's root view is the CheckedTextView itself, so
            // the item view is cast directly.
            mName_Ctv = (CheckedTextView) itemView;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Spinner_Model model = mList.get(position);
        holder.mName_Ctv.setText(model.getName());
        // The check state is set from the model on every bind. Holders are recycled, so without
        // this a reused row would keep the previous row's tick.
        holder.mName_Ctv.setChecked(model.isSelected());
        holder.mName_Ctv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model is flipped first and the view is then set from it, so the view always
                // matches the flag.
                model.setSelected(!model.isSelected());
                holder.mName_Ctv.setChecked(model.isSelected());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Returns a new list on each call, empty when no row is ticked.
     */
    public List<Spinner_Model> getSelectedList() {
        List<Spinner_Model> selected = new ArrayList<>();
        for (Spinner_Model model : mList) {
            if (model.isSelected()) {
                selected.add(model);
            }
        }
        return selected;
    }
}
