/*
 * Puts the text on the system clipboard as a plain-text clip under the given label, getting the
 * clipboard service through CCGame.mActivity.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

final class ClipboardCopyTask
implements Runnable {
    final String label;
    final String text;

    ClipboardCopyTask(String label, String text) {
        this.label = label;
        this.text = text;
    }

    @Override
    public void run() {
        ((ClipboardManager)CCGame.mActivity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(this.label, this.text));
    }
}
