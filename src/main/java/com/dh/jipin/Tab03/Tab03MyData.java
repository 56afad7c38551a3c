/*
 * Shows and edits the signed-in user's profile and avatar. On each resume the profile is reloaded
 * from the local GetLogin row matching the stored uid and copied into the views. Clicks open the
 * area picker, a user-type menu or the image picker, or submit the form. Submitting posts the
 * editable fields plus cityId and userType, and on success writes the same values back to the
 * local row and closes the screen. Picking an avatar encodes it on a worker thread, then the
 * main-thread Handler uploads it and stores the returned path. Shared fields carry state between
 * these steps.
 */
package com.dh.jipin.Tab03;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.util.AbDialogUtil;
import com.ab.util.AbSharedUtil;
import com.ab.view.ioc.AbIocView;
import com.dh.jipin.Adapter.AdapterTab01Menu;
import com.dh.jipin.App.BaseActivity;
import com.dh.jipin.Enity.GetHeadPath;
import com.dh.jipin.Enity.GetLogin;
import com.dh.jipin.Enity.SetImageUpdate;
import com.dh.jipin.Enity.SetMyData;
import com.dh.jipin.Impl.MyHttpResListener;
import com.dh.jipin.R;
import com.dh.jipin.Util.uurl;
import com.google.gson.reflect.TypeToken;
import com.vallelia.IdoHttpUtil.HttpMode;
import com.vallelia.IdoHttpUtil.HttpUtil;
import com.vallelia.util.ActUtil;
import com.vallelia.util.Base64Util;
import com.vallelia.util.FileUtil;
import com.vallelia.util.ImageLoaderUtil;
import com.vallelia.util.StringUtil;
import com.vallelia.util.dbUtil;
import com.vallelia.util.gsonUtil;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.util.ArrayList;

import wll.afrolee.utils.GsonReflectionUtil;
import wll.afrolee.utils.ImageUtil;
import wll.imgselector.ImgSelectActivity;
import wll.imgselector.ImgSelectToken;

/**
 * 我的资料
 */
public class Tab03MyData extends BaseActivity implements View.OnClickListener {
    @AbIocView(id = R.id.ll_track)
    private LinearLayout ll_track;

    @AbIocView(id = R.id.ll_area)
    private LinearLayout ll_area;

    @AbIocView(id = R.id.ll_head)
    private LinearLayout ll_head;

    @AbIocView(id = R.id.tv_area)
    private TextView tv_area;

    @AbIocView(id = R.id.tv_uid)
    private TextView tv_uid;

    @AbIocView(id = R.id.tv_level)
    private TextView tv_level;

    @AbIocView(id = R.id.tv_track)
    private TextView tv_track;

    @AbIocView(id = R.id.btn_confirm)
    private Button btn_confirm;

    //资料
    @AbIocView(id = R.id.edt_name)
    private TextView edt_name;

    @AbIocView(id = R.id.edt_id)
    private TextView edt_id;

    @AbIocView(id = R.id.edt_company)
    private EditText edt_company;

    @AbIocView(id = R.id.edt_address)
    private EditText edt_address;

    @AbIocView(id = R.id.edt_mobile1)
    private EditText edt_mobile1;

    @AbIocView(id = R.id.edt_mobile2)
    private EditText edt_mobile2;

    @AbIocView(id = R.id.iv_head)
    private ImageView iv_head;

    /**
     * The area id is read from shared preferences on every resume and sent unchanged by
     * updateData, so a value stored while this screen was in the background is used on return.
     */
    private String cityId;
    /**
     * This is an index into userTypeNames; for example, 1 shows 货主. It is set from the stored
     * profile in initData or from the menu position in showTypeDialog, and sent as a string by
     * updateData.
     */
    private int userType = 1;
    private String[] userTypeNames = {"车主","货主","货代","其他"};

    /**
     * This is the local profile row loaded in initData. Both success callbacks change it and write
     * it back by uid, so it has to be loaded before any request completes.
     */
    private GetLogin get;

    /**
     * The Handler is created on the main thread in onCreate. It receives the worker thread's empty
     * message once imgBase64 has been filled.
     */
    private Handler mHandler;
    /**
     * Holds the Base64 text of the compressed avatar. The worker thread writes it, and the Handler
     * and updateImg read it.
     */
    private String imgBase64;
    /**
     * The dialog is created lazily on the first image pick and reused after that. It stays up
     * through encoding and upload and is dismissed by whichever path ends the upload.
     */
    private ProgressDialog dialog;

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
        setContentView(R.layout.activity_tab03_my_data);
        initTitleIcon("个人资料",1,0,"","上传图片");

        findView();

        // The worker thread cannot touch views or start the request, so it posts here. A blank
        // imgBase64 means encoding produced nothing, and in that case the dialog is closed without
        // uploading.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (StringUtil.isBlank(imgBase64)) {
                    toast("图片为空");
                    dialog.dismiss();
                } else {
                    updateImg();
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        //请求数据的操作就放在OnResume中
        initData();
    }

    private void initData() {
        tv_area.setText(AbSharedUtil.getString(this, getString(R.string.area)));
        cityId = AbSharedUtil.getString(this, getString(R.string.areaId));

        // Takes the first stored GetLogin row whose uid equals the saved uid; the screen expects
        // such a row to exist.
        get = dbUtil.selectByWhere(this, GetLogin.class, "uid = '" + AbSharedUtil.getString(this, getString(R.string.uid)) + "'").get(0);
        tv_uid.setText(get.getCellnumber());
        tv_level.setText("" + get.getLevel() + " 星");
        // A blank stored type becomes "1", which parses to index 1 in userTypeNames.
        if(StringUtil.isBlank(get.getUserType())) {
            get.setUserType("1");
        }
        // If the type does not parse, or is outside 0 to 3 when used as an index, the exception is
        // caught and logged, and tv_track keeps its earlier text.
        try {
            userType = Integer.parseInt(get.getUserType());
            tv_track.setText(userTypeNames[Integer.parseInt(get.getUserType())]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        edt_name.setText(get.getName());
        edt_id.setText(get.getIdCard());
        edt_company.setText(get.getCompany());
        edt_address.setText(get.getAddress());
        edt_mobile1.setText(get.getContact1());
        edt_mobile2.setText(get.getContact2());

        // The stored avatar is drawn into iv_head with rounded corners of radius 10.
        ImageLoaderUtil.getInstance().setImageRound(get.getAvatar(),iv_head,10);
    }

    private void findView() {
        ll_area.setOnClickListener(this);
        ll_track.setOnClickListener(this);
        ll_head.setOnClickListener(this);
        // add is inherited from BaseActivity and is also routed to onClick below.
        add.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_area:
                intentAct(Tab03ChooseArea.class);
                break;
            case R.id.ll_track:
                showTypeDialog();
                break;
            case R.id.btn_confirm:
                // Only the first contact number is required; every other field may be submitted
                // empty.
                if(StringUtil.isBlank(StringUtil.getEditText(edt_mobile1))){
                    toast("联系方式1必须填写");
                }else{
                    updateData();
                }
                break;
            case R.id.app_add_click:
                intentAct(Tab03PicTest.class);
                break;
            case R.id.ll_head:
                Intent intent = new Intent(this, ImgSelectActivity.class);
                intent.putExtra("is_crop", true);
                intent.putExtra("isdebug", false);
                // Request code 2015 must match the check in onActivityResult. The picker is asked
                // to crop the chosen image.
                this.startActivityForResult(intent, 2015);
                break;
        }
    }

    /**
     * The dialog lists userTypeNames, and the tapped position is stored directly as userType and
     * shown in tv_track, so menu positions 0 to 3 map one-to-one onto the array.
     */
    private void showTypeDialog() {
        final View menu = LayoutInflater.from(this).inflate(R.layout.dialog_menu, null);
        AbDialogUtil.showDialog(menu);

        ListView lv_menu = (ListView)menu.findViewById(R.id.lv_menu);
        lv_menu.setAdapter(new AdapterTab01Menu(this,userTypeNames));
        lv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                userType = position;
                tv_track.setText(userTypeNames[position]);
                AbDialogUtil.removeDialog(Tab03MyData.this);
            }
        });
    }


    @SuppressWarnings("unchecked")
    private void updateData() {
        SetMyData set = new SetMyData();
        set.setUid(AbSharedUtil.getString(this, getString(R.string.uid)));
        set.setToken(AbSharedUtil.getString(this, getString(R.string.token)));
        set.setCity(cityId);
        // A blank address or company is sent as an empty string instead of the raw field text.
        if(StringUtil.isBlank(StringUtil.getEditText(edt_address))) {
            set.setAddress("");
        } else {
            set.setAddress(StringUtil.getEditText(edt_address));
        }
        if(StringUtil.isBlank(StringUtil.getEditText(edt_company))) {
            set.setCompany("");
        } else {
            set.setCompany(StringUtil.getEditText(edt_company));
        }
        set.setContact1(StringUtil.getEditText(edt_mobile1));
        set.setContact2(StringUtil.getEditText(edt_mobile2));
        set.setUserType("" + userType);

        // On success the local row is updated from the current field values, not from the server
        // reply. It is saved by uid, the server message is shown, and the screen closes.
        HttpUtil sender = new HttpUtil(this, "修改资料", "http://app.example:8976/app/index.php?c=User&a=changeInfo", set, new MyHttpResListener(this) {
            @Override
            public void doSuccess(String data, String name, String info, int status) {
                super.doSuccess(data, name, info, status);

                get.setAddress(StringUtil.getEditText(edt_address));
                get.setCompany(StringUtil.getEditText(edt_company));
                get.setContact1(StringUtil.getEditText(edt_mobile1));
                get.setContact2(StringUtil.getEditText(edt_mobile2));
                get.setUserType("" + userType);
                dbUtil.updateByWhere(Tab03MyData.this, get, "uid = '" + get.getUid() + "'");

                toast(info);
                finish();
            }
        });
        sender.send(uurl.HTTP_MODE);
    }

    /** 下面是关于选择图片 */
    /**
     * 选择图片返回后压缩并上传头像
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored. Otherwise only request 2015 that carries a
        // return_data extra is handled.
        if (resultCode != RESULT_OK) return;
        if(requestCode == 2015 && data.hasExtra("return_data")) {
            String json = data.getStringExtra("return_data");
            // return_data is a JSON array of ImgSelectToken, and only the first entry's path is
            // used below.
            final ArrayList<ImgSelectToken> tokenLst = GsonReflectionUtil.getInstance().getGson().fromJson(json, new TypeToken<ArrayList<ImgSelectToken>>(){
            }.getType());
            LogUtils.i("图片返回list: " + tokenLst.toString());

            // The dialog cannot be cancelled with the back key. It closes only from the Handler on
            // a blank result or from one of the upload callbacks.
            if (dialog == null) {
                dialog = new ProgressDialog(this);
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//设置风格为圆形进度条
                dialog.setMessage("正在上传图片,请稍等...");
                dialog.setIndeterminate(false);//设置进度条是否为不明确
                dialog.setCancelable(false);//设置进度条是否可以按退回键取消
            }
            dialog.show();
            // Decoding, compression with compressBitmapToBytes(bitmap, 200) and Base64 encoding
            // run off the main thread. FileUtil.deleteFileUnderFolder is then called on the picked
            // path before the Handler is signalled.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = Base64Util.file2Bitmap(tokenLst.get(0).getPath());
                    //拿到第一个
                    imgBase64 = ImageUtil.byte2StrByBase64(ImageUtil.compressBitmapToBytes(bitmap, 200));
                    FileUtil.deleteFileUnderFolder(new File(tokenLst.get(0).getPath()));
                    mHandler.sendEmptyMessage(0);
                }
            }).start();
        }
    }

    /**
     * Uploads the uid, token and imgBase64 with POST rather than uurl.HTTP_MODE. HttpUtil's own
     * dialog is turned off because the ProgressDialog is already showing. Success, failure and
     * error all dismiss that dialog; on success the returned imgsrc is shown in iv_head and saved
     * to the local row by uid.
     */
    private void updateImg() {
        SetImageUpdate set = new SetImageUpdate();
        set.setUid(AbSharedUtil.getString(this, getString(R.string.uid)));
        set.setToken(AbSharedUtil.getString(this, getString(R.string.token)));
        set.setImage(imgBase64);

        HttpUtil sender = new HttpUtil(this, "头像上传", "http://app.example:8976/app/index.php?c=User&a=changeAvatar", set, new MyHttpResListener(this) {
            @Override
            public void doSuccess(String data, String name, String info, int status) {
                super.doSuccess(data, name, info, status);
                GetHeadPath headPath = gsonUtil.getInstance().json2Bean(data, GetHeadPath.class);
                ImageLoaderUtil.getInstance().setImageRound(headPath.getImgsrc(),iv_head,10);
                get.setAvatar(headPath.getImgsrc());
                dbUtil.updateByWhere(Tab03MyData.this, get, "uid = '" + get.getUid() + "'");
                toast(info);

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void doFailure(String data, String name, String info, int status) {
                super.doFailure(data, name, info, status);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void doError(String info, String name) {
                super.doError(info, name);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        sender.setIsShowDialog(false);
        sender.send(HttpMode.POST);
    }
}
