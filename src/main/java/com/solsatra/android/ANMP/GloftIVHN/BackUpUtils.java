/*
 * Backs up and restores a game's save files, but only on devices whose model matches a fixed list.
 * TryToBackUpSaveFile copies the known save files into a back_up subfolder of the SD folder and
 * records the device's HDIDFV in preferences. TryToRestoreSaveFile compares that recorded ID with
 * the current one and discards the backup when they differ. Otherwise it copies the files back
 * when any save file fails the validity check. CheckFileIsValid decides both which files get
 * copied and whether a restore is needed. A static flag keeps a nested restore call from starting
 * while one is running.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.os.Build;

import com.solsatra.android.ANMP.GloftIVHN.GLUtils.Device;
import com.solsatra.android.ANMP.GloftIVHN.GLUtils.SUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class BackUpUtils 
{
	private static boolean restoring = false;
	/**
	 * Entries are matched as substrings of the lowercased Build.MODEL, so they must be written in
	 * lowercase.
	 */
	private static ArrayList<String> expectedDevices = new ArrayList<String>(Arrays.asList("nexus 9"));
    
    private static boolean isDeviceChanged() {
    	String hdidfv = Device.getHDIDFV();
		String saved_hdidfv = SUtils.getPreferenceString("BackUpUtils", "",  "IAA");
    	return !saved_hdidfv.equals(hdidfv);
    }
    
    /**
     * A missing file counts as invalid, because CheckFileIsValid returns false on any exception,
     * including a failed open.
     */
    private static boolean hasInvalidSaveFile() {
    	ArrayList<String> saveFiles = new ArrayList<String>(Arrays.asList(
    			"ccosfbusi2.sio", "InsTime", "PN.db",
    			"saved_dlc_categories.cache", "loading_times.json", "eventSaveAndroid.json"));
    	File file = new File(CCGame.getSDFolder());
    	File[] listFiles = file.listFiles();
    	if (listFiles != null) {
    	    for (int i = 0; i < listFiles.length; i++) {
    	    	// Every file in the SD folder whose name contains this marker is added to the
    	    	// fixed list and checked too.
    	    	if(listFiles[i].getName().contains("ice_age_adventures"))
    	    		saveFiles.add(listFiles[i].getName());
    	    }
    	}
    	for (int i = 0; i < saveFiles.size(); i++) {
			if(!CheckFileIsValid(CCGame.getSDFolder() + "/" + saveFiles.get(i))) {
                return true;
            }
		}
    	return false;
    }
    
    /**
     * Deletes only the files directly inside back_up, and ignores any failure.
     */
    private static void clearBackUp() {
    	try {
			File file = new File(CCGame.getSDFolder() + "/back_up");
			File[] listFiles = file.listFiles();
	    	if (listFiles != null) {
	    	    for (int i = 0; i < listFiles.length; i++) {
	    	    	listFiles[i].delete();
	    	    }
	    	}
    	}
    	catch(Exception e) {
            
    	}
    }
    
    /**
     * A source file that fails the validity check is skipped, so an empty or zero-filled file
     * never overwrites a good copy at the destination.
     */
    private static void copyFile(String sourcePath, String fileName, String destinationPath) {
    	if(CheckFileIsValid(sourcePath + '/' + fileName)) {
    		try {
    			
    			File dirToMake = new File(destinationPath);
	    		if(!dirToMake.exists()){
	    			dirToMake.mkdirs();
	    		}
	    		
	    		InputStream in = new FileInputStream(sourcePath + '/' + fileName);
	    		OutputStream out = new FileOutputStream(destinationPath + '/' + fileName);
	    		byte[] buf = new byte[1024];
	    		int len;
	    		// Copies in 1024-byte chunks until read returns -1 at end of stream.
	    		while ((len = in.read(buf)) != -1) {
	    			out.write(buf, 0, len);
	    		}
	    		in.close();
	    		out.flush();
	    		out.close();
    		}
    		catch(Exception e) {
                
    		}
    	}
    }
    
    /**
     * Returns true as soon as the source folder can be listed, even if individual copies were
     * skipped or failed silently. It returns false when the folder is missing or unreadable.
     */
    private static boolean copySaveFiles(String sourcePath, String destinationPath) {
    	boolean ret = false;
    	try {
    		File file = new File(sourcePath);
    		File[] listFiles = file.listFiles();
    		if (listFiles != null) {
    			for (int i = 0; i < listFiles.length; i++) {
    				if(listFiles[i].getName().contains("ice_age_adventures")) {
    					copyFile(sourcePath, listFiles[i].getName(), destinationPath);
    				}
    			}
    			copyFile(sourcePath, "ccosfbusi2.sio", destinationPath);
    			copyFile(sourcePath, "InsTime", destinationPath);
    			copyFile(sourcePath, "PN.db", destinationPath);
    			copyFile(sourcePath, "saved_dlc_categories.cache", destinationPath);
    			copyFile(sourcePath, "loading_times.json", destinationPath);
    			copyFile(sourcePath, "eventSaveAndroid.json", destinationPath);
    			ret = true;
    		}
    	}
    	catch(Exception e) {
            
    	}
		return ret;
    }
    
    // A backup from another device is discarded; otherwise restore when a save file is invalid or empty.
    private static boolean needsRestore() {
    	// On a device change the backup is cleared and the method falls through to false, so no
    	// restore happens.
    	if (BackUpUtils.isDeviceChanged()) {
    		clearBackUp();
    	}
    	else if (BackUpUtils.hasInvalidSaveFile()) {
    		return true;
    	}
    	else {
            File f = new File(CCGame.getSDFolder() + "/ice_age_adventures");
	    	if(f != null && f.exists() && !f.isDirectory() && f.length() == 0) {
	    		return true;
	    	}
    	}
    	return false;
    }
    
    public static boolean IsExpectedDevice() {
    	boolean ret = false;
        // For example, a model of "Nexus 9" becomes "nexus 9" and matches the single list entry.
        String model = Build.MODEL.toLowerCase();
        for(int expectedDeviceIndex = 0; expectedDeviceIndex < BackUpUtils.expectedDevices.size(); expectedDeviceIndex++) {
        	if (model.contains(BackUpUtils.expectedDevices.get(expectedDeviceIndex))) {
				ret = true;
				break;
			}
        }
    	return ret;
    }
    
    public static void TryToBackUpSaveFile() {
		if(IsExpectedDevice()) {
        	// The device ID is stored only when the copy reports success, tying the backup to this
        	// device.
        	if(copySaveFiles(CCGame.getSDFolder(), CCGame.getSDFolder() + "/back_up")) {
                String hdidfv = Device.getHDIDFV();
                SUtils.setPreference("BackUpUtils", hdidfv, "IAA");
    		}
        }
    }
    
    public static void TryToRestoreSaveFile() {
		if(IsExpectedDevice() && !BackUpUtils.restoring) {
			// The flag is set before the check and copy, and cleared afterwards.
			BackUpUtils.restoring = true;
	        if (needsRestore()) {
	        	copySaveFiles(CCGame.getSDFolder() + "/back_up", CCGame.getSDFolder());
	        }
			BackUpUtils.restoring = false;
		}
    }
	
    public static boolean CheckFileIsValid(String filePath) {
		try {
			File file = new File(filePath);
			int totalByte = 50;
			// The buffer is sized to the whole file and filled with a single read call.
			byte[] content = new byte[(int) file.length()];
			FileInputStream input = new FileInputStream(file);
			input.read(content);
			input.close();
			// Only the first 50 bytes are examined. For example, a 10-byte file checks 10 bytes,
			// and an empty file checks none and returns false.
			if(((int) file.length()) < totalByte) {
				totalByte = (int) file.length();
			}
			for (int i = 0; i < totalByte; i++) {
				if(content[i] != 0) {
					return true;
				}
			}
		}
		catch(Exception e1) {
            
		}
		return false;
	}
}
