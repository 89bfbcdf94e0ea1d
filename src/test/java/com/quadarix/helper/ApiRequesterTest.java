/*
 * Runs ApiRequester against the HTTP server that startServer brings up at PORT. A request's reply
 * is parsed, kept and reported through DataLoadCallback on the main looper. Each test leaves
 * result at 0, sends a request, then spins the looper in awaitResult until the callback writes 2
 * for success or 1 for failure. Pointing the vod domain at localhost:1 makes the server
 * unreachable, which separates stored replies from fetched ones.
 */
package com.quadarix.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.util.Base64;

import com.quadarix.app.AppTestBase;
import com.quadarix.model.MvPage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** The request side: ApiRequester over HTTP to the stand-in server, parser, main-thread callback. */
public class ApiRequesterTest extends AppTestBase {
    /**
     * A one-element array lets the anonymous callback write the value. 0 means no result yet;
     * awaitResult relies on that, so tests reset it to 0 before each new request.
     */
    private final int[] result = new int[1];
    private final DataLoadCallback callback = new DataLoadCallback() {
        @Override
        public void onResult(int r) {
            result[0] = r;
        }
    };

    @Before
    public void setUp() {
        startServer();
        AppPreferences.getInstance().init(RuntimeEnvironment.getApplication());
        AppPreferences.getInstance().initDomainMap();
        ApiRequester.getInstance().clearCacheByType(1);
    }

    /** Runs the main thread until the callback has its result, for at most 5 s. */
    private int awaitResult() throws InterruptedException {
        // 250 rounds of 20 ms give the 5 s bound. idle runs the work posted to the main thread,
        // and the sleep gives other threads time to deliver the reply.
        for (int i = 0; i < 250 && result[0] == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result[0];
    }

    @Test
    public void listRequestFillsTheParserAndCallsBackWithSuccess() throws Exception {
        // A positive id means a request went out. The callback has not run yet, so result stays 0
        // until the looper is idled.
        int id = ApiRequester.getInstance().requestListProgram("movie", "movie_2", 0, 12, 1, false, callback);
        assertTrue(id > 0);
        assertEquals(0, result[0]);
        assertEquals(2, awaitResult());
        // After the parse, page 1 of movie_2 is cached with items, and the list info for movie_2
        // has a positive page count.
        MvPage page = ApiRequester.getInstance().getCachedProgramItem("movie_2", 1);
        assertNotNull(page);
        assertTrue(page.items.size() > 0);
        assertTrue(ApiRequester.getInstance().getProgramListInfo("movie_2").pageCount > 0);
    }

    @Test
    public void cachedReplyServesOnceThenTheServerIsAskedAgain() throws Exception {
        ApiRequester.getInstance().requestListProgram("movie", "movie_3", 0, 12, 1, false, callback);
        assertEquals(2, awaitResult());
        ApiRequester.getInstance().clearCacheByType(1);
        // Nothing answers on port 1, so from here on a success can only come from a stored reply.
        AppPreferences.getInstance().putDomain("vod", "localhost:1");
        result[0] = 0;
        // Returning 0 instead of a request id means nothing was sent, yet the stored reply still
        // reaches the callback as 2.
        assertEquals("the stored reply is used", 0,
                ApiRequester.getInstance().requestListProgram("movie", "movie_3", 0, 12, 1, false, callback));
        assertEquals(2, awaitResult());
        // After that one use, the third call goes out to the unreachable server and ends in 1.
        ApiRequester.getInstance().clearCacheByType(1);
        result[0] = 0;
        assertTrue(ApiRequester.getInstance().requestListProgram("movie", "movie_3", 0, 12, 1, false, callback) > 0);
        assertEquals("the second time goes to the (now unreachable) server", 1, awaitResult());
    }

    @Test
    public void serverDownCallsBackWithFailure() throws Exception {
        AppPreferences.getInstance().putDomain("vod", "localhost:1");
        ApiRequester.getInstance().requestListProgram("movie", "movie_4", 0, 12, 1, false, callback);
        assertEquals(1, awaitResult());
        // A failed request leaves no cached page for movie_4.
        assertNull(ApiRequester.getInstance().getCachedProgramItem("movie_4", 1));
    }

    @Test
    public void errorStatusCallsBackWithFailureWithoutParsing() throws Exception {
        // the host-test parser says 2 for any body it gets; a 404 never reaches it
        ApiRequester.getInstance().requestHostTest("localhost:" + PORT + "/no/such", callback);
        assertEquals(1, awaitResult());
        result[0] = 0;
        // The same host without the bad path answers normally, and the parser's 2 comes through.
        ApiRequester.getInstance().requestHostTest("localhost:" + PORT, callback);
        assertEquals(2, awaitResult());
    }

    @Test
    public void actorNewsQueryCarriesTheNameAndTheRelFlag() {
        ApiRequester.getInstance().requestActorNews("巩俐", callback);
        // The requester logs the built URL under its own tag after a SpecialActorNewsUrl: prefix.
        // The last such line, with the prefix cut off, is parsed as a Uri.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ApiRequester");
        Uri url = Uri.parse(logs.get(logs.size() - 1).msg.substring("SpecialActorNewsUrl:".length()));
        assertEquals("true", url.getQueryParameter("rel"));
        // The name travels Base64-encoded in key. Flag 2 is Base64.NO_WRAP, so decoding gives back
        // exactly the name that was sent.
        assertEquals("巩俐", new String(Base64.decode(url.getQueryParameter("key"), 2)));
    }
}
