/*
 * Loads product data for one product, a search or a category listing from the local Room-style
 * database first, and falls back to the network only when the database has nothing. request()
 * sends control to getDataFromDatabase(), which picks a path from mRequestFor and mQuery. Each
 * database path builds mJSON in the same shape a network reply would have, sets isGetFromDB, and
 * starts a ParseAsync task that ends in parseData(). When the data came from the network instead,
 * parseData() queues background jobs that write the products, their images and any PDF link back
 * to the database, under the same parent keys the read methods look up later.
 */
package com.obvofen.customize.theme.category.model;

import android.util.Log;

import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.manager.SimiNotify;
import com.obvofen.core.base.model.SimiModel;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.base.network.error.SimiError;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.catalog.product.entity.ProductImageEntity;
import com.obvofen.core.catalog.product.model.ProductModel;
import com.obvofen.core.common.Utils;
import com.obvofen.customize.offline.database.SimiDatabase;
import com.obvofen.customize.offline.database.entity.Image;
import com.obvofen.customize.offline.database.entity.Product;
import com.obvofen.customize.offline.database.utils.Convert;
import com.obvofen.customize.offline.job.ImageSaveJob;
import com.obvofen.customize.offline.job.ProductSaveJob;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflineProductModel extends ProductModel {

    /**
     * True once mJSON was built from local rows, so that parseData() does not write the same data
     * back to the database.
     */
    protected boolean isGetFromDB = false;
    /**
     * Search text; when it is non-empty in list mode, a search runs instead of a category listing,
     * and it also changes what isCanShow() accepts.
     */
    protected String mQuery;
    /**
     * 0 selects single-product mode, which is also the default for a new instance; any other value
     * selects list or search mode.
     */
    protected int mRequestFor;

    public OfflineProductModel() {
        super();

        // The database instance is opened with the current activity as its context, so an activity
        // must already be current when the model is created.
        this.mDB = SimiDatabase.getInstance(SimiManager.getInstance().getCurrentActivity());
    }

    @Override
    public void request() {
        // Only the local read is started here; the network is reached only through the
        // requestWithNetwork() fallbacks.
        this.initRequest();
        this.getDataFromDatabase();
    }

    @Override
    protected void setUrlAction() {
        this.addDataExtendURL("simiconnector/rest/v2/products");
        // In single-product mode the product id becomes the last path segment, so the request
        // targets one product instead of the list endpoint.
        if (mRequestFor == 0) {
            this.addDataExtendURL(this.mID);
        }
    }

    @Override
    protected void getDataFromDatabase() {
        // Single-product mode ignores mQuery; in list mode a non-empty query wins over the
        // category id held in mID.
        if (mRequestFor == 0) {
            this.getDataFromDatabaseForProduct();
        } else {
            if (Utils.validateString(this.mQuery)) {
                this.search();
            } else {
                this.getDataFromDatabaseForProductList();
            }
        }
    }

    protected void getDataFromDatabaseForProduct() {
        // An empty mID ends the method with no request and no callback.
        if (Utils.validateString(this.mID)) {
            Product product = this.mDB.productDao().getProductWithId(this.mID);
            if (product != null) {
                Convert convert = new Convert();
                try {
                    JSONObject json_product = convert.convertProductToJSON(product);
                    JSONArray images = this.getImagesFromDBForProductId(product.id);
                    json_product.put("images", images);
                    // The PDF key is added only when a stored URL exists, so parseData() sees
                    // "product_pdf" just as a network reply carrying one would show it.
                    String url_pdf = this.getPdfFromDBForProductId(product.id);
                    if (Utils.validateString(url_pdf)) {
                        json_product.put("product_pdf", url_pdf);
                    }
                    // Wrapping under "product" makes parseData() take its single-product branch.
                    this.mJSON = new JSONObject();
                    this.mJSON.put("product", json_product);
                    // Set before the parse task starts, which reads it on its own thread.
                    this.isGetFromDB = true;
                    SimiModel.ParseAsync task = new SimiModel.ParseAsync();
                    task.execute();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // When the product is not stored and the device is offline, no request and no
                // message follow.
                if (Utils.isConnectedInternet()) {
                    this.requestWithNetwork();
                }
            }
        }
    }

    protected void search() {
        // Tries SKU, then name, then description, and uses the first match list that is still
        // non-empty after filtering; the network or the not-synced message is the last resort.
        List<Product> list_products = this.searchBySku();
        if (list_products != null && list_products.size() > 0) {
            this.convertListProductToJSON(list_products);
        } else {
            list_products = this.searchByName();
            if (list_products != null && list_products.size() > 0) {
                this.convertListProductToJSON(list_products);
            } else {
                list_products = this.searchByDescription();
                if (list_products != null && list_products.size() > 0) {
                    this.convertListProductToJSON(list_products);
                } else {
                    if (Utils.isConnectedInternet()) {
                        this.requestWithNetwork();
                    } else {
                        this.showNotSyncMessage();
                    }
                }
            }
        }
    }

    protected List<Product> searchBySku() {
        List<Product> list_products = this.mDB.productDao().searchBySku(this.mQuery);
        if (list_products != null && list_products.size() > 0) {
            list_products = this.filterListProducts(list_products);
        }
        return list_products;
    }

    protected List<Product> searchByName() {
        List<Product> list_products = this.mDB.productDao().searchByName(this.mQuery);
        if (list_products != null && list_products.size() > 0) {
            list_products = this.filterListProducts(list_products);
        }
        return list_products;
    }

    protected List<Product> searchByDescription() {
        List<Product> list_products = this.mDB.productDao().searchByDescription(this.mQuery);
        if (list_products != null && list_products.size() > 0) {
            list_products = this.filterListProducts(list_products);
        }
        return list_products;
    }

    protected List<Product> filterListProducts(List<Product> products) {
        // Removes in place, and the i-- makes the loop look again at the element that slid into
        // slot i. Example: for [A "1", B "4"], A is removed at i=0, i drops to -1, then rises to 0
        // and B is checked.
        for (int i = 0; i < products.size(); i++) {
            Product product = products.get(i);
            if (product.visibility.equals("1") || product.visibility.equals("2")) {
                products.remove(i);
                i--;
            }
        }
        return products;
    }

    protected void convertListProductToJSON(List<Product> list_products) {
        Convert convert = new Convert();
        JSONArray ids_array = new JSONArray();
        JSONArray product_array = new JSONArray();
        for (int i = 0; i < list_products.size(); i++) {
            Product product = list_products.get(i);
            if (product != null) {
                String visibility = product.visibility;
                // isCanShow() runs again here, so entries with an empty visibility are also
                // dropped even after filterListProducts().
                if (this.isCanShow(visibility)) {
                    ids_array.put(product.id);
                    try {
                        JSONObject json_product = convert.convertProductToJSON(product);
                        JSONArray images = this.getImagesFromDBForProductId(product.id);
                        json_product.put("images", images);
                        product_array.put(json_product);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        this.mJSON = new JSONObject();
        try {
            this.mJSON.put("all_ids", ids_array);
            this.mJSON.put("products", product_array);
            // The total is the size of the list passed in, so it also counts entries that were
            // skipped above.
            this.mJSON.put("total", list_products.size());

            this.isGetFromDB = true;
            ParseAsync task = new ParseAsync();
            task.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void getDataFromDatabaseForProductList() {
        if (Utils.validateString(this.mID)) {
            // The category id maps to a list of product ids; ids with no stored product row are
            // skipped in the loop.
            List<String> listProductIds = this.mDB.catalogDao().getListProductForCategory(this.mID);
            if (listProductIds != null && listProductIds.size() > 0) {
                Convert convert = new Convert();
                JSONArray ids_array = new JSONArray();
                JSONArray product_array = new JSONArray();
                for (String product_id : listProductIds) {
                    Product product = this.mDB.productDao().getProductWithId(product_id);
                    if (product != null && this.isCanShow(product.visibility)) {
                        ids_array.put(product_id);
                        try {
                            JSONObject json_product = convert.convertProductToJSON(product);
                            JSONArray images = this.getImagesFromDBForProductId(product.id);
                            json_product.put("images", images);
                            product_array.put(json_product);

                            Log.e("OfflineProductModel ", json_product.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                this.mJSON = new JSONObject();
                try {
                    this.mJSON.put("all_ids", ids_array);
                    this.mJSON.put("products", product_array);
                    // Unlike the search path, the total here counts only the products that were
                    // actually added.
                    this.mJSON.put("total", product_array.length());

                    this.isGetFromDB = true;
                    SimiModel.ParseAsync task = new SimiModel.ParseAsync();
                    task.execute();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                if (Utils.isConnectedInternet()) {
                    this.requestWithNetwork();
                } else {
                    this.showNotSyncMessage();
                }
            }
        }
    }

    /**
     * Empty or "1" gives false, "4" gives true, "2" gives true only when no search query is set,
     * and any other non-empty value gives true. Example: "2" with mQuery "shoe" gives false, and
     * "2" with an empty query gives true.
     */
    protected boolean isCanShow(String visiblity) {
        boolean canShow = false;
        if (Utils.validateString(visiblity)) {
            if (!visiblity.equals("1")) {
                if (visiblity.equals("4")) {
                    canShow = true;
                } else if (visiblity.equals("2")) {
                    if (!Utils.validateString(this.mQuery)) {
                        canShow = true;
                    }
                } else
                    canShow = true;
            }
        }

        return canShow;
    }

    protected void showNotSyncMessage() {
        // With a fail callback set, the caller gets an error with status 600; without one, a toast
        // shows the same text.
        if (this.mFailCallBack != null) {
            SimiError error = new SimiError();
            error.setStatus(600);
            error.setMessage("The data wasn't synced.");
            this.mFailCallBack.onErrorListener(error);
        } else {
            String message = "The data wasn't synced.";
            SimiNotify.getInstance().showToast(message);
        }

    }

    protected JSONArray getImagesFromDBForProductId(String product_id) {
        JSONArray array = new JSONArray();
        // The parent key "product_" + id matches the key createSaveImageJobFor() uses when it
        // stores images.
        List<Image> images = this.mDB.imageDao().getImageWithParentId("product_" + product_id);

        if (images != null && images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                Image image = images.get(i);
                JSONObject json_image = new JSONObject();
                try {
                    Log.e("OfflineProductModel", "IMAGE URL " + image.url);
                    json_image.put("url", image.url);
                    // An empty stored position becomes "0".
                    String position = "0";
                    if (Utils.validateString(image.position)) {
                        position = image.position;
                    }
                    json_image.put("position", position);
                    array.put(json_image);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return array;
    }

    protected String getPdfFromDBForProductId(String product_id) {
        // Only the first row stored under "product_pdf_" + id is used; null means no PDF was
        // saved.
        List<Image> images = this.mDB.imageDao().getImageWithParentId("product_pdf_" + product_id);
        if (images != null && images.size() > 0) {
            Image image = images.get(0);
            return image.url;
        }

        return null;
    }

    @Override
    protected void parseData() {
        if (mJSON.has("product")) {
            this.parseProduct();
        }

        if (mJSON.has("products")) {
            this.parseListProduct();
        }

        if (mJSON.has("total")) {
            try {
                // The total is read as a string and then parsed, so a numeric value put in by the
                // database paths works too.
                String total_product = mJSON.getString("total");
                if (Utils.validateString(total_product))
                    mTotalProducts = Utils.parseInt(total_product);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (this.collection == null) {
            this.collection = new SimiCollection();
        }

        this.collection.setJSON(mJSON);

        // Only network results are saved, so local reads are never written back.
        if (!this.isGetFromDB) {
            this.saveToDatabase();
        }

    }

    protected void saveToDatabase() {
        if (this.collection != null) {
            ArrayList<SimiEntity> collection = this.collection.getCollection();
            if (collection != null && collection.size() > 0) {
                for (SimiEntity entity : collection) {
                    // Every entity in the collection is treated as a ProductEntity.
                    ProductEntity productEntity = (ProductEntity) entity;
                    Convert convert = new Convert();
                    try {
                        // When conversion fails, the image and PDF jobs for that product are
                        // skipped as well, and the loop goes on.
                        Product product = convert.parseProduct(productEntity.getJSONObject());
                        ProductSaveJob job = new ProductSaveJob(product);
                        SimiManager.getInstance().getJobManager().addJobInBackground(job);

                        this.createSaveImageJobFor(productEntity);

                        this.createSavePdf(productEntity);
                    } catch (JSONException e) {
                        Log.e("OfflineProductModel ", " saveToDatabase Exception " + e.getMessage());
                    }
                }
            }
        }
    }

    protected void createSaveImageJobFor(ProductEntity product) {
        ArrayList<ProductImageEntity> listImages = product.getImages();
        String product_id = product.getID();
        if (listImages != null && listImages.size() > 0) {
            for (int i = 0; i < listImages.size(); i++) {
                ProductImageEntity image = listImages.get(i);
                String url = image.getUrl();
                String position = String.valueOf(image.getPosition());
                // Each image is stored with its position turned into a string, under the same
                // parent key the read path uses.
                ImageSaveJob job = new ImageSaveJob("product_" + product_id, url, position);
                SimiManager.getInstance().getJobManager().addJobInBackground(job);
            }
        }
    }

    protected void createSavePdf(ProductEntity product) {
        if (product.hasKey("product_pdf")) {
            if(Utils.validateString(product.getData("product_pdf"))) {
                String product_id = product.getID();
                String url = product.getData("product_pdf");

                Log.e("OfflineProductModel", "createSavePdf " + url);

                // The PDF link is stored as an image row with position "100" under "product_pdf_"
                // + id, which is where getPdfFromDBForProductId() reads it.
                ImageSaveJob job = new ImageSaveJob("product_pdf_" + product_id, url, "100");
                SimiManager.getInstance().getJobManager().addJobInBackground(job);
            }
        }
    }

    /**
     * Must be set before request(), since getDataFromDatabase() and isCanShow() read it.
     */
    public void setQuery(String query) {
        this.mQuery = query;
    }

    /**
     * Must be set before request(); it picks the local path and also the URL that setUrlAction()
     * builds.
     */
    public void setRequestFor(int requestFor) {
        this.mRequestFor = requestFor;
    }

}
