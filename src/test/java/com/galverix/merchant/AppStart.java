/*
 * Runs the app's start flow under Robolectric against the local MerchantServer. WelcomeActivity is
 * launched, and each activity it starts is followed for three seconds. The last screen is then
 * laid out at 480x800 and drawn to a PNG.
 */
package com.galverix.merchant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.galverix.merchant.rsbmerchant.ui.WelcomeActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (see README), not a test of the suite: with the stand-in server on loopback and
 * merchant.server pointing at it, launches WelcomeActivity, follows the screens it opens, prints
 * the one showing and writes a PNG of it to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

	@Test
	public void start() throws Exception {
		System.out.println("Stand-in server: " + server.url());
		Activity screen = start(WelcomeActivity.class);
		// Advances the main looper's virtual clock by 1100 ms, so that messages posted with
		// shorter delays run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		// Polls in real time because the app's tasks run on their own threads. Only the newest
		// screen is watched, so intents started by earlier screens are ignored.
		for (long end = System.nanoTime() + 3_000_000_000L; System.nanoTime() < end; Thread.sleep(10)) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(screen).getNextStartedActivity();
			if (next != null) {
				screen = follow(next);
			}
		}
		View root = screen.getWindow().getDecorView();
		// A detached window has no size, so it is measured and laid out at a fixed 480x800 before
		// drawing.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Showing: " + screen.getClass().getName() + ", drawn to target/start.png");
	}
}
