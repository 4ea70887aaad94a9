/*
 * Declares an empty javax.inject scope annotation for dependency injection.
 */
package com.selrefen.webtoon.ui;

import javax.inject.Scope;

@Scope
public @interface ActivityScope {
}
