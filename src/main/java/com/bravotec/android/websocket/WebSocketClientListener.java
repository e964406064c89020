/*
 * Callback contract for WebSocket client events: connect, disconnect with close code and reason,
 * text or binary messages, and errors.
 */
package com.bravotec.android.websocket;

/**
 * WebSocketClient listener interface.
 */
public interface WebSocketClientListener
{
    void onConnected();
    void onDisconnected(int code, String reason);
    void onMessageReceived(String message);
    void onDataReceived(byte[] data);
    void onErrorHappened(Exception exp);
}
