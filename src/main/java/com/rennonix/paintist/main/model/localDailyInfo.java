/*
 * Records a picture id with two separate booleans, finish and hasFinish, each with its own getter
 * and setter.
 */
package com.rennonix.paintist.main.model;

public class localDailyInfo {
    /**
     * The field is PicId with an upper-case P, while its accessors are getPicId and setPicId.
     */
    private String PicId;
    /**
     * finish and hasFinish are independent, and setting one never changes the other.
     */
    private boolean finish;
    private boolean hasFinish;

    public String getPicId() {
        return PicId;
    }

    public boolean isFinish() {
        return finish;
    }

    public boolean isHasFinish() {
        return hasFinish;
    }

    public void setHasFinish(boolean hasFinish) {
        this.hasFinish = hasFinish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public void setPicId(String picId) {
        PicId = picId;
    }
}
