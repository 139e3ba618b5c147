/*
 * Stand-in for the linphone SIP SDK (org.linphone): the native SIP core cannot run here and no door phone calls in.
 * A ChatMessage is a text in a ChatRoom; send() adds it to the room and tells the core's listeners it was sent.
 */
package org.linphone.core;

public class ChatMessage {

    private final ChatRoom room;
    private final String text;
    private final boolean outgoing;

    ChatMessage(ChatRoom room, String text, boolean outgoing) {
        this.room = room;
        this.text = text;
        this.outgoing = outgoing;
    }

    public String getTextContent() {
        return text;
    }

    public void send() {
        if (!outgoing) {
            return;
        }
        room.history.add(this);
        room.core.messageSent(room, this);
    }
}
