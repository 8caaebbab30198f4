// Stand-in for the backend API's chat endpoint (swagger-codegen): the shop answers each message at once, on the calling thread.
package io.swagger.client.api;

import java.util.Collections;

import models.ChatMessage;
import org.json.JSONObject;
import stubdata.StoreData;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;

public class ChatApi {
    private final ApiClient apiClient;

    public ChatApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** Sends a message to the chat; the answer is the chat's new messages: the one sent and the data file's chat replies. */
    public void sendMessageAsync(String chatId, String text, ApiCallback<ChatMessage[]> callback) {
        apiClient.answer("[" + new JSONObject(Collections.singletonMap("text", text)) + "," + StoreData.get().optJSONArray("chat").toString().substring(1), ChatMessage[].class, callback);
    }
}
