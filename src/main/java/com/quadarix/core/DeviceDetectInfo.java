package com.quadarix.core;

/** What the server knows of this device model. */
public class DeviceDetectInfo {
}
