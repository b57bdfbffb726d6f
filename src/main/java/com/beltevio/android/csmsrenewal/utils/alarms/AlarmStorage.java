/*
 * Keeps local alarm ids as one JSON array string in their own preferences file. getAlarms parses
 * that string on each call, and deleteAlarm rewrites the whole array without the matching ids.
 */
package com.beltevio.android.csmsrenewal.utils.alarms;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltevio.android.csmsrenewal.utils.MPSLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored local alarms: a JSON array of {"id":n} under the key "alarms" of the "alarms"
 * shared preferences.
 */
public class AlarmStorage {
    static final String PREF_NAME = "alarms";
    static final String KEY_ALARMS = "alarms";

    private final SharedPreferences mPref;

    public AlarmStorage(Context context) {
        mPref = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public List<Alarm> getAlarms() {
        List<Alarm> alarms = new ArrayList<>();
        try {
            // A missing key reads as "[]", so an empty store yields an empty list.
            JSONArray array = new JSONArray(mPref.getString(KEY_ALARMS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                Alarm alarm = new Alarm();
                alarm.id = array.getJSONObject(i).getInt("id");
                alarms.add(alarm);
            }
        } catch (JSONException e) {
            MPSLog.e(e.toString());
        }
        return alarms;
    }

    /**
     * Removes every stored alarm with the alarm's id.
     */
    public void deleteAlarm(Alarm alarm) {
        JSONArray kept = new JSONArray();
        try {
            for (Alarm stored : getAlarms()) {
                if (stored.id != alarm.id) {
                    kept.put(new JSONObject().put("id", stored.id));
                }
            }
        } catch (JSONException e) {
            MPSLog.e(e.toString());
        }
        // The array is written even after an error, so the store then holds only the entries
        // collected before it.
        mPref.edit().putString(KEY_ALARMS, kept.toString()).apply();
    }
}
