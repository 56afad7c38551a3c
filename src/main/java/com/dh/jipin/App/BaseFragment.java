/*
 * Base fragment that offers the same title bar setup as the activity base, but looks views up
 * inside a root view the caller passes in. initTitle is the short form: it sets only the title
 * text and hides both side containers. initTitleIcon decides each side's icon and text visibility
 * from its code and string, and makes the left container finish the host activity. The lookups are
 * kept in fields so subclasses can reach the bar later.
 */
package com.dh.jipin.App;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.jipin.R;
import com.vallelia.base.baseFrg;
import com.vallelia.util.StringUtil;

/**
 * 自定义父类
 */

public class BaseFragment extends baseFrg{
    /**
     * These hold whatever the last init call set. initTitle fills only tv, back, add and
     * ll_title_bar, so tv_left and tv_right keep their earlier values or stay null.
     */
    public TextView tv,tv_left,tv_right;
    private ImageView iv_left,iv_right;
    public LinearLayout back,add;
    public ImageView app_title_iv_right;
    public LinearLayout ll_title_bar;

    /**
     * The view must contain app_title and both container ids, or the next call on the null result
     * throws. No click listener is attached here, so the containers do nothing until a subclass
     * adds one.
     */
    public void initTitle(View view ,String title) {
        tv = (TextView) view.findViewById(R.id.app_title);
        tv.setText(title);
        back = (LinearLayout)view.findViewById(R.id.app_back_click);
        add = (LinearLayout)view.findViewById(R.id.app_add_click);
        ll_title_bar = (LinearLayout) view.findViewById(R.id.ll_title_bar);

        // INVISIBLE keeps both containers' space in the bar while hiding them.
        back.setVisibility(View.INVISIBLE);
        add.setVisibility(View.INVISIBLE);
    }

    /**
     * 控件title
     */
    public void initTitleIcon(View view ,String title, int left_drawable, int right_drawable , String left_text, String right_text){

        // Lookups use the passed root rather than the activity, so the bar must be part of this
        // fragment's view. A missing id returns null, and a later call on it throws.
        tv = (TextView) view.findViewById(R.id.app_title);
        iv_right = (ImageView)view. findViewById(R.id.app_title_iv_right);
        iv_left = (ImageView)view. findViewById(R.id.app_title_iv_left);
        back = (LinearLayout)view. findViewById(R.id.app_back_click);

        ll_title_bar = (LinearLayout)view. findViewById(R.id.ll_title_bar);

        add = (LinearLayout)view. findViewById(R.id.app_add_click);
        tv_left = (TextView)view. findViewById(R.id.app_title_tv_left);
        tv_right = (TextView)view. findViewById(R.id.app_title_tv_right);

        //标题
        tv.setText(title);
        //左边图片
        switch (left_drawable) {
            // Code 0 removes the icon and hides the container. Code 1 shows the icon with its
            // layout image. Any other value is used as a drawable resource id.
            case 0:
                iv_left.setVisibility(View.GONE);
                back.setVisibility(View.INVISIBLE);
                break;
            case 1:
                iv_left.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);
                break;
            default:
                iv_left.setVisibility(View.VISIBLE);
                iv_left.setImageResource(left_drawable);
                back.setVisibility(View.VISIBLE);
                break;
        }

        //右边图片
        switch (right_drawable) {
            case 0:
                iv_right.setVisibility(View.GONE);
                add.setVisibility(View.INVISIBLE);
                break;
            case 1:
                iv_right.setVisibility(View.VISIBLE);
                add.setVisibility(View.VISIBLE);
                break;
            default:
                iv_right.setVisibility(View.VISIBLE);
                iv_right.setImageResource(right_drawable);
                add.setVisibility(View.VISIBLE);
                break;
        }
        //左边文字
        if (!StringUtil.isBlank(left_text)) {
            tv_left.setText(left_text);
            tv_left.setVisibility(View.VISIBLE);
            back.setVisibility(View.VISIBLE);

        } else {
            tv_left.setVisibility(View.INVISIBLE);
            if (left_drawable == 0) {
                back.setVisibility(View.INVISIBLE);
            }
        }
        //右边文字
        if (!StringUtil.isBlank(right_text)) {
            tv_right.setText(right_text);
            tv_right.setVisibility(View.VISIBLE);
            add.setVisibility(View.VISIBLE);
        } else {
            tv_right.setVisibility(View.INVISIBLE);
            if (right_drawable == 0) {
                add.setVisibility(View.INVISIBLE);
            }
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click closes the whole host activity, not just this fragment. getActivity
                // returns null when the fragment is detached.
                getActivity().finish();
            }
        });

    }

}
