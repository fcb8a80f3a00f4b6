/*
 * Sets up Glide for the app: its disk cache factory builds a DzDiskCache when asked, which returns
 * a DiskLruCacheWrapper rooted at AppConfig.getGlideCacheDir with a 100 MB limit. A loader factory
 * lets ComicCatalogPic models be loaded as an InputStream, and manifest scanning for further
 * modules is turned off.
 */
package com.tormedex;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.module.AppGlideModule;
import com.tormedex.activity.comic.ComicGlideLoader;
import com.tormedex.database.bean.ComicCatalogPic;

import java.io.InputStream;

import app.AppConfig;

/**
 * 自定义 glide module
 */
@GlideModule
public final class DzGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(final Context context, GlideBuilder builder) {
        // The context captured here is passed to DzDiskCache, so the cache directory is resolved
        // only when Glide asks the factory to build the cache.
        builder.setDiskCache(new DiskCache.Factory() {
            @Nullable
            @Override
            public DiskCache build() {
                return new DzDiskCache(context).build();
            }
        });
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // append adds this loader after any already registered for the same model and data types,
        // so ComicCatalogPic requests go through ComicGlideLoader.
        registry.append(ComicCatalogPic.class, InputStream.class, new ComicGlideLoader.Factory());
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // 禁用Glide扫描清单文件
        return false;
    }

    public class DzDiskCache implements DiskCache.Factory {

        public Context appContext;

        /**
         * 100 * 1024 * 1024 = 104,857,600 bytes, the size limit handed to the LRU disk cache.
         */
        public int diskCacheSize = 100 * 1024 * 1024;

        public DzDiskCache(Context _appContext) {
            appContext = _appContext;
        }

        @Nullable
        @Override
        public DiskCache build() {
            return DiskLruCacheWrapper.get(AppConfig.getGlideCacheDir(appContext), diskCacheSize);
        }

    }

}
