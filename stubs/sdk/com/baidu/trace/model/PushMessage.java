/*
 * Stand-in for Baidu Trace SDK's PushMessage: a server push (the stand-in never pushes).
 */
package com.baidu.trace.model;

public class PushMessage {
}
