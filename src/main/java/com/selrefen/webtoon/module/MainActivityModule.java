/*
 * Supplies a Dagger graph with the MainActivity passed to its constructor and with BannerUtil
 * instances built from the graph's Context.
 */
package com.selrefen.webtoon.module;

import android.content.Context;

import com.selrefen.webtoon.ui.MainActivity;
import com.selrefen.webtoon.util.BannerUtil;

import dagger.Module;
import dagger.Provides;

@Module
public class MainActivityModule {
    private MainActivity activity;

    public MainActivityModule(MainActivity activity) {
        this.activity = activity;
    }

    @Provides
    MainActivity provideMainActivity() {
        return activity;
    }

    @Provides
    BannerUtil provideBannerUtil(Context context) {
        return new BannerUtil(context);
    }
}
