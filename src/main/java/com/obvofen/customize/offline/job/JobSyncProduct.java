/*
 * Fetches one product by id with 600 by 600 image size parameters and saves its converted form to
 * the local product table. It then queues an ImageSaveJob for each image, plus one for the PDF
 * link when the product has one. The success callback uses only the first entity and runs the
 * save, the image jobs and the PDF job in that order. A failed request frees the job's key, while
 * a blank id makes onRun do nothing.
 */
package com.obvofen.customize.offline.job;

import android.util.Log;

import com.birbit.android.jobqueue.Params;
import com.obvofen.core.base.delegate.ModelFailCallBack;
import com.obvofen.core.base.delegate.ModelSuccessCallBack;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.base.network.error.SimiError;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.catalog.product.entity.ProductImageEntity;
import com.obvofen.core.catalog.product.model.ProductModel;
import com.obvofen.core.common.Utils;
import com.obvofen.customize.offline.database.entity.Product;
import com.obvofen.customize.offline.database.utils.Convert;

import java.util.ArrayList;

public class JobSyncProduct extends SCJob {

    protected String mProductId;

    public JobSyncProduct(String product_id) {
        super(new Params(JobConstant.PRIORITY_MEDIUM).setGroupId(JobConstant.PRODUCT_JOB_GROUP).requireNetwork());

        this.mProductId = product_id;
        // The key is md5("product" + id), the same string ProductSaveJob hashes for a product with
        // that id.
        this.mTagJob = "product";
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        if (Utils.validateString(mProductId)) {
            ProductModel model = new ProductModel();
            model.setID(mProductId);
            model.setSuccessListener(new ModelSuccessCallBack() {
                @Override
                public void onSuccess(SimiCollection collection) {
                    if (collection != null && collection.getCollection().size() > 0) {
                        // Only the first entity in the collection is used.
                        ProductEntity mProduct = (ProductEntity) collection.getCollection().get(0);
                        saveProductToDB(mProduct);
                        createsaveImageJobFor(mProduct);
                        createSavePdf(mProduct);
                    }
                }

            });
            model.setFailListener(new ModelFailCallBack() {
                @Override
                public void onErrorListener(SimiError error) {
                    unregisterJob();
                }
            });
            model.addDataParameter("image_height", "600");
            model.addDataParameter("image_width", "600");
            model.request();
        }
    }

    protected void saveProductToDB(ProductEntity mProduct) {
        if (mProduct != null) {
            Convert convert = new Convert();
            try {
                // convert
                Product product = convert.parseProduct(mProduct.getJSONObject());
                // A null conversion result skips the write but still frees the key below.
                if (product != null) {
                    Product old_product = mDB.productDao().getProductWithId(product.id);
                    if (old_product == null) {
                        mDB.productDao().add(product);
                    } else {
                        mDB.productDao().update(product);

                    }

                }

                // The key is freed whether the product was added, updated or not converted, and an
                // exception frees it too.
                unregisterJob();
            } catch (Exception ex) {
                unregisterJob();
            }
        }
    }

    @Override
    protected String getJobKey() {
        return Utils.md5(mTagJob + mProductId);
    }

    protected void createsaveImageJobFor(ProductEntity product) {
        ArrayList<ProductImageEntity> listImages = product.getImages();
        String product_id = product.getID();

        if (listImages != null && listImages.size() > 0) {
            for (int i = 0; i < listImages.size(); i++) {
                ProductImageEntity image = listImages.get(i);
                String url = image.getUrl();
                // The numeric position becomes a string, so position 3 is stored as "3".
                String position = String.valueOf(image.getPosition());
                Log.e("JobSyncProduct", url + " PRODUCT " + product_id);
                // The parent id "product_<id>" combines with each URL to form the image key, so a
                // later sync of the product skips images already stored. For example, product 12
                // with two images queues two jobs with parent "product_12".
                ImageSaveJob job = new ImageSaveJob("product_" + product_id, url, position);
                SimiManager.getInstance().getJobManager().addJobInBackground(job);
            }
        }

    }

    protected void createSavePdf(ProductEntity product) {
        // Both a present key and a non-blank value are required. The file is saved under parent
        // "product_pdf_<id>" with position "100", and a URL ending in .pdf goes to external
        // storage through getImageFolder.
        if(product.hasKey("product_pdf")) {
            if (Utils.validateString(product.getData("product_pdf"))) {
                String product_id = product.getID();
                String url = product.getData("product_pdf");
                ImageSaveJob job = new ImageSaveJob("product_pdf_" + product_id, url, "100");
                SimiManager.getInstance().getJobManager().addJobInBackground(job);
            }
        }
    }
}
