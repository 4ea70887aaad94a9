/*
 * Shows four sort tabs and marks the one last tapped. Each click clears the indicator image and
 * resets the text color on all four tabs. It then shows the image and applies the highlight color
 * on the tapped tab, and reports the matching SortType to the registered SortTabMoveListener. The
 * constructor inflates the view's own layout, so the child views exist as soon as the view is
 * built from XML.
 */
package com.selrefen.webtoon.fragment.work;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrefen.olltoon.R;

/**
 * 정렬탭 영역 뷰
 * moveListener : 선택된 정렬 방식을 전달받는 리스너
 */
public class WorkSortTabView extends LinearLayout implements View.OnClickListener {

    /**
     * The tab container ids also serve as the switch case labels in onClick, so each must match
     * the id of a view that was given this click listener.
     */
    private final int upId = R.id.webtoon_sort_up;
    private final int stickerId = R.id.webtoon_sort_sticker;
    private final int webtoonNmId = R.id.webtoon_sort_webtoonnm;
    private final int authorNmId = R.id.webtoon_sort_authornm;

    private final int upImageId = R.id.webtoon_sort_up_image;
    private final int stickerImageId = R.id.webtoon_sort_sticker_image;
    private final int webtoonNmImageId = R.id.webtoon_sort_webtoonnm_image;
    private final int authorNmImageId = R.id.webtoon_sort_authornm_image;

    private final int upTextId = R.id.webtoon_sort_up_txt;
    private final int stickerTextId = R.id.webtoon_sort_sticker_txt;
    private final int webtoonNmTextId = R.id.webtoon_sort_webtoonnm_txt;
    private final int authorNmTextId = R.id.webtoon_sort_authornm_txt;

    private LinearLayout upTab;
    private LinearLayout stickerTab;
    private LinearLayout webtoonNmTab;
    private LinearLayout authorNmTab;

    private ImageView upImage;
    private ImageView stickerImage;
    private ImageView webtoonNmImage;
    private ImageView authorNmImage;

    private TextView upText;
    private TextView stickerText;
    private TextView webtoonNmText;
    private TextView authorNmText;

    private SortTabMoveListener moveListener;

    public WorkSortTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Attaches the views of work_sort_layout to this LinearLayout, then looks up every tab, image
     * and text by id; each lookup expects that id to be present in the layout.
     */
    public void initViews() {
        inflate(getContext(), R.layout.work_sort_layout, this);

        upTab = (LinearLayout) findViewById(upId);
        stickerTab = (LinearLayout) findViewById(stickerId);
        webtoonNmTab = (LinearLayout) findViewById(webtoonNmId);
        authorNmTab = (LinearLayout) findViewById(authorNmId);

        upImage = (ImageView) findViewById(upImageId);
        stickerImage = (ImageView) findViewById(stickerImageId);
        webtoonNmImage = (ImageView) findViewById(webtoonNmImageId);
        authorNmImage = (ImageView) findViewById(authorNmImageId);

        upText = (TextView) findViewById(upTextId);
        stickerText = (TextView) findViewById(stickerTextId);
        webtoonNmText = (TextView) findViewById(webtoonNmTextId);
        authorNmText = (TextView) findViewById(authorNmTextId);

        // Only the four containers register this listener, so onClick receives only their ids.
        upTab.setOnClickListener(this);
        stickerTab.setOnClickListener(this);
        webtoonNmTab.setOnClickListener(this);
        authorNmTab.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Resetting all four tabs first means the previous selection never has to be tracked, and
        // the switch then re-marks only the tapped tab.
        upImage.setVisibility(INVISIBLE);
        stickerImage.setVisibility(INVISIBLE);
        webtoonNmImage.setVisibility(INVISIBLE);
        authorNmImage.setVisibility(INVISIBLE);

        upText.setTextColor(Color.parseColor("#888888"));
        stickerText.setTextColor(Color.parseColor("#888888"));
        webtoonNmText.setTextColor(Color.parseColor("#888888"));
        authorNmText.setTextColor(Color.parseColor("#888888"));

        // Tapping the tab that is already selected still runs the reset and the highlight again
        // and notifies the listener once more.
        switch (view.getId()) {
            case upId:
                upImage.setVisibility(VISIBLE);
                upText.setTextColor(Color.parseColor("#df2e1c"));
                // setSortTabMoveListener must be called before the first tap, because moveListener
                // is used here without a null check.
                moveListener.onSortTabMove(SortType.UP);
                break;
            case stickerId:
                stickerImage.setVisibility(VISIBLE);
                stickerText.setTextColor(Color.parseColor("#df2e1c"));
                moveListener.onSortTabMove(SortType.STICKER);
                break;
            case webtoonNmId:
                webtoonNmImage.setVisibility(VISIBLE);
                webtoonNmText.setTextColor(Color.parseColor("#df2e1c"));
                moveListener.onSortTabMove(SortType.WEBTOONNM);
                break;
            case authorNmId:
                authorNmImage.setVisibility(VISIBLE);
                authorNmText.setTextColor(Color.parseColor("#df2e1c"));
                moveListener.onSortTabMove(SortType.AUTHORNM);
                break;
        }
    }

    /**
     * Replaces any earlier listener, so only the latest one receives sort changes.
     */
    public void setSortTabMoveListener(SortTabMoveListener listener) {
        this.moveListener = listener;
    }
}
