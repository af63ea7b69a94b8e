// Stand-in for the maker's com.lib.apps2you.push_notification library (no push service): a received push: JSON data payload plus the notification block.
package com.lib.apps2you.push_notification.response;

public class Data {
    private String dataPayload;
    private Notification notification;

    public Data(String dataPayload, Notification notification) {
        this.dataPayload = dataPayload;
        this.notification = notification;
    }

    public String getDataPayload() {
        return dataPayload;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private String title, body, image;

        public Notification(String title, String body, String image) {
            this.title = title;
            this.body = body;
            this.image = image;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getImage() {
            return image;
        }
    }
}
