/*
 * Shows one user's wall posts in a paged, pull-to-refresh list and lets the viewer add text, image
 * or video posts, and delete or report posts. onCreate builds the adapter, subscribes to the view
 * model's response LiveData, then calls onSwipe, which sends the first page request with the user
 * ID read from the launching intent. Delete, report and add requests go out through makeHitPost or
 * makeHitMultipart and return to onReceiveResult, keyed by their action strings. Attaching media
 * runs from a permission check to a bottom sheet and a picker, then through chained activity
 * results (codes 2, 3, 1 and 4) before uploadFile posts the file. mediaFileTemp carries the camera
 * output file between getCameraIntent, onActivityResult and resizeFresco.
 */
package com.selnenia.kabbani.wall.search;

import android.Manifest;
import android.app.Activity;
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
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.welletra.happiestrecyclerview.OnItemClickListener;
import com.welletra.happiestrecyclerview.RecyclerView;
import com.welletra.happiestrecyclerview.SwipeListener;
import com.welletra.happychat.Methods;
import com.welletra.happychat.media.MediaActivity;
import com.selnenia.kabbani.ApplicationContext;
import com.selnenia.kabbani.BaseActivity;
import com.selnenia.kabbani.GlobalMethods;
import com.selnenia.kabbani.LauncherActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.selnenia.kabbani.apiService.Response;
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
import com.selnenia.kabbani.wall.WallAdapter;
import com.selnenia.kabbani.wall.WallObjectInterface;
import com.selnenia.kabbani.wall.serverModels.adPost.AddPostRsp;
import com.selnenia.kabbani.wall.serverModels.comments.AddPostReq;
import com.selnenia.kabbani.wall.serverModels.delete.DeletePostReq;
import com.selnenia.kabbani.wall.serverModels.delete.DeletePostRsp;
import com.selnenia.kabbani.wall.serverModels.getPosts.GetPostsReq;
import com.selnenia.kabbani.wall.serverModels.getPosts.response.Post;
import com.selnenia.kabbani.wall.serverModels.report.ReportReq;
import com.selnenia.kabbani.wall.serverModels.report.ReportRes;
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

public class UserWallActivity extends BaseActivity implements OnWallItemInteractionListener, ApiResultReceiver.Receiver, SwipeListener {
    /**
     * Sent as the category tag of every page request and used by onResponse as a filter, so
     * responses carrying any other tag are dropped.
     */
    private String tag = "MYPOST";
    /**
     * Passed as the category GUID of each new post and to the comment screen; the refreshData and
     * reportPost parameters of the same name shadow it.
     */
    private String guid = "";
    /**
     * Extra key under which startUserWallActivity stores the user ID; refreshData reads it back on
     * every request, so every page is scoped to that user.
     */
    private static final String USER_ID_ARG = "USER_ID_ARG";

    /**
     * Created directly in onCreate, so each new instance of this activity gets its own view model
     * and starts a fresh first-page load.
     */
    UserWallViewModel userWallViewModel;
    /**
     * Owns the displayed post list; the delete and add handlers in onReceiveResult change its
     * getData() list in place and then call notifyDataSetChanged.
     */
    private WallAdapter wallAdapter;
    private OnFragmentWallInteractionListener mListener;

    /**
     * The only entry point shown: it puts the target user ID into the intent under USER_ID_ARG
     * before starting the activity.
     */
    public static void startUserWallActivity(Activity activity,String userID){
        Intent intent=new Intent(activity,UserWallActivity.class);
        intent.putExtra(USER_ID_ARG,userID);
        activity.startActivity(intent);
    }


    @Override
    public void onDestroy() {
        // Detaches every observer this activity registered on the response LiveData before the
        // base class is torn down.
        userWallViewModel.getResponse().removeObservers(this);
        super.onDestroy();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before initData registers its observer on getResponse().
        userWallViewModel=new UserWallViewModel();

        setTitleImage(R.drawable.babtawasolblue);
        setTitleText(R.string.wall);
        setTitleColor(R.color.blue);
        setHomeAsUpIndicator(R.drawable.back);
        // initRecyclerView must run before initData, because the first response requested by
        // onSwipe is written into wallAdapter, which initRecyclerView creates.
        initRecyclerView();
        initData();
    }

    protected int getLayoutResource(){
        return R.layout.fragment_wall;
    }

    /**
     * Returns this activity, whose onReceiveResult handles the action strings used by makeHitPost
     * and makeHitMultipart.
     */
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        return this;
    }

    public UserWallActivity() {
    }

    void initRecyclerView() {



        // The assignment inside the call sets wallAdapter before the following lines use it;
        // registering this as swipe listener routes pull-to-refresh to onSwipe and paging to
        // loadMore.
        recyclerView.setAdapter(wallAdapter = new WallAdapter(this, recyclerView));
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setSwipeListener(this);
        recyclerView.getRecyclerView().addItemDecoration(new VerticalSpaceItemDecoration(20));
        // Registers this activity for the wall callbacks below (reply, image, play, report,
        // delete, text); the plain row click and long-click listener passed next has empty bodies,
        // so those gestures do nothing.
        wallAdapter.setOnItemClickLister(this);
        wallAdapter.setOnItemClickedListener(this, android.R.color.transparent, new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {

            }

            @Override
            public void onItemLongClick(View v, int position) {

            }
        });
    }

    void initData() {

        // Every WallResponseObject the view model emits is handed to onResponse, including
        // responses to later refresh and load-more requests.
        userWallViewModel.getResponse().observe(this, new Observer<UserWallViewModel.WallResponseObject>() {
            @Override
            public void onChanged(UserWallViewModel.WallResponseObject responseObject) {
                onResponse(responseObject);
            }
        });

        // The loader shown here is dismissed by onResponse; onSwipe then requests the first page
        // as a refresh.
        showLoader(getString(R.string.loading), true);
        onSwipe();
    }

    /**
     * Dismisses the loader and stops the refresh spinner for every response, even one whose tag
     * does not match. A matching refresh replaces the list and scrolls to the top, so a
     * pull-to-refresh that returns 10 posts shows exactly those 10. A load-more response is
     * appended after the posts already shown.
     */
    void onResponse(UserWallViewModel.WallResponseObject wallResponseObject) {
        dismissLoader();
        recyclerView.setIsRefreshing(false);
        if (wallResponseObject.tag.equals(tag)) {
            if (wallResponseObject.isRefresh) {

                wallAdapter.setData(wallResponseObject.wallObjectInterfaces);
                recyclerView.scrollToPosition(0);
                recyclerView.setIsRefreshing(false);
            } else {
                wallAdapter.addData(wallResponseObject.wallObjectInterfaces);

            }
        }
    }

    /**
     * Forwards to the host listener only when one has been set; with mListener null the call does
     * nothing.
     */
    public void onButtonPressed() {
        if (mListener != null) {
            mListener.onWallFragmentInteraction();
        }
    }

    /**
     * Send ignores input that is blank after trimming; otherwise it sends the trimmed text, so "
     * hi " posts "hi", and clears the field at once without waiting for the server.
     */
    @OnClick({R.id.attach_btn, R.id.send_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.attach_btn:
                onAttachClicked();
                break;
            case R.id.send_btn:
                if (!textInput.getText().toString().trim().isEmpty()) {
                    sendText(textInput.getText().toString().trim());
                    textInput.setText("");
                }
                break;

        }
    }

    @Override
    public void onReplyClicked(View v, int position) {
        // Opens the comment screen for the tapped post, passing the category GUID held in the guid
        // field.
        LauncherActivity.openWallCommentActivity(this, (WallObjectInterface) wallAdapter.getData().get(position), guid);
    }

    @Override
    public void onImageClicked(View v, int position) {
        openMedia(position);
    }

    @Override
    public void onPlayClicked(View v, int position) {
        openMedia(position);
    }

    /**
     * Builds a one-element gallery list holding only the tapped post and opens it at index 0; the
     * cast requires that adapter item to implement GalleryObjectInterface.
     */
    void openMedia(int position) {
        ArrayList<GalleryObjectInterface> galleryObjectInterfaces=new ArrayList<GalleryObjectInterface>();
        galleryObjectInterfaces.add((GalleryObjectInterface) wallAdapter.getData().get(position));
        LauncherActivity.openWallGalleryActivity(this,galleryObjectInterfaces,0,true);
    }

    @Override
    public void onReportClicked(View v, int position) {
        // The dialog is shown before its listener is attached; on confirm the reason text s goes
        // to reportPost with the GUID of the post found at this position at that moment.
        ReportWallPostDialog reportWallPostDialog = ReportWallPostDialog.newInstance();
        reportWallPostDialog.show(getFragmentManager(), reportWallPostDialog.getClass().getSimpleName());
        reportWallPostDialog.setOnItemClickedListener(new ReportWallPostDialog.onItemClickedListener() {
            @Override
            public void onConfirmClickedListener(String s) {
                reportPost(((WallObjectInterface) wallAdapter.getData().get(position)).getGUID(), s);
            }
        });
    }

    @Override
    public void onProfileImageClicked(View v, int position) {

    }

    @Override
    public void onDeleteRow(View v, int position) {
        // Only the right (delete) button acts: it calls deleteRow, while the left button's
        // callback is empty.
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

    /**
     * Sends the post GUID and the current user ID; the row is not removed here but in
     * onReceiveResult, once the server answers with the deleted GUID.
     */
    void deleteRow(int position) {
        DeletePostReq deletePostReq = new DeletePostReq();
        deletePostReq.setPostGuid(((WallObjectInterface) wallAdapter.getData().get(position)).getGUID());

        deletePostReq.setUserID(GlobalMethods.getUserID());
        Parcelable parcelable = Parcels.wrap(deletePostReq);

        makeHitPost(parcelable, "action.DELETE_POST", ApisWall.class);

    }

    /**
     * Identifies the reporter by GlobalMethods.getUSERGUID(), while deleteRow and the add requests
     * use getUserID(); the server reply is shown as a toast in onReceiveResult.
     */
    void reportPost(String guid, String description) {
        ReportReq reportReq = new ReportReq();
        reportReq.setPostGuid(guid);
        reportReq.setDescription(description);
        reportReq.setReporterGuid(GlobalMethods.getUSERGUID());

        Parcelable wrapped = Parcels.wrap(reportReq);
        makeHitPost(wrapped, "action.REPORT", ApisWall.class);

    }


    @Override
    public void onRowWallClicked(View v, int position) {

    }

    @Override
    public void onCollapse(View v, int position) {
        // Scrolls smoothly to the position of the row that reported the collapse.
        recyclerView.getRecyclerView().smoothScrollToPosition(position);
    }

    @Override
    public void onTextClicked(View v, int position) {

        // This local tag shadows the tag field. Only posts with a non-empty resource tag redirect,
        // and the cast requires the item at this position to be a Post.
        String tag = ((Post) wallAdapter.getData().get(position)).getResourceTag();
        if (tag != null && !tag.isEmpty()) {


            // Each getter of this model reads the post again by position when the redirection
            // manager calls it. The resource type is fixed at 1, and the advertiser ID and title
            // are null.
            RedirectionManager.redirect(this, new RedirectionModel() {
                @Override
                public int getResourceType() {
                    return 1;
                }

                @Override
                public String getGUID() {
                    return ((WallObjectInterface) wallAdapter.getData().get(position)).getGUID();
                }

                @Override
                public String getAdvertiserID() {
                    return null;
                }

                @Override
                public String getExternalLink() {
                    return ((Post) wallAdapter.getData().get(position)).getLink();
                }

                @Override
                public String getShortURL() {
                    return ((Post) wallAdapter.getData().get(position)).getUrl();
                }

                @Override
                public String getResourceListTag() {
                    return ((Post) wallAdapter.getData().get(position)).getResourceTag();
                }

                @Override
                public String getResourceGuid() {
                    return ((Post) wallAdapter.getData().get(position)).getResourceGuid();
                }

                @Override
                public String getTitle() {
                    return null;
                }

            });

        }
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        switch (resultCode) {
            case 0:
                break;
            case 1:
                dismissLoader();
                String action = resultData.getString("action");
                switch (action) {
                    case "action.DELETE_POST":
                        DeletePostRsp deletePostRsp = (DeletePostRsp) Parcels.unwrap(resultData.getParcelable("data_received"));
                        // Compares GUIDs case-insensitively, so a reply of "ABC-1" removes an item
                        // whose GUID is "abc-1". It removes only the first match and stops; with
                        // no match the list is left unchanged.
                        for (int i = 0; i < wallAdapter.getData().size(); i++) {
                            if (deletePostRsp.getData().toLowerCase().equals(((WallObjectInterface) wallAdapter.getData().get(i)).getGUID().toLowerCase())) {
                                wallAdapter.getData().remove(i);
                                wallAdapter.notifyDataSetChanged();
                                break;
                            }
                        }

                        break;
                    case "action.REPORT":
                        ReportRes reportRes = (ReportRes) Parcels.unwrap(resultData.getParcelable("data_received"));
                        // A null or empty server message falls back to the success string, so a
                        // toast always appears.
                        String msg = reportRes.getMessage();
                        if (msg == null) {
                            msg = getString(R.string.success);
                        } else if (msg.isEmpty()) {
                            msg = getString(R.string.success);
                        }
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

                        break;
                    case "action.Add_Post":
                        // Inserts the newly created post at index 0 and scrolls there, so it shows
                        // at the top without a refresh; text, image and video posts all arrive
                        // here.
                        AddPostRsp addPostRsp = (AddPostRsp) Parcels.unwrap(resultData.getParcelable("data_received"));
                        Post post = addPostRsp.getData();
                        wallAdapter.getData().add(0, post);
                        wallAdapter.notifyDataSetChanged();
                        recyclerView.scrollToPosition(0);
                        break;

                }

                break;
            case 2:
                dismissLoader();
                break;
            case 3:
                dismissLoader();
                String failedAction = resultData.getString("action");
                if (failedAction.equals("action.Add_Post")) {
                    Response response = (Response) Parcels.unwrap(resultData.getParcelable("data_received"));
                }
                break;
        }
    }

    /**
     * Callback for a host of this screen, invoked through onButtonPressed.
     */
    public interface OnFragmentWallInteractionListener {
        void onWallFragmentInteraction();
    }

    /**
     * Builds one page request from the tag field, the anchor GUID (the last loaded post, or the
     * fixed constant used by onSwipe and an empty loadMore), a page size of 10, and the user ID
     * from the intent. isRefresh goes to the view model, and its responses carry the flag that
     * onResponse reads to replace or append.
     */
    void refreshData(String guid, boolean isRefresh) {
        GetPostsReq getPostsReq = new GetPostsReq();
        getPostsReq.setCategoryTag(tag);
        getPostsReq.setLastPostGuid(guid);
        getPostsReq.setPostSize(10);
        getPostsReq.setUserID(getIntent().getStringExtra(USER_ID_ARG));

        userWallViewModel.refreshData(getPostsReq, isRefresh);

    }

    @Override
    public void onSwipe() {

        // A pull-to-refresh always sends this fixed anchor and asks for a replace, the same anchor
        // loadMore uses when the list is empty.
        refreshData("00000000-0000-0000-0000-000000000000", true);

    }

    @Override
    public void onSwipeConnectionError() {

    }

    @Override
    public void loadMore(int pageNumber) {

        String lastItemGuid;
        if (wallAdapter.getData().size() == 0) {
            lastItemGuid = "00000000-0000-0000-0000-000000000000";
        } else {
            lastItemGuid = ((WallObjectInterface) wallAdapter.getData().get(wallAdapter.getData().size() - 1)).getGUID();
        }
        refreshData(lastItemGuid, false);

    }

    /**
     * ButterKnife fills these fields; initRecyclerView and onViewClicked read them, so binding has
     * to be done before onCreate runs its init calls.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.text_input)
    AppCompatEditText textInput;

    @BindView(R.id.send_btn)
    ImageView sendBtn;

    @BindView(R.id.attach_btn)
    ImageView attachBtn;

    /**
     * Camera output file set by getCameraIntent for image capture. onActivityResult deletes it on
     * a cancelled result or when a gallery URI came back instead; otherwise resizeFresco reads and
     * overwrites it.
     */
    private File mediaFileTemp;

    private void onAttachClicked() {

        // Asks for storage read and write plus camera in one request. The attach sheet opens only
        // when all three are granted; a partial grant or denial does nothing visible.
        Dexter.withActivity(this)
                .withPermissions
                        (Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            openAttachDialog();
                        }

                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken
                            token) {
                        // Continues the request straight away without showing any rationale.
                        token.continuePermissionRequest();
                    }
                }).check();

    }

    BottomSheetDialog dialog;

    /**
     * The sheet is kept in the dialog field so both click listeners can dismiss it after starting
     * the picker for images or for videos.
     */
    private void openAttachDialog() {
        View sheetView = getLayoutInflater().inflate(R.layout.attach_sheet_main, null);

        dialog = new BottomSheetDialog(this);
        dialog.setContentView(sheetView);

        TextView imageBtn = sheetView.findViewById(R.id.image);
        TextView videoBtn = sheetView.findViewById(R.id.video);

        imageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pick or capture an image
                showPicker("image/*");
                dialog.dismiss();
            }

        });
        videoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pick or record a video
                showPicker("video/*");
                dialog.dismiss();
            }

        });

        dialog.show();

    }
    /**
     * Offers a chooser with a gallery pick intent plus a camera intent as an extra option; a type
     * containing "image" uses request code 2, anything else uses 3. setType clears the data URI
     * given to the constructor, so the pick intent is matched by MIME type alone.
     */
    public void showPicker(String type) {
        ///select from gallery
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
    private Intent getCameraIntent(String type) {
        Intent takePictureIntent = new Intent(type.contains("image") ? MediaStore.ACTION_IMAGE_CAPTURE : MediaStore.ACTION_VIDEO_CAPTURE);

        if (type.contains("image")) {
            if (takePictureIntent.resolveActivity(ApplicationContext.getContext().getPackageManager()) != null) {

                // Create the File where the photo should go
                try {
                    mediaFileTemp = GlobalMethods.createMediaFile(GlobalMethods.folderPath, type.contains("image") ? ".png" : ".mp4");
                } catch (IOException ex) {
                    // Error occurred while creating the File
                    mediaFileTemp = null;
                }
                String state = Environment.getExternalStorageState();
                Uri mImageCaptureUri;
                if (mediaFileTemp == null) {
                    mImageCaptureUri = null;
                } else if (Environment.MEDIA_MOUNTED.equals(state)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        mImageCaptureUri = FileProvider.getUriForFile(this, ApplicationContext.getContext().getPackageName() + ".provider", mediaFileTemp);
                    } else {
                        mImageCaptureUri = Uri.fromFile(mediaFileTemp);
                    }
                } else {
                    // When external storage is not mounted, a content URI built from the package
                    // name is used instead of the file's own URI.
                    mImageCaptureUri = Uri.parse("content://" + ApplicationContext.getContext().getPackageName() + "/");
                }
                if (mediaFileTemp != null) {
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                }
            }

        } else {
            // Video capture replaces the intent with one limited to 300 seconds and 20,000,000
            // bytes; EXTRA_VIDEO_QUALITY 0 asks for low quality. No output file is created on this
            // path.
            takePictureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            takePictureIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 300);
            takePictureIntent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, (long) 20000000);
            takePictureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
            takePictureIntent.resolveActivity(getPackageManager());

        }
        return takePictureIntent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK removes the pending camera file and returns, skipping every
        // request-code branch and the super call.
        if (resultCode != RESULT_OK) {
            if (mediaFileTemp != null && mediaFileTemp.exists()) {
                mediaFileTemp.delete();
            }
            return;
        }
        // When a URI came back, the user picked from the gallery, so the camera file is not needed
        // and is deleted; case 2 then takes the URI path.
        if (data != null && data.getData() != null) {
            if (mediaFileTemp != null) {
                mediaFileTemp.delete();
            }
        }

        if (mediaFileTemp != null)
            Log.d("imagePath", mediaFileTemp.getPath());

        switch (requestCode) {

            // The crop screen answers with caption and file path; a missing caption becomes "", a
            // missing path uploads nothing, and the image is posted with status argument 1 and no
            // thumbnail.
            case 1://from crop activity

                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        String caption = bundle.getString("image_caption");
                        String imagePath = bundle.getString("image_file_path");
                        if (caption == null)
                            caption = "";

                        if (imagePath != null) {
                            uploadFile( 1,caption, imagePath, "");
                        }
                    }
                }

                break;

            case 2://image from gallery or camera
                // Stops when neither a gallery URI nor a camera file exists; otherwise a gallery
                // URI is resolved to a file path through MediaStore, or else the camera file's
                // path is used.
                if ((data == null || data.getData() == null) && mediaFileTemp == null) {
                    break;
                }
                String selectedImagePath = (data != null && data.getData() != null) ? getImageLinkFromData(data) : mediaFileTemp.getPath();
                resizeFresco(selectedImagePath);
                break;
            case 3:

                try {
                    // Copies the chosen video from its content URI into a new .mp4 file so the
                    // preview screen gets a plain file path; its answer comes back as request code
                    // 4. An I/O failure only prints the stack trace, and no preview opens.
                    File mediaFile = Methods.createMediaFile(MediaActivity.folderPath, ".mp4");

                    try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
                         FileOutputStream fileOutputStream = new FileOutputStream(mediaFile)) {
                        Methods.copyStream(inputStream, fileOutputStream);
                    }
                    /////now start video preview activity
                    String imagePath = mediaFile.getPath();

                    Intent intent = new Intent(this, PreviewVideoActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putString("image_file_path", imagePath);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 4);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();

                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            // Grabs the sync frame at or after time 0 as a thumbnail and writes it to a new file
            // under MediaActivity.THUMB_FILE. If that fails, the thumbnail argument is "", and the
            // video is still passed to uploadFile with status argument 2.
            case 4://from video preview
                if (data != null) {
                    File bitmapThumb = null;

                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        String caption = bundle.getString("image_caption"), imagePath = bundle.getString("image_file_path");
                        if (caption == null)
                            caption = "";
                        if (imagePath != null) {
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            retriever.setDataSource(imagePath);
                            Bitmap bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_NEXT_SYNC);
                            try {
                                retriever.release();
                                bitmapThumb = Methods.createMediaFile(MediaActivity.THUMB_FILE, ".jpg");
                                try (FileOutputStream outputStream = new FileOutputStream(bitmapThumb)) {
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            uploadFile(2,caption, imagePath, bitmapThumb != null ? bitmapThumb.getPath() : "");

                        }
                    }
                }
                break;
        }

        // Reached only for OK results, after this activity's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Decodes the image, fixes its rotation and re-encodes it as JPEG at quality 40. It writes the
     * result over the camera photo, or into a new file for a picked photo, then opens the crop
     * screen on that file, which answers with request code 1.
     */
    void resizeFresco(String path) {
        final String imageFile = path;
        File file = new File(imageFile);
        // A picked gallery photo stays as it is: the copy goes into a new file.
        file = GlobalMethods.resizedPhotoFile(imageFile, mediaFileTemp);
        // A null target file aborts without opening the crop screen.
        if (file == null)
            return;
        try {
            // For the camera file this target already exists, so createNewFile just returns false;
            // any exception is only printed.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Decoding reads the source path fully before the target is opened, so the camera case,
        // where source and target are the same file, can be overwritten safely.
        Bitmap bmpPic = BitmapFactory.decodeFile(imageFile);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        /////correct orientation
        bmpPic = CameraUtils.correctRotation(imageFile, bmpPic);
        bmpPic.compress(Bitmap.CompressFormat.JPEG, 40, bos);
        byte[] bitmapdata = bos.toByteArray();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(bitmapdata);
            fos.flush();
            // The second close in finally has no effect on a stream that is already closed, so the
            // stream is closed once whether or not write threw.
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
///now start crop activity
        Intent intent = new Intent(this, CropImageActivity.class);

        // The crop screen receives the resized file's path and answers with request code 1.
        Bundle bundle = new Bundle();
        bundle.putString("image_file_path", file.getPath());
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    /**
     * Resolves a picked content URI to a file path by reading the MediaStore DATA column of the
     * first row; the result is whatever path the provider stores there.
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

    /**
     * Inserts the bitmap into the shared MediaStore images collection titled "Title" and returns
     * the URI string insertImage gives back, parsed as a Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Like getImageLinkFromData, but queries all columns and then reads the DATA column from the
     * first row.
     */
    public String getRealPathFromURI(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        String s = cursor.getString(idx);
        cursor.close();
        return s;
    }

    /**
     * Posts the file as a multipart Add_Post request with body, category GUID, user ID and status
     * 1; paths and keys are parallel one-element lists, with an empty key for the single file.
     */
    void uploadFile(int status,String message, String video, String thumb) {

        AddPostReq addPostReq = new AddPostReq();
        addPostReq.setBody(message);
        addPostReq.setCategoryGuid(guid);

        addPostReq.setUserID(GlobalMethods.getUserID());
        addPostReq.setStatus(1);
        Parcelable parcelable = Parcels.wrap(addPostReq);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(video);
        ArrayList<String> keys = new ArrayList<>();
        keys.add("");

        makeHitMultipart(parcelable, "action.Add_Post", paths, keys, ApisWall.class);
        Log.d("test video_iamge", status+ " _ "+ message+ " _ "+ video+ " _ "+ thumb);
    }

    /**
     * Same Add_Post request as uploadFile but with empty path and key lists, so only text is sent;
     * the reply is inserted at the top of the list by onReceiveResult.
     */
    void sendText(String message) {

        AddPostReq addPostReq = new AddPostReq();
        addPostReq.setBody(message);
        addPostReq.setCategoryGuid(guid);

        addPostReq.setUserID(GlobalMethods.getUserID());
        addPostReq.setStatus(1);
        Parcelable parcelable = Parcels.wrap(addPostReq);
        ArrayList<String> paths = new ArrayList<>();

        ArrayList<String> keys = new ArrayList<>();

        makeHitMultipart(parcelable, "action.Add_Post", paths, keys, ApisWall.class);

    }


}
