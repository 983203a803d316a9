package com.jalrerel.cn.yjjapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrerel.cn.yjjapp.ui.activity.DowActivity;
import com.jalrerel.cn.yjjapp.ui.activity.LogIngActivity;
import com.jalrerel.cn.yjjapp.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import companyserver.CompanyServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stub company server, started once on a free loopback
 * port with a data file written from the sample catalogue before each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public abstract class AppTestBase {
    private static final Path SAMPLE = Paths.get("stubs/server/catalogue");
    protected static File dataFile;
    protected static CompanyServer server;

    @Before
    public void startServer() throws Exception {
        // xUtils keeps the first Application it was given; each test has its own.
        Field app = x.Ext.class.getDeclaredField("app");
        app.setAccessible(true);
        app.set(null, RuntimeEnvironment.getApplication());
        if (server == null) {
            Path dir = Files.createTempDirectory("catalogue");
            copy(SAMPLE.resolve("files"), dir.resolve("files"));
            dataFile = dir.resolve("catalogue.json").toFile();
            writeData(sample());
            server = new CompanyServer(dataFile);
            server.start(0);
            System.setProperty("yjjapp.host", server.apiUrl());
        } else {
            writeData(sample());
        }
    }

    @After
    public void closeDb() throws Exception {
        x.getDb(MyApplication.appInst.daoConfig).close();
    }

    protected static JsonObject sample() throws Exception {
        return new JsonParser().parse(new String(Files.readAllBytes(SAMPLE.resolve("catalogue.json")), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    protected static void writeData(JsonObject data) throws Exception {
        Files.write(dataFile.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        dataFile.setLastModified(System.currentTimeMillis() + (long) (Math.random() * 100000));
    }

    private static void copy(Path from, Path to) throws Exception {
        for (Path p : (Iterable<Path>) Files.walk(from)::iterator) {
            Path target = to.resolve(from.relativize(p).toString());
            if (Files.isDirectory(p)) {
                Files.createDirectories(target);
            } else {
                Files.copy(p, target);
            }
        }
    }

    /** Runs the main looper until the condition holds (server answers and worker threads post to it). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Types the name and password on the login screen and presses 登录; returns the screen. */
    protected static LogIngActivity login(String name, String password) {
        LogIngActivity activity = Robolectric.buildActivity(LogIngActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_username_edit)).setText(name);
        ((EditText) activity.findViewById(R.id.login_password_edit)).setText(password);
        click(activity, R.id.login_but);
        return activity;
    }

    /** xUtils drops an @Event click within 300 ms (real time) of the one before, so wait as a user would. */
    protected static void click(Activity activity, int id) {
        try {
            Thread.sleep(350);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        activity.findViewById(id).performClick();
    }

    /** Starts the activity that the given one asked for, as Android would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Logs in as the sample dealer and runs the first sync with its downloads: the main screen with its menu. */
    protected static MainActivity loginAndSync() throws Exception {
        final LogIngActivity login = login("dealer", "123456");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
        MainActivity main = next(login, MainActivity.class);
        final DowActivity dow = next(main, DowActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return dow.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(dow).getResultCode());
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.menu_list_view) != null);
        return main;
    }
}
