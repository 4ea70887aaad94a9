/*
 * Fills KTOONApplication's lockUtil field: injectMembers fetches one LockUtil from the provider on
 * each call and hands it to injectLockUtil, which assigns the field directly.
 */
package com.selrefen.webtoon.application;

import com.selrefen.webtoon.util.LockUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KTOONApplication_MembersInjector implements MembersInjector<KTOONApplication> {
  private final Provider<LockUtil> lockUtilProvider;

  public KTOONApplication_MembersInjector(Provider<LockUtil> lockUtilProvider) {
    this.lockUtilProvider = lockUtilProvider;
  }

  public static MembersInjector<KTOONApplication> create(Provider<LockUtil> lockUtilProvider) {
    return new KTOONApplication_MembersInjector(lockUtilProvider);
  }

  @Override
  public void injectMembers(KTOONApplication instance) {
    injectLockUtil(instance, lockUtilProvider.get());
  }

  public static void injectLockUtil(KTOONApplication instance, LockUtil lockUtil) {
    // This direct assignment from the same package is why lockUtil in KTOONApplication cannot be
    // private.
    instance.lockUtil = lockUtil;
  }
}
