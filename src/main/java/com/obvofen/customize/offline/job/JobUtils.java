/*
 * Holds no fields or methods; the shared job helpers are in SCJob.
 */
package com.obvofen.customize.offline.job;

public class JobUtils {
}
