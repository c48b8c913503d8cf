// Stand-in for the BIZ process, a server we cannot have. Start: java stubs/BizServer.java
// Listens on 127.0.0.1:1001, serves one request per connection, answers rescode:<code>{<describe>} and closes.
// Keeps the tel table, the calls and the order count in memory.
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BizServer {
	private static final Pattern p_req = Pattern.compile("reqtype:(\\w+)\\{(.*)\\}");
	private static final Map<String, String> tels = new HashMap<>();
	private static final List<Map<String, String>> calls = new ArrayList<>();
	private static int orders;

	public static void main(String[] args) throws IOException {
		try (ServerSocket server = new ServerSocket(1001, 50, InetAddress.getByName("127.0.0.1"))) {
			System.out.println("BIZ stand-in listening on 127.0.0.1:1001");
			while (true) {
				try (Socket socket = server.accept()) {
					String req = read(socket.getInputStream());
					String res = answer(req);
					System.out.println(req + "\n  -> " + res);
					socket.getOutputStream().write(res.getBytes("UTF-8"));
				}
			}
		}
	}

	// 128-byte reads until one comes back shorter, as the client frames its request
	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream req = new ByteArrayOutputStream();
		byte[] buf = new byte[128];
		int len;
		do {
			len = in.read(buf);
			req.write(buf, 0, Math.max(len, 0));
		} while (len == buf.length);
		return req.toString("UTF-8");
	}

	private static String answer(String req) {
		Matcher m = p_req.matcher(req);
		if (!m.find())
			return "rescode:1{无法解析的请求}";
		Map<String, String> fields = new HashMap<>();
		for (String pair : m.group(2).split("\\|")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				fields.put(pair.substring(0, eq), pair.substring(eq + 1));
		}
		switch (m.group(1)) {
		case "freshTelTable":
			tels.put(fields.get("用户ID"), fields.get("电话"));
			return "rescode:0{已登记}";
		case "downPatient":
			calls.add(fields);
			return "rescode:0{已记录 呼叫" + calls.size() + "}";
		case "getCenterTelForPatient":
			String tel = tels.get(fields.get("档案ID"));
			return tel == null ? "rescode:1{未绑定电话}" : "rescode:0{" + tel + "}";
		case "orderAmbulance":
			return "rescode:0{已受理 " + fields.get("center") + " 单号" + ++orders + "}";
		default:
			return "rescode:2{未知的请求类型}";
		}
	}
}
