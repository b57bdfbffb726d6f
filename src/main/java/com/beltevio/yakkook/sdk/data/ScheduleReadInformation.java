package com.beltevio.yakkook.sdk.data;

/**
 * One record of the checker's alarm history, read in a history sync.
 */
public class ScheduleReadInformation {
    // Number of records in this sync, and this one's place among them
    public int totalCount;
    public int sequenceNumber;
    public int scheduleId;
    public int scheduleMonth;
    public int scheduleDate;
    public int scheduleHour;
    public int scheduleMinute;
}
