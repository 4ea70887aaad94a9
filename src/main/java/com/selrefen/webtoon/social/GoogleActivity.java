package com.selrefen.webtoon.social;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Google sign-in, started for result with the "callbackUrl" and "prevUrl" extras. The build has no
 * Google sign-in library, so it closes at once without a result, as Facebook/NaverActivity do on a
 * cancelled sign-in: the caller gets RESULT_CANCELED and the page is not told.
 */
public class GoogleActivity extends AppCompatActivity {
    private static final String TAG = "GoogleActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "Google sign-in is not available");

        finish();
    }
}
