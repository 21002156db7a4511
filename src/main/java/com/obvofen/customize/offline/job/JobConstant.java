/*
 * Shared priority levels and group ids for the offline jobs. The job queue picks jobs with a
 * higher priority number first, and jobs with the same group id run one at a time in order.
 */
package com.obvofen.customize.offline.job;

public class JobConstant {
    // Priority
    public static final int PRIORITY_HIGH = 100;
    public static final int PRIORITY_MEDIUM = 50;
    public static final int PRIORITY_LOW = 0;

    // Group id
    public static final String SIMIJOB_JOB_GROUP = "job_job";
    public static final String APPCONFIGS_JOB_GROUP = "job_appconfigs";
    public static final String STOREVIEW_JOB_GROUP = "job_storeview";
    public static final String CATALOG_JOB_GROUP = "job_catalog";
    public static final String PRODUCT_JOB_GROUP = "job_product";
    public static final String CATEGORY_JOB_GROUP = "job_category";
    public static final String IMAGE_JOB_GROUP = "job_image";
}
