/*
 * Receives Firebase Cloud Messaging callbacks and only logs them; no payload or token is processed
 * or stored. Deleted, received and new-token events log a fixed marker. Sent and send-error events
 * hand the marker and the string argument to MessageHelper.notifyConcat.
 */
package app.service;

import androidx.annotation.NonNull;

import app.common.Logger2;
import app.util.MessageHelper;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MessagingService extends FirebaseMessagingService {
    /**
     * Shared static logger for every callback; its tag string differs from the class name, so
     * search logs by that tag.
     */
    public static final Logger2 log = new Logger2("MyFirebaseMessagingService");

    @Override
    public void onDeletedMessages() {
        log.info("onDeletedMessages ==>");
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        log.info("onMessageReceived ==>");
    }

    @Override
    public void onMessageSent(@NonNull String s) {
        // The marker, the string argument and the logger go to the helper; how they are joined and
        // written is decided there.
        MessageHelper.notifyConcat("onMessageSent ==>", s, log);
    }

    @Override
    public void onNewToken(@NonNull String s) {
        // The token itself is not written to the log
        log.info("onNewToken ==>");
    }

    @Override
    public void onSendError(@NonNull String s, @NonNull Exception e) {
        // Only the marker and string reach the helper; the exception e is not passed on.
        MessageHelper.notifyConcat("onSendError ==>", s, log);
    }
}
