/*
 * Starts gallery picks and camera captures, and prepares the chosen files for use. Large images
 * are shrunk on decode, re-saved as JPEG in the app's cache directory, and photos are turned
 * upright from their EXIF orientation. Results reach the calling activity's onActivityResult under
 * REQUEST_LOCAL or REQUEST_CAMERA. For the camera, the caller must keep the path returned by
 * getPicture, because that is where the photo will be written. New file names come from the
 * current time in milliseconds.
 */
package com.lanroro.map.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.lanroro.map.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片选择、拍照和压缩保存
 */
public class ImageUtil {

    /** 相册选图的请求码 */
    public static final int REQUEST_LOCAL = 98;
    /** 拍照的请求码 */
    public static final int REQUEST_CAMERA = 99;
    /** 清单中 FileProvider 的 authority */
    private static final String FILE_PROVIDER = "com.lanroro.map.yataipay.fileprovider";
    /** 压缩后图片的最大边长 */
    private static final int MAX_SIZE = 1280;

    /**
     * 从相册选择图片，结果在 onActivityResult(98)
     */
    public static void fromLocal(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_LOCAL);
    }

    /**
     * 拍照，结果在 onActivityResult(99)；返回照片将保存的路径
     */
    public static String getPicture(Activity activity) {
        // Only the planned path is returned. Nothing here checks that the camera wrote the file,
        // so callers can confirm it in onActivityResult, for example with FileUtil.isExist.
        File file = new File(getImageDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 相机经 FileProvider 的 content Uri 写入这个文件（file:// 的 Uri 在 Android 7 起不能交给别的应用）
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, FILE_PROVIDER, file));
        // Gives the camera app write access to the content Uri so it can save into this file.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
        return file.getAbsolutePath();
    }

    /**
     * 按 EXIF 方向把图片转正，并写回原文件
     */
    public static void resetImageOrientation(String path) {
        // An image with no rotation tag, or with EXIF that cannot be read, returns here untouched.
        int degree = readPictureDegree(path);
        if (degree == 0) {
            return;
        }
        // Decoding through getImage means a large photo is also downscaled before it is written
        // back.
        Bitmap bitmap = getImage(path);
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Rotating by 90 or 270 swaps width and height. The true flag filters the result so it
        // comes out smoother.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // Overwrites the same file as a quality-80 JPEG. The write result is not checked.
        writeJpeg(rotated, new File(path));
    }

    /**
     * 读取图片，边长超过 MAX_SIZE 时按比例缩小
     */
    public static Bitmap getImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the dimensions, so no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample size until both sides fit within MAX_SIZE. A 4000x3000 photo stops at
        // 4, which gives 1000x750. For a file that cannot be decoded, outWidth is -1, so the loop
        // exits at once.
        while (options.outWidth / sample > MAX_SIZE || options.outHeight / sample > MAX_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // Returns null when the file cannot be decoded.
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 把 Bitmap 存成 jpg，返回文件路径；失败返回 ""
     */
    public static String saveBitmapFile(Bitmap bitmap) {
        // A null bitmap gives "", which makes bitmapToath fall back to the input path.
        if (bitmap == null) {
            return "";
        }
        File file = new File(getImageDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        return writeJpeg(bitmap, file) ? file.getAbsolutePath() : "";
    }

    /**
     * 把本地图片压缩后另存一份，返回新文件路径（上传用）；失败时返回原路径
     */
    public static String bitmapToath(String path) {
        // Even images already within MAX_SIZE are re-encoded into a new quality-80 JPEG. An
        // undecodable path becomes null, then "", then the input path is returned.
        String newPath = saveBitmapFile(getImage(path));
        return newPath.length() > 0 ? newPath : path;
    }

    /**
     * 读取 EXIF 中的旋转角度
     */
    private static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // Orientations other than plain 90, 180 or 270 rotation, such as mirrored ones, give 0
            // and are left unrotated.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns compress's result, or false on an IO failure. The finally block closes the stream in
     * both cases.
     */
    private static boolean writeJpeg(Bitmap bitmap, File file) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 图片目录：优先外部缓存目录
     */
    private static File getImageDir() {
        // The external cache dir is null when external storage is unavailable, so the internal
        // cache is used instead. The result of mkdirs is not checked.
        File dir = MyApp.instance.getExternalCacheDir();
        if (dir == null) {
            dir = MyApp.instance.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
