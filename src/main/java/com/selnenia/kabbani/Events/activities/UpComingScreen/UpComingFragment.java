/*
 * Shows a scrollable list of events for one period tag, loaded a page at a time through
 * DefaultApiHandler and narrowed by a server-side search. getEvents appends pages of 15 to the
 * shared eventArrayList, with pageNumber tracking which page comes next. filterEvents clears that
 * list and refills it with the whole search result. Swipe-to-refresh, load-more and emptying the
 * search box each pick one of the two paths by whether the trimmed search text is empty. Both
 * paths keep only periods whose tag equals this fragment's tag, flatten their categories' events
 * into the adapter, and the tag also decides which screen a tapped item opens.
 */
package com.selnenia.kabbani.Events.activities.UpComingScreen;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.welletra.happiestrecyclerview.RecyclerView;
import com.welletra.happiestrecyclerview.SwipeListener;
import com.selnenia.kabbani.BaseFragment;
import com.selnenia.kabbani.Events.activities.EventsRecyclerViewAdapter;
import com.selnenia.kabbani.Events.activities.mockObjects.Category;
import com.selnenia.kabbani.Events.activities.mockObjects.Event;
import com.selnenia.kabbani.Events.activities.mockObjects.EventAll;
import com.selnenia.kabbani.Events.activities.mockObjects.Period;
import com.selnenia.kabbani.Events.activities.networkLayer.DefaultApiHandler;
import com.selnenia.kabbani.Events.activities.networkLayer.callbacks.OnRequestEventsInterface;
import com.selnenia.kabbani.LauncherActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.selnenia.kabbani.apiService.Response;
import com.selnenia.kabbani.chat.createGroup.OnUserInteractionListener;

import java.util.ArrayList;

import org.parceler.Parcels;

public class UpComingFragment extends BaseFragment implements SwipeListener,OnUserInteractionListener, ApiResultReceiver.Receiver {

    /**
     * Bundle key under which newInstance stores the period tag that onCreate reads back.
     */
    static final String ARG_TAG = "tag";
    static final String ARG_UPCOMING= "upcoming";

    EventsRecyclerViewAdapter eventsRecyclerViewAdapter;
    EditText etSearch;
    String tag;
    RecyclerView rvEvents;
    private ProgressBar progressBar;
    private TextView tvNoResults;
    ImageView searchIV,closeIV;
    LinearLayout container;

    ArrayList<Period> lstEventPeriods = new ArrayList<>();

    /**
     * The one list shared by the adapter and both loaders; getEvents appends to it, so every
     * restart from page 1 must clear it first or earlier pages would appear twice.
     */
    ArrayList<Event> eventArrayList = new ArrayList<>();
    /**
     * Page that getEvents will request next; it starts at 1 and loadMore increments it before
     * fetching, so the first scroll-triggered load asks for page 2.
     */
    int pageNumber = 1;

    public UpComingFragment() {
        // Required empty public constructor
    }

    /**
     * Keeps the tag in the arguments bundle so it survives fragment re-creation; the pager passes
     * "CURRENT" or "CLOSED".
     */
    public static UpComingFragment newInstance(String tag) {
        UpComingFragment fragment = new UpComingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TAG, tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments tag stays null, and the period.getTag().equals(tag) checks then match
        // no period.
        if (getArguments() != null) {
            tag = getArguments().getString(ARG_TAG);
        }
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v= inflater.inflate(R.layout.fragment_up_coming, container, false);

        etSearch=v.findViewById(R.id.etSearch);
        closeIV=v.findViewById(R.id.close_iv);
        searchIV=v.findViewById(R.id.search_iv);
        rvEvents=v.findViewById(R.id.rvEvents);
        // The adapter is kept in a field because onItemSelected reads items back from it by
        // position.
        rvEvents.setAdapter(eventsRecyclerViewAdapter=new EventsRecyclerViewAdapter(getActivity(),rvEvents));
        rvEvents.setNestedScrollingEnabled(true);
        rvEvents.getRecyclerView().setItemAnimator(new DefaultItemAnimator());
        rvEvents.setSwipeListener(this);
        eventsRecyclerViewAdapter.setOnItemClickLister(this);
        progressBar = (ProgressBar)v.findViewById(R.id.progressBar);
        tvNoResults= v.findViewById(R.id.tvNoResults);

        ((EventsRecyclerViewAdapter)rvEvents.getAdapter()).setData(eventArrayList);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; typing alone sends no query.
                // Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    filterEvents(etSearch.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the box holds text.
                closeIV.setVisibility(etSearch.getText().toString().isEmpty()?View.INVISIBLE:View.VISIBLE);
                Log.d("testString",s.toString());
                // When the box becomes empty, by deleting or through the clear icon, paging
                // restarts from page 1 and replaces any search results, without showing the inline
                // progress bar.
                if (s.length() == 0){
                    pageNumber=1;
                    eventArrayList.clear();
                    getEvents();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        closeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Setting empty text fires onTextChanged above, which reloads the unfiltered list.
                etSearch.setText("");
            }
        });

        return v;

    }

    private void showNoResults(boolean show){
        tvNoResults.setVisibility(show?View.VISIBLE:View.GONE);
    }
    private void showLoading(boolean show){
        progressBar.setVisibility(show?View.VISIBLE:View.GONE);
    }
    /**
     * Searches for s with page arguments 0 and 0 and replaces the list with everything returned,
     * using BaseFragment's loader instead of the inline progress bar that getEvents uses.
     */
    private void filterEvents(String s){
        DefaultApiHandler defaultApiHandler = new DefaultApiHandler();
        showLoader(getContext().getResources().getString(R.string.please_wait));

        try {
            defaultApiHandler.searchEvents("00000000-0000-0000-0000-000000000000", "GENERAL", tag, 0, 0, s, new OnRequestEventsInterface() {
                @Override
                public void onRequestAllEventsSuccess(EventAll eventAll) {
                    dismissLoader();
                    // Clearing inside the success callback keeps the old items on screen until the
                    // answer arrives.
                    UpComingFragment.this.eventArrayList.clear();
                    Log.d("testMessage",eventAll.getMessage());
                    // Missing event data counts as zero results: the emptied list goes to the
                    // adapter and the no-results text is shown.
                    if (eventAll.getEventData() == null) {
                        ((EventsRecyclerViewAdapter)rvEvents.getAdapter()).setData(eventArrayList);
                        rvEvents.setIsRefreshing(false);
                        showNoResults(true);
                        return;
                    }
                    // Example: with tag "CLOSED", a response holding a CURRENT and a CLOSED period
                    // adds only the CLOSED period's events, category after category in order.
                    for (Period period:eventAll.getEventData().getPeriods()) {
                        if (period.getTag().equals(tag)) {
                            for (Category category : period.getCategories()) {
                                eventArrayList.addAll(category.getEvents());
                            }
                        }
                    }
                    ((EventsRecyclerViewAdapter)rvEvents.getAdapter()).setData(eventArrayList);
                    if (eventArrayList.size()==0){
                        showNoResults(true);
                    } else{
                        showNoResults(false);
                    }
                }

                @Override
                public void onRequestDonersListFaield(Exception ex) {
                    // On failure the loader and refresh spinner stop, but the list keeps what it
                    // held and the no-results text is left unchanged.
                    dismissLoader();
                    rvEvents.setIsRefreshing(false);
                }
            });
        } catch (Exception e) {
            // Handles exceptions thrown while the request is being issued, with the same cleanup
            // as the failure callback.
            dismissLoader();
            rvEvents.setIsRefreshing(false);
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The inline progress bar is shown only for this first load; later getEvents calls from
        // swipe or load-more rely on the list's refresh state.
        showLoading(true);
        getEvents();

    }

    /**
     * Requests page pageNumber with 15 items and appends the matching events, so repeated calls
     * build the list up page by page; callers reset pageNumber and clear the list when starting
     * over.
     */
    private void getEvents() {
        DefaultApiHandler defaultApiHandler = new DefaultApiHandler();
        try {
            defaultApiHandler.requestAllEvents("00000000-0000-0000-0000-000000000000", "GENERAL", tag, pageNumber, 15, new OnRequestEventsInterface() {
                @Override
                public void onRequestAllEventsSuccess(EventAll eventAll) {

                    Log.d("testMessage",eventAll.getMessage());
                    if (eventAll.getEventData() == null) {
                        rvEvents.setIsRefreshing(false);
                        showLoading(false);
                        showNoResults(true);
                        return;
                    }
                    for (Period period:eventAll.getEventData().getPeriods()) {
                        if (period.getTag().equals(tag)) {
                            for (Category category : period.getCategories()) {
                                // An empty category stops the refresh spinner; a non-empty one has
                                // its events appended one by one.
                                if (category.getEvents().size()==0){
                                    rvEvents.setIsRefreshing(false);
                                }else{
                                    for (Event event:category.getEvents()) {
                                        eventArrayList.add(event);
                                    }
                                }
                            }
                        }
                    }
                    ((EventsRecyclerViewAdapter)rvEvents.getAdapter()).setData(eventArrayList);
                    showLoading(false);
                    // The no-results text depends on the whole accumulated list, so an empty later
                    // page still leaves earlier pages visible.
                    if (eventArrayList.size()==0){
                        showNoResults(true);
                    } else{
                        showNoResults(false);
                    }
                }

                @Override
                public void onRequestDonersListFaield(Exception ex) {
                    // Failure stops the spinners without touching the list or pageNumber.
                    rvEvents.setIsRefreshing(false);
                    showLoading(false);
                }
            });
        } catch (Exception e) {
            rvEvents.setIsRefreshing(false);
            showLoading(false);
            e.printStackTrace();
        }
    }

    @Override
    public void onSwipe() {
        // Refreshing with an empty box restarts paging; otherwise the current search is rerun, and
        // it replaces the list by itself.
        if (etSearch.getText().toString().trim().isEmpty()) {
            pageNumber = 1;
            eventArrayList.clear();
            getEvents();
        }else{
            filterEvents(etSearch.getText().toString().trim());
        }
    }

    @Override
    public void onSwipeConnectionError() {

    }

    @Override
    public void loadMore(int page) {
        Log.d("testLoad", String.valueOf(page));
        // The page value passed in is only logged. The fragment's own counter decides which page
        // is fetched. A search returns all its results at once, so there is no further page to add.
        if (!etSearch.getText().toString().trim().isEmpty()) {
            return;
        }
        pageNumber++;
        getEvents();
    }

    @Override
    public void onItemSelected(View v, int position) {
        // A "CURRENT" item opens the upcoming-event screen with its guid; any other tag passes the
        // whole Event to the ended-event screen.
        if (tag.equals("CURRENT")) {
            LauncherActivity.openUpComingEventActivity(getActivity(), ((Event) eventsRecyclerViewAdapter.getData().get(position)).getGuid());
        }else{
            LauncherActivity.openEndedEventActivity(getActivity(), (Event) eventsRecyclerViewAdapter.getData().get(position));
        }
    }

    @Override
    public void onItemDeleted(View v, int position) {

    }

    @Override
    public void onItemChecked(View v, int position, boolean isChecked) {

    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // Result code 1 with action "action.GetEvents" carries a Parceler-wrapped EventAll under
        // "data_received"; its matching events are appended as in getEvents, without clearing the
        // list first.
        switch (resultCode) {

            case 1: {
                switch (resultData.getString("action")) {

                    case "action.GetEvents": {
                        EventAll eventAll = Parcels.unwrap(resultData.getParcelable("data_received"));
                        for (Period period : eventAll.getEventData().getPeriods()) {
                            if (period.getTag().equals(tag)) {
                                for (Category category : period.getCategories()) {
                                    eventArrayList.addAll(category.getEvents());
                                }
                            }
                        }
                        ((EventsRecyclerViewAdapter) rvEvents.getAdapter()).setData(eventArrayList);
                        break;
                    }

                }
                break;
            }

            case 3: {
                Response receivedResponse;
                switch (resultData.getString("action")) {
                    case "action.GetEvents": {
                        receivedResponse = Parcels.unwrap(resultData.getParcelable("data_received"));
                        break;
                    }
                }
                break;
            }
        }

    }
}
