package models;

/** One message of a chat. */
public class ChatMessage {
    public final String text;

    public ChatMessage(String text) {
        this.text = text;
    }
}
