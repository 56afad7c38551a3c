/*
 * Adds nothing to the library's crop view; both constructors pass through, and the AttributeSet
 * one is used by layout inflation.
 */
package wll.imgselector;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 裁剪控件，即 com.edmodo.cropper 的 CropImageView
 */
public class CropImageView extends com.edmodo.cropper.CropImageView {

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
