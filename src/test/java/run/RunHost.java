/*
 * The host of ./run: runs the app in Robolectric as Android would and follows steps, one a line (see README).
 * It starts the PubChem stand-in, launches the launcher activity by its launcher intent and drives it with
 * Android's own view and activity APIs only; it never uses the app's classes. Not a test (no *Test name):
 * ./run selects it with -Dtest=RunHost, passing -Dsteps=FILE and -Drun.cwd=DIR.
 */
package run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedLooper;

/**
 * Native graphics let windows be drawn to bitmaps; the qualifiers give a phone-sized screen; with
 * a paused looper the clock moves only when the host moves it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi", shadows = {RunHost.RenderThread.class, RunHost.EndlessRepeat.class})
@LooperMode(LooperMode.Mode.PAUSED)
public class RunHost {
    /** A started activity, the request code it was started for (-1: none) and the intent that started it. */
    private static final class Entry {
        /**
         * Entries are held bottom first in the stack, and the last one is the activity on top.
         */
        final ActivityController<? extends Activity> controller;
        final int requestCode;
        final Intent intent;
        /** Started with a scene transition (ActivityOptions.makeSceneTransitionAnimation): its return re-enters the one below. */
        boolean sceneTransition;
        /** Stopped under an opaque screen, as a device stops it: its return restarts it (onRestart, onStart). */
        boolean stopped;
        Entry(ActivityController<? extends Activity> controller, int requestCode, Intent intent) {
            this.controller = controller;
            this.requestCode = requestCode;
            this.intent = intent;
        }
        Activity activity() { return controller.get(); }
    }

    /**
     * A device repeats an animation whose repeat count is INFINITE until it is ended or cancelled (the dice's bounce,
     * which waits for the random compound); Robolectric's ValueAnimator shadow repeats it once. A view's animation
     * here repeats as on a device; others (a drawable's) still repeat once.
     */
    @org.robolectric.annotation.Implements(android.animation.ValueAnimator.class)
    public static class EndlessRepeat extends org.robolectric.shadows.ShadowValueAnimator {
        /**
         * This is the animator whose method is being shadowed.
         */
        @org.robolectric.annotation.RealObject private android.animation.ValueAnimator animator;

        /**
         * Direct calls reach the real ValueAnimator method, past this shadow.
         */
        @org.robolectric.util.reflector.ForType(android.animation.ValueAnimator.class)
        interface Direct {
            @org.robolectric.util.reflector.Direct void setRepeatCount(int count);
        }

        @Override
        @org.robolectric.annotation.Implementation
        protected void setRepeatCount(int count) {
            // Only an ObjectAnimator whose target is a View counts as a view's animation; any
            // other INFINITE count goes to the shadow, and every finite count goes to the real
            // setter.
            if (count == android.animation.ValueAnimator.INFINITE && !(animator instanceof android.animation.ObjectAnimator
                    && ((android.animation.ObjectAnimator) animator).getTarget() instanceof View)) {
                super.setRepeatCount(count);
            } else {
                org.robolectric.util.reflector.Reflector.reflector(Direct.class, animator).setRepeatCount(count);
            }
        }
    }

    /**
     * A device's render thread runs a view's render-node animations (circular reveals) and reports their end; none
     * runs here, so each one that starts is reported ended on the main looper once its duration has passed.
     */
    @org.robolectric.annotation.Implements(className = "android.view.RenderNodeAnimator", isInAndroidSdk = false)
    public static class RenderThread {
        @org.robolectric.annotation.RealObject private Object animator;

        @org.robolectric.util.reflector.ForType(className = "android.view.RenderNodeAnimator")
        interface Direct {
            @org.robolectric.util.reflector.Direct void invalidateParent(boolean forceRedraw);
        }

        /** Called once the animation has started, to ask for the frame that runs it. */
        @org.robolectric.annotation.Implementation
        protected void invalidateParent(boolean forceRedraw) {
            // The real method still runs first, so the frame it asks for is scheduled as usual.
            org.robolectric.util.reflector.Reflector.reflector(Direct.class, animator).invalidateParent(forceRedraw);
            // The end is posted once the duration has passed; a duration of 0 ends the animation
            // at the next idle of the looper.
            long duration = ((android.animation.Animator) animator).getDuration();
            new android.os.Handler(Looper.getMainLooper()).postDelayed(() -> {
                try {
                    // callOnFinished is a private static method that takes the animator, so it is
                    // reached by reflection.
                    java.lang.reflect.Method finished = android.graphics.animation.RenderNodeAnimator.class
                        .getDeclaredMethod("callOnFinished", android.graphics.animation.RenderNodeAnimator.class);
                    finished.setAccessible(true);
                    finished.invoke(null, animator);
                } catch (ReflectiveOperationException e) {
                    // The posted lambda cannot throw checked exceptions, so a reflection failure
                    // is wrapped.
                    throw new IllegalStateException(e);
                }
            }, duration);
        }
    }

    // Activities this host started, bottom first; follow() keeps the list in step with what the
    // app does.
    private final List<Entry> stack = new ArrayList<>();
    private Application app;
    private File cwd;
    private int failures;
    private Object server;
    // The number of toasts already reported, so that each toast is printed once.
    private int toasts;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // run.cwd is the folder that relative screenshot names resolve against.
        cwd = new File(System.getProperty("run.cwd", "."));
        // As on a device, frames come as the clock goes on (the steps move it), and a frame that an animation asks
        // for does not move the clock itself; an animation that repeats until a reply comes would else never let
        // the reply in.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        try {
            // The server is loaded by name on port 8765, so the host builds without it; if it is
            // missing, the run goes on with a note.
            server = Class.forName("stubs.pubchem.PubChemServer").getMethod("start", int.class).invoke(null, 8765);
            server.getClass().getField("log").setBoolean(server, true); // each request it answers is printed
            out("PubChem stand-in on 127.0.0.1:8765");
        } catch (ReflectiveOperationException e) {
            out("PubChem stand-in not started: " + cause(e));
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            out("no launcher activity in the manifest");
        } else if (guard("launch", () -> start(launch, -1))) {
            settle(2000);
        }
        String file = System.getProperty("steps", "");
        // With no steps file, only the launch runs.
        List<String> steps = file.isEmpty() ? new ArrayList<>() : Files.readAllLines(new File(file).toPath(), StandardCharsets.UTF_8);
        for (String raw : steps) {
            String line = raw.trim();
            // Blank lines and lines starting with # are skipped without being echoed.
            if (line.isEmpty() || line.startsWith("#")) continue;
            out("> " + line);
            // The first step that fails ends the run.
            if (!guard(line, () -> step(line))) break;
        }
        String status = System.getProperty("run.status", "");
        // The status file holds 0 when nothing failed and 1 otherwise, and it is written only when
        // run.status is set.
        if (!status.isEmpty()) Files.write(new File(status).toPath(), String.valueOf(failures == 0 ? 0 : 1).getBytes());
    }

    private interface Action { void run() throws Exception; }

    /** Runs one step; a step that fails prints why and ends the run. */
    private boolean guard(String what, Action action) {
        try {
            action.run();
            return true;
        } catch (StepFailed e) {
            out("FAIL: " + e.getMessage());
        } catch (Throwable e) {
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            // The trace is cut to its first 25 lines, followed by a tab and "..."; the root cause
            // below is cut to 12.
            out("FAIL: " + what + " threw " + trace.toString().replaceAll("(?s)((?:[^\\n]*\\n){25}).*", "$1\t..."));
            Throwable root = e;
            while (root.getCause() != null) root = root.getCause();
            if (root != e) {
                trace = new StringWriter();
                root.printStackTrace(new PrintWriter(trace));
                out("  caused by " + trace.toString().replaceAll("(?s)((?:[^\\n]*\\n){12}).*", "$1\t..."));
            }
        }
        // This is reached only when the step failed.
        failures++;
        return false;
    }

    private static final class StepFailed extends Exception {
        StepFailed(String message) { super(message); }
    }

    private void step(String line) throws Exception {
        // A limit of 2 splits off the command and keeps the spaces inside the argument.
        String[] parts = line.split("\\s+", 2);
        String cmd = parts[0];
        String arg = parts.length > 1 ? parts[1].trim() : "";
        switch (cmd) {
            case "tap": { // tap ID FX FY taps at that fraction of the view's width and height
                // A quoted argument is a single text, so at has length 1 and the tap goes to the
                // centre.
                String[] at = arg.startsWith("\"") ? new String[] {arg} : arg.split("\\s+");
                View view = arg.startsWith("\"") ? byText(unquote(arg)) : byId(at[0]);
                out("tap " + describe(view));
                // FX and FY are fractions of the view's size: 0 0 is its top left corner and 0.5
                // 0.5 its centre.
                if (at.length == 3) tap(view, Float.parseFloat(at[1]), Float.parseFloat(at[2]));
                else tap(view);
                settle(2000);
                break;
            }
            case "swipe": { // swipe ID left|right|up|down: a finger drag across the view
                String[] how = arg.split("\\s+");
                View view = byId(how[0]);
                out("swipe " + describe(view) + " " + how[1]);
                swipe(view, how[1]);
                settle(2000);
                break;
            }
            case "long": {
                View view = arg.startsWith("\"") ? byText(unquote(arg)) : byId(arg);
                out("long " + describe(view));
                hold(view);
                settle(2000);
                break;
            }
            case "type":
                // A written \n becomes the Enter key.
                for (char c : unquote(arg).replace("\\n", "\n").toCharArray()) {
                    View key;
                    try {
                        key = key(c);
                    } catch (StepFailed e) {
                        String label = String.valueOf(c);
                        // A disabled key showing the character fails the step, so the system
                        // keyboard never types past a key the app has turned off.
                        if (c != '\n' && anyVisible(v -> !v.isEnabled() && !(v instanceof android.widget.EditText) && v.hasOnClickListeners() && label.equalsIgnoreCase(shown(v))))
                            throw new StepFailed("the app's key '" + c + "' is disabled here");
                        // no key of the app's own shows it: the system keyboard types into the focused field
                        View field = find(v -> v instanceof android.widget.EditText && v.isFocused(), "key '" + c + "' or a focused field");
                        android.widget.EditText edit = (android.widget.EditText) field;
                        if (c == '\n') { // its Enter key: the field's editor action
                            // An action of 0 (none set) is sent as DONE.
                            int action = edit.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION;
                            edit.onEditorAction(action == 0 ? android.view.inputmethod.EditorInfo.IME_ACTION_DONE : action);
                            run(100);
                            continue;
                        }
                        // With no selection both ends read -1, which is raised to 0, so the
                        // character goes to the start of the text.
                        edit.getText().replace(Math.max(0, edit.getSelectionStart()), Math.max(0, edit.getSelectionEnd()), String.valueOf(c));
                        run(100);
                        continue;
                    }
                    tap(key);
                    run(100); // a quick typist's pace: the clock runs on between keys
                }
                out("typed \"" + unquote(arg) + "\"");
                settle(1000); // short enough that a message it brings up is still there for show
                break;
            case "cursor": { // cursor N | cursor end: puts the cursor of the focused field there, as a tap in its text does
                android.widget.EditText edit = (android.widget.EditText) find(v -> v instanceof android.widget.EditText && v.isFocused(), "a focused field");
                // "end" puts the cursor after the last character; a number is used as the index as
                // given.
                int at = arg.equals("end") ? edit.length() : Integer.parseInt(arg);
                edit.setSelection(at);
                out("cursor at " + at + " of \"" + edit.getText() + "\"");
                settle(500);
                break;
            }
            case "tab": { // taps the Nth tab (from 0) of the visible tab bar
                com.google.android.material.tabs.TabLayout tabs = (com.google.android.material.tabs.TabLayout)
                    find(v -> v instanceof com.google.android.material.tabs.TabLayout, "tab bar");
                out("tab " + arg);
                // A tab number past the last tab gives null, and the step fails with its trace.
                tabs.getTabAt(Integer.parseInt(arg)).view.performClick();
                settle(2000);
                break;
            }
            case "restart": { // ends every activity, as when the app's process dies, and starts the launcher again
                // Activities are ended from the top down, which is the order a process death tears
                // them down in.
                for (int i = stack.size() - 1; i >= 0; i--) {
                    Activity activity = stack.get(i).activity();
                    if (!activity.isDestroyed()) stack.get(i).controller.pause().stop().destroy();
                }
                stack.clear();
                out("restart");
                start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
                settle(2000);
                break;
            }
            case "server": { // server stop | server start: the PubChem stand-in
                if (arg.equals("stop") && server != null) {
                    server.getClass().getMethod("stop").invoke(server);
                    server = null;
                } else if (arg.equals("start") && server == null) {
                    server = Class.forName("stubs.pubchem.PubChemServer").getMethod("start", int.class).invoke(null, 8765);
                }
                out("PubChem stand-in " + (server == null ? "stopped" : "running"));
                break;
            }
            case "seed": { // seed N: seeds this thread's random numbers, so that the dice picks the same compound each run
                java.util.concurrent.ThreadLocalRandom.current(); // its first use on a thread would seed it anew
                // This writes the current thread's seed directly, so only numbers drawn on this
                // thread are fixed.
                java.lang.reflect.Field seed = Thread.class.getDeclaredField("threadLocalRandomSeed");
                seed.setAccessible(true);
                seed.setLong(Thread.currentThread(), Long.parseLong(arg));
                break;
            }
            case "back":
                back();
                settle(2000);
                break;
            case "wait":
                // With no argument the step waits until idle, for at most 10 s of app time; with
                // one it runs exactly that many ms.
                if (arg.isEmpty()) { settle(10000); out("waited until idle"); }
                else { run(Long.parseLong(arg)); out("waited " + arg + " ms"); }
                break;
            case "show":
                show();
                break;
            case "shot":
                shot(arg);
                break;
            case "open":
                open(arg);
                settle(2000);
                break;
            default:
                throw new StepFailed("unknown step '" + cmd + "' (tap ID [FX FY] | tap \"TEXT\" | long ID | swipe ID left|right|up|down | type TEXT | cursor N|end | tab N | back | restart | server stop|start | seed N | wait [MS] | show | shot FILE.png | open CLASS [K=V ...])");
        }
    }

    // ---- activities ----

    private Activity top() throws StepFailed {
        // Steps that act on the top activity fail here when none is running.
        if (stack.isEmpty()) throw new StepFailed("no activity is running");
        return stack.get(stack.size() - 1).activity();
    }

    private void start(Intent intent, int requestCode) throws Exception {
        // An explicit component is used first, else the package manager resolves one; an intent
        // nothing resolves is only logged.
        ComponentName component = intent.getComponent() != null ? intent.getComponent() : intent.resolveActivity(app.getPackageManager());
        if (component == null) {
            out("  (started " + intent + ": no activity of the app takes it)");
            return;
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new StepFailed("activity " + component.getClassName() + " is not in the build");
        }
        Entry below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        // The activity below is paused before the new one is built, as a device pauses first.
        if (below != null) below.controller.pause();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        // The entry is on the stack before setup, so an activity that finishes while opening is
        // found by the next follow().
        stack.add(new Entry(controller, requestCode, intent));
        controller.setup();
        // The theme of the new activity decides whether the one below is also stopped.
        android.content.res.TypedArray window = controller.get().getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent});
        // A translucent activity leaves the one below it only paused.
        if (below != null && !window.getBoolean(0, false)) { // an opaque screen stops the one below it
            below.controller.stop();
            below.stopped = true;
        }
        window.recycle();
        out("activity " + cls.getName() + " started");
    }

    private void open(String arg) throws Exception {
        String[] words = arg.split("\\s+");
        if (words[0].isEmpty()) throw new StepFailed("open needs a class name");
        String name = words[0];
        if (!name.contains(".")) {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // A bare name is taken in the launcher's package: with launcher a.b.Main, Foo becomes
            // a.b.Foo. The package name plus ".X" makes the cut yield the package followed by a
            // dot.
            String launcher = launch != null && launch.getComponent() != null ? launch.getComponent().getClassName() : app.getPackageName() + ".X";
            name = launcher.substring(0, launcher.lastIndexOf('.') + 1) + name;
        }
        try {
            Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new StepFailed("no class " + name + " in the build");
        }
        Intent intent = new Intent().setComponent(new ComponentName(app.getPackageName(), name));
        for (int i = 1; i < words.length; i++) {
            int eq = words[i].indexOf('=');
            // An index below 1 means the word has no '=' or an empty key.
            if (eq < 1) throw new StepFailed("extra '" + words[i] + "' is not KEY=VALUE");
            String key = words[i].substring(0, eq), value = words[i].substring(eq + 1);
            // Up to 9 digits, with an optional minus, always fit an int, since 999999999 is less
            // than 2147483647; longer numbers are put as strings.
            if (value.matches("-?\\d{1,9}")) intent.putExtra(key, Integer.parseInt(value));
            else intent.putExtra(key, unquote(value));
        }
        start(intent, -1);
    }

    /** Follows what the app itself did: activities it started, activities that finished (results handed back). */
    private boolean follow() throws Exception {
        boolean changed = false;
        // Only the latest text is printed, so when several toasts come between two calls, only the
        // last one is shown.
        if (org.robolectric.shadows.ShadowToast.shownToastCount() > toasts) { // a toast, as the device would show it
            toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
            out("  toast \"" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + "\"");
        }
        // The stack is walked from the top down, so i equals the size after removal only when the
        // removed entry was the top.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry entry = stack.get(i);
            Activity activity = entry.activity();
            if (activity.isFinishing() || activity.isDestroyed()) {
                ShadowActivity shadow = shadowOf(activity);
                stack.remove(i);
                if (!activity.isDestroyed()) entry.controller.pause().stop().destroy();
                out("activity " + activity.getClass().getName() + " finished");
                // Only when the top activity finishes does the one below get the result and
                // resume.
                if (i > 0 && i == stack.size()) {
                    Entry below = stack.get(i - 1);
                    // as a device does when an activity started with a scene transition returns
                    if (entry.sceneTransition) {
                        // The re-enter call comes before the result, which is the order a device
                        // uses for a scene-transition return.
                        below.activity().onActivityReenter(shadow.getResultCode(), shadow.getResultIntent());
                        // then the return transition maps its shared elements through the exit callback
                        Field exit = Activity.class.getDeclaredField("mExitTransitionListener");
                        exit.setAccessible(true);
                        Object callback = exit.get(below.activity());
                        if (callback != null) ((android.app.SharedElementCallback) callback).onMapSharedElements(new ArrayList<>(), new java.util.HashMap<>());
                    }
                    // Only starts for a result, with a request code of 0 or more, get one back;
                    // plain starts carry -1.
                    if (entry.requestCode >= 0)
                        shadowOf(below.activity()).receiveResult(entry.intent, shadow.getResultCode(), shadow.getResultIntent());
                    // A stopped activity is restarted before it resumes; one that was only paused
                    // just resumes.
                    if (below.stopped) below.controller.restart();
                    below.stopped = false;
                    below.controller.resume();
                }
                changed = true;
            }
        }
        if (stack.isEmpty()) { // the last one finished; it may have started its successor (a restart)
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                // Every record equal to this intent is drained, so the same start is not followed
                // twice.
                while (shadowOf(app).peekNextStartedActivity() != null && shadowOf(app).peekNextStartedActivity().filterEquals(next))
                    shadowOf(app).getNextStartedActivity(); // its twins: the start is recorded more than once
                start(next, -1);
                // A matching record on the new top is dropped as well, so the next call does not
                // start it again.
                ShadowActivity.IntentForResult twin = shadowOf(top()).peekNextStartedActivityForResult();
                if (twin != null && twin.intent.filterEquals(next)) shadowOf(top()).getNextStartedActivityForResult();
            }
            return changed || next != null;
        }
        // Only the top activity's starts are followed, one per call, and a start for a result
        // comes before a plain one; settle() calls again until nothing changes.
        ShadowActivity.IntentForResult started = shadowOf(top()).getNextStartedActivityForResult();
        if (started == null) {
            Intent plain = shadowOf(app).getNextStartedActivity();
            if (plain != null) {
                start(plain, -1);
                changed = true;
            }
        } else {
            // the same start, as the application records it too (once or more)
            while (shadowOf(app).peekNextStartedActivity() != null && shadowOf(app).peekNextStartedActivity().filterEquals(started.intent))
                shadowOf(app).getNextStartedActivity();
            start(started.intent, started.requestCode);
            // ActivityOptions' animation type 5 is a scene transition (ActivityOptions.ANIM_SCENE_TRANSITION)
            stack.get(stack.size() - 1).sceneTransition = started.options != null && started.options.getInt("android:activity.animType") == 5;
            changed = true;
        }
        return changed;
    }

    // ---- time ----

    /** Runs the main looper and background work until idle, at most capMs of app time. */
    private void settle(long capMs) throws Exception {
        ShadowPausedLooper looper = (ShadowPausedLooper) (Object) shadowOf(Looper.getMainLooper());
        long spent = 0;
        int quiet = 0;
        // The loop ends after 4 quiet passes in a row or after capMs of app time has been
        // advanced.
        while (quiet < 4 && spent < capMs) {
            looper.idle();
            // Any change the app made resets the count, so the loop waits for what that change
            // brings.
            if (follow()) quiet = 0;
            Duration next = looper.getNextScheduledTaskTime();
            // A zero time means nothing is scheduled.
            long ahead = next.isZero() ? Long.MAX_VALUE : next.toMillis() - SystemClock.uptimeMillis();
            long frame = org.robolectric.shadows.ShadowChoreographer.getNextVsyncTime() - SystemClock.uptimeMillis();
            // A vsync time that is already due does not shorten the step.
            if (frame > 0) ahead = Math.min(ahead, frame);
            // Work due within 1 s is reached in steps of 1 to 50 ms, so tasks and frames run in
            // order; work further ahead counts as quiet and is not jumped to.
            if (ahead <= 1000) {
                long by = Math.max(1, Math.min(ahead, 50));
                looper.idleFor(Duration.ofMillis(by));
                frame();
                spent += by;
                quiet = 0;
            } else {
                // Real time passes without moving the app clock, so that background threads, such
                // as requests to the server, can post their replies.
                Thread.sleep(25);
                quiet++;
            }
            // A short real pause between passes gives background threads a turn.
            Thread.sleep(2);
        }
        follow();
    }

    // The bitmap is reused and made anew only when a window's size differs.
    private android.graphics.Bitmap frameBitmap;

    /** Draws each window once, as the display's next frame would: scrolls and drags that settle while drawing go on. */
    private void frame() throws Exception {
        for (View root : windows()) {
            // Windows not yet laid out are skipped, since a zero-sized bitmap cannot be made.
            if (root.getWidth() == 0 || root.getHeight() == 0) continue;
            if (frameBitmap == null || frameBitmap.getWidth() != root.getWidth() || frameBitmap.getHeight() != root.getHeight())
                frameBitmap = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(frameBitmap));
        }
    }

    /** Lets the clock run ms, a frame at a time. */
    private void run(long ms) throws Exception {
        ShadowPausedLooper looper = (ShadowPausedLooper) (Object) shadowOf(Looper.getMainLooper());
        // Steps of 16 ms give roughly 60 frames a second, with a shorter last step: 100 ms is six
        // steps of 16 ms and one of 4.
        for (long done = 0; done < ms; done += 16) {
            looper.idleFor(Duration.ofMillis(Math.min(16, ms - done)));
            frame();
            Thread.sleep(1);
            follow();
        }
        // Tasks that fall due exactly at the end still run.
        looper.idle();
        follow();
    }

    // ---- windows and views ----

    /** The window roots, bottom first (activities' decor views, dialogs, popups). */
    @SuppressWarnings("unchecked")
    private List<View> windows() throws Exception {
        // WindowManagerGlobal is hidden, so its window list is read by reflection, in the order
        // the windows were added, which leaves the top window last.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = new ArrayList<>();
        for (View v : (List<View>) views.get(instance))
            if (v.getVisibility() == View.VISIBLE && v.getWindowVisibility() == View.VISIBLE) roots.add(v);
        // When no window reads as visible, the top activity's decor is used, so a step still has a
        // root to look in.
        if (roots.isEmpty() && !stack.isEmpty()) roots.add(top().getWindow().getDecorView());
        return roots;
    }

    private interface Match { boolean test(View v); }

    /** The match in the window on top, as a finger touches only that one; one on the screen first (the pager keeps pages beside it). */
    private View find(Match match, String what) throws Exception {
        List<View> roots = windows();
        // The first pass takes only matches on screen and the second any match, so a visible view
        // wins over one on a pager page beside it.
        for (Match m : new Match[] {v -> match.test(v) && onScreen(v), match}) {
            View found = roots.isEmpty() ? null : find(roots.get(roots.size() - 1), m);
            if (found != null) return found;
        }
        throw new StepFailed("no visible view " + what + " in the window on top");
    }

    private static boolean onScreen(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View root = v.getRootView();
        // A view counts as on screen when it lies at least partly inside its root's bounds.
        return at[0] + v.getWidth() > 0 && at[0] < root.getWidth() && at[1] + v.getHeight() > 0 && at[1] < root.getHeight();
    }

    private boolean anyVisible(Match match) throws Exception {
        List<View> roots = windows();
        // Like find(), this looks only in the top window, but it does not require the view to be
        // on screen.
        return !roots.isEmpty() && find(roots.get(roots.size() - 1), match) != null;
    }

    private View find(View view, Match match) {
        // GONE and INVISIBLE views are skipped together with their children.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are searched last to first, which is topmost as drawn, and before their
            // parent, so the deepest match wins.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return match.test(view) ? view : null;
    }

    private View byId(String name) throws Exception {
        if (name.isEmpty()) throw new StepFailed("which view? give an id name or \"text\"");
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        // Framework ids such as android:id/message are found when the app has no id of that name.
        if (id == 0) id = app.getResources().getIdentifier(name, "id", "android");
        if (id == 0) throw new StepFailed("no id named '" + name + "'");
        int want = id;
        return find(v -> v.getId() == want, "with id " + name);
    }

    private View byText(String text) throws Exception {
        try {
            // An exact text match comes first, then a part of the text, ignoring case.
            return find(v -> text.equals(shown(v)), "showing \"" + text + "\"");
        } catch (StepFailed e) {
            return find(v -> shown(v) != null && shown(v).toLowerCase().contains(text.toLowerCase()), "showing \"" + text + "\"");
        }
    }

    /** The app's own keyboard key for a character: a visible, enabled view whose text is that character. */
    private View key(char c) throws Exception {
        String s = String.valueOf(c);
        Match isKey = v -> v.isEnabled() && !(v instanceof android.widget.EditText) && (v.isClickable() || v.hasOnClickListeners());
        // The app's Enter key is recognised by its tag, "enter".
        if (c == '\n') return find(v -> isKey.test(v) && "enter".equals(v.getTag()), "the app's Enter key");
        try {
            return find(v -> isKey.test(v) && s.equals(shown(v)), "key '" + c + "'");
        } catch (StepFailed e) {
            // A space is typed with a key labelled "space", in any case.
            if (c == ' ') return find(v -> isKey.test(v) && v instanceof TextView && "space".equalsIgnoreCase(shown(v)), "key for a space");
            // Case is ignored, so a key that shows a capital letter also types the small one.
            return find(v -> isKey.test(v) && s.equalsIgnoreCase(shown(v)), "key '" + c + "' on the app's keyboard");
        }
    }

    // A view's text comes first, then its content description; an empty one gives null.
    private static String shown(View v) {
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) return t.toString();
        }
        CharSequence d = v.getContentDescription();
        return d != null && d.length() > 0 ? d.toString() : null;
    }

    private String idName(View v) {
        if (v.getId() == View.NO_ID) return "-";
        try {
            return app.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            // An id with no resource entry, such as a generated one, is shown in hex.
            return "#" + Integer.toHexString(v.getId());
        }
    }

    private String describe(View v) {
        String text = shown(v);
        return idName(v) + " " + v.getClass().getSimpleName() + (text != null ? " \"" + text.replace("\n", "\\n") + "\"" : "");
    }

    /** A tap as a finger gives it: down and up at the view's centre through its window, or a click when it is off-window. */
    private void tap(View view) {
        tap(view, 0.5f, 0.5f);
    }

    private void tap(View view, float fx, float fy) {
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() * fx, y = at[1] + view.getHeight() * fy;
        // A view of zero size, or a point outside the window, gets a click on its nearest
        // clickable ancestor instead of touch events.
        boolean inside = view.getWidth() > 0 && view.getHeight() > 0 && x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight();
        boolean handled = false;
        if (inside) {
            long now = SystemClock.uptimeMillis();
            MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
            MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
            handled = root.dispatchTouchEvent(down);
            // Unless both the down and the up are handled, a click is performed as well.
            handled &= root.dispatchTouchEvent(up);
            down.recycle();
            up.recycle();
        }
        if (!handled) {
            View clickable = view;
            while (!clickable.isClickable() && clickable.getParent() instanceof View) clickable = (View) clickable.getParent();
            clickable.performClick();
        }
    }

    /** A held finger: down on the view, the clock past the long-press time, then up; a long click when it is off-window. */
    private void hold(View view) throws Exception {
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        if (view.getWidth() == 0 || view.getHeight() == 0 || x < 0 || y < 0 || x >= root.getWidth() || y >= root.getHeight()) {
            if (!view.performLongClick()) out("  (no long-click handler took it)");
            return;
        }
        long start = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(down);
        down.recycle();
        // 1.5 s of clock, a frame at a time, holds the finger past the long-press timeout.
        run(1500);
        // The up keeps the down's time as its down time, so the two make a single gesture.
        MotionEvent up = MotionEvent.obtain(start, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(up);
        up.recycle();
    }

    private void swipe(View view, String direction) throws Exception {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float w = view.getWidth(), h = view.getHeight();
        // The drag covers 60% of the view and is centred on it: a left swipe on a view 400 wide,
        // starting at 0, runs from x 320 to 80.
        float dx = direction.equals("left") ? -0.6f * w : direction.equals("right") ? 0.6f * w : 0;
        float dy = direction.equals("up") ? -0.6f * h : direction.equals("down") ? 0.6f * h : 0;
        float x = at[0] + w / 2 - dx / 2, y = at[1] + h / 2 - dy / 2;
        View root = view.getRootView();
        ShadowPausedLooper looper = (ShadowPausedLooper) (Object) shadowOf(Looper.getMainLooper());
        long start = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(down);
        down.recycle();
        for (int i = 1; i <= 10; i++) { // ten moves, 10 ms apart
            looper.idleFor(Duration.ofMillis(10));
            long now = SystemClock.uptimeMillis();
            // The tenth event is the up, sent at the full distance.
            MotionEvent move = MotionEvent.obtain(start, now, i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0);
            root.dispatchTouchEvent(move);
            move.recycle();
        }
    }

    /** Back as the device key: to the topmost window (a dialog, else the activity). */
    private void back() throws Exception {
        List<View> roots = windows();
        if (roots.isEmpty()) throw new StepFailed("no window to press Back in");
        View root = roots.get(roots.size() - 1);
        long now = SystemClock.uptimeMillis();
        boolean down = root.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        boolean up = root.dispatchKeyEvent(new KeyEvent(now, now + 50, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        // When the top window takes neither key event, the top activity handles Back itself.
        if (!down && !up && !stack.isEmpty()) top().onBackPressed();
        out("back");
    }

    private void show() throws Exception {
        List<View> roots = windows();
        for (int i = 0; i < roots.size(); i++) {
            View root = roots.get(i);
            String owner = "";
            for (Entry entry : stack)
                if (entry.activity().getWindow().getDecorView() == root) owner = " (" + entry.activity().getClass().getSimpleName() + ")";
            out("window " + (i + 1) + "/" + roots.size() + " " + root.getWidth() + "x" + root.getHeight() + owner);
            show(root);
        }
    }

    private void show(View view) {
        // isShown also skips views that an ancestor hides.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence t = tv.getText();
            if (t != null && t.length() > 0) out("  " + describe(view));
            else if (tv.getHint() != null && tv.getHint().length() > 0)
                out("  " + idName(view) + " " + view.getClass().getSimpleName() + " hint \"" + tv.getHint() + "\"");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) show(group.getChildAt(i));
        }
    }

    private void shot(String name) throws Exception {
        if (name.isEmpty()) throw new StepFailed("shot needs a file name");
        List<View> roots = windows();
        if (roots.isEmpty()) throw new StepFailed("no window to draw");
        View base = roots.get(0);
        // The picture is the size of the bottom window, at least 1 by 1, since a bitmap cannot be
        // empty.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        for (View root : roots) {
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            // Each window above the base dims everything drawn so far, at an alpha of 0x99,
            // roughly 60%.
            if (root != base) canvas.drawColor(0x99000000); // the dim behind a dialog
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        File file = new File(name);
        // A relative name resolves against run.cwd, not against the test's working folder.
        if (!file.isAbsolute()) file = new File(cwd, name);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        out("shot " + file + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    // ---- misc ----

    private static String unquote(String s) {
        // Quotes are stripped only when a pair encloses the whole string; quotes inside it are
        // kept.
        Matcher m = Pattern.compile("^\"(.*)\"$").matcher(s);
        return m.matches() ? m.group(1) : s;
    }

    private static String cause(Throwable e) {
        while (e.getCause() != null) e = e.getCause();
        return e.toString();
    }

    private static void out(String line) {
        System.out.println(line);
        // Each line is flushed at once, so it appears while its step is running.
        System.out.flush();
    }
}
