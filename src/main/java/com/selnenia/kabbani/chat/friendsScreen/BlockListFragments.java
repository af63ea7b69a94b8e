/*
 * Shows a searchable list of friends or of blocked members, chosen by an int argument, with an
 * optional create-group link. Lists are fetched through makeHitPost, and answers arrive in
 * onReceiveResult keyed by action. List answers replace originalDataFromServer, and the current
 * search text is applied again. Tapping any row asks for confirmation and then sends an unblock
 * request while remembering the member's chat JID. When the server agrees, the member is also
 * unblocked on the XMPP connection, and the list is fetched again.
 */
package com.selnenia.kabbani.chat.friendsScreen;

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
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welletra.happiestrecyclerview.OnItemClickListener;
import com.welletra.happiestrecyclerview.RecyclerView;
import com.welletra.happychat.xmpp.XMPP;
import com.selnenia.kabbani.BaseFragment;
import com.selnenia.kabbani.GlobalMethods;
import com.selnenia.kabbani.LauncherActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.selnenia.kabbani.chat.ApisChat;
import com.selnenia.kabbani.chat.ChatApisModels;
import com.selnenia.kabbani.chat.ChatUserInterface;
import com.selnenia.kabbani.components.MyDialogInterface;

import java.util.ArrayList;

import org.jxmpp.jid.impl.JidCreate;
import org.parceler.Parcels;

public class BlockListFragments extends BaseFragment implements ApiResultReceiver.Receiver {
    /**
     * Values for friendsType; only these two fetch anything.
     */
    public static final int NORMAL_TYPE = 0;
    public static final int BLOCKED_TYPE = 1;

    private static final String FRIENDS_TYPE_ARG = "FRIENDS_TYPE_ARG";
    private static final String ARG_isCreateGroupVisible = "ARG_isCreateGroupVisible";
    Unbinder unbinder;
    @BindView(R.id.create_group_tv)
    TextView createGroupTv;
    @BindView(R.id.user_list_rv)
    RecyclerView userListRv;
    @BindView(R.id.no_result_tv)
    TextView noResultFoundTV;
    @BindView(R.id.search_et)
    EditText searchEt;
    private int friendsType;
    FriendRecyclerAdapter friendRecyclerAdapter;

    private OnBlockListFragmentInteraction mListener;
    /**
     * Stays false when no arguments were set, which keeps the create-group link hidden.
     */
    private boolean isCreateGroupVisible = false;
    /**
     * The chat account of the member being unblocked, until the server answers.
     */
    private String unblockedJid;

    public static BlockListFragments newInstance(int friendsType, boolean isCreateGroupVisible) {
        BlockListFragments fragment = new BlockListFragments();
        Bundle args = new Bundle();
        args.putInt(FRIENDS_TYPE_ARG, friendsType);
        args.putBoolean(ARG_isCreateGroupVisible, isCreateGroupVisible);
        fragment.setArguments(args);
        return fragment;
    }

    public BlockListFragments() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            friendsType = getArguments().getInt(FRIENDS_TYPE_ARG);
            isCreateGroupVisible = getArguments().getBoolean(ARG_isCreateGroupVisible);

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
        // The adapter is kept in a field so the click handler and the create-group link can read
        // its current rows.
        userListRv.setAdapter(friendRecyclerAdapter = new FriendRecyclerAdapter(getActivity(), userListRv));
        userListRv.setNestedScrollingEnabled(true);
        // The listener is attached with NORMAL_TYPE whatever friendsType is, so rows in both lists
        // offer unblock when tapped.
        friendRecyclerAdapter.setOnItemClickedListener(getActivity(), NORMAL_TYPE, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // The prompt is the unblock label, the member's name and " ?". onOk runs only when
                // the user confirms.
                GlobalMethods.informUser(getActivity(), getString(R.string.unblock) + " " + friendRecyclerAdapter.getData().get(position).getName() + " ?", new MyDialogInterface() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onOk() {
                        // The JID is read before the request because the adapter rows are replaced
                        // when the list is refetched.
                        unblockedJid = friendRecyclerAdapter.getData().get(position).getUserJid();
                        // The member's GUID is sent under the unblock action.
                        makeHitPost(new ChatApisModels().getObjectBlock(friendRecyclerAdapter.getData().get(position).getGUID()), "action.UNBLOCK_USER", ApisChat.class);
                    }
                }, true);


            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // Uses the constructor argument, which defaults to hidden.
        createGroupTv.setVisibility(isCreateGroupVisible ? View.VISIBLE : View.GONE);

        getDataFromServer();
    }

    /**
     * Action strings must match the case labels in onReceiveResult.
     */
    void getDataFromServer() {
        if (friendsType == NORMAL_TYPE) {
            makeHitPost(new ChatApisModels().getObjectFriends(), "action.FRIENDS_LIST", ApisChat.class);

        } else if (friendsType == BLOCKED_TYPE) {
            makeHitPost(new ChatApisModels().getObjectBlocked(), "action.BLOCKED_LIST", ApisChat.class);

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
                // Filters again on every edit of the search text.
                filter(editable.toString());

            }
        });
    }

    /**
     * Unfiltered copy of the last list answer; filter and the refresh after unblocking both start
     * from this.
     */
    ArrayList<ChatUserInterface> originalDataFromServer = new ArrayList<>();

    /**
     * Unlike in the request list, results go through onResponse, so a term with no match, such as
     * "zz", also shows the no-result view. Matching is a substring check that ignores case.
     */
    public void filter(String searchTerm) {
        if (searchTerm.isEmpty()) {
            onResponse(originalDataFromServer);

        } else {
            ArrayList<ChatUserInterface> searchedArrayList = new ArrayList<>();
            for (int i = 0; i < originalDataFromServer.size(); i++) {
                if (originalDataFromServer.get(i).getName().toLowerCase().contains(searchTerm.toLowerCase())) {
                    searchedArrayList.add(originalDataFromServer.get(i));
                }
            }
            onResponse(searchedArrayList);

        }
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {

        switch (resultCode) {
            // Code 0 shows no loader here, though codes 1 to 3 still dismiss one.
            case 0:
                break;
            case 1:
                dismissLoader();
                switch (resultData.getString("action")) {
                    case "action.BLOCKED_LIST":
                        originalDataFromServer = Parcels.unwrap(resultData.getParcelable("data_received"));
                        // Applies the current search again so an active search survives a refresh;
                        // if the view is gone, the empty term shows everything.
                        filter(searchEt != null ? searchEt.getText().toString() : "");
                        break;
                    case "action.FRIENDS_LIST":
                        originalDataFromServer = Parcels.unwrap(resultData.getParcelable("data_received"));
                        filter(searchEt != null ? searchEt.getText().toString() : "");
                        break;
                    case "action.UNBLOCK_USER":
                        // The chat account lets the member's messages through again.
                        if (resultData.getBoolean("data_received"))
                            XMPP.getInstance().unBlockUser(JidCreate.bareFromOrThrowUnchecked(unblockedJid));
                        getDataFromServer();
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
     * Checks the bound views because unbind nulls them once the view is destroyed.
     */
    void onResponse(ArrayList<ChatUserInterface> arrayList) {
        if (userListRv != null) {
            if (noResultFoundTV != null) {
                if (arrayList.size() == 0) {
                    noResultFoundTV.setVisibility(View.VISIBLE);
                } else {
                    noResultFoundTV.setVisibility(View.GONE);
                }
            }
            ((FriendRecyclerAdapter) userListRv.getAdapter()).setData(arrayList);
        } else {
            if (noResultFoundTV != null) {
                noResultFoundTV.setVisibility(View.VISIBLE);
            }
        }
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
            mListener.onBlockListFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnBlockListFragmentInteraction) {
            mListener = (OnBlockListFragmentInteraction) context;
        } else {
            // Attaching to a context that lacks the listener throws at once.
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
        // Nulls the bound views, which is why onResponse and onReceiveResult check for null.
        unbinder.unbind();
    }

    @OnClick(R.id.create_group_tv)
    public void onViewClicked() {

        // Passes the adapter's current rows, so an active search limits the members handed to
        // group creation.
        LauncherActivity.openCreateGroupActivity(getActivity(), friendRecyclerAdapter.getData());
    }

    public interface OnBlockListFragmentInteraction {

        /**
         * Implemented by the host activity; only onButtonPressed calls it.
         */
        void onBlockListFragmentInteraction(Uri uri);
    }
}
