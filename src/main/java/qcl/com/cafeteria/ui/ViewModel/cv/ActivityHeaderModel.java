/*
 * Shows an activity header as HTML inside a WebView. The constructor URL-decodes the item's
 * content as UTF-8 and writes it to the file FileUtils returns for "local.html". Later, updateView
 * configures the WebView and loads that same file through a file URL. The file therefore has to be
 * written by the constructor before the row is bound.
 */
package qcl.com.cafeteria.ui.ViewModel.cv;

import android.support.annotation.NonNull;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ActivityHeader;
import qcl.com.cafeteria.common.util.FileUtils;
import qcl.com.cafeteria.ui.ViewModel.ItemType;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.SimpleItemHolder;

/**
 * ActivityHeader data
 * Layout R.layout.item_activity_header
 */
public class ActivityHeaderModel extends ItemViewModel {
    public final static int LAYOUT_ID = R.layout.item_activity_header;

    static List<Integer> subViewIds;

    /**
     * Builds the list of child view ids once, on first use: the loading view and the web view.
     */
    public static List<Integer> getSubViewIds() {
        if (subViewIds == null) {
            subViewIds = new ArrayList<>(3);
            subViewIds.add(R.id.loading);
            subViewIds.add(R.id.webView);
        }
        return subViewIds;
    }

    public ActivityHeader data;
    public OnItemClick onItemClick;

    public ActivityHeaderModel(@NonNull ActivityHeader item) {
        this.itemType = ItemType.CV_ACTIVITY_HEADER.value();
        data = item;

        // The row height comes from the item's Android-specific height field.
        height = item.androidHeight;

        String filepath = FileUtils.getFilePath("local.html");
        // Java always supports UTF-8, so this catch is not expected to run; if it did, no file
        // would be saved.
        try {
            // The content arrives URL-encoded, and decoding turns %xx sequences and plus signs
            // back into characters, e.g. "a%20b+c" becomes "a b c".
            String html = URLDecoder.decode(item.content, "utf-8");
            FileUtils.saveFile(html.getBytes(), filepath);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // One client is created per model and reused on every bind.
        webViewClient = new WebViewClient() {
            /*
             * 防止加载网页时调起系统浏览器
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in place and returning true tells the platform the navigation
                // is handled here, so it stays in this view.
                view.loadUrl(url);
                return true;
            }
        };
    }

    WebViewClient webViewClient;

    /**
     * Reapplies the settings and the client on every bind, then reloads the saved page from disk.
     */
    @Override
    public void updateView(SimpleItemHolder holder) {
        // get webView instance
        WebView webView = (WebView) ItemType.getViewFromMap(holder, R.id.webView);

        // config webView
        WebSettings webSettings = webView.getSettings();
        // JavaScript and file access are on so the local page can run, while pages loaded from
        // file URLs may not read other files or content from other origins.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDefaultTextEncodingName("utf-8");
        // Cached resources are used whenever present, even if stale, and the network is tried only
        // when they are missing.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        // set webViewClient
        webView.setWebViewClient(webViewClient);

        // load local html file
        String filepath = FileUtils.getFilePath("local.html");
        webView.loadUrl("file://" + filepath);
    }


}
