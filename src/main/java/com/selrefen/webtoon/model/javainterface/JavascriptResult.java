/*
 * Builds the JSON reply of a synchronous call: resultCode and resultMessage are fixed at
 * construction, and setters add each optional part before serializing. @JsonInclude NON_NULL drops
 * every field that is still null, so a reply shows only the parts that were set.
 */
package com.selrefen.webtoon.model.javainterface;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

/**
 * 동기함수 return값 형태
 * {“resultCode” : “” , “resultMessage” : “”, ...}
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class JavascriptResult {

    @Result
    @JsonProperty("resultCode")
    private final String resultCode;

    @JsonProperty("resultMessage")
    private final String resultMessage;

    @JsonProperty("devinfo")
    private DeviceInfo devinfo;

    @JsonProperty("configinfo")
    private GetKtoonConfigInfo configinfo;

    @JsonProperty("userinfo")
    private UserInfo userinfo;

    /**
     * The boxed types keep worksSeq and goback null until they are set, so NON_NULL omits them; a
     * primitive would always be written, as 0 or false.
     */
    @JsonProperty("worksSeq")
    private Integer worksSeq;

    @JsonProperty("download_info")
    private ArrayList<DownloadInfo> downloadInfos;

    @JsonProperty("goback")
    private Boolean goback;

    public JavascriptResult(String resultCode, String resultMessage) {
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
    }

    public void setDevinfo(DeviceInfo devinfo) {
        this.devinfo = devinfo;
    }

    public void setConfiginfo(GetKtoonConfigInfo configinfo) {
        this.configinfo = configinfo;
    }

    public void setUserinfo(UserInfo userinfo) {
        this.userinfo = userinfo;
    }

    public void setWorksSeq(Integer worksSeq) {
        this.worksSeq = worksSeq;
    }

    public void setDownloadInfos(ArrayList<DownloadInfo> downloadInfos) {
        this.downloadInfos = downloadInfos;
    }

    /**
     * Takes a primitive and boxes it, so once this is called, goback is always written, even when
     * false.
     */
    public void setGoback(boolean goback) {
        this.goback = goback;
    }

    /**
     * SOURCE retention drops the annotation after compiling, so it has no effect at runtime; its
     * constants stay usable as Result.CODE_0000 and so on.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Result {
        String CODE_0000 = "0000";
        String CODE_1000 = "1000";
        String CODE_1001 = "1001";
        String CODE_2000 = "2000";
        String CODE_2001 = "2001";
        String CODE_2002 = "2002";
        String CODE_2004 = "2004";
        String CODE_2005 = "2005";
        String CODE_3001 = "3001";
        String CODE_3002 = "3002";
        String RECIPT_VERIFY_ERROR = "RECIPT_VERIFY_ERROR";
    }
}
