/*
 * Stand-in for the linphone SIP SDK (org.linphone): the native SIP core cannot run here and no door phone calls in.
 * A ChatRoom joins two addresses; the messages sent in it are kept in order.
 */
package org.linphone.core;

import java.util.ArrayList;
import java.util.List;

public class ChatRoom {

    final Core core;
    final Address peer;
    final Address local;
    final List<ChatMessage> history = new ArrayList<>();

    ChatRoom(Core core, Address peer, Address local) {
        this.core = core;
        this.peer = peer;
        this.local = local;
    }

    public ChatMessage createMessage(String text) {
        return new ChatMessage(this, text, true);
    }
}
