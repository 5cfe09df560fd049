/*
 * Declares a wrapper type constructed from a non-null ColorFillInfo model.
 */
package app.ui.adapter;

import androidx.annotation.NonNull;

import com.rennonix.paintist.main.model.ColorFillInfo;

public class FillInfoWrapper {

    public FillInfoWrapper(@NonNull ColorFillInfo fillInfo) {

    }
}
