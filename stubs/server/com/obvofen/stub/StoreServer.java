/*
 * Stand-in for the Magento store (simiconnector REST API) and the app dashboard, which can't be
 * had here. A small HTTP server on a free loopback port that answers from stubs/store-data.json:
 * look-ups by id, category and search filters, paging, sync lists, placeholder images and PDFs,
 * customer sign-in and sign-out, related products, and a cart in memory (adding, chosen options
 * and their prices, quantities, removal, totals).
 */
package com.obvofen.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StoreServer {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String REST = "/simiconnector/rest/v2/";
    private static final String JSON_TYPE = "application/json; charset=utf-8";

    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final JSONObject mData;
    private final List<String> mRequests = new ArrayList<>();
    private String mFailPart;

    private StoreServer(JSONObject data) throws IOException {
        mData = data;
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mExecutor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "store-stand-in");
            t.setDaemon(true);
            return t;
        });
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::serve);
    }

    public static StoreServer start() throws IOException {
        String file = System.getProperty("obvofen.stub.data", "stubs/store-data.json");
        String text = new String(Files.readAllBytes(Paths.get(file).toAbsolutePath()), UTF8);
        try {
            StoreServer server = new StoreServer(new JSONObject(text));
            server.mServer.start();
            return server;
        } catch (JSONException e) {
            throw new IOException("Bad data file " + file + ": " + e.getMessage(), e);
        }
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    public String storeUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    public String dashboardUrl() {
        return storeUrl() + "dashboard/";
    }

    public synchronized List<String> requests() {
        return new ArrayList<>(mRequests);
    }

    public synchronized void clearRequests() {
        mRequests.clear();
    }

    public synchronized void setAppConfig(String key, Object value) {
        edit(() -> mData.getJSONObject("app_config").put(key, value));
    }

    public synchronized void setPluginEnabled(String sku, boolean enabled) {
        edit(() -> {
            JSONArray plugins = mData.getJSONObject("app_config").getJSONArray("site_plugins");
            JSONObject plugin = find(plugins, "sku", sku);
            if (plugin == null) {
                plugin = new JSONObject().put("sku", sku).put("config", new JSONObject());
                plugins.put(plugin);
            }
            return plugin.getJSONObject("config").put("enable", enabled ? "1" : "0");
        });
    }

    public synchronized void setProductUpdatedAt(String productId, String updatedAt) {
        edit(() -> item("products", productId).put("updated_at", updatedAt));
    }

    public synchronized void setCategoryUpdatedAt(String categoryId, String updatedAt) {
        edit(() -> item("categories", categoryId).put("updated_at", updatedAt));
    }

    public synchronized void failPath(String pathPart) {
        mFailPart = pathPart;
    }

    private static void edit(Callable<Object> edit) {
        try {
            edit.call();
        } catch (Exception e) {
            throw e instanceof RuntimeException ? (RuntimeException) e
                    : new IllegalArgumentException(e);
        }
    }

    private JSONObject item(String list, String id) {
        JSONObject item = find(mData.optJSONArray(list), "entity_id", id);
        if (item == null) {
            throw new IllegalArgumentException("No " + list + " entry " + id);
        }
        return item;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
            String q = exchange.getRequestURI().getQuery();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String method = exchange.getRequestMethod();
            String body = new String(readAll(exchange.getRequestBody()), UTF8);
            String failPart;
            synchronized (this) {
                mRequests.add(exchange.getRequestMethod() + " " + path + (q == null ? "" : "?" + q));
                failPart = mFailPart;
            }
            if (failPart != null && path.contains(failPart)) {
                sendJson(exchange, 200, error(500, "Stand-in failure for " + path));
            } else if (path.startsWith("/media/")) {
                serveMedia(exchange, path);
            } else {
                String answer;
                synchronized (this) {
                    JSONObject json = route(method, path, query, body);
                    answer = json == null ? null : json.toString();
                }
                if (answer == null) {
                    sendJson(exchange, 404, error(404, "Not found"));
                } else {
                    send(exchange, 200, JSON_TYPE, answer.getBytes(UTF8));
                }
            }
        } catch (Exception e) {
            sendJson(exchange, 500, error(500, "Stand-in error: " + e));
        } finally {
            exchange.close();
        }
    }

    private JSONObject route(String method, String path, Map<String, String> query, String body)
            throws JSONException {
        String trimmed = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        if (trimmed.matches("/dashboard/app[-_]configs")) {
            return new JSONObject().put("app-configs",
                    new JSONArray().put(mData.getJSONObject("app_config")));
        }
        if (!trimmed.startsWith(REST)) {
            return null;
        }
        String[] parts = trimmed.substring(REST.length()).split("/");
        String resource = parts[0];
        String id = parts.length > 1 ? parts[1] : null;
        String size = Math.max(1, number(query.get("image_width"), 300)) + "x"
                + Math.max(1, number(query.get("image_height"), 300));
        JSONArray sync = new JSONArray();
        if (resource.equals("storeviews")) {
            return new JSONObject().put("storeview", mData.getJSONObject("storeview"));
        } else if (resource.equals("sync_categories")) {
            for (JSONObject c : categories(c -> !isRoot(c))) {
                sync.put(pick(c, "entity_id", "updated_at"));
            }
        } else if (resource.equals("sync_products")) {
            for (JSONObject p : sorted(mData.getJSONArray("products"), false)) {
                sync.put(pick(p, "entity_id", "updated_at"));
            }
        } else if (resource.equals("sync_categoryproducts")) {
            JSONArray links = mData.getJSONArray("category_products");
            for (int i = 0; i < links.length(); i++) {
                sync.put(pick(links.getJSONObject(i), "category_id", "product_id"));
            }
        } else if (resource.equals("categories")) {
            return id == null ? categoryList(query) : categoryDetail(id);
        } else if (resource.equals("products") && id == null
                && query.containsKey("filter[related_to_id]")) {
            return relatedList(query.get("filter[related_to_id]"), query, size);
        } else if (resource.equals("quoteitems") && method.equals("POST")) {
            return addToCart(new JSONObject(body.isEmpty() ? "{}" : body), size);
        } else if (resource.equals("products")) {
            if (id == null) {
                return productList(query, size);
            }
            JSONObject product = find(mData.getJSONArray("products"), "entity_id", id);
            return product == null ? error(404, "Product not found")
                    : new JSONObject().put("product", product(product, size));
        } else if (resource.equals("homes")) {
            return home(query);
        } else if (resource.equals("homeproductlists")) {
            return homeProductList(id, query, size);
        } else if (resource.equals("customers") && id != null) {
            return customers(method, id, body);
        } else if (resource.equals("quoteitems") && id == null) {
            return quoteItems(method, body, size);
        } else {
            return null;
        }
        return new JSONObject().put(resource, page(sync, query));
    }

    private JSONObject parentOf(JSONObject category) {
        return categoryById(category.optString("parent_id"));
    }

    private JSONObject categoryById(String id) {
        return find(mData.optJSONArray("categories"), "entity_id", id);
    }

    /** Roots are categories whose parent is not in the data; they are never listed. */
    private boolean isRoot(JSONObject category) {
        return parentOf(category) == null;
    }

    private List<JSONObject> children(String parentId) throws JSONException {
        return categories(c -> parentId.equals(c.optString("parent_id")));
    }

    private List<JSONObject> categories(Predicate<JSONObject> keep) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : sorted(mData.getJSONArray("categories"), true)) {
            if (keep.test(c)) {
                out.add(c);
            }
        }
        return out;
    }

    private JSONObject category(JSONObject data) throws JSONException {
        JSONObject c = copy(data);
        String id = data.getString("entity_id");
        c.remove("image_file");
        c.put("category_id", id);
        c.put("has_children", children(id).isEmpty() ? "0" : "1");
        c.put("status", data.optString("status", "1"));
        if (data.has("image_file")) {
            c.put("image", categoryImage(data));
        }
        return c;
    }

    private String categoryImage(JSONObject data) {
        return storeUrl() + "media/catalog/category/" + data.optString("image_file");
    }

    private JSONObject categoryDetail(String id) throws JSONException {
        JSONObject data = categoryById(id);
        if (data == null) {
            return error(404, "Category not found");
        }
        JSONObject c = category(data);
        JSONArray kids = new JSONArray();
        for (JSONObject child : children(id)) {
            kids.put(pick(category(child), "entity_id", "name", "has_children", "description"));
        }
        c.put("children", kids);
        return new JSONObject().put("category", c);
    }

    private JSONObject categoryList(Map<String, String> query) throws JSONException {
        JSONArray all = new JSONArray();
        JSONArray ids = new JSONArray();
        for (JSONObject c : categories(c -> !isRoot(c) && isRoot(parentOf(c)))) {
            all.put(category(c));
            ids.put(c.getString("entity_id"));
        }
        return listAnswer("categories", page(all, query), all, ids);
    }

    private JSONObject home(Map<String, String> query) throws JSONException {
        JSONArray wanted = mData.getJSONObject("home").getJSONArray("categories");
        JSONArray list = new JSONArray();
        JSONArray ids = new JSONArray();
        for (int i = 0; i < wanted.length(); i++) {
            JSONObject data = categoryById(wanted.getString(i));
            if (data == null) {
                continue;
            }
            JSONObject full = category(data);
            String image = categoryImage(data);
            list.put(pick(full, "entity_id", "category_id", "name", "description", "has_children")
                    .put("cat_name", full.optString("name"))
                    .put("simicategory_filename_tablet", image)
                    .put("simicategory_filename", image));
            ids.put(full.getString("entity_id"));
        }
        return homeParts(new JSONObject()
                .put("homecategories", listAnswer("homecategories", list, list, ids)), query);
    }

    // The home's banners and product lists, the children of its categories
    // ("get_child_cat"), the products of a product list, and the store view's base settings.

    public synchronized void setStoreBase(String key, Object value) {
        edit(() -> mData.getJSONObject("storeview").getJSONObject("base").put(key, value));
    }

    private JSONObject homeParts(JSONObject home, Map<String, String> query) throws JSONException {
        JSONArray categories = home.getJSONObject("homecategories").getJSONArray("homecategories");
        for (int i = 0; "1".equals(query.get("get_child_cat")) && i < categories.length(); i++) {
            JSONObject c = categories.getJSONObject(i);
            c.put("children", categoryDetail(c.getString("entity_id"))
                    .getJSONObject("category").getJSONArray("children"));
        }
        JSONObject data = mData.getJSONObject("home");
        JSONArray banners = new JSONArray();
        JSONArray wanted = data.optJSONArray("banners");
        for (int i = 0; wanted != null && i < wanted.length(); i++) {
            JSONObject b = copy(wanted.getJSONObject(i));
            b.put("banner_name", storeUrl() + "media/banner/" + b.remove("image_file"));
            JSONObject c = categoryById(b.optString("category_id"));
            if (c != null) {
                b.put("cat_name", c.optString("name"))
                        .put("has_children", category(c).getString("has_children"));
            }
            banners.put(b);
        }
        JSONArray lists = new JSONArray();
        wanted = data.optJSONArray("productlists");
        for (int i = 0; wanted != null && i < wanted.length(); i++) {
            JSONObject l = wanted.getJSONObject(i);
            lists.put(pick(l, "productlist_id", "list_title")
                    .put("list_image", storeUrl() + "media/productlist/" + l.optString("image_file")));
        }
        return new JSONObject().put("home", home
                .put("homebanners", new JSONObject().put("homebanners", banners))
                .put("homeproductlists", new JSONObject().put("homeproductlists", lists)));
    }

    private JSONObject homeProductList(String id, Map<String, String> query, String size)
            throws JSONException {
        JSONObject list = find(mData.getJSONObject("home").optJSONArray("productlists"),
                "productlist_id", id);
        if (list == null) {
            return error(404, "Product list not found");
        }
        JSONArray all = new JSONArray();
        JSONArray ids = list.getJSONArray("product_ids");
        for (int i = 0; i < ids.length(); i++) {
            JSONObject p = find(mData.getJSONArray("products"), "entity_id", ids.getString(i));
            if (p != null) {
                all.put(p);
            }
        }
        return productPage(all, ids, query, size);
    }

    private JSONObject product(JSONObject data, String size) throws JSONException {
        JSONObject p = copy(data);
        JSONObject defaults = mData.optJSONObject("product_defaults");
        if (defaults != null) {
            for (Iterator<String> keys = defaults.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!p.has(key)) {
                    p.put(key, defaults.get(key));
                }
            }
        }
        p.put("entity_id", data.getString("entity_id"));
        JSONArray files = data.optJSONArray("image_files");
        JSONArray images = new JSONArray();
        for (int i = 0; files != null && i < files.length(); i++) {
            images.put(new JSONObject().put("url", storeUrl() + "media/catalog/product/"
                    + size + "/" + files.getString(i))
                    .put("position", String.valueOf(i + 1)));
        }
        p.put("images", images);
        p.remove("image_files");
        if (data.has("pdf_file")) {
            p.put("product_pdf", storeUrl() + "media/pdf/" + data.getString("pdf_file"));
            p.remove("pdf_file");
        }
        return p;
    }

    /** The page of the products asked for, with the list's total and ids. */
    private JSONObject productPage(JSONArray all, JSONArray ids, Map<String, String> query, String size)
            throws JSONException {
        JSONArray shown = page(all, query);
        JSONArray products = new JSONArray();
        for (int i = 0; i < shown.length(); i++) {
            products.put(product(shown.getJSONObject(i), size));
        }
        return listAnswer("products", products, all, ids);
    }

    private JSONObject productList(Map<String, String> query, String size) throws JSONException {
        String catId = query.get("filter[cat_id]");
        String q = query.get("filter[q]");
        List<String> linked = new ArrayList<>();
        if (catId != null) {
            JSONArray links = mData.getJSONArray("category_products");
            for (int i = 0; i < links.length(); i++) {
                if (catId.equals(links.getJSONObject(i).optString("category_id"))) {
                    linked.add(links.getJSONObject(i).optString("product_id"));
                }
            }
        }
        String needle = q == null ? null : q.toLowerCase();
        JSONArray all = new JSONArray();
        JSONArray ids = new JSONArray();
        for (JSONObject p : sorted(mData.getJSONArray("products"), true)) {
            String id = p.getString("entity_id");
            String visibility = p.optString("visibility");
            if (!visibility.equals("1")
                    && (catId == null || !visibility.equals("3") && linked.contains(id))
                    && (needle == null || !visibility.equals("2") && matches(p, needle))) {
                all.put(p);
                ids.put(id);
            }
        }
        return productPage(all, ids, query, size);
    }

    /**
     * Search is a plain substring test on sku, name and description; Magento's catalog search goes
     * through its search index and ranks by relevance instead.
     */
    private static boolean matches(JSONObject p, String needle) {
        for (String key : new String[]{"sku", "name", "description"}) {
            if (p.optString(key).toLowerCase().contains(needle)) {
                return true;
            }
        }
        return false;
    }

    /** Items sorted by id, or by position then id. */
    private static List<JSONObject> sorted(JSONArray array, boolean byPosition)
            throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        Collections.sort(list, (a, b) -> {
            int c = byPosition ? Double.compare(a.optDouble("position", 0),
                    b.optDouble("position", 0)) : 0;
            return c != 0 ? c : Double.compare(a.optDouble("entity_id"), b.optDouble("entity_id"));
        });
        return list;
    }

    private static JSONArray page(JSONArray all, Map<String, String> query) throws JSONException {
        int offset = Math.max(0, number(query.get("offset"), 0));
        int limit = number(query.get("limit"), Integer.MAX_VALUE);
        JSONArray out = new JSONArray();
        for (int i = offset; i < all.length() && out.length() < limit; i++) {
            out.put(all.get(i));
        }
        return out;
    }

    private static int number(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static JSONObject find(JSONArray array, String key, String value) {
        for (int i = 0; array != null && value != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null && value.equals(item.optString(key))) {
                return item;
            }
        }
        return null;
    }

    private static JSONObject listAnswer(String key, JSONArray shown, JSONArray all, JSONArray ids)
            throws JSONException {
        return new JSONObject().put(key, shown).put("total", all.length()).put("all_ids", ids);
    }

    private static JSONObject pick(JSONObject from, String... keys) throws JSONException {
        JSONObject out = new JSONObject();
        for (String key : keys) {
            out.put(key, from.optString(key));
        }
        return out;
    }

    private static JSONObject copy(JSONObject o) throws JSONException {
        return new JSONObject(o.toString());
    }

    private static JSONObject error(int code, String message) {
        try {
            return new JSONObject().put("errors", new JSONArray()
                    .put(new JSONObject().put("code", code).put("message", message)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parseQuery(String raw) throws UnsupportedEncodingException {
        Map<String, String> out = new HashMap<>();
        if (raw == null) {
            return out;
        }
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            out.put(URLDecoder.decode(kv[0], "UTF-8"),
                    kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return out;
    }

    private static void sendJson(HttpExchange exchange, int status, JSONObject body)
            throws IOException {
        send(exchange, status, JSON_TYPE, body.toString().getBytes(UTF8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private void serveMedia(HttpExchange exchange, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        String lower = name.toLowerCase();
        // Any .png or .jpg under /media/ gets a generated 60x60 single-colour PNG, sent as
        // image/png even for .jpg and whatever size the path names, where Magento serves the
        // stored file.
        if (lower.endsWith(".png") || lower.endsWith(".jpg")) {
            send(exchange, 200, "image/png", png(60, 60, name.hashCode()));
        } else if (path.startsWith("/media/pdf/") && lower.endsWith(".pdf")) {
            // The PDF is generated on request and only names the file, where the store would send
            // the uploaded file.
            send(exchange, 200, "application/pdf", pdf(name));
        } else {
            sendJson(exchange, 404, error(404, "Not found"));
        }
    }

    /** A solid-colour RGB PNG; the colour comes from the seed (the file name's hash). */
    static byte[] png(int width, int height, int seed) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream zip = new DeflaterOutputStream(raw)) {
            byte[] row = new byte[1 + 3 * width];
            for (int i = 1; i < row.length; i++) {
                row[i] = (byte) (48 + ((seed >>> (8 * ((i - 1) % 3))) & 0x9f));
            }
            for (int y = 0; y < height; y++) {
                zip.write(row);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeLong(0x89504E470D0A1A0AL);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height)
                .put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return bytes.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(UTF8));
        crc.update(data);
        out.writeInt(data.length);
        out.writeBytes(type);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    /** A one-page PDF with a line of text naming the file, with a correct cross-reference table. */
    static byte[] pdf(String name) {
        String text = ("Obvofen product sheet: " + name).replaceAll("[^ -~]", "?")
                .replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        String stream = "BT /F1 18 Tf 72 720 Td (" + text + ") Tj ET\n";
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] "
                    + "/Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Courier >>",
            "<< /Length " + stream.length() + " >>\nstream\n" + stream + "endstream",
        };
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1)
                + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = out.length();
        out.append(xref).append("trailer\n<< /Size ").append(objects.length + 1)
                .append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return out.toString().getBytes(UTF8);
    }

    // Customers and the cart.

    private final List<JSONObject> mCart = new ArrayList<>();
    private int mNextItemId = 1;
    /**
     * One signed-in customer for the whole server, so a login by any client sets the group prices
     * every client gets, where Magento keeps it per session.
     */
    private JSONObject mCustomer;

    /**
     * Test hook: puts a product in the cart as the app adds it, with its custom options given as
     * "option id=value".
     */
    public synchronized void addToCart(String productId, int qty, String... options) {
        edit(() -> {
            JSONObject chosen = new JSONObject();
            for (String option : options) {
                String[] pair = option.split("=", 2);
                chosen.put(pair[0], pair[1]);
            }
            item("products", productId);
            cartAdd(productId, qty, options.length == 0 ? new JSONObject()
                    : new JSONObject().put("options", chosen));
            return chosen;
        });
    }

    /** Gives a product its own minimum and maximum sale quantity, and no increment of its own (0). */
    public synchronized void setProductStock(String productId, int minSaleQty, int maxSaleQty) {
        edit(() -> item("products", productId).put("stock_item", new JSONObject()
                .put("qty", "100.0000").put("min_sale_qty", minSaleQty + ".0000")
                .put("max_sale_qty", maxSaleQty + ".0000").put("use_config_min_sale_qty", "0")
                .put("use_config_max_sale_qty", "0").put("use_config_enable_qty_increments", "1")
                .put("qty_increments", "0.0000")));
    }

    /** customers/login (POST, email and password in the body) and customers/logout. */
    private JSONObject customers(String method, String action, String body) throws JSONException {
        if (action.equals("login") && method.equals("POST")) {
            JSONObject form = new JSONObject(body.isEmpty() ? "{}" : body);
            JSONObject customer = find(mData.optJSONArray("customers"), "email",
                    form.optString("email").trim().toLowerCase());
            if (customer == null || !customer.optString("password").equals(form.optString("password"))) {
                return error(401, "Invalid login or password.");
            }
            mCustomer = customer;
            return new JSONObject().put("customer", pick(customer, "entity_id", "email", "firstname",
                    "lastname").put("group_id", customer.optString("customer_group_id")));
        } else if (action.equals("logout")) {
            // the signed-out session starts with an empty cart
            mCustomer = null;
            // Logout empties the one cart; Magento keeps a signed-in customer's quote in its
            // database for the next sign-in.
            mCart.clear();
            return new JSONObject().put("customer", new JSONObject());
        }
        return null;
    }

    /**
     * The cart: GET answers it; PUT {item id: quantity} changes quantities first, 0 removes the
     * row. Prices are the product's (a signed-in customer's group price where it has one) with its
     * chosen options, which each row lists under "option" as title/value pairs; tax is
     * the data's cart.tax_percent of each row, shipping is 0 until an address is known.
     */
    private JSONObject quoteItems(String method, String body, String size) throws JSONException {
        if (method.equals("PUT")) {
            JSONObject changes = new JSONObject(body);
            for (Iterator<String> ids = changes.keys(); ids.hasNext(); ) {
                String itemId = ids.next();
                JSONObject row = find(new JSONArray(mCart), "item_id", itemId);
                if (row == null) {
                    return error(404, "Quote item " + itemId + " not found");
                }
                int qty = (int) Double.parseDouble(changes.getString(itemId));
                if (qty <= 0) {
                    mCart.remove(row);
                } else {
                    row.put("qty", qty);
                }
            }
        } else if (!method.equals("GET")) {
            return null;
        }
        double rate = mData.getJSONObject("cart").getDouble("tax_percent") / 100;
        long subtotal = 0;
        long tax = 0;
        int count = 0;
        JSONArray rows = new JSONArray();
        for (JSONObject row : mCart) {
            JSONObject product = product(item("products", row.getString("product_id")), size);
            long price = cents(product.getJSONObject("app_prices").getString("price"));
            JSONObject group = mCustomer == null ? null : find(product.optJSONArray("group_price"),
                    "customer_group_id", mCustomer.optString("customer_group_id"));
            if (group != null) {
                price = cents(group.getString("price"));
            }
            JSONArray shown = new JSONArray();
            price = withOptions(product.optJSONObject("app_options"), row.getJSONObject("options"),
                    price, shown);
            int qty = row.getInt("qty");
            long rowTax = Math.round(price * qty * rate);
            JSONArray images = product.getJSONArray("images");
            rows.put(copy(row).put("option", shown).put("name", product.getString("name"))
                    .put("price", money(price))
                    .put("image", images.length() > 0 ? images.getJSONObject(0).getString("url") : "")
                    .put("row_total", money(price * qty))
                    .put("row_total_incl_tax", money(price * qty + rowTax)).put("product", product));
            subtotal += price * qty;
            tax += rowTax;
            count += qty;
        }
        JSONObject total = new JSONObject()
                .put("currency_symbol", mData.getJSONObject("storeview").getJSONObject("base")
                        .getString("currency_symbol"))
                .put("subtotal_excl_tax", money(subtotal)).put("subtotal_incl_tax", money(subtotal + tax))
                .put("shipping_excl_tax", money(0)).put("shipping_incl_tax", money(0))
                .put("tax", money(tax)).put("grand_total_excl_tax", money(subtotal))
                .put("grand_total_incl_tax", money(subtotal + tax)).put("grand_total", money(subtotal + tax));
        return new JSONObject().put("quoteitems", rows).put("total", total).put("cart_total", count);
    }

    /**
     * The unit price with the options chosen in an add-to-cart request, priced from the product's
     * data, and their title/value pairs added to shown: a configurable product costs its chosen
     * child (on Magento 2, the basePrice that the chosen attribute value carries), a bundle costs
     * its selections times their quantities, not its from price, and custom option values add
     * their prices.
     */
    private static long withOptions(JSONObject data, JSONObject chosen, long price, JSONArray shown)
            throws JSONException {
        JSONObject config = data == null ? null : data.optJSONObject("configurable_options");
        JSONObject picked = chosen.optJSONObject("super_attribute");
        JSONArray attributes = config != null ? config.optJSONArray("attributes") : null;
        for (int i = 0; attributes != null && picked != null && i < attributes.length(); i++) {
            JSONObject attribute = attributes.getJSONObject(i);
            JSONObject value = find(attribute.getJSONArray("options"), "id",
                    picked.optString(attribute.getString("id")));
            if (value != null) {
                shown.put(pair(attribute.getString("label"), value.getString("label")));
                JSONObject m2 = value.optJSONObject("price_m2");
                price = m2 != null ? cents(m2.getJSONObject("basePrice").getString("amount")) : price;
            }
        }
        JSONObject bundle = data == null ? null : data.optJSONObject("bundle_options");
        JSONObject selected = chosen.optJSONObject("bundle_option");
        JSONObject quantities = chosen.optJSONObject("bundle_option_qty");
        if (bundle != null && selected != null) {
            price = 0;
        }
        for (Iterator<String> keys = bundle != null && selected != null ? selected.keys() : null;
             keys != null && keys.hasNext(); ) {
            String key = keys.next();
            JSONObject part = bundle.getJSONObject("options").getJSONObject(key);
            JSONArray ids = list(selected.get(key));
            for (int i = 0; i < ids.length(); i++) {
                JSONObject selection = part.getJSONObject("selections").getJSONObject(ids.getString(i));
                int qty = number(quantities != null ? quantities.optString(key, null) : null,
                        number(selection.optString("qty"), 1));
                shown.put(pair(part.getString("title"), qty + " x " + selection.getString("name")));
                price += cents(selection.getString("price")) * qty;
            }
        }
        JSONArray custom = data == null ? null : data.optJSONArray("custom_options");
        JSONObject values = chosen.optJSONObject("options");
        for (int i = 0; custom != null && values != null && i < custom.length(); i++) {
            JSONObject option = custom.getJSONObject(i);
            if (!values.has(option.getString("id"))) {
                continue;
            }
            JSONArray ids = list(values.get(option.getString("id")));
            List<String> titles = new ArrayList<>();
            for (int j = 0; j < ids.length(); j++) {
                // a text or date option's value is what was typed, priced by the option's one value
                JSONObject value = find(option.getJSONArray("values"), "id", ids.getString(j));
                titles.add(value != null ? value.getString("title") : ids.getString(j));
                price += cents((value != null ? value : option.getJSONArray("values").getJSONObject(0))
                        .getString("price"));
            }
            shown.put(pair(option.getString("title"), String.join(", ", titles)));
        }
        return price;
    }

    private static JSONArray list(Object value) {
        return value instanceof JSONArray ? (JSONArray) value : new JSONArray().put(value);
    }

    private static JSONObject pair(String title, String value) throws JSONException {
        return new JSONObject().put("option_title", title).put("option_value", value);
    }

    private static long cents(String amount) {
        return Math.round(Double.parseDouble(amount) * 100);
    }

    private static String money(long cents) {
        return String.format(java.util.Locale.US, "%d.%02d", cents / 100, cents % 100);
    }

    private static byte[] readAll(java.io.InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The products listed under the product's id in "related", paged like any product list. */
    private JSONObject relatedList(String productId, Map<String, String> query, String size)
            throws JSONException {
        JSONArray wanted = mData.getJSONObject("related").optJSONArray(productId);
        List<String> related = new ArrayList<>();
        for (int i = 0; wanted != null && i < wanted.length(); i++) {
            related.add(wanted.getString(i));
        }
        JSONArray all = new JSONArray();
        JSONArray ids = new JSONArray();
        for (JSONObject p : sorted(mData.getJSONArray("products"), true)) {
            String visibility = p.optString("visibility");
            if (related.contains(p.getString("entity_id")) && !visibility.equals("1")
                    && !visibility.equals("3")) {
                all.put(p);
                ids.put(p.getString("entity_id"));
            }
        }
        return productPage(all, ids, query, size);
    }

    /**
     * POST quoteitems: checks the product, its stock and its required options, then adds it (or,
     * for a grouped product, each item given a quantity in "super_group") to the cart.
     */
    private JSONObject addToCart(JSONObject body, String size) throws JSONException {
        JSONObject data = find(mData.getJSONArray("products"), "entity_id", body.optString("product"));
        if (data == null) {
            return error(404, "Product not found");
        }
        JSONObject product = product(data, size);
        int qty = number(body.optString("qty"), 1);
        if (!"1".equals(product.optString("is_salable"))) {
            return error(400, "This product is out of stock.");
        }
        if (qty <= 0) {
            return error(400, "Please enter a valid quantity.");
        }
        String missing = missingOption(product.optJSONObject("app_options"), body);
        if (missing != null) {
            return error(400, "Please specify the product's required option(s): " + missing);
        }
        JSONObject group = body.optJSONObject("super_group");
        List<String> children = new ArrayList<>();
        for (Iterator<String> keys = group != null ? group.keys() : null; keys != null && keys.hasNext(); ) {
            children.add(keys.next());
        }
        for (String child : children) {
            if (find(mData.getJSONArray("products"), "entity_id", child) == null) {
                return error(404, "Product not found");
            }
        }
        int inCart = 0;
        for (JSONObject item : mCart) {
            inCart += item.getString("product_id").equals(product.getString("entity_id"))
                    ? item.getInt("qty") : 0;
        }
        // Only the stock quantity is checked against what the cart already holds; the min_sale_qty
        // and max_sale_qty that setProductStock writes are not enforced here, while Magento
        // refuses quantities outside them.
        if (group == null && inCart + qty > (int) product.getJSONObject("stock_item").optDouble("qty")) {
            return error(400, "The requested quantity for \"" + product.optString("name")
                    + "\" is not available.");
        }
        JSONObject options = copy(body);
        options.remove("product");
        options.remove("qty");
        for (String child : children) {
            cartAdd(child, group.getInt(child), new JSONObject());
        }
        if (group == null) {
            cartAdd(product.getString("entity_id"), qty, options);
        }
        return cartAnswer(product.optString("name") + " was added to your shopping cart.");
    }

    /** The title of a required option that the body leaves out, or null. */
    private static String missingOption(JSONObject options, JSONObject body) throws JSONException {
        if (options == null) {
            return null;
        }
        JSONArray custom = options.optJSONArray("custom_options");
        JSONObject chosen = body.optJSONObject("options");
        for (int i = 0; custom != null && i < custom.length(); i++) {
            JSONObject option = custom.getJSONObject(i);
            if ("1".equals(option.optString("isRequired"))
                    && (chosen == null || !chosen.has(option.getString("id")))) {
                return option.optString("title");
            }
        }
        JSONObject config = options.optJSONObject("configurable_options");
        JSONArray attributes = config != null ? config.optJSONArray("attributes") : null;
        JSONObject picked = body.optJSONObject("super_attribute");
        for (int i = 0; attributes != null && i < attributes.length(); i++) {
            JSONObject attribute = attributes.getJSONObject(i);
            if (picked == null || !picked.has(attribute.getString("id"))) {
                return attribute.optString("label");
            }
        }
        JSONObject bundle = options.optJSONObject("bundle_options");
        JSONObject parts = bundle != null ? bundle.optJSONObject("options") : null;
        JSONObject selected = body.optJSONObject("bundle_option");
        for (Iterator<String> keys = parts != null ? parts.keys() : null; keys != null && keys.hasNext(); ) {
            String key = keys.next();
            if ("1".equals(parts.getJSONObject(key).optString("isRequired"))
                    && (selected == null || selected.optJSONArray(key) == null
                    || selected.optJSONArray(key).length() == 0)) {
                return parts.getJSONObject(key).optString("title");
            }
        }
        if (options.has("grouped_options") && (body.optJSONObject("super_group") == null
                || body.getJSONObject("super_group").length() == 0)) {
            return "quantity";
        }
        return null;
    }

    /** Adds qty of the product with these options, to its line when one has the same options. */
    private void cartAdd(String productId, int qty, JSONObject options) throws JSONException {
        for (JSONObject item : mCart) {
            if (item.getString("product_id").equals(productId)
                    && item.getJSONObject("options").toString().equals(options.toString())) {
                item.put("qty", item.getInt("qty") + qty);
                return;
            }
        }
        // Rows go into a single in-memory list shared by every client and lost when the server
        // stops, where Magento keeps a quote per customer or guest session in its database.
        mCart.add(new JSONObject().put("item_id", String.valueOf(mNextItemId++))
                .put("product_id", productId).put("qty", qty).put("options", options));
    }

    private int cartQty() throws JSONException {
        int qty = 0;
        for (JSONObject item : mCart) {
            qty += item.getInt("qty");
        }
        return qty;
    }

    /** The cart's items, its total quantity ("cart_total") and a message. */
    private JSONObject cartAnswer(String message) throws JSONException {
        return new JSONObject().put("quoteitems", new JSONArray(mCart.toString()))
                .put("cart_total", String.valueOf(cartQty()))
                .put("message", new JSONArray().put(message));
    }

    public static void main(String[] args) throws Exception {
        StoreServer server = start();
        System.out.println("Store:     " + server.storeUrl());
        System.out.println("Dashboard: " + server.dashboardUrl());
        new CountDownLatch(1).await();
    }
}
