/*
 * Bridges a Flutter method channel to Android services: registerChannel stores the activity and
 * its private preferences, then installs a handler that routes each incoming call by name to a
 * private method that answers through the call's result handle. Shared state ties the methods
 * together: preferences hold the app-config strings and appendLog's "os.app.log" text, mediaPlayer
 * and the recording fields each keep one current session, and the static clickedNotificationResult
 * waits for handleIntent. Many handlers use activity or preferences, which only registerChannel
 * sets. A Remote Config refresh replies only after ConfigFetchCallback and ConfigActivateCallback
 * have run in turn.
 */
package org.lorritor.sairhythms;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import androidx.core.content.FileProvider;

import c.a.a.b.k.d_2;

import com.google.firebase.messaging.FirebaseMessaging;

import d.a.c.a.i;
import d.a.c.a.j;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.lorritor.sairhythms.audio.AudioNotificationManager;

/**
 * Serves the calls that arrive on the channel named "org.lorritor.sairhythms/utils". preferences
 * and clickedNotificationResult are static, so the most recent registerChannel or
 * getClickedNotificationData call replaces any earlier value.
 */
public class UtilsPlugin {
    /**
     * Set by registerChannel; every handler that needs a Context, the package manager or a place
     * to start activities goes through it.
     */
    private FlutterActivity activity;
    /**
     * The one current player; playAudio stops and releases it before creating the next, so at most
     * one file plays at a time.
     */
    private MediaPlayer mediaPlayer;
    ArrayList<AudioTrack> audioTracks = new ArrayList<>();
    /**
     * Shared by all instances; registerChannel hands it the activity and showAudioNotification
     * forwards calls to it.
     */
    public static final AudioNotificationManager audioNotifications = new AudioNotificationManager();
    /**
     * Besides the app-config strings, it stores the text of appendLog under the key "os.app.log".
     */
    public static SharedPreferences preferences;
    /**
     * Reply handle parked by getClickedNotificationData and answered by handleIntent.
     */
    public static j.d_2 clickedNotificationResult;

    public static final String LOG_TAG = "sairhythms";

    public UtilsPlugin() {
    }

    /**
     * Both the call and its reply handle go to NotificationScheduler, so this method sends no
     * reply of its own.
     */
    private void scheduleSignupNotification(i call, j.d_2 result) {
        NotificationScheduler.schedule(this.activity.getApplicationContext(), call, result);
    }

    /**
     * Reports app and device details as one string map. name, model and localizedModel all get the
     * same "manufacturer model" text, and systemVersion joins SDK level and incremental build,
     * e.g. SDK 30 and build "abc" give "30 - abc". A missing package is answered with result.a and
     * code "Name not found".
     */
    private void getPackageInfo(i call, j.d_2 result) {
        Context ctx = activity.getApplicationContext();
        PackageManager manager = ctx.getPackageManager();

        try {
            PackageInfo packageInfo = manager.getPackageInfo(ctx.getPackageName(), 0);
            Map<String, String> info = new HashMap<>();
            info.put("appName", packageInfo.applicationInfo.loadLabel(manager).toString());
            info.put("packageName", ctx.getPackageName());
            info.put("version", packageInfo.versionName);
            info.put("buildNumber", String.valueOf(packageInfo.versionCode));

            String description = Build.MANUFACTURER + " " + Build.MODEL;
            info.put("name", description);

            info.put("systemName", Build.DEVICE);
            info.put("systemVersion", String.valueOf(Build.VERSION.SDK_INT) + " - " + Build.VERSION.INCREMENTAL);
            info.put("model", description);
            info.put("localizedModel", description);
            // uid is the ANDROID_ID value read from the secure settings.
            info.put("uid", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));

            result.b(info);
        } catch (PackageManager.NameNotFoundException e) {
            result.a("Name not found", e.getMessage(), null);
        }
    }

    private File getShareDirectory() {
        // The "share" subfolder of the app's external cache, used as a staging place for files
        // being shared.
        return new File(activity.getExternalCacheDir(), "share");
    }

    /**
     * Copies under the file's own name, so a same-named file already staged is overwritten.
     */
    private File copyToShareDirectory(File initialFile) throws IOException {
        File sharedDir = getShareDirectory();
        if (!sharedDir.exists()) {
            sharedDir.mkdirs();
        }
        File transferFile = new File(sharedDir, initialFile.getName());
        copyFile(initialFile, transferFile);
        return transferFile;
    }

    private boolean isInExternalStorage(File file) {
        try {
            // Canonical paths resolve symbolic links and ".." parts before the prefix test. On
            // IOException the method answers false, which makes shareContent copy the file.
            String path = file.getCanonicalPath();
            File externalStorage = Environment.getExternalStorageDirectory();
            return externalStorage != null && path.startsWith(externalStorage.getCanonicalPath());
        } catch (IOException ignored) {
        }
        return false;
    }

    /**
     * Copies in 1024-byte chunks until read returns -1 at end of file; try-with-resources closes
     * both streams even when a read or write throws.
     */
    private static void copyFile(File src, File dst) throws IOException {
        try (InputStream is = new FileInputStream(src)) {
            try (OutputStream os = new FileOutputStream(dst)) {
                byte[] buffer = new byte[1024];
                int length;
                while ((length = is.read(buffer)) > 0) {
                    os.write(buffer, 0, length);
                }
            }
        }
    }

    /**
     * Builds an ACTION_SEND intent and shows it in a chooser. Text and subject are added only when
     * given. With a filePath the file is exposed through a FileProvider URI whose authority is the
     * package name; otherwise the type is "text/plain". Any exception becomes result.a with
     * "SR_SHARE_ERROR".
     */
    private void shareContent(i call, j.d_2 result) {
        try {
            String filePath = call.a("filePath");
            String title = call.a("subject");
            String content = call.a("text");
            String mimeType = call.a("mimeType");
            Intent intent = new Intent(Intent.ACTION_SEND);
            if (content != null) {
                intent.putExtra(Intent.EXTRA_TEXT, content);
            }
            if (title != null) {
                intent.putExtra(Intent.EXTRA_SUBJECT, title);
            }
            intent.putExtra(Intent.EXTRA_TITLE, "Sharing from Sai Rhythms");
            Intent chooser = Intent.createChooser(intent, null);
            if (filePath != null) {
                File fileToBeShared = new File(filePath);
                // Emptying the staging folder first leaves at most the file of this share in it.
                clearShareDirectory();
                // Files outside external storage are copied into the staging folder before a
                // FileProvider URI is made for them.
                if (!isInExternalStorage(fileToBeShared)) {
                    fileToBeShared = copyToShareDirectory(fileToBeShared);
                }
                Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName(), fileToBeShared);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType(mimeType != null ? mimeType : "*/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                List<ResolveInfo> resInfoList = activity.getPackageManager()
                        .queryIntentActivities(chooser, PackageManager.MATCH_DEFAULT_ONLY);

                // Read access is granted to each activity that can handle the chooser, in addition
                // to the flag set on the intent.
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    activity.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            } else {
                intent.setType("text/plain");
            }
            activity.startActivity(chooser);
            result.b(true);
        } catch (Exception e) {
            result.a("SR_SHARE_ERROR", e.getMessage(), e);
        }
    }

    /**
     * commit writes synchronously, and the reply is true whatever commit returns. A null value
     * removes the key, since putString with null acts like remove.
     */
    private void setAppConfig(i call, j.d_2 result) {
        String key = call.a("name");
        String value = call.a("value");
        preferences.edit().putString(key, value).commit();
        result.b(true);
    }

    /**
     * Deletes only the files directly inside the folder, then the folder itself, which File.delete
     * can remove only once it is empty.
     */
    private void clearShareDirectory() {
        File sharedDir = getShareDirectory();
        if (sharedDir.exists()) {
            File[] files = sharedDir.listFiles();
            for (File file : files) {
                file.delete();
            }
            sharedDir.delete();
        }
    }

    private void getAllAppConfig(i call, j.d_2 result) {
        // The map also holds the "os.app.log" entry written by appendLog.
        Map<String, ?> allEntries = preferences.getAll();
        result.b(allEntries);
    }

    private void getShortcutData(i call, j.d_2 result) {
        Intent intent = this.activity.getIntent();
        // Data string of the intent the activity was started with; an empty string stands for
        // none.
        String data = intent.getDataString();
        if (data == null) {
            data = "";
        }
        result.b(data);
    }

    private void getApplicationDocumentsDirectory(i call, j.d_2 result) {
        result.b(d.a.d.a_2.b(activity.getApplicationContext()));
    }

    private void getTemporaryDirectory(i call, j.d_2 result) {
        Context applicationContext = activity.getApplicationContext();
        File cacheDir = applicationContext.getCacheDir();
        // Internal cache directory of the app, unlike getShareDirectory, which uses the external
        // cache.
        result.b(cacheDir.getPath());
    }

    private void getStorageDirectory(i call, j.d_2 result) {
        File storagePath = Environment.getExternalStorageDirectory();
        // Root of shared external storage, as an absolute path.
        result.b(storagePath.getAbsolutePath());
    }

    /**
     * The link argument is parsed three times: once for the builder itself and once for each of
     * the two nested builders made from androidBundle and iosBundle. title, description and
     * imageUrl feed one more nested builder.
     */
    private void createShortLink(i call, j.d_2 result) {
        com.google.firebase.r.a_2.c_2 builder = com.google.firebase.r.b_2.b().a()
                .g(Uri.parse(call.a("link")))
                .d(call.a("uriPrefix"))
                .c(new com.google.firebase.r.a_2.b_2.a_3(call.a("androidBundle"))
                .b(Uri.parse(call.a("link"))).a())
                .f(new com.google.firebase.r.a_2.e_2.a_3(call.a("iosBundle"))
                        .b(Uri.parse(call.a("link")))
                        .a())
                .e(new com.google.firebase.r.a_2.d_2.a_3().b("app").a())
                .h(new com.google.firebase.r.a_2.f_2.a_3()
                        .d(call.a("title"))
                        .b(call.a("description"))
                        .c(Uri.parse(call.a("imageUrl")))
                        .a());

        // With short true, the reply is sent later from the first listener; otherwise it is sent
        // at once from builder.a().a().
        boolean shouldShort = call.a("short");
        if (shouldShort) {
            builder.b(2).b(this.activity, new d_2<com.google.firebase.r.c_2>() {
                @Override
                public void a(c.a.a.b.k.i<com.google.firebase.r.c_2> task) {
                    // Starts as the original link, so the reply falls back to it when s() is
                    // false.
                    Object shareValueLink = call.a("link");
                    if (task.s()) {
                        shareValueLink = task.o().c0().toString();

                        try {
                            // Each entry of W() is logged through its C() text. An exception here
                            // is only logged and does not stop the reply.
                            if (task.o().W() != null) {
                                for (int i = 0; i < task.o().W().size(); i++) {
                                    logMessage(task.o().W().get(i).C());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            logMessage(e.getMessage());
                        }

                    } else {
                        logMessage("Unable to generate Short link");
                    }

                    result.b(shareValueLink);
                }
            }).e(this.activity, new c.a.a.b.k.e_2() {
                public void c(Exception e) {
                    logMessage("Unable to generate Short link. Got Exception");
                    logError(e);
                }
            });
        } else {
            result.b(builder.a().a().toString());
        }
    }

    /**
     * Logs the key, removes it with a synchronous commit and replies true.
     */
    private void removeAppConfig(i call, j.d_2 result) {
        String key = call.a("name");
        logMessage("Deleting value: " + key);
        preferences.edit().remove(key).commit();
        result.b(true);
    }

    private void clearAllAppConfig(i call, j.d_2 result) {
        // Every key is removed, including the "os.app.log" entry of appendLog.
        Set<String> keys = preferences.getAll().keySet();
        SharedPreferences.Editor editor = preferences.edit();
        for (String key: keys) {
            logMessage("Deleting value: " + key);
            editor.remove(key);
        }
        // The reply is the boolean that commit returns.
        result.b(editor.commit());
    }

    private void getAppConfig(i call, j.d_2 result) {
        String name = call.a("name");
        // null when the name has no stored value.
        String value = preferences.getString(name, null);
        result.b(value);
    }

    /**
     * Replaces any current playback with the given file. pitch (in semitones) and speed are read
     * only when the call has those arguments, and a null file just stops playback. prepare is
     * synchronous, so the file is ready before start. Exceptions are logged and answered with
     * "PLAY_AUDIO_ERROR".
     */
    private void playAudio(i call, j.d_2 result) {
        try {
            final String filePath = call.a("file");
            int pitch = 0;
            double speed = 0;
            if (call.c("pitch")) {
                pitch = call.a("pitch");
            }
            if (call.c("speed")) {
                speed = call.a("speed");
            }
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (filePath != null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(filePath);
                mediaPlayer.setVolume(1.0F, 1.0F);
                mediaPlayer.prepare();
                // Pitch and speed are applied only on API 23 and above, where PlaybackParams
                // exists; older devices play at the normal rate.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PlaybackParams playbackParams = mediaPlayer.getPlaybackParams();
                    // 1.05946 is the twelfth root of two: each pitch step is one semitone
                    float actualPitch = (float) Math.pow(1.05946f, pitch);
                    // For example, pitch 12 gives about 2.0, one octave up; pitch -12 gives about
                    // 0.5; and pitch 0 gives exactly 1.0.
                    playbackParams.setPitch(actualPitch);
                    playbackParams.setSpeed((float) speed);
                    mediaPlayer.setPlaybackParams(playbackParams);
                }
                mediaPlayer.start();
            }
            result.b(true);
        } catch (Exception e) {
            logError(e);
            e.printStackTrace();
            result.a("PLAY_AUDIO_ERROR", e.getMessage(), e);
        }
    }

    /**
     * The reply is always a two-element list of strings; both stay "" when s() is false.
     */
    private void getFirebaseToken(i call, j.d_2 result) {
        FirebaseMessaging.f().h().c(new d_2<String>() {
            @Override
            public void a(c.a.a.b.k.i<String> task) {
                ArrayList<String> resultStrings = new ArrayList<>();
                resultStrings.add("");
                resultStrings.add("");
                if (!task.s()) {
                    appendLog("Fetching FCM registration token failed: " + task.n());
                    logMessage("Fetching FCM registration token failed");
                    logError(task.n());
                    result.b(resultStrings);
                    return;
                }
                // Get new FCM registration token
                String token = task.o();

                try {
                    // Only the first two colon-separated parts are kept: "ab:cd:ef" gives ["ab",
                    // "cd"]. A token without a colon throws at index 1 after element 0 was set, so
                    // "abcd" gives ["abcd", ""].
                    String[] tokenSplits = token.split(":");
                    resultStrings.set(0, tokenSplits[0]);
                    resultStrings.set(1, tokenSplits[1]);
                } catch (Exception e) {
                    appendLog("Exception while fetching Firebase Token: " + e.getMessage());
                }
                result.b(resultStrings);
            }
        });
    }

    private void refreshRemoteConfig(i call, j.d_2 result) {
        // Get Remote Config instance.
        final com.google.firebase.remoteconfig.i remoteConfig = com.google.firebase.remoteconfig.i.c();

        // Defaults to 3600 unless the call carries an expiration argument.
        int expiration = 3600;
        if (call.c("expiration")) {
            expiration = call.a("expiration");
        }
        // The same map goes to remoteConfig.n and to ConfigFetchCallback, which fills it with the
        // fetched values. The reply is sent by ConfigActivateCallback, not here.
        HashMap<String, Object> configMap = new HashMap<>();
        remoteConfig.n(configMap);
        remoteConfig.b(expiration).c(new ConfigFetchCallback(this, remoteConfig, call, configMap, result));
    }

    private void getRemoteConfig(i call, j.d_2 result) {
        String name = call.a("name");
        final com.google.firebase.remoteconfig.i remoteConfig = com.google.firebase.remoteconfig.i.c();
        // Replies with whatever remoteConfig.f returns for the name, the same per-key lookup that
        // ConfigActivateCallback uses.
        result.b(remoteConfig.f(name));
    }

    public static final void logMessage(String message) {
        // Logs at debug level under the "sairhythms" tag.
        Log.d(LOG_TAG, message);
    }

    public static final void logError(Object message) {
        // A null argument is logged as "Message is null" instead of throwing.
        Log.d(LOG_TAG, message != null ? message.toString() : "Message is null");
    }

    /**
     * Logs the message and, once preferences exist, appends it to "os.app.log" after a newline: an
     * empty log plus "a" becomes "\na", and then "b" gives "\na\nb". Before registerChannel only
     * logcat gets the message. Any exception while saving is ignored.
     */
    public static void appendLog(String message) {
        logMessage(message);
        try {
            if (UtilsPlugin.preferences != null) {
                String existingLog = preferences.getString("os.app.log", "");
                preferences.edit().putString("os.app.log", existingLog + "\n" + message).commit();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Non-null only while a recording is set up or running; recordAudio reports this as status.
     */
    private MediaRecorder mediaRecorder = null;

    /**
     * Path of the current recording, "" when idle.
     */
    private String recordingPath = "";
    /**
     * Time start was called, used for the duration in milliseconds; null when idle.
     */
    private Date recordingStartTime = null;

    /**
     * Stop recording
     */
    private void stopRecording() {
        // stop can throw, for example when no audio was captured yet. In that case reset is
        // skipped and the recorder is only released. The fields below are reset either way.
        try {
            if (mediaRecorder != null) {
                mediaRecorder.stop();
                mediaRecorder.reset();
                mediaRecorder.release();
            }
        } catch (Exception e) {
            UtilsPlugin.logError(e);
            mediaRecorder.release();
        }
        mediaRecorder = null;
        recordingStartTime = null;
        recordingPath = "";
    }

    /**
     * The status, fileName and duration (in ms) in resultData describe the state before this
     * action, e.g. a recording started 2500 ms earlier reports duration 2500. Stop therefore
     * replies with the finished file's path and length, while start overwrites only fileName and
     * status. hasPermissions and unknown actions reply with other values and skip resultData.
     */
    private void recordAudio(i call, j.d_2 result) {
        String action = call.a("action");
        Map<String, Object> resultData = new HashMap<>();
        resultData.put("status", (mediaRecorder != null));
        resultData.put("fileName", recordingPath);
        if (recordingStartTime != null) {
            Date currentTime = Calendar.getInstance().getTime();
            long duration = currentTime.getTime() - recordingStartTime.getTime();
            resultData.put("duration", duration);
        } else {
            resultData.put("duration", 0L);
        }
        switch (action) {
            case "status":
                break;
            case "start":
                // Any earlier recording is stopped and released first, so only one recorder
                // exists.
                stopRecording();
                recordingPath = call.a("file");
                recordingStartTime = Calendar.getInstance().getTime();
                mediaRecorder = new MediaRecorder();
                // MediaRecorder needs this order: source, then output format, then file and
                // encoder, before prepare and start.
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                mediaRecorder.setOutputFile(recordingPath);
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

                try {
                    mediaRecorder.prepare();
                } catch (IOException e) {
                    // prepare failed, as when the output file can't be opened: nothing records.
                    logError(e);
                    stopRecording();
                    result.a("RECORD_AUDIO_ERROR", e.getMessage(), null);
                    return;
                }
                mediaRecorder.start();
                // Overwrites the values taken before the earlier recording was stopped.
                resultData.put("fileName", recordingPath);
                resultData.put("status", true);
                break;
            case "stop":
                stopRecording();
                // fileName and duration keep the values of the recording just stopped.
                resultData.put("status", false);
                break;
            case "hasPermissions":
                Context context = activity.getApplicationContext();

                // Checks the grant through the package manager, for this package.
                boolean status = context.getPackageManager().checkPermission(
                        Manifest.permission.RECORD_AUDIO, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;

                // When permission is not granted, ActivityCompat.requestPermissions is called with RECORD_AUDIO and request
                // code 0. The reply still carries the state checked before that call.
                if (!status) {
                    String[] permissions = {Manifest.permission.RECORD_AUDIO};
                    androidx.core.app.ActivityCompat.requestPermissions(activity, permissions, 0);
                }

                result.b(status);
                return;

            default:
                // Unknown actions go to result.c(), as unknown method names do in registerChannel.
                result.c();
                return;
        }
        result.b(resultData);
    }

    private void showAudioNotification(i call, j.d_2 result) {
        // Both the action and the reply handle are passed on to the shared
        // AudioNotificationManager.
        String action = call.a("action");
        HashMap args = call.a("args");
        JSONObject jsonObject = new JSONObject(args);
        try {
            // args is wrapped in a one-element array: {"k":1} becomes [{"k":1}]. An exception is
            // printed and answered as an error.
            UtilsPlugin.audioNotifications.execute(action, new JSONArray("[" + jsonObject.toString() + "]"), result);
        } catch (Exception e) {
            e.printStackTrace();
            result.a("SR_AUDIO_NOTIFICATION_ERROR", e.getMessage(), null);
        }
    }

    /**
     * Answers the reply handle parked by getClickedNotificationData with the intent's data string.
     * Without a parked handle or without data, it does nothing.
     */
    public static void handleIntent(Intent intent) {
        if (clickedNotificationResult != null && intent.getDataString() != null) {
            String notificationAction = intent.getDataString();
            clickedNotificationResult.b(notificationAction);
        }
    }

    /**
     * Must run before any call arrives. It stores the activity and the activity's private
     * preferences, gives the activity to audioNotifications, then installs the handler. Running it
     * again replaces the static preferences.
     */
    public void registerChannel(FlutterActivity activity, FlutterEngine flutterEngine, Intent intent) {
        this.activity = activity;
        preferences = activity.getPreferences(Context.MODE_PRIVATE);
        audioNotifications.setActivity(activity);
        final j channel = new j(flutterEngine.h(), "org.lorritor.sairhythms/utils");
        channel.e(new j.c_2() {
            @Override
            public void c(i call, j.d_2 result) {
                // Dispatch is on call.a, the value that is also logged for unknown names.
                switch (call.a) {
                    case "getApplicationDocumentsDirectory":
                        getApplicationDocumentsDirectory(call, result);
                        break;
                    case "getTemporaryDirectory":
                        getTemporaryDirectory(call, result);
                        break;
                    case "getStorageDirectory":
                        getStorageDirectory(call, result);
                        break;
                    case "setAppConfig":
                        setAppConfig(call, result);
                        break;
                    case "getAppConfig":
                        getAppConfig(call, result);
                        break;
                    case "getAllAppConfig":
                        getAllAppConfig(call, result);
                        break;
                    case "removeAppConfig":
                        removeAppConfig(call, result);
                        break;
                    case "clearAllAppConfig":
                        clearAllAppConfig(call, result);
                        break;
                    case "share":
                        shareContent(call, result);
                        break;
                    case "getPackageInfo":
                        getPackageInfo(call, result);
                        break;
                    case "getShortcutData":
                        getShortcutData(call, result);
                        break;
                    case "shortLink":
                        createShortLink(call, result);
                        break;
                    case "getFirebaseToken":
                        getFirebaseToken(call, result);
                        break;
                    case "getRemoteConfig":
                        getRemoteConfig(call, result);
                        break;
                    case "refreshRemoteConfig":
                        refreshRemoteConfig(call, result);
                        break;
                    case "playAudio":
                        playAudio(call, result);
                        break;
                    case "scheduleSignupNotification":
                        scheduleSignupNotification(call, result);
                        break;
                    case "showAudioNotification":
                        showAudioNotification(call, result);
                        break;
                    case "recordAudio":
                        recordAudio(call, result);
                        break;
                    case "getClickedNotificationData":
                        // No reply here: the handle is parked until handleIntent answers it,
                        // replacing any handle parked earlier.
                        clickedNotificationResult = result;
                        break;
                    default:
                        logMessage("METHOD NOT IMPLEMENTED: " + call.a);
                        // Unmatched names are logged and answered with result.c().
                        result.c();
                        break;
                }
            }
        });
    }
}
