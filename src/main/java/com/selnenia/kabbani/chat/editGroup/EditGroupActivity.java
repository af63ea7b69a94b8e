/*
 * Shows a chat group's picture, name and member list, and sends member removal, renaming and
 * picture changes to the server. Group data comes either from a bundle stored under ExtraData in
 * the launching intent or, when that bundle is absent, from a GET_GROUP_DETAILS request whose
 * reply is handled in onReceiveResult; both paths end in initRecyclerView. A new picture goes
 * through a permission check, a bottom sheet, a gallery or camera chooser, resizeFresco and the
 * cropper, then uploadFile and updateGroup, with onActivityResult routing each step by its request
 * code. The fields chatUserInterfaces, pathOfImage, mediaFileTemp and getGroupDetailsRsp carry
 * state between these steps, and onReceiveResult sorts replies by their action string.
 */
package com.selnenia.kabbani.chat.editGroup;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welletra.happychat.Methods;
import com.welletra.happychat.media.MediaActivity;
import com.selnenia.kabbani.ApplicationContext;
import com.selnenia.kabbani.BaseActivity;
import com.selnenia.kabbani.GlobalMethods;
import com.selnenia.kabbani.LauncherActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.selnenia.kabbani.chat.ApisChat;
import com.selnenia.kabbani.chat.ChatApisModels;
import com.selnenia.kabbani.chat.ChatUserInterface;
import com.selnenia.kabbani.chat.createGroup.OnUserInteractionListener;
import com.selnenia.kabbani.chat.mockObject.GetGroupDetailsRsp;
import com.selnenia.kabbani.chat.mockObject.UserInGroup;
import com.selnenia.kabbani.components.SpeedyLinearLayoutManager;
import com.selnenia.kabbani.gallery.GalleryObjectInterface;
import com.selnenia.kabbani.wall.CameraUtils;
import com.selnenia.kabbani.wall.CropImageActivity;
import com.selnenia.kabbani.wall.PreviewVideoActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

/**
 * Acts as its own API result receiver: getApiResultReceiver returns this, so replies to
 * makeHitPost and makeHitMultipart are handled in onReceiveResult.
 */
public class EditGroupActivity extends BaseActivity implements ApiResultReceiver.Receiver {
    @BindView(R.id.number_of_members_tv)
    TextView numberOfMembersTv;
    @BindView(R.id.add_btn)
    TextView addBtn;
    @BindView(R.id.camera)
    ImageView camera;
    @BindView(R.id.name)
    TextView nameTV;
    @BindView(R.id.edit_image)
    ImageView editImage;
    @BindView(R.id.user_image)
    SimpleDraweeView userImage;
    /**
     * Intent extra key for the group id. getGroupGuid reads it fresh on each call and is used for
     * the details, remove, update and add-participant calls; it is null when the extra was not
     * supplied.
     */
    public static final String ARG_GROUP_GUID = "ARG_GROUP_GUID";
    String getGroupGuid() {
        return getIntent().getStringExtra(ARG_GROUP_GUID);
    }
    //RecyclerView
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Assigned only in initRecyclerView, so removeUser and onAddNewParticipantsApiResponse depend
     * on one of the two load paths having run first.
     */
    EditGroupAdapter editGroupAdapter;
    SpeedyLinearLayoutManager speedyLinearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleImage(0);
        setTitleText(R.string.group_info);
        setTitleColor(R.color.blue);
        setHomeAsUpIndicator(R.drawable.back);

        // Bundle path: members, name and image path come from the extras and no request is sent.
        // getGroupDetailsRsp stays null here, so tapping the image does nothing, updateGroup sends
        // an empty description, and addBtn keeps its layout visibility.
        if (getIntent().hasExtra(ExtraData)) {
            Bundle bundle = getIntent().getBundleExtra(ExtraData);
            chatUserInterfaces = (ArrayList<ChatUserInterface>) bundle.getSerializable(MEMBER_LIST);
            groupName = bundle.getString(GROUP_NAME);
            GroupImagePath = bundle.getString(GROUP_IMAGE);
            userImage.setImageURI(Uri.parse(GroupImagePath.startsWith("http") ? GroupImagePath : "file://" + GroupImagePath));
            nameTV.setText(groupName);
            // The user is admin if any entry is a UserInGroup whose GUID matches the current user,
            // ignoring case, and whose getIsAdmin is true. Entries of other types are skipped by
            // the instanceof check.
            boolean isAdmin = false;
            for (ChatUserInterface user : chatUserInterfaces)
                if (user instanceof UserInGroup && user.getGUID().equalsIgnoreCase(GlobalMethods.getUSERGUID()) && ((UserInGroup) user).getIsAdmin())
                    isAdmin = true;
            initRecyclerView(isAdmin);
        } else {
            //makeHit
            final ChatApisModels chatApisModels = new ChatApisModels();
            // Fetch path: the list stays empty until the reply arrives in onReceiveResult, which
            // fills the views and calls initRecyclerView.
            makeHitPost(chatApisModels.getObjectRoomGetDetails(getGroupGuid()), "action.GET_GROUP_DETAILS", ApisChat.class);
        }

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_edit_group;
    }

    //initRecyclerView
    void initRecyclerView(boolean Admin) {
        // The adapter starts with an empty list and receives the real members through setData
        // below. The admin flag is fixed when it is created.
        recyclerView.setAdapter(editGroupAdapter = new EditGroupAdapter(new ArrayList<>(), Admin));
        recyclerView.setLayoutManager(speedyLinearLayoutManager = new SpeedyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        // Only deletion is handled; selection and check events are ignored on this screen.
        editGroupAdapter.setOnItemClickLister(new OnUserInteractionListener() {
            @Override
            public void onItemSelected(View v, int position) {
            }

            @Override
            public void onItemDeleted(View v, int position) {
                //Delete User
                removeUser(editGroupAdapter.getData().get(position), position);
            }

            @Override
            public void onItemChecked(View v, int position, boolean isChecked) {

            }
        });

        //setData
        editGroupAdapter.setData(chatUserInterfaces);
        //setNumberOfParticipants
        String participants = getString(R.string.participants);
        // The count is set only here, so it shows the list size at init time. For example, 4
        // members gives the label, a space, "4" and a trailing space.
        int numberOfUsers = chatUserInterfaces.size();
        numberOfMembersTv.setText(participants + " " + numberOfUsers + " ");

    }

    /**
     * add_btn opens the add-participant screen with request code 5, which is handled in
     * onActivityResult. user_image opens the gallery viewer only when the group was loaded through
     * the details request.
     */
    @OnClick({R.id.add_btn, R.id.user_image, R.id.camera, R.id.edit_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_btn:
                LauncherActivity.openAddParticipantGroupActivity(this, chatUserInterfaces, getGroupGuid(), 5);
                break;
            case R.id.camera:
                onAttachClicked();
                break;
            case R.id.edit_image:
                openEditTextDialof();
                break;
            case R.id.user_image:
                if (getGroupDetailsRsp != null) {
                    ArrayList<GalleryObjectInterface> galleryObjectInterfaces = new ArrayList<>();
                    galleryObjectInterfaces.add(getGroupDetailsRsp);
                    LauncherActivity.openViewPagerGalleryActivity(this, galleryObjectInterfaces, 0);
                }
                break;
        }
    }

    //removeUser
    void removeUser(ChatUserInterface chatUserInterface, int postion) {
        // Confirmation dialog. On OK the remove request is sent and the member is dropped from the
        // list at once, without waiting for the reply. The REMOVE_USER reply changes nothing
        // either way.
        AlertDialog diaBox = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.ask_remove_friend) + " " + chatUserInterface.getName())
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                            ArrayList<String> users = new ArrayList<>();
                            users.add(chatUserInterface.getGUID());
                            //makeHit
                            final ChatApisModels chatApisModels = new ChatApisModels();
                            makeHitPost(chatApisModels.getObjectRoomRemoveUsers(getGroupGuid(), users), "action.REMOVE_USER", ApisChat.class);
                            // Removal is by index, using the position captured when the delete was
                            // tapped.
                            editGroupAdapter.getData().remove(postion);
                            // Clears the removed user's checked flag, so the object carries no
                            // selection if it is shown again elsewhere.
                            chatUserInterface.setIsChecked(false);
                            editGroupAdapter.notifyDataSetChanged();
                        }
                )
                .setNegativeButton(android.R.string.cancel, ((dialogInterface, i) -> dialogInterface.dismiss()))
                .create();
        diaBox.show();
    }

    /**
     * Current members. The fetch path replaces this list with the reply's users, and the
     * add-participant result appends to it.
     */
    ArrayList<ChatUserInterface> chatUserInterfaces = new ArrayList<>();
    ArrayList<ChatUserInterface> newChatUsersAdded;
    String groupName;
    /**
     * Display path of the group image. Only the bundle path sets it, and a value without "http" is
     * treated as a local file.
     */
    String GroupImagePath = "";
    /**
     * Local file waiting to be uploaded by updateGroup. While it is empty, no file part is sent.
     * It is cleared only when an UPDATE_GROUP reply reports success.
     */
    String pathOfImage = "";
    /**
     * Parsed details reply. It is null on the bundle path, and the image tap and the description
     * sent by updateGroup both depend on that.
     */
    GetGroupDetailsRsp getGroupDetailsRsp;
    public static final String ExtraData = "ExtraData";
    public static final String MEMBER_LIST = "MEMBER_LIST";
    public static final String GROUP_NAME = "GROUP_NAME";
    public static final String GROUP_IMAGE = "GROUP_IMAGE";
    public static final String NEW_MEMBER_TO_ADDED = "NEW_MEMBER_TO_ADDED";

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        return this;
    }

    /**
     * Result code 0 only shows the loader for CREATE_GROUP. Code 1 carries the data for each
     * action, and codes 2 and 3 only dismiss the loader for UPDATE_GROUP. A null action string
     * makes the String switch throw a NullPointerException.
     */
    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        switch (resultCode) {
            case 0:
                switch (resultData.getString("action")) {
                    case "action.CREATE_GROUP":
                        showLoader(getString(R.string.loading));
                        break;
                }
                break;

            case 1:
                switch (resultData.getString("action")) {
                    case "action.GET_GROUP_DETAILS":


                        // The reply arrives as a Parcels-wrapped parcelable. Its thumbnail becomes
                        // the image, and its user list replaces chatUserInterfaces.
                        getGroupDetailsRsp = Parcels.unwrap(resultData.getParcelable("data_received"));
                        userImage.setImageURI(Uri.parse(getGroupDetailsRsp.getMedia().getThumbnail()));
                        nameTV.setText(getGroupDetailsRsp.getName());
                        chatUserInterfaces = (ArrayList<ChatUserInterface>) getGroupDetailsRsp.getUsersInterface();
                        boolean is_admin = false;
                        // Each non-matching member hides addBtn until the current admin is found,
                        // which shows it and stops the loop. With [other, me as admin] the button
                        // goes GONE and then VISIBLE. With an empty list the visibility is left
                        // untouched. The cast only runs after the GUID matches, because &&
                        // short-circuits.
                        for (int i = 0; i < chatUserInterfaces.size(); i++) {
                            if ((chatUserInterfaces.get(i).getGUID().equalsIgnoreCase(GlobalMethods.getUSERGUID()) && ((UserInGroup) chatUserInterfaces.get(i)).getIsAdmin() )) {
                                is_admin = true;
                                addBtn.setVisibility(View.VISIBLE);
                                break;
                            }else
                            addBtn.setVisibility(View.GONE);

                        }
                        initRecyclerView(is_admin);

                        break;
                    case "action.REMOVE_USER":
                        if (resultData.getBoolean("data_received"))
                            break;
                        else
                            //failed
                            break;
                    // On success pathOfImage is cleared, so a later rename does not upload the
                    // same file again. On failure it is kept and goes out with the next update.
                    case "action.UPDATE_GROUP":
                        dismissLoader();
                        if (resultData.getBoolean("data_received")) {
                            pathOfImage ="";
                            break;
                        } else
                            //failed
                            break;
                }
                break;
            // Codes 2 and 3 only dismiss the loader, so pathOfImage stays set for the next update.
            case 2:
            case 3:
                switch (resultData.getString("action")) {
                    case "action.UPDATE_GROUP":
                        dismissLoader();

                        break;
                }
                break;
        }
    }

    /**
     * Kept as a field so the sheet's click listeners can dismiss it.
     */
    BottomSheetDialog dialog;



    /**
     * Asks for storage and camera access together. The sheet opens only when both are granted, and
     * a denial does nothing. The rationale callback continues the request without showing an
     * explanation.
     */
    private void onAttachClicked() {
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            openAttachDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                                   PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                })
                .check();
    }

    /**
     * Bottom sheet with a pick-image action and a cancel action. Cancel clears the shown image and
     * pathOfImage locally but sends nothing to the server.
     */
    private void openAttachDialog() {
        @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.bottom_sheet_image, null);
        dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);
        TextView imageBtn = view.findViewById(R.id.image);
        TextView cancelBtn = view.findViewById(R.id.cancel);

        imageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPicker("image/*");
                dialog.dismiss();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userImage.setImageURI(Uri.parse(""));
                pathOfImage = "";
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    public void showPicker(String type) {

        Intent galleryintent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media
                .EXTERNAL_CONTENT_URI);
        galleryintent.setType(type);

        Intent cameraIntent = getCameraIntent();

        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INTENT, galleryintent);
        chooser.putExtra(Intent.EXTRA_TITLE, "Select from:");

        Intent[] intentArray = {cameraIntent};
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

        startActivityForResult(chooser, type.contains("image") ? 2 : 3);
    }

    /**
     * Sets mediaFileTemp only when a camera app resolves the intent, so otherwise the previous
     * value is kept. The new .png file is where the camera is asked to write.
     */
    private Intent getCameraIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(ApplicationContext.getContext().getPackageManager()) != null) {
            try {
                mediaFileTemp = GlobalMethods.createMediaFile(GlobalMethods.folderPath, ".png");
            } catch (IOException ex) {
                // Error occurred while creating the File
                mediaFileTemp = null;
            }
            String storageState = Environment.getExternalStorageState();
            Uri mImageCaptureUri;
            if (mediaFileTemp != null && Environment.MEDIA_MOUNTED.equals(storageState)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    mImageCaptureUri = FileProvider.getUriForFile(this,
                            ApplicationContext.getContext().getPackageName() + ".provider",
                            mediaFileTemp);
                else {
                    mImageCaptureUri = Uri.fromFile(mediaFileTemp);
                }
            } else {
                // Otherwise use internal storage
                mImageCaptureUri = Uri.parse("content://" + ApplicationContext.getContext().getPackageName() + "/");
            }
            // EXTRA_OUTPUT is attached whenever a file was created, including the unmounted case,
            // where the URI is the package content root.
            if (mediaFileTemp != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            }
        }
        return takePictureIntent;
    }

    /**
     * Camera output file, shared by getCameraIntent, onActivityResult and resizeFresco. It is not
     * reset to null after being deleted.
     */
    private File mediaFileTemp;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any cancelled or failed step deletes the camera file and returns before
        // super.onActivityResult.
        if (resultCode != Activity.RESULT_OK) {
            if (mediaFileTemp != null && mediaFileTemp.exists()) {
                mediaFileTemp.delete();
            }
            return;
        }

        // A result URI means the image came from the gallery, so the camera file is not needed.
        // Without one, cases 2 and 3 read mediaFileTemp's path as the camera output.
        if (data != null && (data.getData() != null || requestCode != 2 && requestCode != 3) && mediaFileTemp != null) {
            // Remove eventually created empty file.
            mediaFileTemp.delete();
        }
        if (mediaFileTemp != null)
            Log.d("imagePath", mediaFileTemp.getPath());
        switch (requestCode) {
            // Cropper result. The caption defaults to "", and the upload happens only if a file
            // path came back.
            case 1:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        String caption = bundle.getString("image_caption");
                        String file_path = bundle.getString("image_file_path");
                        if (caption == null) {
                            caption = "";
                        }
                        if (file_path != null)
                            uploadFile(1, caption, file_path, "");
                    }
                }
                break;
            case 2:
                String imagePath;
                // A picked image is resolved to a file path through MediaStore. Without a result
                // URI the camera's file path is used.
                if (data != null && data.getData() != null)
                    imagePath = getImageLinkFromData(data);
                else imagePath = mediaFileTemp.getPath();
                resizeFresco(imagePath);
                break;
            case 3:
                if (data != null && data.getData() != null)
                    imagePath = getImageLinkFromData(data);
                else imagePath = mediaFileTemp.getPath();
                // The preview screen's result comes back as request code 4.
                Intent in1 = new Intent(this, PreviewVideoActivity.class);
                Bundle previewBundle = new Bundle();
                previewBundle.putString("image_file_path", imagePath);
                in1.putExtras(previewBundle);
                startActivityForResult(in1, 4);

                break;
            case 4:
                if (requestCode == 4 && data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        String caption = bundle.getString("image_caption");
                        String filePath = bundle.getString("image_file_path");
                        File Thumbfile = null;
                        if (caption == null) {
                            caption = "";
                        }
                        if (filePath != null) {
                            // Takes a frame at time 0 as a bitmap and writes it to a new file in
                            // MediaActivity.THUMB_FILE before uploading. A write error is only
                            // printed, and Thumbfile is still read afterwards.
                            MediaMetadataRetriever mMMR = new MediaMetadataRetriever();
                            mMMR.setDataSource(filePath);
                            Bitmap mMovieBtmp =
                                    mMMR.getFrameAtTime(0, 1);
                            try {
                                mMMR.release();
                                Thumbfile = Methods.createMediaFile(MediaActivity.THUMB_FILE, ".jpg");
                                FileOutputStream fos = new FileOutputStream(Thumbfile);
                                mMovieBtmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            uploadFile(2, caption, filePath, Thumbfile.getPath());
                        }


                    }
                }
                break;
            case 5:
                // The add-participant screen returns the chosen users under NEW_MEMBER_TO_ADDED.
                if (requestCode == 5 && data != null) {
                    newChatUsersAdded = (ArrayList<ChatUserInterface>) data.getExtras().getSerializable(NEW_MEMBER_TO_ADDED);
                    addNewParticipantsApi(newChatUsersAdded);
                }
                break;
        }
        // Reached only for RESULT_OK, after the request-specific handling.
        super.onActivityResult(requestCode, resultCode, data);

    }

    void uploadFile(int FileType, String Caption, String Filepath, String ThumbnailPath) {
        userImage.setImageURI(Uri.parse("file://" + Filepath));
        pathOfImage = Filepath;
        updateGroup();
        Log.d("test video_iamge", FileType + " _ " + Caption + " _ " + Filepath + " _ " + ThumbnailPath);
    }

    //updateGroup
    void updateGroup() {
        // path and keys are parallel lists: the file at index 0 is sent under the part name
        // "File".
        ArrayList<String> path = new ArrayList<>();
        ArrayList<String> keys = new ArrayList<>();
        if (!pathOfImage.isEmpty()) {
            path.add(pathOfImage);
            keys.add("File");
        }
        //makeHit
        final ChatApisModels chatApisModels = new ChatApisModels();
        // The name is read from nameTV. An image upload therefore also resends the current name,
        // and a rename must update the label first. The loaded description goes back unchanged.
        makeHitMultipart(chatApisModels.getObjectRoomUpdate(getGroupGuid(), nameTV.getText().toString(), getGroupDetailsRsp == null ? "" : getGroupDetailsRsp.getDescription()), "action.UPDATE_GROUP", path, keys, ApisChat.class);


    }

    //addNewParticipantsApi
    void addNewParticipantsApi(ArrayList<ChatUserInterface> chatUserInterfaces) {
        // No request is sent here; the list goes straight to the local response handler.
        onAddNewParticipantsApiResponse(chatUserInterfaces);
    }

    //onAddNewParticipantsApiResponse
    void onAddNewParticipantsApiResponse(ArrayList<ChatUserInterface> chatUserAdded) {
        // Appends in order with no duplicate check, then hands the whole list to the adapter again
        // and redraws it.
        for (int i = 0; i < chatUserAdded.size(); i++)
            this.chatUserInterfaces.add(chatUserAdded.get(i));
        editGroupAdapter.setData(this.chatUserInterfaces);
        editGroupAdapter.notifyDataSetChanged();
    }

    /**
     * Rewrites the camera photo in place, or a picked image into a new file, as a
     * rotation-corrected JPEG at quality 40, then opens the cropper on it with request code 1.
     */
    void resizeFresco(String profileImagePath) {
        File photoFile = new File(profileImagePath);
        // A picked gallery photo stays as it is: the copy goes into a new file.
        photoFile = GlobalMethods.resizedPhotoFile(profileImagePath, mediaFileTemp);
        // When no target file is returned, the method stops and the cropper is not opened.
        if (photoFile == null)
            return;

        try {
            // createNewFile does nothing if the file already exists, and a failure is only
            // printed. The write below still tries to open the file.
            photoFile.createNewFile();

        } catch (IOException e) {
            e.printStackTrace();
        }
        // The source is decoded and fully buffered before the target is opened. This matters when
        // both are the same file, because FileOutputStream truncates it on open.
        Bitmap bmp = BitmapFactory.decodeFile(profileImagePath);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bmp = CameraUtils.correctRotation(profileImagePath, bmp);
        bmp.compress(Bitmap.CompressFormat.JPEG, 40, bos);
        byte[] bitmapData = bos.toByteArray();

        //write the bytes in file
        FileOutputStream fos;

        try {
            fos = new FileOutputStream(photoFile);
            fos.write(bitmapData);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The cropper's result comes back as request code 1 and then goes through uploadFile.
        // ARG_IS_WITHCAPTION false asks for no caption.
        Intent in1 = new Intent(this, CropImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("image_file_path", photoFile.getPath());
        bundle.putBoolean("ARG_IS_WITHCAPTION", false);
        in1.putExtras(bundle);
        startActivityForResult(in1, 1);
    }

    /**
     * Reads the DATA column of the first row for the picked URI, which holds the image's file
     * path, and closes the cursor before returning it.
     */
    String getImageLinkFromData(Intent data) {
        Uri selectedImage = data.getData();
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        // Get the cursor
        Cursor cursor = getContentResolver().query(selectedImage,
                filePathColumn, null, null, null);
        // Move to first row
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        String imgDecodableString = cursor.getString(columnIndex);
        cursor.close();
        return imgDecodableString;

    }

    //openEditTextDialof
    void openEditTextDialof() {
        // Builds the rename prompt from the prompts layout. setCancelable(false) means only the
        // two buttons close it.
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.prompts, null);

        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);

        alertDialogBuilder.setView(promptsView);

        final EditText userInput = (EditText) promptsView
                .findViewById(R.id.editTextDialogUserInput);

        // set dialog message
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton(getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            // The input is not checked, so empty text is applied and sent. nameTV
                            // is set before updateGroup because updateGroup reads the name from
                            // it.
                            public void onClick(DialogInterface dialog, int id) {
                                // get user input and set it to result
                                // edit text

                                nameTV.setText(userInput
                                        .getText());
                                updateGroup();
                            }
                        })
                .setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Closes the dialog and leaves the name unchanged.
                                dialog.cancel();
                            }
                        });

        // create alert dialog
        android.app.AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

}
