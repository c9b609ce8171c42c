/*
 * Configures Glide for the whole app. Images decode as ARGB_8888 where possible, and the disk
 * cache lives in a folder under external storage, capped at 50,000,000 bytes.
 */
package cn.veldavo.nx_waterplatform.utils;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.GlideModule;

import java.io.File;

public class ProjectGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
        File storageDirectory = Environment.getExternalStorageDirectory();
        String downloadDirectoryPath = storageDirectory + "/shengtang/GlideCache";
        //设置磁盘缓存大小50M
        int cacheSize1 = 50 * 1000 * 1000;
        // The size is in bytes, so 50 * 1000 * 1000 is 50,000,000 bytes, a little under 50 MiB;
        // past that, the least recently used entries are evicted.
        builder.setDiskCache(new DiskLruCacheFactory(downloadDirectoryPath, cacheSize1));

    }

    /**
     * No custom components are registered, so Glide's default loaders apply.
     */
    @Override
    public void registerComponents(Context context, Glide glide) {

    }

}
