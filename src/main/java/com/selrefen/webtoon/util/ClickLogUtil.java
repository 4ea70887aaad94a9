/*
 * Builds a pipe-separated click log line for a menu and sends it through api.log, ignoring the
 * result.
 */
package com.selrefen.webtoon.util;

import com.selrefen.webtoon.network.KTOONApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClickLogUtil {

    private KTOONApiService api;
    private LoginUtil loginUtil;
    private SystemUtil systemUtil;

    public ClickLogUtil(KTOONApiService api, LoginUtil loginUtil, SystemUtil systemUtil) {
        this.api = api;
        this.loginUtil = loginUtil;
        this.systemUtil = systemUtil;
    }

    /**
     * Example: with user seq 12, logViewer(5, 7) gives 12||android||0||CL300||W||5||7; the home
     * and setting logs pass 0 for both IDs.
     */
    private String getLog(String menuId, int contId, int epId) {
        return loginUtil.getUserSeq() + "" + "||" +
                getChannelfg() + "||" +
                "0" + "||" +
                menuId + "||" +
                "W" + "||" +
                Integer.toString(contId) + "||" +    //컨텐츠 번호
                Integer.toString(epId);      //에피소드 번호
    }

    public void logHome() {
        sendLog(getLog("CL100", 0, 0));
    }

    public void logSetting() {
        sendLog(getLog("CL200", 0, 0));
    }

    public void logViewer(int contentId, int episodeId) {
        sendLog(getLog("CL300", contentId, episodeId));
    }

    private void sendLog(String text) {

        // Both callbacks are empty, so a failed or rejected log is dropped without retry or
        // notice.
        api.log(text).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {

            }
        });
    }

    private String getChannelfg() {

        // The channel field is the same fixed value in every log line.
        return "android";
    }
}
