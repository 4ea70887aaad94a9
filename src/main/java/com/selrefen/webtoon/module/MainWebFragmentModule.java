/*
 * Binds into a Dagger graph the MainWebFragment given to the constructor; the provide method hands
 * back that same instance every time.
 */
package com.selrefen.webtoon.module;

import com.selrefen.webtoon.ui.MainWebFragment;

import dagger.Module;
import dagger.Provides;

@Module
public class MainWebFragmentModule {
    private MainWebFragment fragment;

    public MainWebFragmentModule(MainWebFragment fragment) {
        this.fragment = fragment;
    }


    @Provides
    MainWebFragment provideMainWebFragment() {
        return fragment;
    }
}
