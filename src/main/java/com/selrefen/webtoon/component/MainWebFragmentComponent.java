/*
 * Dagger subcomponent backed by MainWebFragmentModule that injects a MainWebFragment and a
 * WebAppInterface, returning each instance it was given.
 */
package com.selrefen.webtoon.component;

import com.selrefen.webtoon.module.MainWebFragmentModule;
import com.selrefen.webtoon.ui.MainWebFragment;
import com.selrefen.webtoon.util.WebAppInterface;

import dagger.Subcomponent;

@Subcomponent(modules = MainWebFragmentModule.class)
public interface MainWebFragmentComponent {

  MainWebFragment inject(MainWebFragment fragment);

  WebAppInterface inject(WebAppInterface webAppInterface);
}
