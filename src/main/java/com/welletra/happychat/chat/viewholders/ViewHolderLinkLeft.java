/*
 * Binds an incoming link message row. setData reads the link from the message column and looks it
 * up in the LinksContract table. A stored preview fills the title, description, site name, image
 * and link at once. Otherwise the fields are cleared, the loader is shown and LinkUtil is asked to
 * fetch the preview, with this holder as listener. onSuccess only writes the fetched preview to
 * the table, and the views show it when a later setData finds it there. When the JID contains
 * "conference", the sender's nickname is shown in its stored colour. Tapping the row opens the
 * link with ACTION_VIEW.
 */
package com.welletra.happychat.chat.viewholders;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welletra.happiestrecyclerview.ViewHolder;
import com.welletra.happychat.media.MediaActivity;
import com.welletra.happychat.media.linkPreview.GetLinkPreviewListener;
import com.welletra.happychat.media.linkPreview.LinkUtil;
import com.welletra.happychat.provider.LinksContract;
import com.welletra.happychat.xmpp.XmppService;
import com.selnenia.kabbani.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ViewHolderLinkLeft extends ViewHolder implements GetLinkPreviewListener {


    @BindView(R.id.site_name)
    public AppCompatTextView site_name;

    @BindView(R.id.date)
    public AppCompatTextView date;

    @BindView(R.id.link)
    public AppCompatTextView linkTV;

    @BindView(R.id.title)
    public AppCompatTextView title;

    @BindView(R.id.description)
    public AppCompatTextView description;

    @BindView(R.id.image)
    public SimpleDraweeView image;
    @BindView(R.id.loader)
    public ProgressBar loader;
    View parent;
    /**
     * The URL from the current bind. openLink opens it and onSuccess compares against it.
     */
    String linkPreview;
    int cursorPosition;
    @BindView(R.id.nickNameTV)
    TextView nickNameTV;

    public ViewHolderLinkLeft(View parent) {
        super(parent);
        ButterKnife.bind(this, parent);
        this.parent = parent;

    }

    public static ViewHolderLinkLeft newInstance(View view) {
        return new ViewHolderLinkLeft(view);
    }

    public void setData(Cursor linkCursor, int cursorPosition) {
        this.cursorPosition = cursorPosition;
        linkCursor.moveToPosition(cursorPosition);
        date.setText(MediaActivity.getTimeString(Long.parseLong(linkCursor.getString(linkCursor.getColumnIndex("creationDate")))));
        linkPreview = linkCursor.getString(linkCursor.getColumnIndex("message"));
        // Exact match on the link column. Only the first matching row is used.
        Cursor cursor = parent.getContext().getContentResolver().query(LinksContract.Entry.CONTENT_URI, null, "link = ?", new String[]{linkPreview}, null);

        if (cursor.moveToFirst()) {
            loader.setVisibility(View.GONE);

            description.setText(cursor.getString(cursor.getColumnIndex("description")));
            title.setText(cursor.getString(cursor.getColumnIndex("title")));
            site_name.setText(cursor.getString(cursor.getColumnIndex("siteName")));
            image.setImageURI(Uri.parse(cursor.getString(cursor.getColumnIndex("imageLink"))));
            linkTV.setText(cursor.getString(cursor.getColumnIndex("link")));

        } else {
            // Cleared as in ViewHolderLinkRight, so a recycled row shows nothing of the previous
            // link's preview while the new one loads.
            description.setText("");
            title.setText("");
            site_name.setText("");
            image.setImageURI("");
            linkTV.setText("");
            loader.setVisibility(View.VISIBLE);

            // The result comes back through onSuccess or onFailed, possibly after this holder has
            // been bound to another row.
            LinkUtil.getInstance().getLinkPreview(parent.getContext(), linkPreview, this);
        }
        // Prefixing "" turns a null JID into "null", which never contains "conference", so a null
        // JID takes the no-nickname path instead of throwing.
        if (("" + linkCursor.getString(linkCursor.getColumnIndex("JID"))).contains("conference")) {
            nickNameTV.setText(linkCursor.getString(linkCursor.getColumnIndex("NICKNAME")));
            nickNameTV.setVisibility(View.VISIBLE);
            // COLOR must be text that Color.parseColor accepts, such as "#FF5722". Anything else
            // throws IllegalArgumentException.
            nickNameTV.setTextColor(Color.parseColor(linkCursor.getString(linkCursor.getColumnIndex("COLOR"))));
        }
        // Only the lookup cursor is closed here. linkCursor stays with the caller.
        cursor.close();

    }

    @OnClick(R.id.main_layout)
    void openLink() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Opens the string read by the last setData.
        intent.setData(Uri.parse(linkPreview));
        parent.getContext().startActivity(intent);
    }

    /**
     * The preview is stored through the service's context rather than the row's. linkPreview
     * becomes the returned link, which is what a later tap opens, unless the row has been
     * bound to another link while this one loaded: the row keeps that link.
     */
    @Override
    public void onSuccess(LinkUtil.LinkPreview results) {
        if (results.getLink().equals(linkPreview))
            linkPreview = results.getLink();

        LinksContract.insertLink(results, XmppService.context);

    }

    /**
     * On failure the row stays as setData left it, with empty fields and the loader showing, until
     * a later bind queries the table and fetches again.
     */
    @Override
    public void onFailed(Exception e) {


    }
}
