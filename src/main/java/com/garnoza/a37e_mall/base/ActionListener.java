/*
 * Callback with no arguments or result, run when some action happens.
 */
package com.garnoza.a37e_mall.base;

public interface ActionListener {
  void onAction();
}
