/*
 * Lets the user pick one of three sample styles. onCreate reads the stored style index, shows the
 * matching bundled preview image, marks the matching circle as selected, and registers the
 * activity as click handler for the return icon and the three circles. onClick loads the chosen
 * sample through ImageLoader, marks only the tapped circle as selected, and saves its index 0, 1
 * or 2 with AppPrefs. The next onCreate then restores that same index.
 */
package com.rennonix.paintist.main.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.prefs.AppPrefs;
import core.paint.app.common.ImageLoader;
import app.asset.loader.SampleStyleIds;

import com.rennonix.paintist.common.ui.activity.CBBaseActivity;
import com.rennonix.paintist.main.ui.view.CustomCircleView;
import com.welvelix.common.ui.view.AspectRatioImageView;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class StyleSelectActivity extends CBBaseActivity implements View.OnClickListener {

    public CustomCircleView style1Circle;
    public CustomCircleView style2Circle;
    public CustomCircleView style3Circle;
    public AspectRatioImageView previewImage;


    @Override
    public void onClick(View v) {
        // Each style case keeps three things aligned: the sampleIds index, which circle is
        // selected, and the saved style number. Style 2 uses index 1 for both the image and the
        // saved value.
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.iv_style_1:
                ImageLoader.with(StyleSelectActivity.this).load(SampleStyleIds.sampleIds[0]).into(previewImage);
                // All three circles are set on every tap, so exactly one stays selected no matter
                // which was selected before.
                style1Circle.setShowRoundAndSelectIcon(true, true);
                style2Circle.setShowRoundAndSelectIcon(false, false);
                style3Circle.setShowRoundAndSelectIcon(false, false);
                AppPrefs.setSampleStyle(getApplicationContext(), 0);
                break;
            case R.id.iv_style_2:
                ImageLoader.with(StyleSelectActivity.this).load(SampleStyleIds.sampleIds[1]).into(previewImage);
                style1Circle.setShowRoundAndSelectIcon(false, false);
                style2Circle.setShowRoundAndSelectIcon(true, true);
                style3Circle.setShowRoundAndSelectIcon(false, false);
                AppPrefs.setSampleStyle(getApplicationContext(), 1);

                break;
            case R.id.iv_style_3:
                ImageLoader.with(StyleSelectActivity.this).load(SampleStyleIds.sampleIds[2]).into(previewImage);
                style1Circle.setShowRoundAndSelectIcon(false, false);
                style2Circle.setShowRoundAndSelectIcon(false, false);
                style3Circle.setShowRoundAndSelectIcon(true, true);
                AppPrefs.setSampleStyle(getApplicationContext(), 2);
                break;
            // Clicks from views other than the four registered ones are ignored.
            default:
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_style_select);

        ImageView returnIcon = findViewById(R.id.iv_return);
        style1Circle = findViewById(R.id.iv_style_1);
        style2Circle = findViewById(R.id.iv_style_2);
        style3Circle = findViewById(R.id.iv_style_3);
        previewImage = findViewById(R.id.ariv_pre_image);

        // Values 0 to 2 pick the bundled preview drawable and the selected circle. Any other
        // stored value leaves the preview empty and no circle selected until the user taps one.
        int sampleStyle = AppPrefs.getSampleStyle(this);
        switch (sampleStyle) {
            case 0:
                // The first display uses local drawables, while onClick loads sampleIds through
                // ImageLoader. Changing either set of images requires updating the other to keep
                // them consistent.
                previewImage.setImageDrawable(getResources().getDrawable(R.drawable.img_sample_style_1));
                style1Circle.setShowRoundAndSelectIcon(true, true);
                break;
            case 1:
                previewImage.setImageDrawable(getResources().getDrawable(R.drawable.img_sample_style_2));
                style2Circle.setShowRoundAndSelectIcon(true, true);
                break;
            case 2:
                previewImage.setImageDrawable(getResources().getDrawable(R.drawable.img_sample_style_3));
                style3Circle.setShowRoundAndSelectIcon(true, true);
                break;
            default:
                break;
        }

        // The activity is the single listener for all four views, and onClick tells them apart by
        // view id.
        returnIcon.setOnClickListener(this);
        style1Circle.setOnClickListener(this);
        style2Circle.setOnClickListener(this);
        style3Circle.setOnClickListener(this);
    }

}
