package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the site, which can't be had here: a small HTTP server on 127.0.0.1, on a port chosen at start.
 * GET /xe/api?method=historical&from=A&to=B&token=md5(salt+A+B) answers {"data":[{"t":"yyyy-MM-dd","v":rate},...]},
 * oldest first, with each day's rate of A in B from the daily rates against one base in stubs/rates.csv;
 * 403 for a wrong token, 404 for an unknown currency. /uploads/xe/NAME serves stubs/uploads/xe/NAME.
 * It reads stubs/ from the working directory, the project's root.
 */
public class RatesServer
{
	private final HttpServer server;
	private final String salt;
	private final List<String> dates=new ArrayList<String>();
	/** Each currency's daily rates, in units per unit of the base currency. */
	private final Map<String, List<Double>> rates=new HashMap<String, List<Double>>();

	public RatesServer(String salt) throws IOException
	{
		this.salt=salt;
		List<String> lines=Files.readAllLines(Paths.get("stubs/rates.csv"));
		String[] currencies=lines.get(0).split(",");
		for(String line : lines.subList(1, lines.size()))
		{
			String[] cells=line.split(",");
			dates.add(cells[0]);
			for(int i=1;i<cells.length;i++)
				rates.computeIfAbsent(currencies[i], k -> new ArrayList<Double>()).add(Double.parseDouble(cells[i]));
		}
		server=HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/xe/api", this::history);
		server.createContext("/uploads/xe/", this::image);
		server.start();
	}

	public String url() { return "http://127.0.0.1:"+server.getAddress().getPort(); }

	public void stop() { server.stop(0); }

	private void history(HttpExchange exchange) throws IOException
	{
		Map<String, String> query=new HashMap<String, String>();
		for(String pair : exchange.getRequestURI().getQuery().split("&"))
		{
			String[] nameValue=pair.split("=", 2);
			query.put(nameValue[0], nameValue.length>1 ? nameValue[1] : "");
		}
		String from=query.get("from"), to=query.get("to");
		if(!md5Hex(salt+from+to).equals(query.get("token")))
			send(exchange, 403, "text/plain", "wrong token".getBytes(StandardCharsets.UTF_8));
		else if(!rates.containsKey(from) || !rates.containsKey(to))
			send(exchange, 404, "text/plain", "unknown currency".getBytes(StandardCharsets.UTF_8));
		else
		{
			StringBuilder json=new StringBuilder("{\"data\":[");
			for(int i=0;i<dates.size();i++)
				json.append(i==0 ? "" : ",").append(String.format(Locale.US, "{\"t\":\"%s\",\"v\":%.6f}",
						dates.get(i), rates.get(to).get(i)/rates.get(from).get(i)));
			send(exchange, 200, "application/json", json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	private void image(HttpExchange exchange) throws IOException
	{
		Path file=Paths.get("stubs", exchange.getRequestURI().getPath()).normalize();
		if(file.startsWith("stubs/uploads/xe") && Files.isRegularFile(file))
			send(exchange, 200, "image/png", Files.readAllBytes(file));
		else
			send(exchange, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException
	{
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private static String md5Hex(String text)
	{
		try
		{
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
