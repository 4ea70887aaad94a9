package com.selrefen.webtoon.epub.util;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AppCompatActivity;

import com.selrefen.webtoon.epub.db.SkyDatabase;
import com.selrefen.webtoon.util.SystemUtil;
import com.skytree.epub.ClickListener;
import com.skytree.epub.PageInformation;
import com.skytree.epub.PageMovedListener;
import com.skytree.epub.PagingListener;
import com.skytree.epub.ReflowableControl;

/**
 * Shows one EPUB book at a time in the engine's reflowable view, inside the layout the viewer
 * gives, and reports paging and page moves to a BookViewListener. Pages are global: 0-based over
 * the whole book. The last position read in each book is kept in SkyDatabase and used when the
 * book is opened without a position.
 */
public class BookViewUtil {
    /** Font sizes in px for the size steps 0..5 */
    private static final int[] FONT_SIZES = {14, 17, 20, 22, 24, 27};

    private AppCompatActivity activity;
    private String directory;
    private SkyDatabase database;

    private String fontName = "";
    private int fontSize = 2;
    private int lineSpace = 150;
    private int backgroundColor = Color.WHITE;
    private int fontColor = Color.BLACK;
    private ClickListener clickListener;

    private ReflowableControl reflowableControl;

    public interface BookViewListener {
        void onPageLoading();

        /** totalPage > 0 */
        void onPageLoaded(int pageIndex, int totalPage);

        /** every page shown, the first one included; positionInBook is 0..1 */
        void onPageChanged(int pageIndex, int totalPage, double positionInBook);

        /** a move before the first page (isFirst) or past the last one */
        void onPageEdge(boolean isFirst);
    }

    /**
     * @param directory the folder of the book files
     */
    public BookViewUtil(AppCompatActivity activity, String directory, SystemUtil systemUtil) {
        this.activity = activity;
        this.directory = directory;
        this.database = new SkyDatabase(activity);
    }

    /**
     * Closes the open book and removes its view. Safe when nothing is open.
     */
    public void init() {
        if (reflowableControl != null) {
            reflowableControl.destroy();
            ViewGroup parent = (ViewGroup) reflowableControl.getParent();
            if (parent != null) {
                parent.removeView(reflowableControl);
            }
            reflowableControl = null;
        }
        database.close();
    }

    /**
     * Applied by the next openEPubInfo.
     *
     * @param fontName  "" for the default font, or "명조", "고딕", "새내기"
     * @param fontSize  size step 0..5
     * @param lineSpace line height in percent, 100..200
     */
    public void setViewerConfig(String fontName, int fontSize, int lineSpace, @ColorInt int backgroundColor, @ColorInt int fontColor) {
        this.fontName = fontName;
        this.fontSize = fontSize;
        this.lineSpace = lineSpace;
        this.backgroundColor = backgroundColor;
        this.fontColor = fontColor;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Opens directory/fileName in a view filling the container.
     *
     * @param bookCode       the episode's timesSeq
     * @param positionInBook 0..1; 0 opens at the last position read in this book, if any
     */
    public void openEPubInfo(final int bookCode, String fileName, double positionInBook, RelativeLayout container,
                             final BookViewListener listener) {
        if (positionInBook == 0.0) {
            positionInBook = database.getLastPosition(bookCode);
        }
        final ReflowableControl control = new ReflowableControl(activity);
        control.bookCode = bookCode;
        control.setBaseDirectory(directory);
        control.setBookName(fileName);
        control.setFont(fontName, getFontSize(fontSize));
        control.setLineSpacing(lineSpace);
        control.setBackgroundColor(backgroundColor);
        control.setForegroundColor(fontColor);
        control.setStartPositionInBook(positionInBook);
        control.setClickListener(clickListener);
        final double startPosition = positionInBook;
        control.setPagingListener(new PagingListener() {
            @Override
            public void onPagingStarted(int bookCode) {
                listener.onPageLoading();
            }

            @Override
            public void onPagingFinished(int bookCode) {
                listener.onPageLoaded(control.getPageIndexInBookByPagePositionInBook(startPosition),
                        control.getNumberOfPagesInBook());
            }
        });
        control.setPageMovedListener(new PageMovedListener() {
            @Override
            public void onPageMoved(PageInformation info) {
                database.saveLastPosition(bookCode, info.pagePositionInBook);
                listener.onPageChanged(info.pageIndexInBook, info.numberOfPagesInBook, info.pagePositionInBook);
            }

            @Override
            public void onFailedToMove(boolean isFirstPage) {
                listener.onPageEdge(isFirstPage);
            }
        });
        reflowableControl = control;
        container.addView(control, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * @param pageIndex 0-based page in the book
     */
    public void setPagePosition(int pageIndex) {
        if (reflowableControl != null) {
            reflowableControl.gotoPageInBook(pageIndex);
        }
    }

    /** px of a size step; the middle step for a value out of range */
    private int getFontSize(int size) {
        return size >= 0 && size < FONT_SIZES.length ? FONT_SIZES[size] : FONT_SIZES[2];
    }
}
