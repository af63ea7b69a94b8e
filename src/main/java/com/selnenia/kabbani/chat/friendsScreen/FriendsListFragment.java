/*
 * Shows the user's friends in a swipe-to-refresh list with a name search box and an optional
 * create-group button. Two sources feed the list: a server request sent through makeHitPost, whose
 * reply arrives in onReceiveResult, and a cursor loader over the friends content provider, whose
 * rows become Friend objects in onLoadFinished. originalDataFromServer keeps the full list from
 * the loader and is what filter narrows as the search text changes. onResponse puts whichever list
 * it is given into the adapter and toggles the empty-result label. Tapping a row opens a chat with
 * that friend, and the host activity must implement OnFriendsListInteractionListener or attaching
 * fails.
 */
package com.selnenia.kabbani.chat.friendsScreen;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welletra.happiestrecyclerview.OnItemClickListener;
import com.welletra.happiestrecyclerview.RecyclerView;
import com.welletra.happiestrecyclerview.SwipeListener;
import com.welletra.happychat.provider.FriendsContract;
import com.selnenia.kabbani.BaseFragment;
import com.selnenia.kabbani.GlobalMethods;
import com.selnenia.kabbani.LauncherActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.selnenia.kabbani.chat.ApisChat;
import com.selnenia.kabbani.chat.ChatApisModels;
import com.selnenia.kabbani.chat.ChatUserInterface;
import com.selnenia.kabbani.chat.mockObject.Friend;
import com.selnenia.kabbani.chat.mockObject.Media;

import java.util.ArrayList;

import org.parceler.Parcels;

/**
 * A fragment representing a list of Items.
 * <p>
 * Activities containing this fragment MUST implement the {@link OnFriendsListInteractionListener}
 * interface.
 */
public class FriendsListFragment extends BaseFragment implements ApiResultReceiver.Receiver, LoaderManager.LoaderCallbacks<Cursor>, SwipeListener {
    /**
     * Bundle key under which newInstance stores the create-group flag and onCreate reads it back.
     */
    private static final String ARG_isCreateGroupVisible = "ARG_isCreateGroupVisible";
    FriendRecyclerAdapter friendRecyclerAdapter;
    @BindView(R.id.user_list_rv)
    com.welletra.happiestrecyclerview.RecyclerView userListRv;
    Unbinder unbinder;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.create_group_tv)
    TextView createGroupTv;
    private OnFriendsListInteractionListener mListener;
    @BindView(R.id.no_result_tv)
    TextView noResultFoundTV;
    private boolean isCreateGroupVisible = false;
    /**
     * Unfiltered friend list, rebuilt from the cursor on each load; filter searches this list,
     * never the adapter's current contents.
     */
    ArrayList<ChatUserInterface> originalDataFromServer = new ArrayList<>();

    /**
     * Passes the flag through fragment arguments, which Android keeps when it recreates the
     * fragment, so the button state is not lost.
     */
    public static FriendsListFragment newInstance(boolean isCreateGroupVisible) {
        FriendsListFragment fragment = new FriendsListFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_isCreateGroupVisible, isCreateGroupVisible);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the flag keeps its default of false, which hides the button.
        if (getArguments() != null) {
            isCreateGroupVisible = getArguments().getBoolean(ARG_isCreateGroupVisible);
        }
    }

    /**
     * Supplies this fragment as the result receiver, so onReceiveResult handles the friends-list
     * reply.
     */
    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        return this;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setSearchListener();
        // The adapter is kept in friendRecyclerAdapter here, and onResponse and onLoadFinished
        // reach the same object through userListRv.getAdapter().
        userListRv.setAdapter(friendRecyclerAdapter = new FriendRecyclerAdapter(getActivity(), userListRv));
        userListRv.setSwipeListener(this);
        userListRv.setNestedScrollingEnabled(true);
        // Clicks read the tapped item from the adapter's current data, so after filtering the
        // position indexes the filtered list, not originalDataFromServer.
        friendRecyclerAdapter.setOnItemClickedListener(getActivity(), 0, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the chat with the tapped friend, passing its JID, GUID, name, friend
                // status and image.
                LauncherActivity.openChatActivity(getActivity(), friendRecyclerAdapter.getData().get(position).getUserJid(), friendRecyclerAdapter.getData().get(position).getGUID(), false, "", friendRecyclerAdapter.getData().get(position).getName(), friendRecyclerAdapter.getData().get(position).getFriendStatus(),friendRecyclerAdapter.getData().get(position).getImage());
            }
            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        createGroupTv.setVisibility(isCreateGroupVisible ? View.VISIBLE : View.GONE);
        // Starts both a server fetch and the local cursor load; whichever finishes later sets the
        // adapter's data.
        makeHitPost(new ChatApisModels().getObjectFriends(), "action.FRIENDS_LIST", ApisChat.class);
        GlobalMethods.initLoader(0, null, this, getLoaderManager());

    }

    private void setSearchListener() {
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs after every edit, including one that empties the box, which brings back the
            // full list.
            @Override
            public void afterTextChanged(Editable s) {

                filter(s.toString());
            }
        });
    }

    /**
     * Case-insensitive substring match on names. For example, "Al" against Alice, Sally and Bob
     * keeps Alice and Sally, since "sally" contains "al". An empty search shows every entry. Both
     * paths go through onResponse.
     */
    public void filter(String search) {
        if (search.isEmpty()) {
            onResponse(originalDataFromServer);
        } else {

            ArrayList<ChatUserInterface> arrayList = new ArrayList<>();

            for (int i = 0; i < originalDataFromServer.size(); i++) {
                if (originalDataFromServer.get(i).getName().toLowerCase().contains(search.toLowerCase())) {
                    arrayList.add(originalDataFromServer.get(i));
                }
            }

            onResponse(arrayList);

        }
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // Codes 1 to 3 all stop the refresh spinner and hide the loader, and only code 1 carries
        // data.
        if (userListRv != null && resultCode >= 1 && resultCode <= 3)
            userListRv.setIsRefreshing(false);
        if (resultCode == 1) {
            dismissLoader();
            // The "action" string names the request that finished, and only the friends-list
            // action is handled.
            String action = resultData.getString("action");
            switch (action) {
                case "action.FRIENDS_LIST":
                    // The payload is a Parceler-wrapped list, unwrapped back into
                    // ChatUserInterface objects. It replaces the adapter data but not
                    // originalDataFromServer, so search still runs over the loader's rows.
                    onResponse(Parcels.unwrap(resultData.getParcelable("data_received")));
                    break;
            }

        }
        if (resultCode == 2) {
            dismissLoader();
        }
        if (resultCode == 3) {
            dismissLoader();
        }
    }

    /**
     * Shows the no-result label for an empty list and hides it otherwise, then replaces the
     * adapter data. When the list view is gone, only the label is shown.
     */
    void onResponse(ArrayList<ChatUserInterface> response) {
        if (userListRv != null) {

            if (response.size() == 0 && noResultFoundTV != null) {
                noResultFoundTV.setVisibility(View.VISIBLE);
            } else
                noResultFoundTV.setVisibility(View.GONE);
            ((FriendRecyclerAdapter) userListRv.getAdapter()).setData(response);
        } else {
            if (noResultFoundTV != null)
                noResultFoundTV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friends_list, container, false);
        // The Unbinder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Passes the Uri to the host activity, and does nothing while the fragment is detached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFriendsListInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checks the host when the fragment attaches and throws at once if it lacks the listener
        // interface.
        if (context instanceof OnFriendsListInteractionListener) {
            mListener = (OnFriendsListInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnChatUserListInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the host reference so it is not held after detach.
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife sets the bound fields to null here, which is why onReceiveResult and
        // onResponse check userListRv before using it.
        unbinder.unbind();
    }

    @OnClick(R.id.create_group_tv)
    public void onViewClicked() {
        // Passes the adapter's current list, which may be filtered, to the create-group screen.
        LauncherActivity.openCreateGroupActivity(getActivity(), friendRecyclerAdapter.getData());
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Loader id 0 selects rows that are not groups and whose status is FRIEND. Any other id
        // gets no loader.
        String whereCondition = "";
        switch (id) {
            case 0:
                userListRv.setIsRefreshing(false);
                whereCondition = "ISGROUP <> '1' and FRIENDS_STATUS = 'FRIEND'";
                CursorLoader cursorLoader = new CursorLoader(getActivity());
                cursorLoader.setUri(FriendsContract.Entry.CONTENT_URI);
                cursorLoader.setSelection(whereCondition);
                return cursorLoader;
            default:
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A null cursor leaves the list as it was.
        if (data == null)
            return;
        switch (loader.getId()) {
            case 0:
                ArrayList<ChatUserInterface> friends = new ArrayList<>();
                // Cleared before refilling so that repeated loads do not duplicate entries. Both
                // lists receive the same Friend objects.
                originalDataFromServer.clear();
                if (data != null) {
                    // On an empty cursor moveToFirst fails and both lists stay empty, so the
                    // adapter is cleared. The empty label is not changed here, because onResponse
                    // is not called.
                    if (data.moveToFirst()) {
                        do {
                            Friend friend = new Friend();
                            friend.setDate(data.getString(data.getColumnIndex("DATE")));
                            friend.setfullName(data.getString(data.getColumnIndex("FULLNAME")));
                            friend.setGuid(data.getString(data.getColumnIndex("GUID")));
                            // The IMAGE column is stored as the thumbnail of a new Media object,
                            // not directly on the Friend.
                            Media media = new Media();
                            media.setThumbnail(data.getString(data.getColumnIndex("IMAGE")));
                            friend.setMedia(media);
                            friend.setJID(data.getString(data.getColumnIndex("JID")));
                            friend.setStatus(data.getString(data.getColumnIndex("FRIENDS_STATUS")));
                            friends.add(friend);
                            originalDataFromServer.add(friend);
                        } while (data.moveToNext());
                    }
                }
                ((FriendRecyclerAdapter) userListRv.getAdapter()).setData(friends);
        }

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onSwipe() {
        // Pull-to-refresh sends the same request as onViewCreated; the spinner stops when
        // onReceiveResult gets a code from 1 to 3.
        makeHitPost(new ChatApisModels().getObjectFriends(), "action.FRIENDS_LIST", ApisChat.class);

    }

    @Override
    public void onSwipeConnectionError() {

    }

    @Override
    public void loadMore(int page) {

    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFriendsListInteractionListener {
        void onFriendsListInteraction(Uri uri);
    }
}
