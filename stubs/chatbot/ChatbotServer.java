// Stand-in for the chatbot API server, which cannot be reached from here. The app's JVM reaches it
// through the standard proxy settings (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>), so the
// app's GET arrives unchanged. It answers the line that the app appends at the end of the query with
// the JSON fields SimsimApiHelper reads, a reply made from a few rules on that line.
// Start: java -Dfile.encoding=UTF-8 stubs/chatbot/ChatbotServer.java <port>
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class ChatbotServer {
    private static int replies = 0;

    public static void main(String[] args) throws Exception {
        try (ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress())) {
            while (true) {
                try (Socket socket = server.accept()) {
                    answer(socket);
                } catch (Exception e) {
                    System.err.println("ChatbotServer: " + e);
                }
            }
        }
    }

    /** Reads the request head as UTF-8: the app does not percent-encode the line. */
    private static void answer(Socket socket) throws Exception {
        InputStream in = socket.getInputStream();
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int b;
        while (!head.toString(StandardCharsets.UTF_8).endsWith("\r\n\r\n") && (b = in.read()) != -1) {
            head.write(b);
        }
        String requestLine = head.toString(StandardCharsets.UTF_8).split("\r\n")[0];
        if (!requestLine.contains(" ")) {
            return; // closed without a request, such as a check that the port is open
        }
        // "GET <target> HTTP/1.1"; the target may hold spaces of the user's line.
        String target = requestLine.substring(requestLine.indexOf(' ') + 1, requestLine.lastIndexOf(' '));
        String query = target.contains("?") ? target.substring(target.indexOf('?') + 1) : "";
        String lastParameter = query.substring(query.lastIndexOf('&') + 1);
        String line = lastParameter.contains("=") ? lastParameter.substring(lastParameter.indexOf('=') + 1).trim() : "";

        String body = line.isEmpty() ? json(++replies, "", "400", "Empty text.") : json(++replies, reply(line), "100", "OK.");
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(bytes);
        out.flush();
    }

    private static String reply(String line) {
        if (line.matches(".*(こんにちは|こんばんは|おはよう|はじめまして|やあ).*")) {
            return "こんにちは！お元気ですか？";
        } else if (line.matches(".*(ありがとう|サンキュー).*")) {
            return "どういたしまして。";
        } else if (line.matches(".*[？?か]|.*(何|どこ|いつ|だれ|誰|どう).*")) {
            return "いい質問ですね。「" + line + "」、あなたはどう思いますか？";
        }
        return "「" + line + "」ですね。もっと聞かせてください。";
    }

    private static String json(int id, String response, String result, String msg) {
        return "{\"id\":\"" + id + "\",\"response\":\"" + escape(response) + "\",\"result\":\"" + result
                + "\",\"msg\":\"" + msg + "\"}";
    }

    private static String escape(String text) {
        StringBuilder escaped = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                escaped.append('\\').append(c);
            } else if (c < 0x20) {
                escaped.append(String.format("\\u%04x", (int) c));
            } else {
                escaped.append(c);
            }
        }
        return escaped.toString();
    }
}
