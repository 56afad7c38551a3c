/*
 * GridView that installs its own ImgContainerSelectAdapter over an empty token list at
 * construction, passing 40 as the size argument. All three constructors set up the same adapter,
 * whether the view is inflated or built in code. It declares a listener interface for container
 * clicks and an onActivityResult hook that only logs. A view does not receive activity results on
 * its own, so an activity has to forward them to this hook.
 */
package wll.imgselector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.GridView;

import java.util.ArrayList;

public class ImgContainerGridView extends GridView {
    public ImgContainerGridView(Context context) {
        super(context);
        init();
    }

    public ImgContainerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImgContainerGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * All three constructors route through here, so the adapter exists before the first layout
     * pass.
     */
    private void init() {
        initAdapter();
    }

    private void initAdapter() {
        ArrayList<ImgCropAdapterToken> adapterToken = new ArrayList<>();
        ImgContainerSelectAdapter adapter = new ImgContainerSelectAdapter(getContext(), adapterToken, 40);
        setAdapter(adapter);
    }


    /**
     * Only logs the request code. (A boolean PreferenceManager.OnActivityResultListener version
     * clashes with the framework's own View.onActivityResult, which the compile classpath holds.)
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("test", "onActivityResult in GV:" + requestCode);
    }

    interface OnContainerItemClickListener {
        void onContainerItemClick(Activity activity, View view);
    }
}
