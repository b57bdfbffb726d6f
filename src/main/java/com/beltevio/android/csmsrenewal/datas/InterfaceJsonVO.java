/*
 * Builds the JSON object sent to the web page through a fluent Builder. Each setter puts one key
 * into a single InterfaceJsonVO and returns the same Builder, and build() hands that object back.
 * Setting a key twice keeps the last value. A JSONException from put is only printed, so that key
 * is left out and the chain goes on.
 */
package com.beltevio.android.csmsrenewal.datas;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message to the web page: {"type", "code", "params", "return", "desc"[, "requestId"]}.
 */
public class InterfaceJsonVO extends JSONObject {

    public static Builder Builder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * build() returns this same object, not a copy, so a setter called after build() changes
         * the object already handed out.
         */
        private final InterfaceJsonVO vo = new InterfaceJsonVO();

        public Builder setType(String type) {
            return put("type", type);
        }

        public Builder setCode(String code) {
            return put("code", code);
        }

        /**
         * A JSON text goes in as JSON, any other text as a string.
         */
        public Builder setParams(String params) {
            try {
                // Example: "{\"a\":1}" goes in as a nested object. "abc" or "[1,2]" throws
                // JSONException, because it is not a JSON object, and is stored as text. A null
                // text also ends up in the catch.
                return put("params", new JSONObject(params));
            } catch (JSONException | NullPointerException e) {
                return put("params", params);
            }
        }

        public Builder setParams(JSONObject params) {
            return put("params", params);
        }

        public Builder setReturn(boolean hasReturn) {
            // Stored as the text "true" or "false", not as a JSON boolean.
            return put("return", String.valueOf(hasReturn));
        }

        public Builder setReturn(String hasReturn) {
            return put("return", hasReturn);
        }

        public Builder setDesc(String desc) {
            return put("desc", desc);
        }

        public Builder setRequestId(Long requestId) {
            return put("requestId", requestId);
        }

        public InterfaceJsonVO build() {
            return vo;
        }

        private Builder put(String key, Object value) {
            try {
                vo.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }
    }
}
