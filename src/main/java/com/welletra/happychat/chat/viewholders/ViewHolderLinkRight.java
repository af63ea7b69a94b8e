/*
 * Binds an outgoing link message row. setData sets the date and delivery icon, reads the link from
 * the message column and looks it up in the LinksContract table. A stored preview fills the title,
 * description, site name, image and link at once. Otherwise the fields are cleared, the loader is
 * shown and LinkUtil is asked to fetch the preview, with this holder as listener. onSuccess only
 * stores the fetched preview, and the row shows it when a later setData finds it in the table.
 * Tapping the row opens the link with ACTION_VIEW.
 */
package com.welletra.happychat.chat.viewholders;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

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

public class ViewHolderLinkRight extends ViewHolder implements GetLinkPreviewListener {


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

    @BindView(R.id.status_image)
    public ImageView status_image;
    View parent;
    /**
     * The URL from the current bind. openLink opens it and onSuccess compares against it.
     */
    String linkPreview;
    int cursorPosition;

    public ViewHolderLinkRight(View parent) {
        super(parent);
        ButterKnife.bind(this, parent);
        this.parent = parent;

    }

    public static ViewHolderLinkRight newInstance(View view) {
        return new ViewHolderLinkRight(view);
    }

    public void setData(Cursor linkCursor, int cursorPosition) {
        this.cursorPosition = cursorPosition;
        linkCursor.moveToPosition(cursorPosition);
        date.setText(MediaActivity.getTimeString(Long.parseLong(linkCursor.getString(linkCursor.getColumnIndex("creationDate")))));
        // getImageStatus maps the stored status to its tick icon.
        status_image.setImageResource(getImageStatus(linkCursor.getInt(linkCursor.getColumnIndex("status"))));
        linkPreview = linkCursor.getString(linkCursor.getColumnIndex("message"));
        // Exact match on the link column. Only the first matching row is read.
        Cursor cursor = parent.getContext().getContentResolver().query(LinksContract.Entry.CONTENT_URI, null, "link = ?", new String[]{linkPreview}, null);

        if (cursor.moveToFirst()) {
            loader.setVisibility(View.GONE);

            description.setText(cursor.getString(cursor.getColumnIndex("description")));
            title.setText(cursor.getString(cursor.getColumnIndex("title")));
            site_name.setText(cursor.getString(cursor.getColumnIndex("siteName")));
            image.setImageURI(Uri.parse(cursor.getString(cursor.getColumnIndex("imageLink"))));
            linkTV.setText(cursor.getString(cursor.getColumnIndex("link")));

        } else {
            // Clearing every field stops a recycled row from showing the previous link's preview
            // while this one loads.
            description.setText("");
            title.setText("");
            site_name.setText("");
            image.setImageURI("");
            linkTV.setText("");
            loader.setVisibility(View.VISIBLE);

            // The result comes back through onSuccess or onFailed, possibly after the holder has
            // been rebound.
            LinkUtil.getInstance().getLinkPreview(parent.getContext(), linkPreview, this);
        }

        // Only the lookup cursor is closed. linkCursor stays with the caller.
        cursor.close();

    }

    @OnClick(R.id.main_layout)
    void openLink() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(linkPreview));
        parent.getContext().startActivity(intent);
    }

    /**
     * The preview is stored through the service's context. linkPreview becomes the returned link,
     * which is what a later tap opens, unless the row has been bound to another link while this
     * one loaded: the row keeps that link.
     */
    @Override
    public void onSuccess(LinkUtil.LinkPreview results) {
        if (results.getLink().equals(linkPreview))
            linkPreview = results.getLink();

        LinksContract.insertLink(results, XmppService.context);

    }

    /**
     * On failure the fields stay empty and the loader stays visible until a later bind queries the
     * table and fetches again.
     */
    @Override
    public void onFailed(Exception e) {


    }

    /**
     * Maps a delivery status to its icon: 2 gives done, 3 gives done_all and 4 gives read. Both 1
     * and any other value, for example 0, give sending_icon.
     */
    public int getImageStatus(int status) {
        switch (status) {
            case 1:
                return com.welletra.happychat.R.drawable.sending_icon;
            case 2:
                return com.welletra.happychat.R.drawable.done;
            case 3:
                return com.welletra.happychat.R.drawable.done_all;
            case 4:
                return com.welletra.happychat.R.drawable.read;
            default:
                return com.welletra.happychat.R.drawable.sending_icon;

        }

    }
}
