/*
 * String codes for app pages, which StatsReporter uses in page paths and pageview logs. Every
 * field is a public static String that is not final, so any code can reassign it. updatePagePath
 * checks mvPage, hotPage and xiquPage to decide when to clear the detail path, and reportPageView
 * maps codes 0 to 2 onto the three network pages.
 */
package com.quadarix.helper;

public class PageNames {
	/**
	 * resetPagePath starts the page trail with this value, which gives "-home".
	 */
	public static String homePage = "home";
	public static String moviePage = "movie";
	public static String tvPage = "tv";
	public static String livePage = "live";
	public static String zongyiPage = "zongyi";
	public static String kidsCartoonPage = "kids_seecartoon";
	public static String comicPage = "comic";
	public static String mvPage = "mv";
	public static String jiluPage = "jilu";
	public static String xiquPage = "xiqu";
	public static String hotPage = "hot";
	public static String searchPage = "search";
	public static String historyPage = "history";
	public static String worldcupPage = "worldcup";
	public static String danmuPage = "danmu";
	public static String sportsPage = "sports";
	public static String apprecommendPage = "apprecommend";
	public static String kidsHomePage = "kids_home";
	public static String kidsSongHomePage = "kids_songhome";
	public static String kidsSongListPage = "kids_songlist";
	public static String kidsChannelPage = "kids_channel";
	public static String kidsCollectPage = "kids_collect";
	public static String kidsCathousePage = "kids_cathouse";
	public static String baiduCloudPage = "baidu_cloud";
	public static String subjectPage = "subject";
	public static String networkSourcePage = "network_source";
	public static String networkSpeedPage = "network_speed";
	public static String networkCheckPage = "network_check";
	public static String setpageThemePage = "setpage_theme";
	public static String setpageNetworkPage = "setpage_network";
	public static String otherwatchMapPage = "otherwatch_map";
	public static String otherwatchNearbyPage = "otherwatch_nearby";
	public static String tagPage = "tag";
	public static String appDetailPage = "appDetail";
}
