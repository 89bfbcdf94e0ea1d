/*
 * Holds only the requester. The callbacks it uses are read from the requester fields when the
 * result arrives.
 */
package com.quadarix.helper;

/**
 * The city code lookup of requestWeatherByCity has come: with a code, the air quality and the
 * weather of that city are requested for the callbacks kept there; without one they get 1.
 */
class WeatherCodeLoadCallback implements DataLoadCallback {
    final ApiRequester requester;

    WeatherCodeLoadCallback(ApiRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onResult(int result) {
        // The city found for this machine becomes the stored city.
        if (result == 2 && requester.weatherCodeParser.getWeather(true) != null) {
            AppPreferences.getInstance().setCityCode(requester.weatherCodeParser.getWeather(true).cityCode);
        }
        // Read after the possible store, so when a successful lookup yields no weather, the city
        // code stored earlier is used.
        String city = AppPreferences.getInstance().getCityCode();
        if (result == 2 && city.length() > 0) {
            requester.requestPmWeather(city, requester.weatherCodeCallback);
            requester.requestWeather(city, requester.weatherCallback);
        } else if (requester.weatherCallback != null) {
            requester.weatherCallback.onResult(1);
        }
    }
}
