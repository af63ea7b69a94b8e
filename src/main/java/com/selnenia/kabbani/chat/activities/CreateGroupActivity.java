/*
 * Keeps two lists in step: the full friend list from the intent feeds the checkbox adapter, and
 * picksAdapter's own list holds the picks shown as chips. A checkbox toggle and a chip delete both
 * go through setPicked, which updates the user's checked flag, the picks list and the strip's
 * visibility together. The search box filters the original users into a new list for the checkbox
 * adapter and leaves the picks untouched. Create does nothing while no user is picked.
 */
package com.selnenia.kabbani.chat.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.kabbani.BaseActivity;
import com.selnenia.kabbani.LauncherActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.selnenia.kabbani.chat.ChatUserInterface;
import com.selnenia.kabbani.chat.createGroup.AddGroupUserAdapter;
import com.selnenia.kabbani.chat.createGroup.CreateGroupAdapter;
import com.selnenia.kabbani.chat.createGroup.OnUserInteractionListener;

import java.util.ArrayList;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * First step of group creation: the friends handed over under "DATA" are listed with checkboxes,
 * the picks show as chips in a strip, and create moves on to ProceedCreateGroupActivity with them.
 * This screen closes once that one reports the group created.
 */
public class CreateGroupActivity extends BaseActivity {
    public static final String DATA = "DATA";
    private ArrayList<ChatUserInterface> users;
    private AddGroupUserAdapter usersAdapter;
    private CreateGroupAdapter picksAdapter;
    private ExpandableLayout expandableLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleImage(R.drawable.chatblue);
        setTitleText(R.string.create_new_group);
        setTitleColor(R.color.blue);
        setHomeAsUpIndicator(R.drawable.back);
        // The bundle under DATA must hold a serializable list under the same key; a missing bundle
        // fails here with a NullPointerException.
        users = (ArrayList<ChatUserInterface>) getIntent().getBundleExtra(DATA).getSerializable(DATA);
        expandableLayout = findViewById(R.id.expandable_layout);

        com.welletra.happiestrecyclerview.RecyclerView usersList = findViewById(R.id.vertical_list);
        usersList.setAdapter(usersAdapter = new AddGroupUserAdapter(this, usersList));
        usersAdapter.setOnItemClickLister(new OnUserInteractionListener() {
            @Override
            public void onItemSelected(View view, int position) {
            }

            @Override
            public void onItemDeleted(View view, int position) {
            }

            @Override
            public void onItemChecked(View view, int position, boolean isChecked) {
                // The user is taken from the adapter's current, possibly filtered, data, so the
                // position matches the row tapped; negative positions are ignored.
                if (position >= 0) setPicked(usersAdapter.getData().get(position), isChecked);
            }
        });
        usersAdapter.setData(users);

        RecyclerView picksStrip = findViewById(R.id.horizantal_recycler);
        picksStrip.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The strip starts empty, and setPicked edits this adapter's data list in place.
        picksStrip.setAdapter(picksAdapter = new CreateGroupAdapter(new ArrayList<ChatUserInterface>()));
        picksAdapter.setOnItemClickLister(new OnUserInteractionListener() {
            @Override
            public void onItemSelected(View view, int position) {
            }

            @Override
            public void onItemDeleted(View view, int position) {
                // Removing a chip unchecks the same user object, so its checkbox in the vertical
                // list clears as well.
                setPicked(picksAdapter.getData().get(position), false);
            }

            @Override
            public void onItemChecked(View view, int position, boolean isChecked) {
            }
        });

        findViewById(R.id.cancel_tv).setOnClickListener(view -> finish());
        findViewById(R.id.create_tv).setOnClickListener(view -> {
            // The picks list itself is handed on, not a copy made here.
            if (!picksAdapter.getData().isEmpty())
                LauncherActivity.openProceedCreateGroupActivity(this, picksAdapter.getData());
        });
        ((EditText) findViewById(R.id.search_et)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Case-insensitive substring match on the name; empty text shows everyone.
                ArrayList<ChatUserInterface> found = new ArrayList<>();
                for (ChatUserInterface user : users) {
                    if (user.getName().toLowerCase().contains(editable.toString().toLowerCase()))
                        found.add(user);
                }
                // A new list is built each time, so filtering never removes anyone from users.
                // Checked state lives on the user objects, so a pick survives filtering; typing
                // "AN" keeps "Hannah" shown and checked.
                usersAdapter.setData(found);
            }
        });
    }

    /**
     * Adds the user to the chips or removes it, keeps its checkbox in step and shows the strip
     * only while it holds a pick.
     */
    private void setPicked(ChatUserInterface user, boolean picked) {
        user.setIsChecked(picked);
        // The index check makes repeats harmless: checking a user already picked, or unchecking
        // one not picked, changes no chips.
        int index = picksAdapter.getData().indexOf(user);
        if (picked && index < 0) {
            picksAdapter.getData().add(user);
            // New picks are appended, so the inserted position is the last index.
            picksAdapter.notifyItemInserted(picksAdapter.getData().size() - 1);
        } else if (!picked && index >= 0) {
            picksAdapter.getData().remove(index);
            picksAdapter.notifyItemRemoved(index);
        }
        // The whole list is refreshed because the changed row's position in the filtered list is
        // not known here.
        usersAdapter.notifyDataSetChanged();
        if (picksAdapter.getData().isEmpty()) expandableLayout.collapse();
        else expandableLayout.expand();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK under the proceed screen's request code closes this screen; any other
        // result keeps the picks in place.
        if (requestCode == ProceedCreateGroupActivity.CREATE_GROUP_ACTIVITIES_REQUEST_CODE && resultCode == RESULT_OK)
            finish();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.add_participants_group;
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        // No receiver, as this screen starts no API request of its own.
        return null;
    }
}
