// Stand-in for JPush (cn.jpush.android.api.JPushMessage), which no registry here serves.
// The result of a tag/alias operation; the app only passes it on.
package cn.jpush.android.api;

public class JPushMessage {
}
