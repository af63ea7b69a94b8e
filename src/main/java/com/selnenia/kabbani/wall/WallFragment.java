/*
 * Shows one tagged wall feed of posts in a scrolling list, and lets the user post text, photos and
 * videos to it, reply to posts, report them, delete them and open them. Feed pages are requested
 * through the hosting WallActivity's shared view model. Their responses are filtered by tag in
 * onResponse and either replace or extend the adapter's list. Post, delete and report requests go
 * out through the base fragment's makeHitPost and makeHitMultipart, and come back in
 * onReceiveResult, which edits the adapter's list by action name. Attaching media is a chain of
 * activity results: picker or camera (codes 2 and 3), then crop or video preview (codes 1 and 4),
 * then an upload.
 */
package com.selnenia.kabbani.wall;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welletra.happiestrecyclerview.RecyclerView;
import com.welletra.happiestrecyclerview.SwipeListener;
import com.welletra.happychat.Methods;
import com.welletra.happychat.media.MediaActivity;
import com.selnenia.kabbani.ApplicationContext;
import com.selnenia.kabbani.BaseFragment;
import com.selnenia.kabbani.GlobalMethods;
import com.selnenia.kabbani.LauncherActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.selnenia.kabbani.apiService.Response;
import com.selnenia.kabbani.chat.activities.UserProfileActivity;
import com.selnenia.kabbani.components.QabbaniDialog;
import com.selnenia.kabbani.components.VerticalSpaceItemDecoration;
import com.selnenia.kabbani.gallery.GalleryObjectInterface;
import com.selnenia.kabbani.redirection.RedirectionManager;
import com.selnenia.kabbani.redirection.RedirectionModel;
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

/**
 * Acts as the adapter's row-click listener, the receiver of API results and the swipe and paging
 * listener of the list, so every callback the list and the request layer raise lands in this one
 * object.
 */
public class WallFragment extends BaseFragment implements OnWallItemInteractionListener, ApiResultReceiver.Receiver, SwipeListener {

    /**
     * Bundle keys written by newInstance and read back in onCreate; both sides must use the same
     * constants.
     */
    private static final String ARG_TYPE = "ARG_TYPE";
    private static final String ARG_TAG = "ARG_TAG";
    private static final String ARG_GUID = "ARG_GUID";
    private static final String ARG_TOTAL_POST_COUNT = "ARG_TOTAL_POST_COUNT";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private OnFragmentWallInteractionListener mListener;
    /**
     * Defaults to empty so that onViewCreated's equalsIgnoreCase check has a value when no
     * arguments were set.
     */
    private String type = "";
    /**
     * Category tag of this feed. It is sent as the category of every page request and used to pick
     * this fragment's responses out of the shared view model's stream.
     */
    private String tag;
    /**
     * GUID of the category. It is sent with new posts and passed on when opening comments, while
     * page requests carry tag instead.
     */
    private String guid = "";
    Unbinder unbinder;
    private WallAdapter wallAdapter;
    private int totalPostCount = 0;
    /**
     * Kept in a field so the click handlers inside openAttachDialog can dismiss the sheet they
     * belong to.
     */
    BottomSheetDialog dialog;
    @BindView(R.id.text_input)
    AppCompatEditText textInput;
    @BindView(R.id.send_btn)
    ImageView sendBtn;
    @BindView(R.id.attach_btn)
    ImageView attachBtn;
    /**
     * File the camera is asked to write into. It is set in getCameraIntent and read again in
     * onActivityResult and resizeFresco after the picker returns. It is deleted when a gallery URI
     * comes back or the pick is cancelled.
     */
    private File mediaFileTemp;


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Puts all four values into the argument bundle so they survive the fragment being recreated
     * by the system.
     */
    public static WallFragment newInstance(String type, String tag, String guid, int totalPostCount) {
        WallFragment fragment = new WallFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        args.putString(ARG_TAG, tag);
        args.putString(ARG_GUID, guid);
        args.putInt(ARG_TOTAL_POST_COUNT, totalPostCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the wall opens, even though the layout holds a text
        // input.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (getArguments() != null) {
            type = getArguments().getString(ARG_TYPE);
            tag = getArguments().getString(ARG_TAG);
            guid = getArguments().getString(ARG_GUID);
            totalPostCount = getArguments().getInt(ARG_TOTAL_POST_COUNT);
        }
        // Starts the first full load already in onCreate, before any view exists. refreshData only
        // touches the activity's view model, so nothing here depends on the list being built.
        onSwipe();
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        return this;
    }

    void initRecyclerView() {
        // A new adapter is created each time the view is built. Any earlier list content is
        // dropped, and data comes back through the next response.
        recyclerView.setAdapter(wallAdapter = new WallAdapter(getActivity(), recyclerView));
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setSwipeListener(this);
        // Adds 20 units of vertical spacing between rows on the wrapped inner list.
        recyclerView.getRecyclerView().addItemDecoration(new VerticalSpaceItemDecoration(20));
        wallAdapter.setOnItemClickLister(this);
    }

    void initData() {
        ((WallActivity) getActivity()).getWallViewModel().getResponse().observe(getActivity(), new Observer<WallViewModel.WallResponseObject>() {
            @Override
            public void onChanged(WallViewModel.WallResponseObject s) {
                onResponse(s);
            }
        });
        ((WallActivity) getActivity()).getWallViewModel().loadResponse(tag);
    }

    void onResponse(WallViewModel.WallResponseObject wallResponseObject) {
        // Several wall fragments can share one view model. Responses for another tag are ignored,
        // so each feed only ever shows its own posts.
        if (wallResponseObject.tag.equals(tag)) {
            if (wallResponseObject.wallObjectInterfaces == null) {
                // A missing list on a refresh is ignored and the current rows stay. Only a failed
                // load-more page shows the connection-error state.
                if (!wallResponseObject.isRefresh) {
                    recyclerView.onConnectionError();
                }
            } else {
                // A refresh replaces the whole list, while a later page is appended. For example,
                // a swipe with 10 rows loaded and 20 returned leaves 20 rows.
                if (wallResponseObject.isRefresh) {
                    wallAdapter.setData(wallResponseObject.wallObjectInterfaces);
                } else {
                    wallAdapter.addData(wallResponseObject.wallObjectInterfaces);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wall, container, false);
        // Binds the @BindView fields and @OnClick handler. The Unbinder is kept so onDestroyView
        // can release them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The text and attach bar is shown only for the GENERAL feed type, compared without regard
        // to case. Other feeds are read-only here.
        if (type.equalsIgnoreCase("GENERAL")) {
            getView().findViewById(R.id.chat_send_layout).setVisibility(View.VISIBLE);
        }
        // The adapter must exist before initData, because a response delivered to onResponse
        // writes into wallAdapter.
        initRecyclerView();
        initData();
    }

    public void onButtonPressed() {
        if (mListener != null) {
            mListener.onWallFragmentInteraction();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener interface. Attaching to any other context
        // fails at once with a RuntimeException, not later on a null listener.
        if (context instanceof OnFragmentWallInteractionListener) {
            mListener = (OnFragmentWallInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentWallInteractionListener");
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
        // After this the bound view fields must not be used, so any callback arriving after the
        // view is gone must not touch them.
        unbinder.unbind();
    }

    @OnClick({R.id.send_btn, R.id.attach_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.send_btn:
                // Blank or whitespace-only input is not sent. The trimmed text is posted and the
                // field is cleared at once, without waiting for the server reply.
                if (!textInput.getText().toString().trim().isEmpty()) {
                    sendText(textInput.getText().toString().trim());
                    textInput.setText("");
                }
                break;
            case R.id.attach_btn:
                onAttachClicked();
                break;
        }
    }

    @Override
    public void onReplyClicked(View v, int position) {
        // Opens the comments screen for the clicked row, passing the row object and this feed's
        // category GUID.
        LauncherActivity.openWallCommentActivity(getActivity(), (WallObjectInterface) wallAdapter.getData().get(position), guid);
    }

    @Override
    public void onImageClicked(View v, int position) {
        // Rows without a resource tag are plain media posts and open in the gallery. Rows with a
        // tag are handed to RedirectionManager instead.
        String tag = ((Post) wallAdapter.getData().get(position)).getResourceTag();
        if (tag == null || tag.isEmpty()) {
            openMedia(position);
            return;
        }
        // Each getter of this model reads the adapter's list at the moment it is called, by the
        // captured position, not a copy taken at click time.
        RedirectionManager.redirect(getActivity(), new RedirectionModel() {
            @Override
            public String getGUID() {
                return wallAdapter.getData().get(position).getGUID();
            }

            @Override
            public int getResourceType() {
                return 1;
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
            public String getAdvertiserID() {
                return null;
            }

            @Override
            public String getTitle() {
                return null;
            }
        });
    }

    @Override
    public void onPlayClicked(View v, int position) {
        openMedia(position);
    }

    /**
     * Opens the gallery screen with a one-item list holding just the clicked post, starting at
     * index 0.
     */
    void openMedia(int position) {
        ArrayList<GalleryObjectInterface> galleryObjectInterfaces = new ArrayList<>();
        galleryObjectInterfaces.add((GalleryObjectInterface) wallAdapter.getData().get(position));
        LauncherActivity.openWallGalleryActivity(getActivity(), galleryObjectInterfaces, 0, true);
    }

    @Override
    public void onReportClicked(View v, int position) {
        ReportWallPostDialog reportWallPostDialog = ReportWallPostDialog.newInstance();
        // The dialog is shown first and its confirm listener is set right after. The description
        // typed there goes to reportPost together with the row's GUID.
        reportWallPostDialog.show(getActivity().getFragmentManager(), reportWallPostDialog.getClass().getSimpleName());
        reportWallPostDialog.setOnItemClickedListener(new ReportWallPostDialog.onItemClickedListener() {
            @Override
            public void onConfirmClickedListener(String description) {
                reportPost(wallAdapter.getData().get(position).getGUID(), description);
            }
        });
    }

    @Override
    public void onDeleteRow(View v, int position) {
        // Only the right-hand Delete button sends a request. The left-hand Cancel does nothing
        // here.
        QabbaniDialog qabbaniDialog = new QabbaniDialog(getActivity(), new QabbaniDialog.QabbaniDialogInterface() {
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
        qabbaniDialog.setLeftText(getString(R.string.Cancel));
        qabbaniDialog.setDescription(getString(R.string.are_you_sure_to_delete));
        qabbaniDialog.show();
    }

    void deleteRow(int position) {
        DeletePostReq deletePostReq = new DeletePostReq();
        // The row is not removed here. It leaves the list only when the server answers, in the
        // DELETE_POST case of onReceiveResult.
        deletePostReq.setPostGuid(wallAdapter.getData().get(position).getGUID());
        deletePostReq.setUserID(GlobalMethods.getUserID());
        Parcelable parcelable = Parcels.wrap(deletePostReq);
        // The action name given here is the key onReceiveResult switches on when the reply comes
        // back.
        makeHitPost(parcelable, "action.DELETE_POST", ApisWall.class);
    }

    void reportPost(String guid, String description) {
        ReportReq reportReq = new ReportReq();
        reportReq.setPostGuid(guid);
        reportReq.setDescription(description);
        reportReq.setReporterGuid(GlobalMethods.getUSERGUID());
        Parcelable parcelable = Parcels.wrap(reportReq);
        makeHitPost(parcelable, "action.REPORT", ApisWall.class);
    }

    @Override
    public void onProfileImageClicked(View v, int position) {
        String userGuid = wallAdapter.getData().get(position).getUserID();
        // The user's own ID, matched without regard to case, opens the app's own profile screen.
        // Any other user opens the chat profile screen with empty extra values.
        if (userGuid.equalsIgnoreCase(GlobalMethods.getUserID())) {
            if(getActivity() != null)
                LauncherActivity.openUserProfile(getActivity(), userGuid);
        } else {
            if(getActivity() != null)
                UserProfileActivity.openUserProfile(getActivity(), userGuid, "", "");
        }
    }

    @Override
    public void onRowWallClicked(View v, int position) {

    }

    @Override
    public void onCollapse(View v, int position) {
        // After a row collapses, the list scrolls so that this row stays in view.
        recyclerView.getRecyclerView().smoothScrollToPosition(position);
    }

    @Override
    public void onTextClicked(View v, int position) {
        String tag = ((Post) wallAdapter.getData().get(position)).getResourceTag();
        // Unlike onImageClicked, a plain text post without a resource tag does nothing when
        // tapped.
        if (tag == null || tag.isEmpty()) {
            return;
        }
        RedirectionManager.redirect(getActivity(), new RedirectionModel() {
            @Override
            public String getGUID() {
                return wallAdapter.getData().get(position).getGUID();
            }

            @Override
            public int getResourceType() {
                return 1;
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
            public String getAdvertiserID() {
                return null;
            }

            @Override
            public String getTitle() {
                return null;
            }
        });
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // The result code picks what happens. Codes 2 and 3 only dismiss the loader, code 0 is
        // left without any action, and code 1 dispatches on the action name carried in the bundle.
        switch (resultCode) {
            case 0:

                break;
            case 2:
                dismissLoader();
                break;
            case 3: {
                dismissLoader();
                String failedAction = resultData.getString("action");
                if (failedAction.equals("action.Add_Post")) {
                    Response response = Parcels.unwrap(resultData.getParcelable("data_received"));
                }
                break;
            }
            case 1:
                // a request finished; handle it according to its action
                dismissLoader();
                String actionName = resultData.getString("action");
                // Each case unwraps the Parceler-wrapped reply stored under data_received into the
                // response type of that action.
                switch (actionName) {
                    case "action.Add_Post": {
                        AddPostRsp addPostRsp = Parcels.unwrap(resultData.getParcelable("data_received"));
                        Post post = addPostRsp.getData();
                        // A new post goes at the top of the list, and the list scrolls to it. Text
                        // posts and media uploads share this one path.
                        wallAdapter.getData().add(0, post);
                        wallAdapter.notifyDataSetChanged();
                        recyclerView.scrollToPosition(0);
                        break;
                    }
                    case "action.DELETE_POST":
                        DeletePostRsp deletePostRsp = Parcels.unwrap(resultData.getParcelable("data_received"));
                        // The reply holds the GUID of the removed post. The first row whose GUID
                        // matches it, ignoring case, is removed, and the loop stops there, so at
                        // most one row goes.
                        for (int i = 0; i < wallAdapter.getData().size(); i++) {
                            if (deletePostRsp.getData().toLowerCase().equals(wallAdapter.getData().get(i).getGUID().toLowerCase())) {
                                wallAdapter.getData().remove(i);
                                wallAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        break;
                    case "action.REPORT":
                        ReportRes reportRes = Parcels.unwrap(resultData.getParcelable("data_received"));
                        String message = reportRes.getMessage();
                        // A null or empty server message falls back to the success string, so the
                        // toast always has text.
                        if (message == null) {
                            message = getString(R.string.success);
                        } else if (message.isEmpty()) {
                            message = getString(R.string.success);
                        }
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
        }
    }

    /**
     * Builds one page request. lastTime carries the GUID of the last post already loaded, or the
     * fixed constant when starting over. isRefresh travels with the request so onResponse knows
     * whether to replace or append.
     */
    void refreshData(String lastTime, boolean isRefresh) {
        GetPostsReq getPosts = new GetPostsReq();
        getPosts.setCategoryTag(tag);
        getPosts.setLastPostGuid(lastTime);
        getPosts.setUserID(GlobalMethods.getUserID());
        ((WallActivity) getActivity()).getWallViewModel().refreshData(getPosts, isRefresh);
    }

    @Override
    public void onSwipe() {
        // Pull-to-refresh always restarts from the fixed constant GUID, the same value loadMore
        // sends when the list is empty.
        refreshData("00000000-0000-0000-0000-000000000000", true);
    }

    @Override
    public void onSwipeConnectionError() {

    }

    @Override
    public void loadMore(int page) {
        // Paging is keyed by the GUID of the last loaded item, not by page. For example, with 15
        // rows the GUID of row 14 is sent, and the next page is appended.
        String lastId = wallAdapter.getData().size() == 0 ? "00000000-0000-0000-0000-000000000000" : wallAdapter.getData().get(wallAdapter.getData().size() - 1).getGUID();
        refreshData(lastId, false);

    }

    private void onAttachClicked() {
        // Asks for storage and camera access together. The attach sheet opens only when all three
        // are granted, and a partial grant silently does nothing.
        Dexter.withActivity(getActivity())
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                )
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {
                            openAttachDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Goes on with the system request without showing a rationale first.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    private void openAttachDialog() {
        // Inflated without a parent, since the bottom sheet becomes its container through
        // setContentView.
        View view = getLayoutInflater().inflate(R.layout.attach_sheet_main, null);

        dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(view);

        TextView imageBtn = view.findViewById(R.id.image);
        TextView videoBtn = view.findViewById(R.id.video);

        imageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is started before the sheet is dismissed. The MIME type chosen here
                // also decides the request code in showPicker.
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

    public void showPicker(String type) {
        // The gallery pick intent is the chooser's main entry, and setType narrows it to images or
        // videos.
        Intent galleryintent = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryintent.setType(type);

        Intent cameraIntent = getCameraIntent(type);

        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INTENT, galleryintent);
        chooser.putExtra(Intent.EXTRA_TITLE, "Select from:");
        Intent[] intentArray = {cameraIntent};
        // The camera intent joins as an extra chooser entry. The result returns under code 2 for
        // image types and 3 otherwise, and onActivityResult tells the two apart by that code.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
        startActivityForResult(chooser, type.contains("image") ? 2 : 3);
    }

    private Intent getCameraIntent(String type) {
        Uri mImageCaptureUri;
        Intent takePictureIntent;
        // For images, a capture intent is built and, if a camera app resolves, pointed at a new
        // temp file. Any other type gets a video capture intent without an output file.
        if (type.contains("image")) {
            takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(ApplicationContext.getContext().getPackageManager()) != null) {
                try {
                    mediaFileTemp = GlobalMethods.createMediaFile(GlobalMethods.folderPath, type.contains("image") ? ".png" : ".mp4");
                } catch (IOException ex) {
                    // without a temp file no output location is attached
                    mediaFileTemp = null;
                }
                String state = Environment.getExternalStorageState();
                if (mediaFileTemp != null && Environment.MEDIA_MOUNTED.equals(state)) {
                    // From Android N on, file URIs can no longer be shared with other apps, so the
                    // temp file is exposed through the app's FileProvider under the package name
                    // plus .provider.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        mImageCaptureUri = FileProvider.getUriForFile(getActivity(),
                                ApplicationContext.getContext().getPackageName() + ".provider",
                                mediaFileTemp);
                    } else {
                        mImageCaptureUri = Uri.fromFile(mediaFileTemp);
                    }

                } else {
                    mImageCaptureUri = Uri.parse("content://" + ApplicationContext.getContext().getPackageName() + "/");
                }
                // An output location is attached only when the temp file exists. Without one, the
                // camera returns its result on its own terms and onActivityResult falls back to
                // the URI in data.
                if (mediaFileTemp != null)
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            }
            return takePictureIntent;
        }
        takePictureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // MediaStore reads these as a 300-second duration cap, a byte size cap and quality 0, the
        // low-quality setting.
        takePictureIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 300);
        takePictureIntent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 20000000L);
        takePictureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        takePictureIntent.resolveActivity(getActivity().getPackageManager());
        return takePictureIntent;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {

            // A URI in the result means the media came from the gallery, not from the camera, so
            // the temp file made for the camera is removed.
            if (data != null && data.getData() != null) {
                if (mediaFileTemp != null)
                    mediaFileTemp.delete();
            }
            if (mediaFileTemp != null) {
                Log.d("imagePath", mediaFileTemp.getPath());
            }
            switch (requestCode) {
                case 1:
                    // Code 1 is the crop screen's reply. Its caption and image path are uploaded
                    // as a type-1 post, and a missing caption is sent as empty.
                    if (data != null) {
                        Bundle extras2 = data.getExtras();
                        if (extras2 != null) {
                            String caption = extras2.getString("image_caption");
                            String imagePath = extras2.getString("image_file_path");
                            if (caption == null) {
                                caption = "";
                            }
                            if (imagePath != null) {
                                uploadFile(1, caption, imagePath, "");
                            }
                        }
                    }
                    break;
                case 2:
                    String imagePath;
                    // Gallery picks are turned into a file path through MediaStore, while camera
                    // shots are read from the temp file the camera wrote into.
                    if (data != null && data.getData() != null) {
                        imagePath = getImageLinkFromData(data);
                    } else {
                        imagePath = mediaFileTemp.getPath();
                    }
                    resizeFresco(imagePath);
                    break;
                case 3:
                    try {
                        // The picked video is first copied out of its content URI into a new .mp4
                        // file, so the preview screen and the upload work on a plain file path.
                        File file = Methods.createMediaFile(MediaActivity.folderPath, ".mp4");
                        InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
                        FileOutputStream out = new FileOutputStream(file);
                        Methods.copyStream(in, out);
                        out.close();
                        in.close();
                        String imagePath2 = file.getPath();
                        Intent i = new Intent(getActivity(), PreviewVideoActivity.class);
                        Bundle extras = new Bundle();
                        extras.putString("image_file_path", imagePath2);
                        i.putExtras(extras);
                        // The preview screen's reply comes back under code 4.
                        startActivityForResult(i, 4);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                case 4:
                    if (data != null) {
                        File thumb = null;
                        Bundle extras2 = data.getExtras();
                        if (extras2 != null) {
                            String caption = extras2.getString("image_caption");
                            String videoPath = extras2.getString("image_file_path");
                            if (caption == null) {
                                caption = "";
                            }
                            if (videoPath != null) {
                                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                retriever.setDataSource(videoPath);
                                // Takes the first sync frame at or after time 0 as the video's
                                // thumbnail.
                                Bitmap thumbBitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_NEXT_SYNC);

                                try {
                                    retriever.release();
                                    thumb = Methods.createMediaFile(MediaActivity.THUMB_FILE, ".jpg");
                                    try (FileOutputStream out = new FileOutputStream(thumb)) {
                                        thumbBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                    }

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // The video is uploaded as a type-2 post. The thumbnail path is
                                // passed when a file was written, or an empty string otherwise.
                                uploadFile(2, caption, videoPath, thumb != null ? thumb.getPath() : "");
                            }
                        }
                    }
                    break;
            }
        } else {
            // On cancel or failure, any temp camera file is removed and the method returns before
            // super is called.
            if (mediaFileTemp != null && mediaFileTemp.exists())
                mediaFileTemp.delete();
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Rewrites the camera photo at link in place, or a picked photo into a new file, as a
     * rotation-corrected JPEG at quality 100, then opens cropping on it under request code 1. The full-size bitmap is decoded into memory.
     */
    void resizeFresco(String link) {
        File f = new File(link);
        // A picked gallery photo stays as it is: the copy goes into a new file.
        f = GlobalMethods.resizedPhotoFile(link, mediaFileTemp);
        // When the helper yields no file, nothing is written and cropping does not start.
        if (f == null)
            return;
        try {
            f.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bmp = BitmapFactory.decodeFile(link);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Turns the bitmap upright based on the rotation read from the source file, before it is
        // encoded.
        bmp = CameraUtils.correctRotation(link, bmp);
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        byte[] bitmapdata = bos.toByteArray();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);
            fos.write(bitmapdata);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent i = new Intent(getActivity(), CropImageActivity.class);
        Bundle extras = new Bundle();
        extras.putString("image_file_path", f.getPath());
        i.putExtras(extras);
        // The cropped result comes back under request code 1 and is then uploaded.
        startActivityForResult(i, 1);
    }

    String getImageLinkFromData(Intent data) {
        Uri selectedImage = data.getData();
        // Asks the content resolver for the MediaStore file-path column of the picked URI and
        // reads it from the first row.
        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        Cursor cursor = getActivity().getContentResolver().query(selectedImage,
                filePathColumn, null, null, null);
        cursor.moveToFirst();

        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        String imgDecodableString = cursor.getString(columnIndex);
        cursor.close();
        return imgDecodableString;
    }

    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // Stores the bitmap in the device's MediaStore image collection, titled Title, and returns
        // the URI built from the string path MediaStore gives back.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    public String getRealPathFromURI(Uri uri) {
        Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        // Reads the file-path column from the first row of a query that asks for all columns of
        // the URI.
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        String path = cursor.getString(idx);
        cursor.close();
        return path;
    }

    void uploadFile(int fileType, String caption, String filePath1, String thumb) {
        AddPostReq postReq = new AddPostReq();
        postReq.setBody(caption);
        postReq.setCategoryGuid(guid);
        postReq.setUserID(GlobalMethods.getUserID());
        postReq.setStatus(1);
        Parcelable parcelable = Parcels.wrap(postReq);
        // The request carries exactly one file, filePath1, under an empty part key.
        ArrayList<String> files = new ArrayList<>();
        // The file and key lists are paired by position, so both must keep the same length.
        files.add(filePath1);
        ArrayList<String> keys = new ArrayList<>();
        keys.add("");
        // Shares the Add_Post action with sendText, so the reply goes through the same
        // insert-at-top path in onReceiveResult.
        makeHitMultipart(parcelable, "action.Add_Post", files, keys, ApisWall.class);
        Log.d("test video_iamge", fileType + " _ " + caption + " _ " + filePath1 + " _ " + thumb);
    }

    void sendText(String text) {
        AddPostReq postReq = new AddPostReq();
        postReq.setBody(text);
        postReq.setCategoryGuid(guid);
        postReq.setUserID(GlobalMethods.getUserID());
        postReq.setStatus(1);
        Parcelable parcelable = Parcels.wrap(postReq);
        // A text post goes through the multipart call with empty file and key lists, so it has the
        // same reply handling as a media post.
        ArrayList<String> files = new ArrayList<>();
        ArrayList<String> keys = new ArrayList<>();
        makeHitMultipart(parcelable, "action.Add_Post", files, keys, ApisWall.class);
        // The keyboard is closed right after sending, not when the reply comes back.
        hideKeyboard(getActivity());
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Contract that onAttach enforces on the host activity. onButtonPressed is its only caller
     * here.
     */
    public interface OnFragmentWallInteractionListener {
        void onWallFragmentInteraction();
    }
}
