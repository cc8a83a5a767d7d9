package com.solsatra.android.ANMP.GloftIVHN;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Build;

final class ClipboardTextTask
implements Runnable {
    final String text;

    ClipboardTextTask(String text) {
        this.text = text;
    }

    @Override
    public void run() {
        if (Build.VERSION.SDK_INT < 11) {
            ((ClipboardManager)MainActivity.instance.getSystemService("clipboard")).setText(this.text);
            return;
        }
        ((ClipboardManager)MainActivity.instance.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("", this.text));
    }
}
