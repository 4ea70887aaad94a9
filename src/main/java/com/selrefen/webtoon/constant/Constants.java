/*
 * Groups app-wide int and String constants under annotation types that serve as namespaces. Source
 * retention means any use of these annotations is dropped at compile time, and the constants are
 * compile-time values inlined wherever they are used.
 */
package com.selrefen.webtoon.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Constants {

  @Retention(RetentionPolicy.SOURCE)
  public @interface ActivityTransition {
    /**
     * The nine values 0 to 8 are all distinct, so a single int can carry any transition.
     */
    int NONE = 0;
    int RIGHT_IN = 1;
    int RIGHT_OUT = 2;
    int LEFT_IN = 3;
    int LEFT_OUT = 4;
    int BOTTOM_IN = 5;
    int BOTTOM_OUT = 6;
    int ZOOM_IN = 7;
    int ZOOM_OUT = 8;
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface OnOff {
    /**
     * These are upper-case strings, and String.equals comparisons against them are case-sensitive.
     */
    String ON = "ON";
    String OFF = "OFF";
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface Market {
    String PLAY_STORE = "playstore";
    String ONE_STORE = "onestore";
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface SocialLoginType {

    /**
     * Social login codes 201 to 203 and FacebookAction codes 101 to 102 lie in separate ranges, so
     * a value from one set never equals a value from the other.
     */
    int FACEBOOK = 201;
    int NAVER = 202;
    int GOOGLE = 203;
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface ConfigKey {
    String ALLOW_NIGHTNOTI = "ALLOW_NIGHTNOTI";
    String ALLOW_NETWORK = "ALLOW_NETWORK";
    String ALLOW_MARKETING = "ALLOW_MARKETUNG";
    String AUTO_SYNC_READING = "AUTO_SYNC_READING";
  }


  @Retention(RetentionPolicy.SOURCE)
  public @interface WebtoolListType {
    int TYPE_ROW1 = 1;
    int TYPE_ROW2 = 2;
    int TYPE_ROW3 = 3;
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface FacebookAction {

    int LOGIN = 101;
    int SHARE = 102;

  }

}
