/*
 * Backs a Spinner with SpinnerModel entries: the closed view and the drop-down rows show
 * getCaption. The drop-down row whose index matches setSelectedItem is drawn in bold.
 */
package com.selnenia.kabbani.components.spinner;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each SpinnerModel by its caption; the drop-down shows the selected entry in bold.
 */
public class SpinnerAdapter extends ArrayAdapter<SpinnerModel> {
    /**
     * Index of the bold drop-down row; it starts at the first entry and is only changed by
     * setSelectedItem.
     */
    private int selectedItem = 0;

    public SpinnerAdapter(Context context) {
        super(context, android.R.layout.simple_spinner_item);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    public void setSelectedItem(int selectedItem) {
        // Does not notify the adapter; the change shows up when the drop-down rows are next built.
        this.selectedItem = selectedItem;
    }

    public void addItems(ArrayList<SpinnerModel> items) {
        addAll(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The simple_spinner_item layout is a TextView, so the cast holds for the layout set in
        // the constructor.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getCaption());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setText(getItem(position).getCaption());
        // Every row sets its style, so a recycled bold row becomes normal again when it moves off
        // the selected position.
        view.setTypeface(null, position == selectedItem ? Typeface.BOLD : Typeface.NORMAL);
        return view;
    }
}
