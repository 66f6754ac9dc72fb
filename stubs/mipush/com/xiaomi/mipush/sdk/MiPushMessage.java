package com.xiaomi.mipush.sdk;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Xiaomi push SDK's message: its content and its extra key/value pairs. */
public class MiPushMessage {
    private String content;
    private final Map<String, String> extra = new HashMap<>();

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, String> values) {
        extra.clear();
        extra.putAll(values);
    }

    @Override
    public String toString() {
        return "MiPushMessage{content=" + content + ", extra=" + extra + "}";
    }
}
