/*
 * Wraps MainGlideModule in the form Glide loads. Option and component setup and the
 * manifest-parsing answer are all forwarded to that module, and the request manager factory builds
 * GlideRequestManager instances.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.rennonix.paintist.common.glide.MainGlideModule;

import java.util.Collections;
import java.util.Set;

import app.prefs.image.GlideRequestManager;

/**
 * The class Glide's annotation processor writes for the app's AppGlideModule. Glide looks it up by
 * this name, runs MainGlideModule through it and makes every RequestManager a GlideRequestManager.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    public final MainGlideModule appGlideModule;

    /**
     * The context argument is accepted but not used. Each instance of this class creates its own
     * MainGlideModule.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new MainGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Whether manifest modules are parsed follows MainGlideModule's own answer rather than a
        // fixed value.
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means no other module classes are excluded.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // A new factory is returned on each call. It keeps no state, so separate instances behave
        // alike.
        return new RequestManagerFactoryImpl();
    }

    public static final class RequestManagerFactoryImpl implements RequestManagerRetriever.RequestManagerFactory {
        @NonNull
        @Override
        public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                    @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
            // Every request manager built here is a GlideRequestManager, so callers can cast to
            // that type.
            return new GlideRequestManager(glide, lifecycle, treeNode, context);
        }
    }
}
