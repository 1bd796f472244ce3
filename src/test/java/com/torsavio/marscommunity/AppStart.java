package com.torsavio.marscommunity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.torsavio.marscommunity.testsupport.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/**
 * The start (start.sh): runs the app from its launcher against the replacement server, prints the
 * texts shown on the launcher screen (also target/start-screen.txt) and draws it to
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void launcherScreen() throws Exception {
        Activity activity = Ui.launchLauncher();
        View decor = activity.getWindow().getDecorView();
        // the first recommended answers have arrived from the server
        Ui.waitUntil(() -> Ui.screenTexts(decor).contains("推荐") && Ui.findShown(decor, R.id.title_text) != null);

        List<String> texts = Ui.screenTexts(decor);
        String joined = String.join("\n", texts);
        System.out.println(joined);
        Files.write(new File("target/start-screen.txt").toPath(), (joined + "\n").getBytes(StandardCharsets.UTF_8));

        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(texts.containsAll(Arrays.asList("首页", "关注", "消息", "我", "热榜")));
    }
}
