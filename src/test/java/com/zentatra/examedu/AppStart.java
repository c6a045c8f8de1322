package com.zentatra.examedu;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

/**
 * The start command (start.sh): runs the app from its launcher under Robolectric against the
 * server stand-in and plays a script of user actions, printing the screen after each one.
 * Script lines: tap TARGET | type TARGET TEXT | back | wait MS | home | return | broadcast ACTION |
 * screen; TARGET is a view id name or the text shown.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        String script = System.getProperty("script", "");
        List<String> lines = script.isEmpty() ? Collections.<String>emptyList() : Files.readAllLines(Paths.get(script));
        Host host = new Host();
        host.launch();
        System.out.print(host.screen());
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] w = line.split(" ", 3);
            System.out.println("> " + line);
            switch (w[0]) {
                case "tap": host.tap(line.substring(4)); break;
                case "type": host.type(w[1], w.length > 2 ? w[2] : ""); break;
                case "back": host.pressBack(); break;
                case "wait": host.settle(Long.parseLong(w[1])); break;
                case "home": host.background(); break;
                case "return": host.foreground(); break;
                case "broadcast": host.app().sendBroadcast(new Intent(w[1])); host.settle(); break;
                case "screen": break;
                default: throw new IllegalArgumentException("unknown step: " + line);
            }
            System.out.print(host.screen());
        }
    }
}
