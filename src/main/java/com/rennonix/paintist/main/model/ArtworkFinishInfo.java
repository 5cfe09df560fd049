/*
 * Holds three progress counts, fixed at construction and read through getters.
 */
package com.rennonix.paintist.main.model;

public class ArtworkFinishInfo {
    private int unfinished;
    private int finished;
    private int total;

    /**
     * Arguments come in the order unfinished, finished, total. Nothing checks that unfinished plus
     * finished equals total, so callers must keep those numbers consistent.
     */
    public ArtworkFinishInfo(int unfinished, int finished, int total) {
        this.unfinished = unfinished;
        this.finished = finished;
        this.total = total;
    }

    public int getFinished(){
        return finished;
    }

    public int getTotal(){
        return total;
    }

    public int getUnfinished() {
        return unfinished;
    }

    @Override
    public String toString() {
        return "ArtworkFinishInfo{" +
                "unfinished=" + unfinished +
                ", finished=" + finished +
                ", total=" + total +
                '}';
    }
}
