// Stand-in for the backend API's chat endpoint (swagger-codegen): the shop answers each message at once, on the calling thread.
package io.swagger.client.api;

import org.json.JSONArray;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;

public class ChatApi {
    private final ApiClient apiClient;

    public ChatApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** Sends a message to the chat; the answer is the chat's new messages: the one sent and the shop's reply. */
    public void sendMessageAsync(String chatId, String text, ApiCallback<String[]> callback) {
        apiClient.answer(new JSONArray().put(text).put("Thank you for your message, we will answer soon.").toString(), String[].class, callback);
    }
}
