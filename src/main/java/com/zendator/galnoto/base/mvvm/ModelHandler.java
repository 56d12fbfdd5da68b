/*
 * Hooks for the Bundle and Intent that BaseMvvmViewModel forwards; both do nothing unless
 * overridden.
 */
package com.zendator.galnoto.base.mvvm;

import android.content.Intent;
import android.os.Bundle;

public abstract class ModelHandler {
    public void onArguments(Bundle args) {
    }

    public void onIntent(Intent intent) {
    }
}
