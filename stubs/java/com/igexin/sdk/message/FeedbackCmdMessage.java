// Stand-in for the Getui push SDK (com.igexin.sdk.message.FeedbackCmdMessage): command result, action 10006.
package com.igexin.sdk.message;

public class FeedbackCmdMessage extends GTCmdMessage {
    public FeedbackCmdMessage() {
        super(10006);
    }
}
