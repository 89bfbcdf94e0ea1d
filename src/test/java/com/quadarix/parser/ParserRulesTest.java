package com.quadarix.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.quadarix.app.AppTestBase;
import com.quadarix.app.MainActivity;
import com.quadarix.common.HistoryItem;
import com.quadarix.helper.AppPreferences;
import com.quadarix.model.Channel;
import com.quadarix.model.PageInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

/** The parsing rules the history, collect and list pages rest on. */
@RunWith(RobolectricTestRunner.class)
public class ParserRulesTest {

	@Before
	public void setUp() {
		AppPreferences.getInstance().init(RuntimeEnvironment.getApplication());
	}

	private static String daysAgo(int days) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - days * 86400000L));
	}

	private static String entry(String sid, String type, String latest, String extra) {
		return "{\"sid\":\"" + sid + "\",\"title\":\"" + sid + "\",\"contentType\":\"" + type
				+ "\",\"episodeCount\":\"20\",\"metadata\":{\"episode\":\"" + latest + "\",\"isHd\":1}," + extra + "}";
	}

	/** Update flags, the first of a repeated sid, groups of codes seen twice, and a failed reply. */
	@Test
	public void historyReply() {
		HistoryParser parser = new HistoryParser();
		parser.setMode(0);
		parser.parse("{\"status\":200,\"data\":["
				+ entry("a", "tv", "10", "\"score\":\"9\",\"effectiveTime\":\"" + daysAgo(2) + "\",\"code\":\"c1\",\"views\":2") + ","
				+ entry("a", "tv", "10", "\"score\":\"2\",\"code\":\"c1\",\"views\":2") + ","
				+ entry("b", "movie", "1", "\"effectiveTime\":\"" + daysAgo(1) + "\",\"code\":\"c1\",\"views\":3") + ","
				+ entry("c", "tv", "10", "\"browseEpisode\":\"10\",\"effectiveTime\":\"" + daysAgo(1) + "\"") + ","
				+ entry("d", "tv", "10", "\"effectiveTime\":\"" + daysAgo(40) + "\",\"code\":\"c2\",\"views\":1") + "]}");
		assertEquals(2, parser.getResultCode());
		assertTrue(parser.isLoaded());
		assertEquals(4, parser.getHistoryList().size());
		assertEquals("9", parser.getHistoryItem("a").score);
		assertTrue(parser.getHistoryItem("a").hasUpdate);
		assertFalse(parser.getHistoryItem("b").hasUpdate);
		assertFalse(parser.getHistoryItem("c").hasUpdate);
		assertFalse(parser.getHistoryItem("d").hasUpdate);
		assertEquals(3, parser.getGroup("c1").size());
		assertEquals(null, parser.getGroup("c2"));

		parser.parse("{\"status\":-1}");
		assertEquals(1, parser.getResultCode());
		assertEquals(0, parser.getHistoryList().size());
	}

	/** Offline programs are dropped, subjects kept apart, durations turned into milliseconds; a refresh succeeds. */
	@Test
	public void collectReply() {
		CollectParser parser = new CollectParser();
		parser.setMode(0);
		String date = "\"dateTime\":\"" + daysAgo(1) + "\"";
		String body = "{\"status\":200,\"data\":["
				+ "{\"sid\":\"m1\",\"isHd\":1,\"duration\":45,\"contentType\":\"movie\",\"code\":\"c1\",\"programStatus\":1," + date + "},"
				+ "{\"sid\":\"s1\",\"isHd\":0,\"contentType\":\"subject\",\"programStatus\":1," + date + "},"
				+ "{\"sid\":\"o1\",\"isHd\":1,\"contentType\":\"tv\",\"programStatus\":0," + date + "}]}";
		parser.parse(body);
		assertEquals(2, parser.getResultCode());
		parser.parse(body);
		assertEquals(2, parser.getResultCode());
		assertEquals(1, parser.getAllItems().size());
		assertEquals(2700000, ((HistoryItem) parser.getAllItems().get(0)).duration);
		assertEquals(1, parser.getSubjectItems().size());
		assertTrue(parser.isCollected("movie", "m1"));
		assertFalse(parser.isCollected("tv", "o1"));
		assertEquals("m1", parser.getSidsByType("movie").get(0));
	}

	/** A channel without a type is kept; after reset, set or added favorites recreate their group. */
	@Test
	public void liveChannels() {
		AppTestBase.startServer();
		Robolectric.buildActivity(MainActivity.class).create();
		LiveChannelParser parser = new LiveChannelParser();
		parser.parse("{\"status\":0,\"ChannelGroupList\":[{\"name\":\"g\",\"code\":\"g\",\"channelList\":[{\"index\":1,"
				+ "\"isLookBack\":0,\"positionCode\":\"p\",\"sid\":\"c1\",\"station\":\"s\",\"stationCode\":\"s\",\"logo\":\"\","
				+ "\"icon1\":\"\",\"areaCode\":\"\",\"streamings\":[{\"sourceCode\":\"x\",\"url\":\"u\",\"source\":\"x\"}]}]}]}");
		assertEquals(2, parser.getResultCode());
		assertEquals(2, parser.getChannelGroups().size());
		Channel channel = new Channel();
		channel.sid = "c1";
		parser.reset();
		parser.setFavorites(Collections.singletonList(channel));
		assertEquals(1, parser.getChannelGroups().size());
		parser.reset();
		parser.updateFavorite(false, channel);
		parser.updateFavorite(true, channel);
		assertEquals(1, parser.getChannelGroups().size());
	}

	/** A position item that is not an object ends the home page load as an error. */
	@Test
	public void homePage() {
		HomePageParser parser = new HomePageParser();
		parser.setPageType(0);
		parser.parse("{\"status\":0,\"position\":{\"positions\":[{\"code\":\"c\",\"title\":\"t\",\"positionItems\":[1]}]}}");
		assertEquals(3, parser.getStatus());
	}

	private static String get(String path) throws Exception {
		InputStream in = new URL("http://localhost:" + AppTestBase.PORT + path).openStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}

	/** List pages are kept per code and page number; the last page holds the rest. */
	@Test
	public void listPages() throws Exception {
		AppTestBase.startServer();
		ProgramListParser parser = new ProgramListParser();
		String list = "/list/program?contentType=movie&code=movie_2&pageSize=12&pageIndex=";
		parser.setPage("movie_2", 1);
		parser.parse(get(list + "1"));
		assertEquals(2, parser.getResultCode());
		PageInfo info = parser.getList("movie_2");
		assertEquals((info.totalCount + 11) / 12, info.pageCount);
		assertTrue(info.pageCount > 1);

		parser.setPage("movie_2", 1);
		parser.parse(get(list + info.pageCount));
		assertEquals(12, parser.getPage("movie_2", 1).items.size());
		assertEquals(info.totalCount - 12 * (info.pageCount - 1), parser.getPage("movie_2", info.pageCount).items.size());

		parser.parse("{\"status\":-1}");
		assertEquals(1, parser.getResultCode());
		assertNotNull(parser.getPage("movie_2", 1));
	}
}
