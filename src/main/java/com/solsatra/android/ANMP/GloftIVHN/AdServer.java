/*
 * Owns one banner web view and the URL templates that the loader classes fill in. The constructor
 * reads the language index, the app version and the base address, then builds the templates. In
 * them, upper-case words such as LANGUAGE, COUNTRY and UDID are placeholders for String.replace.
 * Public calls either start work on new threads or post AdBannerTask to the UI thread. The
 * volatile instance flags carry state between those threads and the UI thread. The static config
 * flags come from initialize, which does network I/O and so must run off the UI thread.
 */
package com.solsatra.android.ANMP.GloftIVHN;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import com.solsatra.android.ANMP.GloftIVHN.GLUtils.SUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;

/**
 * Banner ads, interstitials and free cash offers from the ad server. Every request is built from a
 * template on one base address, the setting ServerSettings/ad_server_url (default: the string
 * resource ad_server_url). Query names are lower case, so no name holds a placeholder word.
 */
public class AdServer
{
	public static int adIndex;
	static boolean adUnavailable;
	static volatile boolean pageLoaded;
	/**
	 * Only initialize sets these. When its request fails, configLoaded stays false and the skip
	 * flags keep their false defaults.
	 */
	static boolean configLoaded, skipInterstitial, skipSolsatra, isPau;
	/**
	 * Static, so the AdServer built most recently decides which address initialize reads.
	 */
	static String configUrl;
	
	// Codes indexed by CCGame.GetPhoneLanguage's ids (14 and 16 are never returned, 17 is the default).
	static final String[] languages = {"en", "fr", "de", "it", "es", "ja", "ko", "zh", "pt", "ru", "tr", "ar", "th", "id", "en", "zh-tw", "en", "en"};
	/**
	 * Index into languages and into the three message tables. It comes from
	 * CCGame.GetPhoneLanguage and is shared by every AdServer.
	 */
	static int languageIndex;
	/**
	 * These tables have the same length as languages, so any valid language index is in range for
	 * all four arrays.
	 */
	static final int[] okButtonLabels = new int[languages.length];
	static final int[] errorMessages = new int[languages.length];
	static final int[] infoMessages = new int[languages.length];
	static
	{
		// The texts ship in the default language only.
		Arrays.fill(okButtonLabels, R.string.ad_server_ok);
		Arrays.fill(errorMessages, R.string.ad_server_error);
		Arrays.fill(infoMessages, R.string.ad_server_info);
	}
	static final String gameCode = "IVHN";
	/**
	 * Left unchanged when the package lookup fails, which means it stays null if no earlier
	 * constructor set it.
	 */
	static String gameVersion;
	
	final Activity activity;
	/**
	 * Not final, because closeAd swaps in a new view. Read this field each time instead of keeping
	 * a copy of the reference.
	 */
	KeyAwareWebView webView;
	Thread loaderThread;
	/**
	 * Volatile, like the flags below, so a write on one thread is visible to the others.
	 */
	volatile String loadState = "none";
	volatile boolean loadAborted, solsatraLoading, interstitialLoading, freeCashAvailable;
	/**
	 * Fixed after construction. Filling placeholders with String.replace returns a new string and
	 * leaves these templates unchanged.
	 */
	final String adTemplate, solsatraTemplate, interstitialTemplate, freeCashTemplate;
	/**
	 * The filled-in addresses. tryFreeCash and showInterstitial call methods on freeCashUrl and
	 * interstitialUrl, so these must be set before those calls.
	 */
	String adUrl, solsatraUrl, interstitialUrl, freeCashUrl;
	
	public AdServer (Activity activity)
	{
		this.activity = activity;
		webView = newWebView();
		languageIndex = CCGame.GetPhoneLanguage();
		try
		{
			gameVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{}
		
		// A value saved under ServerSettings takes priority over the built-in resource.
		String base = SUtils.getPreferenceString("ad_server_url", activity.getString(R.string.ad_server_url), "ServerSettings");
		// Example: with base "B", adTemplate becomes
		// "B/ads/list?lang=LANGUAGE&country=COUNTRY&game=GAME_CODE&...".
		String query = "?lang=LANGUAGE&country=COUNTRY&game=GAME_CODE&androidid=ANDROIDID&udid=UDID&hdidfv=HDIDFV"
					 + "&device=DEVICE_NAME&firmware=FIRMWARE&version=GAMEVERSION";
		adTemplate 			 = base + "/ads/list" + query;
		solsatraTemplate 	 = base + "/ads/banner" + query;
		freeCashTemplate 	 = base + "/ads/freecash" + query;
		// This template uses its own placeholder words (VERSION, LANG, DEVICE, UDIDPHONE) plus
		// FROM, so the list template's replacements do not fill it.
		interstitialTemplate = base + "/ads/interstitial?version=VERSION&lang=LANG&country=COUNTRY&from=FROM"
							 + "&device=DEVICE&firmware=FIRMWARE&androidid=ANDROIDID&udid=UDIDPHONE&hdidfv=HDIDFV";
		// Has no placeholders, because the game code is a constant.
		configUrl 			 = base + "/ads/config?game=" + gameCode;
	}
	
	private KeyAwareWebView newWebView ()
	{
		KeyAwareWebView view = new KeyAwareWebView(this, activity);
		// Scripts are enabled, and the client and touch filter link the view back to this server.
		view.getSettings().setJavaScriptEnabled(true);
		view.setWebViewClient(new AdWebViewClient(this));
		view.setOnTouchListener(new AdTouchFilter(this));
		// The view starts hidden, and AdBannerTask hides it again before every show.
		view.setVisibility(View.GONE);
		return view;
	}
	
	public static void setIsPAU (boolean pau)
	{
		isPau = pau;
	}
	
	/* GET; the trimmed body on 200, else null */
	static String getHttpResponse (String url)
	{
		try
		{
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			Scanner body = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
			String response = body.hasNext() ? body.next().trim() : "";
			body.close();
			return response;
		}
		catch (Exception e)
		{
			return null;
		}
	}
	
	/* Reads the config, lines "skip_solsatra=0|1" and "skip_interstitial=0|1"; no answer leaves it unloaded */
	static void initialize ()
	{
		String config = getHttpResponse(configUrl);
		if (config == null)
			return;
		skipSolsatra = config.contains("skip_solsatra=1");
		skipInterstitial = config.contains("skip_interstitial=1");
		configLoaded = true;
	}
	
	public void showBanner (ViewGroup container)
	{
		// Can be called from any thread, because the view work is posted to the UI thread.
		activity.runOnUiThread(new AdBannerTask(this, container, true));
	}
	
	public void hideBanner (ViewGroup container)
	{
		// Set on the calling thread before the hide is posted, so a running loader can see it
		// before the view is removed.
		loadAborted = true;
		activity.runOnUiThread(new AdBannerTask(this, container, false));
	}
	
	public void reloadAd ()
	{
		// Calls the web view directly, so it must be called on the UI thread.
		webView.reload();
	}
	
	/* The destroyed view is replaced by a fresh hidden one for the next showBanner */
	public void closeAd ()
	{
		// The view is detached first so that the destroyed view does not stay in the layout.
		ViewGroup parent = (ViewGroup) webView.getParent();
		if (parent != null)
			parent.removeView(webView);
		webView.destroy();
		webView = newWebView();
	}
	
	public void loadFreeCash ()
	{
		// Returns at once. Each call starts a new FreeCashCheck thread.
		new Thread(new FreeCashCheck(this)).start();
	}
	
	public void showFreeCash ()
	{
		new Thread(new FreeCashFetcher(this)).start();
	}
	
	boolean tryFreeCash (String type)
	{
		// Only the type "SOLSATRA" is handled. Any other type starts nothing and returns false.
		if (!type.equals("SOLSATRA"))
			return false;
		// Example: ".../ads/freecash?lang=en&..." becomes ".../ads/offer?lang=en&...", keeping the
		// same query.
		activity.startActivity(new Intent(activity, AdServerVideos.class).putExtra("url", freeCashUrl.replace("/ads/freecash?", "/ads/offer?")));
		return true;
	}
	
	boolean showInterstitial (String type)
	{
		if (!type.equals("SOLSATRA"))
			return false;
		activity.startActivity(new Intent(activity, AdServerInterstitial.class).putExtra("url", interstitialUrl));
		return true;
	}
	
	/* query is appended to the ad list request as it is (null adds nothing) */
	public void requestInterstitial (String query)
	{
		// Skips the call while a request is in flight. The flag is set before the thread starts.
		if (interstitialLoading)
			return;
		interstitialLoading = true;
		new Thread(new InterstitialRequest(this, query)).start();
	}
}
