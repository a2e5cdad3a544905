package com.zalveren.core;

public final class R {
  private R() {
  }

  public static final class xml {
    public static int network_security_config_debug = 0x7f100001;

    private xml() {
    }
  }
}
