// Stand-in for JPush's local notification (see JPushInterface): it holds what it is given.
package cn.jpush.android.data;

public class JPushLocalNotification {
    public long builderId;
    public String content;
    public String title;
    public long notificationId;
    /** When to show it, in milliseconds since the epoch. */
    public long broadcastTime;

    public void setBuilderId(long builderId) { this.builderId = builderId; }
    public void setContent(String content) { this.content = content; }
    public void setTitle(String title) { this.title = title; }
    public void setNotificationId(long notificationId) { this.notificationId = notificationId; }
    public void setBroadcastTime(long broadcastTime) { this.broadcastTime = broadcastTime; }
}
