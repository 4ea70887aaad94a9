/*
 * Supplies a viewer activity and two viewer helpers to the subcomponent. The activity passed to
 * the constructor is returned by provideActivity and then fed into both helper providers. Each
 * helper receives a books subfolder under the string bound as "directory".
 */
package com.selrefen.webtoon.epub.module;

import androidx.appcompat.app.AppCompatActivity;

import com.selrefen.webtoon.epub.util.BookViewUtil;
import com.selrefen.webtoon.epub.util.ComicViewUtil;
import com.selrefen.webtoon.util.SystemUtil;

import dagger.Module;
import dagger.Provides;

import java.io.File;

import javax.inject.Named;

@Module
public class EpubViewerModule {
    private AppCompatActivity activity;

    public EpubViewerModule(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Provides
    AppCompatActivity provideActivity() {
        return activity;
    }

    @Provides
    BookViewUtil provideBookViewUtil(AppCompatActivity activity, @Named("directory") String directory,
                                     SystemUtil systemUtil) {
        // With directory "root" and Android's "/" separator, this passes "root/books"; the comic
        // helper gets the same path.
        return new BookViewUtil(activity, directory + File.separator + "books", systemUtil);
    }

    @Provides
    ComicViewUtil provideComicViewUtil(AppCompatActivity activity, @Named("directory") String directory) {
        return new ComicViewUtil(activity, directory + File.separator + "books");
    }
}
