/*
 * Member search screen that shows a three-column grid of users filtered by the text in a search
 * box. Each text change and each pull-to-refresh asks SearchListViewModel for page 1 as a refresh,
 * while loadMore asks for later pages. The observed result either replaces or extends the
 * adapter's data, and the no-results label follows the adapter's size. Tapping a member opens that
 * user's wall.
 */
package com.selnenia.kabbani.wall.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.welletra.happiestrecyclerview.RecyclerView;
import com.welletra.happiestrecyclerview.SwipeListener;
import com.selnenia.kabbani.BaseActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.selnenia.kabbani.chat.ChatUserInterface;
import com.selnenia.kabbani.chat.createGroup.OnUserInteractionListener;

public class SearchWallActivity extends BaseActivity implements OnUserInteractionListener, SwipeListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.search_et)
    EditText searchEt;

    @BindView(R.id.tvNoResults)
    TextView tvNoResults;
    SearchAdapter searchAdapter;
    /**
     * Page size sent with every request, for the first page and later pages alike.
     */
    private static final int pageSize = 20;

    public SearchListViewModel searchListViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleImage(R.drawable.logoblue);
        setTitleText(R.string.wall_members);
        setTitleColor(R.color.blue);
        setHomeAsUpIndicator(R.drawable.back);
        setMenuSearchVisible(false);
        // A new view model is made on each onCreate, so results are not carried over when the
        // activity is recreated.
        searchListViewModel = new SearchListViewModel();

        setSearchListener();

        recyclerView.setAdapter(searchAdapter = new SearchAdapter(this, recyclerView, new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)));
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.getRecyclerView().setItemAnimator(new DefaultItemAnimator());
        recyclerView.setSwipeListener(this);
        searchAdapter.setOnItemClickLister(this);

        // The observer is bound to this activity's lifecycle, so results are delivered only while
        // it is started.
        searchListViewModel.getResponse().observe(this, new Observer<SearchListViewModel.SearchMembersResponseObject>() {
            @Override
            public void onChanged(SearchListViewModel.SearchMembersResponseObject response) {
                onResponse(response);
            }
        });

        // Loads page 1 as soon as the screen is built, before the user types anything.
        onSwipe();
    }

    private void showNoResults(boolean show) {
        tvNoResults.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_search;
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        return null;
    }

    /**
     * A failed refresh leaves the current list as it is, and only a failed load-more reports a
     * connection error. For example, if page 3 fails, the first two pages stay on screen and
     * onConnectionError is called.
     */
    void onResponse(SearchListViewModel.SearchMembersResponseObject response) {
        if (response.chatUserInterfaces == null) {
            if (!response.isRefresh)
                recyclerView.onConnectionError();
        } else {
            if (response.isRefresh)
                searchAdapter.setData(response.chatUserInterfaces);
            else
                searchAdapter.addData(response.chatUserInterfaces);
        }
        // This is checked after the update, so a failed first refresh on an empty adapter still
        // shows the no-results text.
        if (searchAdapter.getData().size() == 0)
            showNoResults(true);
        else
            showNoResults(false);
    }

    private void setSearchListener() {
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit starts a new page-1 search, and replies for earlier text are dropped
                // by the view model's keyword check.
                onSwipe();
            }
        });
    }

    @Override
    public void onDestroy() {
        searchListViewModel.getResponse().removeObservers(this);
        super.onDestroy();
    }

    @Override
    public void onItemSelected(View view, int position) {
        // Position indexes the adapter's current data, and the GUID of that item selects the wall
        // to open.
        UserWallActivity.startUserWallActivity(this, ((ChatUserInterface) searchAdapter.getData().get(position)).getGUID());
    }

    @Override
    public void onItemDeleted(View view, int position) {

    }

    @Override
    public void onItemChecked(View view, int position, boolean isChecked) {

    }

    @Override
    public void onSwipe() {
        // The text is trimmed, so surrounding spaces do not change the search, and page 1 with
        // isRefresh true replaces the grid.
        searchListViewModel.loadResponse(searchEt.getText().toString().trim(), 1, pageSize, true);
    }

    @Override
    public void onSwipeConnectionError() {
    }

    @Override
    public void loadMore(int page) {
        // The page number comes from the recycler view, and isRefresh false makes onResponse
        // append the result.
        searchListViewModel.loadResponse(searchEt.getText().toString().trim(), page, pageSize, false);
    }
}
