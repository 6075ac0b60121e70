package com.garrolia.dkw.util.event;

/**
 * EventBus message. Posted as (name), (name, code), (code) or (value, tag, id); receivers read
 * the same three parts under several names: name/message/type/value, tag/source/target,
 * targetId/postId, and code/type/what.
 */
public class EventMessage {
    public String name;
    public int code;
    public int type;
    public int what;
    private String tag;
    private String targetId;

    public EventMessage(String name) {
        this.name = name;
        this.tag = name;
    }

    public EventMessage(String name, int code) {
        this(name);
        this.code = this.type = this.what = code;
    }

    public EventMessage(int code) {
        this.code = this.type = this.what = code;
    }

    public EventMessage(String value, String tag, String targetId) {
        this.name = value;
        this.tag = tag;
        this.targetId = targetId;
    }

    public String getMessage() {
        return name;
    }

    public String getType() {
        return name;
    }

    public String getValue() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public String getSource() {
        return tag;
    }

    public String getTarget() {
        return tag;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getPostId() {
        return targetId;
    }
}
