// Stand-in for com.skytree.epub.ReflowableControl of the SkyEpub e-book engine (a vendor jar no
// registry serves): the view that shows a reflowable EPUB book. A plain stand-in, as a renderer's
// is: it draws only its background colour and counts one page per spine item (container.xml -> OPF
// -> spine). Once attached to a window it reports paging, then the page at the start position.
// A tap on the navigation areas at either side (together a fifth of the width each unless
// setNavigationAreaWidthRatio says otherwise) or a fling turns the page; any other tap goes to the
// ClickListener. A book without pages is an engine error: the SKYERROR broadcast with level 1.
// For the older e-book reader it also draws the background image given for the orientation, keeps
// the reading options it is given, names and searches the chapters (spine items, read as plain
// files like SkyDRMControl does: no DRM) and reports highlight changes to the HighlightListener. A
// long press selects the page shown, as text, for the SelectionListener; markSelection marks it.
package com.skytree.epub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipFile;

public class ReflowableControl extends View {
    /** StateListener states: loading the book, and ready (or given up). */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_LOADING = 1;

    public int bookCode;

    private String baseDirectory = "";
    private String bookName = "";
    private double startPositionInBook;
    private ClickListener clickListener;
    private PagingListener pagingListener;
    private PageMovedListener pageMovedListener;
    private int numberOfPagesInBook;
    private int pageIndexInBook;
    private boolean started;
    private boolean destroyed;
    private final GestureDetector gestureDetector;
    private List<String> chapters = new ArrayList<>();
    private String[] chapterTitles = new String[0];
    private boolean rtl;
    private HighlightListener highlightListener;
    private SearchListener searchListener;
    private StateListener stateListener;
    private SelectionListener selectionListener;
    private Highlight selection;
    private SkyProvider contentProvider;
    private Bitmap pagesCenterImage;
    private int maxSizeForBackground;
    private Bitmap portraitBackground;
    private Rect portraitBackgroundRect;
    private Bitmap landscapeBackground;
    private Rect landscapeBackgroundRect;
    private boolean doublePagedForLandscape;
    private double horizontalGapRatio;
    private double verticalGapRatio;
    private float navigationAreaWidthRatio = 0.4f;
    private boolean rotationLocked;
    private boolean scrollMode;
    private PageTransition pageTransition = PageTransition.None;
    private double curlQuality = 1;
    private boolean domForHighlight;
    private boolean globalPaging;
    private boolean sequenceBasedForMediaOverlay;
    private boolean immersiveMode;
    private String licenseKey;
    private boolean drawingHighlightOnFront;
    private boolean extractText;
    private boolean customDrawHighlight;
    private boolean customDrawCaret;
    private String fontUnit = "px";
    private boolean fingerTractionForSlide;
    private boolean fullSearch;
    private boolean globalOffset;

    public ReflowableControl(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                float side = getWidth() * navigationAreaWidthRatio / 2f;
                if (e.getX() < side) {
                    gotoPrevPage();
                } else if (e.getX() > getWidth() - side) {
                    gotoNextPage();
                } else if (clickListener != null) {
                    clickListener.onClick((int) e.getX(), (int) e.getY());
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                selectPage();
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) < Math.abs(velocityY)) return false;
                if (velocityX < 0) gotoNextPage();
                else gotoPrevPage();
                return true;
            }
        });
    }

    public void setBaseDirectory(String baseDirectory) {
        this.baseDirectory = baseDirectory;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setStartPositionInBook(double startPositionInBook) {
        this.startPositionInBook = startPositionInBook;
    }

    /** Accepted and not drawn: the stand-in shows no text. */
    public void setFont(String fontName, int fontSize) {
    }

    /** Accepted and not drawn: the stand-in shows no text. */
    public void setLineSpacing(int lineSpacing) {
    }

    /** Accepted and not drawn: the stand-in shows no text. */
    public void setForegroundColor(int color) {
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setPagingListener(PagingListener pagingListener) {
        this.pagingListener = pagingListener;
    }

    public void setPageMovedListener(PageMovedListener pageMovedListener) {
        this.pageMovedListener = pageMovedListener;
    }

    public int getNumberOfPagesInBook() {
        return numberOfPagesInBook;
    }

    /** 0 before paging has finished. */
    public int getPageIndexInBookByPagePositionInBook(double pagePositionInBook) {
        int index = (int) Math.floor(pagePositionInBook * numberOfPagesInBook + 1e-9);
        return Math.max(0, Math.min(index, numberOfPagesInBook - 1));
    }

    public void gotoPageInBook(int pageIndexInBook) {
        if (numberOfPagesInBook > 0) {
            moveTo(Math.max(0, Math.min(pageIndexInBook, numberOfPagesInBook - 1)));
        }
    }

    public void gotoPrevPage() {
        if (numberOfPagesInBook == 0) return;
        if (pageIndexInBook == 0) {
            if (pageMovedListener != null) pageMovedListener.onFailedToMove(true);
        } else {
            moveTo(pageIndexInBook - 1);
        }
    }

    public void gotoNextPage() {
        if (numberOfPagesInBook == 0) return;
        if (pageIndexInBook == numberOfPagesInBook - 1) {
            if (pageMovedListener != null) pageMovedListener.onFailedToMove(false);
        } else {
            moveTo(pageIndexInBook + 1);
        }
    }

    public void setHighlightListener(HighlightListener highlightListener) {
        this.highlightListener = highlightListener;
    }

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    /** Kept; the plain stand-in shows no text, so there is never a selection to report. */
    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /** Kept with its key listener; entries are read as plain files (no DRM), as SkyDRMControl does. */
    public void setContentProvider(SkyProvider contentProvider) {
        this.contentProvider = contentProvider;
    }

    /** Drawn between the two pages of a double-paged spread. */
    public void setPagesCenterImage(Bitmap pagesCenterImage) {
        this.pagesCenterImage = pagesCenterImage;
        invalidate();
    }

    /** Background images given later are scaled down to at most this size on their longer side. */
    public void setMaxSizeForBackground(int maxSizeForBackground) {
        this.maxSizeForBackground = maxSizeForBackground;
    }

    /** Drawn behind the page in landscape: the part {@code imageRect} of the image, over the whole view. */
    public void setBackgroundForLandscape(Bitmap image, Rect imageRect, Rect contentRect) {
        landscapeBackgroundRect = imageRect == null ? null : new Rect(imageRect);
        landscapeBackground = limit(image, landscapeBackgroundRect);
        invalidate();
    }

    /** Drawn behind the page in portrait: the part {@code imageRect} of the image, over the whole view. */
    public void setBackgroundForPortrait(Bitmap image, Rect imageRect, Rect contentRect) {
        portraitBackgroundRect = imageRect == null ? null : new Rect(imageRect);
        portraitBackground = limit(image, portraitBackgroundRect);
        invalidate();
    }

    private Bitmap limit(Bitmap image, Rect rect) {
        if (image == null || maxSizeForBackground <= 0) return image;
        int longer = Math.max(image.getWidth(), image.getHeight());
        if (longer <= maxSizeForBackground) return image;
        float scale = (float) maxSizeForBackground / longer;
        if (rect != null) {
            rect.set((int) (rect.left * scale), (int) (rect.top * scale), (int) (rect.right * scale), (int) (rect.bottom * scale));
        }
        return Bitmap.createScaledBitmap(image, Math.max(1, Math.round(image.getWidth() * scale)),
                Math.max(1, Math.round(image.getHeight() * scale)), true);
    }

    public void setDoublePagedForLandscape(boolean doublePagedForLandscape) {
        this.doublePagedForLandscape = doublePagedForLandscape;
        invalidate();
    }

    /** Two pages side by side: asked for in landscape, and the view is wider than high. */
    public boolean isDoublePaged() {
        return doublePagedForLandscape && getWidth() > getHeight();
    }

    /** Kept; the plain stand-in lays out no text. */
    public void setHorizontalGapRatio(double horizontalGapRatio) {
        this.horizontalGapRatio = horizontalGapRatio;
    }

    /** Kept; the plain stand-in lays out no text. */
    public void setVerticalGapRatio(double verticalGapRatio) {
        this.verticalGapRatio = verticalGapRatio;
    }

    /** The share of the width, split between both sides, whose taps turn the page (default 0.4). */
    public void setNavigationAreaWidthRatio(float navigationAreaWidthRatio) {
        this.navigationAreaWidthRatio = Math.max(0f, Math.min(navigationAreaWidthRatio, 1f));
    }

    /** Locked: the activity showing the book keeps its present orientation; unlocked: it follows the sensor. */
    public void setRotationLocked(boolean rotationLocked) {
        this.rotationLocked = rotationLocked;
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(rotationLocked
                    ? ActivityInfo.SCREEN_ORIENTATION_LOCKED : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    public void setScrollMode(boolean scrollMode) {
        this.scrollMode = scrollMode;
    }

    public boolean isScrollMode() {
        return scrollMode;
    }

    /** Kept; the plain stand-in shows every page turn as a cut. */
    public void setPageTransition(PageTransition pageTransition) {
        this.pageTransition = pageTransition;
    }

    /** Kept; the plain stand-in draws no curl. */
    public void setCurlQuality(double curlQuality) {
        this.curlQuality = curlQuality;
    }

    /** Kept; the plain stand-in draws no highlights. */
    public void useDOMForHighlight(boolean domForHighlight) {
        this.domForHighlight = domForHighlight;
    }

    /** Kept; pages are always counted over the whole book here. */
    public void setGlobalPaging(boolean globalPaging) {
        this.globalPaging = globalPaging;
    }

    /** Kept; the stand-in plays no media overlays. */
    public void setSequenceBasedForMediaOverlay(boolean sequenceBasedForMediaOverlay) {
        this.sequenceBasedForMediaOverlay = sequenceBasedForMediaOverlay;
    }

    /** Immersive: the system bars stay hidden while the book is shown. */
    public void setImmersiveMode(boolean immersiveMode) {
        this.immersiveMode = immersiveMode;
        setSystemUiVisibility(immersiveMode ? SYSTEM_UI_FLAG_IMMERSIVE_STICKY | SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | SYSTEM_UI_FLAG_FULLSCREEN : SYSTEM_UI_FLAG_VISIBLE);
    }

    /** Kept; the stand-in needs no licence. */
    public void setLicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    /** Kept; the plain stand-in draws no highlights. */
    public void setDrawingHighlightOnFront(boolean drawingHighlightOnFront) {
        this.drawingHighlightOnFront = drawingHighlightOnFront;
    }

    /** Kept; the stand-in extracts no text for the app. */
    public void setExtractText(boolean extractText) {
        this.extractText = extractText;
    }

    /** Kept; the plain stand-in draws no highlights. */
    public void setCustomDrawHighlight(boolean customDrawHighlight) {
        this.customDrawHighlight = customDrawHighlight;
    }

    /** Kept; the plain stand-in draws no caret. */
    public void setCustomDrawCaret(boolean customDrawCaret) {
        this.customDrawCaret = customDrawCaret;
    }

    /** Kept; the plain stand-in lays out no text. */
    public void setFontUnit(String fontUnit) {
        this.fontUnit = fontUnit;
    }

    /** Kept; page turns are not animated here. */
    public void setFingerTractionForSlide(boolean fingerTractionForSlide) {
        this.fingerTractionForSlide = fingerTractionForSlide;
    }

    /** Kept; searchKey always searches the whole book. */
    public void setFullSearch(boolean fullSearch) {
        this.fullSearch = fullSearch;
    }

    /** Kept; positions are always over the whole book here. */
    public void setGlobalOffset(boolean globalOffset) {
        this.globalOffset = globalOffset;
    }

    /** Whether the book reads right to left (its spine's page-progression-direction); known once paged. */
    public boolean isRTL() {
        return rtl;
    }

    /** The spine items; 0 before paging has finished. */
    public int getNumberOfChapters() {
        return numberOfPagesInBook == 0 ? 0 : chapters.size();
    }

    /** The chapter's title (its <title>, first heading or file name); null out of range. */
    public String getChapterTitle(int chapterIndex) {
        if (chapterIndex < 0 || chapterIndex >= chapterTitles.length) return null;
        if (chapterTitles[chapterIndex] == null) {
            try (ZipFile zip = new ZipFile(new File(baseDirectory, bookName))) {
                chapterTitles[chapterIndex] = EpubArchive.title(zip, chapters.get(chapterIndex));
            } catch (IOException e) {
                return null;
            }
        }
        return chapterTitles[chapterIndex];
    }

    /** Sets the highlight's colour and reports the change. */
    public void changeHighlightColor(Highlight highlight, int color) {
        if (highlight == null) return;
        highlight.color = color;
        if (highlightListener != null) highlightListener.onHighlightUpdated(highlight);
    }

    /** Sets the highlight's note (an empty or null note makes it a plain highlight) and reports the change. */
    public void changeHighlightNote(Highlight highlight, String note) {
        if (highlight == null) return;
        highlight.note = note;
        highlight.isNote = note != null && !note.isEmpty();
        if (highlightListener != null) highlightListener.onHighlightUpdated(highlight);
    }

    /** Marks the selected text as a highlight with this colour and note. */
    public void markSelection(int color, String note) {
        Highlight highlight = selection;
        if (highlight == null) return;
        selection = null;
        highlight.color = color;
        highlight.note = note;
        highlight.isNote = note != null && !note.isEmpty();
        if (highlightListener != null) highlightListener.onHighlightInserted(highlight);
    }

    /** Selects the text of the page shown (one chapter) and tells the SelectionListener. */
    private void selectPage() {
        if (numberOfPagesInBook == 0 || selectionListener == null) return;
        try (ZipFile zip = new ZipFile(new File(baseDirectory, bookName))) {
            String text = EpubArchive.plainText(zip, chapters.get(pageIndexInBook));
            selection = new Highlight();
            selection.text = text;
            selection.startIndex = pageIndexInBook;
            selection.endIndex = pageIndexInBook;
            selection.endOffset = text.length();
        } catch (IOException e) {
            return;
        }
        selectionListener.onTextSelected(selection, new Rect(0, 0, getWidth(), getHeight()));
    }

    /** Reports the highlight as deleted; the owner drops it from its store. */
    public void deleteHighlight(Highlight highlight) {
        if (highlight != null && highlightListener != null) highlightListener.onHighlightDeleted(highlight);
    }

    /**
     * Searches every chapter's text for the key (ignoring case) and reports each place found, with
     * up to 30 characters around it, then the end of the search.
     */
    public void searchKey(String key) {
        SearchResult last = null;
        if (key != null && !key.isEmpty() && numberOfPagesInBook > 0) {
            String lowerKey = key.toLowerCase(Locale.ROOT);
            try (ZipFile zip = new ZipFile(new File(baseDirectory, bookName))) {
                for (int i = 0; i < chapters.size(); i++) {
                    String text = EpubArchive.plainText(zip, chapters.get(i));
                    String lower = text.toLowerCase(Locale.ROOT);
                    for (int at = lower.indexOf(lowerKey); at >= 0; at = lower.indexOf(lowerKey, at + lowerKey.length())) {
                        SearchResult result = new SearchResult();
                        result.text = text.substring(Math.max(0, at - 30), Math.min(text.length(), at + key.length() + 30));
                        result.chapterIndex = i;
                        result.pagePositionInBook = (double) i / numberOfPagesInBook;
                        last = result;
                        if (searchListener != null) searchListener.onKeySearched(result);
                    }
                }
            } catch (IOException e) {
                last = null;
            }
        }
        if (searchListener != null) searchListener.onSearchFinished(last);
    }

    /** Each chapter is one page in the plain stand-in, so the page before in the chapter is the previous chapter's. */
    public void gotoPrevPageInChapter() {
        gotoPrevPage();
    }

    /** Each chapter is one page in the plain stand-in, so the next page in the chapter is the next chapter's. */
    public void gotoNextPageInChapter() {
        gotoNextPage();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean landscape = getWidth() > getHeight();
        Bitmap background = landscape ? landscapeBackground : portraitBackground;
        Rect source = landscape ? landscapeBackgroundRect : portraitBackgroundRect;
        if (background != null) {
            canvas.drawBitmap(background, source, new Rect(0, 0, getWidth(), getHeight()), null);
        }
        if (pagesCenterImage != null && isDoublePaged()) {
            int left = (getWidth() - pagesCenterImage.getWidth()) / 2;
            canvas.drawBitmap(pagesCenterImage, null,
                    new Rect(left, 0, left + pagesCenterImage.getWidth(), getHeight()), null);
        }
    }

    /** Stops all callbacks; the view itself is removed by its owner. */
    public void destroy() {
        destroyed = true;
        numberOfPagesInBook = 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!started) {
            started = true;
            post(new Runnable() {
                @Override
                public void run() {
                    open();
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void open() {
        if (destroyed) return;
        if (stateListener != null) stateListener.onStateChanged(STATE_LOADING);
        if (pagingListener != null) pagingListener.onPagingStarted(bookCode);
        try (ZipFile zip = new ZipFile(new File(baseDirectory, bookName))) {
            chapters = EpubArchive.spine(zip);
            rtl = EpubArchive.isRightToLeft(zip);
            numberOfPagesInBook = chapters.size();
        } catch (IOException e) {
            numberOfPagesInBook = 0;
        }
        chapterTitles = new String[chapters.size()];
        if (destroyed) return;
        if (stateListener != null) stateListener.onStateChanged(STATE_NORMAL);
        if (numberOfPagesInBook == 0) {
            getContext().sendBroadcast(new Intent(Book.SKYERROR).putExtra("level", 1)
                    .setPackage(getContext().getPackageName()));
            return;
        }
        if (pagingListener != null) pagingListener.onPagingFinished(bookCode);
        moveTo(getPageIndexInBookByPagePositionInBook(startPositionInBook));
    }

    private void moveTo(int index) {
        pageIndexInBook = index;
        selection = null;
        if (pageMovedListener == null) return;
        PageInformation info = new PageInformation();
        info.pageIndexInBook = index;
        info.numberOfPagesInBook = numberOfPagesInBook;
        info.pagePositionInBook = (double) index / numberOfPagesInBook;
        info.chapterIndex = index;
        info.chapterTitle = getChapterTitle(index);
        pageMovedListener.onPageMoved(info);
    }
}
