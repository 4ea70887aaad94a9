/*
 * Builds the navigation drawer's menu page and keeps it in step with the login state and a cached
 * banner. The constructor inflates the menu layout into the drawer's nav view, fetches user
 * details when logged in, and loads the wing banner from the LoginUtil cache or from the API. API
 * results are stored back in the LoginUtil and then rendered by updateMenu or
 * updateWingBannerImage. Each drawer open refreshes the menu, and each close scrolls it back to
 * the top. onClick routes taps by view id, and setUrl gives it the current page so the webtoon
 * list item can avoid reopening itself.
 */
package com.selrefen.webtoon.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selrefen.webtoon.R;
import com.selrefen.webtoon.databinding.MenuPageBinding;
import com.selrefen.webtoon.model.UserDetail;
import com.selrefen.webtoon.model.UserDetailResponse;
import com.selrefen.webtoon.model.WingBannerInfo;
import com.selrefen.webtoon.model.WingBannerResponse;
import com.selrefen.webtoon.network.KTOONApiService;
import com.selrefen.webtoon.network.asyncCall.AsyncCallback;
import com.selrefen.webtoon.ui.setting.SettingActivity;
import com.selrefen.webtoon.util.LoginUtil;
import com.selrefen.webtoon.util.RSACipher;
import com.selrefen.webtoon.util.StringUtils;
import com.selrefen.webtoon.util.SystemUtil;
import com.orhanobut.logger.Logger;

import java.net.URL;

/**
 * Owns the inflated menu binding and uses the hosting activity for lifecycle checks, navigation,
 * error popups and saved settings.
 */
public class MenuHelper {
    private MenuPageBinding mBinding;
    private BaseActivity mActivity;
    private LoginUtil mLoginUtil;
    /**
     * Current page URL, set through setUrl. getUrlPath treats null as an empty path.
     */
    private URL mUrl;
    private KTOONApiService mApi;

    /**
     * Inflation uses attachToRoot true, so the menu becomes a child of nav_view. It must happen
     * before the API calls below, because their callbacks write into mBinding.
     */
    public MenuHelper(final BaseActivity baseActivity, DrawerLayout drawer, final LoginUtil loginUtil, final KTOONApiService api) {
        mLoginUtil = loginUtil;
        mActivity = baseActivity;
        mApi = api;
        ViewGroup navigationView = (ViewGroup)drawer.findViewById(R.id.nav_view);
        mBinding = DataBindingUtil.inflate(baseActivity.getLayoutInflater(), R.layout.menu_page, navigationView, true);

        // The user fetch is asynchronous. Until it returns, or the drawer opens, the layout
        // visibilities stay as inflated.
        if(loginUtil.isLogined()) {
            callUserDetail();
        }
        // Runs whether or not the user is logged in. It goes to the network only when LoginUtil
        // has no cached banner.
        callWingBannerInfo();

        drawer.addDrawerListener(
                new DrawerLayout.DrawerListener() {
                    @Override
                    public void onDrawerSlide(View drawerView, float slideOffset) {
                    }

                    @Override
                    public void onDrawerOpened(View drawerView) {
                        // When logged in, each open refetches the details, and updateMenu runs in
                        // the success callback. When logged out, updateMenu just swaps to the
                        // logged-out layout.
                        if(mLoginUtil.isLogined()) {
                            callUserDetail();
                        }else{
                            updateMenu();
                        }
                    }

                    @Override
                    public void onDrawerClosed(View drawerView) {
                        // Resets the scroll so the next open starts at the top of the menu.
                        mBinding.menuScroll.scrollTo(0,0);
                    }

                    @Override
                    public void onDrawerStateChanged(int newState) {
                    }
                }
        );
        // Both layouts are pushed down by the status bar height, so their content starts below it.
        int statusHeight = mActivity.sysUtil.getStatusBarHeight(mActivity);
        mBinding.afterLoginLayout.setPadding(0,statusHeight,0,0);
        mBinding.beforeLoginLayout.setPadding(0,statusHeight,0,0);

        // Reapplies the color that the banner bitmap callback saved earlier, so the header is
        // colored before the banner loads again. Color.parseColor throws IllegalArgumentException
        // on a malformed string, and the second catch handles that case.
        String backgroundClolor = mActivity.setUtil.getKeyStatusbarColor();

        if( !TextUtils.isEmpty(backgroundClolor) ) {
            try {
                mBinding.beforeLoginLayout.setBackgroundColor(Color.parseColor(backgroundClolor));
            } catch (NumberFormatException e) {
                Logger.e("fail to set color in backgroundClolor");
            } catch (Exception e) {
                Logger.e("fail to set color in backgroundClolor");
            }
        }
    }

    /**
     * Called from async callbacks, so it returns early once the activity is finishing or
     * destroyed. It fills the logged-in header from the detail.
     */
    private void setUserDetailInfo(UserDetail userDetail){
        if (mActivity.isFinishing()) {
            return;
        }

        if (mActivity.isDestroyed()) {
            return;
        }
        String userImgUrl = userDetail.getUserNameconUrl();
        String userNickname = userDetail.getUserNickname();
        userDetail.getUserId();
        String menu_ticket_name1 = userDetail.getTicketNames1();
        String menu_ticket_name2 = userDetail.getTicketNames2();
        int cartBerryCnt = userDetail.getUserBerry();
        int alarmCnt = userDetail.getAlarmCnt();
        // An empty image URL falls back to the default profile drawable, and a missing nickname
        // falls back to a string resource.
        if (TextUtils.isEmpty(userImgUrl)) {
            mBinding.menuProfileImage.setBackgroundResource(R.drawable.profile_img_default);
        } else {
            if(mActivity != null && !mActivity.isFinishing()) {
                Glide.with(mActivity).load(userImgUrl).into(mBinding.menuProfileImage);
            }
        }
        mBinding.menuName.setText(TextUtils.isEmpty(userNickname) ? mActivity.getString(R.string.menu_ktoon_no_nickname) : userNickname);
        // The email line shows LoginUtil's printUserId, not the detail's user id.
        mBinding.menuEmail.setText(mLoginUtil.printUserId());
        mBinding.menuMyberryCount.setText(StringUtils.getPriceString(cartBerryCnt));

        // Each ticket name row is shown only when its name is non-empty.
        if (TextUtils.isEmpty(menu_ticket_name1)) {
            mBinding.menuTicketName1.setVisibility(View.GONE);
        } else {
            mBinding.menuTicketName1.setVisibility(View.VISIBLE);
            mBinding.menuTicketName1.setText(menu_ticket_name1);
        }

        if (TextUtils.isEmpty(menu_ticket_name2)) {
            mBinding.menuTicketName2.setVisibility(View.GONE);
        } else {
            mBinding.menuTicketName2.setVisibility(View.VISIBLE);
            mBinding.menuTicketName2.setText(menu_ticket_name2);
        }

        // Negative alarm counts are clamped, so -3 is shown as "0".
        if(alarmCnt < 0) {
            alarmCnt = 0;
        }

        String strAlarmCount = StringUtils.getPriceString(alarmCnt);
        mBinding.menuAlarmCount.setText(strAlarmCount);
        mBinding.menuAlarmCountUnit.setVisibility(View.VISIBLE);
    }

    /**
     * Same lifecycle guards as setUserDetailInfo, since this also runs from a network callback.
     */
    private void setWingBanner(WingBannerInfo wingBannerInfo){
        if (mActivity.isFinishing()) {
            return;
        }

        if (mActivity.isDestroyed()) {
            return;
        }

        final String topImgUrl = wingBannerInfo.getTopImgUrl();
        String btmImgUrl = wingBannerInfo.getBtmImgUrl();
        if (!TextUtils.isEmpty(topImgUrl)) {
            Glide.with(mActivity).load(topImgUrl).into(mBinding.topImage);
            // This second load of the same URL, as a Bitmap, only samples a pixel.
            Glide.with(mActivity).asBitmap().load(topImgUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    Bitmap bitmap = resource;

                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    int[][] pixels = new int[width][height];

                    // The top-left pixel of the banner becomes the header and status bar color
                    String color = String.format("#%08x", bitmap.getPixel(0, 0));
                    mBinding.beforeLoginLayout.setBackgroundColor(Color.parseColor(color));
                    mActivity.setUtil.setKeyStatusbarColor(color);

                }
            });
        }
        // The bottom banner is hidden when it has no image URL.
        if (TextUtils.isEmpty(btmImgUrl)) {
            mBinding.menuBanner.setVisibility(View.GONE);
        } else {
            mBinding.menuBanner.setVisibility(View.VISIBLE);
            Glide.with(mActivity).load(btmImgUrl).into(mBinding.menuBanner);
        }
    }

    /**
     * Reports which layout is currently shown, not the login state. The two can differ until
     * updateMenu runs.
     */
    public boolean isMenuLoginedUI(){
        return  (mBinding.afterLoginLayout.getVisibility() == View.VISIBLE);
    }
    /**
     * Shows exactly one of the two layouts. The logged-in fields are filled only when a cached
     * UserDetail exists.
     */
    public void updateMenu(){
        if (mActivity.isFinishing()) {
            return;
        }

        if (mActivity.isDestroyed()) {
            return;
        }

        if(mLoginUtil != null && mLoginUtil.isLogined()) {
            mBinding.beforeLoginLayout.setVisibility(View.GONE);
            mBinding.afterLoginLayout.setVisibility(View.VISIBLE);
            if(mLoginUtil.getUserDetail() != null) {
                setUserDetailInfo(mLoginUtil.getUserDetail());
            }
        }else{
            mBinding.beforeLoginLayout.setVisibility(View.VISIBLE);
            mBinding.afterLoginLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when no banner has been cached yet.
     */
    public void updateWingBannerImage(){
        if(mLoginUtil != null && mLoginUtil.getWingBannerInfo() != null) {
            setWingBanner(mLoginUtil.getWingBannerInfo());
        }
    }
    /**
     * Dispatches by view id. The two banner ids read their landing URL and type from the cached
     * banner info, while the other items open fixed web paths or activities.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.top_image) {
            moveToLinkUrl(mLoginUtil.getWingBannerInfo().getTopImgLandUrl(),mLoginUtil.getWingBannerInfo().getTopImgLandType());
        } else if (v.getId() == R.id.menu_edit) {
            WebActivity.openKtoonPage("mw/myktoon/profile.kt", mActivity);
        }else if (v.getId() == R.id.menu_ticket) {
            WebActivity.openKtoonPage("mw/myktoon/voucher_info.kt", mActivity);
        }else if (v.getId() == R.id.menu_berry_charge) {
            WebActivity.openKtoonPage("mw/myktoon/payment/berry_charge.kt", mActivity);
        }else if (v.getId() == R.id.menu_alarm) {
            WebActivity.openKtoonPage("mw/myktoon/noti.kt", mActivity);
        }else if (v.getId() == R.id.menu_ktoon) {
            // Nothing happens when the host is already MainActivity. Otherwise CLEAR_TOP with
            // SINGLE_TOP returns to an existing MainActivity in the task instead of stacking a new
            // one.
            if(!(mActivity instanceof MainActivity)) {
                Intent intent = new Intent(mActivity,MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mActivity.startActivity(intent);
            }
        }else if (v.getId() == R.id.menu_my_ktoon) {
            WebActivity.openKtoonPage("mw/myktoon/info.kt", mActivity);
        }else if (v.getId() == R.id.menu_cartoon) {
            // A URL path of /mw/webtoon/works_list.kt yields "mw/webtoon/works_list.kt", so
            // tapping the item on that page does nothing. From the webnovel list, the current
            // activity is finished first, so back does not return to it.
            if("mw/webtoon/works_list.kt".equalsIgnoreCase(getUrlPath())){
                return;
            }
            if("mw/webnovel/works_list.kt".equalsIgnoreCase(getUrlPath())){
                mActivity.finish();
            }
            WebActivity.openKtoonPage("mw/webtoon/works_list.kt", mActivity);
        }else if (v.getId() == R.id.menu_promotion) {
            WebActivity.openKtoonPage("mw/support/planshop_list.kt", mActivity);
        }else if (v.getId() == R.id.menu_ktoon_league) {
            WebActivity.openKtoonPage("mw/league/webtoon/list.kt", mActivity);
        }else if (v.getId() == R.id.menu_shop) {
            WebActivity.openKtoonPage("mw/shop/sticon_list.kt", mActivity);
        }else if (v.getId() == R.id.menu_customer_center) {
            WebActivity.openKtoonPage("mw/support/qna.kt", mActivity);
        }else if (v.getId() == R.id.menu_setting) {
            SettingActivity.launchActivity(mActivity);
        }else if (v.getId() == R.id.menu_banner) {
            moveToLinkUrl(mLoginUtil.getWingBannerInfo().getBtmImgLandUrl(),mLoginUtil.getWingBannerInfo().getBtmImgLandType());
        }
    }
    /**
     * The type "new" sends the link to an external ACTION_VIEW handler. Any other type, including
     * null, opens it in WebActivity with the animation direction SystemUtil derives from that
     * type.
     */
    private void moveToLinkUrl(String link, String type){
        if ("new".equals(type)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(link));
            mActivity.startActivity(intent);
        } else{
            WebActivity.launchActivity(link, mActivity, SystemUtil.getAnimationDirection(type));
        }
    }
    private void showToast(String msg){
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A new RSACipher is made per call, and its public key is sent with the request. The same
     * instance must decrypt the returned userId and birthday, which is why the callback captures
     * it. The decrypted detail is cached in LoginUtil before updateMenu reads it back.
     */
    private void callUserDetail() {
        final RSACipher rsaCipher = new RSACipher();
        mActivity.makeCall(mApi.getUserDetail(rsaCipher.getPublicKey())).enqueue(new AsyncCallback<UserDetailResponse>(){
            @Override
            public void onSuccess(UserDetailResponse response) {
                UserDetail detail = response.getResponse();
                if(detail.getUserId() != null) {
                    detail.setuserId(rsaCipher.decrypt(detail.getUserId()));
                }

                if(detail.getBirthday() != null) {
                    detail.setBirthday(rsaCipher.decrypt(detail.getBirthday()));
                }
                mLoginUtil.setUserDetail(detail);
                updateMenu();
            }
            @Override
            public void onError(UserDetailResponse response) {
                // Server-reported errors show the server's code and message. HTTP errors and
                // transport failures both show the generic HTTP error popup.
                mActivity.showErrorPopup(mActivity,response.getCode(),response.getMessage());
            }
            @Override
            public void onHttpError(int statusCode) {
                mActivity.showHttpErrorPopup(mActivity);
            }
            @Override
            public void onFailure(Throwable t) {
                mActivity.showHttpErrorPopup(mActivity);
            }
        });
    }

    /**
     * Uses the cached banner when present. Otherwise it fetches the banner, caches it, then
     * renders through updateWingBannerImage, which reads the cache again.
     */
    private void callWingBannerInfo() {
        if(mLoginUtil.getWingBannerInfo() != null ) {
            updateWingBannerImage();
        }else{
            mActivity.makeCall(mApi.getWingBannerInfo()).enqueue(new AsyncCallback<WingBannerResponse>(){
                @Override
                public void onSuccess(WingBannerResponse response) {
                    mLoginUtil.setWingBannerInfo(response.getResponse());
                    updateWingBannerImage();
                }
                @Override
                public void onError(WingBannerResponse response) {
                    mActivity.showErrorPopup(mActivity,response.getCode(),response.getMessage());
                }
                @Override
                public void onHttpError(int statusCode) {
                    mActivity.showHttpErrorPopup(mActivity);
                }
                @Override
                public void onFailure(Throwable t) {
                    mActivity.showHttpErrorPopup(mActivity);
                }
            });
        }
    }
    /**
     * Called by the host with the page it is showing. It affects only the webtoon list check in
     * onClick.
     */
    public void setUrl(URL url){
        mUrl = url;
    }
    /**
     * Strips a single leading slash, so "/mw/support/qna.kt" becomes "mw/support/qna.kt". A null
     * URL or path yields "".
     */
    private String getUrlPath(){
        if(mUrl != null && mUrl.getPath() != null)
            return mUrl.getPath().startsWith("/") ? mUrl.getPath().substring(1) : mUrl.getPath();
        return "";
    }
}
