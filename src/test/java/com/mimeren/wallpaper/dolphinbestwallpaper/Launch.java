/*
 * Plays the Android host so the app can be run and viewed step by step. It grants the manifest's
 * non-runtime permissions, starts the launcher activity, then performs each comma-separated step
 * of the taps property on the front activity, printing the visible view tree after each step and,
 * with shots set, saving a PNG. A stack of Task records models the back stack, front first. settle
 * runs after every start and step, acting as the activity manager by starting in-app activities,
 * destroying finished ones and delivering results, until the front activity is idle or none
 * remains.
 */
package com.mimeren.wallpaper.dolphinbestwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Plays the Android host for the app: starts the launcher activity and performs the steps of -Dtaps. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    /** One activity of the task: its controller, the intent that started it and its request code. */
    record Task(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
        Activity activity() {
            return controller.get();
        }
    }

    /** The manifest's dangerous permissions: granted only through a runtime request (Robolectric has no framework PermissionInfo). */
    private static final Set<String> RUNTIME_PERMISSIONS = Set.of(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

    private final Deque<Task> stack = new ArrayDeque<>();
    private Application app;
    private PackageManager pm;

    @Test
    public void launch() throws Exception {
        app = RuntimeEnvironment.getApplication();
        pm = app.getPackageManager();
        // Normal permissions are granted up front; the two runtime ones stay denied until an allow
        // step answers a request.
        for (String permission : pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions) {
            if (!RUNTIME_PERMISSIONS.contains(permission)) {
                shadowOf(app).grantPermissions(permission);
            }
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ActivityInfo launcher = pm.resolveActivity(main, 0).activityInfo;
        // Request code -1 marks an activity started without expecting a result; finishFront
        // delivers a result only for codes of 0 and above.
        start(main.setClassName(launcher.packageName, launcher.name), -1);
        settle();
        // Steps are comma-separated: href:2 selects item 2 of that list, wait:1500 runs the looper
        // for 1500 ms, allow and deny answer the last permission request, back presses back, and a
        // bare name clicks that view or menu item.
        String[] steps = System.getProperty("taps", "").isEmpty() ? new String[0] : System.getProperty("taps").split(",");
        show(0, "start");
        // Stops early once the stack is empty, since no activity is left to act on.
        for (int i = 0; i < steps.length && !stack.isEmpty(); i++) {
            perform(stack.peek().activity(), steps[i].trim());
            show(i + 1, steps[i].trim());
        }
    }

    private void perform(Activity activity, String step) {
        System.out.println("> " + step);
        String[] parts = step.split(":");
        // An id of 0 means no resource of that name; it matters only to the click branches, so
        // allow, back and wait steps pass through it.
        int id = activity.getResources().getIdentifier(parts[0], "id", app.getPackageName());
        if (step.equals("allow") || step.equals("deny")) {
            PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request == null) throw new IllegalStateException("no permission request to answer");
            // A new int array is all zeros, which is PERMISSION_GRANTED, so allow only needs the
            // grant while deny fills in denials.
            int[] results = new int[request.requestedPermissions.length];
            if (step.equals("allow")) {
                shadowOf(app).grantPermissions(request.requestedPermissions);
            } else {
                Arrays.fill(results, PackageManager.PERMISSION_DENIED);
            }
            // as the system's dialog returns: the framework ends the pending request, then calls onRequestPermissionsResult
            Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions).putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
            // Calls the activity's non-public dispatch method by reflection with the request code
            // and the answer intent.
            ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult", ClassParameter.from(int.class, request.requestCode), ClassParameter.from(Intent.class, answer));
        } else if (step.equals("back")) {
            activity.onBackPressed();
        } else if (parts[0].equals("wait")) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(parts[1])));
        } else if (parts.length == 2) {
            AdapterView<?> list = activity.findViewById(id);
            list.setSelection(Integer.parseInt(parts[1])); // the next frame's layout pass fires onItemSelected
        } else if (id == 0) {
            throw new IllegalArgumentException("no view or menu item with id " + parts[0]);
        } else if (activity.findViewById(id) != null) {
            activity.findViewById(id).performClick();
        } else {
            shadowOf(activity).clickMenuItem(id);
        }
        // Settling after each step lets the starts, finishes and results it caused happen before
        // the next step or print.
        settle();
    }

    /** Builds and shows an activity of this app in front of the current one. */
    private void start(Intent intent, int requestCode) throws Exception {
        Task behind = stack.peek();
        // Pausing the old front before building the new one, and stopping it only after the new
        // one is resumed, follows the platform's lifecycle order.
        if (behind != null) behind.controller().pause();
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.push(new Task(Robolectric.buildActivity(cls, intent).setup(), intent, requestCode));
        if (behind != null) behind.controller().stop();
    }

    /** Acts as the activity manager until nothing more happens: starts, finishes, results. */
    private void settle() {
        try {
            while (!stack.isEmpty()) {
                idle();
                List<IntentForResult> started = new ArrayList<>();
                for (IntentForResult next; (next = shadowOf(stack.peek().activity()).getNextStartedActivityForResult()) != null; ) {
                    started.add(next);
                }
                Collections.reverse(started); // Robolectric hands them out newest first
                for (IntentForResult s : started) {
                    // Only intents resolving to a component of this package become tasks; others
                    // are only printed.
                    ComponentName target = s.intent.resolveActivity(pm);
                    if (target != null && target.getPackageName().equals(app.getPackageName())) {
                        start(new Intent(s.intent).setComponent(target), s.requestCode);
                    } else {
                        System.out.println("sent outside the app: " + describe(s.intent));
                    }
                }
                // A new front may start more activities at once, so the loop idles and drains
                // again before looking at finishes.
                if (!started.isEmpty()) continue;
                // The stack is copied so it can be changed while looping; a finishing activity
                // behind the front is destroyed with no result.
                for (Task behind : List.copyOf(stack)) { // an activity that finished while not in front just goes away
                    if (behind != stack.peek() && behind.activity().isFinishing() && stack.remove(behind)) behind.controller().destroy();
                }
                // An unfinished front ends settling; a finishing one is removed and the loop goes
                // on with the activity behind it.
                if (!stack.peek().activity().isFinishing()) return;
                finishFront();
            }
            System.out.println("(no activity left: the app's task is gone)");
        } catch (Exception e) {
            // Checked exceptions from start and idle are rethrown unchecked so settle needs no
            // throws clause.
            throw new RuntimeException(e);
        }
    }

    /**
     * Pops the finished front, restarts the caller below it and hands it the result before
     * resuming it, as the platform delivers results before onResume; the finished activity is
     * stopped and destroyed last.
     */
    private void finishFront() {
        Task done = stack.pop();
        done.controller().pause();
        Task caller = stack.peek();
        if (caller != null) {
            caller.controller().restart();
            if (done.requestCode() >= 0) {
                shadowOf(caller.activity()).receiveResult(done.intent(), shadowOf(done.activity()).getResultCode(), shadowOf(done.activity()).getResultIntent());
            }
            caller.controller().resume();
        }
        done.controller().stop().destroy();
    }

    private static String describe(Intent intent) {
        // Gives a one-line view of an intent sent outside the app; a nested intent extra is
        // described recursively in brackets, and arrays are listed element by element.
        StringBuilder out = new StringBuilder("action=" + intent.getAction() + " data=" + intent.getData() + " type=" + intent.getType() + " component=" + intent.getComponent());
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                out.append(" ").append(key).append("=").append(value instanceof Intent wrapped ? "[" + describe(wrapped) + "]" : value instanceof Object[] array ? Arrays.toString(array) : value);
            }
        }
        return out.toString();
    }

    /** Runs the main looper for a few frames; AsyncTask work runs on real threads and posts back to it. */
    private void idle() throws InterruptedException {
        // Five rounds of a 50 ms sleep and one frame of looper time, about 250 ms of real time in
        // all.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        }
    }

    /** Prints the front screen and, with -Dshots=DIR, saves it as DIR/NN-step.png. */
    private void show(int n, String step) throws Exception {
        if (stack.isEmpty()) return;
        Activity activity = stack.peek().activity();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.findViewById(android.R.id.content), 1);
        String dir = System.getProperty("shots");
        if (dir == null) return;
        View decor = activity.getWindow().getDecorView();
        // An activity never laid out has zero size and could not be drawn into a bitmap, so it is
        // measured and laid out at 480 by 800.
        if (decor.getWidth() == 0) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 480, 800);
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        new File(dir).mkdirs();
        // File names pad the step number to two digits and replace colons, so step 3, href:2, is
        // saved as 03-href_2.png.
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", n, step.replace(':', '_'))))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void print(View view, int depth) {
        // Hidden or gone views are skipped with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder("  ".repeat(depth)).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // An id not from resources, such as one made at runtime, has no entry name, so the
                // number is printed instead.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView text) line.append(" \"").append(text.getText()).append('"');
        if (view instanceof RatingBar bar) line.append(" rating=").append(bar.getRating()).append('/').append(bar.getNumStars());
        if (view instanceof ImageView image) line.append(image.getDrawable() != null ? " [image]" : " [no image]");
        if (view instanceof AdapterView<?> list) line.append(" items=").append(list.getCount()).append(" selected=").append(list.getSelectedItemPosition());
        System.out.println(line);
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), depth + 1);
        }
    }
}
