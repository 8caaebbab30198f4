// Stand-in for the backend API's NotificationListPaginatedDto: one page of the app's notifications.
package io.swagger.client.model;

import java.util.List;
import java.util.Map;

public class NotificationListPaginatedDto {
    private List<Map<String, String>> content;

    /** Each notification's "title" and "message". */
    public List<Map<String, String>> getContent() {
        return content;
    }
}
