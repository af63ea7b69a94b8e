/*
 * Shows the members who hold one job title and narrows them by a keyword. The job tag and name
 * come from the intent's extras: the name fills the header and the tag goes into every request.
 * onCreate fetches with an empty keyword, and each edit of the search box fetches again with the
 * full box text. A reply is applied only if its keyword still matches the box. The accepted member
 * list is stored in list and handed to the adapter, and item taps index into that same list.
 */
package com.selnenia.kabbani.Directory.activities;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welletra.happiestrecyclerview.OnItemClickListener;
import com.welletra.happiestrecyclerview.RecyclerView;
import com.selnenia.kabbani.BaseActivity;
import com.selnenia.kabbani.Directory.RecyclerViewAdapter.SearchDirectoryAdapter;
import com.selnenia.kabbani.GlobalMethods;
import com.selnenia.kabbani.LauncherActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.selnenia.kabbani.chat.activities.UserProfileActivity;
import com.selnenia.kabbani.profile.Model.Member;
import com.selnenia.kabbani.profile.networkLayer.DefaultApiHandler;
import com.selnenia.kabbani.profile.networkLayer.callbacks.OnGetMembersByJobListener;
import com.selnenia.kabbani.profile.networkLayer.models.JobMembersResponse;
import com.selnenia.kabbani.profile.networkLayer.models.MemberByJobRequest;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class SearchDirectoryActivity extends BaseActivity {
    /**
     * Keys for the intent extras read by the getters below. Any code that opens this screen must
     * put its values under these same keys.
     */
    public static final String EXTRA_NAME = "extra_name";
    public static final String EXTRA_TAG="extra_tag";
    public static final String EXTRA_IMAGE = "EXTRA_IMAGE";
    EditText etSearch;
    RecyclerView rvDirectorySearch;
    private TextView tvJobTitle;
    private SearchDirectoryAdapter searchDirectoryAdapter;
    /**
     * Stays null until the first accepted reply. After that it is the same object given to the
     * adapter, so a tapped row's position indexes straight into it.
     */
    private ArrayList<Member> list;

    /**
     * getStringExtra returns null when the extra is absent, and that null is then sent as the
     * request tag.
     */
    private String getTag() {
        return getIntent().getStringExtra(EXTRA_TAG);
    }

    private String getJobTitle() {
        return getIntent().getStringExtra(EXTRA_NAME);
    }

    private String getImage() {
        return getIntent().getStringExtra(EXTRA_IMAGE);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_search_directory;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleImage(R.drawable.dalilblue);
        setTitleText(R.string.directory);
        setTitleColor(R.color.blue);
        setHomeAsUpIndicator(R.drawable.back);
        initViews();
        try {
            // The empty keyword matches the empty search box, so this first reply passes the
            // keyword check in getMembers.
            getMembers("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        return null;
    }

    private void initViews() {
        etSearch = ((EditText) findViewById(R.id.etSearch));
        rvDirectorySearch = ((RecyclerView) findViewById(R.id.rvDirectorySearch));
        tvJobTitle = ((TextView) findViewById(R.id.tvJobTitle));
        searchDirectoryAdapter = new SearchDirectoryAdapter(this, rvDirectorySearch);
        rvDirectorySearch.setAdapter(searchDirectoryAdapter);
        tvJobTitle.setText(getJobTitle());
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    getMembers(s.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        searchDirectoryAdapter.setOnItemClickedListener(this, 0, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String guid = list.get(position).getGuid();
                // When the tapped member's id equals getUserID, ignoring case, the launcher's
                // profile screen opens. Any other id opens UserProfileActivity with two empty
                // strings.
                if (guid.equalsIgnoreCase(GlobalMethods.getUserID())) {
                    LauncherActivity.openUserProfile(SearchDirectoryActivity.this, guid);
                } else {
                    UserProfileActivity.openUserProfile(SearchDirectoryActivity.this, guid, "", "");
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

    }

    private void getMembers(final String query) throws Exception {
        MemberByJobRequest request = new MemberByJobRequest();
        request.setKeyword(query);
        request.setPageNumber(0);
        request.setPageSize(0);
        // The tag taken from the intent limits the search to the members of this job title.
        request.setTag(getTag());
        DefaultApiHandler apiHandler = new DefaultApiHandler();
        apiHandler.requestMembersByJob(request, new OnGetMembersByJobListener() {
            @Override
            public void onSuccess(JobMembersResponse response) {
                // The header image is set before the keyword check, so even a reply that is then
                // ignored updates it. Any exception here, such as missing media, is swallowed so
                // the member list can still be applied.
                try {
                    ((SimpleDraweeView) findViewById(R.id.image)).
                            setImageURI(Uri.parse(response.getMedia().getThumbnail()));
                } catch (Exception e) {
                }
                // A reply for a keyword that is no longer in the search box is ignored.
                if (!query.equals(etSearch.getText().toString())) {
                    return;
                }
                // The cast assumes getMembers returns an ArrayList at runtime; any other list type
                // throws ClassCastException.
                list=(ArrayList<Member>) response.getMembers();
                // Replaces the adapter's rows with the new list.
                searchDirectoryAdapter.setData(list);

            }

            @Override
            public void onFail(Exception error) {

            }
        });
    }
}
