package com.galdarix.ubot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays Android's part for the app under Robolectric: starts the launcher activity of the manifest, then every
 * activity and service the app starts (with the intent it sent), binds the services it binds, runs the main looper
 * (its clock and real time, so that network answers arrive) and tells what the screen shows.
 */
public class AppHost {

    /** How long a wait for a state may take: CI runs two JVMs at a time on a machine that may be loaded. */
    public static final long WAIT = 60_000;

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** What the last wait was for, to name in a step that finds no screen. */
    private String awaited;
    /** The implicit intents the app sent (browser, dialer, installer...), in order: other apps' to answer. */
    public final List<Intent> leftToOtherApps = new ArrayList<>();

    /** Binds the services of the app's package that the app binds, as Android would, each handing back its own binder. */
    public AppHost() {
        System.setProperty("robolectric.bindRealServices", "true");
    }

    /** Starts the launcher activity, as the launcher does. */
    public Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // what the user grants when asked (MainActivity reads the device id)
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) throw new IllegalStateException("the manifest declares no launcher activity");
        start(intent);
        return current();
    }

    /** The activity on top (resumed), or null. */
    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * Runs the main looper for up to maxMillis of real time, starting what the app starts and closing what it
     * finishes, until the activity class of that name is on top (null: until the time is up, and at least as long on
     * the looper's clock however loaded the machine is). An activity that does not come in that time fails, naming it
     * and what is on screen.
     */
    public Activity runUntil(String until, long maxMillis) {
        if (until == null) {
            long end = System.currentTimeMillis() + maxMillis;
            for (long steps = maxMillis / 100; steps > 0 || System.currentTimeMillis() < end; steps--) {
                step();
                pause();
            }
            return current();
        }
        step();
        // an awaited screen gets at least the limit a busy machine meets
        waitFor(until, () -> current() != null && current().getClass().getName().equals(until), Math.max(maxMillis, WAIT));
        step();
        return current();
    }

    /** Runs the main looper as runUntil does until the condition holds; fails after maxMillis, naming what it waited for. */
    public void waitFor(String what, BooleanSupplier condition, long maxMillis) {
        awaited = what;
        long end = System.currentTimeMillis() + maxMillis;
        RuntimeException last = null;
        while (true) {
            try {
                if (condition.getAsBoolean()) return;
                last = null;
            } catch (RuntimeException e) { // a view or answer not there yet
                last = e;
            }
            if (System.currentTimeMillis() >= end) break;
            step();
            pause();
        }
        throw new AssertionError("waited " + maxMillis / 1000 + " s for " + what + "; on screen: "
                + (current() == null ? "no activity" : current().getClass().getName() + " " + texts()), last);
    }

    /** waitFor with the limit a busy machine meets (WAIT). */
    public void waitFor(String what, BooleanSupplier condition) {
        waitFor(what, condition, WAIT);
    }

    private static void pause() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new AssertionError(e);
        }
    }

    private static final Canvas FRAME = new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));

    /** Idles the main looper by 100 ms of its clock and draws the top window's frame, then starts and closes activities as the app asked. */
    public void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        if (current() != null) current().getWindow().getDecorView().draw(FRAME); // a frame drawn, as a screen does (scrolls run in it)
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            boolean fromActivity = current() != null;
            int below = stack.size();
            start(next);
            if (stack.size() == below) continue; // left to other apps
            // the request code it was started with (the same log holds every start, in order)
            ShadowActivity.IntentForResult r;
            do r = shadowOf(current()).getNextStartedActivityForResult(); while (r != null && r.intent != next);
            if (fromActivity && r != null && r.requestCode >= 0) requestCodes.put(stack.get(stack.size() - 1), r.requestCode);
        }
        // the services the app stopped (or that stopped themselves after their last start), then those it started
        Intent stopped;
        while ((stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null) {
            ServiceController<? extends Service> c = services.remove(stopped.getComponent().getClassName());
            if (c != null) c.destroy();
        }
        services.values().removeIf(c -> {
            ShadowService s = shadowOf(c.get());
            boolean stop = s.isStoppedBySelf() && (s.getStopSelfId() == 0 || s.getStopSelfId() == startIds.get(c.get()));
            if (stop) c.destroy();
            return stop;
        });
        Intent sent;
        while ((sent = ((SentServices) Shadow.extract(InstrumentationRegistry.getInstrumentation())).sent.poll()) != null) {
            ServiceController<? extends Service> c = services.get(sent.getComponent().getClassName());
            if (c == null) services.put(sent.getComponent().getClassName(), c = Robolectric.buildService(component(sent, Service.class), sent).create());
            startIds.put(c.get(), ++startId);
            c.withIntent(sent).startCommand(0, startId);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                stack.remove(i);
                moveTo(c, STOPPED);
                c.destroy();
                states.remove(c);
                // started for a result: the activity below hears it before it resumes
                if (requestCodes.remove(c) != null && i > 0) {
                    shadowOf(stack.get(i - 1).get()).receiveResult(c.get().getIntent(), shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
                }
                if (i == stack.size() && i > 0 && !stack.get(i - 1).get().isFinishing()) moveTo(stack.get(i - 1), RESUMED);
            }
        }
        if (!stack.isEmpty()) turn(stack.get(stack.size() - 1));
    }

    /**
     * Turns the screen to the orientation the activity on top asks for (setRequestedOrientation), as Android does: the
     * configuration changes, and the activity takes it in onConfigurationChanged where its manifest's configChanges cover
     * the change, else it is recreated.
     */
    private static void turn(ActivityController<? extends Activity> c) {
        int asked = c.get().getRequestedOrientation();
        int now = RuntimeEnvironment.getApplication().getResources().getConfiguration().orientation;
        if (asked == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && now != Configuration.ORIENTATION_LANDSCAPE
                || asked == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && now != Configuration.ORIENTATION_PORTRAIT) {
            RuntimeEnvironment.setQualifiers(asked == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? "+land" : "+port");
            c.configurationChange();
        }
    }

    private final java.util.Map<String, ServiceController<? extends Service>> services = new java.util.HashMap<>();
    private final java.util.Map<Service, Integer> startIds = new java.util.HashMap<>();
    private int startId;

    /** Android hands a started service a copy of the intent made at the call: the app may change the extras' objects after. */
    @Implements(android.app.Instrumentation.class)
    public static class SentServices extends ShadowInstrumentation {
        final java.util.concurrent.ConcurrentLinkedQueue<Intent> sent = new java.util.concurrent.ConcurrentLinkedQueue<>();

        @Override
        protected ComponentName startService(Intent intent) {
            sent.add(parcelled(intent));
            return super.startService(intent);
        }
    }

    /** A copy of the intent through a Parcel: the receiver's extras are not the sender's objects. */
    static Intent parcelled(Intent intent) {
        Parcel p = Parcel.obtain();
        try {
            intent.writeToParcel(p, 0);
            p.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(p);
        } finally {
            p.recycle();
        }
    }

    private static final int RESUMED = 0, PAUSED = 1, STOPPED = 2;
    private final java.util.Map<ActivityController<? extends Activity>, Integer> states = new java.util.HashMap<>();
    private final java.util.Map<ActivityController<? extends Activity>, Integer> requestCodes = new java.util.HashMap<>();

    /** Takes an activity through the lifecycle steps Android would, from its state to the given one. */
    private void moveTo(ActivityController<? extends Activity> c, int state) {
        int now = states.get(c);
        if (state > now) {
            if (now == RESUMED) c.pause();
            if (state == STOPPED) c.stop();
        } else if (state < now) {
            if (now == STOPPED) c.restart();
            c.resume();
        }
        states.put(c, state);
    }

    /**
     * Starts the activity of an intent as Android would: with its own copy of the intent (parcelled, as the system
     * hands it on); an implicit one goes to the app's activity whose manifest filter takes it, else to other apps.
     */
    public void start(Intent intent) {
        intent = parcelled(intent);
        if (intent.getComponent() == null) {
            Application app = RuntimeEnvironment.getApplication();
            ResolveInfo own = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (own == null || own.activityInfo == null || !app.getPackageName().equals(own.activityInfo.packageName)) {
                leftToOtherApps.add(intent); // browser, dialer, installer...
                return;
            }
            intent.setClassName(app, own.activityInfo.name);
        }
        Class<? extends Activity> cls = component(intent, Activity.class);
        // FLAG_ACTIVITY_SINGLE_TOP: a running one of that class on top (with FLAG_ACTIVITY_CLEAR_TOP: anywhere, the
        // activities above it closing) gets the intent (onNewIntent) and comes forward instead of a second one
        int running = stack.size() - 1;
        while (running >= 0 && stack.get(running).get().getClass() != cls) running--;
        if (running >= 0 && (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0
                && (running == stack.size() - 1 || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)) {
            ActivityController<? extends Activity> c = stack.get(running);
            for (int i = stack.size() - 1; i > running; i--) stack.get(i).get().finish(); // step() closes them and resumes c
            if (states.get(c) == RESUMED) moveTo(c, PAUSED);
            c.newIntent(intent);
            if (running == stack.size() - 1) moveTo(c, RESUMED);
            return;
        }
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) moveTo(below, PAUSED);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        // Android starts it in its manifest's screenOrientation (Robolectric leaves it unset)
        try {
            int declared = RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(intent.getComponent(), 0).screenOrientation;
            if (declared != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) c.get().setRequestedOrientation(declared);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        stack.add(c);
        states.put(c, RESUMED);
        c.setup();
        if (below != null) moveTo(below, STOPPED);
    }

    /** The class of the intent's component. */
    private static <T> Class<? extends T> component(Intent intent, Class<T> kind) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(kind);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A view of the current activity by its id name (resources of the app) or, failing that, by its tag; or null. */
    public View view(String idName) {
        Activity a = current();
        if (a == null) throw new IllegalStateException("no activity on screen to find " + idName + " (last waited for: " + awaited + ")");
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        View root = a.getWindow().getDecorView();
        View v = id == 0 ? null : find(root, id);
        return v != null ? v : root.findViewWithTag(idName);
    }

    /** The shown view of that id (hidden fragments keep theirs), else the first one. */
    private static View find(View v, int id) {
        View first = null;
        java.util.ArrayDeque<View> queue = new java.util.ArrayDeque<>();
        queue.add(v);
        while (!queue.isEmpty()) {
            View x = queue.poll();
            if (x.getId() == id) {
                if (x.isShown()) return x;
                if (first == null) first = x;
            }
            if (x instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) x).getChildCount(); i++) queue.add(((ViewGroup) x).getChildAt(i));
            }
        }
        return first;
    }

    public void type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
    }

    public void click(String idName) {
        View v = view(idName);
        if (v == null) throw new IllegalStateException("no view " + idName + " on " + current() + " (last waited for: " + awaited + ")");
        if (!shown(idName)) throw new IllegalStateException(idName + " is hidden or has no size on " + current());
        if (!v.isEnabled()) throw new IllegalStateException(idName + " is disabled on " + current());
        v.performClick();
    }

    /** Whether the view of that id is on screen with a size, as a user can press it. */
    public boolean shown(String idName) {
        View v = view(idName);
        return v != null && v.isShown() && v.getWidth() > 0 && v.getHeight() > 0;
    }

    /** The message of a showing alert dialog, or null. */
    public String alertMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (!(d instanceof android.app.AlertDialog) || !d.isShowing()) return null;
        CharSequence m = shadowOf((android.app.AlertDialog) d).getMessage();
        return m == null ? "" : m.toString();
    }

    /** A string of the app's resources by name. */
    public String string(String name) {
        Application app = RuntimeEnvironment.getApplication();
        return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
    }

    /** The texts shown: the activity's views, then a showing dialog, then the last toast. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        if (current() != null) collect(current().getWindow().getDecorView(), out);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            out.add("[dialog]");
            collect(d.getWindow().getDecorView(), out);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) out.add("[toast] " + toast);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence s = t.getText();
            if (s != null && s.length() > 0) {
                out.add(v instanceof EditText ? "[" + s + "]" : s.toString());
            } else if (v instanceof EditText && t.getHint() != null) {
                out.add("[" + t.getHint() + "]");
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Prints the screen (activity, texts) and saves its picture as dir/NN-Activity.png (needs @GraphicsMode(NATIVE)). */
    public File show(File dir, int n) throws IOException {
        Activity a = current();
        System.out.println("== screen " + n + ": " + (a == null ? "(none)" : a.getClass().getName()));
        for (String t : texts()) System.out.println("   " + t);
        if (a == null) return null;
        View root = a.getWindow().getDecorView();
        if (root.getWidth() == 0 || root.getHeight() == 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        dir.mkdirs();
        File png = new File(dir, String.format("%02d-%s.png", n, a.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + png.getAbsolutePath());
        return png;
    }
}
