/*
 * Lets the user crop an image and returns the result to the caller. initViewsAndEvents loads the
 * file named by the "PATH" extra, with its EXIF data, into the crop view. The confirm button's
 * onClick saves the cropped bitmap and returns the saved file's path as the "bitmap" extra with
 * RESULT_OK.
 */
package com.lanroro.map;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.edmodo.cropper.CropImageView;
import com.lanroro.map.utils.ImageUtil;
import com.lanroro.map.yataipay.R;

import java.io.IOException;

/**
 * 裁剪图片的Activity
 */
public class ClipImageActivitiy extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.clipimage)
    CropImageView clipimage;
    @BindView(R.id.back_btn)
    ImageView back;
    @BindView(R.id.titlebar_title)
    TextView title;

    @BindView(R.id.other_btn)
    TextView otherBtn;

    public static final int CLIPIMGE = 0x58;

    @Override
    public int getLayoutId() {
        // Returns ID for activity layout.
        return R.layout.activity_clip_image;
    }

    @Override
    public void initViewsAndEvents() {
        String path = getIntent().getExtras().getString("PATH");
        try {
            clipimage.setImageBitmap(ImageUtil.getImage(path), new ExifInterface(path));
        } catch (IOException e) {
            e.printStackTrace();
        }
        title.setText(R.string.clipping_image);
        otherBtn.setText(R.string.confirm);

        // Only otherBtn uses this class as its listener, so onClick does not check the view ID.
        otherBtn.setOnClickListener(this);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    public void onClick(View v) {

        Bitmap croppedImage = clipimage.getCroppedImage();
        String path = ImageUtil.saveBitmapFile(croppedImage);

        // An empty path from saveBitmapFile leaves the screen open with no result set.
        if (!TextUtils.isEmpty(path)) {
            Intent intent = new Intent();
            intent.putExtra("bitmap", path);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }


    }
}
