/*
 * Binds member search results into plain vertical rows, using a base adapter from the welletra
 * recycler view library that holds the data. No sections, headers or sticky headers are used; only
 * a footer layout is supplied. The activity pushes each new list through setData. Each row shows
 * the member's full name, the name from the first job title details entry, and a thumbnail that a
 * Fresco drawee view loads from the parsed URL. The activity is kept so rows can be inflated with
 * its layout inflater.
 */
package com.selnenia.kabbani.Directory.RecyclerViewAdapter;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welletra.happiestrecyclerview.RecyclerView;
import com.welletra.happiestrecyclerview.RecyclerViewAdapter;
import com.welletra.happiestrecyclerview.ViewHolder;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.profile.Model.JobTitleDetails;
import com.selnenia.kabbani.profile.Model.Member;
import com.facebook.drawee.view.SimpleDraweeView;

public class SearchDirectoryAdapter extends RecyclerViewAdapter<SearchDirectoryAdapter.MyViewHolder, Member> {
    Activity mContext;
    public SearchDirectoryAdapter(Activity context, RecyclerView recyclerView) {
        super(context, recyclerView);
        this.mContext=context;
    }

    @Override
    public boolean attachAlwaysLastHeader() {
        return false;
    }

    @Override
    public int getOrientation() {
        return LinearLayoutManager.VERTICAL;
    }

    @Override
    public String getSectionCondition(int position) {
        return null;
    }

    @Override
    public int getFooterLayout() {
        return R.layout.test_footer;
    }

    @Override
    public boolean isSection() {
        return false;
    }

    @Override
    public boolean isStickyHeader() {
        return false;
    }

    @Override
    public int getItemType(int position) {
        // Every position returns the same item type, so one kind of view holder serves all rows.
        return 1;
    }

    @Override
    public int getHeaderLayout() {
        return 0;
    }

    @Override
    public void onBindViewHolders(MyViewHolder holder, int position) {
        Member member = getData().get(position);
        // The first and last names are joined with a single space. String.format writes a null
        // part as the text "null", so a member with only a first name "Sara" shows "Sara null".
        holder.tvName.setText(String.format("%s %s",member.getFirstName(),member.getLastName()));
        // As in the directory grid, the job name comes from the first details entry cast to
        // JobTitleDetails, so a member without a job title or details throws here.
        holder.tvJob.setText(((JobTitleDetails) member.getJobTitle().getDetails().get(0)).getName());

        // The thumbnail string is parsed into a Uri for the drawee view, which fetches and
        // displays the image itself.
        holder.ivUser.setImageURI(Uri.parse(member.getMedia().getThumbnail()));

    }

    @Override
    public ViewHolder onCreateViewHolders(ViewGroup parent, int viewType) {
        View view = mContext.getLayoutInflater().inflate(R.layout.directory_search_item, null);
        MyViewHolder viewHolder =new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return 0;
    }


    /**
     * Looks up the name, job and avatar views once per inflated row, so binding does not search
     * the view hierarchy again.
     */
    public class MyViewHolder extends ViewHolder {
        TextView tvMore, tvJob,tvName;
        SimpleDraweeView ivUser;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvJob = (TextView) itemView.findViewById(R.id.tvJob);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            ivUser = (SimpleDraweeView) itemView.findViewById(R.id.ivUser);
        }
    }



}
