// Replacement for the PhotoView library's attacher, which no registry serves: it only detects a
// single tap on its ImageView and reports the view and where the tap fell, as fractions of the
// view's width and height.
package wll.imgselector.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
    private final ImageView imageView;
    private final GestureDetector detector;
    private OnPhotoTapListener onPhotoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        detector = new GestureDetector(imageView.getContext(), this);
        imageView.setOnTouchListener(this);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        onPhotoTapListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (onPhotoTapListener != null) {
            // These fractions are of the view's size, so a tap on the blank margin around a fitted
            // image is reported too; PhotoView measures the tap against the displayed image and
            // does not pass taps outside it to this listener.
            onPhotoTapListener.onPhotoTap(imageView, e.getX() / Math.max(1, imageView.getWidth()),
                    e.getY() / Math.max(1, imageView.getHeight()));
        }
        return true;
    }

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }
}
