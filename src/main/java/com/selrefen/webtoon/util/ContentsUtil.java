/*
 * Keeps the app's record of downloaded episode files, a ContentsInfo of books keyed by worksSeq,
 * each holding epubs keyed by timesSeq, mirrored to contents.json in the app's files directory.
 * The constructor loads that record and registers one internal listener with DownloadUtil.
 * requestDownload creates or resets an epub entry and queues it. The internal listener then
 * updates that entry and forwards progress, completion and cancellation to whatever listener the
 * caller passed in for that epub. Deletions, expiry clean-up and completions rewrite the whole
 * JSON file, while progress updates change only memory; queries report each epub's state as a
 * DownloadInfo.
 */
package com.selrefen.webtoon.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.selrefen.webtoon.epub.db.SkyDatabase;
import com.selrefen.webtoon.model.ContentsInfo;
import com.selrefen.webtoon.model.javainterface.DownloadInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class ContentsUtil {
    /**
     * Compared against DownloadUtil's count in getDownloadAvailable; requestDownload itself does
     * not check it.
     */
    private static final int MAX_DOWNLOAD_COUNT = 5;
    private static final int EVENT_SAVE_CONTENTS = 1;
    private String epubDirectory;
    private File baseDirectory;
    private File contentsInfoFile;
    /**
     * The in-memory model, never null once the constructor returns; every save writes all of it.
     */
    private ContentsInfo contentsInfo;
    private ObjectMapper mapper;
    private DownloadUtil downloadUtil;
    private DateUtil dateUtil;
    /**
     * Caller listeners keyed by epub, created lazily by addDownloadListener; one per epub, a later
     * request replaces the earlier one, and entries are removed on completion or cancellation.
     */
    private HashMap<ContentsInfo.Epub, DownloadUtil.DownloadListener> downloadListeners;
    private SettingUtil settingUtil;
    private Context context;
    /**
     * Receives each DownloadUtil event for this instance and relays it to the caller listener
     * registered for that epub, if there is one.
     */
    DownloadUtil.DownloadListener fileDownloadListener = new DownloadUtil.DownloadListener() {
        @Override
        public void onStopDownload() {

        }

        @Override
        public void onDownloadCancel(ContentsInfo.Epub epub) {
            // Cancellation removes both the partial file and the record, so a later request for
            // the same ids starts from a new entry.
            if (epub!=null) {
                deleteEpub(epub);
                reportDownloadCancel(epub);
            }
        }

        private void reportDownloadCancel(ContentsInfo.Epub epub )
        {
            // Runs after deleteEpub; the epub object is still in hand as the map key even though
            // it has left its book.
            if (downloadListeners != null && downloadListeners.containsKey(epub)) {
                DownloadUtil.DownloadListener listener = downloadListeners.get(epub);
                if (listener != null)
                    listener.onDownloadCancel(epub);
                downloadListeners.remove(epub);
            }
        }

        @Override
        public void onCompleted(ContentsInfo.Epub epub) {
            // Marked and saved before the caller hears of it, so a listener that queries
            // getDownloadInfo sees status completed and percent 100.
            epub.setCompleted(true);
            saveContentInfo();
            if (downloadListeners != null && downloadListeners.containsKey(epub)) {
                DownloadUtil.DownloadListener listener = downloadListeners.get(epub);
                if (listener != null)
                    listener.onCompleted(epub);
                downloadListeners.remove(epub);
            }
        }

        @Override
        public void onDownloading(ContentsInfo.Epub epub, int percent) {
            if (epub!=null) {
                // Progress is kept in memory only and reaches disk with the next save;
                // readContentInfo zeroes unfinished percents on load in any case.
                epub.setCompleted(false);
                epub.setPercent(percent);
                if (downloadListeners != null && downloadListeners.containsKey(epub)) {
                    DownloadUtil.DownloadListener listener = downloadListeners.get(epub);
                    if (listener != null)
                        listener.onDownloading(epub, percent);
                }
            }
        }
    };


    /**
     * context supplies the files directory for contents.json, and epubDirectory is where episode
     * files are looked for when deleting. Loading happens here, so the record is usable as soon as
     * the object exists.
     */
    public ContentsUtil(Context context,ObjectMapper mapper, DownloadUtil downloadUtil, DateUtil dateUtil, String epubDirectory, SettingUtil settingUtil) {
        this.mapper = mapper;
        this.dateUtil = dateUtil;
        this.context = context;
        this.downloadUtil = downloadUtil;
        this.baseDirectory = context.getFilesDir();
        this.epubDirectory = epubDirectory;
        this.settingUtil = settingUtil;
        contentsInfoFile = new File(baseDirectory, "contents.json");
        // Registered before any download can be requested through this object, so events for every
        // epub it queues arrive at fileDownloadListener.
        this.downloadUtil.setDownloadListener(fileDownloadListener);
        this.readContentInfo();
    }

    /**
     * A missing or unreadable contents.json leaves contentsInfo null, and an empty record is
     * created and written at once. A readable one is normalised, with its books list ensured and
     * unfinished percents zeroed, and is rewritten too.
     */
    private void readContentInfo() {
        if (contentsInfoFile.exists()) {
            try {
                contentsInfo = mapper.readValue(contentsInfoFile, ContentsInfo.class);
            } catch (FileNotFoundException e) {
                SystemUtil.printException(e);
            } catch (IOException e) {
                SystemUtil.printException(e);
            } catch (Exception e) {
                SystemUtil.printException(e);
            }
        }
        if (contentsInfo==null) {
            contentsInfo = new ContentsInfo();
            contentsInfo.setBooks(new ArrayList<ContentsInfo.Book>());
            saveContentInfo();
        } else {
            ArrayList<ContentsInfo.Book> books = contentsInfo.getBooks();
            if (books!=null) {
                initPercent(books);
            } else {
                contentsInfo.setBooks(new ArrayList<ContentsInfo.Book>());
            }
            saveContentInfo();
        }
    }

    /**
     * Zeroing an unfinished epub's percent makes getDownloadInfo report it as ready, not
     * downloading, after a reload; completed epubs keep their values.
     */
    private void initEpubPercent(ArrayList<ContentsInfo.Epub> epubs) {
        for (ContentsInfo.Epub epub : epubs) {
                if (!epub.isCompleted()) {
                    epub.setPercent(0);
            }
        }
    }

    private void initPercent(ArrayList<ContentsInfo.Book> books) {
        for (ContentsInfo.Book book : books) {
            ArrayList<ContentsInfo.Epub> epubs = book.getEpubs();
            if (epubs!=null) {
                initEpubPercent(epubs);
            }
        }
    }

    /**
     * Deletes the epub's file from epubDirectory, removes the entry from its book, then saves. The
     * book stays in the list even when no epubs are left, and unknown ids do nothing.
     */
    public void deleteEpub(int worksSeq, int timesSeq) {
        ContentsInfo.Epub epub = getEpub(worksSeq,timesSeq);
        if (epub!=null) {
            File dFile = new File(epubDirectory, epub.getFileName());
            if (dFile.exists()) {
                ePubFileDelete(dFile);
            }
            ContentsInfo.Book book = getBook(worksSeq);
            if (book!=null) {
                book.getEpubs().remove(epub);
                saveContentInfo();
            }
        }
    }


    /**
     * Synchronized on this object, so file removals through this method are serialised with one
     * another.
     */
    synchronized private void ePubFileDelete(File dFile) {
        dFile.delete();
    }

    private void deleteEpub(ContentsInfo.Epub epub) {
        deleteEpub(epub.getWorksSeq(), epub.getTimesSeq());
    }

    /**
     * Parses a yyyyMMdd day into epoch milliseconds at local midnight; an unparseable string
     * yields 0.
     */
    @SuppressLint("SimpleDateFormat")
    private long getServerTime(String serverTime) {
        long timeDiff = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        try {
            Date serverDate = format.parse(serverTime);
            long serverTimeTemp = serverDate.getTime();
            timeDiff = serverTimeTemp;
        } catch (ParseException e) {
            SystemUtil.printException(e);
        }
        return timeDiff;
    }

    /**
     * Like getServerTime, but with time of day and a numeric zone offset such as +0900, so the
     * offset in the string, not the device's zone, fixes the instant.
     */
    @SuppressLint("SimpleDateFormat")
    private long getServerTimeZ(String serverTime) {
        long timeDiff = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssZ");
        try {
            Date serverDate = format.parse(serverTime);
            long serverTimeTemp = serverDate.getTime();
            timeDiff = serverTimeTemp;
        } catch (ParseException e) {
            SystemUtil.printException(e);
        }
        return timeDiff;
    }

    /**
     * Runs only when the auto-delete setting is on. A parsed time of 0 or less, which includes an
     * unparseable string, stops the method before any file is touched or anything is saved.
     */
    public void deleteExpireDate(String serverTime) {
        if (!settingUtil.isAutoDelete()) return;

        if (contentsInfo==null) {
            contentsInfo = new ContentsInfo();
        }

        long timeDiff = getServerTimeZ((serverTime));

        if (timeDiff<=0)
            return;

        ArrayList<ContentsInfo.Book> books = contentsInfo.getBooks();
        if (books!=null) {
            deleteEpubInBooks(books,timeDiff);
        }

        saveContentInfo();
    }

    /**
     * Removes every epub whose expire time is at or before the server instant: its file, its
     * SkyDatabase row for that timesSeq, and its entry. The iterator's remove is what allows
     * dropping entries while walking the list.
     */
    private void deleteEpubInBooks(ArrayList<ContentsInfo.Book> books,long timeDiff ) {
        SkyDatabase database = new SkyDatabase(context);

        for (ContentsInfo.Book book : books) {
            ArrayList<ContentsInfo.Epub> epubs = book.getEpubs();
            Iterator<ContentsInfo.Epub> iterator = epubs.iterator();
            while (iterator.hasNext()) {
                ContentsInfo.Epub epub = iterator.next();
                if ((epub.getExpireTime() <= timeDiff)) {
                    File dFile = new File(epubDirectory, epub.getFileName());
                    if (dFile.exists()) {
                        ePubFileDelete(dFile);
                    }
                    database.deleteBook(epub.getTimesSeq());
                    iterator.remove();
                }
            }
        }
        database.close();
    }

    /**
     * Status comes from two fields: completed gives completed and 100; otherwise percent 0 gives
     * ready, and any other percent gives downloading with that value. An unfinished epub at 40
     * therefore reports downloading, 40. An unknown work gives an empty list.
     */
    private ArrayList<DownloadInfo> getDownloadInfo(int worksSeq) {
        ArrayList<DownloadInfo> downloadInfos = new ArrayList<>();
        ContentsInfo.Book book = getBook(worksSeq);
        if (book!=null) {
            ArrayList<ContentsInfo.Epub> epubs = book.getEpubs();
            for (ContentsInfo.Epub epub:epubs) {
                downloadInfos.add(DownloadInfo.builder()
                                .status(epub.isCompleted() ? "completed" : epub.getPercent() == 0 ? "ready" : "downloading")
                                .timesSeq(epub.getTimesSeq())
                                .percent(epub.isCompleted() ? 100 : epub.getPercent())
                                .build()
                );
            }
        }
        return downloadInfos;
    }

    public ArrayList<DownloadInfo> getDownloadInfo(int worksSeq,int timesSeq) {
        // A timesSeq of 0 or less asks for every episode of the work.
        if (timesSeq <= 0) {
            return getDownloadInfo(worksSeq);
        }

        ArrayList<DownloadInfo> downloadInfos = new ArrayList<>();
        ContentsInfo.Epub epub = getEpub(worksSeq, timesSeq);
        if (epub!=null) {
            downloadInfos.add(
                    DownloadInfo.builder()
                        .status(epub.isCompleted() ? "completed" : epub.getPercent() == 0 ? "ready" : "downloading")
                        .timesSeq(timesSeq)
                        .percent(epub.isCompleted() ? 100 : epub.getPercent())
                        .build()
            );
        }

        return downloadInfos;
    }

    /**
     * True while DownloadUtil counts fewer than five downloads; at five or more it is false.
     */
    public boolean getDownloadAvailable() {
        return downloadUtil.getDownloadCount()< MAX_DOWNLOAD_COUNT;
    }

    public int getCurrentDownloadCount() {
        return downloadUtil.getDownloadCount();
    }

    /**
     * Linear search: the first book with a matching worksSeq wins, and null means none.
     */
    private ContentsInfo.Book getBook(int worksSeq) {
        ArrayList<ContentsInfo.Book> books = contentsInfo.getBooks();
        if (books!=null) {
            for (ContentsInfo.Book book:books) {
                if (book.getWorksSeq()==worksSeq) {
                    return book;
                }
            }
        }
        return null;
    }

    private ContentsInfo.Epub getEpub(ContentsInfo.Book book, int timesSeq) {
        ArrayList<ContentsInfo.Epub> epubs = book.getEpubs();
        if (epubs != null) {
            for (ContentsInfo.Epub epub:epubs) {
                if (epub.getTimesSeq()==timesSeq) {
                    return epub;
                }
            }
        }
        return null;
    }

    public ContentsInfo.Epub getEpub(int worksSeq, int timesSeq) {
        ContentsInfo.Book book =  getBook(worksSeq);
        if (book!=null) {
            return getEpub(book, timesSeq);
        }
        return null;
    }

    public void stopDownload() {
        downloadUtil.stop();
    }

    /**
     * Replaces any listener already stored for this epub and at once reports the epub's current
     * percent, so a caller joining a running download gets an immediate progress value.
     */
    private void addDownloadListener(ContentsInfo.Epub epub, DownloadUtil.DownloadListener listener) {
        if (listener!=null) {
            if (downloadListeners == null)
                downloadListeners = new HashMap<>();

            downloadListeners.put(epub, listener);
            listener.onDownloading(epub,epub.getPercent());
        }
    }

    /**
     * There are three outcomes for an existing entry. A completed one is deleted with its file and
     * rebuilt from scratch. An unfinished one whose URL DownloadUtil already holds only gains the
     * listener. Any other unfinished one is reset and queued again, keeping its rental flag and
     * expire time.
     */
    public void requestDownload(int worksSeq, int timesSeq, String downloadUrl,String epubRentalType,String rentalEpubExpire,DownloadUtil.DownloadListener listener) {
        ContentsInfo.Epub epub = getEpub(worksSeq, timesSeq);
        if (epub!=null) {
            if (epub.isCompleted()) {
                deleteEpub(worksSeq, timesSeq);
            } else {
                if ( downloadUtil.isDownloadUrl(downloadUrl))  {
                    addDownloadListener(epub,listener);
                    return;
                }
            }
        }

        // Only the exact string rental marks a rental; null or any other value does not.
        final boolean rental =  "rental".equals(epubRentalType);

        ContentsInfo.Book book = getBook(worksSeq);

        if (book==null) {
            book = new ContentsInfo.Book();
            book.setWorksSeq(worksSeq);
            book.setEpubs(new ArrayList<ContentsInfo.Epub>());
            // New books and epubs exist only in memory until a later save, such as the one on
            // completion.
            contentsInfo.getBooks().add(book);
        }

        epub = getEpub(book, timesSeq);

        if (epub==null) {
            epub = new ContentsInfo.Epub();
            epub.setTimesSeq(timesSeq);
            epub.setWorksSeq(worksSeq);
            epub.setCompleted(false);
            epub.setPercent(0);
            epub.setDownloadUrl(downloadUrl);
            epub.setRental(rental);
            epub.setExpireTime(getServerTime(rentalEpubExpire));
            epub.setAllowNetwork(settingUtil.isAllowNetwork());
            book.getEpubs().add(epub);
        } else {
            epub.setCompleted(false);
            epub.setPercent(0);
            epub.setAllowNetwork(settingUtil.isAllowNetwork());
            epub.setDownloadUrl(downloadUrl);
        }

        addDownloadListener(epub, listener);

        // Queued after the listener is attached, so the listener's first report comes before any
        // progress from DownloadUtil.
        downloadUtil.add(epub);
    }

    /**
     * The same request with no caller listener; events still update the record.
     */
    public void requestDownload(int worksSeq, int timesSeq, String downloadUrl,String epubRentalType,String rentalEpubExpire) {
        requestDownload(worksSeq,timesSeq,downloadUrl,epubRentalType,rentalEpubExpire,null);
    }

    /**
     * Looks in a books folder under the files directory; a missing file counts as 0 bytes.
     */
    private long getFileSize(String fileName) {
        return getFileSize(new File(baseDirectory,"books"+ File.separator+fileName));
    }

    private long getFileSize(File file) {
        long fileSize = 0;

        if (file.exists())
            fileSize = file.length();

        return fileSize;
    }

    /**
     * Writes the whole record over contents.json. An IOException is only printed, which leaves
     * memory ahead of the file.
     */
    private void saveContentInfo() {
        try {
            mapper.writeValue(contentsInfoFile, contentsInfo);
        } catch (IOException e) {
            SystemUtil.printException(e);
        }
    }
}
