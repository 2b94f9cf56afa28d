package com.alvelor.treksInTheCity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alvelor.treksInTheCity.dataAccess.APIServiceClient;
import com.alvelor.treksInTheCity.dataAccess.DataAccess;
import com.alvelor.treksInTheCity.fragments.MainFragment;
import com.alvelor.treksInTheCity.fragments.TabFragmentTreks;
import com.alvelor.treksInTheCity.helper.Constants;
import com.alvelor.treksInTheCity.helper.LocationHelper;
import com.alvelor.treksInTheCity.helper.ResourceHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import apiserver.ApiServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does (Application, then the LAUNCHER activity) against the API
 * stand-in, and puts back between tests the static state that one process would not share.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static ApiServer server;
    private static HttpServer answering;
    private static volatile int answerStatus;
    private static volatile String answerBody;

    @Before
    public void resetProcessState() throws Exception {
        if (server == null) {
            server = new ApiServer(Paths.get(System.getProperty("app.baseDir", "."), "stubs", "server"), 0);
        }
        server.comments.clear();
        pointApiAt(server.getPort());
        Constants.TwoPanes = false;
        setStatic(DataAccess.class, "_instance", null);
        setStatic(LocationHelper.class, "_cityCenter", null);
        setStatic(LocationHelper.class, "_location", null);
        setStatic(LocationHelper.class, "_locationManager", null);
        setStatic(ResourceHelper.class, "_basePath", null);
        setStatic(EventBus.class, "defaultInstance", null);
    }

    /** The setting that points the app at an API server on this machine. */
    protected static void pointApiAt(int port) throws Exception {
        Constants.APIEndPoint = "http://127.0.0.1:" + port + "/";
        setStatic(APIServiceClient.class, "_instance", null);
    }

    /**
     * Points the app at a server on this machine that reports city version 3 and answers every
     * other call with the given HTTP status and body.
     */
    protected static void pointApiAtAServerAnswering(int status, String body) throws Exception {
        answerStatus = status;
        answerBody = body;
        if (answering == null) {
            answering = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            answering.createContext("/", new HttpHandler() {
                public void handle(HttpExchange exchange) throws IOException {
                    boolean version = exchange.getRequestURI().getPath().endsWith("/version");
                    byte[] answer = (version ? "{\"Success\":true,\"Data\":3}" : answerBody).getBytes(StandardCharsets.UTF_8);
                    exchange.sendResponseHeaders(version ? 200 : answerStatus, answer.length);
                    exchange.getResponseBody().write(answer);
                    exchange.close();
                }
            });
            answering.start();
        }
        pointApiAt(answering.getAddress().getPort());
    }

    /** Points the app at a port on this machine where no server listens. */
    protected static void pointApiAtAClosedPort() throws Exception {
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        pointApiAt(closed.getLocalPort());
    }

    /** Splash on a first launch: bundled data stored, then MainActivity as the splash starts it. */
    protected MainActivity launch() {
        return launchController().get();
    }

    /** launch, keeping the controller that takes MainActivity through its lifecycle. */
    protected ActivityController<MainActivity> launchController() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return startNextController(splash, MainActivity.class);
    }

    /** Starts the activity that the given one asked for, and checks it is the expected one. */
    protected <T extends Activity> T startNext(Activity from, Class<T> expected) {
        return startNextController(from, expected).get();
    }

    /** startNext, keeping the controller that takes the activity through its lifecycle. */
    protected <T extends Activity> ActivityController<T> startNextController(final Activity from, Class<T> expected) {
        final Intent[] next = new Intent[1];
        waitFor("an activity started by " + from.getClass().getSimpleName(), new Callable<Boolean>() {
            public Boolean call() {
                next[0] = nextStarted();
                return next[0] != null;
            }
        });
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(expected, next[0]).setup();
        idle();
        return controller;
    }

    /** The next activity intent the app started, past the system's permission prompts. */
    protected static Intent nextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and its clock) until the condition holds; background work is real. */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) fail("Timed out waiting for " + what);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected static <T extends Fragment> T tab(MainActivity activity, int index, Class<T> type) {
        MainFragment main = (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.master_container);
        ViewPager pager = (ViewPager) main.getView().findViewById(R.id.main_pager);
        pager.setCurrentItem(index, false);
        idle();
        for (Fragment fragment : main.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError("No tab " + type.getSimpleName());
    }

    /** The action bar's menu: MainActivity's Toolbar or the window's action bar. */
    protected static Menu menu(Activity activity) {
        idle();
        View toolbar = activity.findViewById(R.id.toolbar);
        if (toolbar == null) toolbar = activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
        return ((Toolbar) toolbar).getMenu();
    }

    protected static void clickMenu(Activity activity, int itemId) {
        assertTrue("menu item missing", menu(activity).performIdentifierAction(itemId, 0));
        idle();
    }

    /** Presses a button of the dialog on screen. */
    protected static void pressDialogButton(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(which).performClick();
        idle();
    }

    /** Confirms the dialog on screen and checks that the browser opens on the URL. */
    protected static void assertBrowserOpensOnConfirmation(String url) {
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(url, browser.getDataString());
    }

    /** The menu's "favorite all", confirmed. */
    protected static void favoriteAll(LocationsActivity locations) {
        clickMenu(locations, R.id.menu_favorite);
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    protected static ListView list(View root, int listId) {
        ListView list = (ListView) root.findViewById(listId);
        assertNotNull(list);
        return list;
    }

    protected static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    protected static void clickRow(ListView list, int position) {
        list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
        idle();
    }

    /** The texts that the views under root show on screen, in layout order. */
    protected static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE || root.isAttachedToWindow() && !root.getGlobalVisibleRect(new Rect())) return texts;
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) texts.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return texts;
    }

    protected static View viewWithText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static void click(View root, String text) {
        View view = viewWithText(root, text);
        assertNotNull("no view shows " + text, view);
        assertTrue(view.performClick());
        idle();
    }

    /** Taps a trek on the Treks tab and waits for its locations to load. */
    protected LocationsActivity openTrek(MainActivity main, int position) {
        clickRow(list(tab(main, 1, TabFragmentTreks.class).getView(), R.id.listView_treks), position);
        LocationsActivity locations = startNext(main, LocationsActivity.class);
        loadedLocations(locations.findViewById(R.id.locations_container));
        return locations;
    }

    /** The locations list under root, once its rows have loaded. */
    protected static ListView loadedLocations(final View root) {
        waitFor("the locations list", new Callable<Boolean>() {
            public Boolean call() {
                return list(root, R.id.listView_locations).getAdapter() != null;
            }
        });
        return list(root, R.id.listView_locations);
    }

    protected static Object field(Object target, String name) throws Exception {
        Class<?> type = target.getClass();
        while (true) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
                if (type == null) throw e;
            }
        }
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
