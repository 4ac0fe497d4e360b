/*
 * Tests full Link sessions against a local server that answers to one public key. setUp points the
 * host settings at the server, collects Link events into a list and builds the example caller.
 * Each test opens Link from the caller and builds LinkActivity from the intent the caller started.
 * It then acts on the webview, either loading the page's callback URLs or a redirect intent, and
 * delivers the activity's result back to the caller. The test asserts on the result code and on
 * the line the caller printed.
 */
package com.pelleza.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;

import com.pelleza.link.redirect.LinkRedirectActivity;
import com.pelleza.linkbase.LinkConfig;
import com.pelleza.linkbase.models.BaseLinkConfiguration;
import com.pelleza.linkbase.models.LinkEvent;
import com.pelleza.linkbase.models.LinkRedirectConfiguration;
import com.pelleza.linkbase.models.PlaidProduct;
import com.pelleza.linkwebview.LinkWebview;
import com.pelleza.networking.HostSettings;
import com.pelleza.stubserver.LocalLinkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A caller opens Link against the local server and gets its result. */
@RunWith(RobolectricTestRunner.class)
public class LinkSessionTest {
    private static final String KEY = "local-public-key";
    /**
     * Only used by the redirect test: the configuration is opened with it, and the VIEW intent
     * sent to LinkRedirectActivity is built from it.
     */
    private static final String REDIRECT = "com.ez.photo.editor.sketchcartoon://link-redirect";
    private LocalLinkServer server;
    private LinkExampleCaller caller;
    /**
     * Set by nextLinkIntent and read by deliverResult, so a result is always handed back with the
     * intent that started it.
     */
    private ShadowActivity.IntentForResult linkIntent;
    private ActivityController<LinkActivity> link;
    private final List<LinkEvent> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new LocalLinkServer(KEY);
        HostSettings.setBaseUrl(server.baseUrl());
        LinkConfig.Companion.setListener(events::add);
        caller = Robolectric.buildActivity(LinkExampleCaller.class).setup().get();
    }

    @After
    public void tearDown() {
        // The listener and base URL are static settings, so they are reset to null here so that
        // they do not carry over into other tests.
        LinkConfig.Companion.setListener(null);
        HostSettings.setBaseUrl(null);
        server.stop();
    }

    @Test
    public void openingLinkLoadsTheLinkPageFromTheServer() {
        String url = open(KEY, transactions());
        // The loaded URL must start with the server's base URL, the link page path, the key and
        // the transactions product, in that order.
        assertTrue(url, url.startsWith(server.baseUrl() + "link/v2/stable/link.html?key=" + KEY + "&product=transactions"));
    }

    @Test
    public void connectingOnThePageReturnsTheConnectionAndEventsReachTheListener() throws Exception {
        List<String> callbacks = pageCallbacks(open(KEY, transactions()));
        tap(callbacks.get(0));
        // Loading the first callback URL must fire an OPEN event before anything else is tapped.
        assertEquals("OPEN", events.get(0).getEventName());
        String connect = callbacks.get(1);
        tap(connect);
        // After connect, the activity is expected to finish with result code 100 and to pass the
        // page's connection through to the caller.
        assertEquals(100, deliverResult());
        // The public token printed by the caller must equal the public_token query parameter of
        // the connect URL.
        assertEquals("connected: " + Uri.parse(connect).getQueryParameter("public_token"), caller.printed.get(0));
    }

    @Test
    public void exitingOnThePageReturnsACancellation() throws Exception {
        tap(pageCallbacks(open(KEY, transactions())).get(2));
        // Exit must finish with code 101; the caller prints the status institution_not_found.
        assertEquals(101, deliverResult());
        assertEquals("exited: institution_not_found", caller.printed.get(0));
    }

    @Test
    public void aServerErrorReturnsTheApiError() {
        // The server does not know this key, so the activity is expected to finish on its own
        // without any tap.
        caller.openLink("unknown-key", transactions());
        link = Robolectric.buildActivity(LinkActivity.class, nextLinkIntent()).setup();
        await(() -> link.get().isFinishing());
        // A server error must finish with code 102 and pass the API error code through to the
        // caller.
        assertEquals(102, deliverResult());
        assertEquals("error: INVALID_PUBLIC_KEY", caller.printed.get(0));
    }

    @Test
    public void theRedirectUriHandsTheSessionBackToLinkActivity() {
        open(KEY, new LinkRedirectConfiguration(Collections.singletonList(PlaidProduct.TRANSACTIONS), REDIRECT));
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(REDIRECT + "?oauth_state_id=state-1"));
        LinkRedirectActivity redirect = Robolectric.buildActivity(LinkRedirectActivity.class, view).setup().get();
        await(() -> shadowOf(redirect).peekNextStartedActivity() != null);
        Intent back = shadowOf(redirect).getNextStartedActivity();
        assertTrue(redirect.isFinishing());
        assertEquals(LinkActivity.class.getName(), back.getComponent().getClassName());
        // The flags must be exactly these two. CLEAR_TOP together with SINGLE_TOP routes the
        // intent to the existing LinkActivity through onNewIntent instead of creating a new one.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
        // Delivering the intent to the existing controller stands in for what the flags cause on a
        // device. The checks below read the intent the activity now holds.
        link.newIntent(back);
        assertEquals("state-1", link.get().getIntent().getStringExtra("link_oauth_state_id"));
        assertTrue(link.get().getIntent().hasExtra("link_configuration"));
        // The session must stay open after the redirect; only a result or an error finishes it.
        assertTrue(!link.get().isFinishing());
    }

    private static BaseLinkConfiguration transactions() {
        return new BaseLinkConfiguration(Collections.singletonList(PlaidProduct.TRANSACTIONS));
    }

    /** Opens Link from the caller and returns the URL its webview loads. */
    private String open(String token, BaseLinkConfiguration configuration) {
        caller.openLink(token, configuration);
        link = Robolectric.buildActivity(LinkActivity.class, nextLinkIntent()).setup();
        await(() -> webview() != null && shadowOf(webview()).getLastLoadedUrl() != null);
        return shadowOf(webview()).getLastLoadedUrl();
    }

    private Intent nextLinkIntent() {
        // This pops the next intent the caller started for a result, so each call consumes one
        // start. The assertion fails if the caller started anything other than LinkActivity.
        linkIntent = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(LinkActivity.class.getName(), linkIntent.intent.getComponent().getClassName());
        return linkIntent.intent;
    }

    /** The callback URLs of the page the server serves: on load, Connect, Exit. */
    private static List<String> pageCallbacks(String pageUrl) throws Exception {
        String html;
        try (InputStream in = new URL(pageUrl).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        List<String> urls = new ArrayList<>();
        Matcher m = Pattern.compile("plaidlink://[^'\"]+").matcher(html);
        while (m.find()) urls.add(m.group());
        return urls;
    }

    /** The webview follows a link of the page: its client gets the URL. */
    private void tap(String url) {
        LinkWebview webview = webview();
        // The click is simulated as a main-frame GET with a user gesture, which is what the
        // webview client receives when a real link is followed. The return value is not checked.
        shadowOf(webview).getWebViewClient().shouldOverrideUrlLoading(webview, new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
    }

    /** Hands LinkActivity's result to the caller's onActivityResult and returns its code. */
    private int deliverResult() {
        // A result is only delivered after the activity has finished, and both the code and the
        // intent are read from it.
        assertTrue(link.get().isFinishing());
        int code = shadowOf(link.get()).getResultCode();
        // The original start intent is passed back so that the caller's handler sees the request
        // code it started Link with.
        shadowOf(caller).receiveResult(linkIntent.intent, code, shadowOf(link.get()).getResultIntent());
        return code;
    }

    private LinkWebview webview() {
        // Searches from the content root, so the webview can sit anywhere in the activity's
        // layout.
        return find(link.get().findViewById(android.R.id.content));
    }

    /**
     * Depth-first search that returns the first LinkWebview it finds, or null when there is none.
     */
    private static LinkWebview find(View view) {
        if (view instanceof LinkWebview) return (LinkWebview) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                LinkWebview found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds; the server answers on background threads. */
    private static void await(BooleanSupplier condition) {
        // The ten-second limit is real wall-clock time, not looper time, because the server runs
        // on real threads. Each round runs the main looper and then sleeps 10 ms.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
