// Stand-in for the maker's game-data dictionary server (it can't be had): see README.
package dicserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;

/**
 * Stands in for the maker's game-data dictionary server. Answers
 * /mzwhelper/mzw_game_data_dic.php?time=MS&api=LEVEL with a JSON array of the data file's items
 * changed after time (ms) whose api level is at most LEVEL. Data file lines:
 * changed time (yyyy-MM-dd HH:mm:ss, local)|api level|title|package name|data folder
 */
public class GameDataDicServer {

	public static HttpServer start(int port, final String dataFile) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/mzwhelper/mzw_game_data_dic.php", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				int code = 200;
				String text = "";
				try {
					long time = 0;
					int api = 0;
					for (String p : ex.getRequestURI().getRawQuery().split("&")) {
						String[] kv = p.split("=", 2);
						if (kv[0].equals("time")) time = Long.parseLong(kv[1]);
						if (kv[0].equals("api")) api = Integer.parseInt(kv[1]);
					}
					SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
						String[] c = line.split("\\|");
						if (c.length == 5 && f.parse(c[0]).getTime() > time && Integer.parseInt(c[1]) <= api) {
							text += (text.isEmpty() ? "" : ",") + "{\"title\":" + q(c[2]) + ",\"packageName\":" + q(c[3]) + ",\"dataPath\":" + q(c[4]) + "}";
						}
					}
					text = "[" + text + "]";
				} catch (Exception e) {
					code = 400;
					text = e.toString();
				}
				byte[] body = text.getBytes(StandardCharsets.UTF_8);
				ex.sendResponseHeaders(code, body.length);
				ex.getResponseBody().write(body);
				ex.close();
			}
		});
		server.start();
		return server;
	}

	private static String q(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	/** Args: [port (8088)] [data file (stubs/dicserver/mzw_game_data_dic.txt)]. */
	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088,
				args.length > 1 ? args[1] : "stubs/dicserver/mzw_game_data_dic.txt");
		System.out.println("Dictionary server on http://127.0.0.1:" + server.getAddress().getPort());
	}
}
