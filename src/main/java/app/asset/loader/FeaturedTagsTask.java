/*
 * A Runnable that copies four bundled raw resources into the app's cache files through
 * RawResourceViewModel.copyRawResource: featured tags, new tags, explore data, and news stored as
 * the "event" tag. It then posts true to the view model's loadedState. postValue allows it to run
 * off the main thread, and observers see the flag only after all four copy calls have returned.
 */
package app.asset.loader;

import android.content.Context;

import java.io.File;

import app.files.CacheFiles;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class FeaturedTagsTask implements Runnable {
    public final RawResourceViewModel controller;
    public final Context context;

    @Override
    public final void run() {
        RawResourceViewModel controller = this.controller;
        Context context = this.context;

        controller.copyRawResource(context, R.raw.tag_featured, new File(CacheFiles.getTagDir(context), "featured"));
        controller.copyRawResource(context, R.raw.tag_new, new File(CacheFiles.getTagDir(context), "new"));
        controller.copyRawResource(context, R.raw.explore, CacheFiles.getExploreFile(context));
        controller.copyRawResource(context, R.raw.news, new File(CacheFiles.getTagDir(context), "event"));

        // The flag is posted even if a copy did not write its file, because nothing here checks
        // the copies' outcome.
        controller.loadedState.postValue(true);
    }

    public FeaturedTagsTask(RawResourceViewModel controller, Context context) {
        this.controller = controller;
        this.context = context;
    }
}
