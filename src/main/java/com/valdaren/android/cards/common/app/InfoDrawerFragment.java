/*
 * Shows a drawer page with a title and HTML content, both taken from string resource ids in the
 * "info.title" and "info.content" arguments. The content is wrapped by WebViewUtils with the
 * default CSS and a horizontal body padding from resources, then loaded into the layout's WebView.
 */
package com.valdaren.android.cards.common.app;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.util.WebViewUtils;

public class InfoDrawerFragment extends AbstractDrawerFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Called for its side effects only; its returned view is discarded.
        super.onCreateView(inflater, container, savedInstanceState);
        Resources resources = getResources();
        int titleResId = getArguments().getInt("info.title");
        int contentResId = getArguments().getInt("info.content");
        View view = View.inflate(getActivity(), R.layout.info, null);
        TextView title = (TextView) view.findViewById(R.id.drawer_title);
        title.setText(titleResId);
        WebView webView = (WebView) view.findViewById(R.id.content);
        WebViewUtils.WebViewCss css = WebViewUtils.defaultCss(resources);
        css.bodyXPadding = resources.getInteger(R.integer.html_body_padding_left);
        // The asset base URL lets relative references in the content resolve against the app's
        // assets.
        webView.loadDataWithBaseURL("file:///android_asset/", WebViewUtils.getHtml(resources.getString(contentResId), css, resources), "text/html", "UTF-8", null);
        WebViewUtils.setWebViewStyle(webView);
        return view;
    }

}
