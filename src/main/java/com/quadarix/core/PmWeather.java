/*
 * Plain holder of a PM2.5 reading as an int and a quality text.
 */
package com.quadarix.core;

/** Air quality of the city. */
public class PmWeather {
    public int pm25;
    public String quality = "";
}
