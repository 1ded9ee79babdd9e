/*
 * Drives the push service through Robolectric the way the messaging library would: it starts the
 * service with message and token intents, then reads the results from the shadow notification
 * manager and the shared preferences. One test runs three deliveries in order. The first is a full
 * data message. The second must replace the first notification under the same id. The third is a
 * new token. Each check polls through TestSupport.waitFor, because the service may finish its work
 * off the calling thread.
 */
package com.dranotor.bookflight;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.dranotor.bookflight.essetials.SharedPrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import activity.splash.SplashActivity;
import services.BilitMarketNotifService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Push messages and tokens, delivered to the service as the messaging library does. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static void deliver(Intent intent) {
        // Each delivery builds a fresh service instance and runs onCreate, then onStartCommand
        // with flags 0 and start id 1. Nothing carries over between deliveries except what the
        // service stores outside itself.
        Robolectric.buildService(BilitMarketNotifService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void dataMessagesPostNotificationsThatOpenSplashWithTheirDataAndNewTokenIsStored() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File picture = new File(app.getCacheDir(), "offer.png");
        // Writes a real 40 by 20 PNG into the app cache and passes its local path as img_url, so
        // the notification's big picture can be loaded without the network.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", picture);

        deliver(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "sender")
                .putExtra("title", "Summer offer").putExtra("message", "Kish from 900,000")
                .putExtra("img_url", picture.getPath()).putExtra("route", "THR-KIH"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);
        // The service posts under id 100; the wait ends as soon as anything is posted there.
        TestSupport.waitFor("the notification", () -> notifications.getNotification(100) != null);

        Notification notification = notifications.getNotification(100);
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        assertEquals("Summer offer", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Kish from 900,000", notification.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull((Bitmap) notification.extras.getParcelable(Notification.EXTRA_PICTURE));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("THR-KIH", tap.getStringExtra("route"));
        assertEquals("Summer offer", tap.getStringExtra("title"));

        // This message has no text or image and reuses id 100. The first notification is still
        // there, so the wait below looks for the new title rather than for any notification.
        deliver(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "sender")
                .putExtra("title", "Autumn offer").putExtra("route", "THR-MHD"));
        TestSupport.waitFor("the second notification", () -> "Autumn offer".equals(
                notifications.getNotification(100).extras.getString(Notification.EXTRA_TITLE)));
        tap = shadowOf(notifications.getNotification(100).contentIntent).getSavedIntent();
        assertEquals("THR-MHD", tap.getStringExtra("route"));
        assertEquals("Autumn offer", tap.getStringExtra("title"));

        deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "fcm-token-7"));
        SharedPrefManager prefs = new SharedPrefManager(app);
        // The token is not stored synchronously either, hence the poll on getPushToken.
        TestSupport.waitFor("the token", () -> "fcm-token-7".equals(prefs.getPushToken()));
    }
}
