/* Stand-in for StarrySky's NotificationConfig (library not served): what the player notification
   opens when tapped (targetClass with targetClassBundle's extras, as a broadcast when
   pendingIntentMode is 1, else as an activity) and the PendingIntent of its mode button. */
package com.lzx.starrysky.notification;

import android.app.PendingIntent;
import android.os.Bundle;

/**
 * The favorite setting is built but has no getter, and nothing else here reads it. StarrySky's
 * config also carries intents for play, pause, skip and close that are absent here.
 */
public class NotificationConfig {
    public interface Value<T> {
        T get(NotificationConfig config);
    }

    private String targetClass;
    private Bundle targetClassBundle;
    private PendingIntent modeIntent;
    private int pendingIntentMode;
    private int pendingIntentFavorite;

    public String getTargetClass() { return targetClass; }
    public Bundle getTargetClassBundle() { return targetClassBundle; }
    public PendingIntent getModeIntent() { return modeIntent; }
    public int getPendingIntentMode() { return pendingIntentMode; }

    public static class Builder {
        private Value<String> targetClass;
        private Value<Bundle> targetClassBundle;
        private Value<PendingIntent> modeIntent;
        private Value<Integer> pendingIntentMode;
        private Value<Integer> pendingIntentFavorite;

        public Builder targetClass(Value<String> v) { targetClass = v; return this; }
        public Builder targetClassBundle(Value<Bundle> v) { targetClassBundle = v; return this; }
        public Builder modeIntent(Value<PendingIntent> v) { modeIntent = v; return this; }
        public Builder pendingIntentMode(Value<Integer> v) { pendingIntentMode = v; return this; }
        public Builder pendingIntentFavorite(Value<Integer> v) { pendingIntentFavorite = v; return this; }

        public NotificationConfig build() {
            NotificationConfig c = new NotificationConfig();
            if (targetClass != null) c.targetClass = targetClass.get(c);
            if (targetClassBundle != null) c.targetClassBundle = targetClassBundle.get(c);
            if (modeIntent != null) c.modeIntent = modeIntent.get(c);
            if (pendingIntentMode != null) c.pendingIntentMode = pendingIntentMode.get(c);
            if (pendingIntentFavorite != null) c.pendingIntentFavorite = pendingIntentFavorite.get(c);
            return c;
        }
    }
}
