/*
 * Runs the app as a single test: it starts MainActivity on the page from the page property, then
 * presses each key from the keys property. After the start and after each key, show prints the
 * visible texts with the current page type and writes a numbered screenshot. The update property
 * decides whether the app counts as up to date before open builds the activity.
 */
package com.quadarix.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start of the app on this machine (README): starts the stand-in server and MainActivity on
 * the page -Dpage (default 0), presses the keys -Dkeys (comma separated: up, down, left, right,
 * ok, menu, back), and after the start and each key prints the window's visible texts and writes
 * target/screens/NN.png. The installed app counts as up to date unless -Dupdate=true, which lets
 * the stand-in server's update offer reach it. Not a test: its name keeps it out of `mvn test`.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher extends AppTestBase {

	@Test
	public void run() throws Exception {
		// Boolean.getBoolean is true only when the property is set to "true", case ignored;
		// absent, it is false and the app stays up to date.
		upToDate = !Boolean.getBoolean("update");
		if (!upToDate) {
			// As on a device, the network state is a sticky broadcast: the update SDK hears the
			// network come up and asks about the update a second later.
			RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		}
		// A page property that is not a number fails here with NumberFormatException before
		// anything is shown.
		open(Integer.parseInt(System.getProperty("page", "0")));
		File dir = new File("target/screens");
		dir.mkdirs();
		int n = 0;
		show("start", dir, n++);
		String keys = System.getProperty("keys", "");
		// Empty entries, as from "" or a trailing comma, are skipped, so no keys given means only
		// the start screen is shown.
		for (String key : keys.split(",")) {
			key = key.trim();
			if (key.length() == 0) {
				continue;
			}
			press(key);
			show(key, dir, n++);
		}
	}

	private void show(String step, File dir, int n) throws Exception {
		View decor = activity.getWindow().getDecorView();
		System.out.println("== " + step + " (page " + AppContext.getCurrentPageType() + "): " + texts(decor));
		// The decor is measured and laid out at the screen size right before drawing, so the
		// bitmap holds a full frame even when the window has not been laid out yet.
		decor.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 1280, 720);
		Bitmap bitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// Two-digit numbering keeps files in step order: step 0 is 00.png, the twelfth key 12.png;
		// from 100 on the name grows to three digits.
		File file = new File(dir, String.format("%02d.png", n));
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
