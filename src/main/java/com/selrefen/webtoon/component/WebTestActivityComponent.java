/*
 * Dagger subcomponent with no modules and no inject or provision methods.
 */
package com.selrefen.webtoon.component;

import dagger.Subcomponent;

@Subcomponent
public interface WebTestActivityComponent {
}
