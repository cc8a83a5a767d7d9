package com.solsatra.standin;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stands in for the ad, promotion and popup servers, which are not rebuilt: one HTTP server on
 * 127.0.0.1 (a free port) that answers by path what the game's loaders ask.
 *
 *   /ads/list          "SOLSATRA"; with interstitials=1 "INTERSTITIALS:SOLSATRA"; "0" with is_pau=1
 *   /ads/freecash      "FREE:SOLSATRA"; "0" with is_pau=1
 *   /ads/config        "skip_solsatra=0|1\nskip_interstitial=0|1", from the fields below
 *   /ads/banner, /ads/interstitial, /ads/offer, /igp/   plain HTML pages
 *   /redir/            302 to the "to" parameter (default: the offer page)
 *   /popup/NAME.html   popupPage with BASE made the base URL; when that is null, a page whose image line
 *                      is <img src="BASE/popup/map.png" usemap="#m"> plus the map
 *   /popup/map.png     a small PNG
 *   anything else      404
 *
 * Tests and runs call start(), then pointSettingsAt(context, base).
 */
public class StandInServer implements HttpHandler
{
	/** What /ads/config answers; a test sets them before the game reads the config. */
	public volatile boolean skipSolsatra, skipInterstitial;
	/** What /popup/NAME.html answers, when a test sets it. */
	public volatile String popupPage;
	private HttpServer server;
	private String base;
	
	/** Starts on a free port and returns the base URL "http://127.0.0.1:PORT". */
	public String start () throws IOException
	{
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		server.createContext("/", this);
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		return base;
	}
	
	public void stop ()
	{
		server.stop(0);
	}
	
	/** Points the game's server settings (ServerSettings/ad_server_url, igp_server_url) at base. */
	public static void pointSettingsAt (Context ctx, String base)
	{
		ctx.getSharedPreferences("ServerSettings", Context.MODE_PRIVATE).edit()
			.putString("ad_server_url", base).putString("igp_server_url", base).commit();
	}
	
	@Override
	public void handle (HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
		boolean pau = "1".equals(query.get("is_pau"));
		
		if (path.equals("/ads/list"))
			send(exchange, 200, "text/plain", pau ? "0" : "1".equals(query.get("interstitials")) ? "INTERSTITIALS:SOLSATRA" : "SOLSATRA");
		else if (path.equals("/ads/freecash"))
			send(exchange, 200, "text/plain", pau ? "0" : "FREE:SOLSATRA");
		else if (path.equals("/ads/config"))
			send(exchange, 200, "text/plain", "skip_solsatra=" + (skipSolsatra ? 1 : 0) + "\nskip_interstitial=" + (skipInterstitial ? 1 : 0) + "\n");
		else if (path.equals("/ads/banner"))
			send(exchange, 200, "text/html", page("Banner", "<a href=\"link:" + base + "/igp/\">More games</a>"));
		else if (path.equals("/ads/interstitial"))
			send(exchange, 200, "text/html", page("Interstitial", "<a href=\"link:" + base + "/igp/\">More games</a> <a href=\"exit:\">Close</a>"));
		else if (path.equals("/ads/offer"))
			send(exchange, 200, "text/html", page("Offer", "<script>var isBackPressed = false;</script>"
					+ "<a href=\"" + base + "/redir/?from=offer\">Get it</a> <a href=\"exit:\">Close</a>"));
		else if (path.startsWith("/igp/"))
			send(exchange, 200, "text/html", page("Promotion", "Language " + query.get("lang")));
		else if (path.equals("/redir/"))
		{
			String to = query.get("to");
			exchange.getResponseHeaders().set("Location", to != null ? to : base + "/ads/offer");
			exchange.sendResponseHeaders(302, -1);
			exchange.close();
		}
		else if (path.equals("/popup/map.png"))
			send(exchange, 200, "image/png", png());
		else if (path.startsWith("/popup/") && path.endsWith(".html") && popupPage != null)
			send(exchange, 200, "text/html", popupPage.replace("BASE", base));
		else if (path.startsWith("/popup/") && path.endsWith(".html"))
			send(exchange, 200, "text/html", "<html><body>\n"
					+ "<img src=\"" + base + "/popup/map.png\" usemap=\"#m\">\n"
					+ "<map name=\"m\"><area shape=\"rect\" coords=\"0,0,2,2\" href=\"" + base + "/igp/\"></map>\n"
					+ "</body></html>\n");
		else
			send(exchange, 404, "text/plain", "not found");
	}
	
	private static String page (String title, String body)
	{
		return "<html><head><title>" + title + "</title></head><body>" + body + "</body></html>\n";
	}
	
	private static Map<String, String> parseQuery (String rawQuery)
	{
		Map<String, String> query = new HashMap<String, String>();
		if (rawQuery == null)
			return query;
		for (String pair : rawQuery.split("&"))
		{
			int eq = pair.indexOf('=');
			if (eq > 0)
				query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return query;
	}
	
	/* A 2x2 PNG, made with the JDK's image writer */
	private static byte[] png () throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}
	
	private static void send (HttpExchange exchange, int code, String type, String body) throws IOException
	{
		send(exchange, code, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
	}
	
	private static void send (HttpExchange exchange, int code, String type, byte[] body) throws IOException
	{
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
