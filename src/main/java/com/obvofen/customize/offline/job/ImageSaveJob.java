/*
 * Downloads a file from a URL, stores it on the device and records the local path in the image
 * table under a key built from the URL and the parent id. onRun skips the work when that key is
 * already stored. Otherwise it reads the whole response into memory, writes it into a folder
 * chosen by the file extension, and calls saveToDB, which updates the first matching row or
 * inserts a new one. The extension comes from getTypeImage, and both the file name and the job key
 * come from getKeyImage.
 */
package com.obvofen.customize.offline.job;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;

import com.birbit.android.jobqueue.Params;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.common.Utils;
import com.obvofen.customize.offline.database.entity.Image;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class ImageSaveJob extends SCJob {

    protected String mParentId;
    protected String mOriginalUrl;
    protected String mImageFilePath;
    protected String mPosition;

    public ImageSaveJob(String parent_id, String url, String position) {
        super(new Params(JobConstant.PRIORITY_MEDIUM).setGroupId(JobConstant.IMAGE_JOB_GROUP));

        this.mParentId = parent_id;
        this.mOriginalUrl = url;
        this.mPosition = position;

        this.mTagJob = "image";
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {

        // Without a URL there is nothing to fetch, and neither the key nor the extension can be
        // derived.
        if (!Utils.validateString(mOriginalUrl)) {
            return;
        }
        String key_image = getKeyImage();

        // skip images that are already saved
        List<Image> images = mDB.imageDao().getImageWithParentIdAndKey(mParentId, key_image);
        // A match means this URL was already saved for this parent, so the job frees its key and
        // stops before any download.
        if (images != null && images.size() > 0) {
            // unregister
            this.unregisterJob();
            return;
        }

        String type_image = getTypeImage();

        // A missing or empty extension ends the job before any download, because there would be no
        // file suffix and no folder choice.
        if (!Utils.validateString(type_image)) {
            return;
        }

            URL url = new URL(mOriginalUrl);
            InputStream in = new BufferedInputStream(url.openStream());

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The file is read in 1 KB chunks until read returns -1, so the whole file is in
            // memory before anything is written.
            byte[] buf = new byte[1024];
            int n = 0;
            try {
                while (-1 != (n = in.read(buf))) {
                    out.write(buf, 0, n);
                }
            } finally {
                // The input stream is closed even when a read throws.
                in.close();
            }
            out.close();
            byte[] response = out.toByteArray();

            File imageFolder = new File(getImageFolder(type_image));
            // mkdirs also creates any missing parent folders; its result is not checked.
            if (!imageFolder.exists()) {
                imageFolder.mkdirs();
            }
            // For example, a URL ending in "b.jpg" gives the name "<md5>.jpg", where md5 is taken
            // over the URL plus the parent id. The same URL under two parents therefore gives two
            // files.
            String file_name = getKeyImage() + "." + type_image;
            File imageFile = new File(imageFolder, file_name);
            FileOutputStream fos = new FileOutputStream(imageFile);
            try {
                fos.write(response);
            } finally {
                fos.close();
            }

            // saveToDB reads this field, so it must be set before the call.
            mImageFilePath = imageFile.getPath();
            Log.e("ImageSaveJob", "ParentId " + mParentId + " FilePath " + mImageFilePath);
            // Save to DB
            saveToDB();

    }

    protected void saveToDB() {
        if (Utils.validateString(mImageFilePath)) {
            String key_image = getKeyImage();
            List<Image> images = mDB.imageDao().getImageWithParentIdAndKey(mParentId
                    , key_image);
            if (images != null && images.size() > 0) {
                // Only the first match is changed; any further rows with the same parent and key
                // are left as they are.
                Image image = images.get(0);
                image.parent_id = mParentId;
                image.url = mImageFilePath;
                // A blank position keeps the stored value on update and leaves the field unset on
                // insert.
                if (Utils.validateString(mPosition)) {
                    image.position = mPosition;
                }
                image.key_image = key_image;
                mDB.imageDao().update(image);

            } else {
                Image image = new Image();
                image.parent_id = mParentId;
                image.url = mImageFilePath;
                if (Utils.validateString(mPosition)) {
                    image.position = mPosition;
                }
                image.key_image = key_image;

                // Add to DB
                mDB.imageDao().add(image);
            }
        }
    }

    protected String getKeyImage() {
        // The same URL and parent always give the same key, which removes duplicates among both
        // files and rows.
        return Utils.md5(mOriginalUrl + mParentId);
    }

    protected String getImageFolder(String type_image) {
        Activity activity = SimiManager.getInstance().getCurrentActivity();
        String image_path = activity.getFilesDir().getPath();
        // PDFs go to shared external storage, and every other type goes to the private files
        // folder of the current activity; both paths end in "simi_image".
        if (type_image.equals("pdf")) {
            image_path = Environment.getExternalStorageDirectory().toString();
        }

        return image_path + "/simi_image";
    }

    @Override
    protected String getJobKey() {
        // Without a URL the base key is used, which is the hash of the tag "image" and is shared
        // by every such job.
        if(Utils.validateString(mOriginalUrl)) {
            return getKeyImage();
        }
        return super.getJobKey();
    }

    protected String getTypeImage() {
        if (Utils.validateString(mOriginalUrl)) {
            // Only the last path segment counts, so a dot in the host is never taken.
            String[] arrString = mOriginalUrl.substring(mOriginalUrl.lastIndexOf("/") + 1).split("\\.");
            // A segment with no dot returns itself whole. One made only of dots splits to an empty
            // array, hence the length check.
            if (arrString.length > 0) {
                return arrString[arrString.length - 1];
            }
        }

        return null;
    }
}
