/*
 * Shows a list of Channels as a three-column grid or a single-column list with live text
 * filtering. Tapping an item stores the shared user agent and opens YoutubePlayerActivity with the
 * item's URL. A second route goes through GetEboundAuthValues: once it returns a token,
 * onTokenConnected appends the token to the selected item's URL and starts the player chosen by
 * the player string. The viewtype field links layout, adapter and menu: menu actions switch it and
 * rebuild the adapter.
 */
package com.ixnenor.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.ijkplayer.manger.IJKVideoPlayerActivity;
import com.libv.video.VLCVideoPlayerActivity;
import com.ixnenor.app.adapter.RecyclerViewAdapter;
import com.ixnenor.app.models.AuthDto;
import com.ixnenor.app.models.Channels;
import com.ixnenor.app.retrifitmanager.GetEboundAuthValues;
import com.ixnenor.app.utils.Apputils;
import com.ixnenor.app.utils.PlayerType;
import com.videolan.vlc.util.QueryConstants;
import com.viraltube.app.YoutubePlayerActivity;

import java.util.ArrayList;

public class YoutubeFragment extends Fragment implements GetEboundAuthValues.TokenListerner {

    private ArrayList<Channels> category;
    private int position;
    private String player;
    private String userAgent;
    private RecyclerView mRecyclerView;
    private SearchView searchView;
    private MenuItem searchItem;
    private RecyclerViewAdapter adapter;
    private int viewtype;

    public YoutubeFragment() {
        // Required empty public constructor
    }

    /**
     * The list, start position, player name and user agent are kept only as fields on this
     * instance. The Bundle passed to setArguments is empty.
     */
    public static YoutubeFragment newInstance(ArrayList<Channels> categoryM, int pos, String play, String ua) {
        YoutubeFragment fragmentIPTV = new YoutubeFragment();
        fragmentIPTV.category = categoryM;
        fragmentIPTV.position = pos;
        fragmentIPTV.player = play;
        fragmentIPTV.userAgent = ua;
        Bundle bundle = new Bundle();
        fragmentIPTV.setArguments(bundle);
        return fragmentIPTV;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        setHasOptionsMenu(true);

        mRecyclerView = (RecyclerView) inflater.inflate(R.layout.list_fragment, container, false);
        return mRecyclerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment always starts in grid mode (viewtype 1) with three columns. The adapter
        // receives the same viewtype so it can pick a matching item layout.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mRecyclerView.getContext(), 3));
        viewtype = 1;
        adapter = new RecyclerViewAdapter(getActivity(), category, true, viewtype);
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The shared static user agent is set before the player starts so playback uses
                // this category's value.
                QueryConstants.userAgent = userAgent;
                // The tapped index is saved so a later token callback knows which channel's URL to
                // extend.
                selectedPostion = position;
                String path = category.get(position).getUrl();
                Intent i1 = new Intent(getActivity(), YoutubePlayerActivity.class);
                i1.putExtra("id", path);
                startActivity(i1);

            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));

    }

    private int selectedPostion;

    /**
     * Runs the token request asynchronously with this fragment as listener, so the result comes
     * back in onTokenConnected.
     */
    private void getAuthValue() {
        GetEboundAuthValues getAuthValues = new GetEboundAuthValues(getActivity(), this, new AuthDto());
        getAuthValues.execute();
    }

    @Override
    public void onTokenConnected(String token) {
        // selectedPostion must already hold a valid index. The token is appended directly, so a
        // URL "u" and token "t" produce "ut".
        String path = category.get(selectedPostion).getUrl() + token;
        Log.e("alex-Path", path);

        // The player string is mapped to a PlayerType. IJK and VLC each start their own activity,
        // and MX starts nothing.
        if (Apputils.getplayer(player).equals(PlayerType.IJK)) {
            Intent i = new Intent(getActivity(), IJKVideoPlayerActivity.class);
            i.putExtra("cat", path);
            startActivity(i);
        }
        if (Apputils.getplayer(player).equals(PlayerType.VLC)) {
            VLCVideoPlayerActivity.start(getActivity(), Uri.parse(path));
        }
        if (Apputils.getplayer(player).equals(PlayerType.MX)) {
        }


    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main, menu);
        MenuItem settings = menu.findItem(R.id.settings);
        grid_view = menu.findItem(R.id.grid_view);
        list_view = menu.findItem(R.id.list_view);
        settings.setVisible(false);
        // Only the toggle for switching away from the current mode is shown. In grid mode the
        // grid_view item is visible and switches to the list.
        grid_view.setVisible(viewtype == 1);
        list_view.setVisible(viewtype == 2);
        searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // When the search field loses focus, the filter is cleared and the full list
                // returns.
                if (!b) {
                    adapter.filter("");
                }
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit to the SearchView's default handling. Filtering
                // already happens on every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                if (TextUtils.isEmpty(s)) {
                    adapter.filter("");
                } else {
                    adapter.filter(s);
                }
                return true;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    private MenuItem grid_view;
    private MenuItem list_view;

    /**
     * The adapter is rebuilt and the menu invalidated for every item selected, so the item layout
     * and toggle visibility always match the new viewtype.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.grid_view:
                if (viewtype == 1) {
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
                    viewtype = 2;
                }
                break;
            case R.id.list_view:
                if (viewtype == 2) {
                    mRecyclerView.setLayoutManager(new GridLayoutManager(mRecyclerView.getContext(), 3));
                    viewtype = 1;
                }
                break;
        }
        adapter = new RecyclerViewAdapter(getActivity(), category, true, viewtype);
        mRecyclerView.setAdapter(adapter);
        getActivity().invalidateOptionsMenu();
        return super.onOptionsItemSelected(item);
    }
}
