/*
 * Robolectric tests of the second pager page. start() builds MainActivity, moves the pager to page
 * 1, idles so the page's fragment is added, then finds the YoutubeFragment and takes its root view
 * as the RecyclerView. menu() and tap() idle first, so pending menu and layout work is applied
 * before they act. tap() sends a down and up pair just inside a child and returns the next started
 * intent. playWith() saves a player through the settings dialog, rebuilds everything with start()
 * and hands the fragment a token.
 */
package com.ixnenor.app;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ijkplayer.manger.IJKVideoPlayerActivity;
import com.libv.video.VLCVideoPlayerActivity;
import com.videolan.vlc.util.QueryConstants;
import com.viraltube.app.YoutubePlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YoutubeFragmentTest {
    private MainActivity activity;
    private YoutubeFragment fragment;
    private RecyclerView recycler;
    private String[] ids;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ids = activity.getResources().getStringArray(R.array.channel_ids);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The loop keeps the last YoutubeFragment found; if none is found, fragment stays null and
        // the next line throws.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof YoutubeFragment) {
                fragment = (YoutubeFragment) page;
            }
        }
        // The fragment's root view must itself be a RecyclerView for this cast to succeed.
        recycler = (RecyclerView) fragment.getView();
    }

    private Menu menu() {
        shadowOf(Looper.getMainLooper()).idle();
        return ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
    }

    private Intent tap(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        View child = recycler.getLayoutManager().findViewByPosition(position);
        // Offsetting 1 px inside the child's top-left corner makes findChildViewUnder hit that
        // child.
        float x = child.getLeft() + 1, y = child.getTop() + 1;
        long now = SystemClock.uptimeMillis();
        recycler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up come 10 ms apart, well under the long-press timeout, so a gesture detector
        // reads them as a tap.
        recycler.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsChannelsInThreeColumnGrid() {
        // The default layout must be a 3-column grid that shows every channel.
        assertEquals(3, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        assertEquals(ids.length, recycler.getAdapter().getItemCount());
        // Each item view is expected to be the name TextView itself.
        TextView first = (TextView) recycler.getLayoutManager().findViewByPosition(0);
        assertEquals(activity.getResources().getStringArray(R.array.channel_names)[0], first.getText().toString());
    }

    @Test
    public void tapOpensYoutubePlayerWithChannelId() {
        QueryConstants.userAgent = null;
        // Tapping position 1 must open YoutubePlayerActivity with ids[1] as the "id" extra and set
        // the shared user agent.
        Intent play = tap(1);
        assertEquals(YoutubePlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(ids[1], play.getStringExtra("id"));
        assertEquals(activity.getString(R.string.user_agent), QueryConstants.userAgent);
    }

    @Test
    public void searchNarrowsTheListAndTapOpensTheTappedChannel() {
        MenuItem item = menu().findItem(R.id.action_search);
        item.expandActionView();
        SearchView search = (SearchView) MenuItemCompat.getActionView(item);
        // "bunny" must match exactly one name, the channel at index 2, so the only row left,
        // position 0, opens ids[2].
        search.setQuery("bunny", false);
        assertEquals(1, recycler.getAdapter().getItemCount());
        assertEquals(ids[2], tap(0).getStringExtra("id"));
        // An empty query must restore every channel.
        search.setQuery("", false);
        assertEquals(ids.length, recycler.getAdapter().getItemCount());
        search.setQuery("zoo", false);
        // Collapsing the search view after a query that matches nothing must also restore the full
        // list.
        item.collapseActionView();
        assertEquals(ids.length, recycler.getAdapter().getItemCount());
    }

    @Test
    public void gridAndListItemsSwitchTheLayout() {
        assertFalse(menu().findItem(R.id.settings).isVisible());
        assertFalse(menu().findItem(R.id.list_view).isVisible());
        // The grid_view item switches to a non-grid layout and hides itself; list_view then
        // restores the 3-column grid and shows grid_view again.
        menu().performIdentifierAction(R.id.grid_view, 0);
        assertFalse(recycler.getLayoutManager() instanceof GridLayoutManager);
        assertFalse(menu().findItem(R.id.grid_view).isVisible());
        menu().performIdentifierAction(R.id.list_view, 0);
        assertEquals(3, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        assertTrue(menu().findItem(R.id.grid_view).isVisible());
    }

    /** Chooses the player in Settings on page 1, starts the app again and plays the first channel. */
    private Intent playWith(int choice) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(0);
        // Settings is used on page 0, where the test above expects that item to be visible.
        menu().performIdentifierAction(R.id.settings, 0);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(choice);
        // The activity is rebuilt because MainActivity reads the saved player only in onCreate.
        start();
        fragment.onTokenConnected("?t=1");
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void tokenPlaysTheChannelInTheChosenPlayer() {
        // Choice 0 (IJK) must open IJKVideoPlayerActivity with ids[0] followed by the token as the
        // "cat" extra.
        Intent ijk = playWith(0);
        assertEquals(IJKVideoPlayerActivity.class.getName(), ijk.getComponent().getClassName());
        assertEquals(ids[0] + "?t=1", ijk.getStringExtra("cat"));
        // Choice 1 must open VLCVideoPlayerActivity with the same joined string as its data URI.
        Intent vlc = playWith(1);
        assertEquals(VLCVideoPlayerActivity.class.getName(), vlc.getComponent().getClassName());
        assertEquals(ids[0] + "?t=1", vlc.getDataString());
        // For choice 2, the test expects no started activity to be recorded.
        assertNull(playWith(2));
    }
}
