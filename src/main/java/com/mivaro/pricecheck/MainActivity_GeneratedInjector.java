/*
 * Declares the members-injection hook that ActivityC implements for MainActivity.
 */
package com.mivaro.pricecheck;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
