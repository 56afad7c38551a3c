/*
 * Base fragment with toast and activity-start helpers that use getActivity() as the context, so
 * they only work while the fragment is attached.
 */
package com.vallelia.base;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * 父类 Fragment
 */
public class baseFrg extends Fragment {

    public void toast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    public void intentAct(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }
}
