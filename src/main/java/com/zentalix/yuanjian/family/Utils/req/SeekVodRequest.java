package com.zentalix.yuanjian.family.Utils.req;

/**
 * Seek in the recorded playback, by percent of the file (seekTime empty) or to a time.
 */
public class SeekVodRequest extends BaseRequest {
    /**
     * Sent as nPrior. Applies only to the VOD stream.
     */
    private int filePercent;
    /**
     * Empty selects the percent seek.
     */
    private String seekTime;

    public int getFilePercent() {
        return filePercent;
    }

    public String getSeekTime() {
        return seekTime;
    }

    public void setFilePercent(int filePercent) {
        this.filePercent = filePercent;
    }

    public void setSeekTime(String seekTime) {
        this.seekTime = seekTime;
    }
}
