/*
 * Starts a local company server from a catalogue file, points the app at it through a system
 * property, then saves what the launcher screen shows as printed text and a PNG, stopping the
 * server at the end in every case.
 */
package com.jalrerel.cn.yjjapp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrerel.cn.yjjapp.ui.activity.LogIngActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import companyserver.CompanyServer;

/**
 * The app's start on its host (Robolectric): the stub company server comes up on a loopback port
 * with the sample catalogue, Robolectric creates MyApplication from the manifest and launches the
 * launcher activity; the screen's visible texts are printed and a PNG of it is written.
 * Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // The catalogue file comes from the catalogue system property, falling back to the sample
        // under stubs/server.
        CompanyServer server = new CompanyServer(new File(System.getProperty("catalogue", "stubs/server/catalogue/catalogue.json")));
        server.start(0);
        // Set before the activity is built, so any code that reads yjjapp.host during launch sees
        // this server's address.
        System.setProperty("yjjapp.host", server.apiUrl());
        System.out.println("company server: " + server.apiUrl());
        try {
            LogIngActivity activity = Robolectric.buildActivity(LogIngActivity.class).setup().get();
            View root = activity.getWindow().getDecorView();
            System.out.println("screen " + activity.getClass().getSimpleName() + ":");
            printTexts(root);
            // The bitmap takes the decor view's size after setup has laid it out. createBitmap
            // throws if either side is zero.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start/login.png");
            png.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(png);
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("picture: " + png.getAbsolutePath());
        } finally {
            // Runs even when the launch or drawing throws, so the server does not stay running.
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE ends the walk for its whole subtree, so the children of an
        // INVISIBLE or GONE parent are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String text = textView.getText().length() > 0 ? textView.getText().toString() : "";
            // An empty field prints its hint in brackets. A TextView with neither text nor hint
            // prints nothing.
            if (text.isEmpty() && textView.getHint() != null) {
                text = "[" + textView.getHint() + "]";
            }
            if (!text.isEmpty()) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
