/*
 * Responds to a panic trigger intent by running a blocking action, restoring the task on API 33
 * and above, switching to the hidden launcher entry and exiting the process. The caller must match
 * the package saved in the default shared preferences, unless that preference is DEFAULT, which
 * accepts any caller. Every other case just finishes.
 */
package io.bloco.snowflake.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.activity.ComponentActivity;

import unnamed.Action;
import unnamed.ActivityInitializer;
import unnamed.BlockingCoroutines;
import unnamed.EmptyContext;
import unnamed.LauncherComponents;
import unnamed.PanicSupport;
import unnamed.SynchronizedLazy;

/**
 * Handles panic trigger intents from the configured trigger app. Any other intent or caller just
 * finishes the activity.
 */
public final class PanicResponseActivity extends ComponentActivity {
    public static final int STABLE = 0;
    private final SynchronizedLazy helperLazy;

    public PanicResponseActivity() {
        ActivityInitializer helperInitializer = new ActivityInitializer(this, (byte) 1);
        helperLazy = new SynchronizedLazy(helperInitializer);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        Intent intent = getIntent();
        if (intent != null && "info.guardianproject.panic.action.TRIGGER".equals(intent.getAction())) {
            ComponentName callingActivity = getCallingActivity();
            String callingPackage;
            // getCallingActivity is non-null only for activities started for a result, so a plain
            // start leaves callingPackage null, and only the DEFAULT setting can then accept it.
            if (callingActivity == null) {
                callingPackage = null;
            } else {
                callingPackage = callingActivity.getPackageName();
                if (TextUtils.isEmpty(callingPackage)) {
                    Log.e(getPackageName(),
                            "Received blank Panic Intent! The Intent must be sent using startActivityForResult() and received without launchMode singleTask or singleInstance!");
                }
            }
            // Acts for the configured trigger app, or for any trigger when the default response is set.
            String triggerPackage = PreferenceManager.getDefaultSharedPreferences(this)
                    .getString("panicResponderTriggerPackageName", null);
            // For example, caller P with stored P acts, a null caller acts only when the stored
            // value is DEFAULT, and a null stored value with any caller just finishes.
            if ((!TextUtils.isEmpty(callingPackage) && callingPackage.equals(triggerPackage))
              || "DEFAULT".equals(triggerPackage)) {

                Action action = new Action(this, null, (byte) 15);
                // Blocks the calling thread until the action completes, so its work is done before
                // the process exits.
                BlockingCoroutines.runBlocking(EmptyContext.INSTANCE, action);

                if (Build.VERSION.SDK_INT >= 33) {
                    PanicSupport.restoreTask(this);
                }

                LauncherComponents.setLauncher(this, HiddenLauncher.INSTANCE);
                // Exits the process, so finish below is never reached on this path; the throw only
                // ends the branch if exit ever returns.
                System.exit(0);
                throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
            }
        }

        finish();
    }
}
