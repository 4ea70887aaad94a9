/*
 * Runs the purchase screen for either one episode or a whole work, where the user picks a product
 * and a payment method and sends a purchase. onCreate reads the extras, looks up the work and
 * episode in ContentDatabase, and queues a work-info request (event 23): in "times" mode when an
 * episode seq is given, in "webtoon" mode when only a work seq is given, and otherwise it
 * finishes. The event-23 response either builds the layout and product rows through initViews,
 * showProducts or addProductItem, and selectProduct, or leaves at once through finishAndReturn.
 * selectProduct rebuilds the payment rows and picks a default through selectPaymentMethod. The
 * confirm button queues a purchase (event 22) guarded by purchasePending, and the success, failure
 * and error callbacks for both event codes end in finishAndReturn, dialogs or follow-on screens.
 */
package com.selrefen.webtoon.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.selrefen.olltoon.R;
import com.selrefen.webtoon.AppController;
import com.selrefen.webtoon.AppLogger;
import com.selrefen.webtoon.AppSession;
import com.selrefen.webtoon.LoginManager;
import com.selrefen.webtoon.api.ApiUrls;
import com.selrefen.webtoon.api.domain.TimesDomain;
import com.selrefen.webtoon.api.domain.UserDomain;
import com.selrefen.webtoon.api.domain.WorkDomain;
import com.selrefen.webtoon.api.domain.WorkProductDomain;
import com.selrefen.webtoon.db.ContentDatabase;
import com.selrefen.webtoon.dialog.DialogHelper;
import com.selrefen.webtoon.util.JsonUtils;
import com.selrefen.webtoon.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 작품 구매 화면
 */
public class CheckTimesActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * Tag given to every request this screen queues; onDestroy cancels by the same tag, so it must
     * stay identical for both uses.
     */
    private final String logTag = getClass().getSimpleName();

    /**
     * Positions of the two payment rows built by addPaymentItems: 0 is the berry row and 1 is the
     * media pack row. selectProduct passes one of these to selectPaymentMethod as the default.
     */
    private final int unselectedIndex = 0;
    private final int selectedIndexDefault = 1;

    private TextView guideText, webtoonNameText, timesTitleText, priceText, cancelPriceText;
    private ImageView closeButton;
    private RelativeLayout purchaseCancelButton;
    private RelativeLayout purchaseConfirmButton;

    private LayoutInflater layoutInflater;
    private LinearLayout productSelectorArea;
    private LinearLayout paymentSelectorArea;
    /**
     * productLayouts holds one button per product row in the same order as products, so position i
     * in a click listener maps to products.get(i). paymentLayouts holds only the clickable payment
     * rows. paymentTypes holds the type strings, and requestPurchase reads it at
     * selectedPaymentIndex.
     */
    private List<RelativeLayout> productLayouts;
    private List<RelativeLayout> paymentLayouts;
    private List<String> paymentTypes;

    String webtoonSeq;
    private String timesSeq;
    private WorkDomain webtoonDomain;
    private TimesDomain timesDomain;
    /**
     * Product the payment rows and guide text were built for. selectProduct sets it from products,
     * or from productDomain in webtoon-only mode.
     */
    WorkProductDomain selectedProduct;
    /**
     * The single product used in webtoon-only mode, taken from the first entry of the event-23
     * product list.
     */
    private WorkProductDomain productDomain;
    List<WorkProductDomain> products;
    private String commentCount, stickerCount, stickerYn, mediapackYn;
    /**
     * Both indexes start at -1, meaning nothing is selected. onClick refuses to send a purchase
     * while selectedPaymentIndex is still negative.
     */
    private int berryCount, selectedProductIndex = -1, selectedPaymentIndex = -1;

    /**
     * moveToTimesDetail picks the route in finishAndReturn. webtoonOnly is set when no episode seq
     * was given. webtoonPurchase tells the event-22 success handler which caches to flag.
     */
    private boolean moveToTimesDetail = true;
    private boolean webtoonOnly = false;
    private boolean webtoonPurchase = false;

    /**
     * Set when a purchase request is queued and cleared on every failure or error for event 22, so
     * a second confirm tap cannot queue a duplicate purchase.
     */
    private boolean purchasePending = false;
    /**
     * Price last passed to selectProduct. selectPaymentMethod reads it to show the regular price
     * or the struck-through price.
     */
    private String productPrice;

    /**
     * Sets the purchase layout and binds its views. It must run before addProductItem or
     * showProducts, which use layoutInflater and the selector areas. It is only called from the
     * event-23 success handler, so no layout is shown until that response arrives.
     */
    private void initViews() {
        setContentView(R.layout.activity_purchase2);

        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The lists are recreated along with the layout, so a later event-23 response does not
        // keep references to rows from a previous layout.
        productLayouts = new ArrayList<RelativeLayout>();
        paymentLayouts = new ArrayList<RelativeLayout>();
        paymentTypes = new ArrayList<String>();

        guideText = (TextView)findViewById(R.id.mediapack_guide_txt);

        webtoonNameText = (TextView) findViewById(R.id.webtoonnm);
        timesTitleText = (TextView) findViewById(R.id.timestitle);
        priceText = (TextView) findViewById(R.id.prdprice);
        cancelPriceText = (TextView) findViewById(R.id.prdprice_cancel);

        closeButton = (ImageView) findViewById(R.id.close_btn);
        purchaseCancelButton = (RelativeLayout) findViewById(R.id.purchase_cancel);
        purchaseConfirmButton = (RelativeLayout) findViewById(R.id.purchase_confirm);
        productSelectorArea = (LinearLayout) findViewById(R.id.prd_selector_area);
        paymentSelectorArea = (LinearLayout) findViewById(R.id.purchase_selector_area);

        closeButton.setOnClickListener(this);
        purchaseCancelButton.setOnClickListener(this);
        purchaseConfirmButton.setOnClickListener(this);

        // webtoonDomain is null when the work is not in the local database; the name view then
        // keeps its layout text.
        if (webtoonDomain != null) {
            webtoonNameText.setText(webtoonDomain.getWebtoonnm());
        }

        // The episode title row is shown only in episode mode. selectProduct later hides it again
        // whenever the selected product is a whole-work product.
        if (!webtoonOnly && timesDomain != null) {
            timesTitleText.setText(timesDomain.getTimestitle());
            LinearLayout timestitle_layout = (LinearLayout) findViewById(R.id.timestitle_layout);
            timestitle_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shortcut that keeps moveToTimesDetail true, so a finished purchase goes on to the episode
     * detail screen.
     */
    public static void start(Context context, String webtoonSeq, String timesSeq) {
        CheckTimesActivity.start(context, webtoonSeq, timesSeq, true);
    }

    /**
     * The context must be a BaseActivity because of the cast. The caller receives this screen's
     * result in its onActivityResult under request code 5, carrying 1004 or 1005 as set by
     * finishAndReturn and onRequestFailure.
     */
    public static void start(Context context, String webtoonSeq, String timesSeq, boolean moveToTimesDetail) {
        Intent intent = new Intent(context, CheckTimesActivity.class);
        intent.putExtra("moveToTimesDetail", moveToTimesDetail);
        intent.putExtra("webtoonseq", webtoonSeq);
        intent.putExtra("timesseq", timesSeq);
        ((BaseActivity) context).startActivityForResult(intent, 5);
    }

    /**
     * Appends one product row, with a 1-pixel grey divider before every row except the first. For
     * three products the area holds row, divider, row, divider, row, while productLayouts gets
     * only the three buttons, so its positions match product order. The label depends on prdfg and
     * term: a term at or above 999999 gets the ownership label, and a smaller term gets the rental
     * label with its day count. For example, "times" with prdterm "7" becomes "회차 대여(7일)". Any
     * other prdfg keeps the layout's text.
     */
    private void addProductItem(WorkProductDomain product) {
        if (productSelectorArea.getChildCount() > 0) {
            TextView mTextView = new TextView(this);
            LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            mTextView.setLayoutParams(lp3);
            mTextView.setBackgroundColor(Color.parseColor("#afafaf"));
            productSelectorArea.addView(mTextView);
        }

        View product_item = layoutInflater.inflate(R.layout.purchase_select_prd_item, null);
        TextView product_prdnm = (TextView) product_item.findViewById(R.id.product_select_prdnm);
        TextView product_sub_prdnm = (TextView) product_item.findViewById(R.id.product_select_sub_prdnm);
        TextView product_price = (TextView) product_item.findViewById(R.id.product_select_price);
        RelativeLayout product_btn = (RelativeLayout) product_item.findViewById(R.id.product_select_btn);

        if ("webtoon".equals(product.getPrdfg())) {
            if (StringUtils2.parseInt(product.getPrdterm()) >= 999999) {
                product_prdnm.setText("전체 소장");
            } else {
                product_prdnm.setText("전체 대여" + "(" + product.getPrdterm() + "일" + ")");
            }
            product_sub_prdnm.setVisibility(View.GONE);
        } else if ("times".equals(product.getPrdfg())) {
            if (StringUtils2.parseInt(product.getPrdterm()) >= 999999) {
                product_prdnm.setText("회차 소장");
            } else {
                product_prdnm.setText("회차 대여" + "(" + product.getPrdterm() + "일" + ")");
            }
            product_sub_prdnm.setVisibility(View.GONE);
        } else if ("package".equals(product.getPrdfg())) {
            if (StringUtils2.parseInt(product.getPrdterm()) >= 999999) {
                product_prdnm.setText("구간 소장");
            } else {
                product_prdnm.setText("구간 대여" + "(" + product.getPrdterm() + "일" + ")");
            }
            // Only range ("package") products show their product name as a subtitle; the other two
            // kinds hide that line.
            product_sub_prdnm.setText(product.getPrdnm());
            product_sub_prdnm.setVisibility(View.VISIBLE);
        }

        // The discounted price is shown when discountyn is "Y". showProducts uses the same rule
        // when a row is tapped, so the row and the total agree.
        if ("Y".equals(product.getDiscountyn())) {
            product_price.setText(StringUtils2.formatNumber(product.getPrddiscountprice()) + "베리");
        } else {
            product_price.setText(StringUtils2.formatNumber(product.getPrdprice()) + "베리");
        }

        productLayouts.add(product_btn);
        productSelectorArea.addView(product_item);
    }

    /**
     * Builds the purchase URL with the payment type at selectedPaymentIndex and queues it as event
     * 22 under logTag. The outcome comes back through the event-22 branches of onRequestSuccess,
     * onRequestFailure and onRequestError. The caller must ensure selectedPaymentIndex is a valid
     * index into paymentTypes.
     */
    private void requestPurchase(String prdseq, String prdhistoryseq) {
        String url = ApiUrls.getPurchaseUrl(CheckTimesActivity.this, prdseq, prdhistoryseq, paymentTypes.get(selectedPaymentIndex));
        Request request = RequestFactory.create(22, url);
        AppController.getInstance().addToRequestQueue(request, logTag);
    }

    /**
     * Rebuilds the payment rows for one product from itemStatus, where entry 0 allows berries and
     * entry 1 allows the media pack. The berry row is always added and typed "berry". The media
     * pack row is added only when mediapackYn is "Y", and it is typed "mediapack" only when
     * allowed; otherwise it is greyed out. For example, berryuseyn "Y", prdterm "30" and
     * mediapackYn "Y" give [true, true], two clickable rows and paymentTypes ["berry",
     * "mediapack"].
     */
    private void addPaymentItems(List<Boolean> itemStatus, WorkProductDomain product) {
        // Clears the previous product's choice. selectProduct calls selectPaymentMethod right
        // after this to set a new one.
        selectedPaymentIndex = -1;
        paymentTypes.clear();
        paymentLayouts.clear();
        paymentSelectorArea.removeAllViews();

        for (int i = 0; i < itemStatus.size(); i++) {
            if (paymentSelectorArea.getChildCount() > 0) {
                TextView mTextView = new TextView(this);
                LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                mTextView.setLayoutParams(lp3);
                mTextView.setBackgroundColor(Color.parseColor("#afafaf"));
                paymentSelectorArea.addView(mTextView);
            }
            View product_pay = layoutInflater.inflate(R.layout.purchase_select_berry_item, null);
            ImageView berry_icon = (ImageView) product_pay.findViewById(R.id.berry_icon);
            TextView berry_text = (TextView) product_pay.findViewById(R.id.berry_text);
            RelativeLayout berry_btn = (RelativeLayout) product_pay.findViewById(R.id.berryClick);

            boolean isVisible = false;

            if (i == 0) {
                paymentTypes.add("berry");

                berry_text.setText("베리" + " (" + StringUtils2.formatNumber("" + berryCount) + "베리 보유)");

                if (berryCount >= StringUtils2.parseInt(product.getPrdprice())) {
                    isVisible = true;
                } else {
                    isVisible = true;
                }
            } else if (i == 1) {
                // The media pack row exists only for users whose serviceyn from the event-23
                // response is "Y".
                if ("Y".equals(mediapackYn)) {
                    isVisible = true;
                    berry_text.setText("미디어팩 이용권");

                    // itemStatus entry 1 is false only when prdterm is exactly "999999". In that
                    // case the row stays visible but greyed out and gets no type.
                    if (itemStatus.get(i)) {
                        paymentTypes.add("mediapack");
                    } else {
                        berry_icon.setImageResource(R.drawable.bt_radio_disable);
                        berry_text.setTextColor(Color.parseColor("#BDBDBD"));
                    }
                }
            }

            if (isVisible) {
                paymentSelectorArea.addView(product_pay);

                // Only allowed rows get a click listener and go into paymentLayouts, so disabled
                // rows are never restyled by selectPaymentMethod.
                if (itemStatus.get(i)) {
                    paymentLayouts.add(berry_btn);

                    // The loop index is copied to a final local so the anonymous listener can
                    // capture it. It is the row's itemStatus position, which selectPaymentMethod
                    // then compares against paymentLayouts positions.
                    final int index = i;
                    berry_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectPaymentMethod(index);
                        }
                    });
                }
            }
        }
    }

    /**
     * Adds a row per product, wires each row to selectProduct with its discounted or regular
     * price, then preselects the first product. products must hold at least one entry, because
     * products.get(0) is read even when the list is empty.
     */
    private void showProducts() {
        if (products != null && products.size() > 0) {
            for (int i = 0; i < products.size(); i++) {
                addProductItem(products.get(i));
            }
        }

        // Listeners are attached after every row exists. Each listener reads products at its own
        // index, which lines up with productLayouts because addProductItem adds one button per
        // product in order.
        for (int i = 0; i < productLayouts.size(); i++) {
            final int index = i;
            productLayouts.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("Y".equals(products.get(index).getDiscountyn())){
                        selectProduct(index, products.get(index).getPrddiscountprice());
                    }else{
                        selectProduct(index, products.get(index).getPrdprice());
                    }
                }
            });
        }

        // Preselecting the first product fills the price, the payment rows and the guide text
        // before the user taps anything.
        if ("Y".equals(products.get(0).getDiscountyn())) {
            selectProduct(0, products.get(0).getPrddiscountprice());
        } else {
            selectProduct(0, products.get(0).getPrdprice());
        }
    }

    /**
     * Leaves the screen by one of three routes. With moveToTimesDetail set, it opens the episode
     * detail screen using the counts read from workInfo. Otherwise, in episode mode, it sets
     * result 1004 with the seqs and counts for the caller. In webtoon-only mode without
     * moveToTimesDetail, it sets no result. It finishes in every case. The episode route reads
     * timesDomain, which onCreate only requests work info for after finding it non-null.
     */
    private void finishAndReturn() {
        if (moveToTimesDetail) {
            TimesDetailActivity.openWithCounts(this, webtoonSeq, timesSeq, commentCount, stickerCount, stickerYn, false);
        } else if (!webtoonOnly) {

            Intent intent = new Intent();

            intent.putExtra("webtoonseq", timesDomain.getWebtoonseq());
            intent.putExtra("timesseq", timesDomain.getTimesseq());
            intent.putExtra("commentcnt", commentCount);
            intent.putExtra("stickercnt", stickerCount);
            intent.putExtra("stickeryn", stickerYn);
            setResult(1004, intent);
        }

        finish();
    }

    /**
     * Records idx, then restyles every clickable row by comparing its position in paymentLayouts
     * with idx, and updates the total. For example, with productPrice "1200" and idx 1, priceText
     * becomes " 0베리" and cancelPriceText shows the formatted 1200 struck through; with idx 0,
     * priceText shows the formatted 1200 and the struck line is hidden.
     */
    public void selectPaymentMethod(int idx) {
        AppLogger.d("dev1dev", "구매 방법 목록 선택 index = " + idx);

        selectedPaymentIndex = idx;

        for (int i = 0; i < paymentLayouts.size(); i++) {
            RelativeLayout mRelativeLayout = (RelativeLayout) paymentLayouts.get(i);
            TextView mText = (TextView) paymentLayouts.get(i).findViewById(R.id.berry_text);
            ImageView mImage = (ImageView) paymentLayouts.get(i).findViewById(R.id.berry_icon);

            if (i == idx) {
                mText.setTextColor(Color.parseColor("#df2e1c"));
                mText.setTypeface(null, Typeface.BOLD);
                mImage.setImageResource(R.drawable.bt_radio_sel);
                mRelativeLayout.setBackground(getResources().getDrawable(R.drawable.rectangle_red_bgwhite));
            } else {
                mText.setTextColor(Color.parseColor("#222222"));
                mText.setTypeface(null, Typeface.NORMAL);
                mImage.setImageResource(R.drawable.bt_radio_nor);
                mRelativeLayout.setBackground(getResources().getDrawable(R.drawable.rectangle_bgwhite));
            }
        }

        // Any idx above 0 is treated as the media pack row, whose total is displayed as zero
        // berries with the regular price struck through.
        if(idx > 0) {
            cancelPriceText.setVisibility(View.VISIBLE);

            priceText.setText(" 0베리");
            cancelPriceText.setText(StringUtils2.formatNumber(productPrice) + "베리");
            // The strike-through flag is OR'd onto the existing paint flags, so the text's other
            // paint settings stay in place.
            cancelPriceText.setPaintFlags(cancelPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        else{
            cancelPriceText.setVisibility(View.GONE);
            priceText.setText(StringUtils2.formatNumber(productPrice) + "베리");
        }
    }

    /**
     * Handles network-level errors for both event codes. Only the purchase (22) clears
     * purchasePending, so the user can confirm again. The delay dialog's first listener leaves
     * through finishAndReturn, and its second does nothing, which keeps the screen open.
     */
    @Override
    public void onRequestError(int eventCode, String url, VolleyError e) {
        super.onRequestError(eventCode, url, e);

        switch (eventCode) {
            case 22:
                purchasePending = false;
                break;
        }

        DialogHelper.showConfirmDialog(this, "안내", "확인", getResources().getString(R.string.dialog_message_network_delay),
                new DialogHelper.DialogButtonClickListener() {
                    @Override
                    public void onButtonClick(ProgressDialog progressDialog) {
                        finishAndReturn();
                    }
                },
                new DialogHelper.DialogButtonClickListener() {
                    @Override
                    public void onButtonClick(ProgressDialog progressDialog) {
                    }
                }, this);
    }

    /**
     * Handles error codes reported by the server. For work info (23), the certification codes open
     * a matching web page or the terms screen and finish; 000 and 004 also set result 1005 for the
     * caller. The member codes show a dialog whose every listener ends in finishAndReturn. Any
     * other code for 23 gets nothing beyond the base class handling.
     */
    @Override
    public void onRequestFailure(int eventCode, String url, String requestCode, String requestMessage) {
        super.onRequestFailure(eventCode, url, requestCode, requestMessage);

        switch (eventCode) {
            case 23:
                if ("CERT.ERROR.000".equals(requestCode)) {
                    WebviewActivity.launchWithoutToolbar(this, ApiUrls.CERT_ERROR_000_URL);
                    setResult(1005);
                    finish();
                } else if ("CERT.ERROR.001".equals(requestCode)) {
                    WebviewActivity.launchWithoutToolbar(this, ApiUrls.CERT_ERROR_001_URL);
                    finish();
                } else if ("CERT.ERROR.002".equals(requestCode)) {
                    WebviewActivity.launchWithoutToolbar(this, ApiUrls.CERT_ERROR_002_URL);
                    finish();
                } else if ("CERT.ERROR.003".equals(requestCode)) {
                    WebviewActivity.launchWithoutToolbar(this, ApiUrls.CERT_ERROR_003_URL);
                    finish();
                } else if ("CERT.ERROR.004".equals(requestCode)) {
                    TermsActivity.startFromUser(this);
                    setResult(1005);
                    finish();
                } else if ("MEMBER.ERROR.001".equals(requestCode) || "MEMBER.ERROR.002".equals(requestCode)) {
                    DialogHelper.showOneButtonDialog(this, "안내", "확인", requestMessage,
                            new DialogHelper.DialogButtonClickListener() {
                                @Override
                                public void onButtonClick(ProgressDialog progressDialog) {
                                    finishAndReturn();
                                }
                            },
                            new DialogHelper.DialogButtonClickListener() {
                                @Override
                                public void onButtonClick(ProgressDialog progressDialog) {
                                    finishAndReturn();
                                }
                            },
                            new DialogHelper.DialogButtonClickListener() {
                                @Override
                                public void onButtonClick(ProgressDialog progressDialog) {
                                    finishAndReturn();
                                }
                            }
                    );
                } else if ("MEMBER.ERROR.003".equals(requestCode)) {
                    DialogHelper.showTwoButtonDialog(this, "안내", "닫기", "확인", requestMessage,
                            new DialogHelper.DialogButtonClickListener() {
                                @Override
                                public void onButtonClick(ProgressDialog progressDialog) {
                                    finishAndReturn();
                                }
                            },
                            new DialogHelper.DialogButtonClickListener() {
                                @Override
                                public void onButtonClick(ProgressDialog progressDialog) {
                                    finishAndReturn();
                                }
                            },
                            new DialogHelper.DialogButtonClickListener() {
                                @Override
                                public void onButtonClick(ProgressDialog progressDialog) {
                                    finishAndReturn();
                                }
                            },
                            new DialogHelper.DialogButtonClickListener() {
                                @Override
                                public void onButtonClick(ProgressDialog progressDialog) {
                                    finishAndReturn();
                                }
                            }
                    );
                }
                break;
            case 22:
                // For a shortfall in berries, the dialog text is swapped to the login message when
                // an ID login is needed. The confirm listener below switches on that exact text to
                // choose between the berry purchase screen and the login screen, so the two
                // strings must stay identical.
                if ("PRODUCT.ERROR.201".equals(requestCode)) {
                    String alertMessage = "베리가 부족합니다.\n베리 구매 화면으로 이동합니다. 슝~";

                    // The login check only runs once a product has been selected; otherwise the
                    // berry shortfall text is kept.
                    if (selectedProduct != null) {
                        if (LoginManager.getInstance(this).needsIdLogin()) {
                            alertMessage = "베리는 ID 로그인이 필요합니다.로그인 화면으로 이동합니다. 슝~";
                        }
                    }

                    final String alertMessageData = alertMessage;

                    DialogHelper.showTwoButtonDialog(this, "안내", "닫기", "확인", alertMessage,
                            new DialogHelper.DialogButtonClickListener() {
                                @Override
                                public void onButtonClick(ProgressDialog progressDialog) {
                                    // Closing this dialog leaves the screen only in webtoon-only
                                    // mode, where no episode seq is set. In episode mode the user
                                    // stays and can pick another payment method.
                                    if (timesSeq == null || timesSeq.length() == 0)
                                        finishAndReturn();
                                }
                            },
                            new DialogHelper.DialogButtonClickListener() {
                                @Override
                                public void onButtonClick(ProgressDialog progressDialog) {
                                    switch (alertMessageData) {
                                        case "베리가 부족합니다.\n베리 구매 화면으로 이동합니다. 슝~":
                                            // The next screen gets the same seqs and the same
                                            // moveToTimesDetail flag. It is started before
                                            // finishAndReturn, so it opens even though this screen
                                            // finishes.
                                            BerryPurchaseActivity.start(CheckTimesActivity.this, webtoonSeq, timesSeq, moveToTimesDetail);
                                            finishAndReturn();
                                            break;
                                        default:
                                            LoginActivity.start(CheckTimesActivity.this, webtoonSeq, timesSeq, moveToTimesDetail);
                                            finishAndReturn();
                                            break;
                                    }
                                }
                            },
                            new DialogHelper.DialogButtonClickListener() {
                                @Override
                                public void onButtonClick(ProgressDialog progressDialog) {
                                }
                            },
                            new DialogHelper.DialogButtonClickListener() {
                                @Override
                                public void onButtonClick(ProgressDialog progressDialog) {
                                }
                            });
                } else {
                    // Every other purchase error is shown as a short toast with the server's
                    // message, and the screen stays open.
                    Toast.makeText(CheckTimesActivity.this, requestMessage, Toast.LENGTH_SHORT).show();
                }

                // Cleared after either branch, so the confirm button works again after any
                // purchase failure.
                purchasePending = false;
                break;
        }
    }

    /**
     * For a purchase (22), it refreshes the user's info, shows a toast and calls finishAndReturn.
     * finish() does not return from this method, so the cache and flag updates below still run.
     * For work info (23), it reads the user and work fields and either builds the screen or
     * leaves.
     */
    @Override
    public void onRequestSuccess(int eventCode, String url, JSONObject jsonResponse) {
        super.onRequestSuccess(eventCode, url, jsonResponse);

        switch (eventCode) {
            case 22:
                LoginManager.getInstance(this).refreshUserInfo();
                Toast.makeText(this, "구매 하였습니다.", Toast.LENGTH_SHORT).show();
                finishAndReturn();

                // A whole-work purchase marks the work as purchased, raises both TimesActivity
                // reload flags and skips the per-episode bookkeeping.
                if (webtoonPurchase) {
                    TimesActivity.shouldRefresh = true;
                    PurchaseCache.markWebtoonPurchased(webtoonSeq);
                    TimesActivity.needsListReload = true;
                    break;
                }

                TimesActivity.hasPendingReads = true;
                // Appends timesSeq to a semicolon-separated list, without a leading separator on
                // the first entry. For example, "" becomes "12", and then "12" becomes "12;34".
                TimesActivity.pendingReadSeqs = TimesActivity.pendingReadSeqs
                        + (TimesActivity.pendingReadSeqs.length() < 1 ? timesSeq : ";" + timesSeq);

                // selectedProductIndex was set by selectProduct. A range purchase also marks its
                // start and end episode seqs as bought for this work.
                if ("package".equals(products.get(selectedProductIndex).getPrdfg())) {
                    String stimesseq = products.get(selectedProductIndex).getStimesseq();
                    String etimesseq = products.get(selectedProductIndex).getEtimesseq();
                    PurchaseCache.markPackagePurchased(webtoonSeq, stimesseq, etimesseq);
                    TimesActivity.needsListReload = true;
                }
                break;

            case 23:
                try {
                    AppLogger.d("dev1dev", "response = " + jsonResponse);

                    // In webtoon-only mode only the user's berries, the service flag and the first
                    // product are read. The workInfo block below is not consulted.
                    if (webtoonOnly) {
                        JSONObject userInfo = jsonResponse.getJSONObject("userInfo");
                        // A berry count that cannot be parsed becomes 0. A null service flag
                        // becomes "N", so the media pack row stays hidden.
                        berryCount = StringUtils2.parseIntOrDefault(userInfo.getString("myBerry"), 0);
                        mediapackYn = StringUtils2.defaultString(userInfo.getString("serviceyn"), "N");

                        List<WorkProductDomain> productList = JsonUtils.parseList(jsonResponse, "productList", WorkProductDomain.class);

                        if (productList != null && productList.size() > 0) {
                            productDomain = productList.get(0);
                            initViews();
                            addProductItem(productDomain);
                            selectProduct(0, productDomain.getPrdprice());
                            break;
                        }

                        // With no product list, or an empty one, initViews never runs, so only the
                        // toast appears and no purchase layout is set.
                        Toast.makeText(this, "상품 정보가 없습니다.", Toast.LENGTH_LONG).show();
                        break;
                    }

                    JSONObject workInfo = jsonResponse.getJSONObject("workInfo");
                    // The result is discarded, but getString still throws JSONException when
                    // "agefg" is absent, which aborts the handler before any field below is read.
                    workInfo.getString("agefg");
                    String sellyn = workInfo.getString("sellyn");
                    String purchaseyn = workInfo.getString("purchaseyn");
                    stickerYn = workInfo.getString("stickeryn");
                    commentCount = workInfo.getString("commentcnt");
                    stickerCount = workInfo.getString("stickercnt");

                    // The purchase screen is built only when the work is for sale and not yet
                    // purchased. For example, purchaseyn "Y" skips straight to finishAndReturn,
                    // which opens the detail screen or returns 1004.
                    if (!"Y".equals(purchaseyn) && "Y".equals(sellyn)) {
                        JSONObject userInfo = jsonResponse.getJSONObject("userInfo");
                        berryCount = StringUtils2.parseIntOrDefault(userInfo.getString("myBerry"), 0);
                        mediapackYn = StringUtils2.defaultString(userInfo.getString("serviceyn"), "N");

                        // products is replaced by the parsed list. showProducts then needs at
                        // least one entry.
                        products = JsonUtils.parseList(jsonResponse, "productList", WorkProductDomain.class);

                        initViews();
                        showProducts();
                        break;
                    }

                    finishAndReturn();
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppLogger.d("dev1dev", "에러다~~!" + e.toString());
                }
                break;
        }
    }

    // 작품 상세 정보 요청
    public void requestWorkInfo(String webtoonSeq, String timesSeq, String prdfg) {
        // Queued as event 23 under logTag. prdfg is "times" in episode mode and "webtoon" in
        // webtoon-only mode, and the response is handled in the event-23 branch of
        // onRequestSuccess.
        String url = ApiUrls.getWorkInfoUrl(CheckTimesActivity.this, webtoonSeq, timesSeq, prdfg);
        Request request = RequestFactory.create(23, url);
        AppController.getInstance().addToRequestQueue(request, logTag);
    }

    /**
     * Called from showProducts, from row taps and from the webtoon-only response. It records
     * index, restyles the rows, sets the total, resolves selectedProduct, rebuilds the payment
     * rows, picks a default payment method, updates the media pack guide and toggles the episode
     * title row.
     */
    public void selectProduct(int index, String price) {
        AppLogger.d("dev1dev", "상품 목록 선택 index = " + index);

        selectedProductIndex = index;

        for (int i = 0; i < productLayouts.size(); i++) {
            // The price is written inside the loop, so productPrice and the total change only when
            // at least one product row exists.
            productPrice = price;
            priceText.setText(StringUtils2.formatNumber(price) + "베리");

            TextView product_prdnm = (TextView) productLayouts.get(i).findViewById(R.id.product_select_prdnm);
            TextView product_sub_prdnm = (TextView) productLayouts.get(i).findViewById(R.id.product_select_sub_prdnm);
            TextView product_price = (TextView) productLayouts.get(i).findViewById(R.id.product_select_price);

            ImageView product_icon = (ImageView) productLayouts.get(i).findViewById(R.id.product_select_check_icon);
            RelativeLayout mRelativeLayout = (RelativeLayout) productLayouts.get(i);

            if (i == index) {
                product_prdnm.setTextColor(Color.parseColor("#df2e1c"));
                product_prdnm.setTypeface(null, Typeface.BOLD);

                product_sub_prdnm.setTextColor(Color.parseColor("#df2e1c"));
                product_sub_prdnm.setTypeface(null, Typeface.BOLD);

                product_price.setTextColor(Color.parseColor("#df2e1c"));
                product_price.setTypeface(null, Typeface.BOLD);

                product_icon.setImageResource(R.drawable.bt_radio_sel);
                mRelativeLayout.setBackground(getResources().getDrawable(R.drawable.rectangle_red_bgwhite));
            } else {
                product_prdnm.setTextColor(Color.parseColor("#222222"));
                product_prdnm.setTypeface(null, Typeface.NORMAL);

                product_sub_prdnm.setTextColor(Color.parseColor("#a2a2a2"));
                product_sub_prdnm.setTypeface(null, Typeface.NORMAL);

                product_price.setTextColor(Color.parseColor("#222222"));
                product_price.setTypeface(null, Typeface.NORMAL);

                product_icon.setImageResource(R.drawable.bt_radio_nor);
                mRelativeLayout.setBackground(getResources().getDrawable(R.drawable.rectangle_bgwhite));
            }
        }

        List<Boolean> itemStatus = new ArrayList<Boolean>();

        // In webtoon-only mode the single productDomain is used and index only affects the row
        // styling.
        if (webtoonOnly) {
            selectedProduct = productDomain;
        } else {
            selectedProduct = products.get(index);
        }

        // Entry 0 is whether berries may be used for this product. Entry 1 is whether the media
        // pack may be used, which is true unless prdterm is exactly "999999".
        itemStatus.add("Y".equals(selectedProduct.getBerryuseyn()));
        itemStatus.add(!"999999".equals(selectedProduct.getPrdterm()));
        addPaymentItems(itemStatus, selectedProduct);

        if (itemStatus == null || itemStatus.size() < 2) {
            selectPaymentMethod(unselectedIndex);
        } else {
            // The media pack is preselected when it is allowed and the user has the service. For
            // example, prdterm "30" with mediapackYn "Y" selects row 1 and shows a zero total,
            // while prdterm "999999" selects the berry row.
            if (itemStatus.get(1) && "Y".equals(mediapackYn)) {
                selectPaymentMethod(selectedIndexDefault);
            } else {
                selectPaymentMethod(unselectedIndex);
            }
        }

        // 미디어팩 이용 가능 시 안내 문구 표시
        if (LoginManager.getInstance(this).useMediapack()) {
            // flag alone decides whether the guide is shown, and either rule can set it. The
            // second rule may overwrite the first rule's text. For example, an owned product with
            // a matching user shows the second message, made visible by the first rule.
            boolean flag = false;

            if("Y".equals(mediapackYn) && "999999".equals(selectedProduct.getPrdterm())){
                guideText.setText("※ 소장형 상품은 미디어팩 이용권으로 구매가 불가합니다.");
                flag = true;
            }

            UserDomain userData = LoginManager.getInstance(this).getUser();
            if(userData != null) {
                // The registration hint applies when idfg is not "ctn", device_serviceyn is "Y"
                // and mappingyn is "N". It makes the guide visible only for rental products.
                boolean cfg1 = !"ctn".equals(userData.getIdfg());
                boolean cfg2 = "Y".equals(userData.getDevice_serviceyn());
                boolean cfg3 = "N".equals(userData.getMappingyn());
                if (cfg1 && cfg2 && cfg3) {
                    guideText.setText("※ 미디어팩’ 가입자는 ‘이용권’을 등록하시면 유료 작품(대여 상품)을 감상하실 수 있습니다.");

                    if(!"999999".equals(selectedProduct.getPrdterm())){
                        flag = true;
                    }
                }
            }

            if(flag) guideText.setVisibility(View.VISIBLE);
            else guideText.setVisibility(View.GONE);
        }

        // Whole-work products hide the episode title row; every other product kind shows it,
        // including in webtoon-only mode.
        if ("webtoon".equals(selectedProduct.getPrdfg())) {
            LinearLayout timestitle_layout = (LinearLayout) findViewById(R.id.timestitle_layout);
            timestitle_layout.setVisibility(View.GONE);
        } else {
            LinearLayout timestitle_layout = (LinearLayout) findViewById(R.id.timestitle_layout);
            timestitle_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Request code 5 with result 1004 reloads work info in episode mode; any other result clears
     * AppSession. Request code 8 with result 1004 refreshes the user and repeats the
     * episode-or-work branching from onCreate; any other result finishes the screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 5:
                if (resultCode == 1004) {
                    requestWorkInfo(webtoonSeq, timesSeq, "times");
                } else {
                    AppSession.getInstance().clear();
                }
                break;
            case 8:
                if (resultCode == 1004) {
                    LoginManager.getInstance(this).refreshUserInfo();

                    if (timesSeq != null && timesSeq.length() > 0) {
                        // The episode is re-read from the local database. If it is missing, the
                        // screen finishes instead of sending a request.
                        timesDomain = ContentDatabase.getInstance(this).getTimes(timesSeq);

                        if (timesDomain != null) {
                            requestWorkInfo(webtoonSeq, timesSeq, "times");
                        } else {
                            finish();
                        }
                    } else if (webtoonSeq != null && webtoonSeq.length() > 0) {
                        // Same mode switch as in onCreate, so the next event-23 response takes the
                        // single-product path.
                        webtoonOnly = true;
                        webtoonPurchase = true;
                        requestWorkInfo(webtoonSeq, "", "webtoon");
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Like onBackPressed, this skips finishAndReturn, so no result is set and no detail screen
     * opens.
     */
    @Override
    public void onBackPressDialog(){
        DialogHelper.dismiss();
        finish();
    }

    /**
     * Dismisses any open dialog before finishing, without setting a result.
     */
    @Override
    public void onBackPressed() {
        DialogHelper.dismiss();
        finish();
    }

    /**
     * Close and cancel finish without a result. Confirm resolves the product, stops silently if it
     * is null, asks for a payment method while none is selected, and queues at most one purchase
     * while purchasePending is set.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_btn:
            case R.id.purchase_cancel:
                finish();
                break;
            case R.id.purchase_confirm:
                WorkProductDomain product;
                if (webtoonOnly) {
                    product = productDomain;
                } else {
                    // In episode mode, showProducts already called selectProduct(0), so
                    // selectedProductIndex is non-negative whenever rows exist.
                    product = products.get(selectedProductIndex);
                }

                if (product == null) {
                    break;
                } else if (selectedPaymentIndex < 0) {
                    Toast.makeText(this, "구매 방법을 선택 해주세요.", Toast.LENGTH_LONG).show();
                    break;
                } else if (!purchasePending) {
                    purchasePending = true;

                    if (webtoonOnly) {
                        requestPurchase(productDomain.getPrdseq(), productDomain.getPrdhistoryseq());
                    } else {
                        // webtoonPurchase is recomputed on each confirm from the chosen product's
                        // prdfg, so the success handler flags the whole-work or per-episode caches
                        // correctly.
                        if ("webtoon".equals(products.get(selectedProductIndex).getPrdfg())) {
                            webtoonPurchase = true;
                        } else {
                            webtoonPurchase = false;
                        }

                        requestPurchase(products.get(selectedProductIndex).getPrdseq(), products.get(selectedProductIndex).getPrdhistoryseq());
                    }
                }
                break;
        }
    }

    /**
     * No layout is set here; initViews runs only when the event-23 response arrives. A non-empty
     * episode seq that is missing from the local database finishes at once, and so does an intent
     * with neither seq.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // moveToTimesDetail defaults to true when the extra is absent, matching the three-argument
        // start.
        moveToTimesDetail = intent.getBooleanExtra("moveToTimesDetail", true);
        webtoonSeq = intent.getStringExtra("webtoonseq");
        timesSeq = intent.getStringExtra("timesseq");

        webtoonDomain = ContentDatabase.getInstance(this).getWork(webtoonSeq);

        if (timesSeq != null && timesSeq.length() > 0) {
            timesDomain = ContentDatabase.getInstance(this).getTimes(timesSeq);

            if (timesDomain != null) {
                requestWorkInfo(webtoonSeq, timesSeq, "times");
            } else {
                finish();
            }
        } else if (webtoonSeq != null && webtoonSeq.length() > 0) {
            // Webtoon-only mode also sets webtoonPurchase up front, because a purchase here always
            // covers the whole work.
            webtoonOnly = true;
            webtoonPurchase = true;
            requestWorkInfo(webtoonSeq, "", "webtoon");
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests queued under logTag, the tag that requestPurchase and requestWorkInfo
        // both use.
        AppController.getInstance().cancelPendingRequests(logTag);
    }
}
