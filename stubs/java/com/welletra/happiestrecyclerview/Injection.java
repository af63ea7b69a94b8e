// Stand-in for the maker's com.welletra.happiestrecyclerview library: rows placed among a list's data rows (e.g. ads).
package com.welletra.happiestrecyclerview;

import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Rows go in before data row startPosition and then after every repetition data rows, cycling
 * through viewTypes. Both hooks receive the view type value taken from viewTypes.
 */
public abstract class Injection {
    private final ArrayList<Integer> viewTypes;
    private final int startPosition;
    private final int repetition;

    public Injection(ArrayList<Integer> viewTypes, int startPosition, int repetition, String tag) {
        this.viewTypes = viewTypes;
        this.startPosition = startPosition;
        this.repetition = repetition;
    }

    public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(ViewHolder holder, int viewType);

    public ArrayList<Integer> getViewTypes() {
        return viewTypes;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public int getRepetition() {
        return repetition;
    }
}
