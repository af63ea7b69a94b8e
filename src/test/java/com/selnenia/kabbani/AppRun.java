package com.selnenia.kabbani;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.selnenia.kabbani.MainPage.MainPageActivity;
import com.selnenia.kabbani.profile.activities.LoginActivity;

import com.facebook.soloader.SoLoader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric the way Android would: starts the stand-in server when it is not
 * up, lets time pass on the main looper, runs the services the app starts and opens the
 * activities it starts.
 */
public final class AppRun {

    private static final File ROOT = new File(System.getProperty("user.dir"));
    private static int startId;

    private AppRun() {
    }

    /**
     * Starts the stand-in server unless it is up, and has Fresco's native loader load nothing (the
     * JVM has no Android native libraries); runs before the application is created.
     */
    public static void prepare() throws Exception {
        SoLoader.setInTestMode();
        String host = System.getProperty("stubs.bind", "127.0.0.1");
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, 9316), 500);
            return;
        } catch (Exception notRunning) {
            // started below
        }
        ProcessBuilder builder = new ProcessBuilder("bash", "stubs/server/start.sh").directory(ROOT).inheritIO();
        builder.environment().put("BIND", host);
        builder.environment().put("STUBS_DIR", System.getProperty("stubs.dir", "target/stubs"));
        Process process = builder.start();
        if (process.waitFor() != 0) {
            fail("the stand-in server did not start");
        }
    }

    /** Lets the main looper run (time passes in steps) and runs started services until the condition holds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            runStartedServices();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Creates and starts each service the app has started since the last call. */
    @SuppressWarnings("unchecked")
    public static void runStartedServices() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent intent;
        while ((intent = app.getNextStartedService()) != null) {
            try {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                Robolectric.buildService(type, intent).create().startCommand(0, ++startId);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Launches the app as the launcher does. */
    public static ActivityController<SplashActivity> launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup();
    }

    /** Waits until the app starts an activity of the given class, and opens it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> type) {
        Intent[] started = new Intent[1];
        waitUntil(type.getSimpleName() + " to be started", () -> {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                    started[0] = intent;
                    return true;
                }
            }
            return false;
        });
        T activity = Robolectric.buildActivity(type, started[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The last code the SMS stand-in sent to a number. */
    public static String smsCode(String number) throws Exception {
        File outbox = new File(System.getProperty("stubs.dir", "target/stubs"), "sms-outbox.txt");
        String code = null;
        List<String> lines = Files.readAllLines(outbox.toPath());
        for (String line : lines) {
            String[] parts = line.trim().split(" ");
            if (parts.length == 2 && parts[0].replace("+", "").endsWith(number.replace("+", ""))) {
                code = parts[1];
            }
        }
        return code;
    }

    /** From the app's start, signs in on the login screen and returns the main page it opens. */
    public static MainPageActivity signIn(String identity, String password) {
        launch();
        LoginActivity login = next(LoginActivity.class);
        ((EditText) login.findViewById(R.id.etUserName)).setText(identity);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        return next(MainPageActivity.class);
    }
}
