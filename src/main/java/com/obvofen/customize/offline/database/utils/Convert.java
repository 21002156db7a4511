/*
 * Maps the offline Room entities to and from org.json objects. Each parse method copies only the
 * keys present and leaves the other fields null, and each convert method writes a fixed set of
 * keys, renaming some fields, such as id to entity_id. The Appconfigs language text is kept out of
 * the row: parseAppconfigs writes it to a file under the current activity's files directory and
 * stores the path, and convertAppconfigsToJSON reads that file back, so converting depends on the
 * file.
 */
package com.obvofen.customize.offline.database.utils;

import android.content.Context;

import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.common.Utils;
import com.obvofen.customize.offline.database.entity.Appconfigs;
import com.obvofen.customize.offline.database.entity.Catalog;
import com.obvofen.customize.offline.database.entity.Category;
import com.obvofen.customize.offline.database.entity.Image;
import com.obvofen.customize.offline.database.entity.Product;
import com.obvofen.customize.offline.database.entity.Storeview;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Convert {

    /**
     * id goes out as entity_id and type as type_id, the keys parseProduct reads. org.json's put
     * removes the key when the value is null, so unset fields are absent rather than null;
     * visibility and updated_at are never written.
     */
    public JSONObject convertProductToJSON(Product product) throws JSONException {
        JSONObject json_product = new JSONObject();
        json_product.put("entity_id", product.id);
        json_product.put("type_id", product.type);
        json_product.put("sku", product.sku);
        json_product.put("has_option", product.has_option);
        json_product.put("description", product.description);
        json_product.put("short_description", product.short_description);
        json_product.put("name", product.name);
        json_product.put("is_salable", product.is_salable);
        json_product.put("required_options", product.required_options);
        json_product.put("app_prices", product.app_prices);
        json_product.put("app_tier_prices", product.app_tier_prices);
        json_product.put("app_options", product.app_options);
        json_product.put("stock_item", product.stock_item);
        json_product.put("is_in_stock", product.is_in_stock);
        json_product.put("additional", product.additional);
        json_product.put("app_reviews", product.app_reviews);
        json_product.put("group_price", product.group_price);
        return json_product;
    }

    /**
     * Returns null for null input. A missing key leaves its field null, and getString turns a
     * number or a nested object into its text, so "entity_id": 12 yields "12".
     */
    public Product parseProduct(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        } else {
            Product product = new Product();

            if (jsonObject.has("entity_id")) {
                // The primary key comes only from entity_id; without that key, id stays null.
                product.id = jsonObject.getString("entity_id");
            }

            if (jsonObject.has("type_id")) {
                product.type = jsonObject.getString("type_id");
            }

            if (jsonObject.has("visibility")) {
                product.visibility = jsonObject.getString("visibility");
            }

            if (jsonObject.has("sku")) {
                product.sku = jsonObject.getString("sku");
            }

            if (jsonObject.has("has_option")) {
                product.has_option = jsonObject.getString("has_option");
            }

            if (jsonObject.has("description")) {
                product.description = jsonObject.getString("description");
            }

            if (jsonObject.has("short_description")) {
                product.short_description = jsonObject.getString("short_description");
            }

            if (jsonObject.has("updated_at")) {
                product.updated_at = jsonObject.getString("updated_at");
            }

            if (jsonObject.has("name")) {
                product.name = jsonObject.getString("name");
            }

            if (jsonObject.has("is_salable")) {
                product.is_salable = jsonObject.getString("is_salable");
            }

            if (jsonObject.has("required_options")) {
                product.required_options = jsonObject.getString("required_options");
            }

            if (jsonObject.has("app_prices")) {
                product.app_prices = jsonObject.getString("app_prices");
            }

            if (jsonObject.has("app_tier_prices")) {
                product.app_tier_prices = jsonObject.getString("app_tier_prices");
            }

            if (jsonObject.has("app_options")) {
                product.app_options = jsonObject.getString("app_options");
            }

            if (jsonObject.has("stock_item")) {
                product.stock_item = jsonObject.getString("stock_item");
            }

            if (jsonObject.has("is_in_stock")) {
                product.is_in_stock = jsonObject.getString("is_in_stock");
            }

            if (jsonObject.has("additional")) {
                product.additional = jsonObject.getString("additional");
            }

            if (jsonObject.has("app_reviews")) {
                product.app_reviews = jsonObject.getString("app_reviews");
            }

            if (jsonObject.has("group_price")) {
                product.group_price = jsonObject.getString("group_price");
            }

            return product;
        }
    }

    /**
     * Only position and url are exported; id, parent_id and key_image are left out.
     */
    public JSONObject convertImageToJSON(Image image) throws JSONException {
        JSONObject json_image = new JSONObject();
        json_image.put("position", image.position);
        json_image.put("url", image.url);
        return json_image;
    }

    /**
     * name is written under both name and cat_name, so a reader using either key finds it;
     * parseCategory prefers name and falls back to cat_name.
     */
    public JSONObject convertCategoryToJSON(Category category) throws JSONException {
        JSONObject json_category = new JSONObject();
        json_category.put("entity_id", category.entity_id);
        json_category.put("name", category.name);
        json_category.put("cat_name", category.name);
        json_category.put("status", category.status);
        json_category.put("category_id", category.category_id);
        json_category.put("has_children", category.has_children);
        json_category.put("description", category.description);
        return json_category;
    }

    public Category parseCategory(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        } else {
            Category category = new Category();

            // entity_id also seeds category_id, and a category_id key further down overrides it.
            // {"entity_id":"5"} gives 5 for both, while {"entity_id":"5","category_id":"7"} gives
            // entity_id 5 and category_id 7. With neither key, the primary key stays null.
            if (jsonObject.has("entity_id")) {
                category.entity_id = jsonObject.getString("entity_id");
                category.category_id = jsonObject.getString("entity_id");
            }

            if (jsonObject.has("name")) {
                category.name = jsonObject.getString("name");
            } else if (jsonObject.has("cat_name")) {
                category.name = jsonObject.getString("cat_name");
            }

            if (jsonObject.has("status")) {
                category.status = jsonObject.getString("status");
            }

            if (jsonObject.has("category_id")) {
                category.category_id = jsonObject.getString("category_id");
            }

            if (jsonObject.has("has_children")) {
                category.has_children = jsonObject.getString("has_children");
            }

            if (jsonObject.has("description")) {
                category.description = jsonObject.getString("description");
            }

            if (jsonObject.has("updated_at")) {
                category.updated_at = jsonObject.getString("updated_at");
            }

            return category;
        }
    }

    /**
     * Builds {"app-configs":[{...}]} with one element. language holds a file path whose contents
     * are parsed as a JSONObject, and site_plugins holds JSON text that is parsed as a JSONArray.
     * Each is added only when Utils.validateString accepts the stored value.
     */
    public JSONObject convertAppconfigsToJSON(Appconfigs appconfigs) throws JSONException {
        JSONObject json_appconfigs = new JSONObject();
        json_appconfigs.put("layout", appconfigs.layout);
        json_appconfigs.put("product_layout", appconfigs.product_layout);
        json_appconfigs.put("is_active", appconfigs.is_active);
        json_appconfigs.put("theme", appconfigs.theme);
        json_appconfigs.put("app_settings", appconfigs.app_settings);
        json_appconfigs.put("status", appconfigs.status);
        if (Utils.validateString(appconfigs.language)) {
            // A file that cannot be read yields empty or partial text, which the JSONObject
            // constructor can reject with JSONException.
            String language_string = getLanguageFromFile(appconfigs.language);
            JSONObject json_language = new JSONObject(language_string);
            json_appconfigs.put("language", json_language);
        }
        if (Utils.validateString(appconfigs.site_plugins)) {
            json_appconfigs.put("site_plugins", new JSONArray(appconfigs.site_plugins));
        }

        JSONObject json_output = new JSONObject();
        JSONArray json_array = new JSONArray();
        json_array.put(json_appconfigs);
        json_output.put("app-configs", json_array);

        return json_output;
    }

    /**
     * The language text goes to a file and only its path is kept. If the write fails, language
     * stays null. id, home and product_detail are never set here.
     */
    public Appconfigs parseAppconfigs(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        } else {

            Appconfigs appconfigs = new Appconfigs();

            if (jsonObject.has("layout")) {
                appconfigs.layout = jsonObject.getString("layout");
            }

            if (jsonObject.has("product_layout")) {
                appconfigs.product_layout = jsonObject.getString("product_layout");
            }

            if (jsonObject.has("is_active")) {
                appconfigs.is_active = jsonObject.getString("is_active");
            }

            if (jsonObject.has("theme")) {
                appconfigs.theme = jsonObject.getString("theme");
            }

            if (jsonObject.has("app_settings")) {
                appconfigs.app_settings = jsonObject.getString("app_settings");
            }

            if (jsonObject.has("status")) {
                appconfigs.status = jsonObject.getString("status");
            }

            // site_plugins is kept as text; getString on an array gives its JSON text, which
            // convertAppconfigsToJSON parses back with new JSONArray.
            if (jsonObject.has("site_plugins")) {
                appconfigs.site_plugins = jsonObject.getString("site_plugins");
            }

            // The write happens during parsing, so this call needs the current activity from
            // SimiManager, and each later parse overwrites the same file.
            if (jsonObject.has("language")) {
                String language_string = jsonObject.getString("language");
                String language_path = writeLanguageToFile(language_string);
                if (Utils.validateString(language_path)) {
                    appconfigs.language = language_path;
                }
            }

            return appconfigs;
        }
    }

    /**
     * Reads the file line by line and appends '\n' after each line, so the text ends with a
     * newline whenever any line was read, even if the file did not. An IOException, including one
     * for a missing file, is swallowed, and whatever was read so far is returned, down to an empty
     * string.
     */
    protected String getLanguageFromFile(String file_path) {
        File file = new File(file_path);
        StringBuilder text = new StringBuilder();

        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;

            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();
        } catch (IOException e) {
        }

        return text.toString();
    }

    /**
     * Always targets language.txt in the same folder, so each call overwrites the previous text.
     * getBytes uses the platform default charset. The path is set only after the write and close
     * succeed; any exception returns null.
     */
    protected String writeLanguageToFile(String language) {
        String file_name = "language.txt";
        String language_path = null;

        String imageFolder = getFolder();
        // mkdirs creates the folder and any missing parents. Its result is not checked, so a
        // failure shows up when the stream is opened and ends in the catch below.
        new File(imageFolder).mkdirs();
        File file = new File(imageFolder, file_name);

        try {
            FileOutputStream fos = new FileOutputStream(file);
            byte[] response = language.getBytes();
            fos.write(response);
            fos.close();
            language_path = file.getPath();
        } catch (Exception e) {
        }

        return language_path;
    }

    /**
     * The folder is simi_image under the files directory of the activity that SimiManager reports
     * as current, giving a path such as <filesDir>/simi_image, so it depends on that activity
     * being set.
     */
    protected String getFolder() {
        Context context = SimiManager.getInstance().getCurrentActivity();
        String root = context.getFilesDir().getPath();
        return root + "/simi_image";
    }

    /**
     * Unlike the other parse methods, it declares no JSONException and has no null branch: a null
     * argument fails at the first has call, and a failing getString is printed and leaves that
     * field null. id stays 0, so Room generates it on insert.
     */
    public Catalog parseCatalog(JSONObject jsonObject) {
        Catalog catalog = new Catalog();

        if (jsonObject.has("category_id")) {
            try {
                catalog.category_id = jsonObject.getString("category_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (jsonObject.has("product_id")) {
            try {
                catalog.product_id = jsonObject.getString("product_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return catalog;
    }

    /**
     * id is not exported; only base, sales and catalog are written.
     */
    public JSONObject convertStoreviewToJSON(Storeview storeview) throws JSONException {
        JSONObject json_storeview = new JSONObject();
        json_storeview.put("base", storeview.base);
        json_storeview.put("sales", storeview.sales);
        json_storeview.put("catalog", storeview.catalog);
        return json_storeview;
    }

    /**
     * Returns null for null input; id is never read, so it stays 0.
     */
    public Storeview parseStoreview(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        } else {
            Storeview storeview = new Storeview();

            if (jsonObject.has("base")) {
                storeview.base = jsonObject.getString("base");
            }

            if (jsonObject.has("sales")) {
                storeview.sales = jsonObject.getString("sales");
            }

            if (jsonObject.has("catalog")) {
                storeview.catalog = jsonObject.getString("catalog");
            }

            return storeview;
        }
    }
}
