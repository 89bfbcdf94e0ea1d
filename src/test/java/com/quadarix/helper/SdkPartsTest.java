/*
 * Checks the parts that face the platform: the boot receiver, the network-state listener, stats
 * lines reaching the log server, the pairing PIN on the settings page, and the forced-update
 * guide. Robolectric delivers broadcasts only when the main looper is idled, so every send is
 * followed by idle before the result is read. Tests that open page 10 use settle to let background
 * replies arrive.
 */
package com.quadarix.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.belravex.api.NetStateCallback;
import com.belravex.api.PeerApi;
import com.belravex.api.i.NetStateListenerManager;
import com.belravex.api.n.HttpClient;
import com.moons.tether.wifi.R;
import com.quadarix.app.AppContext;
import com.quadarix.app.AppTestBase;
import com.quadarix.app.MainActivity;
import com.quadarix.page.UpdateGuidePage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


public class SdkPartsTest extends AppTestBase {

	@Test
	public void bootStartsTheAppOnlyWithAutoStartOn() {
		Application app = RuntimeEnvironment.getApplication();
		AppPreferences.getInstance().init(app);
		// With auto-start off, the boot broadcast starts no activity. With it on, the same
		// broadcast starts MainActivity.
		AppPreferences.getInstance().setPageIndex(0);
		AppPreferences.getInstance().setStartupManager(false);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());
		AppPreferences.getInstance().setStartupManager(true);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void networkStateReceiverReportsTheState() {
		final int[] state = { -1 };
		Application app = RuntimeEnvironment.getApplication();
		com.belravex.api.c.ApiConfig.init(app);
		NetStateListenerManager.startListen(new NetStateCallback() {
			public void onStateChanged(int s) {
				state[0] = s;
			}
		}, app);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		// Robolectric's default active network is connected, so the first broadcast reports 1.
		// Once the active network info is null, the next one reports 0.
		assertEquals(1, state[0]);
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, state[0]);
		// Stops listening so the callback does not outlive this test.
		NetStateListenerManager.stopListen(app);
	}

	@Test
	public void statsLinesReachTheLogServer() throws Exception {
		open(10);
		StatsReporter.getInstance().reportSetUpdate("9.9.9");
		StatsReporter.getInstance().reportSoftPlayUse(0, "pic", true);
		boolean found = false;
		// Polls the server's logs for up to 5 s (50 × 100 ms). Both lines must appear in their
		// type's log: version 9.9.9 as -update-9.9.9, and the pic use passed with true as
		// -pic-hard.
		for (int i = 0; i < 50 && !found; i++) {
			Thread.sleep(100);
			found = HttpClient.get("http://localhost:" + PORT + "/sdk/log?type=set").contains("-update-9.9.9")
					&& HttpClient.get("http://localhost:" + PORT + "/sdk/log?type=softplayuse").contains("-pic-hard");
		}
		assertTrue(found);
	}

	@Test
	public void phoneHelperShowsThePinOfThePairingServer() {
		open(10);
		// Four Right presses and OK open the phone-helper entry of the settings grid.
		for (int i = 0; i < 4; i++) {
			press("right");
		}
		press("ok");
		// Waits until the pairing server has a PIN, then settles once more so the view shows it.
		// The shown PIN must be four digits and equal PeerApi's.
		for (int i = 0; i < 20 && PeerApi.getPin().length() == 0; i++) {
			settle();
		}
		settle();
		String pin = ((TextView) activity.findViewById(R.id.setting_pin)).getText().toString();
		assertTrue(pin, pin.matches("\\d{4}"));
		assertEquals(PeerApi.getPin(), pin);
	}

	@Test
	public void forcedUpdateGuideStaysOnBack() {
		// With upToDate false, the start-up check finds a newer version, and the loop waits until
		// the helper holds 2.0.
		upToDate = false;
		open(10);
		AppUpdateHelper helper = AppUpdateHelper.getInstance(activity);
		for (int i = 0; i < 20 && !"2.0".equals(helper.getNewVersion()); i++) {
			settle();
		}
		// Status 10 is fed straight to the download listener, and the test expects UpdateGuidePage
		// to be current after it.
		helper.downloadListener.onStatus(10);
		settle();
		assertTrue(AppContext.getCurrentPage() instanceof UpdateGuidePage);
		press("ok");
		press("ok");
		settle();
		// A forced update offers 立即升级 without 取消, and Back neither finishes the activity nor
		// leaves the guide.
		assertTrue(texts().toString(), texts().contains("立即升级"));
		assertTrue(!texts().contains("取消"));
		press("back"); // only logged on a forced update
		assertTrue(!activity.isFinishing());
		assertTrue(AppContext.getCurrentPage() instanceof UpdateGuidePage);
		assertTrue(texts().toString(), texts().contains("立即升级"));
	}
}
