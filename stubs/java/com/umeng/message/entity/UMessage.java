/* Stand-in for Umeng push's message (see PushAgent): the message JSON, with its "custom" payload. */
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UMessage {
    public String custom;

    public UMessage(JSONObject json) throws JSONException {
        custom = json.getString("custom");
    }
}
