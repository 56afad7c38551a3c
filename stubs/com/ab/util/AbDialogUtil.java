// Stand-in for AndBase (com.ab), which no registry serves: shows a view, a full-screen view or
// an alert as a dialog; removeDialog closes the dialogs shown for that context.
package com.ab.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.ab.fragment.AbAlertDialogFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AbDialogUtil {
    private static final List<Dialog> dialogs = new ArrayList<>();

    public static Dialog showDialog(View view) {
        Dialog dialog = new Dialog(view.getContext());
        dialog.setContentView(view);
        return show(view.getContext(), dialog);
    }

    public static Dialog showFullScreenDialog(View view) {
        Dialog dialog = new Dialog(view.getContext(), android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return show(view.getContext(), dialog);
    }

    public static Dialog showAlertDialog(Context context, String title, String message,
                                         final AbAlertDialogFragment.AbDialogOnClickListener listener) {
        return show(context, new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onPositiveClick();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNegativeClick();
                    }
                }).create());
    }

    public static void removeDialog(Context context) {
        for (Iterator<Dialog> it = dialogs.iterator(); it.hasNext(); ) {
            Dialog dialog = it.next();
            if (dialog.getOwnerActivity() == context || !dialog.isShowing()) {
                dialog.dismiss();
                it.remove();
            }
        }
    }

    private static Dialog show(Context context, Dialog dialog) {
        dialog.setOwnerActivity((Activity) context);
        dialog.show();
        dialogs.add(dialog);
        return dialog;
    }
}
