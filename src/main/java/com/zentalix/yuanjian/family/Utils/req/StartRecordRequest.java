package com.zentalix.yuanjian.family.Utils.req;

/**
 * Starts or stops recording the current stream of a play type (ProtocolConstant.PLAY*) into
 * fullFileName.
 */
public class StartRecordRequest extends BaseRequest {
    private String fullFileName;
    /**
     * doStopRecord reads it too, so a stop must name the type its start used.
     */
    private int playType;

    public String getFullFileName() {
        return fullFileName;
    }

    public int getPlayType() {
        return playType;
    }

    public void setFullFileName(String fullFileName) {
        this.fullFileName = fullFileName;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }
}
