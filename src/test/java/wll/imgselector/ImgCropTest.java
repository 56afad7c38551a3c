/*
 * Drives the picker in crop mode through to the saved file, and checks that an oversized picture
 * is decoded smaller. Pictures come from TestMediaStore, each with a left half in one colour and a
 * right half in another. The crop screen is reached through forResult, which builds the activity
 * the picker started and feeds its result back.
 */
package wll.imgselector;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;

import com.dh.jipin.AppTestBase;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wll.imgselector.ImgSelectTest.forResult;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImgCropTest extends AppTestBase {

    @Test
    public void cropModeRotatesAndReturnsASquareJpeg() throws Exception {
        // Registering the provider under "media" lets the picker's query see the files written
        // here.
        TestMediaStore.install();
        // 300x200: the left half is red, the right half blue.
        File a = TestMediaStore.picture("DCIM/Camera", "a.jpg", 300, 200, Color.RED, Color.BLUE);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ImgSelectActivity.class).putExtra("is_crop", true);
        ImgSelectActivity picker = Robolectric.buildActivity(ImgSelectActivity.class, i).setup().get();
        GridView grid = picker.findViewById(R.id.gv_image_select);
        // Two entries: the camera cell plus the one picture.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // crop mode: no check boxes, no count, no confirm
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.cb_listitem_image_select).getVisibility());
        assertEquals(View.INVISIBLE, picker.findViewById(R.id.ib_img_select_confirm).getVisibility());
        // a cancelled crop leaves the picker open
        shadowOf(grid).performItemClick(1);
        forResult(picker, ImgCropActivity.class, crop -> click(root(crop), R.id.ib_wll_androidbombs_dialog_img_crop_cancel));
        assertFalse(picker.isFinishing());
        shadowOf(grid).performItemClick(1);
        forResult(picker, ImgCropActivity.class, crop -> {
            View root = root(crop);
            CropImageView civ = crop.findViewById(R.id.civ_img_crop);
            click(root, R.id.ib_img_crop_rotate_left);
            // An always-true await only lets pending main-looper work, such as the rotation, run.
            await(() -> true);
            Bitmap left = civ.getCroppedImage();
            // A quarter turn left brings the blue right half to the top, so the top-middle pixel
            // is blue.
            assertTrue(Color.blue(left.getPixel(left.getWidth() / 2, 5)) > 200);
            // Two right turns from there leave one net quarter turn right.
            click(root, R.id.ib_img_crop_rotate_right);
            click(root, R.id.ib_img_crop_rotate_right);
            await(() -> true);
            click(root, R.id.ib_img_crop_confirm);
        });
        assertTrue(picker.isFinishing());
        ImgSelectToken[] tokens = new Gson().fromJson(shadowOf(picker).getResultIntent().getStringExtra("return_data"), ImgSelectToken[].class);
        assertEquals(1, tokens.length);
        // The crop goes to a new file, and the source keeps its 300-pixel width, as the last check
        // shows.
        assertFalse(a.getPath().equals(tokens[0].getPath()));
        Bitmap out = BitmapFactory.decodeFile(tokens[0].getPath());
        // The square is bounded by the picture's shorter side, 200.
        assertEquals(200, out.getWidth());
        assertEquals(200, out.getHeight());
        assertTrue(Color.red(out.getPixel(100, 5)) > 200); // a quarter turn right: the red half on top
        assertTrue(Color.blue(out.getPixel(100, 195)) > 200);
        assertEquals(300, BitmapFactory.decodeFile(a.getPath()).getWidth());
    }

    @Test
    public void aPictureWiderThanTheScreenIsDecodedSmaller() throws Exception {
        int screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        // Only 100 pixels high, so only the width exceeds the screen.
        File wide = TestMediaStore.picture("DCIM/Camera", "wide.jpg", 4 * screen, 100, Color.RED, Color.BLUE);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ImgCropActivity.class).putExtra("img_path", wide.getPath());
        ImgCropActivity crop = Robolectric.buildActivity(ImgCropActivity.class, i).setup().get();
        // four screens wide but lower than the screen: decoded at a quarter, so the square is 25 high
        assertEquals(25, ((CropImageView) crop.findViewById(R.id.civ_img_crop)).getCroppedImage().getHeight());
    }
}
