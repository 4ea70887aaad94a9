/*
 * Lets the user crop a screen capture and save the result as a PNG. The source bitmap does not
 * travel in the intent: onCreate reads the static TimesDetailActivity.capturedBitmap, and
 * onDestroy recycles and nulls it, so this activity ends the capture's life. cropAndSave is
 * registered with the title bar as its SaveScreenListener callback. It writes the crop under the
 * public Pictures directory and has the media scanner index it. It then swaps the crop view for a
 * preview and gives the bitmap, file and link URL to the bottom bar. onResume shows a settings
 * dialog while either storage permission is missing.
 */
package com.selrefen.webtoon.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.edmodo.cropper.CropImageView;
import com.selrefen.olltoon.R;
import com.selrefen.webtoon.dialog.DialogUtil;
import com.selrefen.webtoon.util.CommonUtil;
import com.selrefen.webtoon.view.detail.CropBottomBar;
import com.selrefen.webtoon.view.detail.DetailNaviTop;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

public class CropActivity extends BaseActivity implements
        com.selrefen.webtoon.view.detail.SaveScreenListener {

    /**
     * Used for both axes of the crop frame, which gives a 1:1 square crop.
     */
    private static final int DEFAULT_ASPECT = 10;
    private static final String KEY_ASPECT_RATIO_X = "ASPECT_RATIO_X";
    private static final String KEY_ASPECT_RATIO_Y = "ASPECT_RATIO_Y";

    private RelativeLayout cropLayout;
    private FrameLayout croppedLayout;

    private CropImageView cropView;
    private ImageView croppedView;

    private DetailNaviTop titleBar;

    private Bitmap croppedBitmap;
    private String linkUrl;

    /**
     * These are written to and read from the saved instance state across recreation.
     */
    private int aspectRatioX = DEFAULT_ASPECT;
    private int aspectRatioY = DEFAULT_ASPECT;

    /**
     * Zero-pads to two digits: 7 becomes "07" and 12 stays "12"; a four-digit year passes through
     * unchanged.
     */
    private String intToString(int value) {
        String time = value < 10 ? "0" + value : String.valueOf(value);
        return time;
    }

    /**
     * Only the title and link URL go into the intent; the image comes from the static capture
     * bitmap. The context must be a BaseActivity, or the cast throws ClassCastException.
     */
    public static void startCrop(Context context, String title,
            String linkurl, byte[] uri) {
        Intent intent = new Intent(context, CropActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("linkurl", linkurl);

        ((BaseActivity)context).startActivity(intent);
    }

    private void setupTitleBar(String title) {
        titleBar = (DetailNaviTop) findViewById(R.id.viewer_title_bar);
        titleBar.setSaveScreenListener(this);
        titleBar.setTitle(title);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new CropHandler(this);

    /**
     * Asks for indexing twice: once by broadcasting ACTION_MEDIA_SCANNER_SCAN_FILE with the file
     * URI, and once by starting ScanFileThread. An exception from starting the thread is only
     * printed.
     */
    private void scanMediaFile(String path) {
        Intent mediaScanIntent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(path);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
        Log.d("devtag", "트롸이");

        try {
            scanFileInBackground(path);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("devtag", "허거덩");
    }

    @Override
    public void cropAndSave() {
        // Takes the region inside the current crop frame as a new bitmap, which is used for the
        // file, the preview and sharing.
        croppedBitmap = cropView.getCroppedImage();

        String root = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).toString();

        // The file name is month, day, year, hour, minute and second, each zero padded to two digits.
        // Calendar.MONTH is zero-based. Two saves within the same second produce the same name,
        // and the later save overwrites the earlier file.
        Calendar now = Calendar.getInstance();
        StringBuilder timeString = new StringBuilder();
        timeString.append(intToString(now.get(Calendar.MONTH)));
        timeString.append(intToString(now.get(Calendar.DATE)));
        timeString.append(intToString(now.get(Calendar.YEAR)));
        timeString.append(intToString(now.get(Calendar.HOUR_OF_DAY)));
        timeString.append(intToString(now.get(Calendar.MINUTE)));
        timeString.append(intToString(now.get(Calendar.SECOND)));

        File myDir = CommonUtil.makeDir(root + "/ollehwebtoon");

        File path = new File(myDir, timeString.toString() + ".png");

        // The inner finally closes the stream even if compress or flush throws. The outer catch
        // then only logs, so the crop screen stays up and no preview is shown.
        try {
            FileOutputStream fos = new FileOutputStream(path);
            try {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                croppedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }

            // Scanning runs only after the stream is closed, so the scanner sees the complete
            // file.
            scanMediaFile(path.toString());

            // Switches to preview mode: the crop layout is hidden and the cropped layout is shown.
            // The bottom bar gets the bitmap, the saved file and the link URL for sharing.
            cropView.setImageBitmap(croppedBitmap);
            cropLayout.setVisibility(View.GONE);
            croppedLayout.setVisibility(View.VISIBLE);

            CropBottomBar bottomBar = (CropBottomBar) findViewById(R.id.crop_bottom_bar);
            bottomBar.setShareBitmap(croppedBitmap);
            bottomBar.setCropFile(path);
            bottomBar.setVisibility(View.VISIBLE);
             bottomBar.setLinkurl(linkUrl);

            croppedView.setImageBitmap(croppedBitmap);

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("devtag", "exception save pic = " + e);
        }
    }

    public void scanFileInBackground(String path) {
        new ScanFileThread(this, path).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_crop);
        cropView = (CropImageView) findViewById(R.id.crop_image_view);
        croppedView = (ImageView) findViewById(R.id.croped_image_view);

        cropLayout = (RelativeLayout) findViewById(R.id.crop_image_layout);
        croppedLayout = (FrameLayout) findViewById(R.id.croped_image_layout);

        cropLayout.setVisibility(View.VISIBLE);
        croppedLayout.setVisibility(View.GONE);

        Intent intent = getIntent();

        String title = intent.getStringExtra("title");
        linkUrl = intent.getStringExtra("linkurl");

        // With no waiting capture, the crop view stays empty and only a log line is written.
        if (TimesDetailActivity.capturedBitmap != null) {
            cropView.setImageBitmap(TimesDetailActivity.capturedBitmap);
        } else {
            Log.d("devtag", "비트맵 읍따.");
        }

        setupTitleBar(title);

        cropView.setAspectRatio(DEFAULT_ASPECT, DEFAULT_ASPECT);
    }

    @Override
    protected void onDestroy() {
        // The capture is shared through a static field. Recycling it here frees its pixels, so
        // nothing may draw it after this activity is gone; nulling it lets the next capture start
        // fresh.
        if (TimesDetailActivity.capturedBitmap != null) {
            TimesDetailActivity.capturedBitmap.recycle();
            TimesDetailActivity.capturedBitmap = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt returns 0 for a key that is absent from the bundle.
        aspectRatioX = savedInstanceState.getInt(KEY_ASPECT_RATIO_X);
        aspectRatioY = savedInstanceState.getInt(KEY_ASPECT_RATIO_Y);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume, so coming back from settings without granting both permissions
        // shows the dialog again.
        if (!CommonUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) || !CommonUtil.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            DialogUtil.showConfirmDialog(this, "권한 설정 안내", "나중에", "확인", "앱 설정의 <저장> 권한 사용이 필요한 기능입니다.\n설정 확인 후 이용해 주세요.",
                    new PermissionRationaleOkListener(this), new PermissionRationaleCancelListener(this),
                    new PermissionRationaleNeutralListener(this), new PermissionRationaleExtraListener(this));
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_ASPECT_RATIO_X, aspectRatioX);
        outState.putInt(KEY_ASPECT_RATIO_Y, aspectRatioY);
    }

}
