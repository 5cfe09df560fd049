/*
 * Holds one page of comments: the list of CommentResponseInfo items plus paging data. The page
 * number, page size and total count are held as strings, while the page count is an int.
 */
package com.rennonix.paintist.main.model.comment;

import java.util.List;

public class CommentsResponseInfo {
    /**
     * The list is stored and returned as the same reference passed to the constructor or setter,
     * with no copy. Changes a caller makes through that list therefore show here.
     */
    private List<CommentResponseInfo> items;
    private String pageNum;
    private String pageSize;
    private String totalNum;
    private int totalPages;

    /**
     * totalPages is the only numeric field. pageNum, pageSize and totalNum have to be parsed by
     * callers before any arithmetic, such as comparing pageNum with totalPages.
     */
    public CommentsResponseInfo(int totalPages, String pageNum, String pageSize, String totalNum, List<CommentResponseInfo> items) {
        this.totalPages = totalPages;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.totalNum = totalNum;
        this.items = items;
    }

    public List<CommentResponseInfo> getItems() {
        return this.items;
    }

    public String getPageNum() {
        return this.pageNum;
    }

    public String getPageSize() {
        return this.pageSize;
    }

    public String getTotalNum() {
        return this.totalNum;
    }

    public int getTotalPages() {
        return this.totalPages;
    }

    public void setItems(List<CommentResponseInfo> items) {
        this.items = items;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }
}
