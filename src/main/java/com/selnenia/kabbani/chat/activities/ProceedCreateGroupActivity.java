/*
 * Lets the user name a new chat group, optionally give it a picture, and submit it together with
 * the participants passed in through the launching intent. The participants are shown in a
 * three-column grid, and each can be removed; removing the last one closes the screen. Tapping the
 * picture asks for storage and camera permissions, then opens a bottom sheet and a gallery/camera
 * chooser. The chosen photo is recompressed and sent to the cropper, and its cropped path is
 * stored in pathOfImage. Create sends a multipart request with the trimmed name, the member GUIDs
 * and the picture. onReceiveResult then refreshes the room list, opens the new chat and closes
 * this screen.
 */
package com.selnenia.kabbani.chat.activities;

import android.Manifest;
import android.app.Activity;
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
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.selnenia.kabbani.chat.createGroup.CreateGroupAdapter;
import com.selnenia.kabbani.chat.createGroup.OnUserInteractionListener;
import com.selnenia.kabbani.chat.mockObject.CreateGroupRsp;
import com.selnenia.kabbani.wall.CameraUtils;
import com.selnenia.kabbani.wall.CropImageActivity;
import com.selnenia.kabbani.wall.PreviewVideoActivity;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.common.base.Preconditions;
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

public class ProceedCreateGroupActivity extends BaseActivity implements ApiResultReceiver.Receiver
{
    /**
     * Used both as the intent extra key and as the key inside that bundle: initRecyclerView reads
     * getBundleExtra(DATA).getSerializable(DATA), so callers must nest the list that way.
     */
    public static final String DATA = "DATA";
    /**
     * Request code passed to finishActivity once the group has been created.
     */
    public static final int CREATE_GROUP_ACTIVITIES_REQUEST_CODE = 1589;

    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.create_tv)
    TextView createTv;
    @BindView(R.id.group_name_et)
    EditText groupNameEt;
    @BindView(R.id.number_of_members_tv)
    TextView numberOfMembersTv;
    @BindView(R.id.horizantal_recycler)
    RecyclerView horizantalRecycler;
    @BindView(R.id.user_image)
    SimpleDraweeView userImage;

    /**
     * Participants read from the intent; removeUser and the create click work on the adapter's
     * getData() instead.
     */
    ArrayList<ChatUserInterface> chatUserInterfaces;
    CreateGroupAdapter createGroupAdapter;
    GridLayoutManager gridLayoutManager;
    /**
     * Local path of the chosen group picture; empty means none. uploadFile sets it and the sheet's
     * cancel button clears it, and both the create request and the opened chat read it.
     */
    String pathOfImage = "";
    /**
     * Kept in a field so the sheet's click listeners can dismiss it.
     */
    BottomSheetDialog dialog;
    /**
     * Camera output file that getCameraIntent creates each time the chooser opens;
     * onActivityResult either deletes it or reads it as the captured photo, and resizeFresco
     * passes it on as the write target.
     */
    private File mediaFileTemp;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitleImage(R.drawable.chatblue);
        setTitleText(R.string.create_new_group);
        setTitleColor(R.color.blue);
        setHomeAsUpIndicator(R.drawable.back);
        initRecyclerView();
    }

    @Override
    protected int getLayoutResource()
    {
        return R.layout.activity_proceed_create_group;
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver()
    {
        return this;
    }

    /**
     * Code 0 shows the loader, 1 handles a finished request by its action string, and 2 and 3 only
     * dismiss the loader.
     */
    @Override
    public void onReceiveResult(int resultCode, Bundle resultData)
    {
        switch (resultCode) {
            case 0: {
                showLoader(getString(R.string.loading));
                break;

            }
            case 1: {
                dismissLoader();
                // Only action.CREATE_GROUP is handled; any other action under code 1 only
                // dismisses the loader.
                switch (resultData.getString("action")) {
                    case "action.CREATE_GROUP": {
                        // The response supplies the room id, GUID and password needed to open the
                        // new chat.
                        CreateGroupRsp createGroupRsp = Parcels.unwrap(resultData.getParcelable("data_received"));
                        // Requests a fresh room list before leaving; its result comes back under
                        // action.GetAll_GROUP, which this switch does not handle.
                        makeHitPost(new ChatApisModels().getObjectRoomGetAll(), "action.GetAll_GROUP", ApisChat.class);
                        // The name is passed as typed, not trimmed, while the request sent the
                        // trimmed name. The picture is passed as a file URI of the local path.
                        LauncherActivity.openChatActivity(this,
                                createGroupRsp.getRoomID(),
                                createGroupRsp.getGUID(),
                                true,
                                createGroupRsp.getPWD(),
                                groupNameEt.getText().toString(),
                                "", pathOfImage.isEmpty() ? "" : "file://" + pathOfImage);
                        // finishActivity only affects an activity this one started with that
                        // request code; RESULT_OK tells the picker that started this screen to
                        // close too, and finish() then closes this screen.
                        finishActivity(CREATE_GROUP_ACTIVITIES_REQUEST_CODE);
                        setResult(RESULT_OK);
                        finish();
                        break;
                    }
                }
            }
            // This break ends case 1; it sits outside the braces, so without it control would fall
            // into case 2.
            break;
            case 2: {
                dismissLoader();
                break;
            }
            case 3: {
                dismissLoader();
                switch (resultData.getString("action")) {

                }
            }
        }
    }


    /**
     * Builds the participant grid from the intent list and hooks the delete callback to
     * removeUser. The label reads, for example with 4 members, "<participants> 4 <from> 50".
     */
    void initRecyclerView()
    {
        // The launching intent must carry this bundle; otherwise getBundleExtra returns null and
        // this line throws.
        chatUserInterfaces = (ArrayList<ChatUserInterface>) getIntent().getBundleExtra(DATA).getSerializable(DATA);
        // Three items per row, scrolling vertically.
        horizantalRecycler.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        horizantalRecycler.setAdapter(createGroupAdapter = new CreateGroupAdapter(chatUserInterfaces));
        createGroupAdapter.setOnItemClickLister(new OnUserInteractionListener()
        {
            @Override
            public void onItemSelected(View view, int position)
            {
            }

            @Override
            public void onItemDeleted(View view, int position)
            {
                // The position comes from the adapter, so it indexes the adapter's current data,
                // not the original intent list.
                removeUser(createGroupAdapter.getData().get(position), position);
            }

            @Override
            public void onItemChecked(View view, int position, boolean value)
            {

            }
        });

        createGroupAdapter.setData(chatUserInterfaces);
        numberOfMembersTv.setText(getString(R.string.participants)
                                  + " " + chatUserInterfaces.size() + " " + getString(R.string.from) + " " + 50);

    }

    /**
     * Removes the member at postion, clears the checked flag on that user object, animates the
     * removal and rewrites the counter from the adapter's new size.
     */
    void removeUser(ChatUserInterface chatUserInterface, int postion)
    {
        createGroupAdapter.getData().remove(postion);
        chatUserInterface.setIsChecked(false);
        // A single-item notify keeps the animation; later items shift down by one, so later delete
        // callbacks must report the updated positions.
        createGroupAdapter.notifyItemRemoved(postion);
        numberOfMembersTv.setText(getString(R.string.participants)
                                  + " " + createGroupAdapter.getData().size() + " " + getString(R.string.from) + " " + 50);

        // With no members left the screen closes without setting a result, so the caller sees
        // RESULT_CANCELED.
        if (createGroupAdapter.getData().size() == 0) finish();
    }

    @OnClick({R.id.cancel_tv, R.id.create_tv, R.id.user_image})
    public void onViewClicked(View view)
    {
        switch (view.getId()) {
            case R.id.cancel_tv:
                finish();
                break;
            case R.id.create_tv:
                // An empty or whitespace-only name does nothing and shows no message.
                if (groupNameEt.getText().toString().trim().isEmpty()) return;

                // Member GUIDs are collected in their displayed order.
                ArrayList<String> stringArrayList = new ArrayList<>();
                for (int i = 0; i < createGroupAdapter.getData().size(); i++) {
                    stringArrayList.add(createGroupAdapter.getData().get(i).getGUID());
                }
                // Parallel lists: each path is paired by index with the label at the same index.
                // Both stay empty when no picture was chosen, so the request then carries only the
                // name and members.
                ArrayList<String> photoPaths = new ArrayList<>();
                ArrayList<String> values = new ArrayList<>();
                if (!pathOfImage.isEmpty()) {
                    photoPaths.add(pathOfImage);
                    values.add("File");
                }
                // The action tag comes back in onReceiveResult's resultData and selects the
                // success branch there.
                makeHitMultipart(new ChatApisModels()
                                         .getObjectRoomCreate(groupNameEt.getText().toString().trim(),
                                                              "", stringArrayList),
                                 "action.CREATE_GROUP", photoPaths, values, ApisChat.class);
                break;
            case R.id.user_image:
                onAttachClicked();
                break;
        }
    }


    /**
     * this is a method that initialize the dexter module to get perfmissions
     */
    private void onAttachClicked()
    {
        // Only when all three permissions are granted does the sheet open; any denial ends
        // silently.
        Dexter.withActivity(this)
              .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                               Manifest.permission.WRITE_EXTERNAL_STORAGE,
                               Manifest.permission.CAMERA)
              .withListener(new MultiplePermissionsListener()
              {
                  @Override
                  public void onPermissionsChecked(MultiplePermissionsReport report)
                  {
                      if (report.areAllPermissionsGranted()) {
                          openAttachDialog();
                      }
                  }

                  @Override
                  public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token)
                  {
                      // Goes straight back to the system prompt without showing any rationale.
                      token.continuePermissionRequest();
                  }
              })
              .check();
    }

    /**
     * this method open a sheet that contains the types of media which the user wants to select
     */
    private void openAttachDialog()
    {
        // No parent is given; the bottom sheet supplies the container when setContentView is
        // called.
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_image, null);
        dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);
        TextView imageBtn = view.findViewById(R.id.image);
        TextView cancelBtn = view.findViewById(R.id.cancel);
        imageBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                showPicker("image/*");
                dialog.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                //clear the selected image and close the dialog
                RoundingParams roundingParams = Preconditions.checkNotNull(userImage.getHierarchy().
                                                                                   getRoundingParams());
                // checkNotNull throws unless the drawee has rounding configured. The transparent
                // border removes the blue ring that uploadFile draws.
                roundingParams.setBorder(getResources().getColor(R.color.transparent),
                                         getResources().getDimensionPixelSize(R.dimen.drawee_rounded_corners_border_width));
                userImage.getHierarchy().setRoundingParams(roundingParams);
                // An empty URI clears the shown image.
                userImage.setImageURI(Uri.parse(""));
                pathOfImage = "";
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void showPicker(String type)
    {
        String chooserText = "Select from:";
        Intent galleryintent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryintent.setType(type);
        // Each call creates a new camera file and replaces mediaFileTemp.
        Intent cameraIntent = getCameraIntent();
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INTENT, galleryintent);
        chooser.putExtra(Intent.EXTRA_TITLE, chooserText);
        Intent[] intentArray = { cameraIntent };
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
        startActivityForResult(chooser, type.contains("image") ? 2 : 3);

    }

    /**
     * Returns a capture intent. When a camera app exists and the file can be created, the file's
     * URI is set as the capture output.
     */
    private Intent getCameraIntent()
    {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no camera app the bare intent is returned, and mediaFileTemp keeps its previous
        // value.
        if (intent.resolveActivity(ApplicationContext.getContext().getPackageManager()) != null) {
            try {
                mediaFileTemp
                        = GlobalMethods.createMediaFile(GlobalMethods.folderPath, ".png");
            } catch (IOException e) {
                Log.e("getCameraIntent", "could not create camera file", e);
                mediaFileTemp = null;
            }

            String state = Environment.getExternalStorageState();
            Uri mImageCaptureUri;
            if (mediaFileTemp != null && Environment.MEDIA_MOUNTED.equals(state)) {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mImageCaptureUri = FileProvider.getUriForFile(this,
                                                                  ApplicationContext.getContext().getPackageName() + ".provider",
                                                                  mediaFileTemp);
                } else {
                    mImageCaptureUri = Uri.fromFile(mediaFileTemp);
                }
            } else {
                mImageCaptureUri = Uri.parse("content://" + ApplicationContext.getContext().getPackageName() + "/");
            }

            // The output extra is added only when the file exists.
            if (mediaFileTemp != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            }
        }

        return intent;
    }

    /**
     * Request codes: 1 is the cropper, 2 the image chooser, 3 the non-image chooser and 4 the
     * video preview. A non-OK result deletes the camera file and returns early, skipping super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        String imagePath;
        if (resultCode == Activity.RESULT_OK) {
            // A result URI is a gallery pick, so the unused camera file is deleted. A pick without
            // one keeps the file, and cases 2 and 3 read it as the chosen media.
            if (data != null && (data.getData() != null || requestCode != 2 && requestCode != 3) && mediaFileTemp != null) mediaFileTemp.delete();
        } else {
            if (mediaFileTemp != null && mediaFileTemp.exists()) mediaFileTemp.delete();
            return;
        }

        Log.d("imagePath", String.valueOf(mediaFileTemp));
        switch (requestCode) {
            case 1://cropped image result
                // The cropper returns its output path, and uploadFile makes it the group picture;
                // the caption defaults to empty.
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        String caption = extras.getString("image_caption");
                        String filePath = extras.getString("image_file_path");
                        if (caption == null) caption = "";
                        if (filePath != null) {
                            uploadFile(1, caption, filePath, "");
                        }
                    }
                }
                break;
            case 2://image picked from gallery or camera
                if (data != null && data.getData() != null) {
                    imagePath = getImageLinkFromData(data);
                } else {
                    // A camera result without a URI relies on mediaFileTemp being set by the
                    // latest getCameraIntent call.
                    imagePath = mediaFileTemp.getPath();
                }
                // The picture is not set yet: resizeFresco opens the cropper with code 1, and case
                // 1 stores the cropped path.
                resizeFresco(imagePath);
                break;

            case 3: {
                if (data != null && data.getData() != null) {
                    imagePath = getImageLinkFromData(data);
                } else {
                    imagePath = mediaFileTemp.getPath();
                }

                // Non-image picks go to the preview screen, whose result comes back as code 4.
                Intent intent = new Intent(this, PreviewVideoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("image_file_path", imagePath);
                intent.putExtras(bundle);
                startActivityForResult(intent, 4);
                break;
            }

            case 4:
                Bitmap bitmap;
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        String caption = extras.getString("image_caption");
                        String filePath = extras.getString("image_file_path");
                        if (caption == null) caption = "";
                        if (filePath != null) {
                            File FileThumb = null;

                            // The first sync frame at time zero becomes the thumbnail.
                            MediaMetadataRetriever mediaMetadata = new MediaMetadataRetriever();
                            mediaMetadata.setDataSource(filePath);
                            bitmap = mediaMetadata.getFrameAtTime(0, MediaMetadataRetriever.OPTION_NEXT_SYNC);
                            try {
                                mediaMetadata.release();
                                FileThumb = Methods.createMediaFile(MediaActivity.THUMB_FILE, ".jpg");
                                FileOutputStream out = new FileOutputStream(FileThumb);
                                try {
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                } finally {
                                    out.close();
                                }
                            } catch (IOException ignore) {
                                ignore.printStackTrace();
                            }

                            // The thumbnail path is empty if the thumbnail file could not be
                            // created; the video path itself becomes pathOfImage.
                            uploadFile(2, caption, filePath, FileThumb != null ? FileThumb.getPath() : "");
                        }
                    }
                }
                break;
        }
        // Reached only for OK results, after the request code has been handled.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Nothing is sent here: the local file is shown in the drawee with a blue border and its path
     * is stored for the create request. The type, caption and thumbnail are only logged.
     */
    void uploadFile(int type, String caption, String fileLink, String fileLinkThumb)
    {

        // checkNotNull throws if the drawee has no rounding configured.
        RoundingParams roundingParams = Preconditions.checkNotNull(userImage.getHierarchy().getRoundingParams());
        roundingParams.setBorder(getResources().getColor(R.color.blue),
                                 getResources().getDimensionPixelSize(R.dimen.drawee_rounded_corners_border_width));
        userImage.getHierarchy().setRoundingParams(roundingParams);
        userImage.setImageURI(Uri.parse("file://" + fileLink));
        pathOfImage = fileLink;
        Log.d("test video_iamge", type + " _ " + caption + " _ " + fileLink + " _ " + fileLinkThumb);
    }

    /**
     * Rewrites the camera photo in place, or a picked image into a new file, as JPEG at quality 40
     * with rotation corrected. It then opens the cropper on that file, without a caption.
     */
    void resizeFresco(String imagePath)
    {
        File file = new File(imagePath);
        // A picked gallery photo stays as it is: the copy goes into a new file.
        file = GlobalMethods.resizedPhotoFile(imagePath, mediaFileTemp);
        // With no target file, nothing is written and the cropper does not open.
        if (file == null)
            return;
        try {
            // For the camera case the file already exists and createNewFile just returns false.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Decoding reads imagePath before the target is written. In the camera case both are the
        // same file, so reversing this order would read the recompressed output.
        Bitmap bmp = BitmapFactory.decodeFile(imagePath);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bmp = CameraUtils.correctRotation(imagePath, bmp);
        // For example, a 4 MB camera PNG becomes a far smaller JPEG at quality 40; the crop then
        // works on this copy.
        bmp.compress(Bitmap.CompressFormat.JPEG, 40, bos);
        byte[] bitmapdata = bos.toByteArray();

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(bitmapdata);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            // If the write fails, the cropper is not opened.
            return;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        Intent intent = new Intent(this, CropImageActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("image_file_path", file.getPath());
        bundle.putBoolean("ARG_IS_WITHCAPTION", false);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    /**
     * Resolves a picked content URI to a file path through the MediaStore DATA column. It assumes
     * the provider returns at least one row containing that column.
     */
    String getImageLinkFromData(Intent data)
    {
        Uri selectedImage = data.getData();
        String[] filePathColumn = { MediaStore.Images.Media.DATA };
        Cursor cursor = getContentResolver().query(selectedImage,
                                                   filePathColumn, null, null, null);
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        String imgDecodableString = cursor.getString(columnIndex);
        cursor.close();
        return imgDecodableString;
    }

}
