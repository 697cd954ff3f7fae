/*
 * Robolectric tests of the picture picker that WXEntryActivity shows when WeChat asks for a
 * picture. Each test starts the server, clears SignInService's records and marks external storage
 * mounted, then writes files into the save folder before opening the activity. Picking a grid cell
 * must append a WeChat response to SignInService.records, holding the transaction, the path and a
 * thumb field, and must finish the activity. An empty folder and unmounted storage each show their
 * own toast instead.
 */
package com.valtatix.tubar.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import com.valtatix.stub.server.StandInServer;
import com.valtatix.stub.signin.SignInService;
import com.valtatix.tubar.R;
import com.valtatix.tubar.TestSupport;
import com.valtatix.tubar.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class WXEntryTest {
    /**
     * Folder the picker lists; setUp creates it so savePicture can write into it before the
     * activity opens.
     */
    private File saved;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer(null);
        SignInService.reset();
        // Storage has to read as mounted before the folder is made; the last test switches it to
        // unmounted to reach the load-failed toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        saved = new File(Environment.getExternalStorageDirectory(), "/TubarPicture/SAVE/");
        saved.mkdirs();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** The entry screen as WeChat starts it, asking for a picture. */
    private WXEntryActivity openFromWeChat(String key) throws Exception {
        // Command type 3 with "tx1" under the given key; with the basereq key the picker serves
        // the request, and with the baseresp key the activity finishes at once, as the last test
        // checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra("_wxapi_command_type", 3).putExtra(key, "tx1");
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        // Gives the listing time to load before the grid or toast is inspected.
        TestSupport.settle(300);
        return wx;
    }

    private void savePicture(String name) throws Exception {
        FileOutputStream out = new FileOutputStream(new File(saved, name));
        // A blank 120×90 bitmap written as PNG even for b.gif, so the GIF badge can only follow
        // the ".gif" file name.
        Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    private String toastText() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void listsSavedPicturesAndSendsPickedOneBackToWeChat() throws Exception {
        savePicture("a.png");
        savePicture("b.gif");
        WXEntryActivity wx = openFromWeChat("_wxapi_basereq_transaction");
        GridView grid = (GridView) wx.findViewById(R.id.grid_gallery);
        assertEquals(2, grid.getAdapter().getCount());
        // Listing order is not fixed, so this finds the .gif item's index: 0 if item 0's path ends
        // in ".gif", else 1; the PNG is at 1 - gif.
        int gif = ((com.valtatix.tubar.data.model.PictureItem) grid.getAdapter().getItem(0)).path.endsWith(".gif") ? 0 : 1;
        assertEquals(View.VISIBLE, grid.getAdapter().getView(gif, null, grid).findViewById(R.id.list_item_gif_badge).getVisibility());
        assertEquals(View.GONE, grid.getAdapter().getView(1 - gif, null, grid).findViewById(R.id.list_item_gif_badge).getVisibility());

        String path = ((com.valtatix.tubar.data.model.PictureItem) grid.getAdapter().getItem(1 - gif)).path;
        grid.performItemClick(null, 1 - gif, 1 - gif);
        // The newest record is the response for this pick; "thumb" is expected because the PNG
        // decodes.
        String[] sent = SignInService.records.get(SignInService.records.size() - 1);
        assertArrayEquals(new String[] {"wechat", "response", "tx1", path, "thumb"}, sent);
        assertTrue(wx.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pictureTheDecoderCannotReadIsSentWithoutThumbAndKept() throws Exception {
        File bad = new File(saved, "c.jpg");
        FileOutputStream out = new FileOutputStream(bad);
        // Text bytes that no image decoder reads; NATIVE graphics mode makes the decoding real, so
        // the thumb field comes out null.
        out.write("not a picture".getBytes());
        out.close();
        WXEntryActivity wx = openFromWeChat("_wxapi_basereq_transaction");
        ((GridView) wx.findViewById(R.id.grid_gallery)).performItemClick(null, 0, 0);
        assertArrayEquals(new String[] {"wechat", "response", "tx1", bad.getAbsolutePath(), null},
                SignInService.records.get(SignInService.records.size() - 1));
        // The unreadable file must still be on disk after the pick.
        assertTrue(bad.exists());
    }

    @Test
    public void emptyAndUnreadableStorageToastAndBackOrResponseClose() throws Exception {
        WXEntryActivity wx = openFromWeChat("_wxapi_basereq_transaction");
        // Nothing was saved in this test, so the empty-list toast shows.
        assertEquals(wx.getString(R.string.imagepicker_list_load_empty), toastText());
        wx.findViewById(R.id.btn_back).performClick();
        assertTrue(wx.isFinishing());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        wx = openFromWeChat("_wxapi_basereq_transaction");
        assertEquals(wx.getString(R.string.imagepicker_list_load_failed), toastText());
        // Unlike the empty case, which the back button closes, the failed load leaves the activity
        // open.
        assertFalse(wx.isFinishing());

        assertTrue(openFromWeChat("_wxapi_baseresp_transaction").isFinishing());
    }
}
