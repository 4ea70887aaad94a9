/*
 * Dagger subcomponent that adds the EpubViewerModule bindings and field-injects the two viewer
 * activities; each inject method returns the activity it was given.
 */
package com.selrefen.webtoon.epub.component;

import com.selrefen.webtoon.epub.module.EpubViewerModule;
import com.selrefen.webtoon.epub.ui.BookViewerActivity;
import com.selrefen.webtoon.epub.ui.ComicViewerActivity;

import dagger.Subcomponent;

@Subcomponent(modules = {EpubViewerModule.class})
public interface EpubViewerComponent {
    BookViewerActivity inject(BookViewerActivity target);
    ComicViewerActivity inject(ComicViewerActivity target);
}
