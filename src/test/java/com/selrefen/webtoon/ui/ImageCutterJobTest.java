/*
 * Follows the image cutter a viewer page opens through invokeImageCutter: the permission prompt,
 * the crop screen saving a PNG into MediaStore, and each share button. setUp grants only the
 * phone-state permissions, so cut meets the prompt and returns whatever the page starts after it.
 * saved instead calls grantAll first and presses the crop-screen button once. Results are read
 * from recorded activity starts, MediaStore inserts, toasts and the share logs kept by the local
 * server.
 */
package com.selrefen.webtoon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.selrefen.webtoon.AppRun;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.social.FacebookActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/** The image cutter a page opens (bridge invokeImageCutter): capture, crop, save, share. */
@RunWith(RobolectricTestRunner.class)
public class ImageCutterJobTest {
    /**
     * The works and times sequence numbers here come back in each share log as worksSeq=1,
     * timesSeq=103.
     */
    private static final String CUT = "{\"worksSeq\":1,\"timesSeq\":103,"
            + "\"linkUrl\":\"https://v2.webcomic.example/mw/webtoon/times.kt?worksSeq=1&timesSeq=103\"}";
    private AppRun run;
    private WebPage page;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        // Only these two permissions are granted, so opening the cutter still goes through the
        // prompt that cut handles.
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);
        page = WebPage.open(run, "mw/webtoon/viewer.kt?worksSeq=1&timesSeq=103");
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** The page asks; the storage prompt comes first and the user agrees or not. */
    private Activity cut(boolean agree) throws Exception {
        // The bridge answers at once with resultCode 0000, before the user has answered the
        // prompt.
        assertTrue(page.bridge.invokeImageCutter(WebPage.arg(CUT)).contains("\"resultCode\":\"0000\""));
        PermissionPopActivity prompt = (PermissionPopActivity) run.follow(page.activity);
        if (agree) {
            AppRun.grantAll();
            // The click handlers are called directly with a null view, without a layout click.
            prompt.onClickOk(null);
        } else {
            prompt.onClickCancel(null);
        }
        AppRun.idle();
        // Passes the prompt's result back to the page, which then decides whether to start the
        // cutter. follow returns null when nothing was started, and refusedStorageOpensNoCutter
        // relies on that.
        AppRun.returnResult(page.activity, prompt);
        return run.follow(page.activity);
    }

    /** The crop screen with the capture, cropped and saved. */
    private CropActivity saved() throws Exception {
        AppRun.grantAll();
        // The bridge's answer is ignored here because cut already checks it.
        page.bridge.invokeImageCutter(WebPage.arg(CUT));
        CropActivity crop = (CropActivity) run.follow(page.activity);
        // This button crops and saves the capture; the share buttons belong to the layout it
        // reveals.
        crop.findViewById(R.id.crop_before_title_right_next).performClick();
        return crop;
    }

    private void assertLogged(String snsType) {
        // Compares the whole log list as a string, so it passes only with exactly one share log of
        // this type.
        assertEquals("[{worksSeq=1, timesSeq=103, snsfg=" + snsType + "}]", run.server.logs().toString());
    }

    @Test
    public void cutSaveAndShare() throws Exception {
        CropActivity crop = (CropActivity) cut(true);

        crop.findViewById(R.id.crop_before_title_right_next).performClick();
        // The first insert is the saved capture; the later asserts check its MIME type and display
        // name.
        ShadowContentResolver.InsertStatement insert = shadowOf(crop.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        ContentValues values = insert.getContentValues();
        assertEquals("image/png", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertTrue(values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).endsWith(".png"));
        assertEquals(AppRun.app().getString(R.string.crop_save_message), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, crop.findViewById(R.id.crop_after_layout).getVisibility());

        crop.findViewById(R.id.share_more).performClick();
        AppRun.idle();
        // share_more starts a chooser; the send intent itself travels in its EXTRA_INTENT.
        Intent send = shadowOf(crop).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(image.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
        // Reads back the stored bytes; the first four of a PNG file are 0x89, 'P', 'N', 'G'.
        // ISO-8859-1 maps each byte to the char of the same value, so 0x89 survives the
        // conversion.
        byte[] head = new byte[4];
        assertEquals(4, crop.getContentResolver().openInputStream(image).read(head));
        assertEquals("\u0089PNG", new String(head, java.nio.charset.StandardCharsets.ISO_8859_1));
        // The generic share is logged under the type "etc".
        assertLogged("etc");
    }

    @Test
    public void refusedStorageOpensNoCutter() throws Exception {
        assertNull(cut(false));
    }

    @Test
    public void twitterMissingOffersItsMarketPage() throws Exception {
        CropActivity crop = saved();

        crop.findViewById(R.id.share_twitter).performClick();
        // No such app is installed in the test device, so a dialog offers the market page instead.
        // Pressing its positive button starts the market intent.
        assertTrue(AppRun.clickDialog(R.id.positive));

        assertEquals("market://details?id=com.twitter.android", shadowOf(crop).getNextStartedActivity().getDataString());
        AppRun.idle();
        assertLogged("twitter");
    }

    @Test
    public void kakaoTalkAndLineMissingOfferTheirMarketPages() throws Exception {
        CropActivity crop = saved();

        crop.findViewById(R.id.share_kakaotalk).performClick();
        assertTrue(AppRun.clickDialog(R.id.positive));
        assertEquals("market://details?id=com.kakao.talk", shadowOf(crop).getNextStartedActivity().getDataString());
        crop.findViewById(R.id.share_line).performClick();
        assertTrue(AppRun.clickDialog(R.id.positive));
        assertEquals("market://details?id=jp.naver.line.android", shadowOf(crop).getNextStartedActivity().getDataString());
        AppRun.idle();
        // Each share attempt is logged even though neither app was installed, giving two logs.
        assertEquals(2, run.server.logs().size());
    }

    @Test
    public void facebookGetsTheCroppedImage() throws Exception {
        CropActivity crop = saved();

        crop.findViewById(R.id.share_facebook).performClick();

        Intent facebook = shadowOf(crop).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());
        assertEquals(102, facebook.getIntExtra("action", 0));
        // The share screen gets a MediaStore uri for the saved image, not a file path.
        assertTrue(facebook.getParcelableExtra("file").toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
    }

    @Test
    public void backFromTheSavedImageReturnsToCropping() throws Exception {
        CropActivity crop = saved();

        // Back from the saved view returns one step to cropping: the share layout hides and the
        // screen stays open.
        crop.onBackPressed();

        assertEquals(View.GONE, crop.findViewById(R.id.crop_after_layout).getVisibility());
        assertTrue(!crop.isFinishing());
    }
}
