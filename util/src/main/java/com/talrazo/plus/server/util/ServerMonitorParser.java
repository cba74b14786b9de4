package com.talrazo.plus.server.util;

import org.json.JSONObject;

/**
 * Reads the fields of one JSON object sent by an agent. Each getter gives the field's value, or
 * the default where the field is absent or null.
 */
public class ServerMonitorParser {
    private final JSONObject data;

    public ServerMonitorParser(String json) {
        this.data = new JSONObject(json);
    }

    public String getFieldValueAsString(String key, String defaultValue) {
        return data.optString(key, defaultValue);
    }

    public int getFieldValueAsInt(String key, int defaultValue) {
        return data.optInt(key, defaultValue);
    }

    public long getFieldValueAsLong(String key, long defaultValue) {
        return data.optLong(key, defaultValue);
    }

    public double getFieldValueAsDouble(String key, double defaultValue) {
        return data.optDouble(key, defaultValue);
    }
}
