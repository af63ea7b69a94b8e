/*
 * Shows chat members in a three-column grid and opens a member's profile when one is tapped. In
 * global mode the view sends a name search at once, and again after every edit of the search
 * field. In nearby mode the field is hidden and the request is sent from setLocation. Both
 * requests go through makeHitPost with the action "action.ACTION_SEARCH". Their progress and
 * results come back to onReceiveResult, which stores members in originalDataFromServer and pushes
 * them into the adapter through onResponse. The hosting activity must implement
 * OnSearchInteractionListener, or attaching fails.
 */
package com.selnenia.kabbani.chat.searchFriends;

import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welletra.happiestrecyclerview.RecyclerView;
import com.welletra.happiestrecyclerview.SwipeListener;
import com.selnenia.kabbani.BaseFragment;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.selnenia.kabbani.chat.ApisChat;
import com.selnenia.kabbani.chat.ChatApisModels;
import com.selnenia.kabbani.chat.ChatUserInterface;
import com.selnenia.kabbani.chat.activities.UserProfileActivity;
import com.selnenia.kabbani.chat.createGroup.OnUserInteractionListener;
import com.selnenia.kabbani.chat.mockObject.SearchResponse;

import java.util.ArrayList;

import org.parceler.Parcels;

/**
 * Fragment that searches chat members, either globally by name or nearby by location.
 * Use the {@link SearchFragment#newInstance} factory methods to
 * create an instance of this fragment.
 */
public class SearchFragment extends BaseFragment implements OnUserInteractionListener, SwipeListener
        , ApiResultReceiver.Receiver {


    /**
     * Values for the search type argument. Any other value behaves like global search in
     * onViewCreated, because only SEARCH_NEARBY is tested there.
     */
    public static final int SEARCH_GLOBAL = 0;
    public static final int SEARCH_NEARBY = 1;


    /**
     * Bundle keys under which the factory methods store the search type and coordinates for
     * onCreate to read back.
     */
    private static final String ARG_SEARCH_TYPE = "ARG_SEARCH_TYPE";
    private static final String ARG_LATITUDE = "ARG_LATITUDE";
    private static final String ARG_LONGITUDE = "ARG_LONGITUDE";


    /**
     * Read from the arguments in onCreate; it stays zero (SEARCH_GLOBAL) when no arguments were
     * set.
     */
    private int searchType;
    private OnSearchInteractionListener mListener;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Created in onViewCreated. onItemSelected reads member data from it, so it must exist before
     * any click.
     */
    SearchAdapter searchAdapter;

    /**
     * Set in onCreateView and released in onDestroyView. Unbinding clears the bound views, which
     * is why several methods null-check them.
     */
    Unbinder unbinder;
    @BindView(R.id.search_et)
    EditText searchEt;
    /**
     * Every member from a search response is appended here. filter narrows this stored list, not
     * the adapter's current one.
     */
    ArrayList<ChatUserInterface> originalDataFromServer = new ArrayList<>();
    /**
     * Taken from the arguments in onCreate and overwritten by setLocation; a missing argument
     * reads as 0.0.
     */
    private double latitude;
    private double longitude;

    public SearchFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment for the given search type.
     *
     * @param searchType {@link #SEARCH_GLOBAL} or {@link #SEARCH_NEARBY}.
     * @return A new instance of fragment SearchFragment.
     */
    public static SearchFragment newInstance(int searchType) {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SEARCH_TYPE, searchType);
        fragment.setArguments(args);
        return fragment;

    }

    /**
     * Stores the coordinates and sends a location search at once, whatever the search type. It
     * uses the same action as the name search, so both share one result path in onReceiveResult.
     */
    public void setLocation(Location location) {
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        makeHitPost(new ChatApisModels().getMembersByLocation(latitude, longitude), "action.ACTION_SEARCH", ApisChat.class);

    }

    /**
     * Same as the one-argument factory, but it also stores coordinates, which onCreate reads into
     * latitude and longitude.
     */
    public static SearchFragment newInstance(int searchType, double latitude, double longitude) {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SEARCH_TYPE, searchType);
        args.putDouble(ARG_LONGITUDE, longitude);
        args.putDouble(ARG_LATITUDE, latitude);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: global search at 0.0, 0.0.
        if (getArguments() != null) {
            searchType = getArguments().getInt(ARG_SEARCH_TYPE);
            latitude = getArguments().getDouble(ARG_LATITUDE);
            longitude = getArguments().getDouble(ARG_LONGITUDE);
        }
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        return this;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The text listener is added in both modes, even though the field is hidden in nearby
        // mode.
        setSearchListener();
        // The adapter gets the recycler and a vertical grid of three columns. Keeping it in
        // searchAdapter lets onItemSelected reach the displayed data.
        recyclerView.setAdapter(searchAdapter = new SearchAdapter(getActivity(), recyclerView, new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false)));
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.getRecyclerView().setItemAnimator(new DefaultItemAnimator());
        recyclerView.setSwipeListener(this);
        searchAdapter.setOnItemClickLister(this);

        // Nearby mode hides the field and sends nothing here, so the first request comes from
        // setLocation. Global mode asks at once with an empty name.
        if (searchType == SEARCH_NEARBY) {
            searchEt.setVisibility(View.GONE);
        } else {
            makeHitPost(new ChatApisModels().getMembersByName(""), "action.ACTION_SEARCH", ApisChat.class);
        }
    }

    /**
     * Filters locally, without a request, using a case-insensitive substring test on each member's
     * name. For example, "an" keeps both "Anna" and "Johan". An empty string shows the whole
     * stored list again.
     */
    public void filter(String search) {
        if (search.isEmpty()) {
            onResponse(originalDataFromServer);
        } else {
            ArrayList<ChatUserInterface> tmp = new ArrayList<>();
            for (int i = 0; i < originalDataFromServer.size(); i++) {
                if (originalDataFromServer.get(i).getName().toLowerCase().contains(search.toLowerCase())) {
                    tmp.add(originalDataFromServer.get(i));
                }
            }
            onResponse(tmp);
        }

    }


    /**
     * Replaces the adapter's data with the given list. It is skipped when the bound view has been
     * cleared, since results can arrive after onDestroyView.
     */
    void onResponse(ArrayList<ChatUserInterface> response) {
        if (recyclerView != null) {
            SearchAdapter calendarUsersAdapter = ((SearchAdapter) recyclerView.getAdapter());
            calendarUsersAdapter.setData(response);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        // Binds the annotated views to the inflated layout; the returned Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private void setSearchListener() {
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, so each keystroke sends a new name search with the
                // field's full text.
                makeHitPost(new ChatApisModels().getMembersByName(s.toString()), "action.ACTION_SEARCH", ApisChat.class);

            }
        });
    }

    /**
     * Forwards a URI to the hosting activity. It does nothing once detached, because onDetach
     * clears mListener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onSearchInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws a RuntimeException at attach time when the host does not implement the listener.
        if (context instanceof OnSearchInteractionListener) {
            mListener = (OnSearchInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnSearchInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife-bound views so the destroyed view hierarchy is no longer
        // referenced.
        unbinder.unbind();
    }

    @Override
    public void onItemSelected(View v, int position) {
        // The position indexes the adapter's own list, which can differ from
        // originalDataFromServer after filtering. The member's GUID, JID and friend status are
        // passed to the profile screen.
        UserProfileActivity.openUserProfile(getActivity(),
                searchAdapter.getData().get(position).getGUID(),
                searchAdapter.getData().get(position).getUserJid(),
                searchAdapter.getData().get(position).getFriendStatus());
    }

    @Override
    public void onItemDeleted(View v, int position) {

    }

    @Override
    public void onItemChecked(View v, int position, boolean checked) {

    }

    @Override
    public void loadMore(int page) {

    }

    @Override
    public void onSwipe() {

    }

    @Override
    public void onSwipeConnectionError() {

    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // 0 = running, 1 = finished, 2 = error, 3 = unauthorized
        switch (resultCode) {
            case 0:
                if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
                break;
            // On success the loader and spinner are hidden before the action decides how to use
            // resultData.
            case 1:
                dismissLoader();
                if (progressBar != null) progressBar.setVisibility(View.GONE);
                String action = resultData.getString("action");
                switch (action) {
                    case "action.ACTION_SEARCH":
                        // The payload under "data_received" is a Parceler-wrapped SearchResponse.
                        // A null response or a null member list leaves the data unchanged.
                        SearchResponse response = Parcels.unwrap(resultData.getParcelable("data_received"));
                        if (response != null) {
                            if (response.getFriendss() != null) {
                                // Results are appended to the stored list, while the adapter shows
                                // only this response's members.
                                originalDataFromServer.addAll(response.getFriendss());
                                onResponse(response.getFriendss());
                            }
                        }
                        break;
                }

                break;
            // Failure and unauthorized results only hide the loading indicators and leave the
            // displayed list as it was.
            case 2:
                dismissLoader();
                if (progressBar != null) progressBar.setVisibility(View.GONE);
                break;
            case 3:
                dismissLoader();
                String actionu = resultData.getString("action");
                switch (actionu) {
                    case "action.ACTION_SEARCH":
                        break;
                }
                if (progressBar != null) progressBar.setVisibility(View.GONE);
                break;


        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnSearchInteractionListener {
        void onSearchInteraction(Uri uri);
    }
}
