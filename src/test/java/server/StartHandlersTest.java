/*
 * Checks the StandInServer's start-up handlers over real HTTP, the way the app calls them. Each
 * test gets a fresh server, started in @Before and stopped in @After, so rows inserted into its
 * store do not leak between tests. get reads a whole GET reply as text, and the category test
 * posts a multipart form like the app's.
 */
package server;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The start's rules, asked over HTTP as the app asks them. */
public class StartHandlersTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = new StandInServer();
        server.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    private String get(String pathAndQuery) throws Exception {
        try (InputStream in = new URL(server.getBaseUrl() + pathAndQuery).openStream()) {
            // The "\A" delimiter makes next() return the whole stream; an empty body would make
            // next() throw NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void blockedAccountIsBlockedOthersAreOk() throws Exception {
        // Replies are exact JSON arrays holding one object, so any change in spacing or order
        // fails the test.
        assertEquals("[{\"type\":\"blocked\"}]", get("check_user_block.php?email=blocked@example.com"));
        assertEquals("[{\"type\":\"ok\"}]", get("check_user_block.php?email=someone@example.com"));
    }

    @Test
    public void profileIsAvailableOnlyWhenComplete() throws Exception {
        server.store.insert("profiles", Store.row("email", "done@example.com", "complete", "1"));
        server.store.insert("profiles", Store.row("email", "half@example.com", "complete", "0"));
        // Only a profile with complete "1" is reported as avail; "0" gives notavail.
        assertEquals("[{\"type\":\"avail\"}]", get("check_profile_availablity.php?email=done@example.com"));
        assertEquals("[{\"type\":\"notavail\"}]", get("check_profile_availablity.php?email=half@example.com"));
    }

    @Test
    public void categoriesOfACityAreThoseOfItsJobs() throws Exception {
        server.store.insert("jobs", Store.row("city", "Pune", "category", "Sales"));
        server.store.insert("jobs", Store.row("city", "Delhi", "category", "Banking"));
        // One client is reused for both posts.
        DefaultHttpClient client = new DefaultHttpClient();
        // Pune yields only Sales, so Delhi's Banking job must not leak into it; Jaipur has no jobs
        // and gets an empty data array rather than an error.
        for (String[] cityAndReply : new String[][]{{"Pune", "{\"data\":[{\"cat_name\":\"Sales\"}]}"}, {"Jaipur", "{\"data\":[]}"}}) {
            HttpPost post = new HttpPost(server.getBaseUrl() + "ci_all_cat_v23.php");
            // The app's multipart text part (StringBody(String) carries its own Content-Type).
            post.setEntity(MultipartEntityBuilder.create().addPart("city", new StringBody(cityAndReply[0])).build());
            assertEquals(cityAndReply[1], EntityUtils.toString(client.execute(post).getEntity(), StandardCharsets.UTF_8));
        }
    }
}
