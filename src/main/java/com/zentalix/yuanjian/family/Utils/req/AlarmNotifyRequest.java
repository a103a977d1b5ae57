package com.zentalix.yuanjian.family.Utils.req;

/**
 * Query of the web service's alarm list: alarmType is a status filter (-1 all), startIndex a page
 * from 1 (0: all) of limit rows, times as "yyyy-MM-dd HH:mm:ss".
 */
public class AlarmNotifyRequest {
    /**
     * Not a BaseRequest, so it carries no callback or dialog.
     */
    private int userId;
    /**
     * -1 means every status; any other value keeps only alarms with that status.
     */
    private int alarmType;
    private String startTime;
    private String endTime;
    /**
     * Pages count from 1. The value 0 asks for all rows, and limit is then not a page size.
     */
    private int startIndex;
    private int limit;

    public int getAlarmType() {
        return alarmType;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getLimit() {
        return limit;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getUserId() {
        return userId;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
