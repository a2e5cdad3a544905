package com.zalveren.customer;

/**
 * Generated entry point to inject dependencies into generated component.
 */
public interface CustomerApp_GeneratedInjector {
  /**
   * Sets CustomerApp's injected members. SingletonC implements this, so only app-wide bindings are
   * reachable.
   */
  void injectCustomerApp(CustomerApp customerApp);
}
