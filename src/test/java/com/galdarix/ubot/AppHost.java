package com.galdarix.ubot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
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

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays Android's part for the app under Robolectric: starts the launcher activity of the manifest, then every
 * activity the app starts (with the intent it sent), runs the main looper (its clock and real time, so that
 * network answers arrive) and tells what the screen shows.
 */
public class AppHost {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    /** Binds the services the app binds, as Android would: paho's MqttService (MqttManager). */
    public AppHost() {
        Application app = RuntimeEnvironment.getApplication();
        org.eclipse.paho.android.service.MqttService mqtt = Robolectric.setupService(org.eclipse.paho.android.service.MqttService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(app, org.eclipse.paho.android.service.MqttService.class), mqtt.onBind(new Intent()));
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
     * finishes, until the activity class of that name is on top (null: until the time is up).
     */
    public Activity runUntil(String until, long maxMillis) {
        long end = System.currentTimeMillis() + maxMillis;
        while (System.currentTimeMillis() < end) {
            step();
            if (until != null && current() != null && current().getClass().getName().equals(until)) {
                step();
                return current();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return current();
    }

    /** Idles the main looper by 100 ms of its clock, then starts and closes activities as the app asked. */
    public void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            boolean fromActivity = current() != null;
            start(next);
            // the request code it was started with (the same log holds every start, in order)
            ShadowActivity.IntentForResult r;
            do r = shadowOf(current()).getNextStartedActivityForResult(); while (r != null && r.intent != next);
            if (fromActivity && r != null && r.requestCode >= 0) requestCodes.put(stack.get(stack.size() - 1), r.requestCode);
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
                if (i == stack.size() && i > 0) moveTo(stack.get(i - 1), RESUMED);
            }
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

    /** Starts the activity of an explicit intent, as Android would (an implicit one is left to other apps). */
    public void start(Intent intent) {
        if (intent.getComponent() == null) return; // an implicit intent (browser, dialer...) is left to other apps
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) moveTo(below, PAUSED);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.add(c);
        states.put(c, RESUMED);
        c.setup();
        if (below != null) moveTo(below, STOPPED);
    }

    /** A view of the current activity by its id name (resources of the app) or, failing that, by its tag; or null. */
    public View view(String idName) {
        Activity a = current();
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
        if (v == null) throw new IllegalStateException("no view " + idName + " on " + current());
        v.performClick();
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
