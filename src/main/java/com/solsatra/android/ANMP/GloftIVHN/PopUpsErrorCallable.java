package com.solsatra.android.ANMP.GloftIVHN;

import java.util.concurrent.Callable;

final class PopUpsErrorCallable
implements Callable<PopUpsManager.PopUpsError> {
    final String key;
    final String argument;

    PopUpsErrorCallable(String key, String argument) {
        this.key = key;
        this.argument = argument;
    }

    public PopUpsManager.PopUpsError computeError() {
        return PopUpsManager.GetInstance().showPopUp(true, this.key, this.argument);
    }

    @Override
    public PopUpsManager.PopUpsError call() {
        return this.computeError();
    }
}
