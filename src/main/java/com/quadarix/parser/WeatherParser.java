/*
 * Singleton that parses weather replies by the type set beforehand. Type 4 fills the air quality;
 * type 2 fills the other city's data; every other type, 0 and 1 included, fills the stored city's
 * data. A negative status, a missing "data" or "cityCode", or other JSON error gives result 1 and
 * keeps the earlier values.
 */
package com.quadarix.parser;

import com.quadarix.core.PmWeather;
import com.quadarix.core.WeatherData;
import com.quadarix.model.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Type 0 is the weather of the stored city, 1 the city found for this machine (cityCode and city
 * only), 2 the weather of another city, 4 the air quality. getWeather(true) gives the stored
 * city's or the found city's data, getWeather(false) the other city's.
 */
public class WeatherParser extends BaseParser {
	private static WeatherParser instance = null;
	private int type = 0;
	private WeatherData weather = null;
	private WeatherData otherWeather = null;
	private PmWeather pmWeather = null;

	public static WeatherParser getInstance() {
		if (instance == null) {
			instance = new WeatherParser();
		}
		return instance;
	}

	public void setType(int type) {
		this.type = type;
	}

	public WeatherData getWeather(boolean current) {
		return current ? weather : otherWeather;
	}

	public PmWeather getPmWeather() {
		return pmWeather;
	}

	@Override
	public void run() {
		try {
			JSONObject json = new JSONObject(responseBody);
			if (json.getInt("status") < 0) {
				setResult(1);
				return;
			}
			JSONObject data = json.getJSONObject("data");
			// Only 4 and 2 are told apart, so a type such as 3 also lands in weather.
			if (type == 4) {
				PmWeather pm = new PmWeather();
				pm.pm25 = data.optInt("pm25");
				pm.quality = data.optString("quality");
				pmWeather = pm;
			} else {
				WeatherData w = new WeatherData();
				// cityCode is the one required field of a weather reply; the rest become empty
				// strings when missing.
				w.cityCode = data.getString("cityCode");
				w.city = data.optString("city");
				w.weather = data.optString("weather");
				w.temperature = data.optString("temperature");
				w.wind = data.optString("wind");
				if (type == 2) {
					otherWeather = w;
				} else {
					weather = w;
				}
			}
			setResult(2);
		} catch (JSONException e) {
			setResult(1);
		}
	}
}
