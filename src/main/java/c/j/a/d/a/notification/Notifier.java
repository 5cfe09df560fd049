/*
 * Contract for a notifier that reports its type and sends.
 */
package c.j.a.d.a.notification;

public interface Notifier {

    public final int TYPE_LOCAL_PUSH = 1;

    /**
     * 普通通知
     */
    public boolean sendNotification();

    public int getType();
}
