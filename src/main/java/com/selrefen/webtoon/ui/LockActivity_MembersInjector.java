/*
 * Supplies LockActivity's lockUtil field from a Dagger provider: injectMembers fetches one
 * LockUtil from the provider and assigns it directly to the package-visible field, so that field
 * must not be private.
 */
package com.selrefen.webtoon.ui;

import com.selrefen.webtoon.util.LockUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LockActivity_MembersInjector implements MembersInjector<LockActivity> {
  private final Provider<LockUtil> lockUtilProvider;

  public LockActivity_MembersInjector(Provider<LockUtil> lockUtilProvider) {
    this.lockUtilProvider = lockUtilProvider;
  }

  public static MembersInjector<LockActivity> create(Provider<LockUtil> lockUtilProvider) {
    return new LockActivity_MembersInjector(lockUtilProvider);
  }

  @Override
  public void injectMembers(LockActivity instance) {
    injectLockUtil(instance, lockUtilProvider.get());
  }

  public static void injectLockUtil(LockActivity instance, LockUtil lockUtil) {
    instance.lockUtil = lockUtil;
  }
}
