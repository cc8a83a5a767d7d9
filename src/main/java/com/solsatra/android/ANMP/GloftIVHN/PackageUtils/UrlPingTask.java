/*
 * Background task that sends an HTTP GET to each given URL and returns how many requests completed
 * without throwing.
 */
package com.solsatra.android.ANMP.GloftIVHN.PackageUtils;

import android.os.AsyncTask;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class UrlPingTask extends AsyncTask<String, String, Integer>
{
    @Override
    protected Integer doInBackground(String... p_urls)
    {
        return pingUrls(p_urls);
    }

    protected Integer pingUrls(String... p_urls)
    {
        int responsivePartners = 0;

        for(String url : p_urls)
        {
            try
            {
                // Each URL gets a new client. The response status is ignored, so a 404 still
                // counts. A throwing request skips shutdown, prints its stack trace and is not
                // counted; for example, three URLs with one unreachable return 2.
                HttpClient client = new DefaultHttpClient();

                client.execute(new HttpGet(url));
                client.getConnectionManager().shutdown();

                responsivePartners++;
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }

        return responsivePartners;
    }
}
