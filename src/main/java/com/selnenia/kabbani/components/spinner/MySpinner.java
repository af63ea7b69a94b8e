/*
 * Spinner whose list, once set, is a caller-supplied placeholder at position 0 followed by the
 * real items, and which reports only real selections. initSpinner sets the rounded background,
 * creates the adapter and installs the selection listener. setData rebuilds the list as
 * placeholder plus items and refreshes the adapter. Selections go to a SpinnerInteraction, which
 * is either taken from the hosting Activity when it implements one or set explicitly. Each
 * selection carries the tag from the last three-argument setData.
 */
package com.selnenia.kabbani.components.spinner;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.selnenia.kabbani.R;

import java.util.ArrayList;

public class MySpinner extends AppCompatSpinner {

    private ArrayList<SpinnerModel> spinerList = new ArrayList<>();

    SpinnerAdapter spinerAdapter;
    SpinnerInteraction spinnerInteraction;
    /**
     * Passed back with every selection so one listener can tell several spinners apart; empty
     * until the three-argument setData sets it.
     */
    private String tag = "";

    public MySpinner(Context context) {
        super(context);
        initSpinner(context);
    }

    public MySpinner(Context context, int mode) {
        super(context, mode);
        initSpinner(context);
    }

    public MySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSpinner(context);
    }

    public MySpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSpinner(context);
    }

    public MySpinner(Context context, AttributeSet attrs, int defStyleAttr, int mode) {
        super(context, attrs, defStyleAttr, mode);
        Drawable drawable = getResources().getDrawable(R.drawable.edittext_round);
        setBackground(drawable);
        initSpinner(context);
    }

    public MySpinner(Context context, AttributeSet attrs, int defStyleAttr, int mode, Resources.Theme popupTheme) {
        super(context, attrs, defStyleAttr, mode, popupTheme);
        initSpinner(context);
    }


    public void setSpinnerInteraction(SpinnerInteraction spinnerInteraction) {
        this.spinnerInteraction = spinnerInteraction;
    }

    /**
     * Walks the chain of base contexts until it meets an Activity; returns null if none is found,
     * which leaves the listener unset.
     */
    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void initSpinner(final Context context) {
        Drawable drawable = getResources().getDrawable(R.drawable.edittext_round);
        setBackground(drawable);
        Activity activity = getActivity();
        if (activity instanceof SpinnerInteraction)
            spinnerInteraction = (SpinnerInteraction) activity;
        spinerAdapter = new SpinnerAdapter(context);
        setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapter records every selection, the placeholder included; only the listener
                // call is filtered.
                spinerAdapter.setSelectedItem(i);
                // position 0 is the placeholder item
                if (i > 0) {
                    if (spinnerInteraction != null) {
                        spinnerInteraction.onSpinnerItemSelected(i, tag, l);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        setAdapter(spinerAdapter);
    }

    /**
     * Each element must implement SpinnerModel or the cast throws. A placeholder with id -1 and
     * caption firstItem goes first, so item k lands at position k+1: with items [A, B] and
     * firstItem "Choose", picking B reports position 2. The tag is left as it was.
     */
    public void setData(ArrayList<?> spinnerItems, final String firstItem) {
        spinerList.clear();
        SpinnerModel spinnerModel = new SpinnerModel() {
            @Override
            public Integer getSpinnerID() {
                return -1;
            }

            @Override
            public String getCaption() {
                return firstItem;
            }
        };
        spinerList.add(spinnerModel);
        spinerAdapter.clear();
        for (int i = 0; i < spinnerItems.size(); i++) {
            spinerList.add((SpinnerModel) spinnerItems.get(i));
        }
        spinerAdapter.addItems(spinerList);
        spinerAdapter.notifyDataSetChanged();
    }

    /**
     * Same rebuild as the two-argument overload, but it first stores tag so that later selection
     * callbacks carry it.
     */
    public void setData(ArrayList<?> spinnerItems, final String firstItem, String tag) {
        this.tag = tag;
        spinerList.clear();
        SpinnerModel spinnerModel = new SpinnerModel() {
            @Override
            public Integer getSpinnerID() {
                return -1;
            }

            @Override
            public String getCaption() {
                return firstItem;
            }
        };
        spinerList.add(spinnerModel);
        spinerAdapter.clear();
        for (int i = 0; i < spinnerItems.size(); i++) {
            spinerList.add((SpinnerModel) spinnerItems.get(i));
        }
        spinerAdapter.addItems(spinerList);
        spinerAdapter.notifyDataSetChanged();
    }
}
