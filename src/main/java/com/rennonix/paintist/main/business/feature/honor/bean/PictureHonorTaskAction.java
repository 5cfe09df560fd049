/*
 * A "picture" task action carrying the tags of a picture. TaskHelper counts a picture task when
 * the task's extra equals one of these tags.
 */
package com.rennonix.paintist.main.business.feature.honor.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class PictureHonorTaskAction extends HonorTaskAction {

    private List<String> pictureTagList;

    public PictureHonorTaskAction(@NonNull List<String> pictureTagList) {
        super("picture");
        this.pictureTagList = pictureTagList;
    }

    public List<String> getPictureTagList() {
        return pictureTagList;
    }

    public void setPictureTagList(List<String> pictureTagList) {
        this.pictureTagList = pictureTagList;
    }
}
