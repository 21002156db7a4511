/*
 * Shows product images as fixed-size square thumbnails in a RecyclerView. An item flagged as a PDF
 * gets a fixed PDF icon and, on tap, opens in an external viewer through a FileProvider URI. Any
 * other item loads its image from its URL and is reported to the optional ThumbnailCallBack on
 * tap. All items share one LayoutParams object, computed once in the constructor.
 */
package com.obvofen.customize.theme.product.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvofen.R;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.manager.SimiNotify;
import com.obvofen.core.catalog.product.entity.ProductImageEntity;
import com.obvofen.core.common.SimiDrawImage;
import com.obvofen.core.common.Utils;
import com.obvofen.customize.theme.product.callback.ThumbnailCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailHolder> {

    /**
     * The list is stored by reference, so the caller's later changes to it need the adapter's
     * notify calls to show up.
     */
    protected ArrayList<ProductImageEntity> mListImages;
    protected ThumbnailCallBack mCallBack;
    protected LinearLayout.LayoutParams mParam;

    public ThumbnailAdapter(ArrayList<ProductImageEntity> listImages) {
        mListImages = listImages;
        initParam();
    }

    protected void initParam() {
        // Each side is one sixth of the screen height, so a 1920 px tall screen gives 320 px
        // squares; the 16 passed to toPixel becomes the right margin between items.
        int dimension = Utils.getScreenHeight() / 6;
        mParam = new LinearLayout.LayoutParams(
                dimension, dimension);
        int margin = Utils.toPixel(16);
        mParam.rightMargin = margin;
    }

    @Override
    public ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(
                R.layout.theme_offline_thumbnail_adapter, null);
        ThumbnailHolder holder = new ThumbnailHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ThumbnailHolder holder, int position) {
        // The params are applied on every bind because the item view is inflated with a null
        // parent and so gets no parent layout params at inflation.
        holder.itemView.setLayoutParams(mParam);
        final ProductImageEntity imageEntity = mListImages.get(position);
        final String url = imageEntity.getUrl();
        // An item counts as a PDF only when the is_pdf key exists and Utils.TRUE accepts its
        // value; every other item is drawn as an image.
        if (imageEntity.hasKey("is_pdf") && Utils.TRUE(imageEntity.getData("is_pdf"))) {
            holder.img_thumbnail.setImageResource(R.drawable.ic_pdf);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPdfFile(url);
                }
            });

        } else {
            SimiDrawImage drawImage = new SimiDrawImage();
            drawImage.drawImage(holder.img_thumbnail, url);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback is read when the tap happens, so a setCallBack call after
                    // binding still takes effect; with no callback set, a tap does nothing.
                    if (mCallBack != null) {
                        mCallBack.selectThumbnail(imageEntity);
                    }
                }
            });
        }

    }

    /**
     * The url is treated as a local file path. The content URI's authority is the app package name
     * plus ".com.obvofen.provider", and it must match a FileProvider the app declares, or
     * getUriForFile throws.
     */
    protected void openPdfFile(String url) {
        Context context = SimiManager.getInstance().getCurrentActivity();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(url);
        // If no file exists at the path, only a toast is shown and no intent is started.
        if (file.exists()) {
            intent.setDataAndType(FileProvider.getUriForFile(
                    context,context.getApplicationContext().getPackageName()
                            + ".com.obvofen.provider", file), "application/pdf");
            // Every activity that can handle the intent is granted read and write access to the
            // content URI, which apps outside this one cannot open without such a grant.
            List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                context.grantUriPermission(packageName, FileProvider.getUriForFile(
                        context,context.getApplicationContext().getPackageName()
                                + ".com.obvofen.provider", file), Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            // The same grant also goes to one fixed package, whether or not it appeared in the
            // query results.
            context.grantUriPermission("com.google.android.apps.docs", FileProvider.getUriForFile(
                    context,context.getApplicationContext().getPackageName()
                            + ".com.obvofen.provider", file), Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // If no installed app handles application/pdf, startActivity throws
            // ActivityNotFoundException.
            SimiManager.getInstance().getCurrentActivity().startActivity(intent);
        } else {
            SimiNotify.getInstance().showToast("File is not exist");
        }
    }

    @Override
    public int getItemCount() {
        return mListImages.size();
    }

    public void setCallBack(ThumbnailCallBack callBack) {
        mCallBack = callBack;
    }

    public class ThumbnailHolder extends RecyclerView.ViewHolder {

        protected ImageView img_thumbnail;

        public ThumbnailHolder(View itemView) {
            super(itemView);
            img_thumbnail = (ImageView) itemView.findViewById(R.id.img_thumbnail);
        }
    }
}
