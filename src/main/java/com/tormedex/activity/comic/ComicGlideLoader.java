/*
 * Lets Glide load a ComicCatalogPic by passing its url to the GlideUrl-to-InputStream loader that
 * Factory takes from Glide's registry. handles accepts only pictures with a url that is not empty,
 * so Glide leaves the others to other loaders or fails the load. Factory must be registered with
 * Glide for ComicCatalogPic models to reach this loader.
 */
package com.tormedex.activity.comic;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;
import com.tormedex.database.bean.ComicCatalogPic;

import java.io.InputStream;

/**
 * Loads a comic picture from its address.
 */
public class ComicGlideLoader extends BaseGlideUrlLoader<ComicCatalogPic> {

    public ComicGlideLoader(ModelLoader<GlideUrl, InputStream> urlLoader) {
        super(urlLoader);
    }

    @Override
    protected String getUrl(ComicCatalogPic pic, int width, int height, Options options) {
        return pic.url;
    }

    @Override
    public boolean handles(@NonNull ComicCatalogPic pic) {
        // A null or empty url is refused here, so getUrl only ever sees pictures with an address.
        return !TextUtils.isEmpty(pic.url);
    }

    public static class Factory implements ModelLoaderFactory<ComicCatalogPic, InputStream> {

        @NonNull
        @Override
        public ModelLoader<ComicCatalogPic, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new ComicGlideLoader(multiFactory.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
        }
    }
}
