/*
 * Shows an EPUB book and lets the reader page through it and change font, text size, line spacing
 * and colours. onCreate parses the launch position, injects BookViewUtil through the subcomponent
 * and then hands off to BaseViewerActivity. setViewerContent reads the saved settings and opens
 * the book through BookViewUtil, and bookViewListener sends loading, page-change and page-edge
 * events back to update the seek bar, page labels and currentPositionInBook. The settings popup
 * edits working copies, which are written to preferences and applied only on Save.
 */
package com.selrefen.webtoon.epub.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.selrefen.webtoon.R;
import com.selrefen.webtoon.application.KTOONApplication;
import com.selrefen.webtoon.epub.module.EpubViewerModule;
import com.selrefen.webtoon.epub.util.BookViewUtil;
import com.selrefen.webtoon.model.ContentsInfo;
import com.selrefen.webtoon.model.TimeInfo;
import com.selrefen.webtoon.ui.WebActivity;
import com.selrefen.webtoon.util.SystemUtil;
import com.skytree.epub.ClickListener;

import javax.inject.Inject;

/**
 * 북 뷰어 액티비티
 *
 */
public class BookViewerActivity extends BaseViewerActivity {
    private static final String PREF_KEY_COLOR_TYPE = "ViewerColorType";
    private static final String PREF_KEY_FONT_NAME = "ViewerFontName";
    private static final String PREF_KEY_FONT_SIZE = "ViewerFontSize";
    private static final String PREF_KEY_USE_LARGE_LINE_SPACE = "ViewerUseLargeLineSpace";
    /**
     * The default size is a step on the 0 to 5 scale that onClickSetting enforces; the default
     * spacing is the middle of the 100 to 200 range the popup steps through in 25s.
     */
    private static final int DEFUALT_FONT_SIZE = 2;
    private static final int DEFUALT_FONT_LINESPACING = 150;

    /** 책 View UTIL */
    @Inject
    BookViewUtil bookViewUtil;

    /** 배경 & 글자 색 자원 아이디 */
    private final int[] bgColorResId = new int[] {
            R.color.viewerBackgroundColorType1,
            R.color.viewerBackgroundColorType2,
            R.color.viewerBackgroundColorType3
    };
    /**
     * Indexed by colorType together with bgColorResId, so both arrays must keep three entries in
     * matching order.
     */
    private final int[] fontColorResId = new int[] {
            R.color.viewerFontColorType1,
            R.color.viewerFontColorType2,
            R.color.viewerFontColorType3
    };

    /** 폰트 이름 */
    private String fontName;
    /** 폰트 크기 */
    private int fontSize;
    /** 줄 간격 */
    private int lineSpace;
    /** 폰트와 배경 색 타입 */
    private int colorType;
    /** 저장된 폰트 이름 */
    private String tempFontName;
    /** 저장된 폰트 크기 */
    private int tempFontSize;
    /** 저장된 줄간격 */
    private int tempLineSpace;
    /** 저장된 폰트와 배경 색상 */
    private int tempColorType;

    /** 현재 컨텐츠 페이지 위치 */
    private double currentPositionInBook = -1;

    public static void launchActivity(Activity activity, int worksSeq, int timesSeq, String currentPosition, int dsSeq) {
        launchActivity(activity, worksSeq, timesSeq, currentPosition, dsSeq, 1);
    }

    /**
     * startPosition is sent as a string and parsed in onCreate; SystemUtil.transition runs on the
     * calling activity right after startActivity.
     */
    public static void launchActivity(Activity activity, int worksSeq, int timesSeq, String currentPosition, int dsSeq, int transition) {
        Intent intent = new Intent(activity, BookViewerActivity.class);
        intent.putExtra("DataStoreSeq", dsSeq);
        intent.putExtra("WorksSeq", worksSeq);
        intent.putExtra("TimesSeq", timesSeq);
        intent.putExtra("startPosition", currentPosition);
        intent.putExtra("ACTIVITY_TRANSITION", transition);
        activity.startActivity(intent);
        SystemUtil.transition(activity, transition);
    }

    /**
     * Uses the same extras as launchActivity but starts under requestCode, so the caller receives
     * a result when the viewer closes.
     */
    public static void launchActivityForResult(Activity activity, int worksSeq, int timesSeq, String currentPosition, int dsSeq,
                                               int transition, int requestCode) {
        Intent intent = new Intent(activity, BookViewerActivity.class);
        intent.putExtra("DataStoreSeq", dsSeq);
        intent.putExtra("WorksSeq", worksSeq);
        intent.putExtra("TimesSeq", timesSeq);
        intent.putExtra("startPosition", currentPosition);
        intent.putExtra("ACTIVITY_TRANSITION", transition);
        activity.startActivityForResult(intent, requestCode);
        SystemUtil.transition(activity, transition);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Converts the launch position to a double, with -1 meaning no explicit start. "0.35"
        // stays 0.35, while "0", negatives and anything below 1e-14 become -1; a non-numeric
        // string such as "abc" is caught and also becomes -1.
        String currentPosition = getIntent().getStringExtra("startPosition");
        try {
            double d = Double.valueOf(currentPosition);
            if (d < 1e-14) d = -1;
            currentPositionInBook = d;
        } catch (NumberFormatException e) {
            currentPositionInBook = -1;
        }
        // The subcomponent is built and injected before super.onCreate, so bookViewUtil and the
        // inherited injected fields are already set when the base onCreate runs.
        component = KTOONApplication.get(this).getComponent()
                .plus(new EpubViewerModule(this));
        component.inject(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open settings popup and unchecks its toggle; the viewer is left
        // only when the popup is already hidden.
        if (binding.settingPopup.settingLayout.getVisibility() == View.VISIBLE) {
            binding.setting.setChecked(false);
            binding.settingPopup.settingLayout.setVisibility(View.GONE);
        }
        else
            super.onBackPressed();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);

        // Only user drags record a target page. Programmatic setProgress calls from
        // bookViewListener store -1, and selectedPagePosition moves to userSeekPosition instead of
        // its own argument.
        if (fromUser)
            this.userSeekPosition = progress;
        else
            this.userSeekPosition = -1;

        binding.currentPage.setText(String.valueOf(progress + 1));
        postPagePosition();
    }

    /* 유저가 선택한 위치로 페이지 이동 */
    @Override
    void selectedPagePosition(int progress) {
        bookViewUtil.setPagePosition(userSeekPosition);
    }

    @Override
    protected void setViewerContent(TimeInfo info, ContentsInfo.Epub epub) {
        super.setViewerContent(info, epub);

        // init runs before configuring and reopening, both on first load and on the reload after
        // Save.
        bookViewUtil.init();
        // Settings are reread from preferences on every call and copied into the temp fields,
        // which act as the last saved values. A colorType outside 0 to 2 is reset to 0 because it
        // indexes the three-entry colour arrays. fontSize and lineSpace are used as stored.
        colorType = preferences.app().getInt(PREF_KEY_COLOR_TYPE, 0);
        if (colorType > 2 || colorType < 0)
            colorType = 0;
        fontName = preferences.app().getString(PREF_KEY_FONT_NAME, "");
        fontSize = preferences.app().getInt(PREF_KEY_FONT_SIZE, DEFUALT_FONT_SIZE);
        lineSpace = preferences.app().getInt(PREF_KEY_USE_LARGE_LINE_SPACE, DEFUALT_FONT_LINESPACING);
        tempColorType = colorType;
        tempFontSize = fontSize;
        tempFontName = fontName;
        tempLineSpace = lineSpace;

        bookViewUtil.setViewerConfig(fontName, fontSize, lineSpace, ContextCompat.getColor(this, bgColorResId[colorType]), ContextCompat.getColor(this, fontColorResId[colorType]));
        bookViewUtil.setClickListener(onClickListener);
        // A position of -1, or NaN from a "NaN" extra, fails position >= 0.0, so the page position
        // saved in info is used instead; if that string does not parse, the book opens at 0.0.
        // Example: startPosition "0" becomes -1 in onCreate, and a saved "0.42" then opens at
        // 0.42.
        double position = currentPositionInBook;
        // 시작 위치가 없으면 저장된 페이지 위치를 사용
        if (!(position >= 0.0)) {
            position = 0.0;
            try {
                position = Double.valueOf(info.getPagePosition());
            } catch (NumberFormatException ignore) {
            }
        }
        bookViewUtil.openEPubInfo(timesSeq, epub.getFileName(), position, binding.contentLayout, bookViewListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bookViewUtil.init();
        component = null;
    }

    @Override
    protected void openDownloadContent(TimeInfo info, ContentsInfo.Epub epub) {
        // Clearing the launch position makes a later setViewerContent fall back to the page
        // position saved in the TimeInfo.
        currentPositionInBook = -1;
        super.openDownloadContent(info, epub);
    }

    /**
     * Style buttons change only the working fields and their preview images; nothing reaches
     * preferences or the book until Save.
     */
    public void onClickSetting(View view) {
        switch (view.getId()) {
            case R.id.save:
                allHidePopupWindow();

                // Save with no change only closes the popup. Otherwise the four values are stored
                // and setViewerContent reopens the book. Because page changes update
                // currentPositionInBook, the reload resumes at the current reading position.
                if (fontSize == tempFontSize && fontName.equals(tempFontName) && colorType == tempColorType && lineSpace == tempLineSpace)
                    return;
                preferences.appEditor().putInt(PREF_KEY_COLOR_TYPE, colorType)
                        .putString(PREF_KEY_FONT_NAME, fontName)
                        .putInt(PREF_KEY_FONT_SIZE, fontSize)
                        .putInt(PREF_KEY_USE_LARGE_LINE_SPACE, lineSpace)
                        .apply();
                setViewerContent(timeInfo, contentsUtil.getEpub(worksSeq, timesSeq));
                break;
            case R.id.backgroundColorType1:
                colorType = 0;
                break;
            case R.id.backgroundColorType2:
                colorType = 1;
                break;
            case R.id.backgroundColorType3:
                colorType = 2;
                break;
            case R.id.fontType1:
                fontName = "";
                break;
            case R.id.fontType2:
                fontName = "명조";
                break;
            case R.id.fontType3:
                fontName = "고딕";
                break;
            case R.id.fontType4:
                fontName = "새내기";
                break;
            case R.id.textSizeExpand:
                // Text size is clamped to 0 to 5, the range getFontSizeResId has images for;
                // pressing expand at 5 leaves it at 5.
                if (++fontSize > 5)
                    fontSize = 5;
                binding.settingPopup.textSize.setImageResource(getFontSizeResId(fontSize));
                break;
            case R.id.textSizeReduce:
                if (--fontSize < 0)
                    fontSize = 0;
                binding.settingPopup.textSize.setImageResource(getFontSizeResId(fontSize));
                break;
            case R.id.lineSpaceExpand:
                // Spacing moves in steps of 25 within 100 to 200, so from the default 150 it
                // always lands on one of the five getLineSpaceResId cases. A stored value off that
                // grid, such as 160, stays off it and maps to resource 0.
                lineSpace += 25;
                if (lineSpace > 200)
                    lineSpace = 200;
                binding.settingPopup.lineSpace.setImageResource(getLineSpaceResId(lineSpace));
                break;
            case R.id.lineSpaceReduce:
                lineSpace -= 25;
                if (lineSpace < 100)
                    lineSpace = 100;
                binding.settingPopup.lineSpace.setImageResource(getLineSpaceResId(lineSpace));
                break;
            default:
                allHidePopupWindow();
                break;
        }
    }

    @Override
    public void onClickTitle(View view) {
        // A title tap while settings are open only closes them. Opening the popup first restores
        // the working values from the temp copies, which discards edits that were never saved.
        if (binding.settingPopup.settingLayout.getVisibility() == View.VISIBLE) {
            binding.setting.setChecked(false);
            binding.settingPopup.settingLayout.setVisibility(View.GONE);
        } else if (view.getId() == R.id.setting) {
            allHidePopupWindow();
            binding.setting.setChecked(true);
            binding.settingPopup.settingLayout.setVisibility(View.VISIBLE);

            colorType = tempColorType;
            fontName = tempFontName;
            fontSize = tempFontSize;
            lineSpace = tempLineSpace;

            binding.settingPopup.textSize.setImageResource(getFontSizeResId(fontSize));
            // A stored font name outside the four known values leaves the font radio buttons
            // unchanged.
            if (TextUtils.isEmpty(fontName))
                binding.settingPopup.fontType1.setChecked(true);
            else if ("명조".equals(fontName))
                binding.settingPopup.fontType2.setChecked(true);
            else if ("고딕".equals(fontName))
                binding.settingPopup.fontType3.setChecked(true);
            else if ("새내기".equals(fontName))
                binding.settingPopup.fontType4.setChecked(true);
            if (colorType == 0)
                binding.settingPopup.backgroundColorType1.setChecked(true);
            else if (colorType == 1)
                binding.settingPopup.backgroundColorType2.setChecked(true);
            else if (colorType == 2)
                binding.settingPopup.backgroundColorType3.setChecked(true);
            binding.settingPopup.lineSpace.setImageResource(getLineSpaceResId(lineSpace));
        } else
            super.onClickTitle(view);
    }

    @Override
    protected String getCurrentPosition() {
        // Returns the last position reported by bookViewListener, or the parsed launch value; with
        // no valid start and no page change yet, this is "-1.0".
        return String.valueOf(currentPositionInBook);
    }

    /* 모든 팝업 창 숨김 */
    @Override
    protected void allHidePopupWindow() {
        super.allHidePopupWindow();
        if (binding.settingPopup.settingLayout.getVisibility() == View.VISIBLE) {
            binding.setting.setChecked(false);
            binding.settingPopup.settingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * EPub 이 열렸을때 정보를 받기위한 Listener 를 처리한다. 여기서 오픈하는 컨텐츠의 정보를 받아 seekbar 의 최대값을 설정하게 되며
     * 현재 위치를 기억한다. paging 이 발생할 경우도 처리한다.
     */
    private BookViewUtil.BookViewListener bookViewListener = new BookViewUtil.BookViewListener() {
        @Override
        public void onPageLoading() {
            showLoadingDialog();
        }

        @Override
        public void onPageLoaded(int page, int totalPage) {
            // Max is totalPage - 1 because progress is a zero-based page index: a 120-page book
            // gets max 119, and page 0 shows as "1" of "120". A report with totalPage 0 changes
            // nothing and leaves the loading dialog showing.
            if (totalPage > 0) {
                binding.seekBar.setMax(totalPage - 1);
                binding.seekBar.setProgress(page);
                binding.totalPage.setText(String.valueOf(totalPage));
                binding.currentPage.setText(String.valueOf(page + 1));
                hideLoadingDialog();
            }
        }

        @Override
        public void onPageChanged(int page, int totalPage, double position) {
            // The position is stored and postPagePosition runs even when totalPage is 0.
            currentPositionInBook = position;
            if (totalPage > 0) {
                binding.seekBar.setMax(totalPage - 1);
                binding.seekBar.setProgress(page);
                binding.totalPage.setText(String.valueOf(totalPage));
                binding.currentPage.setText(String.valueOf(page + 1));

                hideLoadingDialog();
            }
            postPagePosition();
        }

        @Override
        public void onPageEdge(boolean isFirst) {
            // Reaching the start only shows a toast; going past the last page opens the episode's
            // end-page URL in WebActivity, for a result with request code 101.
            if (isFirst)
                Toast.makeText(BookViewerActivity.this, R.string.first_page, Toast.LENGTH_SHORT).show();
            else {
                WebActivity.launchActivityForResult(timeInfo.getEndPageUrl(), BookViewerActivity.this, 101, 1, true);
            }
        }
    };


    /**
     * Epub View 에 클릭했을때의 Callback 을 처리할 Listener 이다.
     */
    private ClickListener onClickListener = new ClickListener() {
        @Override
        public boolean ignoreLink(int i, int i1, String s) {
            return false;
        }

        @Override
        public void onLinkClicked(int i, int i1, String s) {

        }

        // Plain taps and image taps both toggle the viewer controls; link, video, audio and iframe
        // taps do nothing.
        @Override
        public void onClick(int i, int i1) {
            toggleController();
        }

        @Override
        public void onLinkForLinearNoClicked(int i, int i1, String s) {

        }

        @Override
        public void onImageClicked(int i, int i1, String s) {
            toggleController();
        }

        @Override
        public void onVideoClicked(int i, int i1, String s) {

        }

        @Override
        public void onAudioClicked(int i, int i1, String s) {

        }

        @Override
        public void onIFrameClicked(int i, int i1, String s) {

        }
    };

    /**
     * 글자 크기에 따른 다른 이미지 매핑
     */
    private int getFontSizeResId(int fontSize) {
        // Maps text size steps 0 to 5 to button images; any other value returns 0.
        switch (fontSize) {
            case 0:
                return R.drawable.viewer_btn_size_1_off;
            case 1:
                return R.drawable.viewer_btn_size_2_off;
            case 2:
                return R.drawable.viewer_btn_size_3_off;
            case 3:
                return R.drawable.viewer_btn_size_4_off;
            case 4:
                return R.drawable.viewer_btn_size_5_off;
            case 5:
                return R.drawable.viewer_btn_size_6_off;
        }
        return 0;
    }

    /**
     * 줄 간격에 따른 다른 이미지 매핑
     */
    private int getLineSpaceResId(int lineSpace) {
        // Only the five values from 100 to 200 in steps of 25 have images; any other value returns
        // 0.
        switch (lineSpace) {
            case 100:
                return R.drawable.viewer_btn_space_80_off;
            case 125:
                return R.drawable.viewer_btn_space_90_off;
            case 150:
                return R.drawable.viewer_btn_space_100_off;
            case 175:
                return R.drawable.viewer_btn_space_110_off;
            case 200:
                return R.drawable.viewer_btn_space_120_off;
        }
        return 0;
    }
}
