/*
 * Lists the server's theme skins as a row of tiles: the cursor tile is highlighted, and the stored
 * theme's tile has bright text. The list starts empty and is filled when requestThemeSkin reports
 * result 2. OK downloads the skin's picture on a worker thread and posts the outcome back to the
 * view. Only a finished download stores the theme and sets the page background. Every handled key
 * rebuilds all tiles through show().
 */
package com.quadarix.baseView;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadarix.app.AppContext;
import com.quadarix.helper.ApiRequester;
import com.quadarix.helper.AppPreferences;
import com.quadarix.helper.DataLoadCallback;
import com.quadarix.helper.StatsReporter;
import com.quadarix.model.ProgramItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Wallpaper settings: the theme skins from the server. Left and right pick, OK stores the choice (AppPreferences' theme, its picture saved as filesDir/code/bg.png)
 * and applies it as the page background.
 */
public class WallpaperSettingView extends LinearLayout implements DataLoadCallback {
	/**
	 * Raw list of ProgramItem; it is replaced as a whole on each load and by release, never
	 * changed in place.
	 */
	private ArrayList skins = new ArrayList();
	private LinearLayout tiles;
	private TextView hint;
	private int cursor = 0;

	public WallpaperSettingView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setPadding(120, 200, 120, 60);
		tiles = new LinearLayout(context);
		hint = new TextView(context);
		hint.setTextSize(22);
		hint.setTextColor(0xffd0d6e0);
		hint.setPadding(0, 40, 0, 0);
		hint.setText("左右键选择壁纸，确定键应用");
		addView(tiles);
		addView(hint);
		// With the list still empty this only clears the tiles; the request result fills them.
		show();
		ApiRequester.getInstance().requestThemeSkin(this);
	}

	@Override
	public void onResult(int result) {
		// Any other result keeps the current list.
		if (result == 2) {
			skins = ApiRequester.getInstance().getThemeSkins();
			show();
		}
	}

	private void show() {
		tiles.removeAllViews();
		String theme = AppPreferences.getInstance().getTheme();
		for (int i = 0; i < skins.size(); i++) {
			ProgramItem skin = (ProgramItem) skins.get(i);
			TextView tile = new TextView(getContext());
			tile.setText(skin.title);
			tile.setTextSize(22);
			tile.setPadding(30, 60, 30, 60);
			tile.setBackgroundColor(i == cursor ? 0xffe08a1e : 0xff3a4a66);
			// The stored theme is matched by the skin's sid.
			tile.setTextColor(skin.sid.equals(theme) ? 0xffffffff : 0xffb0b8c8);
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.rightMargin = 24;
			tiles.addView(tile, lp);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() != KeyEvent.ACTION_DOWN) {
			// Non-down events are consumed so they never reach the parent.
			return true;
		}
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if (cursor > 0) {
				cursor--;
			}
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			// With an empty list the bound is -1, so Right does nothing.
			if (cursor < skins.size() - 1) {
				cursor++;
			}
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			// Guards OK on an empty list.
			if (cursor < skins.size()) {
				apply(cursor);
			}
			break;
		default:
			return false;
		}
		show();
		return true;
	}

	private void apply(int index) {
		final ProgramItem skin = (ProgramItem) skins.get(index);
		// Each skin gets its own directory named by its sid, so pictures of different skins do not
		// overwrite each other.
		final File dir = new File(getContext().getFilesDir(), skin.sid);
		hint.setText("正在下载壁纸...");
		// Android does not allow network reads on the main thread, so the download runs on a
		// separate thread.
		new Thread(new Runnable() {
			public void run() {
				boolean ok = false;
				try {
					dir.mkdirs();
					InputStream in = new URL(skin.imageUrl).openStream();
					OutputStream out = new FileOutputStream(new File(dir, "bg.png"));
					byte[] b = new byte[8192];
					int n;
					// read returns -1 at the end of the stream, which ends the loop.
					while ((n = in.read(b)) > 0) {
						out.write(b, 0, n);
					}
					out.close();
					in.close();
					ok = true;
				} catch (Exception e) {
					// On any failure ok stays false; the theme is not changed and only the failure
					// text is shown.
					StatsReporter.logError("WallpaperSettingView", "skin download failed: " + e);
				}
				final boolean done = ok;
				// post runs the result on the UI thread, where the views and the background may be
				// changed.
				post(new Runnable() {
					public void run() {
						if (done) {
							// The theme is stored only after its picture has been written.
							AppPreferences.getInstance().setTheme(skin.sid);
							AppContext.setPageBackground(AppPreferences.getInstance().getThemeDrawable(getContext(), 1));
							hint.setText("壁纸已设置");
							show();
						} else {
							hint.setText("壁纸下载失败");
						}
					}
				});
			}
		}, "skinDownload").start();
	}

	public void onExit() {
		// Reports the cursor index, not the skin's sid.
		StatsReporter.getInstance().reportWallpaper(String.valueOf(cursor));
	}

	public void release() {
		// Drops the skin list; the tiles already shown stay until the next show().
		skins = new ArrayList();
	}
}
