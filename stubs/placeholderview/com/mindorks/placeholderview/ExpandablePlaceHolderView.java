package com.mindorks.placeholderview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PlaceHolderView library's ExpandablePlaceHolderView, which no registry here
 * serves. It has only what the therapy summary screens call: a RecyclerView that lists the items
 * given to addView, one text row each (the item's toString()), in the order added.
 */
public class ExpandablePlaceHolderView extends RecyclerView {
    private final List<Object> mItems = new ArrayList<>();

    public ExpandablePlaceHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_1, parent, false);
                return new ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(String.valueOf(mItems.get(position)));
            }

            @Override
            public int getItemCount() {
                return mItems.size();
            }
        });
    }

    public ExpandablePlaceHolderView addView(Object item) {
        mItems.add(item);
        getAdapter().notifyItemInserted(mItems.size() - 1);
        return this;
    }
}
