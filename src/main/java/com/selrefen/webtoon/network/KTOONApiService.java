/*
 * Declares the Retrofit endpoints of the webtoon back end, each returning a Call, plus a nested
 * holder of relative web page paths. Request bodies are serialized and responses parsed by the
 * Jackson converter configured in NetworkModule, whose interceptor also adds the common headers
 * and the access token. Most paths carry an {api_ver} segment that is not a @Path parameter; the
 * NetworkModule interceptor swaps its encoded form for v1.0 before sending, while the two push
 * endpoints name v2.0 directly.
 */
package com.selrefen.webtoon.network;

import com.selrefen.webtoon.model.AdultContentsViewStateResponse;
import com.selrefen.webtoon.model.AppVersionResponse;
import com.selrefen.webtoon.model.AuthUpdateResponse;
import com.selrefen.webtoon.model.BookmarkResponse;
import com.selrefen.webtoon.model.CommonResponse;
import com.selrefen.webtoon.model.DeviceResponse;
import com.selrefen.webtoon.model.EpubUrlResponse;
import com.selrefen.webtoon.model.KeyResponse;
import com.selrefen.webtoon.model.LogoResponse;
import com.selrefen.webtoon.model.MediaPackResponse;
import com.selrefen.webtoon.model.PopupListResponse;
import com.selrefen.webtoon.model.PushInfoBody;
import com.selrefen.webtoon.model.PushResponse;
import com.selrefen.webtoon.model.ServerCheck;
import com.selrefen.webtoon.model.ServerTimeResponse;
import com.selrefen.webtoon.model.ShortUrlResponse;
import com.selrefen.webtoon.model.TimeInfoResponse;
import com.selrefen.webtoon.model.UserAlarmsResponse;
import com.selrefen.webtoon.model.UserDetailResponse;
import com.selrefen.webtoon.model.WingBannerResponse;
import com.selrefen.webtoon.model.WorkInfoResponse;
import com.selrefen.webtoon.model.WorksTimesBuyResponse;
import com.selrefen.webtoon.model.request.AdultContentsViewStateRequest;
import com.selrefen.webtoon.model.request.BerryBuyRequest;
import com.selrefen.webtoon.model.request.BookmarkRequest;
import com.selrefen.webtoon.model.request.RegisterDeviceRequest;
import com.selrefen.webtoon.model.request.SnsLogRequest;
import com.selrefen.webtoon.model.request.StickerRequest;
import com.selrefen.webtoon.model.request.TimesMarkRequest;
import com.selrefen.webtoon.model.request.UnregistDeviceRequest;
import com.selrefen.webtoon.model.request.WithdrawRequest;
import com.selrefen.webtoon.model.request.WorksTimesBuyRequest;
import com.selrefen.webtoon.model.request.WorksTimesRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paths without a leading slash resolve against the Retrofit base URL; the crypto key path starts
 * with '/' and so resolves from the host root. A returned Call performs no network work until
 * execute or enqueue is called, and can be run only once.
 */
public interface KTOONApiService {

    /**
     * Send statistics log.
     */
    @GET("api/common/server/statistics/{api_ver}")
    Call<Void> log(@Header("x-ktoon-refer") String referFrom);


    /**
     * 클라이언트 디바이스 키 요청
     */
    @POST("/api/common/crypto/key")
    Call<KeyResponse> requestKey();


    /**
     * 사용자 정보 요청(v2)
     */
    @GET("api/user/v2/detail/{api_ver}")
    Call<UserDetailResponse> getUserDetail(@Query("publicKeyString") String publicKeyString);

    /**
     * 사용자 정보 요청(v1)
     */
    @GET("api/user/detail/{api_ver}")
    Call<UserDetailResponse> getUserDetail2();


    /**
     * 사용자 정보 갱신
     */
    @GET("api/user/auth/update/{api_ver}")
    Call<AuthUpdateResponse> authUpdate();


    /**
     * 사용자 로그아웃
     */
    @POST("api/user/auth/logout/{api_ver}")
    Call<CommonResponse> requestLogout();


    /**
     * 서비스 탈퇴 API
     */
    @POST("api/user/v2/withdrawal/{api_ver}")
    Call<CommonResponse> requestWithdrawal(@Body WithdrawRequest passVO2);


    /**
     * 회차바로보기
     */
    @POST("api/works/times/view/regist/{api_ver}")
    Call<CommonResponse> postLatestWorksTimes(@Body WorksTimesRequest viewRegisterVO);


    /**
     * 회차구매
     */
    @POST("api/works/times/buy/{api_ver}")
    Call<WorksTimesBuyResponse> postWorksTimesBuyInfo(@Body WorksTimesBuyRequest buyOrderVO);


    /* 사용자 작품 및 회차 마크 설정 */
    @POST("api/works/mark/times/{api_ver}")
    Call<CommonResponse> postTimesMark(@Body TimesMarkRequest timesSeqMarkVO);


    /**
     * 버젼 정보 조회
     */
    @GET("api/device/version/app/{api_ver}")
    Call<AppVersionResponse> getAppVersion();


    /**
     * 로고 이미지 조회
     */
    @GET("api/homescreen/logo/{api_ver}")
    Call<LogoResponse> getLogoImage();


    /**
     * 작품 리스트 조회
     */
    @GET("api/works/list/times/{api_ver}")
    Call<WorkInfoResponse> getWorkInfo(@Query("worksSeq") int worksSeq, @Query("timesStartSeq") int timesStartSeq, @Query("timesCnt") int timesCnt);


    /**
     * 서버시간 조회
     */
    @GET("api/common/server/time/{api_ver}")
    Call<ServerTimeResponse> getServerTime();


    /**
     * 서버 점검 정보 확인
     */
    @GET("mobile/s_notice.json ")
    Call<ServerCheck> getServerCheck();


    /**
     * 베리 충전 정보 전달
     */
    @POST("api/works/berry/charge/{api_ver}")
    public Call<CommonResponse> postBerryChargeInfo(@Body BerryBuyRequest berryChargeIds);


    /**
     * 사용자 SNS 항목 선택정보 전달
     */
    @POST("api/works/times/sns/{api_ver}")
    Call<CommonResponse> postSnsSelectLog(@Body SnsLogRequest postSnsSctLgReq);


    /**
     * 사용자 기기 정보 등록
     */
    @POST("api/user/regist/device/{api_ver}")
    Call<CommonResponse> registerDevice(@Body RegisterDeviceRequest deviceRequest);


    /**
     * 사용자 기기 정보 해지
     */
    @POST("api/user/unregist/device/{api_ver}")
    public Call<CommonResponse> requestUnregist(
            @Body UnregistDeviceRequest unregisterDeviceRequest);


    /**
     * 등록기기 리스트
     */
    @GET("api/user/list/device/{api_ver}")
    Call<DeviceResponse> getDeviceList();


    /**
     * 최근 푸시 정보
     */
    @GET("api/user/alarms/{api_ver}")
    Call<UserAlarmsResponse> getUserAlarms();


    /**
     * 사용자 푸시정보 전달
     */
    @POST("api/user/push/update/v2.0")
    Call<CommonResponse> updatePushInfo(@Body PushInfoBody pushInfoVO);

    /**
     * 미디어팩 정보 가져오기
     */
    @GET("api/user/mediapack/{api_ver}")
    Call<MediaPackResponse> getMediaPack();

    /**
     * 푸시정보 받기
     */
    @GET("api/user/push/list/v2.0")
    public Call<PushResponse> getPushInfo();

    /**
     * Sends the long URL as the longurl query parameter; Retrofit URL-encodes the value.
     */
    @GET("api/works/shorturl/{api_ver}")
    Call<ShortUrlResponse> getShortUrl(@Query("longurl") String longurl);

    /**
     * GET and POST share this path; only the HTTP method separates reading the adult-content view
     * state from posting it.
     */
    @GET("api/user/adultviewyn/{api_ver}")
    Call<AdultContentsViewStateResponse> getAdultContentsViewState();

    /**
     * The request object becomes the JSON body through the Jackson converter.
     */
    @POST("api/user/adultviewyn/{api_ver}")
    Call<CommonResponse> postAdultContentsViewState(@Body AdultContentsViewStateRequest request);

    /**
     * No query or body; only the rewritten path and the interceptor's common headers are sent.
     */
    @GET("api/homescreen/list/popup/{api_ver}")
    Call<PopupListResponse> getPopupList();

    /**
     * Identifies the bookmark by both worksSeq and timesSeq; as primitive ints they are always
     * sent and can never be omitted as null.
     */
    @GET("api/works/times/bookmark/{api_ver}")
    Call<BookmarkResponse> getBookmark(@Query("worksSeq") int worksSeq, @Query("timesSeq") int timesSeq);

    /**
     * Same path as getBookmark, distinguished only by the HTTP method.
     */
    @POST("api/works/times/bookmark/{api_ver}")
    Call<CommonResponse> postBookmark(@Body BookmarkRequest request);

    /**
     * Same two query keys as getBookmark, on a different path.
     */
    @GET("api/works/times/epubinfo/{api_ver}")
    Call<EpubUrlResponse> getEpubUrl(@Query("worksSeq") int worksSeq, @Query("timesSeq") int timesSeq);

    /**
     * Takes the same worksSeq and timesSeq pair as getEpubUrl.
     */
    @GET("api/works/times/addinfo/{api_ver}")
    Call<TimeInfoResponse> getTimeInfo(@Query("worksSeq") int worksSeq, @Query("timesSeq") int timesSeq);

    /**
     * Like getPopupList, sends no parameters of its own.
     */
    @GET("api/user/wing/bannerlist/{api_ver}")
    Call<WingBannerResponse> getWingBannerInfo();

    /**
     * Posts the StickerRequest as a JSON body.
     */
    @POST("api/works/times/sticker/{api_ver}")
    Call<CommonResponse> postSticker(@Body StickerRequest request);

    /**
     * An annotation type used only as a constant holder: its fields are implicitly public static
     * final. Values are relative paths with no leading slash.
     */
    @interface KtoonUrls {
        String PROMOTION_LIST = "mw/support/planshop_list.kt";
        /**
         * Identical in value to MAIN_TOP_MENU_BERRY.
         */
        String BERRYCHARGE_LIST = "mw/myktoon/payment/berry_charge.kt";
        String MY_KTOON = "mw/myktoon/info.kt";
        String WEBTOON = "mw/webtoon/works_list.kt";
        String WEBNOVEL = "mw/webnovel/works_list.kt";
        String NOVEL = "mw/novel/works_list.kt";
        String COMIC = "mw/comic/works_list.kt";
        /**
         * Same value as MAIN_BOTTOM_MENU_LEAGUE; the two are separate constants, so editing one
         * leaves the other unchanged.
         */
        String LEAGUE = "mw/league/webtoon/list.kt";
        String QNA = "mw/support/qna.kt";
        /**
         * Identical in value to MAIN_TOP_MENU_SEARCH.
         */
        String SEARCH = "mw/search/list.kt";
        String SHOP = "mw/shop/sticon_list.kt";
        String MAIN_BOTTOM_MENU_HOME = "mw/homescreen/main.kt";
        String MAIN_BOTTOM_MENU_LEAGUE = "mw/league/webtoon/list.kt"; // 메인하단 메뉴 - 리그
        String MAIN_BOTTOM_MENU_MY = "mw/myktoon/mypage.kt"; // 메인하단 메뉴 - MY
        String MAIN_BOTTOM_MENU_BOX = "mw/myktoon/inventory.kt"; // 메인하단 메뉴 - 상자
        String MAIN_TOP_MENU_SEARCH = "mw/search/list.kt"; // 메인상단 메뉴 - 돋보기
        String MAIN_TOP_MENU_BERRY = "mw/myktoon/payment/berry_charge.kt"; // 메인상단 메뉴 - 베리
        String PROFILE = "mw/myktoon/profile.kt";
        String ADULT_CERT = "mw/user/adultview.kt";
        String NOTI = "mw/myktoon/noti.kt";
        String WITHDRAWAL = "mw/support/withdrawal.kt";
        String LOGIN = "mw/user/ktoon/login.kt";
        String VOUCHER_INFO = "mw/myktoon/voucher_info.kt";
        String LICENSE = "mw/app/license/info.kt";
        String BUY_PRODUCT = "mw/prod/buy.kt";

        /**
         * Differs from SEARCH: result.kt rather than list.kt.
         */
        String TAG_SEARCH = "mw/search/result.kt";
    }
}
