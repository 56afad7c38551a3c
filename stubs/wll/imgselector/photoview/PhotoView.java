// Replacement for the PhotoView library's view, which no registry serves: an ImageView that
// reports taps through PhotoViewAttacher (no zooming).
package wll.imgselector.photoview;

import android.content.Context;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private final PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        attacher = new PhotoViewAttacher(this);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        attacher.setOnPhotoTapListener(listener);
    }
}
