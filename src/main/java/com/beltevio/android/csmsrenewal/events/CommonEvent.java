package com.beltevio.android.csmsrenewal.events;

import java.util.Map;

/**
 * An app event: its name (data) and what it carries (payload).
 */
public class CommonEvent {
    private String data;
    private Map<String, Object> payload;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Map<String, Object> getPayload() {
        return payload;
    }

    public void setPayload(Map<String, Object> payload) {
        this.payload = payload;
    }
}
