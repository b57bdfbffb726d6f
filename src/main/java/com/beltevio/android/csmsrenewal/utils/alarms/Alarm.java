package com.beltevio.android.csmsrenewal.utils.alarms;

/**
 * A local alarm; its id is the medication setting's pk and the request code of its PendingIntent.
 */
public class Alarm {
    public int id;

    public Alarm() {
    }
}
