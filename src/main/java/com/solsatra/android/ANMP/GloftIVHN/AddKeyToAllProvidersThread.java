package com.solsatra.android.ANMP.GloftIVHN;

import android.net.Uri;

final class AddKeyToAllProvidersThread
extends Thread {
    final String key;
    final String value;

    AddKeyToAllProvidersThread(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        // The list lock is held for the whole loop, so other code synchronizing on it cannot
        // change the list mid-iteration.
        synchronized (DataSharing.providers) {
            int count = DataSharing.providers.size();
            for (int i = 0; i < count; ++i) {
                Uri uri = Uri.parse("content://" + DataSharing.providers.get(i) + "/key/");
                DataSharing.AddOrUpdate(uri, this.key, this.value);
            }
        }
    }
}
