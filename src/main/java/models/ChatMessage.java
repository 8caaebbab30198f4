/*
 * A plain mutable holder with public text and image fields, both null until set.
 */
package models;

/** One message of a chat: its text and an image's URL, or null. */
public class ChatMessage {
    public String text;
    public String image;
}
