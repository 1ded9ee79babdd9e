package utils;

import activity.splash.SplashActivity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.google.firebase.messaging.RemoteMessage;
import com.orm.R;

import java.util.concurrent.ExecutionException;

/**
 * This class manages notifications will be in app.
 */
public class FirebaseManager {

    private static FirebaseManager firebaseManager = null;
    private static final int BILITMARKET_NOTIF_REQUEST_ID = 100;
    private static Bitmap bitmap;

    public static FirebaseManager getInstance() {

        if (firebaseManager == null)
            firebaseManager = new FirebaseManager();

        return firebaseManager;
    }

    private FirebaseManager() {
    }

    /**
     * This method gets messages from @BilitMarketNotifService and creates a notification
     * to show on ui.
     */
    public static void notificationBuilder(Context context, RemoteMessage remoteMessage){

        // Every data entry is copied into the bundle, so tapping the notification hands the whole
        // payload to SplashActivity as extras.
        Bundle bundle = new Bundle();
        for (String s : remoteMessage.getData().keySet())
            bundle.putString(s, remoteMessage.getData().get(s));

        String channelId = context.getString(R.string.app_name);
        String message = remoteMessage.getData().get("message");
        String title = remoteMessage.getData().get("title");
        String img_url = remoteMessage.getData().get("img_url");

        // build notification
        NotificationCompat.Builder notificationCompat = new NotificationCompat.Builder(context, channelId);

        // A missing message or title key falls back to "---", so both fields are always set.
        if (message != null)
            notificationCompat.setContentText(message);
        else
            notificationCompat.setContentText("---");

        if (title != null)
            notificationCompat.setContentTitle(title);
        else
            notificationCompat.setContentTitle("---");

        // The image is only fetched when the img_url key is present.
        if (img_url != null)
            setImageToNotif(context,notificationCompat,img_url);

        // activity opened when the notification is tapped
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);

        intent.putExtras(bundle);

        // The request code is the same fixed value for every notification, so FLAG_UPDATE_CURRENT
        // puts this message's extras into a pending intent still unused; FLAG_ONE_SHOT lets the
        // intent be sent only once.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, BILITMARKET_NOTIF_REQUEST_ID, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        notificationCompat
                .setSmallIcon(ir.blitmarket.R.mipmap.ic_launcher)
                .setContentIntent(resultPendingIntent)
                .setAutoCancel(true)
                .setChannelId(channelId)
                .setSound(notificationSound);

        NotificationManager notifManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8 a notification is posted only on a channel that exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            notifManager.createNotificationChannel(new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT));
        // Every notification uses the same id, so a new message replaces the one still shown
        // instead of adding another.
        notifManager.notify(BILITMARKET_NOTIF_REQUEST_ID, notificationCompat.build());
    }

    /**
     * This method sets an image inside a notification if any exists
     */
    private static void setImageToNotif(Context context, NotificationCompat.Builder notificationCompat, String url){
        Bitmap bitmap;
        try {
            // get() blocks the calling thread until the 100 by 100 bitmap is loaded or the load
            // fails.
            bitmap = Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .into(100, 100)
                    .get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // On interruption or failure the bitmap is null and no picture style is applied; the
            // thread keeps its interrupt status.
            Thread.currentThread().interrupt();
            bitmap = null;
        } catch (ExecutionException e) {
            e.printStackTrace();
            bitmap = null;
        }
        if (bitmap != null)
            notificationCompat.setStyle(new NotificationCompat.BigPictureStyle()
                    .bigPicture(bitmap));
    }

}
