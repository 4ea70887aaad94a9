/*
 * Downloads queued ContentsInfo.Epub files over OkHttp into one directory, one request at a time.
 * Callers add epubs, and start posts EVENT_CHECK_NEXT to KtoonHandler. Its checkNext picks the
 * first unfinished epub that has no in-flight call, enqueues it through downloadFileAsync and
 * records the Call in downloadCalls. The callback writes the body to directory/fileName, reports
 * through DownloadListener, removes the Call and posts the next check. An interceptor turns body
 * reads into percentage progress, and a network state change cancels everything. downloadList and
 * downloadCalls are guarded by this instance's monitor, because callbacks run on OkHttp threads.
 */
package com.selrefen.webtoon.util;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.selrefen.webtoon.model.ContentsInfo;
import com.selrefen.webtoon.network.monitor.NetworkMonitor;
import com.selrefen.webtoon.network.monitor.OnChangeNetworkStatusListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Source;

public class DownloadUtil {
    private static final int MAX_DOWNLOAD_COUNT = 2;
    private static final int EVENT_CHECK_NEXT = 1;

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs DownloadUtil. That thread must have a Looper, and every queue check runs on it.
     */
    private final KtoonHandler handler = new KtoonHandler(this);

    private OkHttpClient client;

    private String directory;

    /**
     * Pending and in-progress epubs in queue order. Completed ones stay here until
     * clearCompleteEpub removes them after a successful write.
     */
    private ArrayList<ContentsInfo.Epub> downloadList;
    /**
     * Calls currently in flight. checkNext starts nothing while this list is non-empty, which is
     * what keeps downloads to one at a time.
     */
    private ArrayList<Call> downloadCalls;

    private DownloadListener downloadListener;

    private NetworkMonitor networkMonitor;
    private SharedPreferences sharedPreferences;

    private SettingUtil settingUtil;

    /**
     * Cancels all downloads whenever the reported state differs from the previous one. lastState
     * starts at 0, so even a first report of state 1 cancels the queue, while repeated reports of
     * one state do nothing.
     */
    private OnChangeNetworkStatusListener onChangeNetworkListener = new OnChangeNetworkStatusListener() {
        private int lastState;

        @Override
        public void onNetworkChanged(int state) {
            if (state != lastState) cancelAll();
            lastState = state;
        }
    };

    public interface DownloadListener {
        /**
         * progress is bytes read times 100 divided by Content-Length, so it runs from 0 to 100; it
         * is not reported when the length is unknown, and epub is null if the URL is no longer
         * queued.
         */
        void onDownloading(ContentsInfo.Epub epub, int progress);
        void onCompleted(ContentsInfo.Epub epub);
        /**
         * Called for each unfinished epub in cancelAll, and for an epub dropped after a failed
         * request, an HTTP error or a write error.
         */
        void onDownloadCancel(ContentsInfo.Epub epub);
        /**
         * Called at the end of every cancelAll.
         */
        void onStopDownload();
    }

    /**
     * addInterceptor is applied to the caller's builder before it is built. A missing directory is
     * created together with a fonts subdirectory inside it, since mkdirs also creates the parents.
     */
    public DownloadUtil(OkHttpClient.Builder builder, String directory, NetworkMonitor networkMonitor, SharedPreferences sharedPreferences) {
        this.directory = directory;
        this.networkMonitor = networkMonitor;
        this.sharedPreferences = sharedPreferences;

        File file = new File(directory);
        if (!file.exists()) {
            file = new File(file, "fonts");
            file.mkdirs();
        }

        // 네트워크 모니터 ChangeListener 설정
        networkMonitor.setDownloadUtilNetworkStateChangeListener(onChangeNetworkListener);

        // Strips Accept and Content-Type from every request, then swaps the response body for a
        // ProgressResponseBody keyed by the request URL, so the reads in writeStream drive the
        // progress callbacks.
        client = builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder builder = chain.request().newBuilder();

                builder.removeHeader("Accept");
                builder.removeHeader("Content-Type");

                Request request = builder.build();
                final Response response = chain.proceed(request);
                return response.newBuilder()
                        .body(new ProgressResponseBody(request.url().toString(), response.body(), new ProgressListener() {
                            @Override
                            public void update(String url, long bytesRead, long contentLength, boolean done) {
                                // Progress is reported only before end of stream and for a known
                                // length; completion is signalled separately by onCompleted once
                                // the file is written.
                                if (downloadListener != null && !done && contentLength != -1) {
                                    // Looks the epub up by URL. getEpub returns null once
                                    // cancelAll has cleared the list, and that null is passed on.
                                    ContentsInfo.Epub epub = getEpub(url);
                                    // Multiplying by 100 before dividing keeps long division from
                                    // truncating to 0: 512000 of 2048000 bytes gives 51200000 /
                                    // 2048000 = 25.
                                    int progress = (int) (100 * bytesRead / contentLength);
                                    downloadListener.onDownloading(epub, progress);
                                }
                            }
                        }))
                        .build();
            }
        }).build();

        downloadList = new ArrayList<>();
        downloadCalls = new ArrayList<>();
    }

    public void setDownloadListener(DownloadListener listener) {
        downloadListener = listener;
    }

    public synchronized int getDownloadCount() {
        return downloadList.size();
    }

    /**
     * Linear scan matching the exact URL string; completed epubs still in the list also match.
     */
    public synchronized boolean isDownloadUrl(String url) {
        if (downloadList == null || downloadList.isEmpty()) {
            return false;
        }

        for (ContentsInfo.Epub epub : downloadList) {
            if (epub.getDownloadUrl().equals(url)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Reports each unfinished epub as cancelled, empties the queue, cancels every in-flight Call
     * and then signals onStopDownload. The cancelled calls reach onFailure with isCanceled true,
     * which only posts a check that then finds the queue empty.
     */
    public synchronized void cancelAll() {
        if (downloadList != null) {
            for (ContentsInfo.Epub epub : downloadList) {
                if (!epub.isCompleted()) {
                    downloadListener.onDownloadCancel(epub);
                }

            }

            downloadList.clear();
        }

        if (downloadCalls != null) {
            for (Call call : downloadCalls) {
                call.cancel();
            }

            downloadCalls.clear();
        }

        if (downloadListener != null) {
            downloadListener.onStopDownload();
        }
    }

    /**
     * Membership is decided by ContentsInfo.Epub.equals, not by URL.
     */
    public synchronized boolean hasDownloadEpub(ContentsInfo.Epub epub) {
        if (!downloadList.isEmpty()) {
            return downloadList.contains(epub);
        }

        return false;
    }

    /**
     * Appends to the tail; the posted check starts it only when no other call is in flight.
     */
    public synchronized void add(ContentsInfo.Epub epub) {
        downloadList.add(epub);

        start();
    }

    /**
     * Cancels the running call first, so the next check finds downloadCalls empty and takes the
     * new head. The interrupted epub stays queued as unfinished and later restarts from scratch,
     * because downloadFileAsync deletes any existing file.
     */
    public synchronized void priorityAdd(ContentsInfo.Epub epub) {
        stop();

        downloadList.add(0, epub);

        start();
    }

    /**
     * Cancels and forgets in-flight calls but keeps downloadList, so the next start resumes with
     * the first unfinished epub.
     */
    public synchronized void stop() {
        if (downloadCalls != null) {
            for (Call call : downloadCalls) {
                call.cancel();
            }

            downloadCalls.clear();
        }
    }

    /**
     * Only posts a message; the choice is made later on the handler's thread. Extra posts do no
     * harm because checkNext returns while a call is running.
     */
    private void start() {
        handler.sendEmptyMessage(EVENT_CHECK_NEXT);
    }

    /**
     * Returns the first epub in list order that is not completed and whose URL matches no
     * in-flight request, or null when none qualifies.
     */
    private synchronized ContentsInfo.Epub getNextEpub() {
        for (ContentsInfo.Epub epub : downloadList) {
            if (!epub.isCompleted()) {
                boolean needDoDownload = true;
                String url = epub.getDownloadUrl();

                for (Call call : downloadCalls) {
                    String callUrl = call.request().url().toString();
                    if (callUrl.equals(url)) {
                        needDoDownload = false;
                        break;
                    }
                }

                if (needDoDownload) {
                    return epub;
                }
            }
        }

        return null;
    }

    /**
     * Walks backwards so that removing an index does not shift entries not yet visited. Every
     * element equal to epub is removed, duplicates included.
     */
    private synchronized void removeEpubDownload(ContentsInfo.Epub epub) {
        for (int i = downloadList.size() - 1; i >= 0; --i) {
            if (downloadList.get(i).equals(epub)) {
                downloadList.remove(i);
            }
        }
    }

    /**
     * Same backward walk, dropping every completed epub; it runs after onCompleted has been
     * delivered.
     */
    private synchronized void clearCompleteEpub() {
        for (int i = downloadList.size() - 1; i >= 0; --i) {
            if (downloadList.get(i).isCompleted()) {
                downloadList.remove(i);
            }
        }
    }

    /**
     * Maps a Call or progress update back to its epub by request URL: the first exact match, or
     * null.
     */
    private synchronized ContentsInfo.Epub getEpub(String url) {
        for (ContentsInfo.Epub epub : downloadList) {
            if (epub.getDownloadUrl().equals(url)) {
                return epub;
            }
        }

        return null;
    }

    /**
     * Each enqueued call gets its own callback, and every path through it ends in start(), so the
     * queue keeps advancing after success, failure or cancellation.
     */
    private Callback getDownloadCallBack() {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 취소되지 않은 호출만 에러 노티
                if (!call.isCanceled()) {
                    String url = call.request().url().toString();
                    ContentsInfo.Epub epub = getEpub(url);
                    dropDownload(epub);
                    SystemUtil.printException(e);
                }
                // Runs for cancelled calls too, so that after stop or priorityAdd the rest of the
                // queue resumes.
                start();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // For a non-2xx response the body is closed unread and the epub is dropped, not
                // retried.
                if (!response.isSuccessful()) {
                    response.body().close();
                    String url = call.request().url().toString();
                    ContentsInfo.Epub epub = getEpub(url);
                    dropDownload(epub);

                    start();
                    return;
                }

                processResponse(call, response);
            }

            // Reports the epub cancelled and drops it from the queue, with the Call that
            // requestDownload stored on it with setCall.
            private void dropDownload(ContentsInfo.Epub epub) {
                downloadListener.onDownloadCancel(epub);
                removeEpubDownload(epub);
                synchronized (DownloadUtil.this) {
                    downloadCalls.remove(epub.getCall());
                }
            }

            // Copies 4096-byte chunks until read returns -1. Each read pulls through
            // ProgressResponseBody, so progress callbacks fire from inside this loop.
            private void writeStream(InputStream inputStream, FileOutputStream fileOutputStream) throws IOException {
                byte[] buffer = new byte[4096];
                int length;

                while ((length = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, length);
                }
            }

            private void processResponse(Call call, Response response) throws IOException {
                String url = call.request().url().toString();

                ContentsInfo.Epub epub = getEpub(url);


                String fileName = epub.getFileName();
                // The same path that downloadFileAsync cleared and prepared before the request.
                File file = new File(directory, fileName);


                FileOutputStream fileOutputStream;
                try {
                    // If the file cannot be opened, the body is closed and the epub is dropped as
                    // for a failed request.
                    fileOutputStream = new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    SystemUtil.printException(e);
                    response.body().close();
                    dropDownload(epub);
                    start();
                    return;
                }
                InputStream inputStream = response.body().byteStream();

                Boolean isSuccess = true;

                try {
                    writeStream(inputStream, fileOutputStream);

                    fileOutputStream.flush();

                    // Marking the epub completed before onCompleted lets clearCompleteEpub remove
                    // it right afterwards and makes getNextEpub skip it.
                    epub.setCompleted(true);

                    downloadListener.onCompleted(epub);
                    clearCompleteEpub();
                } catch (FileNotFoundException e) {
                    isSuccess = false;
                    SystemUtil.printException(e);
                } catch (IOException e) {
                    isSuccess = false;
                    SystemUtil.printException(e);
                } finally {
                    // After a write error the partial file is deleted and the epub is dropped, not
                    // retried; a cancelled call leaves its epub as stop or cancelAll left it.
                    if (!isSuccess) {
                        if (file.exists()) {
                            ePubFileDelete(file);
                        }
                        if (!call.isCanceled()) {
                            downloadListener.onDownloadCancel(epub);
                            removeEpubDownload(epub);
                        }
                    }

                    // Both streams are closed on success and on failure; closing the byte stream
                    // also closes the response body.
                    fileOutputStream.close();
                    inputStream.close();
                }

                // The call is removed before start, so the posted check sees downloadCalls empty
                // and can begin the next epub.
                synchronized (DownloadUtil.this) {
                    downloadCalls.remove(epub.getCall());
                }
                start();
            }
        };
    }

    /**
     * Deletion is serialized on this instance; the boolean from delete is ignored.
     */
    synchronized private void ePubFileDelete(File file) {
        file.delete();
    }

    /**
     * Deletes any earlier file at the target path and creates parent directories, then enqueues a
     * plain GET. When reached through checkNext, this instance's lock is held, so a fast callback
     * waits at its synchronized steps until requestDownload has stored the Call.
     */
    public Call downloadFileAsync(ContentsInfo.Epub epub) {
        File file = new File(directory, epub.getFileName());
        if (file.exists()) {
            ePubFileDelete(file);
        }
        file.getParentFile().mkdirs();

        Request request = new Request.Builder().url(epub.getDownloadUrl()).build();
        Call call = client.newCall(request);

        call.enqueue(getDownloadCallBack());

        return call;
    }

    private static class KtoonHandler extends Handler {
        /**
         * Weak so that queued messages do not keep DownloadUtil alive. Once it is collected,
         * getUtil returns null and the checks do nothing.
         */
        private final WeakReference<DownloadUtil> weakReference;

        public KtoonHandler(DownloadUtil downloadUtil) {
            weakReference = new WeakReference<>(downloadUtil);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case EVENT_CHECK_NEXT:
                    checkNext();
                    break;
            }
        }

        /**
         * Stores the Call on the epub, where dropDownload and processResponse read it back. It
         * also goes into downloadCalls, which blocks further starts until the callback removes it.
         */
        private void requestDownload(ContentsInfo.Epub epub) {
            DownloadUtil util = getUtil();

            if (util != null) {
                Call call = util.downloadFileAsync(epub);
                if (call != null) {
                    epub.setCall(call);
                }
                util.downloadCalls.add(call);
            }
        }

        /**
         * Runs under the util's lock. It returns while any call is in flight or the queue is
         * empty; otherwise it starts one download for the next eligible epub.
         */
        private void checkNext() {
            DownloadUtil util = getUtil();
            if (util == null) {
                return;
            }

            synchronized (util) {
                if (!util.downloadCalls.isEmpty()) {
                    return;
                }

                if (util.downloadList.isEmpty()) {
                    return;
                }

                ContentsInfo.Epub epub = util.getNextEpub();
                if (epub != null) {
                    requestDownload(epub);
                }
            }
        }

        private DownloadUtil getUtil() {
            return weakReference.get();
        }
    }

    @FunctionalInterface
    interface ProgressListener {
        void update(String url, long bytesRead, long contentLength, boolean done);
    }

    /**
     * Delegates type and length to the wrapped body and counts bytes as its source is read.
     */
    private static class ProgressResponseBody extends ResponseBody {

        private BufferedSource bufferedSource;
        private final ResponseBody responseBody;
        private final ProgressListener progressListener;
        private String url;

        public ProgressResponseBody(String url, ResponseBody responseBody, ProgressListener progressListener) {
            this.responseBody = responseBody;
            this.progressListener = progressListener;
            this.url = url;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Built once and cached, so repeated source calls share one buffer and one running
            // total.
            if (bufferedSource == null) {
                bufferedSource = okio.Okio.buffer(source(responseBody.source()));
            }

            return bufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);

                    // read() returns the number of bytes read, or -1 if this source is exhausted.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;

                    // At end of stream, done is true and the total is unchanged; the final read of
                    // a 2048000-byte body reports 2048000 with done set.
                    progressListener.update(url, totalBytesRead, responseBody.contentLength(), bytesRead == -1);

                    return bytesRead;
                }
            };
        }
    }
}
