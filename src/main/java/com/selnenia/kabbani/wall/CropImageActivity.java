package com.selnenia.kabbani.wall;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.selnenia.kabbani.BaseActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.apiService.ApiResultReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows a picked photo so the user can drag a frame over the part to keep, and optionally type a
 * caption. Send returns, with RESULT_OK, the path of the photo, cropped to the frame or whole
 * without one, written to a new JPEG file, and the caption.
 */
public class CropImageActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener {

    public static final String BUNDLE_IMAGE_FILE_PATH = "image_file_path";
    public static final String BUNDLE_CAPTION = "image_caption";
    public static final String ARG_IS_WITHCAPTION = "ARG_IS_WITHCAPTION";

    private ImageView imageView;
    private EditText etCaption;
    private String filePath;
    private Bitmap bitmap;
    private final ShapeDrawable frame = new ShapeDrawable(new RectShape());
    private final RectF cropRect = new RectF();
    private float startX, startY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideToolbar();

        imageView = (ImageView) findViewById(R.id.crop_image);
        etCaption = (EditText) findViewById(R.id.et_caption);
        // Profile and group photos pass false; the wall's image posts pass nothing and get a caption.
        etCaption.setVisibility(getIntent().getBooleanExtra(ARG_IS_WITHCAPTION, true) ? View.VISIBLE : View.GONE);

        filePath = getIntent().getStringExtra(BUNDLE_IMAGE_FILE_PATH);
        if (filePath != null)
            bitmap = BitmapFactory.decodeFile(filePath);
        imageView.setImageBitmap(bitmap);

        frame.getPaint().setStyle(Paint.Style.STROKE);
        frame.getPaint().setStrokeWidth(4f);
        frame.getPaint().setColor(Color.WHITE);
        imageView.getOverlay().add(frame);
        imageView.setOnTouchListener(this);
        findViewById(R.id.btn_send).setOnClickListener(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_crop_image;
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        return null;
    }

    /**
     * A drag draws the frame from the point first touched to the finger; a new touch starts over.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startX = event.getX();
            startY = event.getY();
        }
        cropRect.set(Math.min(startX, event.getX()), Math.min(startY, event.getY()),
                Math.max(startX, event.getX()), Math.max(startY, event.getY()));
        frame.setBounds((int) cropRect.left, (int) cropRect.top, (int) cropRect.right, (int) cropRect.bottom);
        imageView.invalidate();
        return true;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.btn_send)
            return;
        String resultPath = filePath;
        Bitmap result = bitmap;
        if (bitmap != null && cropRect.width() > 0 && cropRect.height() > 0) {
            // The frame is in view coordinates; the inverse of the image matrix maps it onto the
            // bitmap's pixels.
            Matrix inverse = new Matrix();
            imageView.getImageMatrix().invert(inverse);
            RectF area = new RectF(cropRect);
            inverse.mapRect(area);
            if (area.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) && (int) area.width() > 0 && (int) area.height() > 0)
                result = Bitmap.createBitmap(bitmap, (int) area.left, (int) area.top, (int) area.width(), (int) area.height());
        }
        // The photo, cropped or whole, goes to a new file: the caller may delete the one it gave.
        if (result != null) {
            try {
                File file = File.createTempFile("crop", ".jpg", getCacheDir());
                try (FileOutputStream out = new FileOutputStream(file)) {
                    if (!result.compress(Bitmap.CompressFormat.JPEG, 100, out))
                        throw new IOException("JPEG compression failed");
                }
                resultPath = file.getPath();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
        Intent returnIntent = new Intent();
        returnIntent.putExtra(BUNDLE_IMAGE_FILE_PATH, resultPath);
        returnIntent.putExtra(BUNDLE_CAPTION, etCaption.getText().toString().trim());
        setResult(RESULT_OK, returnIntent);
        finish();
    }
}
