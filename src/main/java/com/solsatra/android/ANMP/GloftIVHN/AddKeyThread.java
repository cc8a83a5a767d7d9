/*
 * Background thread that writes one key/value pair to this app's own KeyProvider content URI
 * through DataSharing.AddOrUpdate. It holds the DataSharing.providers lock, so it never overlaps
 * the other provider-writing threads.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.net.Uri;

import com.solsatra.android.ANMP.GloftIVHN.GLUtils.SUtils;

final class AddKeyThread
extends Thread {
    final String key;
    final String value;

    AddKeyThread(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        synchronized (DataSharing.providers) {
            Uri uri = Uri.parse("content://" + SUtils.getApplicationContext().getPackageName() + ".KeyProvider/key/");
            DataSharing.AddOrUpdate(uri, this.key, this.value);
        }
    }
}
