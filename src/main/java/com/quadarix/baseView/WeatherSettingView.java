/*
 * Shows the city, weather and air-quality lines from ApiRequester. refresh starts a request and
 * onResult fills the lines from ApiRequester's cached data. After release, results that come in
 * late are ignored until the next refresh.
 */
package com.quadarix.baseView;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadarix.core.PmWeather;
import com.quadarix.core.WeatherData;
import com.quadarix.helper.ApiRequester;
import com.quadarix.helper.DataLoadCallback;

/**
 * Weather settings: the weather of the stored city (found by the server when none is stored),
 * with its air quality.
 */
public class WeatherSettingView extends LinearLayout implements DataLoadCallback {
	private TextView cityText;
	private TextView weatherText;
	private TextView airText;
	/**
	 * Set by release and cleared by refresh, so only answers to the current request change the
	 * lines.
	 */
	private boolean released = false;

	public WeatherSettingView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setPadding(160, 200, 160, 60);
		cityText = line(34, 0xffffd27a);
		weatherText = line(26, 0xffe0e4ec);
		airText = line(24, 0xffb0b8c8);
	}

	private TextView line(int size, int color) {
		TextView t = new TextView(getContext());
		t.setTextSize(size);
		t.setTextColor(color);
		t.setPadding(0, 16, 0, 16);
		addView(t);
		return t;
	}

	public void refresh() {
		released = false;
		cityText.setText("正在获取天气...");
		// This view is passed as both arguments of the request.
		ApiRequester.getInstance().requestWeatherByCity(this, this);
	}

	@Override
	public void onResult(int result) {
		if (released) {
			return;
		}
		WeatherData weather = ApiRequester.getInstance().getWeather(true);
		// The city and weather lines are filled only for result 2 with weather present. The
		// failure text shows only when no weather exists; any other result leaves the lines as
		// they are.
		if (result == 2 && weather != null) {
			cityText.setText(weather.city);
			weatherText.setText(weather.weather + "  " + weather.temperature + "  " + weather.wind);
		} else if (weather == null) {
			cityText.setText("天气获取失败");
		}
		// The air line is updated whatever the result, whenever PM data exists.
		PmWeather pm = ApiRequester.getInstance().getPmWeather();
		if (pm != null) {
			airText.setText("PM2.5 " + pm.pm25 + "  空气质量：" + pm.quality);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every key except BACK is consumed, both down and up events, so only BACK reaches the
		// parent.
		return event.getKeyCode() != KeyEvent.KEYCODE_BACK;
	}

	public void release() {
		released = true;
	}
}
