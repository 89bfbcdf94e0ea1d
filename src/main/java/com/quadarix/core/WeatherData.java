/*
 * Plain holder of a city's weather; all five text fields start empty, not null.
 */
package com.quadarix.core;

/** Weather of the city. */
public class WeatherData {
    public String cityCode = "";
    public String city = "";
    public String weather = "";
    public String temperature = "";
    public String wind = "";
}
