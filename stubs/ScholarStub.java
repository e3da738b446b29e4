// A stand-in for Google Scholar, which cannot be reached from here. It answers the program's
// queries from a small corpus file, in the page markup that GoogleScholarParser and CM_Main read.
// The program reaches it through the JVM's HTTP proxy settings, so its URLs stay as they are:
//   java stubs/ScholarStub.java PORT stubs/corpus.txt
//   java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT -jar target/citation-manager-1.0.jar
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScholarStub {

    record Paper(String id, String title, List<String> authors, String journal, int year,
                 String publisher, String area, List<String> cites) { }

    static final List<Paper> corpus = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        for (String line : Files.readAllLines(Paths.get(args[1]), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            corpus.add(new Paper(f[0], f[1], List.of(f[2].split(",\\s*")), f[3], Integer.parseInt(f[4]),
                    f[5], f[6], f[7].isEmpty() ? List.of() : List.of(f[7].split(","))));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", ScholarStub::answer);
        server.start();
        System.out.println("Scholar stand-in on 127.0.0.1:" + args[0] + " with " + corpus.size() + " papers");
    }

    static int citedBy(Paper p) {
        return (int) corpus.stream().filter(q -> q.cites().contains(p.id())).count();
    }

    static void answer(HttpExchange ex) throws IOException {
        List<String[]> params = new ArrayList<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String kv : (raw == null ? "" : raw).split("&")) {
            String[] p = kv.split("=", 2);
            if (p.length == 2) params.add(new String[] {p[0], URLDecoder.decode(p[1].replace("+", "%2B"), StandardCharsets.UTF_8)});
        }
        List<Paper> hits = new ArrayList<>(corpus);
        String query = "";
        for (String[] p : params) {
            switch (p[0]) {
                case "q" -> query = p[1];
                case "cites" -> hits.removeIf(q -> !q.cites().contains(p[1]));
                case "cluster" -> hits.removeIf(q -> !q.id().equals(p[1]));
                case "as_ylo" -> hits.removeIf(q -> q.year() < Integer.parseInt(p[1]));
                case "as_yhi" -> hits.removeIf(q -> q.year() > Integer.parseInt(p[1]));
                default -> { }
            }
        }
        List<String> areas = params.stream().filter(p -> p[0].equals("as_subj")).map(p -> p[1]).toList();
        if (!areas.isEmpty()) hits.removeIf(q -> !areas.contains(q.area()));
        List<String> incl = new ArrayList<>(), excl = new ArrayList<>();
        Matcher m = Pattern.compile("(-?)author:\"([^\"]*)\"").matcher(query);
        while (m.find()) (m.group(1).isEmpty() ? incl : excl).add(m.group(2).toLowerCase());
        // Here an author must equal a listed name in full, ignoring case, so author:"Smith" finds
        // no paper by J Smith. Scholar's author: operator also matches such partial names.
        if (!incl.isEmpty()) hits.removeIf(q -> q.authors().stream().noneMatch(a -> incl.contains(a.toLowerCase())));
        hits.removeIf(q -> q.authors().stream().anyMatch(a -> excl.contains(a.toLowerCase())));
        hits.sort(Comparator.comparingInt(ScholarStub::citedBy).reversed().thenComparing(Paper::id));

        int start = intParam(params, "start", 0), num = intParam(params, "num", 10);
        StringBuilder page = new StringBuilder("<html><head><title>Google Scholar</title></head><body>\n");
        if (hits.isEmpty() || start >= hits.size()) {
            page.append("<p>Your search - <b>").append(query).append("</b> - did not match any articles.</p>\n");
        } else {
            List<Paper> slice = hits.subList(start, Math.min(hits.size(), start + num));
            page.append("<div id=gs_ab_md>Results <b>").append(start + 1).append("</b> - <b>").append(start + slice.size())
                .append("</b> of ").append(hits.size() > 100 ? "about " : "").append("<b>").append(hits.size())
                .append("</b>").append(query.isEmpty() ? "." : " for <b>" + query + "</b>.").append("</div>\n");
            for (Paper p : slice) {
                page.append("<div class=gs_r><h3><a href=\"http://papers.example/").append(p.id()).append("\" class=yC0>")
                    .append(p.title()).append("</a></h3><span class=gs_a>").append(String.join(", ", p.authors()))
                    .append(" - ").append(p.journal()).append(", ").append(p.year()).append(" - ").append(p.publisher())
                    .append("</span><br>");
                int n = citedBy(p);
                if (n > 0) page.append("<a href=\"/scholar?cites=").append(p.id()).append("&amp;hl=en\">Cited by ").append(n).append("</a>");
                page.append("</div>\n");
            }
            page.append("<div class=n>Next</div>\n");
        }
        page.append("</body></html>\n");
        byte[] body = page.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static int intParam(List<String[]> params, String name, int dflt) {
        return params.stream().filter(p -> p[0].equals(name)).map(p -> Integer.parseInt(p[1])).findFirst().orElse(dflt);
    }
}
