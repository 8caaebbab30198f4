// Stand-in for the search, translation and size chart services (SearchSpring, BoostSearch, Weglot, LangShop, Kiwi sizing): a local HTTP server answering from the store data file.
package integrations;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import stubdata.StoreData;

public final class IntegrationServer {
    private IntegrationServer() {
    }

    /**
     * Starts on 127.0.0.1 at a free port, gives its address: POST /translate {l_to, words} answers
     * {to_words} (400 for a language without a table); GET /search?q=<text>&<product field>=<value>...
     * answers the title matches that have one of the values given for each field {results}, with the
     * title matches' product types as the filter {filterType, filters}; Kiwi sizing
     * GET /size?product=<number> answers {chart} (404 for a product the store lacks).
     */
    public static String start() throws IOException {
        // Listens only on the loopback address at a port the system picks, so the app reaches
        // these services through the address start returns rather than through their own hosts.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/translate", exchange -> {
            try {
                JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                JSONObject table = StoreData.get().getJSONObject("translations").optJSONObject(request.getString("l_to"));
                JSONArray words = request.getJSONArray("words");
                JSONArray translated = new JSONArray();
                for (int i = 0; table != null && i < words.length(); i++) {
                    translated.put(table.optString(words.getString(i), words.getString(i)));
                }
                answer(exchange, table == null ? 400 : 200, new JSONObject().put("to_words", translated));
            } catch (Exception e) {
                answer(exchange, 500, new JSONObject());
            }
        });
        server.createContext("/search", exchange -> {
            try {
                Map<String, List<String>> query = new HashMap<>();
                for (String parameter : exchange.getRequestURI().getRawQuery().split("&")) {
                    String[] pair = parameter.split("=", 2);
                    query.computeIfAbsent(pair[0], name -> new ArrayList<>()).add(URLDecoder.decode(pair[1], "UTF-8"));
                }
                String text = query.remove("q").get(0).toLowerCase();
                JSONArray products = StoreData.get().getJSONArray("products");
                JSONArray results = new JSONArray();
                Set<String> productTypes = new LinkedHashSet<>();
                for (int i = 0; i < products.length(); i++) {
                    JSONObject product = products.getJSONObject(i);
                    if (product.getString("title").toLowerCase().contains(text)) {
                        productTypes.add(product.getString("productType"));
                        // A match here is only a lower-cased title substring plus exact field
                        // values, and results keep the data file's order rather than any ranking
                        // the services apply.
                        if (query.entrySet().stream().allMatch(filter -> filter.getValue().contains(product.optString(filter.getKey())))) {
                            results.put(new JSONObject().put("id", product.getString("id")).put("title", product.getString("title")));
                        }
                    }
                }
                answer(exchange, 200, new JSONObject().put("results", results).put("filterType", "productType").put("filters", new JSONArray(productTypes)));
            } catch (Exception e) {
                answer(exchange, 500, new JSONObject());
            }
        });
        server.createContext("/size", exchange -> {
            try {
                JSONObject product = find(exchange.getRequestURI().getQuery().replaceAll(".*product=(\\d+).*", "gid://shopify/Product/$1"));
                // The chart is just the product's title, not the chart data Kiwi sizing sends.
                answer(exchange, product == null ? 404 : 200, new JSONObject().put("chart", product == null ? null : product.getString("title")));
            } catch (Exception e) {
                answer(exchange, 500, new JSONObject());
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static JSONObject find(String id) throws Exception {
        JSONArray products = StoreData.get().getJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            if (products.getJSONObject(i).getString("id").equals(id)) {
                return products.getJSONObject(i);
            }
        }
        return null;
    }

    private static void answer(HttpExchange exchange, int code, JSONObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
