package com.selnenia.kabbani;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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
    /** The activities the app opened in this test, in order. */
    private static final List<Activity> OPENED = new java.util.ArrayList<>();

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

    /**
     * Starts the chat's XMPP server (Prosody, stubs/xmpp/start.sh: does nothing when port 5222
     * answers already); for the @BeforeClass of chat tests, beside prepare().
     */
    public static void prepareXmpp() throws Exception {
        if (new ProcessBuilder("bash", "stubs/xmpp/start.sh").directory(ROOT).inheritIO().start().waitFor() != 0)
            fail("the XMPP server did not start");
    }

    /** Lets the main looper run (time passes in steps) and runs started services until the condition holds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 40000;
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

    /**
     * Whether every request the app sent through its HTTP controller has come back; the answers
     * reach the screens once the main looper runs next.
     */
    public static boolean answered() {
        return ((okhttp3.OkHttpClient) org.robolectric.util.ReflectionHelpers.getField(
                com.ralvarel.selnenia.api_handler.HTTPController.getInstance(), "client")).dispatcher().runningCallsCount() == 0;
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
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        OPENED.add(splash.get());
        return splash;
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
        OPENED.add(activity);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The user goes to the home screen: every activity the app opened that is still started stops
     * (finished ones too, which Android would have closed), and time passes.
     */
    public static void leaveApp() {
        for (Activity activity : OPENED)
            if (((androidx.lifecycle.LifecycleOwner) activity).getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED))
                controller(activity).pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The user comes back to the activity. */
    public static void returnTo(Activity activity) {
        controller(activity).restart().resume();
    }

    /** A controller for an activity the app opened (next() keeps none). */
    public static ActivityController<Activity> controller(Activity activity) {
        return org.robolectric.util.ReflectionHelpers.callConstructor(ActivityController.class,
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(Activity.class, activity),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, activity.getIntent()));
    }

    /** The device is turned: the shown activity is recreated from its saved state, as the system does it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T extends Activity> T turn(T activity) throws Exception {
        ActivityController<Activity> controller = controller(activity);
        java.lang.reflect.Field state = ActivityController.class.getDeclaredField("currentState");
        state.setAccessible(true);
        state.set(controller, Enum.valueOf((Class) state.getType(), "RESUMED"));
        return (T) controller.recreate().get();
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

    /**
     * Taps the main page's menu item of this title: on the page (header, body) or in the side menu,
     * which it opens (its slide never ends under Robolectric, the rows are laid out all the same)
     * and scrolls as a user would.
     */
    public static void tapMenuItem(MainPageActivity main, String title) {
        View[] row = new View[1];
        boolean[] opened = {false};
        waitUntil("the menu item " + title, () -> {
            for (int id : new int[]{R.id.rvHeader, R.id.rvBody, R.id.drawerRecyclerView}) {
                androidx.recyclerview.widget.RecyclerView list = main.findViewById(id);
                for (int i = 0; i < list.getChildCount(); i++) {
                    android.widget.TextView name = list.getChildAt(i).findViewById(R.id.tvName);
                    if (name != null && name.getText().toString().equals(title))
                        row[0] = list.getChildAt(i);
                }
            }
            if (row[0] == null && !opened[0]) {
                shadowOf(main).clickMenuItem(android.R.id.home);
                opened[0] = true;
            } else if (row[0] == null) {
                androidx.recyclerview.widget.RecyclerView side = main.findViewById(R.id.drawerRecyclerView);
                if (side.canScrollVertically(1))
                    side.scrollBy(0, 100);
                else
                    side.scrollToPosition(0);
            }
            return row[0] != null;
        });
        row[0].performClick();
    }

    /**
     * On a WebView page of the stand-in server (the last URL the view loaded), taps the link with
     * the given id: the page is read over HTTP and the link's URL is handed to the view's client as
     * a tap would. Returns the page's HTML.
     */
    public static String tapPageLink(android.webkit.WebView view, String linkId) throws Exception {
        String url = shadowOf(view).getLastLoadedUrl();
        String html;
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            html = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("id='" + linkId + "' href='([^']*)'").matcher(html);
        if (!link.find())
            fail("no link " + linkId + " on " + url);
        String target = link.group(1).replace("&amp;", "&");
        if (!shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, target))
            view.loadUrl(target);
        return html;
    }

    /**
     * Taps what shows the given text (the view itself or its nearest clickable parent, e.g. a menu
     * row), waiting until it is on screen.
     */
    public static void tap(Activity activity, String text) {
        View[] found = new View[1];
        waitUntil("'" + text + "' on screen", () -> (found[0] = viewWithText(activity.getWindow().getDecorView(), text)) != null);
        View view = found[0];
        while (!view.isClickable() && view.getParent() instanceof View)
            view = (View) view.getParent();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /**
     * Forgets what the app's singletons kept from an earlier test's application (the stored login
     * and profile of DataPersistence), as a new process starts without it; for @Before.
     */
    public static void newProcess() {
        OPENED.clear();
        // Android creates the manifest's content providers as the process starts, Robolectric on
        // their first use: lifecycle-process's initializer attaches the process lifecycle.
        RuntimeEnvironment.getApplication().getContentResolver().acquireContentProviderClient("com.selnenia.kabbani.lifecycle-process").close();
        org.robolectric.util.ReflectionHelpers.setStaticField(com.selnenia.kabbani.Utils.DataPersistence.class, "instance", null);
        org.robolectric.util.ReflectionHelpers.setStaticField(com.selnenia.kabbani.Utils.DataPersistence.class, "profileMap", new java.util.HashMap<String, String>());
        // ButterKnife's click debounce and FileProvider's storage roots are static too.
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        org.robolectric.util.ReflectionHelpers.setStaticField(androidx.core.content.FileProvider.class, "sCache", new java.util.HashMap<>());
    }

    /** Hands the result an opened activity set (e.g. on tapping its done button) back to the one that started it for a result. */
    public static void returnResult(Activity caller, Activity opened) {
        shadowOf(caller).receiveResult(opened.getIntent(), shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the main page's binding to the chat service succeed as Android's would (the binder of an
     * unstarted service), for tests that sign in but don't chat; for @Before, after newProcess().
     */
    public static void allowChatBinding() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app, com.welletra.happychat.xmpp.XmppService.class),
                new com.welletra.happychat.xmpp.LocalBinder<>(new com.welletra.happychat.xmpp.XmppService()));
    }

    /**
     * Grants the permissions as the user would when the app asks, and ends a permission request an
     * earlier screen left open (Dexter keeps one request in a static and refuses others while it
     * waits for its own screen, which Robolectric never opens).
     */
    public static void grantPermissions(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        org.robolectric.util.ReflectionHelpers.setStaticField(com.karumi.dexter.Dexter.class, "instance", null);
    }

    /**
     * A new member, signed up and verified at the stand-in server as the sign-up screens would do
     * it, for tests that need one nothing has touched yet; returns the mobile (password "member1234").
     */
    public static String newMember(String firstName, String lastName) throws Exception {
        String mobile = "9618" + (System.nanoTime() % 10000000L + 10000000L);
        okhttp3.OkHttpClient http = new okhttp3.OkHttpClient();
        String signUp = "{\"Identity\":\"" + mobile + "\",\"PrivateKey\":\"member1234\",\"Profile\":[{\"Tag\":\"FIRSTNAME\",\"Value\":\""
                + firstName + "\"},{\"Tag\":\"LASTNAME\",\"Value\":\"" + lastName + "\"}]}";
        String guid;
        try (okhttp3.Response reply = http.newCall(new okhttp3.Request.Builder().url("https://api-gateway.example:9316/api/v1/Member/SignUp")
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), signUp)).build()).execute()) {
            guid = com.google.gson.JsonParser.parseString(reply.body().string()).getAsJsonObject().getAsJsonObject("Data").get("Guid").getAsString();
        }
        String verify = "{\"Guid\":\"" + guid + "\",\"Code\":\"" + smsCode(mobile) + "\"}";
        try (okhttp3.Response reply = http.newCall(new okhttp3.Request.Builder().url("https://api-gateway.example:9316/api/v1/Member/Verify")
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), verify)).build()).execute()) {
            if (com.google.gson.JsonParser.parseString(reply.body().string()).getAsJsonObject().get("Status").getAsInt() != 1)
                fail("the new member was not verified");
        }
        return mobile;
    }

    /**
     * A device with a camera app and mounted shared storage (its Download folder inside), so the
     * app's photo choosers offer the camera; before the screen opens its chooser.
     */
    public static void installCamera() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(android.os.Environment
                .getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        // The file provider's paths are made again on this storage, as in a new process.
        org.robolectric.util.ReflectionHelpers.setStaticField(androidx.core.content.FileProvider.class, "sCache", new java.util.HashMap<>());
        android.content.ComponentName camera = new android.content.ComponentName("com.example.camera", "com.example.camera.Camera");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        android.content.IntentFilter capture = new android.content.IntentFilter(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
    }

    /**
     * Answers the photo chooser the activity opened by taking a photo with the camera it offers
     * (see installCamera): a small picture is written where the camera intent's output URI (of the
     * app's file provider, "external" = shared storage) points, and RESULT_OK comes back without data.
     */
    public static void takePhoto(Activity activity) throws Exception {
        Intent[] chooser = new Intent[1];
        waitUntil("the photo chooser", () -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult started;
            while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null)
                if (Intent.ACTION_CHOOSER.equals(started.intent.getAction()))
                    chooser[0] = started.intent;
            return chooser[0] != null;
        });
        Intent shot = (Intent) chooser[0].getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        android.net.Uri photo = shot.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (java.io.OutputStream out = new java.io.FileOutputStream(new File(android.os.Environment.getExternalStorageDirectory(),
                photo.getPath().substring("/external".length())))) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(chooser[0], Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
