/*
 * Scales images to fit a square size limit and writes them to files. Each scaleDownImage variant
 * decodes the source path with getBitmapFromFile, scales it with scaleDown and encodes it with
 * writeImageFromBitmap. The variants differ only in output format and quality, which defaults to
 * 100.
 */
package com.selnenia.kabbani.components;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

public class Graphics {

    /**
     * One ratio keeps the aspect ratio and makes the longer side equal maxImageSize. For example,
     * 4000x3000 with 1000 gives min(0.25, 0.333) = 0.25, so the result is 1000x750. Smaller images
     * are enlarged the same way, so 500x400 becomes 1000x800. Filtering is off, so pixels are
     * sampled without smoothing.
     */
    public static Bitmap scaleDown(Bitmap realImage, float maxImageSize) {
        float ratio = Math.min(
                (float) maxImageSize / realImage.getWidth(),
                (float) maxImageSize / realImage.getHeight());
        int width = Math.round((float) ratio * realImage.getWidth());
        int height = Math.round((float) ratio * realImage.getHeight());

        Bitmap newBitmap = Bitmap.createScaledBitmap(realImage, width,
                height, false);
        return newBitmap;
    }
    //static method to create scaled down Image file from the original Image
    public static void scaleDownImageWEBP(String originalFilePath, String newFilePath, float maxImageSize) {
        Bitmap originalBitmap = getBitmapFromFile(originalFilePath);
        Bitmap resizedBitmap = scaleDown(originalBitmap, maxImageSize);
        writeImageFromBitmap(resizedBitmap, newFilePath, Bitmap.CompressFormat.WEBP, 100);
    }

    public static void scaleDownImageJPEG(String originalFilePath, String newFilePath, float maxImageSize) {
        Bitmap originalBitmap = getBitmapFromFile(originalFilePath);
        Bitmap resizedBitmap = scaleDown(originalBitmap, maxImageSize);
        writeImageFromBitmap(resizedBitmap, newFilePath, Bitmap.CompressFormat.JPEG, 100);
    }

    public static void scaleDownImagePNG(String originalFilePath, String newFilePath, float maxImageSize) {
        Bitmap originalBitmap = getBitmapFromFile(originalFilePath);
        Bitmap resizedBitmap = scaleDown(originalBitmap, maxImageSize);
        writeImageFromBitmap(resizedBitmap, newFilePath, Bitmap.CompressFormat.PNG, 100);
    }

    public static void scaleDownImage(String originalFilePath, String newFilePath, float maxImageSize, Bitmap.CompressFormat compressionFormat) {
        Bitmap originalBitmap = getBitmapFromFile(originalFilePath);
        Bitmap resizedBitmap = scaleDown(originalBitmap, maxImageSize);
        writeImageFromBitmap(resizedBitmap, newFilePath, compressionFormat, 100);
    }

    public static void scaleDownImage(String originalFilePath, String newFilePath, float maxImageSize, Bitmap.CompressFormat compressionFormat, int quality) {
        Bitmap originalBitmap = getBitmapFromFile(originalFilePath);
        Bitmap resizedBitmap = scaleDown(originalBitmap, maxImageSize);
        writeImageFromBitmap(resizedBitmap, newFilePath, compressionFormat, quality);
    }

    public static Bitmap getBitmapFromFile(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel and has no alpha channel, so transparency in the source
        // is lost whatever output format is chosen.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(imagePath, options);
    }

    /**
     * Errors while opening or compressing are printed rather than thrown, and the stream is closed
     * in finally either way. For PNG the quality value has no effect.
     */
    public static void writeImageFromBitmap(Bitmap bitmap, String newFilePath, Bitmap.CompressFormat compressionFormat, int quality) {
        FileOutputStream out = null;

        try {
            out = new FileOutputStream(newFilePath);
            bitmap.compress(compressionFormat, quality, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
