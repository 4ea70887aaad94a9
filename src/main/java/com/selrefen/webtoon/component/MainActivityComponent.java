/*
 * Dagger subcomponent backed by MainActivityModule that injects a MainActivity and a
 * WebAppInterface, returning the same instance it was given.
 */
package com.selrefen.webtoon.component;

import com.selrefen.webtoon.module.MainActivityModule;
import com.selrefen.webtoon.ui.MainActivity;
import com.selrefen.webtoon.util.WebAppInterface;

import dagger.Subcomponent;

@Subcomponent(modules = MainActivityModule.class)
public interface MainActivityComponent {

  MainActivity inject(MainActivity activity);

  WebAppInterface inject(WebAppInterface webAppInterface);
}
