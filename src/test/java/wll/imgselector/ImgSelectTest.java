/*
 * Covers the image picker's album list, grid, selection limit, preview, result, the preview across
 * recreation, and the container grid. It also provides tap and forResult, which ImgCropTest
 * reuses. The grid puts a camera cell at position 0 and then the pictures newest first, so a
 * picture's grid position is one more than its place in the preview. Choices are shared between
 * the grid and the preview, and they come back as JSON in the result.
 */
package wll.imgselector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;

import com.dh.jipin.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImgSelectTest extends AppTestBase {

    /** A finger's press and release on the view. */
    public static void tap(View v) {
        // Down and up share one timestamp at point (1,1) inside the view, so the pair counts as a
        // plain click. The await afterwards lets posted work run.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        await(() -> true);
    }

    private static CheckBox box(GridView grid, int position) {
        // getChildAt counts visible children, which matches the adapter position only while the
        // grid is scrolled to the top.
        return grid.getChildAt(position).findViewById(R.id.cb_listitem_image_select);
    }

    /** Builds the activity `from` started for a result, lets `use` work it until it finishes, hands its result back. */
    public static <T extends Activity> T forResult(Activity from, Class<T> cls, java.util.function.Consumer<T> use) {
        // Takes the next startActivityForResult recorded on from, which must target cls.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(cls.getName(), started.intent.getComponent().getClassName());
        T next = Robolectric.buildActivity(cls, started.intent).setup().get();
        use.accept(next);
        assertTrue(next.isFinishing());
        // receiveResult finds the request code through the started intent and delivers
        // onActivityResult to from.
        shadowOf(from).receiveResult(started.intent, shadowOf(next).getResultCode(), shadowOf(next).getResultIntent());
        return next;
    }

    @Test
    public void albumsGridCameraLimitPreviewAndConfirm() throws Exception {
        TestMediaStore.install();
        // Each file gets a later time than the one before, so d is newest and a oldest; c sits
        // alone in another folder.
        TestMediaStore.picture("DCIM/Camera", "a.jpg");
        File b = TestMediaStore.picture("DCIM/Camera", "b.jpg");
        File c = TestMediaStore.picture("Pictures/Shots", "c.jpg");
        File d = TestMediaStore.picture("DCIM/Camera", "d.jpg");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ImgSelectActivity.class).putExtra("max_selection", 2);
        ImgSelectActivity act = Robolectric.buildActivity(ImgSelectActivity.class, i).setup().get();
        RecyclerView buckets = act.findViewById(R.id.rv_img_select_buckets);
        GridView grid = act.findViewById(R.id.gv_image_select);
        // Five entries: the camera cell plus four pictures.
        await(() -> buckets.getAdapter() != null && grid.getAdapter() != null && grid.getAdapter().getCount() == 5);
        // albums: 全部 first, then by newest picture
        String[] names = {"全部 4张", "Camera 3张", "Shots 1张"};
        assertEquals(3, buckets.getAdapter().getItemCount());
        for (int k = 0; k < 3; k++) assertEquals(names[k], text(buckets.getChildAt(k), R.id.tv_lstitem_spr_folder_select));
        assertEquals("全部", text(root(act), R.id.btn_img_select_buckets));
        // the camera cell, then the newest picture first
        assertNull(grid.getAdapter().getItem(0));
        assertEquals(d.getPath(), ((ImgSelectAdapterToken) grid.getAdapter().getItem(1)).getMediaPath());
        // Clicking the camera cell starts the system capture intent.
        shadowOf(grid).performItemClick(0);
        Intent camera = shadowOf(act).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // two checked (d, c); a third refused
        tap(box(grid, 1));
        tap(box(grid, 2));
        assertEquals("已选择 2", text(root(act), R.id.tv_img_select_count));
        // Position 3 is b; a third choice goes over max_selection 2.
        tap(box(grid, 3));
        awaitToast("你最多只能选择2张照片");
        assertFalse(box(grid, 3).isChecked());
        // the preview pager refuses b too; there c is unchecked and b checked
        shadowOf(grid).performItemClick(3);
        forResult(act, ImgDisplayActivity.class, display -> {
            View root = root(display);
            CheckBox cb = display.findViewById(R.id.cb_img_display);
            ViewPager pager = display.findViewById(R.id.vp_img_display);
            // b is the third of the four pictures, since the preview has no camera cell.
            assertEquals("3/4", text(root, R.id.tv_count_img_display));
            ShadowToast.reset();
            // Refused because d and c are already chosen.
            tap(cb);
            assertFalse(cb.isChecked());
            awaitToast("你最多只能选择2张照片");
            // Page 1 is c, still checked. It is unchecked, then b on page 2 is checked, leaving d
            // and b.
            pager.setCurrentItem(1);
            assertTrue(cb.isChecked());
            tap(cb);
            pager.setCurrentItem(2);
            tap(cb);
            assertEquals("已选择 2", text(root, R.id.tv_select_count_img_display));
            click(root, R.id.ib_img_display_confirm);
        });
        // The grid reflects the preview's choices once its result has been handled.
        await(() -> box(grid, 3).isChecked() && !box(grid, 2).isChecked());
        assertEquals("已选择 2", text(root(act), R.id.tv_img_select_count));
        // album switch keeps the choices
        click(root(act), R.id.btn_img_select_buckets);
        // Child 2 is the Shots album, which holds only c, so the grid shows the camera cell plus
        // c.
        buckets.getChildAt(2).performClick();
        await(() -> grid.getAdapter().getCount() == 2);
        assertEquals("Shots", text(root(act), R.id.btn_img_select_buckets));
        click(root(act), R.id.ib_img_select_confirm);
        assertTrue(act.isFinishing());
        // TestMediaStore numbers files oldest first, so b is id 2 and d id 4. Both remain in the
        // result even though Shots is showing.
        assertEquals("[{\"imageId\":2,\"path\":\"" + b.getPath() + "\",\"mimeType\":\"image/jpeg\"},"
                + "{\"imageId\":4,\"path\":\"" + d.getPath() + "\",\"mimeType\":\"image/jpeg\"}]",
                shadowOf(act).getResultIntent().getStringExtra("return_data"));
    }

    @Test
    public void previewKeepsItsPicturesWhenTurned() throws Exception {
        TestMediaStore.install();
        TestMediaStore.picture("DCIM/Camera", "a.jpg");
        TestMediaStore.picture("DCIM/Camera", "b.jpg");
        ImgSelectActivity act = Robolectric.buildActivity(ImgSelectActivity.class).setup().get();
        GridView grid = act.findViewById(R.id.gv_image_select);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        shadowOf(grid).performItemClick(2);
        // getNextStartedActivity also returns activities that were started for a result.
        ActivityController<ImgDisplayActivity> display = Robolectric.buildActivity(ImgDisplayActivity.class, shadowOf(act).getNextStartedActivity()).setup();
        // recreate destroys and rebuilds the preview, so the count must survive from saved state.
        display.recreate();
        // Grid position 2 is a, the older of the two pictures, so it is 2 of 2.
        assertEquals("2/2", text(root(display.get()), R.id.tv_count_img_display));
    }

    @Test
    public void containerGridShowsPicturesAndItsAddCell() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        ImgContainerGridView grid = new ImgContainerGridView(act);
        act.setContentView(grid);
        // An empty container grid still shows one cell, the add cell.
        await(() -> grid.getChildCount() == 1);
        ((ViewGroup) grid.getChildAt(0)).getChildAt(0).performClick();
        ImgContainerSelectAdapter adapter = (ImgContainerSelectAdapter) grid.getAdapter();
        // One added picture plus the add cell makes two cells after the change is notified.
        adapter.getObjects().add(new ImgCropAdapterToken(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), 1));
        adapter.notifyDataSetChanged();
        await(() -> grid.getChildCount() == 2);
    }
}
