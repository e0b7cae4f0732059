// Stand-in for the Getui push SDK, which is not served.
package com.igexin.sdk;

/**
 * The extras of the broadcast that hands the app its client id or a pushed message.
 */
public class PushConsts {
    /** The int extra that tells which of the two the broadcast carries. */
    public static final String CMD_ACTION = "action";
    /** A message: byte[] "payload", String "taskid" and "messageid". */
    public static final int GET_MSG_DATA = 10001;
    /** The client id: String "clientid". */
    public static final int GET_CLIENTID = 10002;
}
