/*
 * Three fixed lists of drawable resource ids for style samples, each ordered from style 1 to 3.
 * They are public boxed Integer arrays, so any caller can reassign their entries.
 */
package app.asset.loader;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class SampleStyleIds {
    public static final Integer[] imageStyleIds = {
            R.drawable.img_shader_style_1,
            R.drawable.img_shader_style_2,
            R.drawable.img_shader_style_3,
    };
    public static final Integer[] vectorSampleIds = {
            R.drawable.ic_vector_sample_style_1,
            R.drawable.ic_vector_sample_style_2,
            R.drawable.ic_vector_sample_style_3
    };
    public static final Integer[] sampleIds = {
            R.drawable.img_sample_style_1,
            R.drawable.img_sample_style_2,
            R.drawable.img_sample_style_3
    };
}
