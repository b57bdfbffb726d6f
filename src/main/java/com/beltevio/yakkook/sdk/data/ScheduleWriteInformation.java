package com.beltevio.yakkook.sdk.data;

/**
 * One alarm schedule written to the checker.
 */
public class ScheduleWriteInformation {
    // Number of schedules sent together, and this one's place among them
    public int totalCount;
    public int sequenceNumber;
    public int scheduleId;
    public int scheduleMonth;
    public int scheduleDate;
    public int scheduleHour;
    public int scheduleMinute;
    public int scheduleDay;
}
