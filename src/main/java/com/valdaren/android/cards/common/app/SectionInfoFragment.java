/*
 * Shows one HTML page built from the "titleResId" and "contentResId" string resources passed as
 * arguments. The title becomes an h2 heading ahead of the content. The result is wrapped by
 * WebViewUtils with the default CSS, left unchanged here, and loaded into the layout's WebView
 * against the app's asset base URL.
 */
package com.valdaren.android.cards.common.app;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.util.WebViewUtils;

public class SectionInfoFragment extends Fragment {

    private WebView content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        Resources resources = context.getResources();
        View view = View.inflate(context, R.layout.section_info, null);
        content = (WebView) view.findViewById(R.id.content);
        Bundle args = getArguments();
        int titleId = args.getInt("titleResId");
        int contentId = args.getInt("contentResId");
        String html = "<h2>" + resources.getString(titleId) + "</h2>" + resources.getString(contentId);
        WebViewUtils.WebViewCss css = WebViewUtils.defaultCss(resources);
        html = WebViewUtils.getHtml(html, css, resources);
        // The asset base URL lets relative references in the HTML resolve against the app's
        // assets.
        content.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
        WebViewUtils.setWebViewStyle(content);
        return view;
    }

}
