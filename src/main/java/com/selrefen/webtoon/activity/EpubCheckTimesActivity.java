/*
 * Runs a purchase dialog for one novel episode, several episodes, or a whole work, and returns the
 * outcome to the activity that launched it. The static launchers start it for result, and onCreate
 * picks one network request: content list (279), episode product info (23), or work product info
 * (23 through purchaseWebtoon). onSuccess parses the response into productList, then initViews and
 * refreshPrices build the product rows, the total and the payment options. The confirm button
 * sends a purchase request (22), whose success refreshes user info, calls finishWithResult and
 * sets TimesActivity static flags. The request handlers and click handlers share productList, the
 * selection indexes, purchaseTypes and the requesting flag.
 */
package com.selrefen.webtoon.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.selrefen.epub.EpubInitializer;
import com.selrefen.olltoon.R;
import com.selrefen.webtoon.AppController;
import com.selrefen.webtoon.AppSession;
import com.selrefen.webtoon.LoginManager;
import com.selrefen.webtoon.Logger;
import com.selrefen.webtoon.UserSession;
import com.selrefen.webtoon.api.ApiUrls;
import com.selrefen.webtoon.api.domain.TimesDomain;
import com.selrefen.webtoon.api.domain.WorkDomain;
import com.selrefen.webtoon.api.domain.WorkProductDomain;
import com.selrefen.webtoon.database.ContentDatabase;
import com.selrefen.webtoon.dialog.DialogHelper;
import com.selrefen.webtoon.util.JsonParser;
import com.selrefen.webtoon.util.StringUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 소설 회차 구매 액티비티
 *
 * ***/

public class EpubCheckTimesActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 설명 : 소설 상품을 가져온다.
     */
    public static void launchAtPosition(Context context,
                                        String webtoonSeq,
                                        String timesSeq,
                                        String prdtypefg,
                                        boolean moveToTimesDetail,
                                        double position) {
        // Each launcher first checks device registration and shows the device-limit popup instead
        // of starting the screen. The context must be a RootActivity, because the start goes
        // through that cast with request code 5.
        if (!UserSession.getInstance(context).isDeviceRegistered()) {
            DeviceRegPopupActivity.showDeviceLimitPopup(context);
        } else {
            Intent intent = new Intent(context, EpubCheckTimesActivity.class);
            intent.putExtra("moveToTimesDetail", moveToTimesDetail);
            intent.putExtra("webtoonseq", webtoonSeq);
            intent.putExtra("timesseq", timesSeq);
            intent.putExtra("prdtypefg", prdtypefg);
            // onCreate reads position back with getDoubleExtra, defaulting to 0. finishWithResult
            // returns it only when moveToTimesDetail is true.
            intent.putExtra("position", position);
            // With isFromGenNovel set, finishWithResult's non-detail branch ends with an empty
            // 1004 result, which replaces any result data set just before.
            intent.putExtra("isFromGenNovel", true);
            ((RootActivity) context).startActivityForResult(intent, 5);
        }
    }

    /**
     * Does not set isFromGenNovel, so fromGenNovel stays false. This is the only launcher that
     * passes moveToGenreContinue, which the single-episode result copies back.
     */
    public static void launchWithGenreContinue(Context context,
                                               String webtoonSeq,
                                               String timesSeq,
                                               String prdtypefg,
                                               boolean moveToTimesDetail,
                                               boolean moveToGenreContinue) {
        if (!UserSession.getInstance(context).isDeviceRegistered()) {
            DeviceRegPopupActivity.showDeviceLimitPopup(context);
        } else {
            Intent intent = new Intent(context, EpubCheckTimesActivity.class);
            intent.putExtra("moveToTimesDetail", moveToTimesDetail);
            intent.putExtra("moveToGenreContinue", moveToGenreContinue);
            intent.putExtra("webtoonseq", webtoonSeq);
            intent.putExtra("timesseq", timesSeq);
            intent.putExtra("prdtypefg", prdtypefg);
            ((RootActivity) context).startActivityForResult(intent, 5);
        }
    }

    // 일반소설 다회차 구입 요청
    public static void launch(Context context,
                              String webtoonSeq,
                              String timesSeq,
                              String multiTimesSeq,
                              String prdtypefg,
                              boolean moveToTimesDetail) {
        // multi_timesseq makes onCreate request the content list (279) instead of single-episode
        // product info. This only happens when timesSeq also resolves to an episode stored in
        // ContentDatabase.
        if (!UserSession.getInstance(context).isDeviceRegistered()) {
            DeviceRegPopupActivity.showDeviceLimitPopup(context);
        } else {
            Intent intent = new Intent(context, EpubCheckTimesActivity.class);
            intent.putExtra("moveToTimesDetail", moveToTimesDetail);
            intent.putExtra("webtoonseq", webtoonSeq);
            intent.putExtra("timesseq", timesSeq);
            intent.putExtra("multi_timesseq", multiTimesSeq);
            intent.putExtra("prdtypefg", prdtypefg);
            intent.putExtra("isFromGenNovel", true);
            Logger.info("LOG_TAG", " multi_timesseq : " + multiTimesSeq);
            ((RootActivity) context).startActivityForResult(intent, 5);
        }
    }

    /**
     * Same extras as launchAtPosition minus position, so onCreate falls back to position 0.
     */
    public static void launchForProduct(Context context,
                                        String webtoonSeq,
                                        String timesSeq,
                                        String prdtypefg,
                                        boolean moveToTimesDetail) {
        if (!UserSession.getInstance(context).isDeviceRegistered()) {
            DeviceRegPopupActivity.showDeviceLimitPopup(context);
        } else {
            Intent intent = new Intent(context, EpubCheckTimesActivity.class);
            intent.putExtra("moveToTimesDetail", moveToTimesDetail);
            intent.putExtra("webtoonseq", webtoonSeq);
            intent.putExtra("timesseq", timesSeq);
            intent.putExtra("prdtypefg", prdtypefg);
            intent.putExtra("isFromGenNovel", true);
            ((RootActivity) context).startActivityForResult(intent, 5);
        }
    }

    /**
     * Like launchForProduct, but without isFromGenNovel, so finishWithResult keeps the
     * single-episode result data.
     */
    public static void launchTimes(Context context,
                                   String webtoonSeq,
                                   String timesSeq,
                                   String prdtypefg,
                                   boolean moveToTimesDetail) {
        if (!UserSession.getInstance(context).isDeviceRegistered()) {
            DeviceRegPopupActivity.showDeviceLimitPopup(context);
        } else {
            Intent intent = new Intent(context, EpubCheckTimesActivity.class);
            intent.putExtra("moveToTimesDetail", moveToTimesDetail);
            intent.putExtra("webtoonseq", webtoonSeq);
            intent.putExtra("timesseq", timesSeq);
            intent.putExtra("prdtypefg", prdtypefg);
            ((RootActivity) context).startActivityForResult(intent, 5);
        }
    }

    public static void launchFreeProduct(Context context,
                                         String webtoonSeq,
                                         String timesSeq,
                                         String prdtypefg,
                                         boolean moveToTimesDetail) {
        if (!UserSession.getInstance(context).isDeviceRegistered()) {
            DeviceRegPopupActivity.showDeviceLimitPopup(context);
        } else {
            Intent intent = new Intent(context, EpubCheckTimesActivity.class);
            intent.putExtra("moveToTimesDetail", moveToTimesDetail);
            intent.putExtra("webtoonseq", webtoonSeq);
            intent.putExtra("timesseq", timesSeq);
            intent.putExtra("prdtypefg", prdtypefg);
            intent.putExtra("isFromGenNovel", true);
            // The key must keep exactly this spelling, because onCreate reads it with the same
            // string.
            intent.putExtra("buyFreeProdcut", true);
            ((RootActivity) context).startActivityForResult(intent, 5);
        }
    }

    /**
     * Product whose payment options are on screen, set by selectProduct and updatePurchaseOptions.
     * onFailure checks that it is non-null before choosing the guest login message.
     */
    WorkProductDomain currentProduct;
    private boolean fromGenNovel = false;
    private String commentCount;
    private String stickerCount;
    private String stickerYn;
    /**
     * Serves as both the log tag and the request-queue tag. onDestroy cancels every request queued
     * under it.
     */
    private final String logTag = this.getClass().getSimpleName();
    /**
     * Index 0 is the berry payment option and also the first product row. Index 1 (firstIndex) is
     * the coupon option.
     */
    private final int noneIndex = 0x00000000;
    private final int firstIndex = 0x00000001;
    String webtoonSeq;
    String timesSeq;//소설 timeSeq;
    private String multiTimesSeq;
    private WorkDomain workDomain;
    // 회차 정보
    private TimesDomain timesDomain;
    // 소장,대여
    private String prdTypeFg = "type1S";// 상품 타입 (type1S, type1L, type3L, type3S)
    /**
     * Stays -1 until selectProduct runs. onSuccess reads it for package products inside a try
     * block.
     */
    private int selectedProductIndex = -1;
    /**
     * -1 means no payment method is chosen, and onClick refuses to purchase while it is below
     * noneIndex. addPurchaseOptions resets it on each rebuild.
     */
    private int selectedPurchaseIndex = -1;
    boolean moveToTimesDetail = true;
    private boolean moveToGenreContinue = false;
    private boolean buyFreeProduct = false;
    /**
     * Set only by purchaseWebtoon. It switches product selection to selectedProduct and sends
     * confirm down the single-product path.
     */
    private boolean isWorkProduct = false;
    /**
     * Decides whether a successful purchase marks the whole work purchased or queues episode
     * reads.
     */
    private boolean isWebtoonPurchase = false;
    private WorkProductDomain selectedProduct;// 작품권 상품
    /**
     * Created in onCreate and filled by parseWorkInfo, which appends, or with the single
     * selectedProduct. It is cleared before each product response is parsed and after a purchase
     * succeeds.
     */
    private List<WorkProductDomain> productList;// 구입 상품 타입 리스트
    private int myBerry;
    /**
     * addProductItem accumulates both totals and refreshPrices resets them, so they are valid only
     * right after refreshPrices.
     */
    private int totalPrice;
    private int discountAmount;
    /**
     * Unformatted total shown in priceView. selectPurchaseOption reuses it for the struck-through
     * price when a coupon is chosen.
     */
    private String priceText;
    private double position = 0d;
    private String serviceYn = "N";// 안내 문구 노출 여부
    private String couponYn = "N";//쿠폰 사용 가능 여부
    /**
     * Blocks a second purchase submission while request 22 is in flight. It is cleared only by its
     * error or failure, since success finishes the activity.
     */
    private boolean requesting = false;
    private TextView timesTitle;// 대여, 소장
    private TextView webtoonTitle;// 웹툰 제목
    private TextView priceView;// 총 가격
    private TextView beforeDiscountView;// 할인전 가격
    private TextView cancelPriceView;    // 가격 계산 취소선
    private TextView guideText;//서비스 정지 이용자 안내
    private ImageView closeButton;
    private RelativeLayout cancelButton;
    private RelativeLayout confirmButton;
    private LinearLayout prdSelectorArea;
    private LinearLayout purchaseSelectorArea;
    private LayoutInflater inflater;
    private List<RelativeLayout> productLayouts;
    /**
     * Clickable panes of enabled payment options, in the order they were added.
     * selectPurchaseOption highlights them by position.
     */
    private List<RelativeLayout> berryLayouts;
    /**
     * Purchase type strings, where the entry at selectedPurchaseIndex is sent with the purchase
     * request.
     */
    private List<String> purchaseTypes;

    /**
     * Both flags must be set before the response arrives. onSuccess 23 branches on isWorkProduct,
     * and the 22 handler on isWebtoonPurchase. The empty times value and product type "webtoon"
     * request products for the whole work.
     */
    private void purchaseWebtoon() {
        isWorkProduct = true;
        isWebtoonPurchase = true;
        requestPurchaseInfo(webtoonSeq, "", "webtoon", prdTypeFg);
    }

    /**
     * Adds one product row, preceded by a 1px grey divider when rows already exist. It adds the
     * charged price to totalPrice and any markdown to discountAmount. For example, prdprice 300
     * with discountyn Y and prddiscountprice 200 shows 200, adds 200 to totalPrice and adds 100 to
     * discountAmount. A non-numeric price makes Integer.parseInt throw NumberFormatException.
     */
    private void addProductItem(WorkProductDomain product) {
        if (prdSelectorArea.getChildCount() > 0) {
            TextView divider = new TextView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            divider.setLayoutParams(lp);
            divider.setBackgroundColor(Color.parseColor("#afafaf"));
            prdSelectorArea.addView(divider);
        }
        View productView = inflater.inflate(R.layout.purchase_select_gen_novel_prd_item, null);
        TextView productNameView = (TextView) productView.findViewById(R.id.product_select_prdnm);
        TextView productSubNameView = (TextView) productView.findViewById(R.id.product_select_sub_prdnm);
        TextView productPriceView = (TextView) productView.findViewById(R.id.product_select_price);
        RelativeLayout productBtn = (RelativeLayout) productView.findViewById(R.id.product_select_btn);
        Integer discountPrice = 0;
        // Rows of prdfg "times" show the episode title. Any other prdfg shows the whole-episodes
        // label.
        if ("times".equals(product.getPrdfg()))
            productNameView.setText(product.getTimestitle());
        else
            productNameView.setText("전체 회차");
        productSubNameView.setVisibility(View.GONE);
        if ("Y".equals(product.getDiscountyn())) {
            productPriceView.setText(StringUtils2.formatNumber(product.getPrddiscountprice()) + "베리");
            discountPrice = Integer.parseInt(product.getPrddiscountprice());
            discountAmount += Integer.parseInt(product.getPrdprice()) - discountPrice;
        } else {
            productPriceView.setText(StringUtils2.formatNumber(product.getPrdprice()) + "베리");
            discountPrice = Integer.parseInt(product.getPrdprice());
        }
        totalPrice += discountPrice;
        prdSelectorArea.addView(productView);
    }

    /**
     * The purchase type is taken from purchaseTypes at selectedPurchaseIndex, so callers must make
     * sure a payment option is selected. prdSeq and prdHistorySeq may be comma-joined lists for
     * multi-episode purchases. Request code 22 routes the response to the purchase branches of the
     * callbacks.
     */
    private void requestPurchase(String prdSeq, String prdHistorySeq) {
        String url = null;
        Logger.debug("epubcheck", "prdseq = " + prdSeq);
        Logger.debug("epubcheck", "prdhistoryseq = " + prdHistorySeq);
        Logger.debug("epubcheck", "purchasefg = " + purchaseTypes.get(selectedPurchaseIndex));
        Logger.debug("epubcheck", "mPrdTypeFg = " + prdTypeFg);
        url = ApiUrls.getPurchaseUrl(this, prdSeq, prdHistorySeq, purchaseTypes.get(selectedPurchaseIndex), prdTypeFg);
        AppController.getInstance().addToRequestQueue(RequestFactory.create(22, url), logTag);
    }

    //구매 방법(구매 옵션) 추가 메소드.
    private void addPurchaseOptions(List<Boolean> options, WorkProductDomain product) {
        // Resets the selection and clears the lists and views, so repeated calls rebuild the
        // options instead of stacking rows.
        selectedPurchaseIndex = -1;
        purchaseTypes.clear();
        berryLayouts.clear();
        purchaseSelectorArea.removeAllViews();
        for (int i = 0; i < options.size(); i++) {
            boolean isAdded = false;
            if (purchaseSelectorArea.getChildCount() > 0) {
                TextView divider = new TextView(this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                divider.setLayoutParams(lp);
                divider.setBackgroundColor(Color.parseColor("#afafaf"));
                purchaseSelectorArea.addView(divider);
            }
            View purchaseOptionView = inflater.inflate(R.layout.purchase_select_berry_item, null);
            ImageView araziImage = null;
            TextView benefitInfo = null;
            RelativeLayout benefitBtn = null;
            araziImage = (ImageView) purchaseOptionView.findViewById(R.id.berry_icon);
            benefitInfo = (TextView) purchaseOptionView.findViewById(R.id.berry_text);
            benefitBtn = (RelativeLayout) purchaseOptionView.findViewById(R.id.berryClick);
            // Index 0 is always the berry row, showing the current balance, and it always adds
            // "berry" to purchaseTypes. Index 1 is shown only when couponYn is Y, and higher
            // indexes add nothing. For example, options [true, true] with couponYn Y give
            // purchaseTypes ["berry", "coupon"] and two clickable rows; with couponYn N only the
            // berry row appears.
            if (i == 0) {
                isAdded = true;
                purchaseTypes.add("berry");
                benefitInfo.setText(("베리 (" + StringUtils2.formatNumber("" + myBerry) + "베리 보유)"));
            } else if (i == 1 && "Y".equals(couponYn)) {
                isAdded = true;
                benefitInfo.setText("1일 무료 이용권");
                // A disabled coupon row is drawn grey. It gets no purchase type and, through the
                // check below, no click listener.
                if (options.get(i)) {
                    purchaseTypes.add("coupon");
                } else {
                    araziImage.setImageResource(R.drawable.bt_radio_disable);
                    benefitInfo.setTextColor(Color.parseColor("#BDBDBD"));
                }
            }
            if (isAdded) {
                purchaseSelectorArea.addView(purchaseOptionView);
                // Only enabled options become clickable and enter berryLayouts. A berry row whose
                // option is false is still shown, and "berry" is still in purchaseTypes.
                if (options.get(i)) {
                    berryLayouts.add(benefitBtn);
                    final int idx = i;
                    // The listener carries the option's loop index i, which selectPurchaseOption
                    // compares with positions in berryLayouts.
                    benefitBtn.setOnClickListener(new PurchaseOptionClickListener(this, idx));
                }
            }
        }
    }

    /**
     * Sets the content view again on every call and creates fresh lists, so every view field is
     * null until a product response has been handled. refreshPrices must run after this, because
     * it appends rows to the new selector area.
     */
    private void initViews() {
        setContentView(R.layout.activity_purchase_gen_novel);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        guideText = (TextView) findViewById(R.id.mediapack_guide_txt);
        productLayouts = new ArrayList<>();
        berryLayouts = new ArrayList<>();
        purchaseTypes = new ArrayList<>();
        webtoonTitle = (TextView) findViewById(R.id.webtoonnm);
        timesTitle = (TextView) findViewById(R.id.timestitle);
        priceView = (TextView) findViewById(R.id.prdprice);
        beforeDiscountView = (TextView) findViewById(R.id.prdprice_before_dc);
        cancelPriceView = (TextView) findViewById(R.id.prdprice_cancel);
        closeButton = (ImageView) findViewById(R.id.close_btn);
        cancelButton = (RelativeLayout) findViewById(R.id.purchase_cancel);
        confirmButton = (RelativeLayout) findViewById(R.id.purchase_confirm);
        prdSelectorArea = (LinearLayout) findViewById(R.id.prd_selector_area);
        purchaseSelectorArea = (LinearLayout) findViewById(R.id.purchase_selector_area);
        confirmButton = (RelativeLayout) findViewById(R.id.purchase_confirm);
        closeButton = (ImageView) findViewById(R.id.close_btn);
        cancelButton = (RelativeLayout) findViewById(R.id.purchase_cancel);
        closeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        //초기 정보 셋팅.
        if (workDomain != null)
            webtoonTitle.setText(workDomain.getWebtoonnm());
        Logger.info(logTag, "isWorkProdcut = " + isWorkProduct);
        // The header follows the first product's type. type1S and type3S show rental with the term
        // in days, for example term 7 gives "대여(7일)". type1L and type3L show "소장", and any other
        // type keeps the layout's text.
        if (productList.size() > 0) {
            Logger.info(logTag, "상품 타입 : " + productList.get(0).getPrdtypefg() + " 기간 : " + productList.get(0).getPrdterm());
            String prdTitle = productList.get(0).getPrdtypefg();
            if (prdTitle.equals("type1S")) {
                timesTitle.setText("대여(" + productList.get(0).getPrdterm() + "일)");
            } else if (prdTitle.equals("type1L")) {
                timesTitle.setText("소장");
            } else if (prdTitle.equals("type3L")) {
                timesTitle.setText("소장");
            } else if (prdTitle.equals("type3S")) {
                timesTitle.setText("대여(" + productList.get(0).getPrdterm() + "일)");
            }
        }
    }

    /**
     * Recomputes the product rows and totals from productList. It sorts with ProductComparator
     * first, so row order and index 0 follow that order.
     */
    private void refreshPrices() {
        totalPrice = 0;
        discountAmount = 0;
        if (productList != null && productList.size() > 0) {
            if (productList.size() > 1) {
                Collections.sort(productList, new ProductComparator());
            }
            for (int i = 0; i < productList.size(); i++) {
                addProductItem(productList.get(i));
            }
        }
        priceText = Integer.toString(totalPrice);
        priceView.setText(StringUtils2.formatNumber(priceText) + "베리");
        //할인전 가격 셋팅
        if (beforeDiscountView != null && discountAmount > 0) {
            // The pre-discount price is rebuilt as total plus discount. For example, rows charging
            // 300 and 200, with the second marked down from 300, give total 500, discount 100 and
            // a struck-through 600.
            String beforeDiscountPrice = Integer.toString(totalPrice + discountAmount);
            beforeDiscountView.setText(StringUtils2.formatNumber(beforeDiscountPrice) + " 베리 ");
            beforeDiscountView.setPaintFlags(beforeDiscountView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //취소선
            beforeDiscountView.setVisibility(View.VISIBLE);
        } else {
            beforeDiscountView.setVisibility(View.GONE);
        }
        // Builds payment options from the product at index 0. In episode mode productList must
        // therefore be non-empty, which every caller checks first.
        updatePurchaseOptions(noneIndex, Integer.toString(totalPrice));
    }

    /**
     * When moveToTimesDetail is set, returns 1010 with the episode keys, the book file path for
     * timesDomain's book id, the position and the product type. That branch reads timesDomain.
     */
    private void finishWithResult() {
        if (moveToTimesDetail) {
            Intent data = new Intent();
            data.putExtra("webtoonseq", webtoonSeq);
            data.putExtra("timesseq", timesSeq);
            data.putExtra("filepath", EpubInitializer.getBookPath(timesDomain.getBookid()));
            data.putExtra("position", position);
            data.putExtra("prdtypefg", prdTypeFg);
            setResult(1010, data);
        } else {
            // Single-episode mode returns 1004 with the episode's seqs and the counts that
            // parseWorkInfo stored.
            if (!isWorkProduct) {
                //소장 단건 구매.
                Intent data = new Intent();
                data.putExtra("webtoonseq", timesDomain.getWebtoonseq());
                data.putExtra("timesseq", timesDomain.getTimesseq());
                data.putExtra("commentcnt", commentCount);
                data.putExtra("stickercnt", stickerCount);
                data.putExtra("stickeryn", stickerYn);
                data.putExtra("moveToGenreContinue", moveToGenreContinue);
                setResult(1004, data);
            }
            // A later setResult replaces the earlier one, so novel launches return 1004 with an
            // empty Intent.
            if (fromGenNovel) {
                setResult(1004, new Intent());
            }
        }
        finish();
    }

    // 구매 방법 선택.
    public void selectPurchaseOption(final int optionId) {
        selectedPurchaseIndex = optionId;
        for (int i = 0; i < berryLayouts.size(); i++) {
            RelativeLayout purchaseOptionPane = berryLayouts.get(i);
            TextView paymentMethodTxt = (TextView) berryLayouts.get(i).findViewById(R.id.berry_text);
            ImageView araziImage = (ImageView) berryLayouts.get(i).findViewById(R.id.berry_icon);
            if (i == optionId) {
                paymentMethodTxt.setTextColor(Color.parseColor("#df2e1c"));
                paymentMethodTxt.setTypeface(null, Typeface.BOLD);
                araziImage.setImageResource(R.drawable.bt_radio_sel);
                purchaseOptionPane.setBackground(getResources().getDrawable(R.drawable.rectangle_red_bgwhite));
            } else {
                paymentMethodTxt.setTextColor(Color.parseColor("#222222"));
                paymentMethodTxt.setTypeface(null, Typeface.NORMAL);
                araziImage.setImageResource(R.drawable.bt_radio_nor);
                purchaseOptionPane.setBackground(getResources().getDrawable(R.drawable.rectangle_bgwhite));
            }
        }
        if (optionId > 0) {
            cancelPriceView.setVisibility(View.VISIBLE);
            priceView.setText(" 0베리");
            cancelPriceView.setText(StringUtils2.formatNumber(priceText) + "베리");
            cancelPriceView.setPaintFlags(cancelPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //취소선
        } else {
            cancelPriceView.setVisibility(View.GONE);
            priceView.setText(StringUtils2.formatNumber(priceText) + "베리");
        }
    }

    @Override
    public void onError(int reqCode, String url, VolleyError result) {
        super.onError(reqCode, url, result);
        switch (reqCode) {
            case 22:
                requesting = false;
                break;
        }
        DialogHelper.showConfirmDialog(this, "안내", "확인", getResources().getString(R.string.dialog_message_network_delay),
                new NetworkDelayConfirmListener(this), new NetworkDelayDismissListener(this), this);
    }

    @Override
    public void onFailure(int reqCode, String url, String errCode, String errMsg) {
        super.onFailure(reqCode, url, errCode, errMsg);
        switch (reqCode) {
            case 22:
                // PRODUCT.ERROR.201 opens a choice dialog. Guests with a current product get the
                // login message, and everyone else gets the insufficient-berry message.
                if ("PRODUCT.ERROR.201".equals(errCode)) {
                    DialogHelper.showChoiceDialog(this, "안내", "닫기", "확인",
                            currentProduct != null && LoginManager.getInstance(this).isGuest() ? "베리는 ID 로그인이 필요합니다.로그인 화면으로 이동합니다. 슝~" : "베리가 부족합니다.\n베리 구매 화면으로 이동합니다. 슝~",
                            new BerryNoticeCloseListener(this), new BerryNoticeConfirmListener(this),
                            new BerryNoticeDismissListener(this), new BerryNoticeBackPressListener(this));
                } else {
                    Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
                }
                requesting = false;
                break;
            case 23:
            // Certification error codes open the matching web page and close this screen, and
            // CERT.ERROR.000 and 004 also return 1005. Member errors only open dialogs. Other
            // codes for 23 or 279 leave the screen as it is.
            case 279:
                if ("CERT.ERROR.000".equals(errCode)) {
                    WebviewActivity.launchWithoutToolbar(this, ApiUrls.CERT_URL);
                    setResult(1005);
                    finish();
                } else if ("CERT.ERROR.001".equals(errCode)) {
                    WebviewActivity.launchWithoutToolbar(this, ApiUrls.GUARDIAN_CERT_URL);
                    finish();
                } else if ("CERT.ERROR.002".equals(errCode)) {
                    WebviewActivity.launchWithoutToolbar(this, ApiUrls.GUARDIAN_CERT_RETRY_URL);
                    finish();
                } else if ("CERT.ERROR.003".equals(errCode)) {
                    WebviewActivity.launchWithoutToolbar(this, ApiUrls.GUARDIAN_RECERT_URL);
                    finish();
                } else if ("CERT.ERROR.004".equals(errCode)) {
                    TermsActivity.startFromUser(this);
                    setResult(1005);
                    finish();
                } else if ("MEMBER.ERROR.001".equals(errCode) || "MEMBER.ERROR.002".equals(errCode)
                        || "MEMBER.ERROR.004".equals(errCode) || "MEMBER.ERROR.005".equals(errCode)) {
                    DialogHelper.showConfirmDialog(this, "안내", "확인", errMsg, new MemberErrorConfirmListener(this),
                            new MemberErrorDismissListener(this), new MemberErrorBackPressListener(this));
                } else if ("MEMBER.ERROR.003".equals(errCode)) {
                    DialogHelper.showChoiceDialog(this, "안내", "닫기", "확인", errMsg,
                            new MemberNoticeCloseListener(this), new MemberNoticeConfirmListener(this),
                            new MemberNoticeDismissListener(this), new MemberNoticeBackPressListener(this));
                }
                break;
        }
    }

    @Override
    public void onSuccess(int reqCode, String url, JSONObject result) {
        super.onSuccess(reqCode, url, result);
        switch (reqCode) {
            case 22: // 구매 완료 후.
                // finishWithResult runs before the TimesActivity flags are set. finish() only
                // schedules the close, so the rest of this branch still runs.
                LoginManager.getInstance(this).refreshUserInfo();
                Toast.makeText(this, "구매 하였습니다.", Toast.LENGTH_SHORT).show();
                finishWithResult();
                if (isWebtoonPurchase) {
                    TimesActivity.shouldRefresh = true;
                    ContentDataProvider.markWebtoonPurchased(webtoonSeq);
                    TimesActivity.needsListReload = true;
                } else {
                    TimesActivity.hasPendingReads = true;
                    // Appends timesSeq to a semicolon-separated list. For example, "" becomes
                    // "12", and "12" becomes "12;15".
                    TimesActivity.pendingReadSeqs = TimesActivity.pendingReadSeqs + (TimesActivity.pendingReadSeqs.length() < 1 ? timesSeq : (";" + timesSeq));
                    // Package products mark the range from stimesseq to etimesseq as purchased.
                    // Any exception, such as an index outside productList, is logged and the
                    // purchase result stands.
                    try {
                        if ("package".equals(productList.get(selectedProductIndex).getPrdfg())) {
                            String episodeStartIndex = productList.get(selectedProductIndex).getStimesseq();
                            String episodeFinishIndex = productList.get(selectedProductIndex).getEtimesseq();
                            ContentDataProvider.markTimesPurchased(webtoonSeq, episodeStartIndex, episodeFinishIndex);
                            TimesActivity.needsListReload = true;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                productList.clear();
                break;
            case 23:
            case 279:
                try {
                    // Old products are cleared so a repeated product response, for example after
                    // onActivityResult re-requests, does not duplicate rows.
                    if (productList != null && productList.size() > 0) {
                        productList.clear();
                    }
                    if (isWorkProduct) {
                        JSONObject userInfo = result.getJSONObject("userInfo");
                        myBerry = StringUtils2.toInt(userInfo.getString("myBerry"), 0);
                        try {
                            serviceYn = StringUtils2.defaultIfEmpty(userInfo.getString("serviceyn"), "N");
                            couponYn = StringUtils2.defaultIfEmpty(userInfo.getString("couponyn"), "N");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            serviceYn = "N";
                            couponYn = "N";
                        }
                        // This local list shadows the field, so the field is reached only through
                        // this.productList.
                        List<WorkProductDomain> productList = null;
                        productList = JsonParser.parseList(result, "productList", WorkProductDomain.class);
                        if (productList != null && productList.size() > 0) {
                            // Falls back to the first product, then takes the last one whose type
                            // equals prdTypeFg. For example, types [type1S, type1L, type1L] with
                            // prdTypeFg type1L pick the third.
                            selectedProduct = productList.get(0);
                            // 같은 타입이 여럿이면 마지막 상품을 사용
                            for (int i = 0; i < productList.size(); i++) {
                                if (prdTypeFg.equals(productList.get(i).getPrdtypefg())) {
                                    selectedProduct = productList.get(i);
                                }
                            }
                            this.productList.add(selectedProduct);
                            initViews();
                            refreshPrices();
                            // Work mode shows only selectedProduct, so index 0 is selected and
                            // payment options come from selectedProduct.
                            selectProduct(noneIndex, selectedProduct.getPrdprice());
                        } else {
                            Toast.makeText(this, "이미 구매한 상품이거나, 없는 상품입니다.", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // Assigns the field here, since no local list exists in this branch. Each
                        // contentList entry appends its matching products, so the field collects
                        // products for all requested episodes.
                        if (multiTimesSeq != null && multiTimesSeq.length() > 0) {//다중 회차.
                            productList = new ArrayList<WorkProductDomain>();
                            JSONArray jos = result.getJSONArray("contentList");
                            for (int i = 0; i < jos.length(); i++) {
                                JSONObject jo = jos.getJSONObject(i);
                                // When the response came from the content list (279), an entry
                                // already purchased or not on sale makes parseWorkInfo call
                                // finish().
                                parseWorkInfo(jo, reqCode == 279);
                            }
                            /***소설 다중회차. 구입 가능한 정보가 있다면 */
                            if (productList != null && productList.size() > 0) {
                                initViews();
                                refreshPrices();
                            } else {
                                finishWithResult();
                            }
                        } else {
                            //회차 단건 정보.
                            parseWorkInfo(result, reqCode == 279);
                            Logger.debug("aaaaaa", "response = " + result);
                            Logger.debug("aaaaaa", "mProductList = " + productList);
                            if (productList != null)
                                Logger.debug("aaaaaa", "mProductList = " + productList.size());
                            if (productList != null && productList.size() > 0) {
                                // Stops at the first product whose price is 0 or below. A
                                // non-numeric price counts as 0 through toInt's default.
                                boolean isFreeContent = false;
                                WorkProductDomain currentProduct = null;
                                for (WorkProductDomain product : productList) {
                                    currentProduct = product;
                                    if (StringUtils2.toInt(product.getPrdprice(), 0) <= 0) {
                                        isFreeContent = true;
                                        break;
                                    }
                                }
                                // A free product is requested with code 99 and the screen closes
                                // at once without waiting. The 99 response is only logged.
                                if (isFreeContent) {
                                    // 무료 상품이면 바로 구매 요청
                                    if (currentProduct != null)
                                        requestFreeProduct(currentProduct.getPrdseq(), currentProduct.getPrdhistoryseq(), "berry");
                                    finishWithResult();
                                } else {
                                    initViews();
                                    refreshPrices();
                                }
                            } else {
                                // Nothing buyable, for example an episode already purchased,
                                // returns the result at once.
                                finishWithResult();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "이미 구매한 상품이거나, 없는 상품입니다.", Toast.LENGTH_LONG).show();
                    finish();
                }
                break;
            case 99:
                Logger.verbose(logTag, "purchase free product");
                break;
        }
    }

    //무료 소설 상품 구매 http
    public void requestFreeProduct(final String prdSeq, final String prdHistorySeq, final String prodType) {
        // Shares the purchase URL builder, but code 99 makes onSuccess only log the response, and
        // the failure switch has no case for 99.
        String url = ApiUrls.getPurchaseUrl(this, prdSeq, prdHistorySeq, prodType, prdTypeFg);
        AppController.getInstance().addToRequestQueue(RequestFactory.create(99, url), logTag);
    }

    //상품 구매 정보(http 통신)
    // webtoonSeq 웹툰 구분번호, timesSeq 회차정보, productType 상품 구분(회차, 작품 등), prdtypefg 상품 타입
    public void requestPurchaseInfo(final String webtoonSeq, final String timesSeq, final String productType, final String prdtypefg) {
        // Code 23 routes the response to the product-info branch of onSuccess and the
        // certification and member checks of onFailure.
        String url = ApiUrls.getProductInfoUrl(this, webtoonSeq, timesSeq, productType, prdtypefg);
        AppController.getInstance().addToRequestQueue(RequestFactory.create(23, url), logTag);
    }

    /**
     * Always stores the sticker and comment fields used by the single-episode result. Products are
     * read only when the work is on sale and not yet purchased. Those matching prdTypeFg are
     * appended to the field without clearing it. getString throws JSONException when a key is
     * absent.
     */
    public void parseWorkInfo(JSONObject result, boolean closeIfUnavailable) throws JSONException {
        JSONObject workInfo = result.getJSONObject("workInfo");
        String sellYn = workInfo.getString("sellyn");
        String purchaseYn = workInfo.getString("purchaseyn");
        stickerYn = workInfo.getString("stickeryn");
        commentCount = workInfo.getString("commentcnt");
        stickerCount = workInfo.getString("stickercnt");
        if (!"Y".equals(purchaseYn) && "Y".equals(sellYn)) {
            JSONObject userInfo = result.getJSONObject("userInfo");
            myBerry = StringUtils2.toInt(userInfo.getString("myBerry"), 0);
            try {
                serviceYn = StringUtils2.defaultIfEmpty(userInfo.getString("serviceyn"), "N");
                couponYn = StringUtils2.defaultIfEmpty(userInfo.getString("couponyn"), "N");
            } catch (Exception ex) {
                ex.printStackTrace();
                serviceYn = "N";
                couponYn = "N";
            }
            List<WorkProductDomain> productList = null;
            productList = JsonParser.parseList(result, "productList", WorkProductDomain.class);
            if (productList != null && productList.size() > 0) {
                for (int i = 0; i < productList.size(); i++) {
                    if (prdTypeFg.equals(productList.get(i).getPrdtypefg())) {
                        this.productList.add(productList.get(i));
                    }
                }
                // When no product matches, type1S falls back to type1L products and type1L to
                // type1S. For example, prdTypeFg type1S with only type1L offered adds the type1L
                // product. Other types have no fallback.
                if (this.productList == null || this.productList.size() < 1) {

                    String optionalPrdtype = "";

                    if ("type1S".equals(prdTypeFg))
                        optionalPrdtype = "type1L";

                    if ("type1L".equals(prdTypeFg))
                        optionalPrdtype = "type1S";

                    if (optionalPrdtype != null && !"".equals(optionalPrdtype))
                        for (int i = 0; i < productList.size(); i++) {
                            if (optionalPrdtype.equals(productList.get(i).getPrdtypefg())) {
                                this.productList.add(productList.get(i));
                            }
                        }
                }
            }
        } else {
            // Purchased or unsold content closes the screen only when the caller asks for it.
            // Otherwise the caller decides from the still-unchanged productList.
            if (closeIfUnavailable)
                finish();
        }
    }

    public void requestContentList(final String webtoonSeq, final String timesSeq, final String productType, final String multiId) {
        // Callers pass the multi-episode string as timesSeq and the product type as multiId, and
        // code 279 routes the response.
        String url = ApiUrls.getContentListUrl(this, webtoonSeq, timesSeq, multiId);
        AppController.getInstance().addToRequestQueue(RequestFactory.create(279, url), logTag);
    }

    //상품(대여권, 소장권) 선택.
    public void selectProduct(int productId, String prdPrice) {
        // In episode mode currentProduct is productList at productId, so productId must be a valid
        // index. In work mode it is selectedProduct whatever the index.
        selectedProductIndex = productId;
        for (int i = 0; i < productLayouts.size(); i++) {
            priceText = prdPrice;
            priceView.setText(StringUtils2.formatNumber(prdPrice) + "베리");// 가격 셋팅.
            TextView prdName = (TextView) productLayouts.get(i).findViewById(R.id.product_select_prdnm);
            TextView prdSubName = (TextView) productLayouts.get(i).findViewById(R.id.product_select_sub_prdnm);
            TextView prdPriceText = (TextView) productLayouts.get(i).findViewById(R.id.product_select_price);
            ImageView prdSelectImage = (ImageView) productLayouts.get(i).findViewById(R.id.product_select_check_icon);
            RelativeLayout purchaseOptionPane = (RelativeLayout) productLayouts.get(i);
            if (i == productId) {
                prdName.setTextColor(Color.parseColor("#df2e1c"));
                prdName.setTypeface(null, Typeface.BOLD);
                prdSubName.setTextColor(Color.parseColor("#df2e1c"));
                prdSubName.setTypeface(null, Typeface.BOLD);
                prdPriceText.setTextColor(Color.parseColor("#df2e1c"));
                prdPriceText.setTypeface(null, Typeface.BOLD);
                prdSelectImage.setImageResource(R.drawable.bt_radio_sel);
                purchaseOptionPane.setBackground(getResources().getDrawable(R.drawable.rectangle_red_bgwhite));
            } else {
                prdName.setTextColor(Color.parseColor("#222222"));
                prdName.setTypeface(null, Typeface.NORMAL);
                prdSubName.setTextColor(Color.parseColor("#a2a2a2"));
                prdSubName.setTypeface(null, Typeface.NORMAL);
                prdPriceText.setTextColor(Color.parseColor("#222222"));
                prdPriceText.setTypeface(null, Typeface.NORMAL);
                prdSelectImage.setImageResource(R.drawable.bt_radio_nor);
                purchaseOptionPane.setBackground(getResources().getDrawable(R.drawable.rectangle_bgwhite));
            }
        }
        //구매 선택 가능 목록 보여주기.
        List<Boolean> purchaseOpions = new ArrayList<Boolean>();
        if (!isWorkProduct) {
            currentProduct = productList.get(productId);
        } else {
            currentProduct = selectedProduct;
        }
        // The first option is berry, enabled only when berryuseyn is Y. Episode products get a
        // second, enabled coupon option unless their term is "999999". For example, an episode
        // with term 7 and berryuseyn Y gives [true, true].
        purchaseOpions.add("Y".equals(currentProduct.getBerryuseyn()));
        if (!isWorkProduct)
            if (!"999999".equals(currentProduct.getPrdterm()))
                purchaseOpions.add(true);
        addPurchaseOptions(purchaseOpions, currentProduct);
        if (purchaseOpions != null && purchaseOpions.size() > 0) {
            // The coupon is preselected when a second, enabled option exists and couponYn is Y;
            // otherwise berry (index 0) is selected.
            if ((purchaseOpions.size() >= 2 && "Y".equals(couponYn) && purchaseOpions.get(firstIndex))) {
                selectPurchaseOption(firstIndex);
            } else {
                selectPurchaseOption(noneIndex);
            }
        }
        // serviceYn Y shows the guide text, and any other value hides it.
        boolean serviceUser = "Y".equals(serviceYn) ? true : false;
        if (serviceUser) {
            guideText.setVisibility(View.VISIBLE);
        } else {
            guideText.setVisibility(View.GONE);
        }
        // workDomain is dereferenced here, so it must have been found in ContentDatabase.
        boolean showCoupon = "genre".equals(workDomain.getToonfg()) || "comic".equals(workDomain.getToonfg());
        showCoupon = showCoupon && "Y".equals(couponYn);
        if (showCoupon) {
        }
    }

    /**
     * Same payment-option rebuild as selectProduct, without highlighting product rows or changing
     * priceText. refreshPrices calls it for the first product.
     */
    public void updatePurchaseOptions(int productId, String prdPrice) {
        List<Boolean> purchaseOpions = new ArrayList<Boolean>();
        if (!isWorkProduct) {
            currentProduct = productList.get(productId);
        } else {
            currentProduct = selectedProduct;
        }
        purchaseOpions.add("Y".equals(currentProduct.getBerryuseyn()));
        if (!isWorkProduct)
            if (!"999999".equals(currentProduct.getPrdterm()))
                purchaseOpions.add(true);
        addPurchaseOptions(purchaseOpions, currentProduct);
        if (purchaseOpions != null && purchaseOpions.size() > 0) {
            if ((purchaseOpions.size() >= 2 && "Y".equals(couponYn) && purchaseOpions.get(firstIndex))) {
                selectPurchaseOption(firstIndex);
            } else {
                selectPurchaseOption(noneIndex);
            }
        }
        boolean serviceUser = "Y".equals(serviceYn) ? true : false;
        if (serviceUser) {
            guideText.setVisibility(View.VISIBLE);
        } else {
            guideText.setVisibility(View.GONE);
        }
        boolean showCoupon = "genre".equals(workDomain.getToonfg()) || "comic".equals(workDomain.getToonfg());
        showCoupon = showCoupon && "Y".equals(couponYn);
        if (showCoupon) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // On 1004 from a request started with code 5, re-requests the episode's product info.
            // Any other result resets AppSession.
            case 5:
                if (resultCode == 1004) {
                    requestPurchaseInfo(webtoonSeq, timesSeq, "times", prdTypeFg);
                } else {
                    AppSession.getInstance().reset();
                }
                break;
            case 8:
                // On 1004 for code 8, refreshes user info and repeats onCreate's request selection
                // with a fresh episode lookup. Any other result closes the screen.
                if (resultCode == 1004) {
                    LoginManager.getInstance(this).refreshUserInfo();
                    if (timesSeq != null && timesSeq.length() > 0) {
                        timesDomain = ContentDatabase.getInstance(this).getTimes(timesSeq);
                        if (timesDomain != null) {
                            if (multiTimesSeq != null && multiTimesSeq.length() > 0) {//다중 회차.
                                requestContentList(webtoonSeq, multiTimesSeq, "times", prdTypeFg);
                            } else {
                                requestPurchaseInfo(webtoonSeq, timesSeq, "times", prdTypeFg);
                            }
                        } else {
                            finish();
                        }
                    } else if (webtoonSeq != null && webtoonSeq.length() > 0) {
                        purchaseWebtoon();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onBackPressDialog() {
        DialogHelper.dismiss();
        finish();
    }

    @Override
    public void onBackPressed() {
        DialogHelper.dismiss();
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.purchase_confirm://구매정보 확인 (구매 하기 버튼)
                // Work mode buys selectedProduct. It needs a selected payment option and no
                // request already in flight.
                if (isWorkProduct) {
                    WorkProductDomain product;
                    if (isWorkProduct)
                        product = selectedProduct;
                    else
                        product = productList.get(selectedProductIndex);
                    if (product != null) {
                        Logger.debug(logTag, "*******************************");
                        Logger.debug(logTag, product.getPrdterm());
                        Logger.debug(logTag, product.getPrdfg());
                        Logger.debug(logTag, product.getPrdnm());
                        Logger.debug(logTag, product.getBerryuseyn());
                        Logger.debug(logTag, product.getBlueberryuseyn());
                        Logger.debug(logTag, product.getRaspberryuseyn());
                        Logger.debug(logTag, "*******************************");
                        if (selectedPurchaseIndex < noneIndex) {
                            Toast.makeText(this, "구매 방법을 선택 해주세요.", Toast.LENGTH_LONG).show();
                            break;
                        } else {
                            if (!requesting) {
                                requesting = true;
                                if (isWorkProduct) {
                                    requestPurchase(selectedProduct.getPrdseq(), selectedProduct.getPrdhistoryseq());
                                } else {
                                    if ("webtoon".equals(productList.get(selectedProductIndex).getPrdfg()))
                                        isWebtoonPurchase = true;
                                    else
                                        isWebtoonPurchase = false;
                                    requestPurchase(productList.get(selectedProductIndex).getPrdseq(), productList.get(selectedProductIndex).getPrdhistoryseq());
                                }
                            }
                        }
                    }
                } else {
                    // Episode mode buys every listed product in one request. It joins prdseq and
                    // prdhistoryseq with commas in the same order, so positions correspond. For
                    // example, seqs 11 and 12 with histories 7 and 8 give "11,12" and "7,8".
                    if (productList != null && productList.size() > 0) {
                        String prdseqAll = "";
                        String prdseqHistoryAll = "";
                        for (int i = 0; i < productList.size(); i++) {
                            prdseqAll += productList.get(i).getPrdseq();
                            prdseqHistoryAll += productList.get(i).getPrdhistoryseq();
                            if (i < productList.size() - 1) {
                                prdseqAll += ",";
                                prdseqHistoryAll += ",";
                            }
                            Logger.info("prd list ", " prdseqAll =" + prdseqAll + " prdseqHistoryAll :" + prdseqHistoryAll);

                        }
                        if (selectedPurchaseIndex < noneIndex) {
                            Toast.makeText(this, "구매 방법을 선택 해주세요.", Toast.LENGTH_LONG).show();
                            break;
                        } else {
                            if (!requesting) {
                                requesting = true;
                                requestPurchase(prdseqAll, prdseqHistoryAll);
                            }
                        }
                    } else {
                        // With no products left, the confirm button just returns the result.
                        finishWithResult();
                        break;
                    }
                }
                break;
            case R.id.purchase_cancel:
            // Cancel and close finish without setting a result.
            case R.id.close_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent receivedIntent = getIntent();
        // productList is created before any request is queued, so the response handlers can append
        // to it.
        productList = new ArrayList<WorkProductDomain>();
        moveToTimesDetail = receivedIntent.getBooleanExtra("moveToTimesDetail", true);
        moveToGenreContinue = receivedIntent.getBooleanExtra("moveToGenreContinue", false);
        webtoonSeq = receivedIntent.getStringExtra("webtoonseq");
        timesSeq = receivedIntent.getStringExtra("timesseq");
        multiTimesSeq = receivedIntent.getStringExtra("multi_timesseq");
        position = receivedIntent.getDoubleExtra("position", 0);
        fromGenNovel = receivedIntent.getBooleanExtra("isFromGenNovel", false);
        buyFreeProduct = receivedIntent.getBooleanExtra("buyFreeProdcut", false);
        workDomain = ContentDatabase.getInstance(this).getWork(webtoonSeq);// 웹툰 정보
        //작품권 관련
        String tempPrdType = receivedIntent.getStringExtra("prdtypefg");
        // An empty or missing prdtypefg keeps the type1S default.
        if (tempPrdType != null && tempPrdType.length() > 0) {
            prdTypeFg = tempPrdType;
        }
        // A known episode requests the content list or single product info. An episode missing
        // from ContentDatabase closes the screen. With no episode but a work seq, the whole work
        // is offered, and with neither the screen closes.
        if (timesSeq != null && timesSeq.length() > 0) {// 회차 정보
            timesDomain = ContentDatabase.getInstance(this).getTimes(timesSeq);
            if (timesDomain != null) {
                if (multiTimesSeq != null && multiTimesSeq.length() > 0) {//다중 회차.
                    requestContentList(webtoonSeq, multiTimesSeq, "times", prdTypeFg);
                } else {
                    requestPurchaseInfo(webtoonSeq, timesSeq, "times", prdTypeFg);
                }
            } else {
                finish();
            }
        } else if (webtoonSeq != null && webtoonSeq.length() > 0) {
            purchaseWebtoon();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests queued under logTag, so their responses are not delivered to the
        // destroyed activity.
        AppController.getInstance().cancelPendingRequests(logTag);
    }
}
