package com.rennonix.paintist.main.model.comment;

/**
 * Answer to a posted comment. status is the server's "status" field as it came, "success" when the
 * comment was stored; it may be null when the answer was not JSON.
 */
public class SendCommentResponseInfo {
    private String status;

    public SendCommentResponseInfo() {
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
