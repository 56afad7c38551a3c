// Stand-in for AndBase (com.ab), which no registry serves: only the button listener of its
// alert dialog, which AbDialogUtil.showAlertDialog calls.
package com.ab.fragment;

public class AbAlertDialogFragment {

    public interface AbDialogOnClickListener {
        void onPositiveClick();

        void onNegativeClick();
    }
}
