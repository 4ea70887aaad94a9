/*
 * Shows a welcome screen that the caller starts for a result, with the request code also passed
 * inside the intent so the screen can act on it. Checking the don't-show box or pressing close
 * returns RESULT_CANCELED, with the box state added to the launching intent. Pressing OK opens a
 * login page only when the request code is 102, then closes half a second later without setting a
 * result. The back key is ignored.
 */
package com.selrefen.webtoon.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;

import com.selrefen.webtoon.R;
import com.selrefen.webtoon.application.KTOONApplication;
import com.selrefen.webtoon.databinding.ActivityMediaWelcomeBinding;

/**
 * 웰컴 화면.
 */
public class MediaWelcomeActivity extends BaseActivity {
    public static final String EXTRA_KEY_DONT_SHOW_AGAIN = "EXTRA_KEY_DONT_SHOW_AGAIN";
    public static final String EXTRA_KEY_REQUEST_CODE = "EXTRA_KEY_REQUEST_CODE";
    private ActivityMediaWelcomeBinding binding;
    /**
     * Stays -1 until onCreate reads the extra, and remains -1 if the intent carries none; -1 never
     * matches 102.
     */
    private int mRequestCode = -1;

    /**
     * launch activity for result
     */
    public static void launchActivityForResult(BaseActivity sourceActivity, int requestCode) {
        Intent intent = new Intent(sourceActivity, MediaWelcomeActivity.class);
        // The request code is also put in an extra, because a started activity cannot otherwise
        // read the code it was started with.
        intent.putExtra(EXTRA_KEY_REQUEST_CODE, requestCode);
        sourceActivity.launchActivityForResult(intent, requestCode, 5);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_media_welcome);

        KTOONApplication.get(this).getComponent().inject(this);

        binding.dontShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only checking the box closes the screen; unchecking does nothing, so the value
                // added below is always true.
                if (isChecked) {
                    // The launching intent itself is returned as result data, so it still carries
                    // the request code extra.
                    Intent intent = getIntent();
                    intent.putExtra(EXTRA_KEY_DONT_SHOW_AGAIN, binding.dontShow.isChecked());
                    setResult(RESULT_CANCELED, intent);
                    finish();
                }
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            mRequestCode = intent.getIntExtra(EXTRA_KEY_REQUEST_CODE, -1);
        }
    }

    /**
     * 버튼 클릭
     *
     * @param view 선택된 뷰
    */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ok) {
            if (mRequestCode == 102) {
                WebActivity.openKtoonPage("mw/user/ktoon/login.kt", this, 5);
            }
            // 500ms 지연 후 종료
            binding.getRoot().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // No setResult comes before this finish, so the caller gets Android's default
                    // RESULT_CANCELED with no data.
                    finish();
                }
            }, 500);
        } else if (id == R.id.close) {
            Intent intent = getIntent();
            intent.putExtra(EXTRA_KEY_DONT_SHOW_AGAIN, binding.dontShow.isChecked());
            setResult(RESULT_CANCELED, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        //Disable BackKey
    }
}
