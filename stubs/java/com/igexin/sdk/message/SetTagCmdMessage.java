// Stand-in for the Getui push SDK (com.igexin.sdk.message.SetTagCmdMessage): command result, action 10009.
package com.igexin.sdk.message;

public class SetTagCmdMessage extends GTCmdMessage {
    public SetTagCmdMessage() {
        super(10009);
    }
}
