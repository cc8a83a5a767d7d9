/*
 * Wraps PopUpsManager.showPopUp with its first argument fixed to true and the given URL and input
 * JSON. It can then be submitted to an executor, and its PopUpsError result read from the Future.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import java.util.concurrent.Callable;

final class PopUpsErrorCallable
implements Callable<PopUpsManager.PopUpsError> {
    final String url;
    final String inputJson;

    PopUpsErrorCallable(String url, String inputJson) {
        this.url = url;
        this.inputJson = inputJson;
    }

    public PopUpsManager.PopUpsError computeError() {
        return PopUpsManager.GetInstance().showPopUp(true, this.url, this.inputJson);
    }

    @Override
    public PopUpsManager.PopUpsError call() {
        return this.computeError();
    }
}
