/*
 * Saved like state for one picture id, kept as three separate booleans: like, dislike and
 * haveLiked.
 */
package com.rennonix.paintist.main.model;

public class LocalLikeInfo implements IGsonUnconfuse {
    private String pictureId;
    /**
     * Each flag defaults to false and has its own setter; nothing here keeps like and dislike from
     * both being true.
     */
    private boolean like;
    private boolean dislike;
    private boolean haveLiked;

    public String getPictureId() {
        return pictureId;
    }

    public boolean isDislike() {
        return dislike;
    }

    public boolean isHaveLiked() {
        return haveLiked;
    }

    public boolean isLike() {
        return like;
    }

    public void setDislike(boolean dislike) {
        this.dislike = dislike;
    }

    public void setHaveLiked(boolean haveLiked) {
        this.haveLiked = haveLiked;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public void setPictureId(String pictureId) {
        this.pictureId = pictureId;
    }
}
