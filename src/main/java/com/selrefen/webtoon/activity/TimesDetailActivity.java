/*
 * Shows one episode of a work, either as a vertical stack of images or as a column of styled text
 * blocks, inside a scroll view between a top and a bottom navigation bar. onCreate reads the
 * intent extras, builds the views, and requests a promotion banner and the episode list. When the
 * list arrives (request code 5), it is cached and loadTimes looks up the work and the episode,
 * saves a bookmark, configures both bars and requests the episode body (code 6). That response
 * clears the scroll view and renders images or text, then appends a bottom section (authors,
 * related-works pager, referenced episodes, ad) and requests a sponsor banner (code 34). The
 * activity is also the listener for the bars, handling font size and colour, talk icons, music,
 * bar visibility and screen capture. timesDomain and workDomain are set by loadTimes and read by
 * most later steps, and a null bottomLayout means the bottom section must be built again.
 */
package com.selrefen.webtoon.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.selrefen.olltoon.R;
import com.selrefen.webtoon.AppController;
import com.selrefen.webtoon.BgmPlayer;
import com.selrefen.webtoon.Image.ImageLoader2;
import com.selrefen.webtoon.Logger;
import com.selrefen.webtoon.api.ApiUrls;
import com.selrefen.webtoon.application.KTOONApplication;
import com.selrefen.webtoon.api.domain.BannerDomain;
import com.selrefen.webtoon.api.domain.BookmarkDomain;
import com.selrefen.webtoon.api.domain.GridItems;
import com.selrefen.webtoon.api.domain.TimesDetailDomain;
import com.selrefen.webtoon.api.domain.TimesDomain;
import com.selrefen.webtoon.api.domain.WorkDomain;
import com.selrefen.webtoon.data.ContentDatabase;
import com.selrefen.webtoon.dialog.DialogHelper;
import com.selrefen.webtoon.fragment.grid.GridItemFragment;
import com.selrefen.webtoon.network.ApiClient;
import com.selrefen.webtoon.ui.CropActivity;
import com.selrefen.webtoon.util.AnimationUtil;
import com.selrefen.webtoon.util.AppPrefs;
import com.selrefen.webtoon.util.DateUtil;
import com.selrefen.webtoon.util.DisplaySettings;
import com.selrefen.webtoon.util.JsonParser;
import com.selrefen.webtoon.util.NetworkUtil;
import com.selrefen.webtoon.util.StringUtils;
import com.selrefen.webtoon.view.detail.BgmControlListener;
import com.selrefen.webtoon.view.detail.BgmControlListener2;
import com.selrefen.webtoon.view.detail.DetailNaviBottom;
import com.selrefen.webtoon.view.detail.DetailNaviTop;
import com.selrefen.webtoon.view.detail.DetailResizeViewPager;
import com.selrefen.webtoon.view.detail.DetailScrollView;
import com.selrefen.webtoon.view.detail.FontChangeListener;
import com.selrefen.webtoon.view.detail.FontChangeListener2;
import com.selrefen.webtoon.view.detail.ScreenShotListener;
import com.selrefen.webtoon.view.detail.listener.FontSizeListener;
import com.selrefen.webtoon.view.font.FontTextBlock;
import com.selrefen.webtoon.volley.image.DetailImageView;
import com.selrefen.webtoon.volley.image.GifImageView;
import com.selrefen.webtoon.volley.image.ResizableNetworkImageView;
import com.elbelor.sdk.AdDimension;
import com.elbelor.sdk.ElbeLor;
import com.elbelor.sdk.ad.AdRequestOptions;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Registered as the listener of both bars in initTopBar and initBottomBar, so each interface
 * method below runs when the user acts on a bar control.
 */
public class TimesDetailActivity extends BaseActivity implements
        FontSizeListener,
        BgmControlListener,
        BgmControlListener2,
        FontChangeListener,
        ScreenShotListener,
        FontChangeListener2 {

    /**
     * Tag attached to the episode-list and episode-body requests so cancelRequests and onDestroy
     * can drop them as a group; requestPromotion and requestSponsor enqueue without a tag.
     */
    private final String logTag = getClass().getSimpleName();

    private DetailResizeViewPager bottomViewPager;
    private TimesPagerAdapter pagerAdapter;

    private ScrollView scrollView;
    private DetailNaviTop naviTop;
    DetailNaviBottom naviBottom;

    private LinearLayout workContent;
    private ResizableNetworkImageView sponsorBanner;
    private LinearLayout novelLayout;
    LinearLayout bottomLayout;

    /**
     * These five values come from the intent extras in onCreate and are replaced from the result
     * intent in onActivityResult; the three counts are null when the screen was opened through
     * open or openWithCheck.
     */
    private String webtoonSeq;
    private String timesSeq;
    private String commentCount;
    private String stickerCount;
    private String stickerYn;

    /**
     * Null until loadTimes finds the episode in the local store; requestSponsor, buildBottomLayout
     * and saveBookmarkPosition dereference it without a check.
     */
    private TimesDomain timesDomain;
    WorkDomain workDomain;

    /**
     * Parallel to textBlocks: index i of both lists refers to the same text entry, because
     * showNovelText adds to both in the same step and skips image entries in both; setTalkVisible
     * depends on this pairing.
     */
    private List<TimesDetailDomain> timesDetails;
    private List<FontTextBlock> textBlocks;
    private int position;

    /**
     * Starts true because both bars are visible when the layout is shown; showBars and hideBars
     * only act when this flag differs from the requested state.
     */
    private boolean barsVisible = true;

    /**
     * Holds only the non-gif image views loaded through ImageLoader2, so their loads can be
     * cancelled when the images are rebuilt or the activity is destroyed; gif views loaded with
     * Glide are not tracked here.
     */
    List<ImageView> imageViews = null;

    /**
     * Always passes checkTimes as true, so this entry point always goes to CheckTimesActivity
     * rather than opening the viewer directly.
     */
    public static void open(Context context, String webtoonSeq, String timesSeq) {
        openWithCheck(context, webtoonSeq, timesSeq, true);
    }

    /**
     * With checkTimes true the counts are dropped and CheckTimesActivity takes over; otherwise the
     * work must exist in the local database, or nothing is opened at all. The context is cast to
     * TransitionActivity, so callers on this path must pass such an activity.
     */
    public static void openWithCounts(Context context, String webtoonSeq,
                                      String timesSeq, String commentcnt, String stickercnt,
                                      String stickeryn, boolean checkTimes) {
        if (checkTimes) {
            CheckTimesActivity.start(context, webtoonSeq, timesSeq);
        } else {
            WorkDomain work = ContentDatabase.getInstance(context).getWork(
                    webtoonSeq);
            if (work != null) {
                Intent intent = null;
                // A work whose toonfg is "toon" and whose cut-toon flag is "Y" opens
                // CutToonActivity; every other work, novels included, opens this activity.
                if ("toon".equals(work.getToonfg())
                        && "Y".equals(work.getCuttoonyn())) {
                    // 컷툰 시작
                    intent = new Intent(context, CutToonActivity.class);
                } else {
                    intent = new Intent(context, TimesDetailActivity.class);
                }
                intent.putExtra("webtoonseq", webtoonSeq);
                intent.putExtra("timesseq", timesSeq);
                intent.putExtra("commentcnt", commentcnt);
                intent.putExtra("stickercnt", stickercnt);
                intent.putExtra("stickeryn", stickeryn);
                intent.putExtra("timesseq", timesSeq);
                ((TransitionActivity) context).startActivity(intent);
                ((TransitionActivity) context).overridePendingTransition(
                        R.anim.leftin, R.anim.leftout);

            }
        }
    }

    /**
     * Forwards with all three counts as null.
     */
    public static void openWithCheck(Context context, String webtoonSeq,
                                     String timesSeq, boolean checkTimes) {
        openWithCounts(context, webtoonSeq, timesSeq, null, null, null,
                checkTimes);
    }

    /**
     * Rebuilds the whole scroll content for an image episode. Each entry's height string is passed
     * to Integer.parseInt, so a non-numeric height throws NumberFormatException before that image
     * is added.
     */
    @SuppressLint("InflateParams")
    private void showToonImages(List<TimesDetailDomain> timesDetails) {
        scrollView.removeAllViews();
        LinearLayout wrapper = new LinearLayout(this);
        wrapper.setOrientation(LinearLayout.VERTICAL);
        wrapper.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        AppController.getInstance().getImageLoader();

        // For a null or empty list the loop is skipped and the scroll view ends up holding only
        // the bottom section.
        if (timesDetails != null && timesDetails.size() > 0) {
            // 이미지 초기화
            if(imageViews != null) {
                com.selrefen.webtoon.Image.ImageLoader2.getInstance().cancelRequests(this, imageViews);
                imageViews = null;
            }
            imageViews = new ArrayList<>();
            for (int i = 0; i < timesDetails.size(); i++) {
                // gif파일 처리
                if(timesDetails.get(i).getImagepath().indexOf(".gif")>-1){
                    GifImageView imageView = new  GifImageView(getApplicationContext(), Integer.parseInt(timesDetails.get(i).getHeight()));
                    Glide.with(this).asGif().load(timesDetails.get(i).getImagepath()).into(imageView);
                    wrapper.addView(imageView);
                }
                else {
                    GifImageView imageView = new GifImageView(getApplicationContext(),
                            Integer.parseInt(timesDetails.get(i).getHeight()));
                    com.selrefen.webtoon.Image.ImageLoader2.getInstance().display(this, timesDetails.get(i).getImagepath(), imageView);
                    wrapper.addView(imageView);
                    // 이미지 배열 추가
                    imageViews.add(imageView);
                }
            }
        }

        // clearViews runs before every render and sets bottomLayout to null, so in practice the
        // bottom section is built and appended once per render, below the last image.
        if (bottomLayout == null) {
            wrapper.addView(buildBottomLayout());
        }

        scrollView.addView(wrapper);
        // Resets to the top so a newly loaded episode does not keep the previous episode's scroll
        // offset.
        scrollView.scrollTo(0, 0);

        // Requested after buildBottomLayout because the code 34 handler fills sponsorBanner only
        // when that view already exists.
        requestSponsor();
    }

    /**
     * Builds up to two grid pages for the related-works pager: the first list, then the second,
     * each skipped when null or empty. The pager can therefore have zero, one or two pages;
     * buildBottomLayout passes genre works as the first list and author works as the second.
     */
    private void setupBottomPager(List<WorkDomain> toons, List<WorkDomain> novels) {
        bottomViewPager = (DetailResizeViewPager) bottomLayout.findViewById(R.id.bottom_viewpager);

        List fragments = new ArrayList<>();
        List<GridItems> items;

        if (toons != null && toons.size() > 0) {
            items = new ArrayList<GridItems>();
            for (int i = 0; i < toons.size(); i++) {
                GridItems item = new GridItems();
                item.title = toons.get(i).getWebtoonnm();
                item.thumbPath = toons.get(i).getThumbpath();
                item.webtoonseq = toons.get(i).getWebtoonseq();
                item.itemfg = "toon";

                items.add(item);
                Logger.debug(logTag, "text = " + item.title);
            }
            fragments.add(new GridItemFragment(items, this));
        }

        if (novels != null && novels.size() > 0) {
            items = new ArrayList<GridItems>();
            for (int i = 0; i < novels.size(); i++) {
                GridItems item = new GridItems();
                item.title = novels.get(i).getWebtoonnm();
                item.thumbPath = novels.get(i).getThumbpath();
                item.webtoonseq = novels.get(i).getWebtoonseq();
                item.itemfg = "toon";

                items.add(item);
                Logger.debug(logTag, "text = " + item.title);
            }
            fragments.add(new GridItemFragment(items, this));
        }

        pagerAdapter = new TimesPagerAdapter(this,
                getSupportFragmentManager(), fragments);
        bottomViewPager.setAdapter(pagerAdapter);

        // The indicator is drawn on the right edge, snaps to whole pages, and spaces its dots by
        // 3.0.
        CirclePageIndicator indicator = (CirclePageIndicator) bottomLayout
                .findViewById(R.id.bottom_indicator);
        indicator.setSnap(true);
        indicator.setCentered(false);
        indicator.setRighted(true);
        indicator.setDistance(3.0f);
        indicator.setViewPager(bottomViewPager);
    }



  /*
   * Request to load toon detail.
   */
    private void requestToonDetail(String timesSeq) {
        // Tagged with request code 6, the code on which onApiResponse renders the episode body,
        // and queued under logTag so loadTimes can cancel it.
        String url = ApiUrls.getToonDetailUrl(this, timesSeq);
        ApiRequest apiRequest = ApiRequest.create(6, url);
        AppController.getInstance().addToRequestQueue(apiRequest, logTag);
    }

    /**
     * Reset for each novel render and set when any text entry is a talk line; it decides whether
     * the top bar enables its talk-icon toggle.
     */
    private boolean hasTalk = false;

    /**
     * Rebuilds the scroll content for a text episode from the inflated novel layout, applying the
     * saved font size and colour theme. Only text entries are recorded in timesDetails and
     * textBlocks; image entries are shown but not tracked.
     */
    @SuppressLint("InflateParams")
    private void showNovelText(List<TimesDetailDomain> timesDetails) {

        // Pixel size of 1 sp, truncated to an int: with a scaled density of 2.625 the result is 2,
        // so the 20 sp spacer below becomes 40 px rather than 52.5.
        int fontScale = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 1, getResources().getDisplayMetrics());
        // The field receives a fresh list while the parameter of the same name is still the full
        // response list read by the loop.
        this.timesDetails = new ArrayList<TimesDetailDomain>();
        textBlocks = new ArrayList<FontTextBlock>();

        scrollView.removeAllViews();
        novelLayout = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.detail_novel_layout, null);

        // getFontColor returns a colour resource id here; the title uses white on the black theme
        // and black on every other theme.
        novelLayout.setBackgroundColor(getResources().getColor(DisplaySettings.getFontColor(this)));

        TextView tvTitle = (TextView) novelLayout.findViewById(R.id.detail_novel_title);
        if (DisplaySettings.getFontColor(this) == R.color.font_color_black) {
            tvTitle.setTextColor(Color.WHITE);
        } else {
            tvTitle.setTextColor(Color.BLACK);
        }
        tvTitle.setText(timesDomain.getTimestitle());

        LinearLayout contentsLayout = (LinearLayout) novelLayout
                .findViewById(R.id.detail_novel_contents);

        hasTalk = false;

        if (timesDetails != null && timesDetails.size() > 0) {
            for (int i = 0; i < timesDetails.size(); i++) {
                final TimesDetailDomain timesDetail = timesDetails.get(i);
                // Each image entry gets a 20 sp spacer above it, and a 40 sp spacer below only
                // when it is the last entry; a final text entry gets no trailing spacer.
                if ("image".equals(timesDetail.getFilefg())) {
                    TextView emptytv = new TextView(this);
                    emptytv.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            20 * fontScale));
                    contentsLayout.addView(emptytv);
                    Logger.info(logTag, "[" + i + "] filepath = " + timesDetail.getFilepath());
                    DetailImageView imageView = new DetailImageView(getApplicationContext(),
                            Integer.parseInt(timesDetails.get(i).getHeight()));
                    imageView.setImageUrl(timesDetail.getFilepath(), AppController.getInstance().getImageLoader());
                    contentsLayout.addView(imageView);

                    if (i == timesDetails.size() - 1) {
                        TextView lastEmptytv = new TextView(this);
                        lastEmptytv.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                40 * fontScale));
                        contentsLayout.addView(lastEmptytv);
                    }

                } else {
                    FontTextBlock textBlock = new FontTextBlock(this);
                    // Size is set in dip units, the same unit applyFontSize uses, so a later
                    // change replaces this value on the same scale.
                    textBlock.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                            DisplaySettings.getFontSize(this));

                    if (DisplaySettings.getFontColor(this) == R.color.font_color_black) {
                        textBlock.getTextView().setColor(Color.WHITE);
                        textBlock.getTextView().setTextColor(Color.WHITE);
                    } else {
                        textBlock.getTextView().setColor(Color.BLACK);
                        textBlock.getTextView().setTextColor(Color.BLACK);
                    }
                    // Markup is converted to plain text first, then each literal "</br>" that
                    // remains becomes a space followed by a newline.
                    textBlock.getTextView().setText(
                            StringUtils.toPlainText(timesDetail.getContents())
                                    .replaceAll("</br>", " \n"));

                    // Talk lines show their icon only while the saved talk-icon setting is on; the
                    // icon is loaded from the entry's icon path either way, and the text is
                    // centred vertically beside it.
                    if ("Y".equals(timesDetail.getTalkyn())) {
                        hasTalk = true;
                        if (DisplaySettings.isTalkIconShown(this)) {
                            textBlock.getImageView().setVisibility(View.VISIBLE);
                        } else {
                            textBlock.getImageView().setVisibility(View.GONE);
                        }
                        textBlock.getTextView().setGravity(Gravity.CENTER_VERTICAL);
                        ImageLoader2.getInstance().load(this, timesDetail.getIconpath(), textBlock.getImageView());
                    } else {
                        textBlock.getImageView().setVisibility(View.GONE);
                    }
                    contentsLayout.addView(textBlock);
                    this.timesDetails.add(timesDetail);
                    textBlocks.add(textBlock);
                }
            }
        }

        // Appends the bottom section at the end of the novel layout, after the last content block.
        if (bottomLayout == null) {
            novelLayout.addView(buildBottomLayout());
        }

        scrollView.addView(novelLayout);
        scrollView.scrollTo(0, 0);

        // Run after the loop so the top bar sees whether any talk line exists in this episode.
        naviTop.setTalkEnable(hasTalk);

        // sponsor banner
        requestSponsor();
    }

  /*
   * Request to load Times novel detail.
   */
    private void requestNovelDetail(String timesSeq) {
        String url = ApiUrls.getNovelDetailUrl(this, timesSeq);
        ApiRequest apiRequest = ApiRequest.create(6, url);
        AppController.getInstance().addToRequestQueue(apiRequest, logTag);
    }

    /*
     * Request to load Times List.
     */
    private void requestTimesList(String webtoonseq) {
        // Uses the page index stored for this work, so the list fetched is the page
        // ContentDataProvider currently tracks; the response is handled under code 5.
        String url = ApiUrls.getTimesListUrl(this, webtoonseq,
                ContentDataProvider.getPageIndex(webtoonseq));

        ApiRequest apiRequest = ApiRequest.create(5,
                url);
        AppController.getInstance().addToRequestQueue(apiRequest, logTag);
    }

    /*
   * Request to load banner ad.
   */
    private void loadBannerAd(String toonfg, String webtoonSeq) {
        // The placement name is "toon_viewer_banner_" or "novel_viewer_banner_" plus the work id;
        // for example toonfg "toon" with id "12" gives "toon_viewer_banner_12", and any other
        // toonfg falls into the novel form.
        final String placement;

        if ("toon".equals(toonfg)) {
            placement = "toon_viewer_banner_" + webtoonSeq;
        } else {
            placement = "novel_viewer_banner_" + webtoonSeq;
        }

        // Asks the ad SDK for a 320 by 300 custom banner, with callbacks sent to AdBannerListener
        // even before the creative's assets are cached.
        AdRequestOptions options = new AdRequestOptions.Builder(this,
                placement, AdDimension.custom(320, 300),
                new AdBannerListener(this, placement))
                .callbackBeforeCachingAssets(true).build();

        ElbeLor.getInstance().requestAd(options);

    }

    /**
     * Returns the shared bottom section. Only a call made while bottomLayout is null inflates it
     * and fills the author rows and the related-works pager; any other call reuses the view and
     * only refreshes the referenced-episode titles and the ad. Requires timesDomain and workDomain
     * to be set.
     */
    @SuppressLint("InflateParams")
    private LinearLayout buildBottomLayout() {
        if (bottomLayout == null) {
            bottomLayout = (LinearLayout) LayoutInflater.from(this).inflate(
                    R.layout.detail_item_bottom, null, false);
            sponsorBanner = (ResizableNetworkImageView) bottomLayout
                    .findViewById(R.id.detail_sponsor_banner);

            TextView tvAuthorComment = (TextView) bottomLayout
                    .findViewById(R.id.detail_author_comment);

            TextView authornm1 = (TextView) bottomLayout.findViewById(R.id.detail_authornm1);
            TextView authornm2 = (TextView) bottomLayout.findViewById(R.id.detail_authornm2);
            TextView authornm3 = (TextView) bottomLayout.findViewById(R.id.detail_authornm3);
            LinearLayout authorLayout1 = (LinearLayout) bottomLayout.findViewById(R.id.detail_authornm1_layout);
            LinearLayout authorLayout2 = (LinearLayout) bottomLayout.findViewById(R.id.detail_authornm2_layout);
            final LinearLayout authorLayout3 = (LinearLayout) bottomLayout.findViewById(R.id.detail_authornm3_layout);

            tvAuthorComment.setText(timesDomain.getComments());

            // Each of the three author rows is shown only when its name is non-null and non-empty,
            // and each gets its own click listener for that author slot.
            if (workDomain.getAuthornm1() != null && workDomain.getAuthornm1().length() > 0) {
                authornm1.setText(workDomain.getAuthornm1());
                authornm1.setSelected(true);
                authorLayout1.setVisibility(View.VISIBLE);
                authorLayout1.setOnClickListener(new FirstAuthorClickListener(this));
            } else {
                authorLayout1.setVisibility(View.GONE);
            }

            if (workDomain.getAuthornm2() != null && workDomain.getAuthornm2().length() > 0) {
                authornm2.setText(workDomain.getAuthornm2());
                authornm2.setSelected(true);
                authorLayout2.setVisibility(View.VISIBLE);
                authorLayout2.setOnClickListener(new SecondAuthorClickListener(this));
            } else {
                authorLayout2.setVisibility(View.GONE);
            }

            if (workDomain.getAuthornm3() != null && workDomain.getAuthornm3().length() > 0) {
                authornm3.setText(workDomain.getAuthornm3());
                authornm3.setSelected(true);
                authorLayout3.setVisibility(View.VISIBLE);
                authorLayout3.setOnClickListener(new ThirdAuthorClickListener(this));
            } else {
                authorLayout3.setVisibility(View.GONE);
            }

            List<WorkDomain> toons = null;
            List<WorkDomain> novels = null;

            // Related works come from the online source when the device is connected and from the
            // offline store otherwise, keyed by this work's id together with its first genre and
            // its first author.
            if (NetworkUtil.isOnline(this)) {
                toons = ContentDataProvider.getGenreWorksOnline(
                        workDomain.getWebtoonseq(), workDomain.getGenreseq1());
                novels = ContentDataProvider.getAuthorWorksOnline(
                        workDomain.getWebtoonseq(), workDomain.getAuthorseq1());
            } else {
                toons = ContentDataProvider.getGenreWorksOffline(
                        workDomain.getWebtoonseq(), workDomain.getGenreseq1());
                novels = ContentDataProvider.getAuthorWorksOffline(
                        workDomain.getWebtoonseq(), workDomain.getAuthorseq1());
            }

            setupBottomPager(toons, novels);
        }

        LinearLayout reftimes = (LinearLayout) bottomLayout
                .findViewById(R.id.detail_reftimes);
        TextView title1 = (TextView) bottomLayout.findViewById(R.id.ref_title1);
        TextView title2 = (TextView) bottomLayout.findViewById(R.id.ref_title2);
        TextView title3 = (TextView) bottomLayout.findViewById(R.id.ref_title3);

        boolean visible = false;
        // A reference counts as set when it is non-null, non-empty and not "0". If the referenced
        // episode is missing from the local store the row is still shown, with an empty title.
        if (timesDomain.getRefseq1() != null
                && timesDomain.getRefseq1().length() > 0 && !"0".equals(timesDomain.getRefseq1())) {
            TimesDomain times = ContentDataProvider.getTimes(timesDomain
                    .getRefseq1());
            title1.setText(times != null ? times.getTimestitle() : "");
            title1.setVisibility(View.VISIBLE);
            visible = true;
        } else {
            title1.setVisibility(View.GONE);
        }

        if (timesDomain.getRefseq2() != null
                && timesDomain.getRefseq2().length() > 0 && !"0".equals(timesDomain.getRefseq2())) {
            TimesDomain times = ContentDataProvider.getTimes(timesDomain
                    .getRefseq2());
            title2.setText(times != null ? times.getTimestitle() : "");
            title2.setVisibility(View.VISIBLE);
            visible = true;
        } else {
            title2.setVisibility(View.GONE);
        }

        if (timesDomain.getRefseq3() != null
                && timesDomain.getRefseq3().length() > 0 && !"0".equals(timesDomain.getRefseq3())) {
            TimesDomain times = ContentDataProvider.getTimes(timesDomain
                    .getRefseq3());
            title3.setText(times != null ? times.getTimestitle() : "");
            title3.setVisibility(View.VISIBLE);
            visible = true;
        } else {
            title3.setVisibility(View.GONE);
        }

        // The whole reference section is hidden when none of the three references is set.
        if (visible) {
            reftimes.setVisibility(View.VISIBLE);
        } else {
            reftimes.setVisibility(View.GONE);
        }

        // Requests a new banner ad on every call, including when the section is reused.
        loadBannerAd(workDomain.getToonfg(), webtoonSeq);

        return bottomLayout;
    }

    /*
     * Request to load promotion banner.
     */
    private void requestPromotion() {
        // Request code 33 is handled in onApiResponse by showing the first banner on the bottom
        // bar; it is queued without logTag.
        String url = ApiUrls.getAdListUrl(this, "promotion");
        ApiRequest apiRequest = ApiRequest.create(33,
                url);
        AppController.getInstance().addToRequestQueue(apiRequest);
    }

    /*
     * Request to load sponsor banner.
     */
    private void requestSponsor() {
        // Keyed by the current episode's work and episode ids, so timesDomain must be set before
        // this runs.
        String url = ApiUrls.getBannerUrl(this, "sponsor",
                timesDomain.getWebtoonseq(), timesDomain.getTimesseq());

        ApiRequest apiRequest = ApiRequest.create(34, url);
        AppController.getInstance().addToRequestQueue(apiRequest);
    }

    /**
     * The scroll view comes from a DetailScrollView wrapper and is added to workContent; this must
     * run before any render or bar call, since those read scrollView, naviTop and naviBottom.
     */
    public void initViews() {
        workContent = (LinearLayout) findViewById(R.id.detail_work_content);
        DetailScrollView detailView = new DetailScrollView(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        detailView.getView().setLayoutParams(params);
        scrollView = (ScrollView) detailView.getView();
        workContent.addView(scrollView);
        initTopBar();
        initBottomBar();
    }

    @Override
    public void applyFontSize(int size) {
        for (int i = 0; i < textBlocks.size(); i++) {
            textBlocks.get(i).getTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }
        DisplaySettings.saveFontSize(this, size);
    }

    @Override
    public void onVolleyError(int requestCode, String tag, VolleyError error) {
        super.onVolleyError(requestCode, tag, error);

        DialogHelper.showDialog(this, "안내", "확인", getResources().getString(
                R.string.dialog_message_network_delay), new ErrorDialogListener(
                this));
    }


    @Override
    public void onApiResponse(int requestCode, String tag, JSONObject response) {
        super.onApiResponse(requestCode, tag, response);
        switch (requestCode) {
            case 5:
                // The list is cached only when non-empty, but loadTimes runs either way and uses
                // whatever the local store already holds.
                List<TimesDomain> timesList = JsonParser.parseList(response, "timesList", TimesDomain.class);
                if (timesList != null && timesList.size() > 0) {
                    ContentDataProvider.saveTimesList(timesList, false);
                }
                loadTimes(webtoonSeq, timesSeq);
                break;

            case 6:
                // Clearing first sets bottomLayout to null so the bottom section is built fresh; a
                // toonfg other than "toon" or "novel" leaves the scroll view empty.
                clearViews();
                if ("toon".equals(workDomain.getToonfg())) {
                    List<TimesDetailDomain> toonDetails = JsonParser.parseList(response, "imageList", TimesDetailDomain.class);

                    showToonImages(toonDetails);
                } else if ("novel".equals(workDomain.getToonfg())) {
                    List<TimesDetailDomain> novelDetails = JsonParser.parseList(response,
                            "textList", TimesDetailDomain.class);

                    showNovelText(novelDetails);
                }
                break;

            case 33:
                List<BannerDomain> promotions = JsonParser.parseList(response,
                        "adbannerList", BannerDomain.class);
                // Only the first banner in the response is used; once it is set on the bottom bar
                // its advertisement and area ids are recorded through Analytics.
                if (promotions != null && promotions.size() > 0) {
                    BannerDomain promotion = promotions.get(0);

                    if (promotion != null) {
                        naviBottom.setPromotionBanner(promotion);
                        Analytics.logAdClick(
                                promotion.getAdvertisementseq(),
                                promotion.getAreafg());
                    }
                }
                break;

            case 34:
                List<BannerDomain> sponsors = JsonParser.parseList(response, "adbannerList", BannerDomain.class);
                if (sponsors != null && sponsors.size() > 0) {
                    BannerDomain sponsor = sponsors.get(0);
                    // A response that arrives before any bottom section exists is ignored. The
                    // click listener and visibility are applied even when the image path is empty.
                    if (sponsorBanner != null) {
                        if (sponsor.getImagepath() != null && sponsor.getImagepath().length() > 0) {
                            sponsorBanner.setImageUrl(sponsor.getImagepath(), AppController.getInstance().getImageLoader());
                        }
                        sponsorBanner.setOnClickListener(new SponsorClickListener(this, sponsor));
                        sponsorBanner.setVisibility(View.VISIBLE);

                        Analytics.logAdClick(sponsor.getAdvertisementseq(), sponsor.getAreafg());
                    }
                }
                break;

            default:
                break;
        }
    }

    /*
     * To get work info
     */
    public void requestWorkInfo(String url) {
        // Sent through ApiClient rather than the Volley queue, so cancelRequests does not reach
        // it; the result goes to TimesInfoCallback with this activity.
        ApiClient.getInstance().request(url, new TimesInfoCallback(this));
    }


    /**
     * Records this work and episode as a bookmark stamped with the date string from
     * DateUtil.formatDate(1).
     */
    public void saveBookmark(String webtoonSeq, String timesSeq) {
        BookmarkDomain bookmark = new BookmarkDomain();
        bookmark.setWebtoonseq(webtoonSeq);
        bookmark.setTimesseq(timesSeq);

        String registered = DateUtil.formatDate(1);
        bookmark.setRegdt(registered);

        ContentDataProvider.saveBookmark(bookmark);
    }

    /**
     * INVISIBLE rather than GONE keeps the bar's space in the layout while the slide animation
     * plays.
     */
    public void setBottomBarVisible(boolean visible) {
        if (visible) {
            naviBottom.setVisibility(View.VISIBLE);
            naviBottom.startAnimation(AnimationUtil.getBottomInAnimation());
        } else {
            naviBottom.setVisibility(View.INVISIBLE);
            naviBottom.startAnimation(AnimationUtil.getBottomOutAnimation());
        }
    }

    /**
     * Stores the current vertical scroll offset as a string on the current episode's bookmark;
     * timesDomain and scrollView must be set.
     */
    public void saveBookmarkPosition() {
        BookmarkDomain bookmark = new BookmarkDomain();
        bookmark.setWebtoonseq(timesDomain.getWebtoonseq());
        bookmark.setTimesseq(timesDomain.getTimesseq());
        bookmark.setPosition("" + scrollView.getScrollY());
        ContentDataProvider.updateBookmark(bookmark);
    }

    @Override
    public void applyNovelTheme(int color) {
        TextView tvTitle = (TextView) novelLayout.findViewById(R.id.detail_novel_title);
        if (color == getResources().getColor(R.color.font_color_black)) {
            for (int i = 0; i < textBlocks.size(); i++) {
                textBlocks.get(i).getTextView().setColor(Color.WHITE);
                textBlocks.get(i).getTextView().setTextColor(Color.WHITE);
            }
            tvTitle.setTextColor(Color.WHITE);
        } else {
            for (int i = 0; i < textBlocks.size(); i++) {
                textBlocks.get(i).getTextView().setColor(Color.BLACK);
                textBlocks.get(i).getTextView().setTextColor(Color.BLACK);
            }
            tvTitle.setTextColor(Color.BLACK);
        }
        novelLayout.setBackgroundColor(color);
    }

    /**
     * Cancels pending tagged requests first so a late body or list response for an earlier episode
     * cannot be rendered over this one. When either the work or the episode is missing locally,
     * nothing is configured and no body is requested.
     */
    public void loadTimes(String webtoonSeq, String timesSeq) {
        cancelRequests();

        position = ContentDataProvider.getTimesPosition(timesSeq);
        timesDomain = ContentDataProvider.getTimes(timesSeq);

        workDomain = ContentDataProvider.getWork(webtoonSeq);

        if (workDomain != null && timesDomain != null) {
            saveBookmark(webtoonSeq, timesSeq);

            // The move controls on the bottom bar are enabled when either neighbour id is
            // non-empty.
            String prevTimes = ContentDataProvider.getPrevTimes(webtoonSeq, timesSeq);
            String nextTimes = ContentDataProvider.getNextTimes(webtoonSeq, timesSeq);
            naviTop.setTitle(timesDomain.getTimestitle());
            naviBottom.setWorkDomain(workDomain);
            naviBottom.setTimesDomain(timesDomain);
            naviBottom.setPrevTimes(prevTimes);
            naviBottom.setNextTiems(nextTimes);
            naviBottom.setStickeryn(stickerYn);
            naviBottom.setCommentcnt(commentCount);
            naviBottom.setStickercnt(stickerCount);

            // Work 정보 설정.
            if(workDomain != null){
                // Fetches extra episode information through requestWorkInfo, using the work id and
                // episode id read from the two domains.
                String url = ApiUrls.getTimesInfoUrl(this, workDomain.getWebtoonseq(), timesDomain.getTimesseq() );
                requestWorkInfo(url);
            }

            if ((prevTimes != null && prevTimes.length() >= 1) || (nextTimes != null && nextTimes.length() >= 1)) {
                naviBottom.setMoveLayout(true);
            } else {
                naviBottom.setMoveLayout(false);
            }

            // One flag drives both the music control shown on the top bar and, through
            // isBgmEnabled, whether playback starts.
            boolean isBgmDisplay = "Y".equals(timesDomain.getBgmdisplayyn()); // bgm

            // The body request and the top-bar mode follow toonfg; a value other than "toon" or
            // "novel" requests no body.
            if ("toon".equals(workDomain.getToonfg())) {
                requestToonDetail(timesSeq);
                naviTop.setToonView(isBgmDisplay);
            } else if ("novel".equals(workDomain.getToonfg())) {
                requestNovelDetail(timesSeq);
                naviTop.setNovelView(isBgmDisplay);
            }

            if (isBgmEnabled()) {
                BgmPlayer.getInstance().play(timesDomain.getBgmpath1());
            }

            // Builds a caret-separated screen name; for example a work "A" with episode "B" gives
            // "웹툰^작품-상세^A^B", and any toonfg other than "toon" is labelled 웹소설.
            String screenName = ("toon".equals(workDomain.getToonfg()) ? "웹툰" : "웹소설")
                    + "^작품-상세^" + workDomain.getWebtoonnm() + "^" + timesDomain.getTimestitle();
            Analytics.logScreen(screenName, timesDomain.getWebtoonseq(), timesDomain.getTimesseq());
        }
    }

    public void setTopBarVisible(boolean visible) {
        if (visible) {
            naviTop.setVisibility(View.VISIBLE);
            naviTop.startAnimation(AnimationUtil.getTopInAnimation());
        } else {
            naviTop.setVisibility(View.INVISIBLE);
            naviTop.startAnimation(AnimationUtil.getTopOutAnimation());
        }
    }

    public void initTopBar() {
        naviTop = (DetailNaviTop) findViewById(R.id.viewer_title_bar);
        naviTop.setScrollMoveListener(this);
        naviTop.setScreenShotListener(this);
        naviTop.setBGMControllListener(this);
        naviTop.setFontChangeListener(this);
    }

    @Override
    public void openCheckTimes(String webtoonseq, String timesSeq) {
        CheckTimesActivity.start(this, webtoonseq, timesSeq, false);
    }

    @Override
    public void setBgmPlaying(boolean isPlaying) {
        if (isPlaying) {
            if (isBgmEnabled()) {
                BgmPlayer.getInstance().play(timesDomain.getBgmpath1());
            }
        } else {
            BgmPlayer.getInstance().stop();
        }
    }

    public void initBottomBar() {
        naviBottom = (DetailNaviBottom) findViewById(R.id.viewer_bottom_bar);
        naviBottom.setTimesMoveListener(this);
    }

    /**
     * Walks the two parallel lists by one index and changes only the icons of entries marked as
     * talk lines.
     */
    @Override
    public void setTalkVisible(boolean isVisible) {
        for (int i = 0; i < textBlocks.size(); i++) {
            if ("Y".equals(timesDetails.get(i).getTalkyn())) {
                textBlocks.get(i).getImageView()
                        .setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void cancelRequests() {
        // Drops only requests queued under logTag: the episode list and the episode body.
        AppController.getInstance().cancelPendingRequests(logTag);
    }

    public boolean isBgmEnabled() {
        // False before loadTimes sets timesDomain, and otherwise true only when the episode allows
        // music and the user setting is on.
        return timesDomain != null && "Y".equals(timesDomain.getBgmdisplayyn())
                && DisplaySettings.isBgmOn(this);
    }

    /**
     * Returns true only when the bars were hidden and are now shown, and false when nothing
     * changed.
     */
    public boolean showBars() {
        if (!barsVisible) {
            barsVisible = true;
            setTopBarVisible(true);
            setBottomBarVisible(true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true only when the bars were visible and are now hidden.
     */
    public boolean hideBars() {
        if (barsVisible) {
            barsVisible = false;
            setTopBarVisible(false);
            setBottomBarVisible(false);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Setting bottomLayout to null makes the next render build a new bottom section; sponsorBanner
     * still points at the old view until that happens.
     */
    public void clearViews() {
        scrollView.removeAllViews();
        bottomLayout = null;
    }

    /**
     * 화면 캡쳐
     */
    public static Bitmap capturedBitmap = null;

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public boolean showControls() {
        return showBars();
    }

    @Override
    public boolean hideControls() {
        return hideBars();
    }

    @Override
    public void scrollToTop() {
        scrollView.scrollTo(0, 0);
    }

    @Override
    public void captureScreen() {
        /**
         * android 6.0의 경우 메모리 접근하는 부분에서는 permission check 하는 부분을 추가한다.
         */
        if (!AppPrefs.hasPermission(getActivityContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    2);
        } else {
            workContent.setDrawingCacheEnabled(true);
            workContent.buildDrawingCache(true);

            // The old bitmap is recycled before the new one is allocated, so two full-screen
            // bitmaps are not held at the same time.
            if (capturedBitmap != null) {
                capturedBitmap.recycle();
                capturedBitmap = null;
            }
            capturedBitmap = Bitmap.createBitmap(workContent.getWidth(), workContent.getHeight(),
                    Bitmap.Config.RGB_565);
            Canvas capturedCanvas = new Canvas(capturedBitmap);
            workContent.draw(capturedCanvas);
            workContent.setDrawingCacheEnabled(false);

            String timesinfoUrl = ApiUrls.getTimesInfoUrl(this, webtoonSeq, timesSeq);
            // The bitmap goes to the application data store, and the value returned by setData is
            // handed to CropActivity together with the numeric ids and the episode-info URL.
            CropActivity.launchActivity(KTOONApplication.get(this).getComponent().dataStore().setData(capturedBitmap), Integer.parseInt(webtoonSeq), Integer.parseInt(timesSeq), timesinfoUrl, this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 5:
                if (resultCode == 1004 && data != null) {
                    clearViews();
                    stickerYn = data.getStringExtra("stickeryn");
                    commentCount = data.getStringExtra("commentcnt");
                    stickerCount = data.getStringExtra("stickercnt");
                    webtoonSeq = data.getStringExtra("webtoonseq");
                    timesSeq = data.getStringExtra("timesseq");
                    loadTimes(webtoonSeq, timesSeq);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        Intent intent = getIntent();
        webtoonSeq = intent.getStringExtra("webtoonseq");
        timesSeq = intent.getStringExtra("timesseq");
        commentCount = intent.getStringExtra("commentcnt");
        stickerCount = intent.getStringExtra("stickercnt");
        stickerYn = intent.getStringExtra("stickeryn");

        initViews();
        requestPromotion();
        requestTimesList(webtoonSeq);
    }

    @Override
    protected void onDestroy() {
        AppController.getInstance().cancelPendingRequests(logTag);
        if (isBgmEnabled()) {
            BgmPlayer.getInstance().stop();
        }
        if (capturedBitmap != null) {
            capturedBitmap.recycle();
            capturedBitmap = null;
        }
        if (imageViews != null) {
            ImageLoader2.getInstance().cancelRequests(this, imageViews);
            imageViews = null;
        }
        timesDomain = null;
        workDomain = null;
        scrollView = null;
        naviTop = null;
        naviBottom = null;
        bottomViewPager = null;
        pagerAdapter = null;
        bottomLayout = null;
        sponsorBanner = null;
        workContent = null;
        novelLayout = null;
        timesDetails = null;
        textBlocks = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isBgmEnabled()) {
            BgmPlayer.getInstance().pause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == 2) {
            if (grantResults.length == 1 && grantResults[0] == 0) {
                workContent.setDrawingCacheEnabled(true);
                workContent.buildDrawingCache(true);
                if (capturedBitmap != null) {
                    capturedBitmap.recycle();
                    capturedBitmap = null;
                }
                capturedBitmap = Bitmap.createBitmap(workContent.getWidth(), workContent.getHeight(),
                        Bitmap.Config.RGB_565);
                Canvas capturedCanvas = new Canvas(capturedBitmap);
                workContent.draw(capturedCanvas);
                workContent.setDrawingCacheEnabled(false);
                String timesinfoUrl = ApiUrls.getTimesInfoUrl(this, webtoonSeq, timesSeq);
                CropActivity.launchActivity(KTOONApplication.get(this).getComponent().dataStore().setData(capturedBitmap), Integer.parseInt(webtoonSeq), Integer.parseInt(timesSeq), timesinfoUrl, this);
            } else if (Build.VERSION.SDK_INT >= 23
                    && !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // "다시 묻지 않음" 상태: 권한이 있으면 캡쳐, 없으면 설정 안내
                if (AppPrefs.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && AppPrefs.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    workContent.setDrawingCacheEnabled(true);
                    workContent.buildDrawingCache(true);
                    if (capturedBitmap != null) {
                        capturedBitmap.recycle();
                        capturedBitmap = null;
                    }
                    capturedBitmap = Bitmap.createBitmap(workContent.getWidth(), workContent.getHeight(),
                            Bitmap.Config.RGB_565);
                    Canvas capturedCanvas = new Canvas(capturedBitmap);
                    workContent.draw(capturedCanvas);
                    workContent.setDrawingCacheEnabled(false);
                    String timesinfoUrl = ApiUrls.getTimesInfoUrl(this, webtoonSeq, timesSeq);
                    CropActivity.launchActivity(KTOONApplication.get(this).getComponent().dataStore().setData(capturedBitmap), Integer.parseInt(webtoonSeq), Integer.parseInt(timesSeq), timesinfoUrl, this);
                } else {
                    DialogHelper.showConfirmDialog(this, "권한 설정 안내", "나중에", "확인",
                            "앱 설정의 <저장> 권한 사용이 필요한 기능입니다.\n설정 확인 후 이용해 주세요.",
                            new PermissionLaterListener(this), new PermissionSettingListener(this),
                            new PermissionCancelListener(this), new PermissionDismissListener(this));
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counterpart of the pause in onPause, under the same isBgmEnabled condition.
        if (isBgmEnabled()) {
            BgmPlayer.getInstance().resume();
        }
    }

}
