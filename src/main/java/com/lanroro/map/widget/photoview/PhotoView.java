/*
 * An ImageView whose zoom gestures are handled by a PhotoViewAttacher created in the constructor.
 * Tap listeners are passed on to the attacher, and every new drawable triggers its update.
 */
package com.lanroro.map.widget.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可以手势缩放的ImageView，缩放由PhotoViewAttacher完成
 */
public class PhotoView extends ImageView {

    private PhotoViewAttacher mAttacher;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAttacher = new PhotoViewAttacher(this);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        // The attacher exists once construction finishes, so this can be called at any time after
        // the view is built.
        mAttacher.setOnPhotoTapListener(listener);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // 父类构造时(布局里有src)也会调用这里，那时还没有mAttacher
        if (mAttacher != null) {
            // Runs after the base class has stored the new drawable.
            mAttacher.update();
        }
    }
}
