// Stand-in for the game's server (the api.example/...php addresses in MyFunctions): players are
// kept in memory and every answer is computed from what was sent.
// Start: java -cp target/classes gameserver.GameServer PORT MARKET_LINK (on 127.0.0.1).
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GameServer implements HttpHandler {

	static class Player {
		String id, name, device;
		int score, level_new, level_old, ivfriends;
		YearMonth month;
	}

	final Map<String, Player> players = new LinkedHashMap<String, Player>();
	final String linkinstall;

	GameServer(String linkinstall) {
		this.linkinstall = linkinstall;
	}

	public static HttpServer start(int port, String linkinstall) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new GameServer(linkinstall));
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), args[1]);
		System.out.println("Game server on http://127.0.0.1:" + server.getAddress().getPort());
	}

	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> form = readForm(exchange.getRequestBody());
		String reply;
		synchronized (players) {
			if (path.equals("/checkandupdateUemoji.php"))
				reply = checkAndUpdate(form);
			else if (path.equals("/getuserleademoji.php"))
				reply = leaders(false);
			else if (path.equals("/getuserleademojiM.php"))
				reply = leaders(true);
			else if (path.equals("/linkinstall4pic1song.php"))
				reply = "{\"linkguessemoji\":" + quote(linkinstall) + "}";
			else
				reply = null;
		}
		byte[] body = (reply == null ? "{\"thanhcong\":0}" : reply).getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
		OutputStream os = exchange.getResponseBody();
		os.write(body);
		os.close();
	}

	String checkAndUpdate(Map<String, String> form) {
		String id = form.get("id");
		if (id == null || id.isEmpty())
			return "{\"thanhcong\":0}";
		Player p = players.get(id);
		int level = toInt(form.get("level_new"));
		YearMonth now = YearMonth.now();
		if (p == null) {
			p = new Player();
			p.id = id;
			p.level_old = level;
			players.put(id, p);
		} else if (!now.equals(p.month)) {
			p.level_old = p.level_new;
		}
		p.month = now;
		p.name = form.get("name");
		p.device = form.get("device");
		p.score = toInt(form.get("score"));
		p.level_new = level;
		p.ivfriends = toInt(form.get("ivfriends"));
		return "{\"thanhcong\":1}";
	}

	String leaders(final boolean month) {
		List<Player> list = new ArrayList<Player>(players.values());
		Collections.sort(list, new Comparator<Player>() {
			public int compare(Player a, Player b) {
				int ga = month ? a.level_new - a.level_old : a.level_new;
				int gb = month ? b.level_new - b.level_old : b.level_new;
				return gb - ga;
			}
		});
		StringBuilder sb = new StringBuilder("{\"thanhcong\":1,\"sanpham\":[");
		for (int i = 0; i < list.size(); i++) {
			Player p = list.get(i);
			sb.append(i == 0 ? "{" : ",{").append("\"id\":").append(quote(p.id))
					.append(",\"name\":").append(quote(p.name))
					.append(",\"level_new\":").append(p.level_new)
					.append(",\"score\":").append(p.score)
					.append(",\"ivfriends\":").append(p.ivfriends);
			if (month)
				sb.append(",\"level_old\":").append(p.level_old);
			sb.append('}');
		}
		return sb.append("]}").toString();
	}

	static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	static String quote(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (char ch : String.valueOf(s).toCharArray()) {
			if (ch == '"' || ch == '\\')
				sb.append('\\').append(ch);
			else if (ch < 0x20)
				sb.append(String.format("\\u%04x", (int) ch));
			else
				sb.append(ch);
		}
		return sb.append('"').toString();
	}

	static Map<String, String> readForm(InputStream is) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = is.read(buffer)) != -1) {
			bytes.write(buffer, 0, n);
		}
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : bytes.toString("UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return form;
	}
}
