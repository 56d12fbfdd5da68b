package com.zendator.core.runtime;

import account.RuntimeSettings;

public interface RuntimeConfig {
    int getVersion();

    RuntimeSettings load();
}
