/*
 * Sends Glide's image fetches for GlideUrl models through StubRedirect.rewrite before Glide's
 * stock HttpGlideUrlLoader runs, so pictures follow the same redirect as the app's HTTP clients.
 * registerComponents swaps Glide's GlideUrl-to-InputStream factory for one whose loader wraps a
 * single HttpGlideUrlLoader. applyOptions leaves the builder as it is.
 */
package com.garrolia.dkw.https;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;

import java.io.InputStream;

/**
 * Glide's picture loads take the same redirect as the app's HTTP clients ({@link StubRedirect}): the
 * manifest names this module, and each URL is rewritten before Glide's own HTTP loader fetches it
 * (unchanged while the setting is off).
 */
public class StubGlideModule implements com.bumptech.glide.module.GlideModule {
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // replace drops the loaders already registered for this model and data pair, so every
        // GlideUrl load goes through the wrapper below.
        registry.replace(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @NonNull
            @Override
            public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory factory) {
                // One delegate per build call, shared by every load made through the returned
                // loader.
                final HttpGlideUrlLoader http = new HttpGlideUrlLoader();
                return new ModelLoader<GlideUrl, InputStream>() {
                    @Override
                    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl url, int width, int height, @NonNull Options options) {
                        // The rewritten string becomes a new GlideUrl. With the setting off,
                        // rewrite returns the same string, so the fetch is unchanged. With it on,
                        // the URL keeps its path and query and takes the scheme, host and port of
                        // dkw.server.
                        return http.buildLoadData(new GlideUrl(StubRedirect.rewrite(url.toStringUrl())), width, height, options);
                    }

                    @Override
                    public boolean handles(@NonNull GlideUrl url) {
                        // Claims every GlideUrl, so no other loader is consulted for this model.
                        return true;
                    }
                };
            }

            @Override
            public void teardown() {
            }
        });
    }
}
