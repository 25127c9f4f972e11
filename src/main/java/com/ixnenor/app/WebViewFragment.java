/*
 * Shows one web page in a WebView and routes its links. Stream-like URLs go to an external player
 * chooser through Apputils. Mail, dial, store and some social links go to system intents, and all
 * other links stay in the view. The page URL and user agent come from the WebviewDto passed to
 * newInstance. One WebViewClient routes links and replaces failed loads with a notice, a
 * WebChromeClient drives the progress bar, and a key listener maps Back to page history.
 */
package com.ixnenor.app;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.ixnenor.app.ads.DialogMxclickListener;
import com.ixnenor.app.ads.NativeMxAdsPopup;
import com.ixnenor.app.models.WebviewDto;
import com.ixnenor.app.utils.Apputils;
import com.videolan.vlc.util.QueryConstants;

public class WebViewFragment extends Fragment {
    public static final String ENCRYPT_FORMAT_UTF8 = "UTF8";
    public final static String ENCODING_FORMAT_US_ASCII = "US-ASCII";
    protected static final String TAG = WebViewFragment.class.getSimpleName();
    private static final String APP_PNAME = "co.m.sports.t.v";
    private static String ARG_SECTION_NUMBER;
    public static String admobBannerID;
    public static String admobFullScreenID;
    WebView mWebView;
    ProgressBar loadingProgressBar;
    ProgressBar loadingTitle;
    /**
     * Built again in every onCreateView and reused by the link router when it shows the ad popup.
     */
    private NativeMxAdsPopup nativeAdsPopup;
    private boolean isAdEnable = true;
    private boolean isAdmobAlive = true;
    private String pknameraycast = "app.rayscast.air";
    /**
     * Set only by newInstance, not restored from the arguments Bundle. It supplies both the start
     * URL and the user agent that the link router copies into QueryConstants.
     */
    private WebviewDto mCategoryDto;
    private AlertDialog.Builder alert;
    private MenuItem mediaRouteMenuItem;

    public WebViewFragment() {
    }

    /**
     * The dto is stored directly on the new instance rather than in the Bundle, so only a fragment
     * created through this factory carries a URL to load.
     */
    public static WebViewFragment newInstance(int sectionNumber, WebviewDto dto) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        fragment.mCategoryDto = dto;
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    private static String getMediaType() {
        return "video/mp4";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The popup is initialised with the activity before any link can be routed, because the
        // router calls enableExit and showAds on this same instance.
        nativeAdsPopup = new NativeMxAdsPopup();
        nativeAdsPopup.initView(getActivity());

        setHasOptionsMenu(true);
        View v = inflater.inflate(R.layout.fragmentlayout_webview, null);
        mWebView = v.findViewById(R.id.webview);

        mWebView.setHorizontalScrollBarEnabled(true);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setAllowFileAccess(true);
        // JavaScript is on because the loaded pages may build their links or players in script.
        // File access lets the page reach local files.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        // With a wide viewport and an initial scale of 1 percent, which the WebView raises to its
        // minimum, a page first appears zoomed out to its full width. The user can then zoom in
        // with the built-in controls.
        mWebView.getSettings().setUseWideViewPort(true);

        // setMixedContentMode exists only from API 21 (Lollipop). Compatibility mode lets an https
        // page still load some http subresources instead of blocking them all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setInitialScale(1);

        Log.e("Brightlane","mCategoryDto:"+mCategoryDto);
        // With no dto the WebView stays blank, but all clients below are still attached.
        if (mCategoryDto != null) {
            mWebView.loadUrl(mCategoryDto.getUrl());
        }
        mWebView.setWebViewClient(new MyWebViewClient());
        loadingProgressBar = v
                .findViewById(R.id.progressbar_Horizontal);
        // SRC_IN tints only the pixels the drawable already paints, so the bar's shape is kept and
        // only its colour becomes blue.
        loadingProgressBar.getProgressDrawable().setColorFilter(Color.BLUE,
                PorterDuff.Mode.SRC_IN);

        // All error handling and link routing for the page is done by this client.
        mWebView.setWebViewClient(new WebViewClient() {
            @SuppressWarnings("deprecation")
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // Handle the error
                String myHtmlString = "Please check your internet settings. If you are already connected hit BACK Key on your mobile and re-launch the application.";
                // The notice replaces the failing page inside the same WebView, so the Back
                // listener below can still step to the previous page when history allows.
                view.loadData(myHtmlString, "text/html", "UTF-8");
                Log.e(TAG,"errorCode :" + errorCode + " Failing url:" + failingUrl +" description:"+description);

            }


            // Returns true when the URL was handed off outside the WebView, and false to let the
            // WebView load it itself. The branches are checked in order, so the first match wins.
            @SuppressLint("NewApi")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("BRIGHTLANE", "Web View Fragment:" + url);
                boolean flag = false;
                if (url.endsWith("hello")
                        || url.endsWith(".m3u8")
                        || url.endsWith(".mkv")
                        || url.endsWith("1234")
                        || url.startsWith("rtsp:")
                        || url.startsWith("rtmp:")
                        || url.startsWith("http://goo.gl/")
                        || url.startsWith("https://mega")
                        || url.endsWith(".flv")
                        || url.endsWith("mp4")
                        || url.endsWith("sam")
                        || url.endsWith("high")
                        || url.endsWith("coms")
                        || url.startsWith("xmtv://")
                        || url.startsWith("http://1")
                        || url.startsWith("http://2")
                        || url.startsWith("http://3")
                        || url.startsWith("http://4")
                        || url.startsWith("http://5")
                        || url.startsWith("http://6")
                        || url.startsWith("http://7")
                        || url.startsWith("http://8")
                        || url.startsWith("http://9")
                        || url.startsWith("mms:")
                        || url.startsWith("rtmp://live1")
                        || url.startsWith("rtsp://live1")
                        || url.startsWith("http://live1")
                        || url.startsWith("rtmp://$OPT:rtmp-raw=")
                        ) {
                    flag = true;
                    // The user agent is written to a shared static field before the chooser opens,
                    // so the chosen player can read it. mCategoryDto must be non-null here.
                    QueryConstants.userAgent = mCategoryDto.getUser_agent();
                    Apputils.createChooser(getActivity(), url);

                } else if (((url.endsWith("hello")
                    || url.endsWith(".m3u8")
                    || url.endsWith(".mkv")
                    || url.endsWith("1234")
                    || url.startsWith("rtsp:")
                    || url.startsWith("rtmp:")
                    || url.startsWith("http://goo.gl/")
                    || url.endsWith(".flv")
                    || url.endsWith("sam")
                    || url.endsWith("high")
                    || url.endsWith("coms")
                    || url.startsWith("xmtv://")
                    || url.startsWith("http://1")
                    || url.startsWith("http://2")
                    || url.startsWith("http://3")
                    || url.startsWith("http://4")
                    || url.startsWith("http://5")
                    || url.startsWith("http://6")
                    || url.startsWith("http://7")
                    || url.startsWith("http://8")
                    || url.startsWith("http://9")
                    || url.startsWith("mms:")
                    || url.startsWith("rtmp://live1")
                    || url.startsWith("rtsp://live1")
                    || url.startsWith("http://live1")))) {

                    flag = true;

                    QueryConstants.userAgent = mCategoryDto.getUser_agent();
                    nativeAdsPopup.enableExit(true);
                    // Both popup callbacks open the same chooser, so the stream starts whether the
                    // user taps the play action or closes the popup.
                    nativeAdsPopup.initView(getActivity(), new DialogMxclickListener() {
                        @Override
                        public void onMxPlay(boolean isClicked) {
                            Apputils.createChooser(getActivity(), url);
                        }

                        @Override
                        public void onCloseClick(boolean isCloed) {

                            Apputils.createChooser(getActivity(), url);
                        }
                    });
                    nativeAdsPopup.enableExit(true);
                    nativeAdsPopup.showAds();

                } else if (url.startsWith("mailto:")) {
                    flag = true;
                    // The scheme is removed and the rest trimmed. "mailto: x" becomes "x", which
                    // is sent as a one-element EXTRA_EMAIL array.
                    String add = url.replaceFirst("mailto:", "").trim();
                    Intent email = new Intent(Intent.ACTION_SEND);
                    email.setType("plain/text").putExtra(
                            Intent.EXTRA_EMAIL, new String[]{add});
                    // The subject is the app name from resources.
                    email.setType("plain/text").putExtra(Intent.EXTRA_SUBJECT,
                            getString(R.string.app_name));
                    startActivity(email);

                } else if (url.endsWith(".apk")) {
                    flag = true;
                    // Hands the package link to whichever app handles ACTION_VIEW for it, instead
                    // of downloading it inside the WebView.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse(url)));

                } else if (url.startsWith("tel:")) {
                    flag = true;
                    // ACTION_DIAL only opens the dialer with the number filled in. It does not
                    // place the call.
                    startActivity(new Intent(Intent.ACTION_DIAL,
                            Uri.parse(url)));

                } else if (url != null && url.startsWith("https://play")) {
                    flag = true;
                    // Store, short-link, Facebook and market links are all opened with the
                    // WebView's own context through ACTION_VIEW.
                    view.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else if (url != null && url.startsWith("http://bit.ly/")) {
                    flag = true;
                    view.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else if (url != null
                        && url.startsWith("https://www.facebook.com/")) {
                    flag = true;
                    view.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else if (url != null && url.startsWith("market://")) {
                    flag = true;
                    view.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(url)));
                }
                // Any URL that matched no branch leaves flag false, so the WebView keeps loading
                // it as normal.
                return flag;

            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {

            // The bar shows while loading and hides once progress reaches 100. A reported value of
            // 99 keeps it visible, and any new load after 100 shows it again.
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                loadingProgressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    loadingProgressBar.setVisibility(View.GONE);
                } else {
                    loadingProgressBar.setVisibility(View.VISIBLE);
                }
            }

        });

        mWebView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is checked, so one press moves back a single page instead of
                // once each for down and up.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // When there is no page history, false is returned so the activity handles
                        // Back as usual.
                        if (mWebView.canGoBack()) {
                            mWebView.goBack();
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        return v;
    }

    /**
     * The dialog cannot be cancelled, so the only way out is OK, which closes it and finishes the
     * host activity.
     */
    private void showNoNetworkDialog() {

        alert = new AlertDialog.Builder(getActivity());
        alert.setCancelable(false)
                .setMessage(
                        "You Need Internet Connection  To Use App Please check your internet connenction");
        alert.setNegativeButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                getActivity().finish();
            }
        });
        alert.show();
    }

    /**
     * The shared main menu is inflated, then grid, list and search are hidden because they do not
     * apply to a single web page.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main, menu);
        MenuItem grid_view = menu.findItem(R.id.grid_view);
        MenuItem list_view = menu.findItem(R.id.list_view);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        grid_view.setVisible(false);
        list_view.setVisible(false);
        searchItem.setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.settings:
                Apputils.generateDialog(getActivity());
                break;
            // The current orientation decides the new one. Portrait switches to landscape and
            // landscape to portrait. Any other value falls through to the common return.
            case R.id.rotation:
                int orientation = getActivity().getResources().getConfiguration().orientation;
                switch (orientation) {
                    case Configuration.ORIENTATION_PORTRAIT:
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        return super.onOptionsItemSelected(item);
                    case Configuration.ORIENTATION_LANDSCAPE:
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        return super.onOptionsItemSelected(item);
                }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads every requested URL in the same view and reports it as handled.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

}
