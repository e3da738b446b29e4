/*
 * Test HTTP server plus helpers that build result-page HTML in the shape the program parses: a
 * count header and one block per paper.
 */
package CM.GUI;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A small HTTP server on 127.0.0.1 that the program reaches through the JVM's proxy settings. It
 * answers a request with the page of the first key its URI contains, else a no-results page; a
 * page "status N" is answered with that HTTP status.
 */
class FakeScholar {

    /**
     * Insertion order decides which page wins when a URI contains more than one key.
     */
    final Map<String, String> pages = new LinkedHashMap<String, String>();
    /**
     * Synchronized because the handler runs on the server's threads, not the test thread.
     */
    final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Status for every page that does not start with "status ".
     */
    int status = 200;
    private final HttpServer server;

    FakeScholar() throws IOException {
        // Port 0 lets the system choose a free port, read back below for the proxy setting.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String uri = ex.getRequestURI().toString();
            requests.add(uri);
            String page = "<p>Your search did not match any articles.</p>";
            for (Map.Entry<String, String> e : pages.entrySet()) {
                if (uri.contains(e.getKey())) { page = e.getValue(); break; }
            }
            byte[] body = page.getBytes(StandardCharsets.UTF_8);
            // A page of "status 503" is answered with code 503, taken from substring(7), and its
            // own text as body.
            ex.sendResponseHeaders(page.startsWith("status ") ? Integer.parseInt(page.substring(7)) : status, body.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        });
        server.start();
        // These JVM-wide properties send later plain HTTP connections to this server; stop() does
        // not reset them.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
    }

    void stop() {
        server.stop(0);
    }

    static String header(int shown, int total) {
        // Totals above 100 get "about ": header(1, 150) gives "Results 1 - 1 of about 150 for
        // author:x".
        return "<div>Results <b>1</b> - <b>" + shown + "</b> of " + (total > 100 ? "about " : "") + "<b>" + total
                + "</b> for <b>author:x</b>.</div>\n";
    }

    static String record(String id, String title, String authors, String journal, int year, String publisher, int cites) {
        return "<div class=gs_r><h3><a href=\"http://papers.example/" + id + "\" class=yC0>" + title
                + "</a></h3><span class=gs_a>" + authors + " - " + journal + ", " + year + " - " + publisher
                + "</span><br>" + (cites > 0 ? "<a href=\"/scholar?cites=" + id + "&amp;hl=en\">Cited by " + cites + "</a>" : "")
                + "</div>\n";
    }
}
