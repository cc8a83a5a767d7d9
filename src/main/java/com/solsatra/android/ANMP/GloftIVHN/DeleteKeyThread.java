/*
 * Background thread that deletes the rows whose key column equals the given key from every
 * authority in DataSharing.providers.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.net.Uri;

import com.solsatra.android.ANMP.GloftIVHN.GLUtils.SUtils;

final class DeleteKeyThread
extends Thread {
    final String key;

    DeleteKeyThread(String key) {
        this.key = key;
    }

    @Override
    public void run() {
        synchronized (DataSharing.providers) {
            int count = DataSharing.providers.size();
            for (int i = 0; i < count; ++i) {
                Uri uri = Uri.parse("content://" + DataSharing.providers.get(i) + "/key/");
                // Each provider is tried on its own, so a failure on one is ignored and the loop
                // goes on to the next, all while the providers lock is held.
                try {
                    SUtils.getApplicationContext().getContentResolver().delete(uri, "key='" + this.key + "'", null);
                }
                catch (Exception exception) {}
            }
        }
    }
}
