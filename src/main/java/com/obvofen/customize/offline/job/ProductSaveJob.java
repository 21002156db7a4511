/*
 * Writes one converted product into the local product table, inserting it when no row has its id
 * and updating otherwise. The write runs only when registerJob can record the key md5("product" +
 * id), and that key is freed once the write finishes. A null product ends the run before any key
 * is touched.
 */
package com.obvofen.customize.offline.job;

import com.birbit.android.jobqueue.Params;
import com.obvofen.core.common.Utils;
import com.obvofen.customize.offline.database.entity.Product;

public class ProductSaveJob extends SCJob {

    protected Product mProduct;

    public ProductSaveJob(Product product) {
        super(new Params(JobConstant.PRIORITY_MEDIUM).setGroupId(JobConstant.PRODUCT_JOB_GROUP));

        this.mProduct = product;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {

        if (mProduct == null) {
            return;
        }

        if (registerJob()) {
            // Save to db
            if (mDB.productDao().getProductWithId(mProduct.id) == null) {
                mDB.productDao().add(mProduct);
            } else {
                mDB.productDao().update(mProduct);
            }

            // unregister
            this.unregisterJob();
        }
    }

    @Override
    protected String getJobKey() {
        String product_id = mProduct.id;
        return Utils.md5("product" + product_id);
    }
}
