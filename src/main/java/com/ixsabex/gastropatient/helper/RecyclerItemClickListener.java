package com.ixsabex.gastropatient.helper;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Makes every row of a RecyclerView clickable without changing its adapter. Views inside a row
 * that handle their own clicks, such as the dashboard's edit icon, keep them.
 */
public class RecyclerItemClickListener implements RecyclerView.OnChildAttachStateChangeListener {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final RecyclerView mRecyclerView;
    private final OnItemClickListener mListener;

    public RecyclerItemClickListener(RecyclerView recyclerView, OnItemClickListener listener) {
        mRecyclerView = recyclerView;
        mListener = listener;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = mRecyclerView.getChildAdapterPosition(v);
                if (position != RecyclerView.NO_POSITION) {
                    mListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        view.setOnClickListener(null);
    }
}
