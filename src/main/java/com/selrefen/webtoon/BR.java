/*
 * Holds one static int constant, _all, equal to 0.
 */
package com.selrefen.webtoon;

public class BR {
  public static final int _all = 0;
}
