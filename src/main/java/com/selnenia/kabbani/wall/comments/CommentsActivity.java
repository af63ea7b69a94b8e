/*
 * Shows one wall post in a header with its comment thread below, and lets the user add text or
 * media comments, delete or report comments, and mute the post. The post arrives either as a
 * Parcels-wrapped item in the WALL_ITEM extra or only as a guid in extra_comment_guid. Either way
 * onCreate asks CommentsViewModel for the first page, and its LiveData feeds onResponse, which
 * fills the adapter and replaces the header post with the server's copy. Media comments pass
 * through a chain of activity results: picker or camera (codes 2 and 3), then crop or video
 * preview (codes 1 and 4), then uploadFile. Add, delete and report are sent through BaseActivity's
 * makeHit methods and answered in onReceiveResult, keyed by the "action" string.
 */
package com.selnenia.kabbani.wall.comments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.welletra.happiestrecyclerview.RecyclerView;
import com.welletra.happiestrecyclerview.SwipeListener;
import com.welletra.happychat.Methods;
import com.welletra.happychat.media.MediaActivity;
import com.selnenia.kabbani.ApplicationContext;
import com.selnenia.kabbani.BaseActivity;
import com.selnenia.kabbani.GlobalMethods;
import com.selnenia.kabbani.LauncherActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.Utils.DataPersistence;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.selnenia.kabbani.chat.activities.UserProfileActivity;
import com.selnenia.kabbani.components.ExpandableTextView;
import com.selnenia.kabbani.components.QabbaniDialog;
import com.selnenia.kabbani.components.VerticalSpaceItemDecoration;
import com.selnenia.kabbani.gallery.GalleryObjectInterface;
import com.selnenia.kabbani.redirection.RedirectionManager;
import com.selnenia.kabbani.redirection.RedirectionModel;
import com.selnenia.kabbani.wall.ApisWall;
import com.selnenia.kabbani.wall.CameraUtils;
import com.selnenia.kabbani.wall.CropImageActivity;
import com.selnenia.kabbani.wall.OnWallItemInteractionListener;
import com.selnenia.kabbani.wall.PreviewVideoActivity;
import com.selnenia.kabbani.wall.ReportWallPostDialog;
import com.selnenia.kabbani.wall.WallObjectInterface;
import com.selnenia.kabbani.wall.networkLayer.DefaultApiHandler;
import com.selnenia.kabbani.wall.networkLayer.callbacks.OnMutePost;
import com.selnenia.kabbani.wall.search.mockObject.MutePostRequest;
import com.selnenia.kabbani.wall.serverModels.comments.AddCommentReq;
import com.selnenia.kabbani.wall.serverModels.comments.GetCommentsReq;
import com.selnenia.kabbani.wall.serverModels.comments.addCommentRsp.AddCommentRsp;
import com.selnenia.kabbani.wall.serverModels.comments.getCommentsReq.Comment;
import com.selnenia.kabbani.wall.serverModels.delete.DeleteCommentReq;
import com.selnenia.kabbani.wall.serverModels.delete.DeletePostRsp;
import com.selnenia.kabbani.wall.serverModels.getPosts.response.Post;
import com.selnenia.kabbani.wall.serverModels.report.ReportReq;
import com.selnenia.kabbani.wall.serverModels.report.ReportRes;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

/**
 * Acts as its own row click listener, swipe and load-more listener, and API result receiver, so
 * every adapter callback and server reply for this screen lands in one of its methods.
 */
public class CommentsActivity extends BaseActivity implements OnWallItemInteractionListener,
        SwipeListener, ApiResultReceiver.Receiver {

    /**
     * Extra key for a Parcels-wrapped WallObjectInterface, unwrapped by getWallItem; when present
     * the header is drawn at once, before any response.
     */
    public static final String WALL_ITEM = "WALL_ITEM";
    /**
     * Extra key for the post guid alone, set by newIntent and used whenever WALL_ITEM is absent.
     */
    public static final String EXTRA_COMMENT_GUID = "extra_comment_guid";
    /**
     * Read from the intent each time initData runs and sent as the parent guid of every new
     * comment; null if the extra was not supplied.
     */
    public static final String PARENT_GUID = "PARENT_GUID";
    /**
     * Read-more toggle icon; its visibility depends on whether the description is ellipsized, and
     * its image follows the expanded state.
     */
    @BindView(R.id.super_design)
    ImageView super_design;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The post in the header; null when opened by guid until the first successful response sets
     * it, which is why the request builders fall back to commentGuid.
     */
    WallObjectInterface wallObjectInterface;

    /**
     * Header container, made visible by initData and given a red background for admin posts.
     */
    @BindView(R.id.colored_layout)
    RelativeLayout colored_layout;
    @BindView(R.id.text_input)
    AppCompatEditText textInput;
    @BindView(R.id.attach_btn)
    ImageView attachBtn;
    @BindView(R.id.send_btn)
    ImageView sendBtn;
    @BindView(R.id.profile_image)
    SimpleDraweeView profileImage;
    @BindView(R.id.image_rl)
    RelativeLayout imageRl;
    @BindView(R.id.image)
    SimpleDraweeView image;
    @BindView(R.id.play)
    ImageView play;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.text_description)
    ExpandableTextView description;
    /**
     * Parent guid for new comments, taken from the PARENT_GUID extra.
     */
    private String parentGuid;
    /**
     * Post guid used only while wallObjectInterface is null; "" when the extra is missing.
     */
    private String commentGuid;

    private CommentsAdapter commentsAdapter;

    private CommentsViewModel commentsViewModel;

    /**
     * Attach bottom sheet, held in a field so its button handlers can dismiss it after starting
     * the picker.
     */
    BottomSheetDialog dialog;
    /**
     * Target file the camera writes a full-size photo into; created in getCameraIntent and deleted
     * in onActivityResult on cancel or when the result carries its own data.
     */
    private File mediaFileTemp;
    /**
     * Null until onCreateOptionsMenu runs, so every icon update checks it first or runs after the
     * menu exists.
     */
    MenuItem muteItem;

    /**
     * True when the post status is 1; the mute icon shows ic_muted while it is true.
     */
    boolean isMuted = true;

    /**
     * Puts only the guid extra, so the activity takes the guid path and the header is filled after
     * the first comments response.
     */
    public static Intent newIntent(Context context, String comment_guid) {
        Intent intent = new Intent(context, CommentsActivity.class);
        intent.putExtra(EXTRA_COMMENT_GUID, comment_guid);
        return intent;
    }

    /**
     * Returns "" instead of null when the extra is missing, so the post guid sent in requests is
     * never null.
     */
    private String getCommentGuid() {
        if (getIntent().hasExtra(EXTRA_COMMENT_GUID)) {
            return getIntent().getStringExtra(EXTRA_COMMENT_GUID);
        } else {
            return "";
        }
    }

    /**
     * Returns null when WALL_ITEM is absent, which makes onCreate fall back to the guid extra.
     */
    private WallObjectInterface getWallItem() {
        if (getIntent().hasExtra(WALL_ITEM)) {
            WallObjectInterface item = Parcels.unwrap(getIntent().getParcelableExtra(WALL_ITEM));
            return item;
        } else {
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The observer is registered and the adapter created before getListOfData, because
        // onResponse writes into commentsAdapter as soon as the first result arrives.
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens, even though it has a text input.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setTitleImage(R.drawable.babtawasolblue);
        setTitleText(R.string.wall);
        setTitleColor(R.color.blue);
        setHomeAsUpIndicator(R.drawable.back);
        commentsViewModel = new CommentsViewModel();
        // Observing with this activity as lifecycle owner means responses are delivered only while
        // the activity is started.
        commentsViewModel.getResponse().observe(this, new Observer<CommentsViewModel.GetCommantResponse>() {
            @Override
            public void onChanged(CommentsViewModel.GetCommantResponse getCommentsRsp) {
                onResponse(getCommentsRsp);
            }
        });
        initRecyclerView();
        wallObjectInterface = getWallItem();
        if (wallObjectInterface != null) {
            // The passed item must be a Post, since its status is read through a cast.
            isMuted = ((Post) wallObjectInterface).getStatus() == 1;
            // The menu may not be inflated yet at this point. In that case onCreateOptionsMenu
            // applies the same icon from isMuted.
            if (muteItem != null) {
                muteItem.setIcon(!isMuted ? R.drawable.ic_not_muted : R.drawable.ic_muted);
            }
            initData();
        } else {
            // Guid-only path: the header stays unfilled until onResponse supplies the post and
            // runs initData.
            commentGuid = getCommentGuid();
        }
        getListOfData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wall_menu, menu);
        // Kept in a field so the mute callback and onResponse can change its icon later.
        muteItem = menu.findItem(R.id.wall_mute);
        // isMuted starts true, so the icon shows muted until a post status has been read.
        muteItem.setIcon(!isMuted ? R.drawable.ic_not_muted : R.drawable.ic_muted);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the mute item is handled here; every other item, including home, goes to the base
        // class.
        switch (item.getItemId()) {
            case R.id.wall_mute: {
                // An exception while building the mute request is printed, and the click is still
                // reported as handled.
                try {
                    muteUnmutePost(!isMuted ? 0 : 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
        return true;
    }

    /**
     * Builds a request from the logged-in user's guid and the header post's guid, so the header
     * post must be set first. On success it flips isMuted and redraws the icon; on failure the
     * icon and state stay as they were.
     */
    private void muteUnmutePost(int muteStatus) throws Exception {
        DefaultApiHandler defaultApiHandler = new DefaultApiHandler();

        MutePostRequest mutePostRequest = new MutePostRequest();
        mutePostRequest.setUserId(DataPersistence.getInstance().getLogin().getGuid());
        mutePostRequest.setPostGuid(wallObjectInterface.getGUID());
        defaultApiHandler.mutePost(mutePostRequest, new OnMutePost() {
            @Override
            public void onRequestMutePostSuccess(int muteStatus) {
                isMuted = !isMuted;
                muteItem.setIcon(!isMuted ? R.drawable.ic_not_muted : R.drawable.ic_muted);
            }

            @Override
            public void onRequestMutePostFail(Exception exception) {
            }
        });
    }

    /**
     * The recycler wrapper supplies swipe-to-refresh and load-more; the activity is set as item
     * click listener so row taps reach onImageClicked, onReportClicked and the other row
     * callbacks, and rows are spaced 20 apart.
     */
    void initRecyclerView() {
        recyclerView.setAdapter(commentsAdapter = new CommentsAdapter(this, recyclerView));
        recyclerView.setNestedScrollingEnabled(true);
        commentsAdapter.setOnItemClickLister(this);
        recyclerView.getRecyclerView().addItemDecoration(new VerticalSpaceItemDecoration(20));
        recyclerView.setSwipeListener(this);
    }

    /**
     * Runs once from onCreate when an item was passed, and again after every successful comments
     * response, so it must tolerate being called repeatedly on the same views.
     */
    void initData() {
        parentGuid = getIntent().getStringExtra(PARENT_GUID);
        // With no profile image, the whole image_rl container is hidden, not only the avatar.
        if (wallObjectInterface.getProfileImage() == null) {
            imageRl.setVisibility(View.GONE);
        } else {
            profileImage.setImageURI(Uri.parse((wallObjectInterface.getProfileImage())));
        }

        if (wallObjectInterface.getThumbnail() != null) {
            image.setImageURI(Uri.parse(wallObjectInterface.getThumbnail()));
        }
        // Date shown as day/month/year, then a 12-hour time with an AM/PM marker.
        date.setText(GlobalMethods.getDate(wallObjectInterface.getDate(), "dd/MM/yyyy-hh:mm a"));
        name.setText(wallObjectInterface.getUserName());
        description.setText(wallObjectInterface.getDescription());

        // Admin posts get a red header and a circular avatar with a 2-pixel red border; other user
        // types keep the default look.
        if (wallObjectInterface.getUserType() == Comment.adminType) {
            colored_layout.setBackgroundResource(R.color.red);
            int adminColor = getResources().getColor(R.color.red);
            RoundingParams roundingParams = RoundingParams.fromCornersRadius(5f);
            roundingParams.setBorder(adminColor, 2.0f);
            roundingParams.setRoundAsCircle(true);
            profileImage.getHierarchy().setRoundingParams(roundingParams);
        }

        // show the read-more toggle only once the text is laid out and actually ellipsized
        final Handler handler = new Handler();
        // Waits 200 ms so the text has been laid out. If the last line has an ellipsis the toggle
        // is shown, otherwise hidden; a null layout or zero lines leaves visibility unchanged.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                Layout l = description.getLayout();
                if (l != null) {
                    int lines = l.getLineCount();
                    // The else binds to the inner if, so with zero lines neither branch runs.
                    if (lines > 0) if (l.getEllipsisCount(lines - 1) > 0) {
                        super_design.setVisibility(View.VISIBLE);
                    } else {
                        super_design.setVisibility(View.GONE);
                    }
                }
            }
        }, 200);

        // When expanded, the text gets a scrolling movement method so long descriptions can scroll
        // inside the view; collapsing removes it.
        description.addOnExpandListener(new ExpandableTextView.OnExpandListener() {
            @Override
            public void onExpand(ExpandableTextView view) {
                super_design.setImageResource(R.drawable.ic_read_more_expanded);
                description.setMovementMethod(new ScrollingMovementMethod());
                description.setVerticalScrollBarEnabled(false);
                description.setHorizontalScrollBarEnabled(false);
            }

            @Override
            public void onCollapse(ExpandableTextView view) {
                super_design.setImageResource(R.drawable.ic_read_more_collapsed);
                description.setMovementMethod(null);
                description.setVerticalScrollBarEnabled(false);
                description.setHorizontalScrollBarEnabled(false);
                // Made clickable again after the movement method is cleared, so taps keep reaching
                // the text_description case of onViewClicked.
                description.setClickable(true);
            }
        });


        // Tapping the icon flips the text state and sets the matching icon at once instead of
        // waiting for the expand listener.
        super_design.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (description.isExpanded()) {
                    description.collapse();
                    super_design.setImageResource(R.drawable.ic_read_more_collapsed);

                } else {
                    description.expand();
                    super_design.setImageResource(R.drawable.ic_read_more_expanded);

                }
            }
        });

        colored_layout.setVisibility(View.VISIBLE);
        // Syncs the icon with the current state, since initData may run again after the user has
        // expanded the text.
        if (description.isExpanded()) {
            super_design.setImageResource(R.drawable.ic_read_more_expanded);
        } else {
            super_design.setImageResource(R.drawable.ic_read_more_collapsed);
        }
        // A post with no url shows neither image nor play icon.
        if (wallObjectInterface.getUrl() == null || wallObjectInterface.getUrl().isEmpty()) {
            image.setVisibility(View.GONE);
            play.setVisibility(View.GONE);
        }
        // The play icon stays only for media type 2.
        if (wallObjectInterface.getMediaType() != 2) {
            play.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the first page: refresh is true, so onResponse replaces the adapter contents instead
     * of appending. The last-comment guid is the same fixed value getMoreComment sends when the
     * list is empty.
     */
    void getListOfData() {
        GetCommentsReq getCommentsReq = new GetCommentsReq();
        getCommentsReq.setLastCommentGuid("00000000-0000-0000-0000-000000000000");
        if (wallObjectInterface == null) getCommentsReq.setPostGuid(commentGuid);
        else
            getCommentsReq.setPostGuid(wallObjectInterface.getGUID());
        getCommentsReq.setUserID(GlobalMethods.getUserID());

        commentsViewModel.loadResponse(getCommentsReq, true);
    }

    /**
     * A refresh replaces the rows and a paging result appends them. In both cases the header post
     * is replaced by the server's copy, the mute state is re-read from it and initData runs again.
     */
    void onResponse(CommentsViewModel.GetCommantResponse getCommentsRsp) {
        if (getCommentsRsp.getCommentsRsp != null && getCommentsRsp.getCommentsRsp.getData() != null) {
            if (getCommentsRsp.isRefresh)
                commentsAdapter.setData((ArrayList<WallObjectInterface>) getCommentsRsp.getCommentsRsp.getData().getCommentsInterface());
            else
                commentsAdapter.addData((ArrayList<WallObjectInterface>) getCommentsRsp.getCommentsRsp.getData().getCommentsInterface());

            wallObjectInterface = getCommentsRsp.getCommentsRsp.getData().getPost();
            // The response post must also be a Post for this cast.
            isMuted = ((Post) wallObjectInterface).getStatus() == 1;
            if (muteItem != null) {
                muteItem.setIcon(!isMuted ? R.drawable.ic_not_muted : R.drawable.ic_muted);
            }
            initData();
        } else {
            // Only a failed page load shows the recycler's connection error; a failed first load
            // changes nothing on screen.
            if (!getCommentsRsp.isRefresh)
                recyclerView.onConnectionError();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this activity's observers from the view model's LiveData.
        commentsViewModel.getResponse().removeObservers(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_comments;
    }

    /**
     * Hands this activity to BaseActivity, so replies to makeHitPost and makeHitMultipart arrive
     * in onReceiveResult.
     */
    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        return this;
    }


    @OnClick({R.id.image, R.id.profile_image, R.id.send_btn, R.id.text_description, R.id.attach_btn, R.id.play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image:
                // The header post is opened alone in the gallery at index 0, so it must also
                // implement GalleryObjectInterface.
                ArrayList<GalleryObjectInterface> temp = new ArrayList<>();
                temp.add((GalleryObjectInterface) wallObjectInterface);
                LauncherActivity.openWallGalleryActivity(this, temp, 0, true);
                break;
            case R.id.profile_image:
                // The signed-in user's own avatar opens the launcher's profile; anyone else's
                // opens UserProfileActivity with two empty extra strings.
                if (wallObjectInterface.getUserID().equalsIgnoreCase(GlobalMethods.getUserID())) {
                    LauncherActivity.openUserProfile(this, GlobalMethods.getUserID());
                } else {
                    UserProfileActivity.openUserProfile(this, wallObjectInterface.getUserID(), "", "");
                }
                break;
            case R.id.send_btn:
                // Trimmed text is required; blank input is ignored, and the field is cleared right
                // away without waiting for the server.
                if (!textInput.getText().toString().trim().isEmpty()) {
                    sendText(textInput.getText().toString().trim());
                    textInput.setText("");
                }
                break;
            case R.id.text_description:
                if (description.isExpanded()) {
                    description.collapse();
                } else {
                    description.expand();
                }
                break;

            case R.id.attach_btn:
                onAttachClicked();
                break;
        }

    }

    private void onAttachClicked() {
        // Requests storage read, storage write and camera together; the attach sheet opens only
        // when all three are granted, and any denial leaves the screen unchanged.
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    openAttachDialog();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Continues straight to the system prompt without showing an explanation first.
                token.continuePermissionRequest();
            }
        }).check();
    }

    /**
     * Bottom sheet with two choices; each starts the picker for its MIME type and closes the
     * sheet.
     */
    private void openAttachDialog() {
        View view = getLayoutInflater().inflate(R.layout.attach_sheet_main, null);
        dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);

        TextView imageBtn = view.findViewById(R.id.image);
        TextView videoBtn = view.findViewById(R.id.video);

        imageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPicker("image/*");
                dialog.dismiss();
            }
        });

        videoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPicker("video/*");
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * The chooser's main intent is the gallery pick and the camera intent is offered as an extra
     * entry. Request code 2 marks images and 3 marks videos, which onActivityResult dispatches on.
     */
    public void showPicker(String type) {
        Intent galleryintent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryintent.setType(type);
        Intent cameraIntent = getCameraIntent(type);
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);

        chooser.putExtra(Intent.EXTRA_INTENT, galleryintent);
        chooser.putExtra(Intent.EXTRA_TITLE, "Select from:");

        Intent[] intentArray = {cameraIntent};
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

        startActivityForResult(chooser, type.contains("image") ? 2 : 3);
    }

    /**
     * For images, only if a camera app resolves, it creates mediaFileTemp and passes its uri as
     * EXTRA_OUTPUT so the photo is written there. For videos it returns a fresh capture intent
     * with limits and no output file.
     */
    private Intent getCameraIntent(String type) {
        Uri mImageCaptureUri = null;
        Intent takePictureIntent = new Intent(type.contains("image") ? MediaStore.ACTION_IMAGE_CAPTURE :
                MediaStore.ACTION_VIDEO_CAPTURE);
        if (type.contains("image")) {
            if (takePictureIntent.resolveActivity(ApplicationContext.getContext().getPackageManager()) != null) {
                try {
                    mediaFileTemp = GlobalMethods.createMediaFile(GlobalMethods.folderPath, type.contains("image") ? ".png" : ".mp4");
                } catch (IOException ignore) {
                    mediaFileTemp = null;
                }
                String state = Environment.getExternalStorageState();
                if (mediaFileTemp != null && Environment.MEDIA_MOUNTED.equals(state)) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        mImageCaptureUri = FileProvider.getUriForFile(this, ApplicationContext.getContext().getPackageName() + ".provider",
                                mediaFileTemp);
                    } else {
                        mImageCaptureUri = Uri.fromFile(mediaFileTemp);
                    }
                } else {
                    // Passed as output only when the temp file exists but external storage is not
                    // mounted.
                    mImageCaptureUri = Uri.parse("content://" + ApplicationContext.getContext().getPackageName()
                            + "/");
                }

                if (mediaFileTemp != null) {
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                }
            }
            return takePictureIntent;
        } else {
            takePictureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // Capture is limited to 300 seconds and 20,000,000 bytes, and quality 0 asks for low
            // quality.
            takePictureIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 300);
            takePictureIntent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 20000000L);
            takePictureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
            takePictureIntent.resolveActivity(getPackageManager());
            return takePictureIntent;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On cancel or failure the unused capture file is removed, and the method returns before
        // dispatch and before super.onActivityResult.
        if (resultCode != RESULT_OK) {
            if (mediaFileTemp != null)
                if (mediaFileTemp.exists())
                    mediaFileTemp.delete();
            return;
        } else {
            // Any result with data, except an image pick lacking a uri, deletes the temp file. A
            // camera shot with EXTRA_OUTPUT normally returns null data and keeps it, and case 2
            // then reads the photo from that file.
            if (data != null && (requestCode != 2 || data.getData() != null)) {
                if (mediaFileTemp != null)
                    mediaFileTemp.delete();
            }
        }


        if (mediaFileTemp != null)
            Log.d("imagePath", mediaFileTemp.getPath());

        switch (requestCode) {
            // Result from the crop screen: a found file path is uploaded as an image comment, with
            // a missing caption sent as "".
            case 1:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        String stringCaption = bundle.getString("image_caption");
                        String stringFilePath = bundle.getString("image_file_path");
                        String _caption = stringCaption == null ? "" : stringCaption;
                        if (stringFilePath != null) {
                            uploadFile(1, _caption, stringFilePath, "");
                        }
                    }
                }
                break;

            case 2:
                // A gallery pick resolves the uri to a file path; a camera shot uses the temp
                // file; either path goes through resizeFresco to the crop screen.
                if (data != null && data.getData() != null) {
                    resizeFresco(getImageLinkFromData(data));
                } else if (mediaFileTemp != null) {
                    resizeFresco(mediaFileTemp.getPath());
                }
                break;

            case 3: {
                try {

                    // Copies the picked or recorded video from its content uri into a new .mp4
                    // file, so the preview and the upload use a plain path; try-with-resources
                    // closes both streams even when the copy fails.
                    File selectedVideo = Methods.createMediaFile(MediaActivity.folderPath, ".mp4");
                    try (InputStream inputStream = this.getContentResolver().openInputStream(data.getData());
                         FileOutputStream fileOutputStream = new FileOutputStream(selectedVideo)) {
                        Methods.copyStream(inputStream, fileOutputStream);
                    }
                    String videoPath = selectedVideo.getPath();
                    Intent intent = new Intent(CommentsActivity.this, PreviewVideoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("image_file_path", videoPath);
                    intent.putExtras(bundle);
                    // The preview screen answers with request code 4.
                    startActivityForResult(intent, 4);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            break;

            // Result from the video preview: a frame becomes the thumbnail and the video is
            // uploaded with media type 2.
            case 4:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        String caption = bundle.getString("image_caption");
                        String file_path = bundle.getString("image_file_path");
                        String _caption = caption == null ? "" : caption;
                        if (file_path != null) {

                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            retriever.setDataSource(file_path);
                            // Takes the first sync frame at or after time 0.
                            Bitmap frame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_NEXT_SYNC);
                            try {
                                retriever.release();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            File thumbFile = null;
                            try {
                                thumbFile = Methods.createMediaFile(MediaActivity.THUMB_FILE, ".jpg");

                                FileOutputStream out = new FileOutputStream(thumbFile);
                                // PNG is lossless, so the quality value 100 has no effect on the
                                // output.
                                frame.compress(Bitmap.CompressFormat.PNG, 100, out);
                                out.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            // If the thumbnail file could not be created, an empty path is passed
                            // instead.
                            String thumb_file_path = thumbFile != null ? thumbFile.getPath() : "";
                            uploadFile(2, _caption, file_path, thumb_file_path);
                        }
                    }
                }
                break;
        }
        // Called after dispatch so fragments also receive the result, though cancelled results
        // return earlier.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the same AddCommentReq as sendText, with the caption as body, and attaches one file
     * path under an empty part key. The post guid falls back to commentGuid when no post is set;
     * the reply is handled under action.Add_Comment.
     */
    void uploadFile(int typeImageVideo, String caption, String media_path, String thumb_path) {
        AddCommentReq addCommentReq = new AddCommentReq();

        addCommentReq.setBody(caption);
        addCommentReq.setParentGuid(parentGuid);
        addCommentReq.setPostGuid(wallObjectInterface == null ? commentGuid : wallObjectInterface.getGUID());
        addCommentReq.setUserID(GlobalMethods.getUserID());
        addCommentReq.setStatus(1);

        Parcelable parcelable = Parcels.wrap(addCommentReq);

        ArrayList<String> paths = new ArrayList<>();
        paths.add(media_path);
        ArrayList<String> keys = new ArrayList<>();
        keys.add("");

        makeHitMultipart(parcelable, "action.Add_Comment", paths, keys, ApisWall.class);
        Log.d("test video_iamge", typeImageVideo + " _ " + caption + " _ " + media_path + " _ " + thumb_path);
    }

    /**
     * Same request as uploadFile but with empty path and key lists, so the multipart carries only
     * the request fields.
     */
    void sendText(String text) {
        AddCommentReq addCommentReq = new AddCommentReq();

        addCommentReq.setBody(text);
        addCommentReq.setParentGuid(parentGuid);
        addCommentReq.setPostGuid(wallObjectInterface == null ? commentGuid : wallObjectInterface.getGUID());
        addCommentReq.setUserID(GlobalMethods.getUserID());
        addCommentReq.setStatus(1);

        Parcelable parcelable = Parcels.wrap(addCommentReq);
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<String> keys = new ArrayList<>();
        makeHitMultipart(parcelable, "action.Add_Comment", paths, keys, ApisWall.class);
    }

    /**
     * Decodes the image, corrects its rotation, re-encodes it as JPEG at quality 40 and writes it
     * back to the captured file at img_path, or to a new file for a picked gallery photo; the crop
     * screen then opens on the written file. createNewFile only
     * creates the file if it is missing. The crop screen is asked to collect a caption and answers
     * with request code 1.
     */
    void resizeFresco(String img_path) {
        File photoFile = new File(img_path);
        // The first File is replaced right away; a null result from resizedPhotoFile aborts
        // without opening the crop screen.
        photoFile = GlobalMethods.resizedPhotoFile(img_path, mediaFileTemp);
        if (photoFile == null)
            return;
        try {
            photoFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }


        // Decodes from img_path, the original picture, and writes the result into photoFile.
        Bitmap bmp = BitmapFactory.decodeFile(img_path);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bmp = CameraUtils.correctRotation(img_path, bmp);

        bmp.compress(Bitmap.CompressFormat.JPEG, 40, bos);
        byte[] bitmapdata = bos.toByteArray();


        FileOutputStream fos;
        try {
            fos = new FileOutputStream(photoFile);
            fos.write(bitmapdata);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(this, CropImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("image_file_path", photoFile.getPath());
        bundle.putBoolean("ARG_IS_WITHCAPTION", true);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    /**
     * Maps a picked MediaStore uri to a file path by querying its DATA column and reading the
     * first row.
     */
    String getImageLinkFromData(Intent data) {
        Uri selectedImage = data.getData();
        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
        cursor.moveToFirst();

        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        String imgDecodableString = cursor.getString(columnIndex);
        cursor.close();
        return imgDecodableString;
    }

    @Override
    public void onReplyClicked(View v, int position) {

    }

    @Override
    public void onImageClicked(View v, int position) {
        // Comments with a non-empty resource tag open the linked resource; all others open their
        // media in the gallery.
        String resourceTag = ((Comment) commentsAdapter.getData().get(position)).getResourceTag();
        if (resourceTag != null && !resourceTag.isEmpty()) {
            // Every getter reads the comment at the same position when it is called, and
            // getResourceType parses the stored string, so a non-numeric value throws
            // NumberFormatException.
            RedirectionManager.redirect(this, new RedirectionModel() {
                @Override
                public String getGUID() {
                    return ((Comment) commentsAdapter.getData().get(position)).getGUID();
                }

                @Override
                public int getResourceType() {
                    return Integer.parseInt(((Comment) commentsAdapter.getData().get(position)).getResourceType());

                }

                @Override
                public String getExternalLink() {
                    return ((Comment) commentsAdapter.getData().get(position)).getLink();
                }

                @Override
                public String getShortURL() {
                    return ((Comment) commentsAdapter.getData().get(position)).getUrl();
                }

                @Override
                public String getResourceListTag() {
                    return ((Comment) commentsAdapter.getData().get(position)).getResourceTag();
                }

                @Override
                public String getResourceGuid() {
                    return ((Comment) commentsAdapter.getData().get(position)).getResourceGuid();
                }

                @Override
                public String getAdvertiserID() {
                    // Comments carry no advertiser or title, so both are null.
                    return null;
                }

                @Override
                public String getTitle() {
                    return null;
                }
            });
        } else {

            openMedia(position);
        }

    }

    @Override
    public void onPlayClicked(View v, int position) {

        // Play opens the same single-item gallery as a tap on a media comment without a resource
        // tag.
        openMedia(position);
    }

    @Override
    public void onReportClicked(View v, int position) {
        ReportWallPostDialog reportWallPostDialog = ReportWallPostDialog.newInstance();
        // Uses the framework fragment manager; the confirm listener is attached right after show,
        // before any user input, and reports the comment at position with the entered text.
        reportWallPostDialog.show(getFragmentManager(), reportWallPostDialog.getClass().getSimpleName());
        reportWallPostDialog.setOnItemClickedListener(new ReportWallPostDialog.onItemClickedListener() {
            @Override
            public void onConfirmClickedListener(String text) {
                reportPost(commentsAdapter.getData().get(position).getGUID(), text);
            }
        });
    }

    @Override
    public void onDeleteRow(View v, int position) {
        // Only the right button, labelled delete, deletes; the left button only closes the dialog.
        QabbaniDialog qabbaniDialog = new QabbaniDialog(this, new QabbaniDialog.QabbaniDialogInterface() {
            @Override
            public void onRightClicked() {
                deleteRow(position);
            }

            @Override
            public void onLeftClicked() {

            }
        });
        qabbaniDialog.setLogo(R.drawable.logowhite);
        qabbaniDialog.setRightText(getString(R.string.delete));
        qabbaniDialog.setLeftText(getString(R.string.cancel));
        qabbaniDialog.setDescription(getString(R.string.are_you_sure_to_delete));
        qabbaniDialog.show();
    }

    @Override
    public void onProfileImageClicked(View v, int position) {
        // Same rule as the header avatar: own comments open the launcher's profile, others open
        // UserProfileActivity.
        String userId = commentsAdapter.getData().get(position).getUserID();
        if (userId.equalsIgnoreCase(GlobalMethods.getUserID())) {
            LauncherActivity.openUserProfile(this, userId);
        } else {
            UserProfileActivity.openUserProfile(this, userId, "", "");
        }
    }

    /**
     * Only sends the request; the row disappears when the reply arrives in onReceiveResult,
     * matched by guid, so the list stays unchanged if the call fails.
     */
    void deleteRow(int position) {

        DeleteCommentReq deleteCommentReq = new DeleteCommentReq();
        deleteCommentReq.setCommentGuid(commentsAdapter.getData().get(position).getGUID());
        deleteCommentReq.setUserID(GlobalMethods.getUserID());
        Parcelable parcelable = Parcels.wrap(deleteCommentReq);

        makeHitPost(parcelable, "action.DELETE_COMMENT", ApisWall.class);

    }

    void reportPost(String guid, String message) {
        ReportReq reportReq = new ReportReq();
        reportReq.setPostGuid(guid);
        reportReq.setDescription(message);
        // The reporter is identified by getUSERGUID, while the other requests here use getUserID.
        reportReq.setReporterGuid(GlobalMethods.getUSERGUID());
        Parcelable parcelable = Parcels.wrap(reportReq);

        makeHitPost(parcelable, "action.REPORT", ApisWall.class);
    }


    @Override
    public void onRowWallClicked(View v, int position) {

    }

    @Override
    public void onCollapse(View v, int position) {

    }

    @Override
    public void onTextClicked(View v, int position) {
        // Same resource redirect as onImageClicked, but a comment without a resource tag does
        // nothing on a text tap.
        String resourceTag = ((Comment) commentsAdapter.getData().get(position)).getResourceTag();
        if (resourceTag != null && !resourceTag.isEmpty()) {
            RedirectionManager.redirect(this, new RedirectionModel() {
                @Override
                public String getGUID() {
                    return ((Comment) commentsAdapter.getData().get(position)).getGUID();
                }

                @Override
                public int getResourceType() {
                    return Integer.parseInt(((Comment) commentsAdapter.getData().get(position)).getResourceType());

                }

                @Override
                public String getExternalLink() {
                    return ((Comment) commentsAdapter.getData().get(position)).getLink();
                }

                @Override
                public String getShortURL() {
                    return ((Comment) commentsAdapter.getData().get(position)).getUrl();
                }

                @Override
                public String getResourceListTag() {
                    return ((Comment) commentsAdapter.getData().get(position)).getResourceTag();
                }

                @Override
                public String getResourceGuid() {
                    return ((Comment) commentsAdapter.getData().get(position)).getResourceGuid();
                }

                @Override
                public String getAdvertiserID() {
                    return null;
                }

                @Override
                public String getTitle() {
                    return null;
                }
            });
        }
    }

    void openMedia(int position) {
        ArrayList<GalleryObjectInterface> temp = new ArrayList<>();
        // The comment object itself is cast and passed as the gallery item, so comment rows must
        // implement GalleryObjectInterface.
        temp.add((GalleryObjectInterface) commentsAdapter.getData().get(position));
        LauncherActivity.openWallGalleryActivity(this, temp, 0, true);
    }

    @Override
    public void onSwipe() {
        // Stops the refresh indicator only; a pull to refresh does not reload comments.
        recyclerView.setIsRefreshing(false);
    }

    @Override
    public void onSwipeConnectionError() {

    }

    @Override
    public void loadMore(int _i) {
        // The page number argument is not used; paging is keyed by the last loaded comment.
        getMoreComment();
    }

    void getMoreComment() {
        GetCommentsReq getCommentsReq = new GetCommentsReq();
        // The cursor is the guid of the last row: with 10 comments loaded, index 9's guid asks for
        // what follows it, and an empty list sends the fixed first-page value.
        getCommentsReq.setLastCommentGuid(commentsAdapter.getData().size() == 0 ? "00000000-0000-0000-0000-000000000000" : commentsAdapter.getData().get(commentsAdapter.getData().size() - 1).getGUID());
        getCommentsReq.setPostGuid(wallObjectInterface == null ? commentGuid : wallObjectInterface.getGUID());
        getCommentsReq.setUserID(GlobalMethods.getUserID());

        // Refresh is false, so onResponse appends the rows and a failure shows the recycler's
        // connection error.
        commentsViewModel.loadResponse(getCommentsReq, false);
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {

        // Code 1 dismisses the loader and handles the reply by action name; codes 2 and 3 only
        // dismiss the loader, and 0 does nothing.
        switch (resultCode) {
            case 0:
                break;
            case 1:
                dismissLoader();
                switch (resultData.getString("action")) {

                    case "action.REPORT": {
                        ReportRes rsp = Parcels.unwrap(resultData.getParcelable("data_received"));
                        // A null or empty server message falls back to the localized success text.
                        String message = rsp.getMessage() == null ? getString(R.string.success) : rsp.getMessage().isEmpty() ?
                                getString(R.string.success) : rsp.getMessage();
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();


                        break;
                    }

                    case "action.DELETE_COMMENT": {
                        DeletePostRsp rsp = Parcels.unwrap(resultData.getParcelable("data_received"));
                        // The server returns the deleted guid in data; it is compared
                        // case-insensitively, only the first match is removed, and no match leaves
                        // the list as it is.
                        for (int index = 0; index < commentsAdapter.getData().size(); index++) {
                            if (rsp.getData().toLowerCase().equals(commentsAdapter.getData().get(index).getGUID().toLowerCase())) {
                                commentsAdapter.getData().remove(index);
                                commentsAdapter.notifyDataSetChanged();
                                break;
                            }
                        }

                        break;
                    }
                    case "action.Add_Comment": {
                        AddCommentRsp addCommentRsp = Parcels.unwrap(resultData.getParcelable("data_received"));
                        Comment comment = addCommentRsp.getData();
                        // The new comment is inserted at the top and the list scrolls to it, so
                        // the author sees the comment without reloading.
                        commentsAdapter.getData().add(0, comment);
                        commentsAdapter.notifyDataSetChanged();
                        recyclerView.scrollToPosition(0);
                        break;
                    }
                    default: {
                        break;
                    }
                }
                break;
            case 2:
                dismissLoader();
                break;
            case 3:
                dismissLoader();
                break;
            default:
                break;
        }
    }
}
