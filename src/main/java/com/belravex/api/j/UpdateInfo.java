/*
 * Process-wide static store of firmware, hardware, device and update details, with one getter and
 * one setter for each of its eleven fields. The update tasks in this package read getUpdateType
 * here to pick which dialog to show. No method validates or converts its input; setters just
 * replace the current value.
 */
package com.belravex.api.j;

public class UpdateInfo {
	/**
	 * String fields start as empty strings, not null, so getters return non-null until a setter
	 * stores null.
	 */
	private static String firmwareVersion = "";
	private static String firmwareDate = "";
	private static String hardwareVersion = "";
	private static String deviceName = "";
	/**
	 * Starts at 0; its codes come from callers and are not interpreted here.
	 */
	private static int connectionState = 0;
	/**
	 * 1 selects dialog 10 in either check mode; 0 selects 9 in checkMode 0 and 11 in checkMode 1.
	 */
	private static int updateType = 0;
	private static String downloadUrl = "";
	private static String updateMessage = "";
	private static String updateLog = "";
	private static String updateMd5 = "";
	/**
	 * Returned as is until setMacAddress replaces it.
	 */
	private static String macAddress = "00:00:00:00:00:00";

	public static String getFirmwareVersion() {
		return firmwareVersion;
	}

	public static void setConnectionState(int state) {
		connectionState = state;
	}

	public static void setFirmwareVersion(String version) {
		firmwareVersion = version;

	}

	public static String getFirmwareDate() {
		return firmwareDate;
	}

	public static void setUpdateType(int type) {
		updateType = type;
	}

	public static void setFirmwareDate(String date) {
		firmwareDate = date;
	}

	public static String getHardwareVersion() {
		return hardwareVersion;
	}

	public static void setHardwareVersion(String version) {
		hardwareVersion = version;
	}

	public static int getConnectionState() {
		return connectionState;
	}

	public static void setUpdateMessage(String message) {
		updateMessage = message;
	}

	public static int getUpdateType() {
		return updateType;
	}

	public static void setDownloadUrl(String url) {
		downloadUrl = url;
	}

	public static String getUpdateMessage() {
		return updateMessage;
	}

	public static void setDeviceName(String name) {
		deviceName = name;
	}

	public static String getDownloadUrl() {
		return downloadUrl;
	}

	public static void setMacAddress(String address) {
		macAddress = address;
	}

	public static String getDeviceName() {
		return deviceName;
	}

	public static void setUpdateLog(String log) {
		updateLog = log;
	}

	public static String getMacAddress() {
		return macAddress;
	}

	public static void setUpdateMd5(String md5) {
		updateMd5 = md5;
	}

	public static String getUpdateLog() {
		return updateLog;
	}

	public static String getUpdateMd5() {
		return updateMd5;
	}
}
