/*
 * Hosts one GalleryFragment inside a rewarded-video activity and passes it a tag id and a cover
 * URL taken from the launching intent. A missing or empty tag id becomes "featured" and a missing
 * cover URL becomes "", so the fragment never gets null arguments. Each onStart posts a Badge
 * event on the default EventBus.
 */
package com.rennonix.paintist.main.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.mvp.presenter.BasePresenter;
import app.model.Badge;
import app.gallery.list.GalleryFragment;

import com.rennonix.paintist.ads.MainRewardedVideoActivity;

import org.greenrobot.eventbus.EventBus;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class GalleryActivity extends MainRewardedVideoActivity<BasePresenter> {

    @Override
    public String getPlacementId() {
        return "R_MainPicsList";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        String tag_id = null;
        String tag_cover_url = null;

        Intent intent = getIntent();
        if (intent != null) {
            tag_id = intent.getStringExtra("tag_id");
            tag_cover_url = intent.getStringExtra("tag_cover_url");
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // TextUtils.isEmpty treats null and "" alike, so both fall back to "featured".
        tag_id = TextUtils.isEmpty(tag_id) ? "featured" : tag_id;
        tag_cover_url = tag_cover_url == null ? "" : tag_cover_url;
        Fragment fragment = new GalleryFragment();
        Bundle arguments = new Bundle();
        arguments.putString("tag_id", tag_id);
        arguments.putString("tag_cover_url", tag_cover_url);
        fragment.setArguments(arguments);
        // replace puts this new fragment in the container in place of whatever it held before.
        ft.replace(R.id.fl_gallery_container, fragment).commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Posted on every start, including each time the user comes back to this screen.
        EventBus.getDefault().post(new Badge());
    }

    @Override
    public void onAdLoaded() {

    }
}
