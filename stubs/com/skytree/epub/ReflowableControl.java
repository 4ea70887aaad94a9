// Stand-in for com.skytree.epub.ReflowableControl of the SkyEpub e-book engine (a vendor jar no
// registry serves): the view that shows a reflowable EPUB book. A plain stand-in, as a renderer's
// is: it draws only its background colour and counts one page per spine item (container.xml -> OPF
// -> spine). Once attached to a window it reports paging, then the page at the start position.
// A tap on the outer fifths or a fling turns the page; any other tap goes to the ClickListener.
// A book without pages is an engine error: the SKYERROR broadcast with level 1.
package com.skytree.epub;

import android.content.Context;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

public class ReflowableControl extends View {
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

    public ReflowableControl(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (e.getX() < getWidth() / 5f) {
                    gotoPrevPage();
                } else if (e.getX() > getWidth() * 4 / 5f) {
                    gotoNextPage();
                } else if (clickListener != null) {
                    clickListener.onClick((int) e.getX(), (int) e.getY());
                }
                return true;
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
        if (pagingListener != null) pagingListener.onPagingStarted(bookCode);
        try (ZipFile zip = new ZipFile(new File(baseDirectory, bookName))) {
            numberOfPagesInBook = EpubArchive.spine(zip).size();
        } catch (IOException e) {
            numberOfPagesInBook = 0;
        }
        if (destroyed) return;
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
        if (pageMovedListener == null) return;
        PageInformation info = new PageInformation();
        info.pageIndexInBook = index;
        info.numberOfPagesInBook = numberOfPagesInBook;
        info.pagePositionInBook = (double) index / numberOfPagesInBook;
        pageMovedListener.onPageMoved(info);
    }
}
