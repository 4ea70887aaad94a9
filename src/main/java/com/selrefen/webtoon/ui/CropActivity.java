/*
 * Lets the user crop a captured bitmap, save the crop as a PNG in the shared Pictures collection,
 * and then share it. The caller puts the bitmap in the injected DataStore and launches this
 * activity with its key, and onCreate takes the bitmap out and shows it in the crop view. Pressing
 * next saves the crop. On Android 10 and later it goes through MediaStore; on older versions it is
 * written as a plain file and followed by a media scan. Either way the after-save layout is then
 * shown. Each share action passes the saved Uri or File to a share helper and posts a log naming
 * the chosen network.
 */
package com.selrefen.webtoon.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.selrefen.webtoon.R;
import com.selrefen.webtoon.application.KTOONApplication;
import com.selrefen.webtoon.databinding.ActivityCropBinding;
import com.selrefen.webtoon.model.CommonResponse;
import com.selrefen.webtoon.model.request.SnsLogRequest;
import com.selrefen.webtoon.network.KTOONApiService;
import com.selrefen.webtoon.social.FacebookActivity;
import com.selrefen.webtoon.util.DataStore;
import com.selrefen.webtoon.util.SnsShareUtil;
import com.selrefen.webtoon.util.SystemUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Locale;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CropActivity extends BaseActivity {

    /**
     * Passed as both width and height in onCreate, so the crop frame starts at a 1:1 ratio.
     */
    private static final int DEFAULT_ASPECT_RATIO_VALUES = 10;

    private static final String EXTRA_STORE_ID = "EXTRA_STORE_ID";
    private static final String EXTRA_WORK_SEQ = "EXTRA_WORK_SEQ";
    private static final String EXTRA_TIMES_SEQ = "EXTRA_TIMES_SEQ";
    private static final String EXTRA_LINK_URL = "EXTRA_LINK_URL";

    private ActivityCropBinding mBinding;
    private Bitmap mCroppedImage;
    private File mImageFile;
    /**
     * Set only by the Android 10+ save path, while mImageFile is set only by the older path; the
     * share branches choose between them with the same version check.
     */
    private Uri mFileUri;	// for android 10

    @Inject
    DataStore dataStore;
    private Bitmap captureBitmap;
    private int workSeq;
    private int timesSeq;
    private String linkUrl;

    @Inject
    KTOONApiService api;

    /**
     * The bitmap itself is not put in the intent: storeId is the DataStore key under which the
     * caller left it, and onCreate rejects a negative key.
     */
    public static void launchActivity(int storeId, int workSeq, int timesSeq, String linkUrl, android.app.Activity activity) {
        final Intent launchIntent = new Intent(activity, CropActivity.class);
        launchIntent.putExtra(EXTRA_STORE_ID, storeId);
        launchIntent.putExtra(EXTRA_WORK_SEQ, workSeq);
        launchIntent.putExtra(EXTRA_TIMES_SEQ, timesSeq);
        launchIntent.putExtra(EXTRA_LINK_URL, linkUrl);
        activity.startActivity(launchIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_crop);

        // Injection must come before the DataStore lookup below, because dataStore is null until
        // this call.
        KTOONApplication.get(this).getComponent().inject(this);

        final Intent extras = getIntent();
        final int dataStoreId = extras.getIntExtra(EXTRA_STORE_ID, -1);
        if(dataStoreId < 0) {
            Toast.makeText(this, "잘못된 접근입니다.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        captureBitmap = (Bitmap) dataStore.getData(dataStoreId);
        // Removing the entry right after reading it makes the handoff one-shot, so the store no
        // longer holds the bitmap. A second launch with the same key finds nothing and finishes.
        dataStore.removeData(dataStoreId);

        if(captureBitmap == null) {
            Toast.makeText(this, "잘못된 접근입니다.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Missing sequence extras fall back to -1 and are sent unchanged in the share log.
        this.workSeq = extras.getIntExtra(EXTRA_WORK_SEQ, -1);
        this.timesSeq = extras.getIntExtra(EXTRA_TIMES_SEQ, -1);
        this.linkUrl = extras.getStringExtra(EXTRA_LINK_URL);

        mBinding.cropImage.setImageBitmap(captureBitmap);
        mBinding.cropImage.setAspectRatio(DEFAULT_ASPECT_RATIO_VALUES, DEFAULT_ASPECT_RATIO_VALUES);
    }

    private void sendSnsLog(final String shareType) {
        // The request is queued and both callbacks are empty, so the log is fire-and-forget and a
        // failed post changes nothing in the UI.
        api.postSnsSelectLog(new SnsLogRequest(workSeq, timesSeq, shareType)).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {

            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {

            }
        });
    }

    /**
     * The first back press closes the after-save layout and returns to the crop view with the same
     * bitmap; only a second press finishes the activity.
     */
    private void goBack() {
        if(mBinding.cropAfterLayout.getVisibility() == View.VISIBLE) {
            mBinding.cropAfterLayout.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    public void onClick(View v) {
        final int id = v.getId();
        // The close button bypasses goBack and finishes even while the after-save layout is open.
        if (id == R.id.crop_before_title_back || id == R.id.crop_after_title_back) {
            goBack();
        } else if(id == R.id.crop_after_title_right_close) {
            finish();
        } else if(id == R.id.crop_before_title_right_next) {
            savePicture();
        } else if(id == R.id.share_facebook) {
            Intent shareIntent = new Intent(this, FacebookActivity.class);
            shareIntent.putExtra("action", 102);
            // The saved file's Uri, not the bitmap, which can outgrow an intent's transaction.
            shareIntent.putExtra("file", Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? mFileUri : Uri.fromFile(mImageFile));
            startActivityForResult(shareIntent, 102);
        } else if(id == R.id.share_twitter) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                SnsShareUtil.shareTwitterCutImage(this, mFileUri);
            } else {
                SnsShareUtil.shareTwitterCutImage(this, mImageFile);
            }
            sendSnsLog("twitter");
        }  else if(id == R.id.share_kakaotalk) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                SnsShareUtil.shareKakaotalkCutImage(this, mFileUri);
            } else {
                // Only this pre-Android 10 KakaoTalk call receives linkUrl.
                SnsShareUtil.shareKakaotalkCutImage(this, mImageFile, linkUrl);
            }
            sendSnsLog("kakaotalk");
        } else if(id == R.id.share_line) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                SnsShareUtil.shareLineCutImage(this, mFileUri);
            } else {
                SnsShareUtil.shareLineCutImage(this, mImageFile);
            }
            sendSnsLog("line");
        } else if(id == R.id.share_more) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                SnsShareUtil.shareEtcCutImage(this, mFileUri);
            } else {
                SnsShareUtil.shareEtcCutImage(this, mImageFile);
            }
            sendSnsLog("etc");
        }
    }

    public void  savePicture() {
        try {
            // The crop is read from the frame as it stands when next is pressed. It is kept in
            // mCroppedImage so that either save path can show it in the after-save view.
            mCroppedImage = mBinding.cropImage.getCroppedImage();
            Context context = getApplicationContext();
            Calendar cal = Calendar.getInstance();
            StringBuilder sb = new StringBuilder();

            // Fields other than the year are zero padded to two digits and joined without
            // separators. MONTH is zero-based.
            sb.append(String.format(Locale.US, "%02d", cal.get(Calendar.MONTH)));
            sb.append(String.format(Locale.US, "%02d", cal.get(Calendar.DATE)));
            sb.append(String.valueOf(cal.get(Calendar.YEAR)));
            sb.append(String.format(Locale.US, "%02d", cal.get(Calendar.HOUR_OF_DAY)));
            sb.append(String.format(Locale.US, "%02d", cal.get(Calendar.MINUTE)));
            sb.append(String.format(Locale.US, "%02d", cal.get(Calendar.SECOND)));

            // Locale.US keeps the digits ASCII whatever the device locale. For month index 2, day
            // 7 and a time of 9:05:30, the name is 0207, then the year digits, then 090530.
            String picName = sb.toString();
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                saveBitmapQ(context, mCroppedImage, Bitmap.CompressFormat.PNG, "image/png", picName + ".png");
            } else {
                File ppath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                // Files go into an ollehwebtoon subfolder of the public Pictures directory. mkdirs
                // runs only when that folder is missing and its result is not checked, so a
                // failure shows up as FileNotFoundException from the stream below.
                File dirPath = new File(ppath + "/ollehwebtoon");

                if(!dirPath.isDirectory()) {
                    dirPath.mkdirs();
                }

                File ImageFile = new File(dirPath, picName + ".png");
                FileOutputStream fos = new FileOutputStream(ImageFile);
                // The inner finally closes the stream even when compress or flush throws, and that
                // exception then reaches the catches below.
                try {
                    mCroppedImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
                // The scan broadcast makes the new file visible to gallery apps. The Android 10+
                // path needs no scan because its MediaStore row is created on insert.
                scanPhoto(ImageFile.toString());

                mImageFile = ImageFile;
                mBinding.cropedImage.setImageBitmap(mCroppedImage);
                mBinding.cropAfterLayout.setVisibility(View.VISIBLE);
                Toast.makeText(this, R.string.crop_save_message, Toast.LENGTH_SHORT).show();
            }
        } catch (final FileNotFoundException e) {
            SystemUtil.printException(e);
            Toast.makeText(this, R.string.crop_save_message_fail, Toast.LENGTH_SHORT).show();
            finish();
        } catch (final IOException e) {
            SystemUtil.printException(e);
            Toast.makeText(this, R.string.crop_save_message_fail, Toast.LENGTH_SHORT).show();
            finish();
        } catch (final Exception e) {
            SystemUtil.printException(e);
            Toast.makeText(this, R.string.crop_save_message_fail, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void saveBitmapQ(Context context, Bitmap bitmap, Bitmap.CompressFormat format, String mimeType,
                              String displayName) throws IOException {

        String relativeLocation = Environment.DIRECTORY_PICTURES;

        final ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // RELATIVE_PATH places the image directly in Pictures, without the subfolder that the
            // file path uses.
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation);
        } else {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation);
        }

        final ContentResolver resolver = context.getContentResolver();
        OutputStream stream = null;
        Uri uri = null;
        try {
            final Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // insert creates the MediaStore row first and returns its Uri, or null if no row was
            // created; the image bytes are written through that Uri afterwards.
            uri = resolver.insert(contentUri, values);

            if (uri == null) {
                throw new IOException("Failed to create new MediaStore record.");
            }

            stream = resolver.openOutputStream(uri);

            if (stream == null) {
                throw new IOException("Failed to get output stream.");
            }

            // Quality 95 matters only for lossy formats; for PNG, Android ignores it.
            if (bitmap.compress(format, 95, stream) == false) {
                throw new IOException("Failed to save bitmap.");
            }

            // The UI updates run only after the bitmap is fully written, so the after-save layout
            // never appears for a failed save.
            Toast.makeText(this, R.string.crop_save_message, Toast.LENGTH_SHORT).show();
            mFileUri = uri;
            mBinding.cropedImage.setImageBitmap(mCroppedImage);
            mBinding.cropAfterLayout.setVisibility(View.VISIBLE);
        } catch (IOException e) {
            // Deleting the inserted row on failure keeps an empty entry out of the gallery. The
            // wrapped exception then reaches savePicture's IOException catch.
            if (uri != null) {
                resolver.delete(uri, null, null);
            }
            throw new IOException(e);
        } finally {
            // The stream is closed in every case, after any delete done in the catch.
            if (stream != null) {
                stream.close();
            }
        }
    }

    private void scanPhoto(String photo) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(photo));
        intent.setData(uri);
        sendBroadcast(intent);
    }

    @Override
    protected void onDestroy() {
        // Only the bitmap handed over through the DataStore is recycled here. The null check
        // covers the early finish paths, where it may never have been set.
        if(captureBitmap != null) {
            captureBitmap.recycle();
            captureBitmap = null;
        }
        super.onDestroy();
    }

}
