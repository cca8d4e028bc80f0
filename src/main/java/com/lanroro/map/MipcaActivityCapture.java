/*
 * Shows a camera preview and scans its frames for a QR code, handing the decoded text back to the
 * caller. The camera opens once the preview surface exists, either directly in onResume or later
 * in surfaceCreated, and is released in onPause. Each frame arrives through a one-shot callback
 * and is decoded on a new thread with the shared reader. The outcome is posted to the main thread,
 * which either finishes with the text or asks for the next frame.
 */
package com.lanroro.map;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.lanroro.map.yataipay.R;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 扫一扫：相机预览，逐帧用 zxing 识别二维码；读到后以 RESULT_OK 返回，内容在 "result" 中。
 */
public class MipcaActivityCapture extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback, View.OnClickListener {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.preview_view)
    SurfaceView surfaceView;

    /**
     * Null whenever no camera is open; closeCamera resets it, and the posted decode outcome checks
     * it before asking for another frame.
     */
    Camera camera;
    /**
     * 预览的 Surface 是否已建好；建好之前相机不能开始预览
     */
    private boolean hasSurface;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    public int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    public void initViewsAndEvents() {
        titlebarTitle.setText(R.string.capture_title);
        backBtn.setOnClickListener(this);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Only QR codes are tried, and their bytes are read as UTF-8 text.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder holder = surfaceView.getHolder();
        // A surface that survived the pause already exists and surfaceCreated will not fire for it
        // again, so the camera is opened directly.
        if (hasSurface) {
            initCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        closeCamera();
    }

    private void initCamera(SurfaceHolder holder) {
        try {
            // Camera.open() returns null when there is no back-facing camera, so the next call
            // throws and ends in the catch below.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // Only the next frame is delivered; onPreviewFrame re-arms the callback after
            // decoding, so frames are handled one after another.
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            // 没有相机或相机被占用
            e.printStackTrace();
            closeCamera();
            showToast(getString(R.string.capture_camera_failed));
            finish();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * 一帧预览（NV21，前 宽*高 个字节是亮度）；在后台线程识别，识别不出就等下一帧
     */
    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        final Camera.Size size = cam.getParameters().getPreviewSize();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Result result = decode(data, size.width, size.height);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            handleDecode(result);
                        } else if (camera != null) {
                            // No code in this frame, so ask for the next one, unless onPause has
                            // already released the camera.
                            camera.setOneShotPreviewCallback(MipcaActivityCapture.this);
                        }
                    }
                });
            }
        }).start();
    }

    private Result decode(byte[] data, int width, int height) {
        // Treats the whole frame as the luminance area: for a 640x480 preview the first 307200
        // bytes form the grey image and the colour bytes after them are ignored; a ReaderException
        // means no code was found and yields null.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        try {
            return reader.decodeWithState(bitmap);
        } catch (ReaderException e) {
            return null;
        } finally {
            // Clears the reader's state after every attempt, found or not, so the next frame
            // starts fresh.
            reader.reset();
        }
    }

    private void handleDecode(Result result) {
        String resultString = result.getText();
        if (TextUtils.isEmpty(resultString)) {
            showToast(getString(R.string.capture_failed));
            if (camera != null) {
                camera.setOneShotPreviewCallback(this);
            }
            return;
        }
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("result", resultString);
        resultIntent.putExtras(bundle);
        // The caller reads the text from the "result" extra, and the screen closes right after.
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
