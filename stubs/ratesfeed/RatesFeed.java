// Stand-in for the rates feed, a web server that can't be reached here: a small HTTP server on
// 127.0.0.1 that serves the daily reference-rates XML (rates per 1 EUR) built from the rates
// handed to it and today's date.
package ratesfeed;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Map;

public class RatesFeed {
    private static final String PATH = "/eurofxref-daily.xml";
    private final HttpServer server;

    public RatesFeed(final Map<String, String> rates) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(PATH, exchange -> {
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                    + "<gesmes:Envelope xmlns:gesmes=\"http://www.gesmes.org/xml/2002-08-01\""
                    + " xmlns=\"http://www.ecb.int/vocabulary/2002-08-01/eurofxref\">\n"
                    + "<gesmes:subject>Reference rates</gesmes:subject>\n"
                    + "<Cube>\n<Cube time=\"" + LocalDate.now() + "\">\n");
            for (Map.Entry<String, String> rate : rates.entrySet()) {
                xml.append("<Cube currency=\"").append(rate.getKey())
                        .append("\" rate=\"").append(rate.getValue()).append("\"/>\n");
            }
            byte[] body = xml.append("</Cube>\n</Cube>\n</gesmes:Envelope>\n").toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }
}
