/*
 * The message list is created empty and final, so callers add to it rather than replace it.
 */
package models;

import java.util.ArrayList;
import java.util.List;

/** A chat conversation with the shop. */
public class Chat {
    public final List<ChatMessage> messages = new ArrayList<>();
}
