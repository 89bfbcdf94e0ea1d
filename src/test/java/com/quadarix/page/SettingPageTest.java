package com.quadarix.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.widget.ImageView;

import com.belravex.api.j.UpdateInfo;
import com.moons.tether.wifi.R;
import com.quadarix.app.AppContext;
import com.quadarix.app.AppTestBase;
import com.quadarix.helper.AppPreferences;
import com.quadarix.helper.AppUpdateHelper;
import com.quadarix.helper.SoundPlayer;
import com.quadarix.helper.VoiceHelper;
import com.quadarix.model.PageParams;

import org.junit.Test;

import java.lang.reflect.Field;

public class SettingPageTest extends AppTestBase {

	private void waitForText(String text) {
		for (int i = 0; i < 30 && !texts().contains(text); i++) {
			settle();
		}
		assertTrue(text + " not in " + texts(), texts().contains(text));
	}

	/** Opens the upgrade icon (6: down to the second row, then right) of the settings grid. */
	private void checkUpgrade() {
		press("down");
		press("right");
		press("ok");
		assertTrue(texts().contains("正在检测..."));
	}

	@Test
	public void gridMovesOpensWallpaperAndBackCloses() {
		open(10);
		press("right");
		press("right");
		assertEquals(1, ((ImageView) activity.findViewById(R.id.wallpaper_iv)).getDrawable().getLevel());
		assertEquals(0, ((ImageView) activity.findViewById(R.id.play_set_iv)).getDrawable().getLevel());
		press("ok");
		waitForText("深海蓝");
		assertFalse(texts().contains("天气设置"));
		press("right");
		press("ok");
		waitForText("壁纸已设置");
		assertEquals("blue", AppPreferences.getInstance().getTheme());
		press("back");
		assertTrue(texts().contains("天气设置"));
		assertFalse(texts().contains("深海蓝"));
	}

	@Test
	public void weatherAndNetworkPanelsShowTheServersAnswers() {
		open(10);
		for (int i = 0; i < 3; i++) {
			press("right");
		}
		press("ok");
		waitForText("北京");
		assertTrue(texts().contains("PM2.5 35  空气质量：优"));
		press("back");
		press("down");
		for (int i = 0; i < 3; i++) {
			press("left");
		}
		press("ok");
		press("ok");
		waitForText("服务器连接：正常");
	}

	@Test
	public void networkCheckActionOpensOptimisationThatBackCloses() {
		open(0);
		PageParams params = new PageParams();
		params.action = "networkCheck";
		AppContext.jumpToPage(10, params);
		waitForText("服务器连接：正常");
		press("back");
		assertEquals(10, AppContext.getCurrentPageType());
		assertTrue(texts().contains("天气设置"));
	}

	@Test
	public void voiceCommandOpensItsIcon() {
		open(10);
		assertTrue(AppContext.getCurrentPage().getVoiceParams().commands.contains("天气设置"));
		assertTrue(VoiceHelper.getInstance().execCommand("壁纸设置"));
		waitForText("深海蓝");
	}

	@Test
	public void keyToneChosenInPanelIsStoredAndPlays() throws Exception {
		open(10);
		press("ok");
		assertTrue(texts().contains("跳过头尾"));
		for (int i = 0; i < 5; i++) {
			press("down");
		}
		press("right");
		press("up");
		press("ok");
		assertTrue(AppPreferences.getInstance().isAudioEnabled());
		press("left");
		Field pool = SoundPlayer.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		assertTrue(shadowOf((SoundPool) pool.get(SoundPlayer.getInstance(activity))).wasResourcePlayed(R.raw.move));
	}

	@Test
	public void upgradeCheckSaysUpToDate() {
		open(10);
		checkUpgrade();
		waitForText("已是最新版本");
	}

	@Test
	public void newVersionIsDownloadedAndHandedToTheInstaller() {
		upToDate = false;
		open(10);
		checkUpgrade();
		waitForText("发现新版本 2.0");
		AppUpdateHelper.getInstance(activity).downloadListener.onStatus(9); // the SDK's optional-update prompt
		settle();
		assertFalse(AppUpdateHelper.getInstance(activity).isUpToDate());
		settle();
		press("ok");
		Intent install = null;
		for (int i = 0; i < 30 && install == null; i++) {
			settle();
			install = shadowOf(activity).getNextStartedActivity();
		}
		assertNotNull(install);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void wrongMd5ShowsTheMd5FailedDialogAndNoInstall() {
		upToDate = false;
		open(10);
		checkUpgrade();
		waitForText("发现新版本 2.0");
		settle();
		settle();
		UpdateInfo.setUpdateMd5("0123456789abcdef0123456789abcdef");
		press("ok");
		waitForText(activity.getString(R.string.update_text_check_md5_failed));
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}
}
