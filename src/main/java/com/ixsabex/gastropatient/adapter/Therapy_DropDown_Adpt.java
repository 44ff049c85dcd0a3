package com.ixsabex.gastropatient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixsabex.gastropatient.model.Spinner_Model;

import java.util.ArrayList;

/**
 * Spinner adapter over the caller's own list, so an add followed by notifyDataSetChanged shows
 * up. Each row, the selected one included, is the layout's TextView showing the model's name.
 */
public class Therapy_DropDown_Adpt extends ArrayAdapter<Spinner_Model> {
    private final int mLayout;

    public Therapy_DropDown_Adpt(Context context, int layout, ArrayList<Spinner_Model> list) {
        super(context, layout, list);
        mLayout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return nameView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return nameView(position, convertView, parent);
    }

    private View nameView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(mLayout, parent, false));
        textView.setText(getItem(position).getName());
        return textView;
    }
}
