/*
 * Lists the variable ids that the layouts' setVariable calls receive. _all is the id reported by a
 * whole-object change.
 */
package com.melsario.cleanphone;

/**
 * Binding variable ids, numbered as the data-binding compiler does: _all is 0, the variable names
 * of every layout follow in alphabetical order.
 */
public class BR {
  public static final int _all = 0;

  public static final int clickListener = 1;

  public static final int item = 2;

  public static final int nativeAd = 3;

  public static final int presenter = 4;

  public static final int viewData = 5;

  public static final int viewModel = 6;
}
