/*
 * Stand-in for the Getui push SDK's GTCmdMessage: the result of a command (the app reads nothing of it).
 */
package com.igexin.sdk.message;

public class GTCmdMessage {
}
