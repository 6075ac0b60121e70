package com.garrolia.dkw.https;

/** A server-side error (code and message) handed to an Rx observer's onError. */
public class ServicesException extends RuntimeException {
    private final int code;
    private final String msg;

    public ServicesException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
