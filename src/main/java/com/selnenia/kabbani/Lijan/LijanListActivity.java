/*
 * Lists committees (Lijan items) fetched from the server and filters them locally as the user
 * types. onCreate calls initViews, which calls getLijan. On success, initRecyclerView creates the
 * adapter and attaches the click and search listeners, then the full list is kept in
 * originalLstLijan and given to the adapter. filter rebuilds the shown list from originalLstLijan
 * on every keystroke, and a tap opens LijanDescriptionActivity for the item at that position in
 * the shown list.
 */
package com.selnenia.kabbani.Lijan;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welletra.happiestrecyclerview.OnItemClickListener;
import com.welletra.happiestrecyclerview.RecyclerView;
import com.selnenia.kabbani.BaseActivity;
import com.selnenia.kabbani.LauncherActivity;
import com.selnenia.kabbani.Lijan.callbacks.OnLijanRequestListener;
import com.selnenia.kabbani.Lijan.network.DefaultApiHandler;
import com.selnenia.kabbani.Lijan.network.Lijan;
import com.selnenia.kabbani.Lijan.network.LijanRequest;
import com.selnenia.kabbani.Lijan.network.LijanResponse;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.apiService.ApiResultReceiver;

import java.util.ArrayList;

public class LijanListActivity extends BaseActivity {
    /**
     * The full, unfiltered list from the last successful fetch. filter builds new lists from it
     * instead of changing it.
     */
    ArrayList<Lijan> originalLstLijan = new ArrayList<>();

    EditText etSearch;
    RecyclerView rvLijanList;
    private LijanAdapter adapter;
    private ProgressBar progressBar;
    private TextView tvNoResults;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleImage(R.drawable.ic_lijan);
        setTitleText(R.string.lijan);
        setTitleColor(R.color.blue);
        setHomeAsUpIndicator(R.drawable.back);
        initViews();
    }

    private void initViews() {
        etSearch = (EditText) findViewById(R.id.etSearch);
        rvLijanList = (RecyclerView) findViewById(R.id.rvLijan);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tvNoResults = (TextView) findViewById(R.id.tvNoResults);
        getLijan();
    }

    /**
     * Matches case-insensitively on detail entries 0 and 1. For example, "Fin" becomes "fin" and
     * matches an item whose entry 0 is "Finance Committee". Empty text restores the full list. In
     * both branches the no-results text tracks whether the shown list is empty.
     */
    public void filter(String text) {
        if(!TextUtils.isEmpty(text)){
            text = text.toLowerCase();
            ArrayList<Lijan> lijanFiltered = new ArrayList<>();
            for (Lijan item : originalLstLijan) {
                // Assumes every item has at least two detail entries with non-null values.
                if (item.getDetails().get(0).getValue().toLowerCase().contains(text) || item.getDetails().get(1).getValue().toLowerCase().contains(text)) {
                    lijanFiltered.add(item);
                }
            }
            ((LijanAdapter) rvLijanList.getAdapter()).setData(lijanFiltered);

            if(lijanFiltered.isEmpty()){
                showNoResults(true);
            }else{
                showNoResults(false);
            }
        }else{
            ((LijanAdapter) rvLijanList.getAdapter()).setData(originalLstLijan);
            if(originalLstLijan.isEmpty()){
                showNoResults(true);
            }else{
                showNoResults(false);
            }
        }

    }

    private void showNoResults(boolean isVisible) {
        tvNoResults.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_lijan_list;
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        return null;
    }

    /**
     * Only called from the fetch success callback, and it creates a new adapter each time it runs.
     */
    private void initRecyclerView() {
        adapter = new LijanAdapter(this, rvLijanList);
        adapter.setOnItemClickedListener(this, 0, new OnItemClickListener() {
            @Override
            public void onItemClick(View item, int position) {
                // The position indexes the shown list. If a filter leaves only the item originally
                // at index 3, position 0 opens that item.
                if (originalLstLijan != null) {
                    // the adapter holds the currently shown (possibly filtered) list
                    LauncherActivity.openLijanDescriptionActivity(LijanListActivity.this, adapter.getData().get(position));
                }
            }

            @Override
            public void onItemLongClick(View item, int position) {

            }
        });
        rvLijanList.setAdapter(adapter);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every text change, including deletions; clearing the field back to
                // empty restores the full list.
                filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Requests committees with type tag "COMMITTEE", page index 0, page size 0 and an empty
     * keyword. Searching is done afterwards in filter, not through the keyword.
     */
    private void getLijan() {
        DefaultApiHandler apiHandler = new DefaultApiHandler();

        final LijanRequest lijanRequest = new LijanRequest();
        lijanRequest.setPageIndex(0);
        lijanRequest.setPageSize(0);
        lijanRequest.setKeyword("");
        lijanRequest.setTypeTag("COMMITTEE");

        apiHandler.requestLijan(lijanRequest, new OnLijanRequestListener() {
            @Override
            public void onSuccess(LijanResponse Response) {
                // Must run before adapter.setData, because the adapter is created inside
                // initRecyclerView.
                initRecyclerView();
                originalLstLijan = Response.getContents();
                adapter.setData(originalLstLijan);
                progressBar.setVisibility(View.GONE);
            }

            // On this path no adapter or search watcher is set up, so typing afterwards does not
            // reach filter.
            @Override
            public void onFail(Exception ex) {
                // On failure the spinner is hidden and the empty-state text is shown.
                progressBar.setVisibility(View.GONE);
                showNoResults(true);
            }
        });

    }
}
