/*
 * Dagger subcomponent backed by WebActivityModule that injects a WebActivity and a
 * WebAppInterface, returning the instance it was given.
 */
package com.selrefen.webtoon.component;

import com.selrefen.webtoon.module.WebActivityModule;
import com.selrefen.webtoon.ui.WebActivity;
import com.selrefen.webtoon.util.WebAppInterface;

import dagger.Subcomponent;

@Subcomponent(modules = WebActivityModule.class)
public interface WebActivityComponent {

  WebActivity inject(WebActivity webActivity);

  WebAppInterface inject(WebAppInterface webAppInterface);
}
