/*
 * Robolectric tests of the Firebase-backed utils methods: building dynamic links, the messaging
 * token and remote config. Remote config is pointed at a local properties file through a system
 * property. forgetServer clears that property after each test, so one test's server doesn't carry
 * into the next. With no property set the fetch fails, which the last test uses to check the
 * logging.
 */
package org.lorritor.sairhythms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import java.io.File;
import java.io.FileWriter;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirebaseTest {
    private static final String SERVER_SETTING = com.google.firebase.remoteconfig.i.SERVER_SETTING;
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    @After
    public void forgetServer() {
        System.clearProperty(SERVER_SETTING);
    }

    private Reply shortLink(String uriPrefix, boolean shorten) {
        // The link, bundles, ampersand title and image stay fixed, so each test varies only the
        // prefix and whether to shorten.
        return Reply.utils(activity, "shortLink", "link", "https://sairhythms.org/bhajan?id=7", "uriPrefix", uriPrefix,
                "androidBundle", "org.lorritor.sairhythms", "iosBundle", "org.lorritor.ios", "title", "Om & Ram",
                "description", "A bhajan", "imageUrl", "https://sairhythms.org/om.png", "short", shorten);
    }

    @Test
    public void longLinkCarriesTheLinkAndParameters() {
        Uri link = Uri.parse((String) shortLink("https://sai.page.link", false).value);
        assertEquals("sai.page.link", link.getHost());
        assertEquals("https://sairhythms.org/bhajan?id=7", link.getQueryParameter("link"));
        assertEquals("org.lorritor.sairhythms", link.getQueryParameter("apn"));
        assertEquals("org.lorritor.ios", link.getQueryParameter("ibi"));
        // utm_source comes back as "app" even though no argument supplies it.
        assertEquals("app", link.getQueryParameter("utm_source"));
        // The title's ampersand comes back whole, so it was encoded in the query rather than
        // splitting it.
        assertEquals("Om & Ram", link.getQueryParameter("st"));
        assertEquals("https://sairhythms.org/om.png", link.getQueryParameter("si"));
    }

    @Test
    public void shortLinkIsUnderThePrefixElseTheGivenLink() {
        String shortened = (String) shortLink("https://sai.page.link", true).value;
        assertTrue(shortened.matches("https://sai\\.page\\.link/[0-9a-z]+"));
        // Shortening the same link twice gives the same short link.
        assertEquals(shortened, shortLink("https://sai.page.link", true).value);
        // A prefix without a scheme yields the given link itself, not an error.
        assertEquals("https://sairhythms.org/bhajan?id=7", shortLink("sai.page.link", true).value);
    }

    @Test
    public void firebaseTokenIsSplitInTwoAndKept() {
        // The token comes back as a two-element list of non-empty parts, and a second call gives
        // an equal list, so it is kept between calls.
        List<?> token = (List<?>) Reply.utils(activity, "getFirebaseToken").value;
        assertEquals(2, token.size());
        assertFalse(token.get(0).toString().isEmpty());
        assertFalse(token.get(1).toString().isEmpty());
        assertEquals(token, Reply.utils(activity, "getFirebaseToken").value);
    }

    @Test
    public void remoteConfigFromTheServerUnderTheDomain() throws Exception {
        File server = new File(activity.getCacheDir(), "remote-config.properties");
        try (FileWriter writer = new FileWriter(server)) {
            // Two keys start with sai_rhythms_ and one doesn't. The default reply holds only the
            // first two, and with domain "other" only other_flag, each under its full key.
            writer.write("sai_rhythms_banner=Welcome\nsai_rhythms_version=7\nother_flag=on\n");
        }
        System.setProperty(SERVER_SETTING, server.getPath());
        assertEquals(Map.of("sai_rhythms_banner", "Welcome", "sai_rhythms_version", "7"),
                Reply.utils(activity, "refreshRemoteConfig", "expiration", 0).value);
        assertEquals(Map.of("other_flag", "on"),
                Reply.utils(activity, "refreshRemoteConfig", "expiration", 0, "domain", "other").value);
        // getRemoteConfig reads one value from the refreshed config by its full key.
        assertEquals("Welcome", Reply.utils(activity, "getRemoteConfig", "name", "sai_rhythms_banner").value);
    }

    @Test
    public void remoteConfigFetchErrorIsLoggedAndTheReplyStillComes() {
        Reply reply = Reply.utils(activity, "refreshRemoteConfig", "expiration", 0);
        assertTrue(reply.replied);
        // With no server property the fetch fails, yet the reply still arrives and the failure is
        // appended to the log kept under os.app.log in UtilsPlugin.preferences.
        assertTrue(UtilsPlugin.preferences.getString("os.app.log", "").contains("Error fetching config:\n"));
    }
}
