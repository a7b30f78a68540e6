/*
 * Stand-in for the chat SDK's controller (the chat server cannot be had). No chat connection is
 * ever made, so callers see the chat service as not connected.
 */
package com.torvibex.app.wawaschool.chat.applib.controller;

public class ChatManager {
    private static final ChatManager INSTANCE = new ChatManager();

    public static ChatManager getInstance() {
        return INSTANCE;
    }

    public boolean isConnected() {
        return false;
    }

    public boolean isLoggedIn() {
        return false;
    }
}
