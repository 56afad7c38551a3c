/*
 * Checks the picture flows with native graphics, so uploaded JPEGs decode to real pixels: an
 * avatar picked, cropped and uploaded from 我的资料, and pictures uploaded from the same screen then
 * shown under the member's 图片展示. TestMediaStore fills the device's media store with generated
 * pictures. forResult drives ImgSelectActivity or ImgCropActivity and hands their result back to
 * the screen that started them. Each stored file is fetched back over HTTP with get and decoded to
 * check what the backend kept.
 */
package com.dh.jipin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.GridView;
import android.widget.ImageView;

import com.dh.jipin.Enity.GetImageType;
import com.dh.jipin.Enity.GetLogin;
import com.dh.jipin.Tab00.MainTab;
import com.dh.jipin.Tab01.Tab01Detail;
import com.dh.jipin.Tab01.Tab01Image;
import com.dh.jipin.Tab01.Tab01UserData;
import com.dh.jipin.Tab03.Tab03;
import com.dh.jipin.Tab03.Tab03MyData;
import com.dh.jipin.Tab03.Tab03PicTest;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.vallelia.util.dbUtil;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import androidx.test.platform.app.InstrumentationRegistry;
import wll.imgselector.ImgCropActivity;
import wll.imgselector.ImgSelectActivity;
import wll.imgselector.TestMediaStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wll.imgselector.ImgSelectTest.forResult;
import static wll.imgselector.ImgSelectTest.tap;

/**
 * NATIVE mode makes BitmapFactory decode real sizes and pixels, which the checks below read.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicturesTest extends AppTestBase {

    private static byte[] get(String url) throws IOException {
        // The stream is closed even when reading fails; the whole body is held in memory.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** 我 → 我的资料. */
    private static Tab03MyData myData(MainTab main) {
        click(page(main, Tab03.class), R.id.ll_my_data);
        return next(main, Tab03MyData.class);
    }

    private static boolean rounded(ImageView v) {
        // A rounded drawable shows the image loader's rounding displayer has set a loaded avatar;
        // until then the view holds some other drawable.
        return v.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable;
    }

    @Test
    public void avatarIsCroppedUploadedStoredAndShown() throws Exception {
        TestMediaStore.install();
        TestMediaStore.picture("DCIM/Camera", "me.jpg", 300, 200, Color.RED, Color.BLUE);
        MainTab main = login(PAID, PAID_PASSWORD);
        ImageView header = main.findViewById(R.id.iv_head);
        assertFalse(rounded(header));
        Tab03MyData data = myData(main);
        // a cancelled picker uploads nothing (the upload below is the store's first picture)
        click(root(data), R.id.ll_head);
        // The picker is cancelled, so no result reaches the screen.
        forResult(data, ImgSelectActivity.class, picker -> click(root(picker), wll.imgselector.R.id.ib_img_select_cancel));
        // a file that is no picture: 图片为空, and the progress closes
        click(root(data), R.id.ll_head);
        // The picker is skipped: its result is delivered by hand, with return_data listing an
        // empty temporary file as the path.
        shadowOf(data).receiveResult(shadowOf(data).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("return_data", "[{\"path\":\"" + File.createTempFile("head", ".jpg") + "\"}]"));
        awaitToast("图片为空");
        // The progress dialog must close on that failure too.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(root(data), R.id.ll_head);
        forResult(data, ImgSelectActivity.class, picker -> {
            GridView grid = picker.findViewById(wll.imgselector.R.id.gv_image_select);
            // With one picture stored the grid holds two cells; tapping position 1 leads into the
            // crop screen.
            await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
            shadowOf(grid).performItemClick(1);
            forResult(picker, ImgCropActivity.class, crop -> {
                click(root(crop), wll.imgselector.R.id.ib_img_crop_rotate_right);
                click(root(crop), wll.imgselector.R.id.ib_img_crop_confirm);
            });
        });
        awaitToast("头像修改成功");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        GetLogin row = (GetLogin) dbUtil.selectByWhere(data, GetLogin.class, "uid = '1'").get(0);
        // The URL ends in 1.jpg, the store's first picture, so neither earlier attempt uploaded
        // anything.
        assertEquals("http://app-server.example:8976/img/1.jpg", row.getAvatar());
        byte[] jpeg = get(row.getAvatar());
        Bitmap served = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The 300 by 200 picture comes back as a 200 by 200 square.
        assertEquals(200, served.getWidth());
        assertEquals(200, served.getHeight());
        // The pixel at x 100, y 10 is in the top middle of the square.
        assertTrue(Color.red(served.getPixel(100, 10)) > 200); // rotated right: red on top
        await(() -> rounded(data.findViewById(R.id.iv_head)));
        // back on 我: its header shows the new avatar
        data.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        await(() -> rounded(header));
    }

    @Test
    public void picturesUploadedFromMyDataAreListedUnderPictureShow() throws Exception {
        // One post by PAID, so 信息 has a single row leading to PAID's member page.
        publish(as(PAID, PAID_PASSWORD), 1, "拼箱");
        TestMediaStore.install();
        TestMediaStore.picture("DCIM/Camera", "a.jpg");
        TestMediaStore.picture("DCIM/Camera", "b.jpg");
        // Three stored pictures make four grid cells.
        TestMediaStore.picture("DCIM/Camera", "c.jpg");
        MainTab main = login(PAID, PAID_PASSWORD);
        Tab03MyData data = myData(main);
        assertEquals("上传图片", text(root(data), R.id.app_title_tv_right));
        click(root(data), R.id.app_add_click);
        Tab03PicTest upload = next(data, Tab03PicTest.class);
        click(root(upload), R.id.btn_select);
        forResult(upload, ImgSelectActivity.class, picker -> {
            GridView grid = picker.findViewById(wll.imgselector.R.id.gv_image_select);
            await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
            // Cells 1 and 3 are checked, selecting two pictures.
            tap(grid.getChildAt(1).findViewById(wll.imgselector.R.id.cb_listitem_image_select));
            tap(grid.getChildAt(3).findViewById(wll.imgselector.R.id.cb_listitem_image_select));
            click(root(picker), wll.imgselector.R.id.ib_img_select_confirm);
        });
        GridView shown = upload.findViewById(R.id.gv_image);
        // The upload screen lists the two pictures once they are uploaded.
        await(() -> shown.getAdapter().getCount() == 2);
        // 信息 → the post → its member → 图片展示
        shadowOf(list(main, R.id.lv_information, 1)).performItemClick(0);
        Tab01Detail detail = next(main, Tab01Detail.class);
        await(() -> "拼箱".equals(text(root(detail), R.id.tv_content)));
        click(root(detail), R.id.btn_vip);
        Tab01UserData member = next(detail, Tab01UserData.class);
        // The member page counts both uploaded pictures.
        await(() -> "图片展示(2)".equals(text(root(member), R.id.btn_image)));
        click(root(member), R.id.btn_image);
        Tab01Image pictures = next(member, Tab01Image.class);
        GridView grid = pictures.findViewById(R.id.gv_image);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        for (int i = 0; i < 2; i++) {
            // The two uploads are the store's first and second pictures, 1.jpg and 2.jpg.
            String url = "http://app-server.example:8976/img/" + (i + 1) + ".jpg";
            assertEquals(url, ((GetImageType) grid.getAdapter().getItem(i)).getPath());
            byte[] jpeg = get(url);
            // Each served file decodes to a width of 60.
            assertEquals(60, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
        }
    }
}
