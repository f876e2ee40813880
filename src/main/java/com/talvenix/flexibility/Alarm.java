/*
 * A broadcast receiver that posts a "workout time" notification while holding a partial wake lock,
 * and the notification opens the main screen when tapped. The id 1366 is used for the notify call,
 * the PendingIntent request code and cancelNotification. Because of this, each alarm replaces the
 * previous notification, and cancelNotification removes it. On Android 13 and later nothing is
 * posted unless POST_NOTIFICATIONS has been granted.
 */
package com.talvenix.flexibility;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.format.DateUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.talvenix.flexibility.activities.MainActivity;

import app.prefs.AppPrefs;
import core.ReceiverBase;

import app.screens.MainFragment;

import app.navigation.Navigator;

public class Alarm extends ReceiverBase {
	public static void cancelNotification(Context context) {
		// The id must stay equal to the 1366 passed to notify in showNotification, or this removes
		// nothing.
		NotificationManagerCompat.from(context).cancel(1366);
	}

	private void showNotification(Context context) {
		// From API 33 the notification is dropped without any message when the runtime permission
		// is missing; older versions need no grant.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
				return;
		}

		Intent intent = Navigator.createIntent(context, MainActivity.class, MainFragment.class, new Bundle(), true);

		// The channel is created before every post; registering an existing channel id again keeps
		// the existing channel.
		createChannel(context);
		// This channel id must match the one created in createChannel, or the post has no valid
		// channel on API 26 and later.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.talvenix.flexibility.workout");
		builder.setContentTitle(context.getString(R.string.app_name));

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.outWidth = Program.dpToPx(64);
		options.outHeight = Program.dpToPx(64);
		builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher, options));
		builder.setSmallIcon(R.drawable.notify_icon);

		String text = context.getString(R.string.workout_time);
		builder.setContentText(text);
		builder.setTicker(text);
		builder.setWhen(System.currentTimeMillis());
		AppPrefs.applyNotificationDefaults(builder);
		builder.setPriority(NotificationCompat.PRIORITY_HIGH);

		// FLAG_UPDATE_CURRENT makes a pending intent with the same request code take the new
		// intent's extras, and FLAG_IMMUTABLE is required from API 31.
		builder.setContentIntent(PendingIntent.getActivity(context, 1366, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		NotificationManagerCompat.from(context).notify(1366, builder.build());
	}

	private void createChannel(Context context) {
		// The channel uses default importance, so the PRIORITY_HIGH set on the builder only
		// affects versions before channels existed.
		NotificationChannel channel = new NotificationChannel("com.talvenix.flexibility.workout",
				context.getString(R.string.title_workout), NotificationManager.IMPORTANCE_DEFAULT);
		channel.setShowBadge(false);
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (notificationManager != null)
			notificationManager.createNotificationChannel(channel);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("Alarm", "onReceive");
		PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		if (powerManager == null)
			return;

		PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "talvenix:flexibility");
		try {
			// The one-minute timeout frees the lock even if release were never reached, and the
			// finally block releases it as soon as the notification is posted.
			wakeLock.acquire(DateUtils.MINUTE_IN_MILLIS);
			showNotification(context);
		} finally {
			wakeLock.release();
		}
	}
}
