/*
 * Shows a comic episode as pages, left-to-right or right-to-left, or as a scroll, by handing the
 * file to the injected ComicViewUtil and mirroring its page events onto the base viewer's seek bar
 * and page labels. Launchers pass the episode identifiers and an optional start page as intent
 * extras. onCreate parses the start page and injects fields before the base setup, and
 * setViewerContent opens the file. After that the listener drives the screen: page changes update
 * the seek bar and post the position, the last page opens the episode end page, and a failed open
 * deletes the stored epub and closes.
 */
package com.selrefen.webtoon.epub.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import com.selrefen.webtoon.R;
import com.selrefen.webtoon.application.KTOONApplication;
import com.selrefen.webtoon.epub.module.EpubViewerModule;
import com.selrefen.webtoon.epub.util.ComicViewUtil;
import com.selrefen.webtoon.model.ContentsInfo;
import com.selrefen.webtoon.model.TimeInfo;
import com.selrefen.webtoon.ui.WebActivity;
import com.selrefen.webtoon.util.SystemUtil;

import javax.inject.Inject;

public class ComicViewerActivity extends BaseViewerActivity {

    /**
     * Page requested by the launcher, or -1 when none was given; -1 makes setViewerContent fall
     * back to the saved position.
     */
    private int startPosition;

    @Inject
    ComicViewUtil comicViewUtil;

    // 1: LTR / default, 2: RTL, 3: scroll
    int direction;

    public static void launchActivity(Activity activity, int worksSeq, int timesSeq, String startPosition, int dataStoreSeq) {
        launchActivity(activity, worksSeq, timesSeq, startPosition, dataStoreSeq, 1);
    }

    public static void launchActivity(Activity activity, int worksSeq, int timesSeq, String startPosition, int dataStoreSeq, int transition) {
        Intent intent = new Intent(activity, ComicViewerActivity.class);
        intent.putExtra("DataStoreSeq", dataStoreSeq);
        intent.putExtra("WorksSeq", worksSeq);
        intent.putExtra("TimesSeq", timesSeq);
        intent.putExtra("startPosition", startPosition);

        intent.putExtra("ACTIVITY_TRANSITION", transition);
        activity.startActivity(intent);
        SystemUtil.transition(activity, transition);
    }

    public static void launchActivityForResult(Activity activity, int worksSeq, int timesSeq, String startPosition, int dataStoreSeq, int transition, int requestCode) {
        Intent intent = new Intent(activity, ComicViewerActivity.class);
        intent.putExtra("DataStoreSeq", dataStoreSeq);
        intent.putExtra("WorksSeq", worksSeq);
        intent.putExtra("TimesSeq", timesSeq);
        intent.putExtra("startPosition", startPosition);

        intent.putExtra("ACTIVITY_TRANSITION", transition);
        activity.startActivityForResult(intent, requestCode);
        SystemUtil.transition(activity, transition);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String startPos = getIntent().getStringExtra("startPosition");
        try {
            startPosition = Integer.parseInt(startPos);
            // A start page of 0 counts as none, so "0", "abc" or a missing extra (parseInt(null)
            // throws NumberFormatException) all become -1, while "12" stays 12.
            if (startPosition == 0) startPosition = -1;
        } catch (NumberFormatException e) {
            startPosition = -1;
        }

        // The component is built and injected before super.onCreate, so the injected fields are
        // set before the base setup runs; binding is used only after super.onCreate returns.
        component = KTOONApplication.get(this).getComponent().plus(new EpubViewerModule(this));
        component.inject(this);

        super.onCreate(savedInstanceState);

        binding.contentLayout.addView(comicViewUtil.getLayout());
        binding.setting.setVisibility(View.GONE);
    }

    @Override
    void selectedPagePosition(int position) {
        // Opens userSeekPosition, which onProgressChanged sets from the user's drag and has
        // already shifted by one in right-to-left mode, instead of the position argument.
        comicViewUtil.openPage(userSeekPosition);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the viewer helper after the base teardown and drops the component reference.
        comicViewUtil.init();
        component = null;
    }

    @Override
    protected void setViewerContent(TimeInfo timeInfo, ContentsInfo.Epub epub) {
        super.setViewerContent(timeInfo, epub);

        comicViewUtil.init();

        String fileName = epub.getFileName();
        switch (timeInfo.getViewDirection()) {
            case "RTL":
                direction = 2;
                break;
            case "LTR":
                direction = 1;
                break;
            case "SCR":
                direction = 3;
                break;
            default:
                direction = 1;
        }

        // An explicit start page takes priority. Otherwise the saved position from timeInfo is
        // parsed; an unparsable value becomes 0 and a negative one is clamped to 0.
        int pagePosition = startPosition;
        if (pagePosition < 0) {
            try {
                pagePosition = Integer.parseInt(timeInfo.getPagePosition());
            } catch (NumberFormatException e) {
                pagePosition = 0;
            }
        }
        if (pagePosition < 0) pagePosition = 0;

        if ("RTL".equalsIgnoreCase(timeInfo.getViewDirection())) {
            Toast.makeText(this, R.string.contents_right_to_left, Toast.LENGTH_SHORT).show();
        }
        // Right-to-left opens one page further, so a position of 4 is passed as 5.
        comicViewUtil.openFile(fileName, direction, direction == 2 ? pagePosition+1 : pagePosition, comicViewListener);
        // Cleared after use, so any later content load reads the saved position instead of the
        // launcher's start page.
        startPosition = -1;
    }

    @Override
    protected String getCurrentPosition() {
        // Reports the seek bar progress, which in right-to-left mode is the mirrored index set by
        // onComicViewChangePage.
        return String.valueOf(binding.seekBar.getProgress());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        if (fromUser) {
            // In right-to-left mode, progress 7 is stored as 8, which matches the +1 applied when
            // the file is opened.
            userSeekPosition = (direction == 2 ? 1 : 0) + progress;
        } else {
            userSeekPosition = -1;
        }
        binding.currentPage.setText(String.valueOf(progress + 1));
    }

    private void setSeekbarView(int position, int totalPage) {

        if (position < 0) position = 0;

        // The seek bar range is zero-based, so 20 pages give a maximum of 19 and labels from 1 to
        // 20; negative positions are first clamped to the first page.
        binding.seekBar.setMax(totalPage - 1);
        binding.seekBar.setProgress(position);
        binding.totalPage.setText(String.valueOf(totalPage));
        binding.currentPage.setText(String.valueOf(position + 1));
    }

    private ComicViewUtil.ComicViewListener comicViewListener = new ComicViewUtil.ComicViewListener() {
        @Override
        public void onComicViewFirstPage() {
            // 첫 페이지이면 메시지 표시
            Toast.makeText(ComicViewerActivity.this, R.string.first_page, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onComicViewLastPage() {
            // 마지막 페이지이면 회차 완료 페이지를 띄움.
            int switchTransition =
                    (direction == 2) ? 3 :
                            (direction == 3) ? 5 : 1;

            WebActivity.launchActivityForResult(timeInfo.getEndPageUrl(), ComicViewerActivity.this, 101, switchTransition, true);
        }

        @Override
        public void onComicViewTouch() {
            // 컨트롤러 show & hide
            toggleController();
        }

        @Override
        public void onComicViewChangePage(int position, int totalPage) {
            // 페이지 변경되면 현재위치와 total page 세팅
            int progress = position;
            // Right-to-left mirrors the index: with 20 pages, position 5 shows as progress 14.
            if (direction == 2) {
                progress = comicViewUtil.getTotalPage() - position - 1;
            }

            setSeekbarView(progress, totalPage);
            postPagePosition();
        }

        @Override
        public void onComicViewOpenPage(boolean success, int total) {
            hideLoadingDialog();
            if (success) {
                // In right-to-left mode progress is total minus one, so a total of 5 puts the seek
                // bar at 4.
                int progress = total;
                if (direction == 2) progress -= 1;

                setSeekbarView(progress, comicViewUtil.getTotalPage());
            } else {
                // A failed open removes this episode's stored epub, then shows an error and closes
                // the viewer.
                contentsUtil.deleteEpub(worksSeq, timesSeq);
                Toast.makeText(ComicViewerActivity.this, getString(R.string.viewer_error_message), Toast.LENGTH_LONG).show();
                pagefinish();

            }
        }
    };
}
