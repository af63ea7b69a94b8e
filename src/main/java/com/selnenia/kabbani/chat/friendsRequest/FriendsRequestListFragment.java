/*
 * Shows a searchable list of friend requests, either those the user sent or those they received,
 * chosen by an int argument. Each server call goes through makeHitPost with an action string, and
 * the answer comes back to onReceiveResult under that same action. List answers replace
 * lastDataReceivedFromServer and are pushed to the adapter, while accept, reject and cancel
 * answers trigger a fresh fetch of the list. Search filters the stored list locally, and row
 * buttons reach this fragment through FriendsRowInteraction, which turns the tapped row's GUID
 * into a request.
 */
package com.selnenia.kabbani.chat.friendsRequest;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welletra.happiestrecyclerview.RecyclerView;
import com.selnenia.kabbani.BaseFragment;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.selnenia.kabbani.chat.ApisChat;
import com.selnenia.kabbani.chat.ChatApisModels;
import com.selnenia.kabbani.chat.ChatUserInterface;

import java.util.ArrayList;

import org.parceler.Parcels;

public class FriendsRequestListFragment extends BaseFragment implements FriendsRowInteraction, ApiResultReceiver.Receiver {
    /**
     * Values for friendsType: they pick which list is fetched, which action a reject sends, and
     * whether the row holder shows the accept button.
     */
    public static final int REQUEST_SENT_TYPE = 0;
    public static final int REQUEST_RECEIVED_TYPE = 1;

    private static final String REQUEST_TYPE_ARG = "FRIENDS_TYPE_ARG";
    private static final String ARG_NEW_REQUEST_COUNT = "ARG_NEW_REQUEST_COUNT";
    Unbinder unbinder;
    @BindView(R.id.user_list_rv)
    RecyclerView userListRv;
    @BindView(R.id.no_result_tv)
    TextView noResultFoundTV;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.create_group_tv)
    TextView createGroupTv;
    /**
     * Stays 0, which is REQUEST_SENT_TYPE, when no arguments were set.
     */
    private int friendsType;
    FriendRequestRecyclerAdapter friendRecyclerAdapter;

    private OnFriendsListInteractionListener mListener;
    /**
     * Number of leading rows in the first received-list answer to mark as checked; it is reset
     * after the first answer, so later refreshes mark nothing.
     */
    private int countOfNewRequest = 0;

    /**
     * The values go into the arguments Bundle rather than fields, so they outlive fragment
     * recreation; onCreate reads them back.
     */
    public static FriendsRequestListFragment newInstance(int friendsType, int countOfNewRequest) {
        FriendsRequestListFragment fragment = new FriendsRequestListFragment();
        Bundle args = new Bundle();
        args.putInt(REQUEST_TYPE_ARG, friendsType);
        args.putInt(ARG_NEW_REQUEST_COUNT, countOfNewRequest);
        fragment.setArguments(args);


        return fragment;
    }

    public FriendsRequestListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            friendsType = getArguments().getInt(REQUEST_TYPE_ARG);
            countOfNewRequest = getArguments().getInt(ARG_NEW_REQUEST_COUNT);

        }
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        return this;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setSearchListener();
        // The adapter gets this fragment as its row listener, and the field is kept so the accept
        // and reject handlers can look up rows by position.
        userListRv.setAdapter(friendRecyclerAdapter = new FriendRequestRecyclerAdapter(getActivity(), userListRv, FriendsRequestListFragment.this, friendsType));
        userListRv.setNestedScrollingEnabled(true);
        createGroupTv.setVisibility(View.GONE);
        // Called on every view creation, so a recreated view always reloads from the server.
        fillDataFromServer();
    }

    /**
     * Any friendsType other than the two constants sends nothing. Each action string must match a
     * case label in onReceiveResult exactly, spelling included.
     */
    void fillDataFromServer() {
        if (friendsType == REQUEST_SENT_TYPE) {
            makeHitPost(new ChatApisModels().getObjectSent(), "action.SENT_LIST", ApisChat.class);
        } else if (friendsType == REQUEST_RECEIVED_TYPE) {
            makeHitPost(new ChatApisModels().getObjectRecieved(), "action.RECIEVED_LIST", ApisChat.class);
        }
    }

    /**
     * Unfiltered copy of the last list answer; filter always works from this, never from the
     * adapter's current rows.
     */
    ArrayList<ChatUserInterface> lastDataReceivedFromServer = new ArrayList<>();

    /**
     * An empty term restores the full list; otherwise it keeps names that contain the term
     * ignoring case, so "ab" keeps "xABy". The no-result view is not updated here.
     */
    public void filter(String searchTerm) {
        if (searchTerm.isEmpty()) {
            onFilter(lastDataReceivedFromServer);
        } else {
            ArrayList<ChatUserInterface> searchedData = new ArrayList<>();
            for (int i = 0; i < lastDataReceivedFromServer.size(); i++) {
                if (lastDataReceivedFromServer.get(i).getName().toLowerCase().contains(searchTerm.toLowerCase())) {
                    searchedData.add(lastDataReceivedFromServer.get(i));
                }
            }
            onFilter(searchedData);
        }
    }

    /**
     * Replaces the adapter rows only and leaves the no-result view as it was.
     */
    void onFilter(ArrayList<ChatUserInterface> data) {
        ((FriendRequestRecyclerAdapter) userListRv.getAdapter()).setData(data);
    }

    void onResponse(ArrayList<ChatUserInterface> data) {
        // Bound views are null once unbinder.unbind has run, so an answer that arrives after the
        // view is gone skips the adapter.
        if (userListRv != null) {
            if (data.size() == 0) {
                noResultFoundTV.setVisibility(View.VISIBLE);
            } else {
                noResultFoundTV.setVisibility(View.GONE);
            }
            if (friendsType == REQUEST_RECEIVED_TYPE) {
                // the newest requests come first; mark them as new
                for (int i = 0; i < countOfNewRequest && i < data.size(); i++) {
                    data.get(i).setIsChecked(true);
                }
            }
            ((FriendRequestRecyclerAdapter) userListRv.getAdapter()).setData(data);
            // Cleared so that the refetch after an accept or reject does not mark rows again.
            countOfNewRequest = 0;
        } else {
            if (noResultFoundTV != null) {
                noResultFoundTV.setVisibility(View.VISIBLE);
            }
        }

    }

    private void setSearchListener() {
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs once per edit, so every keystroke filters again.
                filter(editable.toString());

            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_friends_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFriendsListInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; attaching to any other context throws at
        // once.
        if (context instanceof OnFriendsListInteractionListener) {
            mListener = (OnFriendsListInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFriendsListInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which is why onResponse checks them for null.
        unbinder.unbind();
    }

    @Override
    public void onRowClicked(View v, int position) {

    }

    @Override
    public void onImageClicked(View v, int position) {

    }

    @Override
    public void onAcceptClicked(View v, int position) {
        // position indexes the adapter's current rows, which may be a filtered subset, so the GUID
        // belongs to the row the user saw. The answer starts a refetch.
        makeHitPost(new ChatApisModels().getObjectAccept(friendRecyclerAdapter.getData().get(position).getGUID()), "action.ACCEPT_FRIEND_REQUEST", ApisChat.class);

    }

    @Override
    public void onRejectClicked(View v, int position) {
        // Both lists send the same reject payload; only the action differs, cancel for a sent
        // request and reject for a received one.
        makeHitPost(new ChatApisModels().getObjectReject(friendRecyclerAdapter.getData().get(position).getGUID()), friendsType == REQUEST_SENT_TYPE ? "action.CANCEL_FRIEND_REQUEST" : "action.REJECT_FRIEND_REQUEST", ApisChat.class);
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {

        // resultData must carry an "action" string for codes 1 and 3, because switching on a null
        // String throws.
        switch (resultCode) {
            case 0:
                // Code 0 shows the loading message; codes 1, 2 and 3 all dismiss it.
                showLoader(getString(R.string.loading));
                break;
            case 1:
                dismissLoader();
                switch (resultData.getString("action")) {
                    case "action.SENT_LIST":
                        // The unwrapped list becomes the new filter source before it is drawn, so
                        // search works from the fresh data.
                        onResponse(lastDataReceivedFromServer = Parcels.unwrap(resultData.getParcelable("data_received")));
                        break;
                    case "action.RECIEVED_LIST":
                        onResponse(lastDataReceivedFromServer = Parcels.unwrap(resultData.getParcelable("data_received")));
                        break;
                    case "action.ACCEPT_FRIEND_REQUEST":
                        // After accept, reject or cancel, the whole list is fetched again instead
                        // of removing the row locally.
                        fillDataFromServer();
                        break;
                    case "action.REJECT_FRIEND_REQUEST":
                        fillDataFromServer();
                        break;
                    case "action.CANCEL_FRIEND_REQUEST":
                        fillDataFromServer();
                        break;
                }
                break;
            case 2:
                dismissLoader();
                break;
            case 3:
                dismissLoader();
                switch (resultData.getString("action")) {


                }
                break;
        }
    }

    /**
     * The host activity implements this; onButtonPressed is the only caller here.
     */
    public interface OnFriendsListInteractionListener {
        void onFriendsListInteraction(Uri uri);
    }
}
