/*
 * Shows a chat user's picture and name, read from a Parceler-wrapped object stored in the
 * launching intent under CHAT_USER_OBJECT. Clicks on the chat, block, cancel and remove views are
 * routed to onViewClicked.
 */
package com.selnenia.kabbani.chat.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selnenia.kabbani.BaseActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.selnenia.kabbani.chat.ChatUserInterface;
import com.facebook.drawee.view.SimpleDraweeView;

import org.parceler.Parcels;

public class ProfileActivty extends BaseActivity
{
    /**
     * Intent extra key; the value must be a Parcels-wrapped ChatUserInterface.
     */
    public static final String CHAT_USER_OBJECT = "CHAT_USER_OBJECT";

    @BindView(R.id.image)
    SimpleDraweeView image;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.chat_cancel)
    ImageView chatCancel;
    @BindView(R.id.chat_block)
    ImageView chatBlock;
    @BindView(R.id.chat_icon)
    ImageView chatIcon;
    @BindView(R.id.block)
    TextView block;
    @BindView(R.id.chat_layout)
    RelativeLayout chatLayout;
    @BindView(R.id.block_layout)
    RelativeLayout blockLayout;
    @BindView(R.id.remove_layout)
    RelativeLayout removeLayout;

    ChatUserInterface chatUser;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The extra must be present before initializeData runs, because initializeData
        // dereferences chatUser.
        chatUser = Parcels.unwrap(getIntent().getParcelableExtra(CHAT_USER_OBJECT));
        initializeData();
    }

    void initializeData()
    {
        // The image string is parsed as a URI, so getImage must not return null.
        image.setImageURI(Uri.parse(chatUser.getImage()));
        name.setText(chatUser.getName());
    }

    @Override
    protected int getLayoutResource()
    {
        return R.layout.activity_profile;
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver()
    {
        // Returns no API result receiver for this screen.
        return null;
    }


    /**
     * The chat and block layouts are bound fields but are not among these click targets.
     */
    @OnClick({ R.id.chat_cancel, R.id.chat_block, R.id.chat_icon, R.id.remove_layout })
    public void onViewClicked(View view)
    {
        switch (view.getId()) {
            case R.id.chat_cancel:
                break;
            case R.id.chat_block:

                break;
            case R.id.chat_icon:
                break;
            case R.id.remove_layout:
                break;
        }
    }
}
