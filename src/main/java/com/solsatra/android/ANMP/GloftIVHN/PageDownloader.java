/*
 * Saves a web page and its image-map images into a local folder. downloadPage empties the folder
 * and copies the page line by line into fileName. For each line with an image map tag, it
 * downloads the first http URL into the folder and rewrites the line to use the bare file name.
 * failed becomes false only after an HTTP 200 response and is set again by any exception or image
 * error; hasFailed reads it afterwards. downloaded becomes true once any image byte is written.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class PageDownloader {
    private String pageUrl;
    public ArrayList<String> imageUrls;
    private String outputDir;
    private String fileName;
    /**
     * Starts true, so a page that was never fetched counts as failed.
     */
    private boolean failed = true;
    boolean downloaded = false;

    public PageDownloader(String pageUrl, String outputDir, String fileName) {
        this.pageUrl = pageUrl;
        this.outputDir = outputDir;
        this.fileName = fileName;
        this.imageUrls = new ArrayList<String>();
    }

    // Downloads the image of an image map line and points the line at the local copy
    private String rewriteImageLinks(String s) {
        // Only lines containing both "<img" and "usemap" are changed; all other lines are copied
        // as they are.
        if (!s.contains("<img") || !s.contains("usemap")) {
            return s;
        }

        int begin = s.indexOf("http");
        if (begin != -1) {
            int end = begin;
            while (end < s.length() && s.charAt(end) != '\"') end++;
            String originURL = s.substring(begin, end);
            this.downloadFile(originURL, this.outputDir+"/"+this.getFileName(originURL));
            s = s.replace(originURL, this.getFileName(originURL));
        }
        return s;
    }

    public String getFileName(String url) {
        // Returns everything after the last slash, so "a/b/c.png" gives "c.png"; with no slash,
        // lastIndexOf gives -1 and the whole string comes back.
        return url.substring(url.lastIndexOf('/') + 1);
    }

    public void downloadPage() {
        String s;
        HttpURLConnection urlconnection;
        BufferedReader reader = null;
        PrintWriter writer = null;
        File dir = new File(this.outputDir);
        // Creates the folder if needed; the next step deletes its files, so each download starts
        // from an empty folder. Non-empty subfolders would remain.
        dir.mkdirs();

        try {
            if( dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) new File(dir, children[i]).delete();
            }

            // The page file is opened before the request, so it exists even when the fetch fails.
            writer = new PrintWriter(new FileWriter(this.outputDir+"/"+this.fileName));
            URL url = new URL(this.pageUrl);
            urlconnection = (HttpURLConnection) url.openConnection();

            // Any status other than 200 leaves the page file empty and marks the download as
            // failed.
            if ( urlconnection.getResponseCode() == HttpURLConnection.HTTP_OK ) {
                // An image that fails to download sets failed again.
                failed = false;
                reader = new BufferedReader(new InputStreamReader(urlconnection.getInputStream()));
                while ((s = reader.readLine()) != null) writer.println(this.rewriteImageLinks(s));
            } else failed = true;

            // Closed here and again in finally; closing these streams a second time has no effect.
            if ( reader != null ) reader.close();

            if ( writer != null ) writer.close();

        } catch (Exception e) { failed = true;
            e.printStackTrace(); }
        finally {
            try { if ( reader != null ) reader.close(); } catch (IOException e) { }
            if ( writer != null ) writer.close();
        }

    }

    public void downloadFile(String srcUrl, String dstPath) {

        InputStream is = null;
        OutputStream os = null;

        try {
            URL url =  new URL(srcUrl);
            URLConnection connection = url.openConnection();
            is = new BufferedInputStream(connection.getInputStream());
            os = new BufferedOutputStream(new FileOutputStream(dstPath));

            int i;
            // Copies one byte at a time through the buffered streams; downloaded is set on the
            // first byte and stays set.
            while ((i = is.read()) != -1) {
                os.write(i);
                downloaded = true;
            }

            os.flush();
            os.close();
            is.close();
        } catch (IOException e) {
            // A failed image marks the whole page as failed, but the page keeps copying its
            // remaining lines.
            failed = true;
            e.printStackTrace();
        } finally {
            try { if ( os != null ) os.close(); } catch (IOException e) { }
            try { if ( is != null ) is.close(); } catch (IOException e) { }
        }
    }

    public boolean hasFailed() {
        // Only meaningful after downloadPage has run, since the flag starts true.
        return this.failed;
    }
}
