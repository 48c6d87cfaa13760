/*
 * Runs a foreground media service that plays single cue sounds through one ExoPlayer wrapped in a
 * MediaSession. Callers use the static helpers, which send an action intent through
 * startForegroundService. onStartCommand then promotes the service to the foreground, reads the
 * action and either loads a sound, does nothing or tears everything down. The player, session and
 * notification builder are built once in onCreate and shared by later commands until releasePlayer
 * drops the session and stops the service.
 */
package com.quavotec.pfei.session.media;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.OptIn;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.session.MediaSession;
import androidx.media3.session.MediaSessionService;
import androidx.media3.session.MediaStyleNotificationHelper;

import com.quavotec.pfei.R;
import com.quavotec.pfei.session.SessionActivity;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Logger;

import java.io.File;

public class SessionPlayerService extends MediaSessionService {

  public static final String START_ACTION = "com.quavotec.pfei.START";
  public static final String RELEASE_ACTION = "com.quavotec.pfei.RELEASE";
  public static final String PLAY_SOUND_ACTION = "com.quavotec.pfei.PLAY_SOUND";

  public static final int SESSION_NOTIFICATION_ID = 34252;

  public static String SOUND_EXTRA = "com.quavotec.pfei.SOUND_EXTRA";

  private ExoPlayer player;
  private MediaSession mediaSession;
  private NotificationCompat.Builder notificationBuilder;

  /**
   * Starts the service, creating it if needed, without playing anything, so the player and session
   * exist before the first cue.
   */
  public static void coldStart(@NonNull Context context) {
    Logger.i("Cold start of player service.");

    Intent intent = new Intent(context, SessionPlayerService.class);
    intent.setAction(START_ACTION);

    ContextCompat.startForegroundService(context, intent);
  }

  /**
   * Release also goes through startForegroundService, so a stopped service is created, brought to
   * the foreground and then released at once.
   */
  public static void release(@NonNull Context context) {
    Logger.i("Call to release player service.");

    Intent intent = new Intent(context, SessionPlayerService.class);
    intent.setAction(RELEASE_ACTION);

    ContextCompat.startForegroundService(context, intent);
  }

  /**
   * asset is either an absolute file path or a path inside the app assets; onStartCommand tells
   * them apart by the leading separator.
   */
  public static void playSound(@NonNull Context context, String asset) {
    Logger.i("Call to player. Sound asset: %s", asset);

    Intent intent = new Intent(context, SessionPlayerService.class);
    intent.setAction(PLAY_SOUND_ACTION);

    Bundle bundle = new Bundle();
    bundle.putString(SOUND_EXTRA, asset);
    intent.putExtras(bundle);

    ContextCompat.startForegroundService(context, intent);
  }

  @OptIn(markerClass = UnstableApi.class)
  @Override
  public void onCreate() {
    super.onCreate();

    AudioAttributes audioAttributes =
        new AudioAttributes.Builder()
            .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
            .setUsage(C.USAGE_MEDIA)
            .build();

    // Passing true lets the player handle audio focus using the attributes above.
    player = new ExoPlayer.Builder(this)
        .setAudioAttributes(audioAttributes, true)
        .build();
    // Because playWhenReady is set once here, each prepare() in onStartCommand starts playback as
    // soon as the item is ready.
    player.setPlayWhenReady(true);

    mediaSession = new MediaSession.Builder(this, player)
        .build();

    createNotification(mediaSession);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    super.onStartCommand(intent, flags, startId);

    // Runs first on every command, including those that end in release, because a service started
    // with startForegroundService must call startForeground soon after or the system raises an
    // error.
    startForeground(SESSION_NOTIFICATION_ID, notificationBuilder.build());

    if (intent == null || intent.getAction() == null) {
      Logger.i("Received unknown command action or intent is null.");

      releasePlayer();
      return START_NOT_STICKY;
    }

    // The session is null once releasePlayer has run, so a command reaching this instance
    // afterwards just stops it again.
    if (mediaSession == null) {
      Logger.i("Media session is null. Release player service.");

      releasePlayer();
      return START_NOT_STICKY;
    }

    String action = intent.getAction();
    Bundle bundle = intent.getExtras();

    Logger.i("Received  command action: " + action);

    switch (action) {
      case PLAY_SOUND_ACTION -> {
        String asset = (bundle == null) ? null : bundle.getString(SOUND_EXTRA);

        if (asset == null || asset.isEmpty()) {
          Logger.e("Received sound asset is null/empty. Skip playback");
          return START_NOT_STICKY;
        }

        // Downloaded voice files come as absolute paths, bundled cues as asset paths.
        MediaItem mediaItem = MediaItem.fromUri(asset.startsWith(File.separator)
            ? Uri.fromFile(new File(asset)) : AppUtils.buildAssetUri(asset));
        // Setting a new item replaces the current one, so a cue that arrives while another is
        // playing cuts it off.
        player.setMediaItem(mediaItem);
        player.prepare();

        Logger.i("Play sound asset: %s", asset);
      }
      case START_ACTION -> Logger.i("Start action received. Do nothing.");
      case RELEASE_ACTION -> releasePlayer();
    }

    // START_NOT_STICKY keeps the system from recreating the service with a null intent after it is
    // killed.
    return START_NOT_STICKY;
  }

  @Override
  public MediaSession onGetSession(MediaSession.ControllerInfo controllerInfo) {
    return mediaSession;
  }

  @Override
  public void onTaskRemoved(Intent rootIntent) {
    // pauseAllPlayersAndStopSelf is the MediaSessionService helper, so swiping the task away
    // pauses playback and stops the service.
    pauseAllPlayersAndStopSelf();
  }

  @Override
  public void onDestroy() {
    Logger.i("SessionPlayer Service is being destroyed.");

    releasePlayer();
    super.onDestroy();
  }

  /**
   * Can run more than once, for example from RELEASE_ACTION and again from onDestroy. The null
   * check releases the player and session only once, while stopForeground and stopSelf simply
   * repeat.
   */
  private void releasePlayer() {
    if (mediaSession != null) {
      mediaSession.getPlayer().release();
      mediaSession.release();

      mediaSession = null;
    }

    stopForeground(true);
    stopSelf();

    Logger.i("SessionPlayer Service has been Released");
  }

  @SuppressLint("RestrictedApi")
  private void createNotification(MediaSession mediaSession) {
    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

    // Notification channels exist only from Android O. Older versions skip creating one, and the
    // builder's channel id has no effect there.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      String name = getString(R.string.session_player_channel);
      // Low importance shows the ongoing player notification without sound.
      int importance = NotificationManager.IMPORTANCE_LOW;

      NotificationChannel channel = new NotificationChannel("com.quavotec.pfei.session.player.channel", name, importance);
      channel.setImportance(importance);
      channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
      notificationManager.createNotificationChannel(channel);
    }

    notificationBuilder = new NotificationCompat.Builder(this, "com.quavotec.pfei.session.player.channel");
    // Tapping the notification reopens SessionActivity. FLAG_IMMUTABLE is used when
    // AppUtils.isSApi() is true, and FLAG_UPDATE_CURRENT otherwise.
    notificationBuilder.setContentIntent(PendingIntent.getActivity(
            this,
            0,
            buildNotificationIntent(this),
            AppUtils.isSApi() ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT))
        .setVisibility(Notification.VISIBILITY_PUBLIC)
        .setSmallIcon(R.drawable.ic_notification_icon)
        .setColor(ContextCompat.getColor(this, R.color.accent));

    // MediaStyle binds the notification to the session, so it reflects the session's player.
    MediaStyleNotificationHelper.MediaStyle mediaStyle = new MediaStyleNotificationHelper.MediaStyle(mediaSession);
    notificationBuilder.setStyle(mediaStyle);

    notificationBuilder.setOngoing(true);
  }

  // Build relaunch intent
  private Intent buildNotificationIntent(Context context) {
    Intent intent = new Intent(context, SessionActivity.class);

    // Set flags to bring session activity to foreground or start new one if destroyed
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    return intent;
  }
}
