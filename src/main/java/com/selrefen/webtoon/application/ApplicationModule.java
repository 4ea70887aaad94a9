/*
 * Supplies the app-wide objects for ApplicationComponent. It holds the Application passed at
 * construction and builds each utility from the others: Preferences feeds SystemUtil through
 * SettingUtil, and also feeds LockUtil, LoginUtil and DataStore. The content directory under the
 * app's files folder feeds DownloadUtil and ContentsUtil. Dagger orders the calls from the
 * parameter lists, so a provider never runs before the objects it takes. A static font cache for
 * TextViews sits beside the graph and does not depend on it.
 */
package com.selrefen.webtoon.application;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selrefen.webtoon.network.KTOONApiService;
import com.selrefen.webtoon.network.PersistentCookieStore;
import com.selrefen.webtoon.network.monitor.NetworkMonitor;
import com.selrefen.webtoon.util.AppDebugUtils;
import com.selrefen.webtoon.util.BlockStoreUtil;
import com.selrefen.webtoon.util.ClickLogUtil;
import com.selrefen.webtoon.util.ContentsUtil;
import com.selrefen.webtoon.util.DataStore;
import com.selrefen.webtoon.util.DateUtil;
import com.selrefen.webtoon.util.DownloadUtil;
import com.selrefen.webtoon.util.LockUtil;
import com.selrefen.webtoon.util.LoginUtil;
import com.selrefen.webtoon.util.Preferences;
import com.selrefen.webtoon.util.SettingUtil;
import com.selrefen.webtoon.util.SystemUtil;

import dagger.Module;
import dagger.Provides;

import java.io.File;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

@Module
public class ApplicationModule {
    /**
     * Folder name appended to getFilesDir(); changing it changes the paths handed to DownloadUtil
     * and ContentsUtil, so files already saved under the old name would sit outside them.
     */
    private static final String CONTENT_DIRECTORY_NAME = "omwt";

    /**
     * Filled on the first setFont call that needs it and then reused for every TextView. It is
     * static, so it lasts for the process whatever happens to component instances.
     */
    private static Typeface mediumFont;

    private static Typeface lightFont;

    /**
     * Holds the Application rather than an Activity, so the singletons built from it do not keep a
     * screen alive.
     */
    private final Context mContext;

    /**
     * Package-private, so only code in this package can create the module. Creating it also calls
     * AppDebugUtils.install with the same application.
     */
    ApplicationModule(Application application) {
        mContext = application;
        AppDebugUtils.install(application);
    }

    /**
     * Accepts only "medium" or "light". Any other type, including null, leaves the TextView's
     * typeface unchanged, and calling equals on the literal keeps a null type from throwing.
     */
    public static void setFont(TextView textView , String type){
        if("medium".equals(type)){
            if (mediumFont == null){
                // Only the first call for each weight loads from assets; later calls reuse the
                // cached Typeface.
                mediumFont = Typeface.createFromAsset(textView.getContext().getAssets() , "fonts/NotoSansKR-Medium.otf");
            }
            textView.setTypeface(mediumFont);
        } else if("light".equals(type)){
            if (lightFont == null){
                lightFont = Typeface.createFromAsset(textView.getContext().getAssets() , "fonts/NotoSansKR-Light.otf");
            }
            textView.setTypeface(lightFont);
        }

    }

    @Provides
    @Singleton
    Context provideContext() {
        return mContext;
    }

    @Provides
    @Singleton
    SystemUtil provideSystemInfo(SettingUtil settingUtil) {
        // Takes SettingUtil, so Dagger builds SettingUtil before SystemUtil.
        return new SystemUtil(mContext, settingUtil);
    }

    @Provides
    @Singleton
    Preferences providePreferenceUtil() {
        return new Preferences(mContext);
    }

    @Provides
    @Singleton
    RequestManager provideGlide(Context context) {
        return Glide.with(context);
    }

    @Provides
    @Singleton
    @Named("directory")
    String provideDirectory(Context context) {
        // Example: with a files folder of <files>, this returns <files>/omwt.
        return context.getFilesDir().getAbsolutePath() + File.separator + CONTENT_DIRECTORY_NAME;
    }

    @Provides
    @Singleton
    DownloadUtil provideDownloadUtil(OkHttpClient.Builder builder,
                                     @Named("directory") String directory,
                                     NetworkMonitor networkMonitor,
                                     Preferences pref) {
        // Books go one level deeper, in <files>/omwt/books. ContentsUtil builds the same path, so
        // the two must change together. Only the app section of Preferences is passed.
        return new DownloadUtil(builder, directory + File.separator + "books", networkMonitor, pref.app());
    }

    @Provides
    @Singleton
    ContentsUtil provideContentsUtil(Context context,
                                     ObjectMapper objectMapper,
                                     DownloadUtil downloadUtil,
                                     DateUtil dateUtil,
                                     @Named("directory") String directory,
                                     SettingUtil settingUtil) {
        // Takes DownloadUtil as a parameter, so DownloadUtil always exists before ContentsUtil is
        // built.
        return new ContentsUtil(context, objectMapper, downloadUtil, dateUtil, directory + File.separator + "books", settingUtil);
    }

    @Provides
    @Singleton
    DateUtil provideDateUtil() {
        return new DateUtil();
    }

    @Provides
    @Singleton
    LockUtil provideLockUtil(Preferences preferences, SystemUtil systemUtil) {
        // Gets the app section of Preferences, like SettingUtil and DownloadUtil.
        return new LockUtil(preferences.app(), systemUtil);
    }

    @Provides
    @Singleton
    LoginUtil provideLoginUtil(Preferences preferences, PersistentCookieStore cookieStore) {
        // Unlike most providers here, this passes the whole Preferences object rather than one
        // section, together with the cookie store.
        return new LoginUtil(preferences, cookieStore);
    }

    @Provides
    @Singleton
    DataStore provideDataStore(Preferences preferences, ObjectMapper objectMapper) {
        // Uses the user section of Preferences, not the app section used by LockUtil, SettingUtil
        // and DownloadUtil.
        return new DataStore(preferences.user(), objectMapper);
    }

    @Provides
    @Singleton
    SettingUtil provideSettingUtil(Preferences preferences){
        return new SettingUtil(preferences.app());
    }

    @Provides
    @Singleton
    ClickLogUtil provideClickLogUtil(KTOONApiService kToonApiService, LoginUtil loginUtil, SystemUtil systemUtil){
        return new ClickLogUtil(kToonApiService, loginUtil, systemUtil);
    }

    @Provides
    @Singleton
    BlockStoreUtil provideBlockStoreUtil(Context context, PersistentCookieStore cookieStore, ObjectMapper objectMapper, LoginUtil loginUtil){
        return new BlockStoreUtil(context, cookieStore, objectMapper, loginUtil);
    }
}
