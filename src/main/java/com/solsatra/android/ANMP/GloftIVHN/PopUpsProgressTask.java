/*
 * Shows or hides the PopUpsManager's spinner dialog when run, keeping at most one dialog in
 * manager.progressDialog.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.app.ProgressDialog;

class PopUpsProgressTask
implements Runnable {
    final boolean show;
    final String message;
    final PopUpsManager manager;

    PopUpsProgressTask(PopUpsManager popUpsManager, boolean show, String message) {
        this.manager = popUpsManager;
        this.show = show;
        this.message = message;
    }

    @Override
    public void run() {
        if (this.show) {
            // An existing dialog is dismissed before the new one replaces it, so repeated show
            // requests never stack dialogs.
            if (this.manager.progressDialog != null) {
                this.manager.progressDialog.dismiss();
            }
            this.manager.progressDialog = new ProgressDialog(this.manager.activity);
            // Not cancelable, so back can't close it; only a hide request removes it.
            this.manager.progressDialog.setCancelable(false);
            this.manager.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.manager.progressDialog.setMessage(this.message);
            this.manager.progressDialog.show();
            return;
        }
        if (this.manager.progressDialog != null) {
            this.manager.progressDialog.dismiss();
            // Cleared after dismiss, so a later hide does nothing and a later show starts fresh.
            this.manager.progressDialog = null;
        }
    }
}
