/*
 * Lets the user pick friends to add to an existing group. Friends are read from the friends
 * content provider into a vertical checkable list. Checked users collect in a horizontal strip
 * inside an expandable layout. The create button posts the strip's GUIDs together with the group
 * GUID from the intent. On a successful reply the strip's users go back to the caller as the
 * activity result.
 */
package com.selnenia.kabbani.chat.editGroup;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welletra.happiestrecyclerview.OnItemClickListener;
import com.welletra.happychat.provider.FriendsContract;
import com.selnenia.kabbani.ApplicationContext;
import com.selnenia.kabbani.BaseActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.selnenia.kabbani.chat.ApisChat;
import com.selnenia.kabbani.chat.ChatApisModels;
import com.selnenia.kabbani.chat.ChatUserInterface;
import com.selnenia.kabbani.chat.createGroup.AddGroupUserAdapter;
import com.selnenia.kabbani.chat.createGroup.CreateGroupAdapter;
import com.selnenia.kabbani.chat.createGroup.OnUserInteractionListener;
import com.selnenia.kabbani.chat.mockObject.Media;
import com.selnenia.kabbani.chat.mockObject.UserInGroup;
import com.selnenia.kabbani.components.SpeedyLinearLayoutManager;

import java.util.ArrayList;

import net.cachapa.expandablelayout.ExpandableLayout;

public class AddParticipantsActivity extends BaseActivity implements ApiResultReceiver.Receiver {
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.search_et)
    TextView searchText;
    @BindView(R.id.create_tv)
    TextView createTv;
    @BindView(R.id.horizantal_recycler)
    RecyclerView horizantalRecycler;
    @BindView(R.id.vertical_list)
    com.welletra.happiestrecyclerview.RecyclerView verticalRecycler;
    @BindView(R.id.expandable_layout)
    ExpandableLayout expandableLayout;
    /**
     * Layout manager of the horizontal strip; its visible range decides whether unchecking a
     * friend goes through a view holder or removes the user directly.
     */
    SpeedyLinearLayoutManager simplSpeedyLinearLayoutManager;
    /**
     * Adapter of the horizontal strip; its data list is the current selection, and it is what gets
     * posted and returned.
     */
    CreateGroupAdapter createGroupAdapter;
    /**
     * Adapter of the vertical friend list; its data is replaced by a filtered copy while
     * searching.
     */
    AddGroupUserAdapter createGroupUserAdapter;
    /**
     * Full unfiltered friend list, set by onResponse and used as the source for every search.
     */
    ArrayList<ChatUserInterface> chatUserInterfaces;
    /**
     * Intent extra holding the GUID of the group that receives the new members.
     */
    public final static String ARG_GROUP_GUID = "ARG_GROUP_GUID";
    /**
     * Key used twice: the intent carries a bundle under DATA, and that bundle holds the
     * serializable list of current members under DATA as well.
     */
    public static final String DATA = "DATA";


    String getGroupGuid() {
        return getIntent().getStringExtra(ARG_GROUP_GUID);
    }

    /**
     * Current members of the group, read in onCreate; friends whose GUID matches one of them are
     * flagged as already added.
     */
    ArrayList<ChatUserInterface> chatUserAllreadyAdded;

    @Override
    protected int getLayoutResource() {
        return R.layout.add_participants_group;
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Callers must put a bundle under DATA that holds the current member list.
        Bundle bundle = getIntent().getBundleExtra(DATA);

        chatUserAllreadyAdded = (ArrayList<ChatUserInterface>) bundle.getSerializable(DATA);

        // The adapters are created first, because the search listener and onResponse below both
        // use createGroupUserAdapter.
        initRecyclerView();
        setSearchListener();

        setTitleImage(R.drawable.chatblue);
        setTitleText(R.string.group);
        setTitleColor(R.color.blue);
        setHomeAsUpIndicator(R.drawable.back);

        // Selects friend rows that are not groups. Each row becomes a UserInGroup with its name,
        // GUID, thumbnail and JID, and with no admin rights.
        String where = "ISGROUP <> '1' and FRIENDS_STATUS = 'FRIEND'";
        ContentResolver mContentResolver = ApplicationContext.getContext().getContentResolver();
        Cursor cursor = mContentResolver.query(FriendsContract.Entry.CONTENT_URI, null, where, null, null);
        ArrayList<ChatUserInterface> friends = new ArrayList<>();
        try {
        if (cursor != null && cursor.moveToFirst()) {
            do {
                UserInGroup friend = new UserInGroup();
                friend.setFullName(cursor.getString(cursor.getColumnIndex("FULLNAME")));
                friend.setGuid(cursor.getString(cursor.getColumnIndex("GUID")));
                Media media = new Media();
                media.setThumbnail(cursor.getString(cursor.getColumnIndex("IMAGE")));
                friend.setMedia(media);
                friend.setUserJid(cursor.getString(cursor.getColumnIndex("JID")));
                friend.setIsAdmin(false);
                friends.add(friend);
            } while (cursor.moveToNext());
        }
        } finally {
            // The cursor is closed even if reading a column throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        // The list is built locally and passed straight to onResponse, so the friend list is
        // filled before onCreate returns.
        onResponse(friends);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    void initRecyclerView() {
        verticalRecycler.setAdapter(createGroupUserAdapter = new AddGroupUserAdapter(this, verticalRecycler));
        verticalRecycler.setNestedScrollingEnabled(true);
        createGroupUserAdapter.setOnItemClickedListener(this, android.R.color.transparent, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // Keeps the strip in step with the checkboxes in the friend list.
        createGroupUserAdapter.setOnItemClickLister(new OnUserInteractionListener() {
            @Override
            public void onItemSelected(View view, int position) {
            }

            @Override
            public void onItemDeleted(View view, int position) {
            }

            @Override
            public void onItemChecked(View view, int position, boolean isChecked) {
                // Negative positions are ignored.
                if (position < 0)
                    return;
                boolean isExsist = false;
                // Looks for the tapped friend in the strip using equals. If it is found and now
                // unchecked, a visible strip row is removed through its holder's delete(). An
                // off-screen row has no holder, so it goes straight to removeUser. If it is found
                // and still checked, nothing changes, so the same user is never added twice.
                // Example: with a strip of [A, B], checking C finds no match and addUser appends C
                // at index 2; unchecking A while index 0 is on screen calls delete() on that
                // holder.
                for (int i = 0; i < createGroupAdapter.getData().size(); i++) {
                    if (createGroupUserAdapter.getData().get(position).equals(createGroupAdapter.getData().get(i))) {
                        if (!isChecked) {
                            if (simplSpeedyLinearLayoutManager.findFirstVisibleItemPosition() <= i && simplSpeedyLinearLayoutManager.findLastVisibleItemPosition() >= i) {
                                CreateGroupAdapter.UserCreatedViewHolder userCreatedViewHolder = (CreateGroupAdapter.UserCreatedViewHolder) horizantalRecycler.findViewHolderForAdapterPosition(i);
                                if (userCreatedViewHolder != null) {
                                    userCreatedViewHolder.delete();
                                }
                            } else {
                                removeUser(createGroupUserAdapter.getData().get(position), i);
                            }
                        }
                        isExsist = true;
                        break;
                    }
                }
                if (!isExsist && isChecked) {
                    addUser(createGroupUserAdapter.getData().get(position), position);
                }
            }
        });

        // Horizontal strip of selected users; it starts empty.
        horizantalRecycler.setAdapter(createGroupAdapter = new CreateGroupAdapter(new ArrayList<ChatUserInterface>()));
        horizantalRecycler.setLayoutManager(simplSpeedyLinearLayoutManager = new SpeedyLinearLayoutManager(this, SpeedyLinearLayoutManager.HORIZONTAL, false));
        horizantalRecycler.setHasFixedSize(true);
        // A deleted strip row is taken out of the selection, and its checkbox is cleared via
        // removeUser.
        createGroupAdapter.setOnItemClickLister(new OnUserInteractionListener() {
            @Override
            public void onItemSelected(View view, int position) {
            }

            @Override
            public void onItemDeleted(View view, int position) {
                removeUser(createGroupAdapter.getData().get(position), position);
            }

            @Override
            public void onItemChecked(View view, int position, boolean isChecked) {
            }
        });
    }


    @OnClick({R.id.cancel_tv, R.id.create_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                onBackPressed();
                break;
            case R.id.create_tv:
                ArrayList<String> guidsOfMembers = new ArrayList<>();
                for (int i = 0; i < createGroupAdapter.getData().size(); i++) {
                    guidsOfMembers.add(createGroupAdapter.getData().get(i).getGUID());
                }
                makeHitPost(new ChatApisModels().getObjectRoomAddUsers(getGroupGuid(), guidsOfMembers), "action.ADD_USERS_TO_GROUP", ApisChat.class);
                break;
        }
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        switch (resultCode) {
            case 0:
                // Pre Execution
                showLoader(getString(R.string.loading));
                break;

            case 1:
                // Update UI
                dismissLoader();
                String action = resultData.getString("action");
                switch (action) {
                    case "action.ADD_USERS_TO_GROUP":
                        // Only a reply with data_received set closes the screen, returning the
                        // strip's users under NEW_MEMBER_TO_ADDED with RESULT_OK. Otherwise the
                        // screen stays open.
                        if (resultData.getBoolean("data_received")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("NEW_MEMBER_TO_ADDED", createGroupAdapter.getData());
                            intent.putExtras(bundle);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                        break;
                }
                break;

            case 2:
                // Error
                dismissLoader();
                break;

            case 3:
                // Post Execution
                dismissLoader();
                String sss = resultData.getString("action");
                switch (sss) {
                }
                break;
        }
    }

    private void setSearchListener() {
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                createGroupUserAdapter.setData(chatUserInterfaces);
                ArrayList<ChatUserInterface> users = new ArrayList<>();
                for (int i = 0; i < chatUserInterfaces.size(); i++) {
                    if (chatUserInterfaces.get(i).getName().toLowerCase().contains(editable.toString().toLowerCase())) {
                        users.add(chatUserInterfaces.get(i));
                    }
                }
                createGroupUserAdapter.setData(users);
            }
        });
    }

    /**
     * Stores the full list and flags each friend whose GUID matches a current member, ignoring
     * case, then shows the list. The inner loop stops at the first match for each friend.
     */
    void onResponse(ArrayList<ChatUserInterface> chatUserListModels) {
        chatUserInterfaces = chatUserListModels;
        // if data contains user exisit before so we should set it with flag alreadyaddedbefore equal true,.
        for (int i = 0; i < chatUserListModels.size(); i++) {
            for (int j = 0; j < chatUserAllreadyAdded.size(); j++) {

                if (chatUserListModels.get(i).getGUID().equalsIgnoreCase(chatUserAllreadyAdded.get(j).getGUID())) {
                    chatUserListModels.get(i).setAlreadyAdded(true);
                    // we don't need to check its friend if exisit, so we need to check any onther.
                    break;
                }
            }
        }
        createGroupUserAdapter.setData(chatUserListModels);
    }

    /**
     * Appends a checked friend to the end of the strip, expanding the strip first if it is
     * collapsed, and scrolls so the new row is in view. Users already in the group are skipped.
     */
    void addUser(final ChatUserInterface model, int position) {
        if (model.isAddedToGroup()) return;
        if (!expandableLayout.isExpanded()) {
            expandableLayout.expand();
        }
        model.setIsAnimationEnded(false);
        model.setIsChecked(true);
        createGroupAdapter.getData().add(model);
        horizantalRecycler.scrollToPosition(createGroupAdapter.getItemCount() - 1);
        createGroupAdapter.notifyItemInserted(createGroupAdapter.getData().size() - 1);
        // The holder lookup waits 100 ms so the inserted row can be laid out first. It uses the
        // last index at the moment it runs, cancels a delete still running on that holder, then
        // starts add(). If no holder is found, nothing happens.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CreateGroupAdapter.UserCreatedViewHolder userCreatedViewHolder = (CreateGroupAdapter.UserCreatedViewHolder) horizantalRecycler.findViewHolderForAdapterPosition(createGroupAdapter.getItemCount() - 1);
                if (userCreatedViewHolder != null) {
                    if (userCreatedViewHolder.isDeleting) {
                        userCreatedViewHolder.cancel();
                    }
                    userCreatedViewHolder.add();
                }
            }
        }, 100);
    }

    /**
     * position must be the model's index in the strip. The whole friend list is refreshed so the
     * cleared check shows on its checkbox, and the strip collapses once it is empty.
     */
    void removeUser(final ChatUserInterface model, int position) {

        createGroupAdapter.getData().remove(position);
        model.setIsChecked(false);

        createGroupAdapter.notifyItemRemoved(position);
        createGroupUserAdapter.notifyDataSetChanged();
        if (createGroupAdapter.getData().size() == 0) {
            expandableLayout.collapse();
        }
    }
}
