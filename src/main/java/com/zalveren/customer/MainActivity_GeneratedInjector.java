package com.zalveren.customer;

/**
 * Generated entry point to inject dependencies into generated component.
 */
public interface MainActivity_GeneratedInjector {
  /**
   * ActivityC implements this, so MainActivity is filled from the activity component.
   */
  void injectMainActivity(MainActivity mainActivity);
}
