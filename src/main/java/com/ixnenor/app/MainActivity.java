/*
 * Builds the two-page home screen. It reads the page URL and user agent from string resources into
 * a WebviewDto, pairs each channel_names entry with the channel_ids entry at the same index into a
 * Channels list, and reads the saved player name under Apputils.PLAYER. It then hands all of this
 * to a ViewPager adapter: page 0 is a WebViewFragment and page 1 a YoutubeFragment. Everything is
 * captured once in onCreate, so later changes reach the pages only when the activity is created
 * again.
 */
package com.ixnenor.app;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.ixnenor.app.models.Channels;
import com.ixnenor.app.models.WebviewDto;
import com.ixnenor.app.utils.Apputils;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final WebviewDto webviewDto = new WebviewDto(getString(R.string.web_url), getString(R.string.user_agent));
        final ArrayList<Channels> channels = new ArrayList<>();
        String[] names = getResources().getStringArray(R.array.channel_names);
        String[] ids = getResources().getStringArray(R.array.channel_ids);
        // The loop runs over names, so ids needs at least as many entries or ids[i] throws
        // ArrayIndexOutOfBoundsException; any extra ids are ignored.
        for (int i = 0; i < names.length; i++) {
            channels.add(new Channels(names[i], ids[i]));
        }
        // This is null when no player was ever saved, and it is read only here, so a choice made
        // in the settings dialog applies from the next onCreate.
        final String player = PreferenceManager.getDefaultSharedPreferences(this).getString(Apputils.PLAYER, null);
        final String[] titles = {getString(R.string.web_title), getString(R.string.channels_title)};

        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return WebViewFragment.newInstance(1, webviewDto);
                }
                // Every position other than 0 gets the channel page.
                return YoutubeFragment.newInstance(channels, 2, player, webviewDto.getUser_agent());
            }

            @Override
            public int getCount() {
                // The count comes from titles, here 2, so getItem and getPageTitle only ever see 0
                // and 1.
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
    }
}
