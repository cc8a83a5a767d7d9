/*
 * Copies text to the system clipboard through MainActivity.instance and picks the clipboard call
 * by platform level.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

final class ClipboardTextTask
implements Runnable {
    final String text;

    ClipboardTextTask(String text) {
        this.text = text;
    }

    @Override
    public void run() {
        // Before Honeycomb the text goes through setText; from Honeycomb on it goes in as a
        // plain-text clip with an empty label.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ((ClipboardManager)MainActivity.instance.getSystemService(Context.CLIPBOARD_SERVICE)).setText(this.text);
            return;
        }
        ((ClipboardManager)MainActivity.instance.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", this.text));
    }
}
