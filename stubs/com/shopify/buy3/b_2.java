// Stand-in for the Storefront API (com.shopify.buy3.Storefront): queries and the response types the app reads, answered from the store data file.
package com.shopify.buy3;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONObject;

import app.shop.graphql.GraphResponse;
import stubdata.StoreData;
import support.GraphId;

public final class b_2 {
    private static final int PAGE_SIZE = 10;

    /** Builds a query; the context (language, country) changes nothing here. */
    public static w9_2 c(Object context, QueryRootQueryDefinition definition) {
        w9_2 query = new w9_2();
        definition.define(query);
        return query;
    }

    public interface QueryRootQueryDefinition {
        void define(w9_2 query);
    }

    /** QueryRootQuery: each field asked for is answered at once from the store data. */
    public static final class w9_2 {
        public final v9_2 response = new v9_2();

        /** node(id): a blog (with the page of articles after the cursor) or a collection. */
        public w9_2 node(String id, String after) {
            JSONObject blog = find("blogs", "id", id);
            JSONObject collection = find("collections", "id", id);
            response.values.put("node", blog != null ? blogPage(blog, after) : collection != null ? new u2_2(collection) : null);
            return this;
        }

        /** customer(customerAccessToken): the customer with "orders" (a8_2) and "defaultAddress" (c6_2). */
        public w9_2 customer(String accessToken) {
            JSONObject found = find("customers", "accessToken", accessToken);
            GraphResponse customer = null;
            if (found != null) {
                customer = new GraphResponse(found);
                JSONArray addresses = found.optJSONArray("addresses");
                customer.values.put("orders", new a8_2(found.optJSONArray("orders")));
                customer.values.put("defaultAddress", addresses == null || addresses.length() == 0 ? null : new c6_2(addresses.optJSONObject(0)));
            }
            response.values.put("customer", customer);
            return this;
        }
    }

    /** QueryRoot. */
    public static final class v9_2 extends GraphResponse {
        public GraphResponse q() {
            return (GraphResponse) e("node");
        }
    }

    /** Collection, with all its products on one page. */
    public static final class u2_2 extends GraphResponse {
        u2_2(JSONObject collection) {
            super(collection);
            values.put("products", new ProductConnection(collection.optJSONArray("productIds")));
        }

        public ProductConnection n() {
            return (ProductConnection) e("products");
        }

        public GraphId getId() {
            return new GraphId((String) e("id"));
        }

        public String o() {
            return (String) e("title");
        }
    }

    public static final class ProductConnection extends GraphResponse {
        ProductConnection(JSONArray productIds) {
            List<f9_2> edges = new ArrayList<>();
            for (int i = 0; productIds != null && i < productIds.length(); i++) {
                JSONObject product = find("products", "id", productIds.optString(i));
                if (product != null) {
                    edges.add(new f9_2(product));
                }
            }
            values.put("edges", edges);
        }

        @SuppressWarnings("unchecked")
        public List<f9_2> n() {
            return (List<f9_2>) e("edges");
        }
    }

    /** ProductEdge. */
    public static final class f9_2 extends GraphResponse {
        f9_2(JSONObject product) {
            values.put("node", new Product(product));
        }

        public Product getNode() {
            return (Product) e("node");
        }
    }

    public static final class Product extends GraphResponse {
        Product(JSONObject product) {
            super(product);
            values.put("options", list(product.optJSONArray("options"), ProductOption::new));
        }

        public GraphId getId() {
            return new GraphId((String) e("id"));
        }

        public String getTitle() {
            return (String) e("title");
        }

        public String getDescription() {
            return (String) e("description");
        }

        @SuppressWarnings("unchecked")
        public List<ProductOption> getOptions() {
            return (List<ProductOption>) e("options");
        }
    }

    public static final class ProductOption extends GraphResponse {
        ProductOption(JSONObject option) {
            super(option);
            List<String> names = new ArrayList<>();
            JSONArray optionValues = option.optJSONArray("values");
            for (int i = 0; optionValues != null && i < optionValues.length(); i++) {
                names.add(optionValues.optString(i));
            }
            values.put("values", names);
        }

        public String getName() {
            return (String) e("name");
        }

        @SuppressWarnings("unchecked")
        public List<String> getValues() {
            return (List<String>) e("values");
        }
    }

    /** Article. */
    public static final class f_2 extends GraphResponse {
        f_2(JSONObject article) {
            super(article);
            values.put("image", new Image(article.optString("image")));
        }

        public GraphId getId() {
            return new GraphId((String) e("id"));
        }

        public Image n() {
            return (Image) e("image");
        }

        public String s() {
            return (String) e("title");
        }
    }

    public static final class Image extends GraphResponse {
        Image(String url) {
            values.put("url", url);
        }

        public String n() {
            return (String) e("url");
        }
    }

    /** Checkout. */
    public static final class n1_2 extends GraphResponse {
        public GraphId getId() {
            return new GraphId((String) e("id"));
        }
    }

    /** OrderConnection. */
    public static final class a8_2 extends GraphResponse {
        a8_2(JSONArray orders) {
            values.put("edges", list(orders, b8_2::new));
        }

        @SuppressWarnings("unchecked")
        public List<b8_2> n() {
            return (List<b8_2>) e("edges");
        }
    }

    /** OrderEdge. */
    public static final class b8_2 extends GraphResponse {
        b8_2(JSONObject order) {
            values.put("node", new Order(order));
        }

        public Order n() {
            return (Order) e("node");
        }
    }

    public static final class Order extends GraphResponse {
        Order(JSONObject order) {
            super(order);
            values.put("lineItems", new OrderLineItemConnection(order.optJSONArray("lineItems")));
        }

        public OrderLineItemConnection p() {
            return (OrderLineItemConnection) e("lineItems");
        }
    }

    public static final class OrderLineItemConnection extends GraphResponse {
        OrderLineItemConnection(JSONArray lineItems) {
            values.put("edges", list(lineItems, g8_2::new));
        }

        @SuppressWarnings("unchecked")
        public List<g8_2> n() {
            return (List<g8_2>) e("edges");
        }
    }

    /** OrderLineItemEdge. */
    public static final class g8_2 extends GraphResponse {
        g8_2(JSONObject lineItem) {
            values.put("node", new OrderLineItem(lineItem));
        }

        public OrderLineItem n() {
            return (OrderLineItem) e("node");
        }
    }

    public static final class OrderLineItem extends GraphResponse {
        OrderLineItem(JSONObject lineItem) {
            super(lineItem);
            values.put("variant", lineItem.has("variantId") ? new ProductVariant(lineItem.optString("variantId"), lineItem.optString("variantTitle")) : null);
        }

        public String p() {
            return (String) e("title");
        }

        public ProductVariant q() {
            return (ProductVariant) e("variant");
        }
    }

    public static final class ProductVariant extends GraphResponse {
        ProductVariant(String id, String title) {
            values.put("id", id);
            values.put("title", title);
        }

        public String u() {
            return (String) e("title");
        }
    }

    /** MailingAddress. */
    public static final class c6_2 extends GraphResponse {
        c6_2(JSONObject address) {
            super(address);
        }

        public String n() {
            return (String) e("address1");
        }

        public String o() {
            return (String) e("address2");
        }

        public String p() {
            return (String) e("city");
        }

        public String q() {
            return (String) e("company");
        }

        public String r() {
            return (String) e("country");
        }

        public String s() {
            return (String) e("countryCode");
        }

        public String v() {
            return (String) e("firstName");
        }

        public String w() {
            return (String) e("lastName");
        }

        public String x() {
            return (String) e("phone");
        }

        public String y() {
            return (String) e("zip");
        }
    }

    /** The blog with one page of its articles ("articles", "hasNextPage"); the cursor is an article id. */
    private static GraphResponse blogPage(JSONObject blog, String after) {
        GraphResponse node = new GraphResponse(blog);
        List<f_2> articles = list(blog.optJSONArray("articles"), f_2::new);
        int from = 0;
        for (int i = 0; i < articles.size(); i++) {
            if (articles.get(i).getId().a.equals(after)) {
                from = i + 1;
            }
        }
        int to = Math.min(articles.size(), from + PAGE_SIZE);
        node.values.put("articles", new ArrayList<>(articles.subList(from, to)));
        node.values.put("hasNextPage", to < articles.size());
        return node;
    }

    private static JSONObject find(String list, String field, String value) {
        JSONArray items = StoreData.get().optJSONArray(list);
        for (int i = 0; items != null && i < items.length(); i++) {
            if (items.optJSONObject(i).optString(field).equals(value)) {
                return items.optJSONObject(i);
            }
        }
        return null;
    }

    private static <T> List<T> list(JSONArray items, Function<JSONObject, T> make) {
        List<T> result = new ArrayList<>();
        for (int i = 0; items != null && i < items.length(); i++) {
            result.add(make.apply(items.optJSONObject(i)));
        }
        return result;
    }
}
