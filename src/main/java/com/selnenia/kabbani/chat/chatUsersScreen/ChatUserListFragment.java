/*
 * Shows the user's conversations and empty groups in a swipeable, searchable list. The ViewModel
 * holds the list in LiveData, and the fragment observes it and passes each new list to the
 * adapter. A tap opens the chat for that row. A long press asks to delete that row's chat history,
 * then notifies the Friends URI so the list reloads. The host activity must implement
 * OnChatUserListInteractionListener, or onAttach throws.
 */
package com.selnenia.kabbani.chat.chatUsersScreen;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welletra.happiestrecyclerview.OnItemClickListener;
import com.welletra.happiestrecyclerview.RecyclerView;
import com.welletra.happiestrecyclerview.SwipeListener;
import com.welletra.happychat.provider.ChatContract;
import com.welletra.happychat.provider.FriendsContract;
import com.selnenia.kabbani.BaseFragment;
import com.selnenia.kabbani.GlobalMethods;
import com.selnenia.kabbani.LauncherActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.apiService.ApiResultReceiver;

import java.util.ArrayList;

/**
 * Screen listing chat conversations. The list is rebuilt by a direct database query on
 * pull-to-refresh, on search edits, and whenever the Chat or the Friends loader delivers.
 */
public class ChatUserListFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> , SwipeListener {
    /**
     * Every edit to this field re-runs the query and filters it by name, through
     * setSearchListener.
     */
    @BindView(R.id.search_et)
    EditText searchEt;

    Unbinder unbinder;

    /**
     * The two strings are stored as arguments so they survive fragment recreation, and onCreate
     * reads them back into mParam1 and mParam2.
     */
    public static ChatUserListFragment newInstance(String param1, String param2) {
        ChatUserListFragment fragment = new ChatUserListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private OnChatUserListInteractionListener mListener;
    /**
     * It is created with new in onCreate, not obtained from a ViewModelProvider, so each fragment
     * instance gets its own and the framework does not keep it across recreation.
     */
    public ChatUserListViewModel chatUserListViewModel;


    /**
     * Created in onViewCreated; onResponse reaches the same object through
     * userListRv.getAdapter().
     */
    ChatUserListRecyclerAdapter chatUserListRecyclerAdapter;


    @BindView(R.id.user_list_rv)
    RecyclerView userListRv;


    public ChatUserListFragment() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // This must happen before onViewCreated, which observes the LiveData and calls
        // loadResponse on this instance.
        chatUserListViewModel = new ChatUserListViewModel();
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        return null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setSearchListener();
        // The adapter is assigned to the field inside the setAdapter call, so the click listener
        // below can use the field.
        userListRv.setAdapter(chatUserListRecyclerAdapter = new ChatUserListRecyclerAdapter(getActivity(), userListRv));
        userListRv.setNestedScrollingEnabled(true);
        userListRv.setSwipeListener(this);
        chatUserListRecyclerAdapter.setOnItemClickedListener(getActivity(), 0, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A position at or past the end of the current data is ignored, so the get() calls
                // below never go out of range.
                if (position >= chatUserListRecyclerAdapter.getData().size())
                    return;
                // Opens the chat with the row's JID as a string, its GUID, a group flag that is
                // true only when ISGROUP is 1, its password, name, friend status and image.
                LauncherActivity.openChatActivity(
                        getActivity(),
                        chatUserListRecyclerAdapter.getData().get(position).getJID().toString(),
                        chatUserListRecyclerAdapter.getData().get(position).getGUID(),
                        chatUserListRecyclerAdapter.getData().get(position).getIsGroup() == 1,
                        chatUserListRecyclerAdapter.getData().get(position).getPassword(),
                        chatUserListRecyclerAdapter.getData().get(position).getFullName(),
                        chatUserListRecyclerAdapter.getData().get(position).getFriendStatus(),
                        chatUserListRecyclerAdapter.getData().get(position).getImage());
            }

            @Override
            public void onItemLongClick(View view, int position) {
                if (position >= chatUserListRecyclerAdapter.getData().size())
                    return;
                // For a row named Dana, the message reads the delete_chat string followed by
                // "Dana" in quotes and a question mark.
                AlertDialog dialog = new AlertDialog.Builder(getActivity())
                        .setMessage(getString(R.string.delete_chat) + " \"" + chatUserListRecyclerAdapter.getData().get(position).getFullName() + "\"?")
                        .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {

                            // Loader 0 below watches the Friends URI, so notifying it after the
                            // delete makes onLoadFinished rebuild the list.
                            ChatContract.deleteUserChat(chatUserListRecyclerAdapter.getData().get(position).getJID());
                            getActivity().getContentResolver().notifyChange(FriendsContract.Entry.CONTENT_URI, null, false);

                        })
                        .setNegativeButton(android.R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss())
                        .create();
                dialog.show();

            }
        });


        // Calling getResponse here creates the LiveData, and loadResponse and filter depend on it.
        // Each list the ViewModel sets goes to the adapter while the fragment is at least started.
        chatUserListViewModel.getResponse().observe(this, new Observer<ArrayList<FriendsContract.FriendDB>>() {
            @Override
            public void onChanged(ArrayList<FriendsContract.FriendDB> s) {

                onResponse(s);

            }
        });

        // Fill the list at once; the loaders then trigger further rebuilds when Chat or Friends
        // data changes.
        chatUserListViewModel.loadResponse();
        // Ids 1 and 0 must match the cases in onCreateLoader, which returns null for any other id.
        // Loader 1 watches the chats and loader 0 the friends, so a change to either causes a full
        // reload.
        GlobalMethods.initLoader(1, null, this, LoaderManager.getInstance(this));
        GlobalMethods.initLoader(0, null, this, LoaderManager.getInstance(this));
    }


    /**
     * Replaces the adapter's whole data set. The cast holds because onViewCreated installs a
     * ChatUserListRecyclerAdapter.
     */
    void onResponse(ArrayList<FriendsContract.FriendDB> response) {
        ((ChatUserListRecyclerAdapter) userListRv.getAdapter()).setData(response);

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
                // filter reloads the full list and then keeps the rows whose full name contains
                // the text, ignoring case. For example, "an" keeps "Dana". Empty text keeps every
                // row, because every string contains "".
                chatUserListViewModel.filter(s.toString());
            }
        });
    }


    @Override
    public void onDestroy() {

        // Drops every observer registered with this fragment as owner, including the one added in
        // onViewCreated.
        chatUserListViewModel.getResponse().removeObservers(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_chat_user_list, container, false);
        // The Unbinder is kept so onDestroyView can release the view bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Forwards the Uri to the host activity, but only while the fragment is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onChatUserListInteraction(uri);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity becomes the listener. onDetach clears it, so onButtonPressed does
        // nothing after detach.
        if (context instanceof OnChatUserListInteractionListener) {
            mListener = (OnChatUserListInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnChatUserListInteractionListener");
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
        unbinder.unbind();
    }

    public interface OnChatUserListInteractionListener {
        void onChatUserListInteraction(Uri uri);
    }


    /**
     * Id 1 gives a loader on the Chat URI and id 0 gives one on the Friends URI. Any other id
     * returns null.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        Loader<Cursor> cursorLoader = null;
        switch (id) {
            case 1:
                cursorLoader = new CursorLoader(getActivity());
                ((CursorLoader) cursorLoader).setUri(ChatContract.Entry.CONTENT_URI);
                break;

            case 0:
                cursorLoader = new CursorLoader(getActivity());
                ((CursorLoader) cursorLoader).setUri(FriendsContract.Entry.CONTENT_URI);
                break;
        }

        return cursorLoader;
    }

    /**
     * The cursor is not read. Any delivery from either loader only re-runs the ViewModel's own raw
     * query.
     */
    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        chatUserListViewModel.loadResponse();
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {

    }

    /**
     * Pull-to-refresh re-runs the full query, which also clears any search filter shown in the
     * list.
     */
    @Override
    public void onSwipe() {
        chatUserListViewModel.loadResponse();

    }

    /**
     * Page requests have no effect, because one query returns the whole list.
     */
    @Override
    public void loadMore(int page) {

    }

    @Override
    public void onSwipeConnectionError() {

    }
}
