/*
 * Exposes the name of one custom permission as a compile-time string constant.
 */
package com.tg.cxzk.bm;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.tg.cxzk.bm.permission.JPUSH_MESSAGE";
  }
}
