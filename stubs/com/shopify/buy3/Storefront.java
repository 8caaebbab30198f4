// Stand-in for the Storefront API (com.shopify.buy3.Storefront): queries, the checkout mutations and the response types the app reads, answered from the store data file.
package com.shopify.buy3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.shop.graphql.GraphResponse;
import stubdata.StoreData;
import support.GraphId;

public final class Storefront {
    private static final int PAGE_SIZE = 10;
    /** The currency of the query being answered. */
    private static String currency;

    /** Builds a query; prices are answered in the currency of the context (a Locale's "cu" keyword). */
    public static QueryRootQuery query(Object context, QueryRootQueryDefinition definition) {
        currency = ((Locale) context).getUnicodeLocaleType("cu").toUpperCase(Locale.ROOT);
        QueryRootQuery query = new QueryRootQuery();
        query.context = context;
        query.definition = definition;
        // Runs the definition at once, so each field method fills response straight from the store
        // data; the SDK's query only records the fields, to be sent to the server later.
        definition.define(query);
        return query;
    }

    public interface QueryRootQueryDefinition {
        void define(QueryRootQuery query);
    }

    /** Each field asked for is answered at once from the store data. */
    public static final class QueryRootQuery {
        public final QueryRoot response = new QueryRoot();
        /** Asks the query again (a retry), in its context. */
        public QueryRootQueryDefinition definition;
        public Object context;

        /** node(id) of a collection with the page of first products after the cursor (a product id). */
        public QueryRootQuery node(String id, String after, int first) {
            JSONObject collection = find("collections", "id", id);
            response.values.put("node", collection == null ? null : new Collection(collection, after, first));
            return this;
        }

        /** products(first, after, query): the products whose title holds the query (all for null). */
        public QueryRootQuery products(int first, String after, String query) {
            JSONArray all = StoreData.get().optJSONArray("products");
            JSONArray ids = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                // A case-insensitive title substring match; the Storefront API reads the query
                // argument as search syntax.
                if (query == null || all.optJSONObject(i).optString("title").toLowerCase().contains(query.toLowerCase())) {
                    ids.put(all.optJSONObject(i).optString("id"));
                }
            }
            response.values.put("products", new ProductConnection(ids, after, first));
            return this;
        }

        /** nodes(ids): the products, pages and variants (with their product) with those ids. */
        public QueryRootQuery nodes(List<String> ids) {
            List<Node> nodes = new ArrayList<>();
            // Unknown ids are skipped and one id may give more than one node, so the list need not
            // line up with ids; the API answers one entry per id, null where none is found.
            for (String id : ids) {
                JSONObject product = find("products", "id", id);
                if (product != null) {
                    nodes.add(new Product(product));
                }
                JSONObject owner = productOfVariant(id);
                if (owner != null) {
                    // This node has only its product, none of the variant's own fields such as id
                    // or price.
                    nodes.add(new VariantNode(owner));
                }
                JSONObject page = find("pages", "id", id);
                if (page != null) {
                    nodes.add(new Page(page));
                }
            }
            response.values.put("nodes", nodes);
            return this;
        }

        /** blogByHandle(handle) { id title articleByHandle(articleHandle) }. */
        public QueryRootQuery blogByHandle(String handle, String articleHandle) {
            JSONObject blog = find("blogs", "handle", handle);
            response.values.put("blogByHandle", blog == null ? null : new Blog(blog, articleHandle));
            return this;
        }

        /** page(handle). */
        public QueryRootQuery page(String handle) {
            JSONObject page = find("pages", "handle", handle);
            response.values.put("page", page == null ? null : new Page(page));
            return this;
        }

        /** productByHandle(handle). */
        public QueryRootQuery productByHandle(String handle) {
            JSONObject product = find("products", "handle", handle);
            response.values.put("productByHandle", product == null ? null : new Product(product));
            return this;
        }

        /** collectionByHandle(handle). */
        public QueryRootQuery collectionByHandle(String handle) {
            JSONObject collection = find("collections", "handle", handle);
            response.values.put("collectionByHandle", collection == null ? null : new Collection(collection));
            return this;
        }

        /** node(id): a blog (with the page of articles after the cursor), a collection, an article or a checkout. */
        public QueryRootQuery node(String id, String after) {
            JSONObject blog = find("blogs", "id", id);
            JSONObject collection = find("collections", "id", id);
            JSONObject article = null;
            for (JSONObject each : list(StoreData.get().optJSONArray("blogs"), b -> b)) {
                article = article != null ? article : find(each.optJSONArray("articles"), "id", id);
            }
            response.values.put("node", blog != null ? blogPage(blog, after) : collection != null ? new Collection(collection)
                    : article != null ? new Article(article) : CHECKOUTS.containsKey(id) ? fetched(id) : null);
            return this;
        }

        /** productRecommendations(productId): the other products of the same product type. */
        public QueryRootQuery productRecommendations(String productId) {
            // Same product type is the only rule here; Shopify picks recommendations itself.
            String type = find("products", "id", productId).optString("productType");
            List<Product> recommended = new ArrayList<>();
            for (JSONObject product : list(StoreData.get().optJSONArray("products"), p -> p)) {
                if (!productId.equals(product.optString("id")) && type.equals(product.optString("productType"))) {
                    recommended.add(new Product(product));
                }
            }
            response.values.put("productRecommendations", recommended);
            return this;
        }

        /** customer(customerAccessToken): the customer with "orders" (OrderConnection) and "defaultAddress" (MailingAddress). */
        public QueryRootQuery customer(String accessToken) {
            JSONObject found = find("customers", "accessToken", accessToken);
            GraphResponse customer = null;
            if (found != null) {
                customer = new GraphResponse(found);
                JSONArray addresses = found.optJSONArray("addresses");
                customer.values.put("orders", new OrderConnection(found.optJSONArray("orders")));
                customer.values.put("defaultAddress", addresses == null || addresses.length() == 0 ? null : new MailingAddress(addresses.optJSONObject(0)));
            }
            response.values.put("customer", customer);
            return this;
        }

        /** The customerAccessTokenCreate mutation: the token, null for a wrong email or password. */
        public QueryRootQuery customerAccessTokenCreate(String email, String password) {
            JSONObject found = find("customers", "email", email);
            // A plain token string or null; the API answers a CustomerAccessToken object with its
            // expiry, plus user errors.
            response.values.put("customerAccessToken", found != null && found.optString("password").equals(password) ? found.optString("accessToken") : null);
            return this;
        }

        /** The customerCreate mutation (a new customer joins the customers): "customerUserErrors" is the user error or null. */
        public QueryRootQuery customerCreate(String email, String password) {
            String error = find("customers", "email", email) != null ? "Email has already been taken"
                    : password.length() < 5 ? "Password is too short (minimum is 5 characters)" : null;
            if (error == null) {
                StoreData.get().optJSONArray("customers").put(new JSONObject(Map.of("email", email, "password", password, "accessToken", "customer-token-" + email)));
            }
            // A single message or null; the API answers a list of customer user errors.
            response.values.put("customerUserErrors", error);
            return this;
        }

        /** The customerUpdate mutation (the customer keeps the new names): "customerUserErrors" is the user error or null. */
        public QueryRootQuery customerUpdate(String accessToken, String firstName, String lastName) {
            JSONObject found = find("customers", "accessToken", accessToken);
            String error = found == null ? "Customer not found" : firstName.trim().isEmpty() ? "First name can't be blank" : null;
            if (error == null) {
                try {
                    found.put("firstName", firstName).put("lastName", lastName);
                } catch (JSONException e) {
                    throw new IllegalArgumentException(e);
                }
            }
            response.values.put("customerUserErrors", error);
            return this;
        }
    }
    public static final class QueryRoot extends GraphResponse {
        public GraphResponse getNode() {
            return (GraphResponse) get("node");
        }

        public Blog getBlogByHandle() {
            return (Blog) get("blogByHandle");
        }

        @SuppressWarnings("unchecked")
        public List<Node> getNodes() {
            return (List<Node>) get("nodes");
        }
    }
    public static final class Blog extends GraphResponse {
        Blog(JSONObject blog, String articleHandle) {
            super(blog);
            JSONObject article = null;
            JSONArray articles = blog.optJSONArray("articles");
            for (int i = 0; i < articles.length(); i++) {
                if (articles.optJSONObject(i).optString("handle").equals(articleHandle)) {
                    article = articles.optJSONObject(i);
                }
            }
            values.put("articleByHandle", article == null ? null : new Article(article));
        }

        public GraphId getId() {
            return new GraphId((String) get("id"));
        }
    }
    public static final class Page extends Node {
        Page(JSONObject page) {
            super(page);
        }
    }
    public abstract static class Node extends GraphResponse {
        Node(JSONObject fields) {
            super(fields);
        }
    }

    /** ProductVariant node with its product. */
    public static final class VariantNode extends Node {
        VariantNode(JSONObject product) {
            super(new JSONObject());
            values.put("product", new Product(product));
        }

        public Product getProduct() {
            return (Product) get("product");
        }
    }

    /** Collection, with all its products on one page. */
    public static final class Collection extends GraphResponse {
        Collection(JSONObject collection) {
            super(collection);
            values.put("products", new ProductConnection(collection.optJSONArray("productIds")));
        }

        Collection(JSONObject collection, String after, int first) {
            super(collection);
            values.put("products", new ProductConnection(collection.optJSONArray("productIds"), after, first));
        }

        public ProductConnection getProducts() {
            return (ProductConnection) get("products");
        }

        public GraphId getId() {
            return new GraphId((String) get("id"));
        }

        public String getTitle() {
            return (String) get("title");
        }
    }

    public static final class ProductConnection extends GraphResponse {
        /** The page of first products after the cursor. */
        ProductConnection(JSONArray productIds, String after, int first) {
            this(productIds);
            List<ProductEdge> edges = getEdges();
            int from = 0;
            for (int i = 0; i < edges.size(); i++) {
                // The cursor is a product id here, while API cursors are opaque; an unknown
                // cursor, or null, starts from the first product.
                if (edges.get(i).getCursor().equals(after)) {
                    from = i + 1;
                }
            }
            int to = Math.min(edges.size(), from + first);
            values.put("edges", new ArrayList<>(edges.subList(from, to)));
            values.put("pageInfo", new PageInfo());
            getPageInfo().values.put("hasNextPage", to < edges.size());
        }

        public PageInfo getPageInfo() {
            return (PageInfo) get("pageInfo");
        }

        ProductConnection(JSONArray productIds) {
            List<ProductEdge> edges = new ArrayList<>();
            for (int i = 0; productIds != null && i < productIds.length(); i++) {
                JSONObject product = find("products", "id", productIds.optString(i));
                if (product != null) {
                    edges.add(new ProductEdge(product));
                }
            }
            values.put("edges", edges);
        }

        @SuppressWarnings("unchecked")
        public List<ProductEdge> getEdges() {
            return (List<ProductEdge>) get("edges");
        }
    }

    public static final class PageInfo extends GraphResponse {
        public boolean getHasNextPage() {
            return (Boolean) get("hasNextPage");
        }
    }
    public static final class ProductEdge extends GraphResponse {
        ProductEdge(JSONObject product) {
            values.put("node", new Product(product));
        }

        public Product getNode() {
            return (Product) get("node");
        }

        /** The cursor: the product id. */
        public String getCursor() {
            return getNode().getId().toString();
        }
    }

    public static final class Product extends Node {
        Product(JSONObject product) {
            super(product);
            values.put("options", list(product.optJSONArray("options"), ProductOption::new));
            values.put("variants", list(product.optJSONArray("variants"), Storefront::priced));
        }

        public GraphId getId() {
            return new GraphId((String) get("id"));
        }

        public String getTitle() {
            return (String) get("title");
        }

        public String getDescription() {
            return (String) get("description");
        }

        @SuppressWarnings("unchecked")
        public List<ProductOption> getOptions() {
            return (List<ProductOption>) get("options");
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
            return (String) get("name");
        }

        @SuppressWarnings("unchecked")
        public List<String> getValues() {
            return (List<String>) get("values");
        }
    }
    public static final class Article extends GraphResponse {
        Article(JSONObject article) {
            super(article);
            // An article without an image still gets an Image, with an empty url; the API answers
            // null for it.
            values.put("image", new Image(article.optString("image")));
            values.put("authorNode", article.has("author") ? new Author(article.optJSONObject("author")) : null);
            List<String> tags = new ArrayList<>();
            for (int i = 0; article.has("tags") && i < article.optJSONArray("tags").length(); i++) {
                tags.add(article.optJSONArray("tags").optString(i));
            }
            values.put("tagList", tags);
        }

        public GraphId getId() {
            return new GraphId((String) get("id"));
        }

        public Image getImage() {
            return (Image) get("image");
        }

        public String getTitle() {
            return (String) get("title");
        }

        public String getContentHtml() {
            return (String) get("contentHtml");
        }

        public String getPublishedAt() {
            return (String) get("publishedAt");
        }

        public Author getAuthorV2() {
            return (Author) get("authorNode");
        }

        @SuppressWarnings("unchecked")
        public List<String> getTags() {
            return (List<String>) get("tagList");
        }
    }

    public static final class Author extends GraphResponse {
        Author(JSONObject author) {
            super(author);
        }

        public GraphId getId() {
            return new GraphId((String) get("id"));
        }

        public String getName() {
            return (String) get("name");
        }
    }

    public static final class Image extends GraphResponse {
        Image(String url) {
            values.put("url", url);
        }

        public String getUrl() {
            return (String) get("url");
        }
    }
    public static final class Checkout extends GraphResponse {
        /** availableShippingRates: "ready" but on the checkout's first fetch (the rates are being calculated). */
        public GraphResponse getAvailableShippingRates() {
            GraphResponse rates = new GraphResponse();
            rates.values.put("ready", get("calculating") == null);
            return rates;
        }

        public GraphId getId() {
            return new GraphId((String) get("id"));
        }

        /** The line items: edges with "variantId", "title" and "quantity". */
        public CheckoutLineItemConnection getLineItems() {
            return (CheckoutLineItemConnection) get("lineItems");
        }
    }

    public static final class CheckoutLineItemConnection extends GraphResponse {
        @SuppressWarnings("unchecked")
        public List<GraphResponse> getEdges() {
            return (List<GraphResponse>) get("edges");
        }
    }

    /** The stand-in's checkouts: their line items (variant id -> quantity) by checkout id. */
    private static final Map<String, Map<String, Integer>> CHECKOUTS = new HashMap<>();

    /** Builds a mutation; like a query, it is answered (and applied) as its fields are asked for. */
    public static MutationQuery mutation(MutationQueryDefinition definition) {
        MutationQuery mutation = new MutationQuery();
        definition.define(mutation);
        return mutation;
    }

    public interface MutationQueryDefinition {
        void define(MutationQuery mutation);
    }

    /** The checkout mutations. */
    public static final class MutationQuery {
        public final Mutation response = new Mutation();

        /** checkoutCreate with the line items (variant id -> quantity); its payload is that of checkoutLineItemsReplace. */
        public void checkoutCreate(Map<String, Integer> lineItems) {
            // Checkouts are kept only in this process's memory and numbered by their count; the
            // API keeps them on Shopify's servers.
            String id = "gid://shopify/Checkout/" + (CHECKOUTS.size() + 1);
            CHECKOUTS.put(id, new LinkedHashMap<>());
            checkoutLineItemsReplace(id, lineItems);
        }

        /**
         * An unknown checkout is an error answer. An unknown variant or a quantity above its stock is
         * a user error and changes nothing; quantity 0 drops the line.
         */
        public void checkoutLineItemsReplace(String checkoutId, Map<String, Integer> lineItems) {
            Map<String, Integer> lines = CHECKOUTS.get(checkoutId);
            if (lines == null) {
                response.values.put("errors", "Invalid global id '" + checkoutId + "'");
                return;
            }
            List<CheckoutUserError> userErrors = new ArrayList<>();
            lineItems.forEach((variantId, quantity) -> {
                JSONObject variant = variant(variantId);
                if (variant == null || quantity > variant.optInt("quantity")) {
                    userErrors.add(new CheckoutUserError(variant == null ? "Variant not found" : "Only " + variant.optInt("quantity") + " left in stock"));
                }
            });
            if (userErrors.isEmpty()) {
                lines.clear();
                lineItems.forEach((variantId, quantity) -> {
                    if (quantity > 0) {
                        lines.put(variantId, quantity);
                    }
                });
            }
            LineItemsPayload payload = new LineItemsPayload();
            payload.values.put("checkoutUserErrors", userErrors);
            payload.values.put("checkout", checkout(checkoutId));
            response.values.put("checkoutLineItemsReplace", payload);
        }
    }
    public static final class Mutation extends GraphResponse {
        public LineItemsPayload getCheckoutLineItemsReplace() {
            return (LineItemsPayload) get("checkoutLineItemsReplace");
        }
    }

    public static final class LineItemsPayload extends GraphResponse {
        @SuppressWarnings("unchecked")
        public List<CheckoutUserError> getCheckoutUserErrors() {
            return (List<CheckoutUserError>) get("checkoutUserErrors");
        }
    }
    public static final class CheckoutUserError extends GraphResponse {
        CheckoutUserError(String message) {
            values.put("message", message);
        }

        public String getMessage() {
            return (String) get("message");
        }
    }

    /** The fetches of each checkout. */
    private static final Map<String, Integer> FETCHES = new HashMap<>();

    private static Checkout fetched(String id) {
        Checkout checkout = checkout(id);
        if (FETCHES.merge(id, 1, Integer::sum) == 1) {
            checkout.values.put("calculating", true);
        }
        return checkout;
    }

    /** A checkout as the server answers it now: a new object on every answer. */
    private static Checkout checkout(String id) {
        Checkout checkout = new Checkout();
        CheckoutLineItemConnection lineItems = new CheckoutLineItemConnection();
        List<GraphResponse> edges = new ArrayList<>();
        CHECKOUTS.get(id).forEach((variantId, quantity) -> {
            GraphResponse line = new GraphResponse();
            line.values.put("variantId", variantId);
            line.values.put("title", variant(variantId).optString("title"));
            line.values.put("quantity", quantity);
            edges.add(line);
        });
        lineItems.values.put("edges", edges);
        checkout.values.put("id", id);
        checkout.values.put("webUrl", "https://" + StoreData.get().optJSONObject("shop").optString("domain") + "/checkouts/" + id.substring(id.lastIndexOf('/') + 1));
        checkout.values.put("lineItems", lineItems);
        return checkout;
    }
    public static final class OrderConnection extends GraphResponse {
        OrderConnection(JSONArray orders) {
            values.put("edges", list(orders, OrderEdge::new));
        }

        @SuppressWarnings("unchecked")
        public List<OrderEdge> getEdges() {
            return (List<OrderEdge>) get("edges");
        }
    }
    public static final class OrderEdge extends GraphResponse {
        OrderEdge(JSONObject order) {
            values.put("node", new Order(order));
        }

        public Order getNode() {
            return (Order) get("node");
        }
    }

    public static final class Order extends GraphResponse {
        Order(JSONObject order) {
            super(order);
            values.put("lineItems", new OrderLineItemConnection(order.optJSONArray("lineItems")));
        }

        public OrderLineItemConnection getLineItems() {
            return (OrderLineItemConnection) get("lineItems");
        }
    }

    public static final class OrderLineItemConnection extends GraphResponse {
        OrderLineItemConnection(JSONArray lineItems) {
            values.put("edges", list(lineItems, OrderLineItemEdge::new));
        }

        @SuppressWarnings("unchecked")
        public List<OrderLineItemEdge> getEdges() {
            return (List<OrderLineItemEdge>) get("edges");
        }
    }
    public static final class OrderLineItemEdge extends GraphResponse {
        OrderLineItemEdge(JSONObject lineItem) {
            values.put("node", new OrderLineItem(lineItem));
        }

        public OrderLineItem getNode() {
            return (OrderLineItem) get("node");
        }
    }

    public static final class OrderLineItem extends GraphResponse {
        OrderLineItem(JSONObject lineItem) {
            super(lineItem);
            values.put("variant", lineItem.has("variantId") ? new ProductVariant(lineItem.optString("variantId"), lineItem.optString("variantTitle")) : null);
        }

        public String getTitle() {
            return (String) get("title");
        }

        public ProductVariant getVariant() {
            return (ProductVariant) get("variant");
        }
    }

    public static final class ProductVariant extends GraphResponse {
        ProductVariant(String id, String title) {
            values.put("id", id);
            values.put("title", title);
        }

        public String getTitle() {
            return (String) get("title");
        }
    }
    public static final class MailingAddress extends GraphResponse {
        MailingAddress(JSONObject address) {
            super(address);
        }

        public String getAddress1() {
            return (String) get("address1");
        }

        public String getAddress2() {
            return (String) get("address2");
        }

        public String getCity() {
            return (String) get("city");
        }

        public String getCompany() {
            return (String) get("company");
        }

        public String getCountry() {
            return (String) get("country");
        }

        public String getCountryCodeV2() {
            return (String) get("countryCode");
        }

        public String getFirstName() {
            return (String) get("firstName");
        }

        public String getLastName() {
            return (String) get("lastName");
        }

        public String getPhone() {
            return (String) get("phone");
        }

        public String getZip() {
            return (String) get("zip");
        }
    }

    /** The blog with one page of its articles ("articles", "hasNextPage"); the cursor is an article id. */
    private static GraphResponse blogPage(JSONObject blog, String after) {
        GraphResponse node = new GraphResponse(blog);
        List<Article> articles = list(blog.optJSONArray("articles"), Article::new);
        int from = 0;
        for (int i = 0; i < articles.size(); i++) {
            if (articles.get(i).getId().toString().equals(after)) {
                from = i + 1;
            }
        }
        // Always up to PAGE_SIZE articles; the API takes the page size from the query's first
        // argument.
        int to = Math.min(articles.size(), from + PAGE_SIZE);
        node.values.put("articles", new ArrayList<>(articles.subList(from, to)));
        node.values.put("hasNextPage", to < articles.size());
        return node;
    }

    /**
     * A variant with its prices in the query's currency ("currencyCode"), converted at the data file's
     * rate for it; in the shop's currency when the file has no rate for it.
     */
    private static Map<String, Object> priced(JSONObject variant) {
        JSONObject shop = StoreData.get().optJSONObject("shop");
        JSONObject rates = shop.optJSONObject("rates");
        String code = rates.has(currency) ? currency : shop.optString("currencyCode");
        Map<String, Object> values = new GraphResponse(variant).values;
        for (String field : new String[] {"price", "compareAtPrice"}) {
            values.computeIfPresent(field, (name, amount) -> String.format(Locale.US, "%.2f", Double.parseDouble(amount.toString()) * rates.optDouble(code, 1)));
        }
        values.put("currencyCode", code);
        return values;
    }

    private static JSONObject variant(String id) {
        JSONObject product = productOfVariant(id);
        return product == null ? null : find(product.optJSONArray("variants"), "id", id);
    }

    private static JSONObject productOfVariant(String id) {
        JSONArray products = StoreData.get().optJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            JSONArray variants = products.optJSONObject(i).optJSONArray("variants");
            if (variants != null && find(variants, "id", id) != null) {
                return products.optJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject find(String list, String field, String value) {
        return find(StoreData.get().optJSONArray(list), field, value);
    }

    private static JSONObject find(JSONArray items, String field, String value) {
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
