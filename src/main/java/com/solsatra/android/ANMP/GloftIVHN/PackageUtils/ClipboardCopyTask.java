/*
 * Copies the static text held by ClipboardPlugin to the system clipboard as a plain-text clip,
 * using ClipboardPlugin's context.
 */
package com.solsatra.android.ANMP.GloftIVHN.PackageUtils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

final class ClipboardCopyTask implements Runnable
{
	@Override
	public void run() 
	{
        // Any failure, such as a null context, is swallowed and the clipboard is left unchanged.
        try
        {
        	ClipboardManager  clipBoard = (ClipboardManager)ClipboardPlugin.context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text label",ClipboardPlugin.clipboardText);
            clipBoard.setPrimaryClip(clip);
        }
        catch(Exception e)
        {
        }
	}
}
