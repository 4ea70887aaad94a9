// Stand-in for com.skytree.epub.SkyDRMControl of the SkyEpub e-book engine (a vendor jar no registry
// serves): the control the comic viewer opens an episode file with to list its page images.
// openFile reads the EPUB's reading order (container.xml -> OPF -> spine; each page's first image,
// else every image entry in name order), extracts those images to a folder under the app's cache
// dir and lists their absolute paths, which Glide loads. No DRM: entries are read as plain.
// Runs on a worker thread (no Handler, no View); closeFile and destroy may come twice.
package com.skytree.epub;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SkyDRMControl {
    private static final AtomicInteger OPENED = new AtomicInteger();

    private final File cacheRoot;
    private final List<String> urls = new ArrayList<>();
    private File pageDir;
    private Book book;

    public SkyDRMControl(Context context) {
        cacheRoot = new File(context.getCacheDir(), "skydrm");
    }

    public void setContentProvider(SkyProvider provider) {
    }

    /** True when the file is an EPUB (zip) with at least one page image. */
    public synchronized boolean openFile(String path) {
        closeFile();
        File file = new File(path);
        // a folder per open, so Glide never shows a page of an earlier file kept under the same path
        File dir = new File(cacheRoot, file.getName() + "-" + System.currentTimeMillis() + "-" + OPENED.incrementAndGet());
        try (ZipFile zip = new ZipFile(file)) {
            pageDir = dir;
            String root = dir.getCanonicalPath() + File.separator;
            for (String name : EpubArchive.pageImages(zip)) {
                File page = new File(dir, name);
                if (!page.getCanonicalPath().startsWith(root)) continue;
                page.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(zip.getEntry(name));
                     OutputStream out = new FileOutputStream(page)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                }
                urls.add(page.getAbsolutePath());
            }
        } catch (IOException e) {
            closeFile();
        }
        if (urls.isEmpty()) return false;
        book = new Book();
        return true;
    }

    public synchronized int getNumberOfFiles() {
        return urls.size();
    }

    public synchronized String getURL(int index) {
        return urls.get(index);
    }

    public synchronized Book getBook() {
        return book;
    }

    /** Forgets the pages and deletes their extracted images. */
    public synchronized void closeFile() {
        urls.clear();
        book = null;
        if (pageDir != null) delete(pageDir);
        pageDir = null;
    }

    public void destroy() {
        closeFile();
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        file.delete();
    }
}
