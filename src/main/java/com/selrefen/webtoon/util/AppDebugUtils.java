/*
 * Supplies debug hooks that do nothing here: install ignores the application and
 * addNetworkInterceptor returns the given OkHttp builder unchanged.
 */
package com.selrefen.webtoon.util;

import android.app.Application;

import okhttp3.OkHttpClient;

public class AppDebugUtils {

    public static void install(Application app){}

    public static OkHttpClient.Builder addNetworkInterceptor(OkHttpClient.Builder client){
        return client;
    }
}
