/*
 * Image upload screen: a button opens ImgSelectActivity, and the chosen file paths come back as
 * JSON. A worker thread decodes and compresses each image to Base64 and hands it to the main
 * thread. Each string is uploaded in its own request using the stored uid and token, with no
 * dialog. Every successful reply is parsed into a GetImageType, appended to list and shown through
 * the grid adapter. Uploads start in selection order but finish independently, so the grid order
 * follows the order of the replies.
 */
package com.dh.jipin.Tab03;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.ab.util.AbSharedUtil;
import com.ab.view.ioc.AbIocView;
import com.dh.jipin.Adapter.AdapterTab01Image;
import com.dh.jipin.App.BaseActivity;
import com.dh.jipin.Enity.GetImageType;
import com.dh.jipin.Enity.SetImageUpdate;
import com.dh.jipin.Impl.MyHttpResListener;
import com.dh.jipin.R;
import com.google.gson.reflect.TypeToken;
import com.vallelia.IdoHttpUtil.HttpMode;
import com.vallelia.IdoHttpUtil.HttpUtil;
import com.vallelia.util.ActUtil;
import com.vallelia.util.Base64Util;
import com.vallelia.util.gsonUtil;

import java.util.ArrayList;
import java.util.List;

import wll.afrolee.utils.GsonReflectionUtil;
import wll.afrolee.utils.ImageUtil;
import wll.imgselector.ImgSelectActivity;
import wll.imgselector.ImgSelectToken;

/**
 * 上传图片：选择多张图片，压缩后逐张上传为会员的展示图片
 */
public class Tab03PicTest extends BaseActivity implements View.OnClickListener {

    @AbIocView(id = R.id.btn_select)
    private Button btn_select;

    @AbIocView(id = R.id.gv_image)
    private GridView gv_image;

    /**
     * Backing list shared with AdapterTab01Image; it only grows, and only in upload success
     * callbacks on the main thread.
     */
    private List<GetImageType> list = new ArrayList<>();
    private AdapterTab01Image adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        switch (AbSharedUtil.getInt(this, "theme")) {
            case 1:
                setTheme(R.style.theme1);
                break;
            case 2:
                setTheme(R.style.theme2);
                break;
            case 3:
                setTheme(R.style.theme3);
                break;
            default:
                setTheme(R.style.theme2);
                break;
        }
        ActUtil.getInstance().addActivity(this);
        setContentView(R.layout.activity_tab03_pic_test);
        initTitleIcon("上传图片", 1, 0, "", "");
        adapter = new AdapterTab01Image(this, list);
        gv_image.setAdapter(adapter);
        btn_select.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // 2016 is the request code that onActivityResult checks again to recognise this picker's
        // result.
        startActivityForResult(new Intent(this, ImgSelectActivity.class), 2016);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, any other request or a missing return_data extra ends here without
        // uploading.
        if (resultCode != RESULT_OK || requestCode != 2016 || !data.hasExtra("return_data")) return;
        // return_data holds a JSON array of ImgSelectToken, read with a TypeToken so Gson builds
        // the list with the right element type.
        final List<ImgSelectToken> tokenLst = GsonReflectionUtil.getInstance().getGson().fromJson(
                data.getStringExtra("return_data"), new TypeToken<ArrayList<ImgSelectToken>>() {
                }.getType());
        // Decoding and compressing happen on this worker thread, one image after another; each
        // finished string is posted to the main thread, where upload builds and sends its request.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (ImgSelectToken token : tokenLst) {
                    Bitmap bitmap = Base64Util.file2Bitmap(token.getPath());
                    // The bitmap is compressed to bytes with the argument 200 as given, then
                    // Base64 encoded into the text that becomes the image parameter.
                    final String imgBase64 = ImageUtil.byte2StrByBase64(ImageUtil.compressBitmapToBytes(bitmap, 200));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            upload(imgBase64);
                        }
                    });
                }
            }
        }).start();
    }

    private void upload(String imgBase64) {
        SetImageUpdate set = new SetImageUpdate();
        set.setUid(AbSharedUtil.getString(this, getString(R.string.uid)));
        set.setToken(AbSharedUtil.getString(this, getString(R.string.token)));
        set.setImage(imgBase64);
        // The Base64 text is sent with POST, so it goes in the form body rather than the URL,
        // unlike requests that use uurl.HTTP_MODE.
        HttpUtil sender = new HttpUtil(this, "上传图片", "http://app.example:8976/app/index.php?c=User&a=uploadImage", set, new MyHttpResListener(this) {
            @Override
            public void doSuccess(String data, String name, String info, int status) {
                super.doSuccess(data, name, info, status);
                // HttpUtil calls this on the main thread, so adding to list and notifying the
                // adapter happen on the UI thread.
                list.add(gsonUtil.getInstance().json2Bean(data, GetImageType.class));
                adapter.notifyDataSetChanged();
            }
        });
        // The dialog is off because several uploads can be in flight at once; with it on, each
        // would open its own progress dialog.
        sender.setIsShowDialog(false);
        sender.send(HttpMode.POST);
    }
}
