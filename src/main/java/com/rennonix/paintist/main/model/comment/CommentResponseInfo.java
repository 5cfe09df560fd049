/*
 * Mutable holder for one comment: the picture id it belongs to, the comment text, the author's
 * nickname and region, and the record time, all kept as strings.
 */
package com.rennonix.paintist.main.model.comment;

public class CommentResponseInfo {
    private String comment;
    private String nickname;
    private String picId;
    private String recordTime;
    private String region;

    /**
     * The no-argument constructor leaves every field null until the setters fill them in one by
     * one.
     */
    public CommentResponseInfo() {
    }

    public String getComment() {
        return this.comment;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getPicId() {
        return this.picId;
    }

    public String getRecordTime() {
        return this.recordTime;
    }

    public String getRegion() {
        return this.region;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * The parameter order (picId, comment, nickname, region, recordTime) differs from the field
     * declaration order. Because all five are strings, passing them in the wrong order still
     * compiles and silently mixes up the fields.
     */
    public CommentResponseInfo(String picId, String comment, String nickname, String region, String recordTime) {
        this.picId = picId;
        this.comment = comment;
        this.nickname = nickname;
        this.region = region;
        this.recordTime = recordTime;
    }
}
