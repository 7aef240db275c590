package com.simple.music;

import com.simple.music.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start command (see README): the launcher activity on the stand-in server, and what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        AppRun run = new AppRun();
        // the configuration: its keys are hidden, so they read as "" at run time
        run.server.serveJson("/", "{\"\": {\"\": {\"\": \"{\\\"\\\": [{\\\"\\\": \\\"Welcome\\\"}]}\"}}}");
        MainActivity activity = run.launch();
        System.out.println("== " + activity.getClass().getSimpleName() + " on " + run.server.baseUrl());
        for (String line : AppRun.screen(activity.getWindow().getDecorView())) {
            System.out.println(line);
        }
        run.stop();
    }
}
