/*
 * Handles Firebase Cloud Messaging callbacks. Incoming messages are passed to
 * FirebaseManager.notificationBuilder, which builds and posts a notification. A refreshed token is
 * stored in preferences and in the shared UserData instance. The remaining callbacks only log.
 */
package services;

import android.util.Log;

import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.UserData;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import utils.FirebaseManager;

/**
 * This Service gets all messages and sends it to Notification Manager.
 */
public class BilitMarketNotifService extends FirebaseMessagingService {
    private static final String TAG = "BilitMarketNotifService";


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        //Let's send it to notification manager class to show it.
        Log.d(TAG, "onMessageReceived ");

        // Only messages whose data map holds at least one entry are passed on; a message with an
        // empty data map shows nothing from here.
        if (remoteMessage.getData().size()>0)
            FirebaseManager.notificationBuilder(BilitMarketNotifService.this, remoteMessage);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d(TAG, "onNewToken ");
        // The same token value becomes both the stored push token and the user id in UserData.
        new SharedPrefManager(BilitMarketNotifService.this).setPushToken(token);
        UserData.getInstance().setUserId(token);
    }

    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);
        Log.d(TAG, "onMessageSent ");
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        Log.d(TAG, "onDeletedMessages ");
    }

    @Override
    public void onSendError(String s, Exception e) {
        super.onSendError(s, e);
        Log.d(TAG, "onSendError ");
    }
}
