/*
 * Robolectric tests of the first pager page, driven through MainActivity. Before each test,
 * start() builds a fresh activity, idles the main looper and finds the WebView by id. Each test
 * then calls the WebView's client, chrome client, key listener or the toolbar menu directly
 * through shadows and checks the started intents, loaded URLs and views. open() asks the installed
 * WebViewClient whether it takes over a link: true means the app handled it, false means the
 * WebView loads it itself. started() pops the next started intent, so each call consumes one.
 */
package com.ixnenor.app;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.videolan.vlc.util.QueryConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {
    /**
     * The controller is kept so the rotation test can push a configuration change into the same
     * activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private WebView webView;

    @Before
    public void start() {
        // setup() runs create, start, postCreate, resume and visible in order.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Idling lets queued fragment work finish, so the pager's page and its WebView are
        // attached before findViewById.
        shadowOf(Looper.getMainLooper()).idle();
        webView = activity.findViewById(R.id.webview);
    }

    private boolean open(String url) {
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void loadsItsPageAndTheProgressBarFollows() {
        // The first load must be the web_url resource.
        assertEquals(activity.getString(R.string.web_url), shadowOf(webView).getLastLoadedUrl());
        ProgressBar bar = activity.findViewById(R.id.progressbar_Horizontal);
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        // At 40 the bar shows 40 and stays visible; at 100 the test expects it to be hidden with
        // GONE.
        chrome.onProgressChanged(webView, 40);
        assertEquals(40, bar.getProgress());
        assertEquals(View.VISIBLE, bar.getVisibility());
        chrome.onProgressChanged(webView, 100);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void streamLinkSetsUserAgentAndOpensPlayerChooser() {
        // The static is cleared first, so the assertion below passes only if opening the link set
        // it to the user_agent resource.
        QueryConstants.userAgent = null;
        String url = "https://www.example.com/live/stream.m3u8";
        assertTrue(open(url));
        assertEquals(activity.getString(R.string.user_agent), QueryConstants.userAgent);
        Intent chooser = started();
        // The stream link must start a chooser whose EXTRA_INTENT is an ACTION_VIEW carrying the
        // same URL.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent play = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(url, play.getDataString());
    }

    @Test
    public void mailtoOpensEmail() {
        // A mailto link must start ACTION_SEND with the address as a one-element EXTRA_EMAIL array
        // and app_name as the subject.
        assertTrue(open("mailto:help@example.com"));
        Intent email = started();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[]{"help@example.com"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(activity.getString(R.string.app_name), email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void telOpensDialler() {
        // A tel link must start ACTION_DIAL with the same URI as its data.
        assertTrue(open("tel:5550100"));
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100", dial.getDataString());
    }

    @Test
    public void apkAndMarketLinksOpenView() {
        // Each URL gets its own open() and started() pair, so every iteration checks the intent
        // that URL produced.
        for (String url : new String[]{"https://www.example.com/app.apk", "market://details?id=x"}) {
            assertTrue(open(url));
            Intent view = started();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(url, view.getDataString());
        }
    }

    @Test
    public void otherLinkStaysInWebView() {
        // An ordinary page link must stay in the WebView and start nothing.
        assertFalse(open("https://www.example.com/news"));
        assertNull(started());
    }

    @Test
    public void loadErrorShowsMessage() {
        // -2 is WebViewClient.ERROR_HOST_LOOKUP. The page is expected to replace the content
        // through loadData with text that starts with the connection message.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "offline", "https://www.example.com/");
        assertTrue(shadowOf(webView).getLastLoadData().data.startsWith("Please check your internet settings."));
    }

    @Test
    public void backKeyGoesBackInWebView() {
        // Two history entries make going back possible, so the back key has something to go back
        // to.
        shadowOf(webView).pushEntryToHistory(activity.getString(R.string.web_url));
        shadowOf(webView).pushEntryToHistory("https://www.example.com/next");
        // The shadow WebView hands no key to its OnKeyListener, so the test does as View.dispatchKeyEvent would.
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(webView, "mListenerInfo"), "mOnKeyListener");
        // The listener must report the key as handled and call goBack exactly once.
        assertTrue(keys.onKey(webView, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
    }

    @Test
    public void menuHidesListItemsOpensSettingsAndRotates() {
        // On page 0 the grid, list and search items must all be hidden.
        Menu menu = ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
        assertFalse(menu.findItem(R.id.grid_view).isVisible());
        assertFalse(menu.findItem(R.id.list_view).isVisible());
        assertFalse(menu.findItem(R.id.action_search).isVisible());

        menu.performIdentifierAction(R.id.settings, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The settings dialog must list three items, one for each PlayerType.
        assertEquals(3, dialog.getListView().getCount());
        dialog.dismiss();

        // The rotation item toggles the requested orientation, first to landscape and on the
        // second press back to portrait.
        menu.performIdentifierAction(R.id.rotation, 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        // configurationChange recreates the activity unless it handles the change itself. The
        // assertSame checks therefore require the same activity, the same WebView and the loaded
        // page to survive the rotation.
        controller.configurationChange(new Configuration(activity.getResources().getConfiguration()));
        assertSame(activity, controller.get());
        assertSame(webView, activity.findViewById(R.id.webview));
        assertEquals(activity.getString(R.string.web_url), shadowOf(webView).getLastLoadedUrl());
        menu.performIdentifierAction(R.id.rotation, 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }
}
