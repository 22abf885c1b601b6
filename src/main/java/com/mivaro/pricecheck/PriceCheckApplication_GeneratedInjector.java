/*
 * SingletonC extends this, making its void method inject the application object.
 */
package com.mivaro.pricecheck;

public interface PriceCheckApplication_GeneratedInjector {
  void injectPriceCheckApplication(PriceCheckApplication priceCheckApplication);
}
