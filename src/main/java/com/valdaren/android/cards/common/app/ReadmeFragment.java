/*
 * Shows a readme parsed from an XML resource, with one drawer section per readme section. onCreate
 * parses the resource given by CONTENT_XML_RESOURCE_ID_KEY and registers the title and section
 * labels. onSectionChange renders the chosen section as HTML in one WebView, which is created on
 * the first change and reused afterwards.
 */
package com.valdaren.android.cards.common.app;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.webkit.WebView;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.model.Readme;
import com.valdaren.android.cards.common.parsing.ReadmeParser;
import com.valdaren.android.cards.common.util.WebViewUtils;

public class ReadmeFragment extends AbstractSectionFragment {

    public static final String CONTENT_XML_RESOURCE_ID_KEY = "contentRawResourceId";
    private WebView webView;
    private Readme readme;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int id = getArguments().getInt(CONTENT_XML_RESOURCE_ID_KEY);
        XmlResourceParser parser = getResources().getXml(id);
        // Parsing happens once, in onCreate; onSectionChange later reads readme.sections by index,
        // so drawer order must match the parsed order.
        readme = new ReadmeParser().get(parser);
        setTitle(readme.title);
        for (Readme.Section section : readme.sections) {
            // Uses the short title when present, otherwise the full title.
            addSection(section.iconResId, section.shortTitle == null ? section.title : section.shortTitle);
        }
    }

    @Override
    protected void onSectionChange(int old, int current) {
        // -1 marks the first section shown, so the WebView is created and attached only once.
        if (old == -1) {
            webView = new WebView(getActivity());
            setSectionContent(webView);
        }
        Readme.Section section = readme.sections.get(current);
        Resources resources = getActivity().getResources();
        // The upper-cased title becomes an h2 heading placed before the section's raw HTML
        // content.
        String html = "<h2>" + section.title.toUpperCase() + "</h2>" + section.content;
        WebViewUtils.WebViewCss css = WebViewUtils.defaultCss(resources);
        css.bodyXPadding = resources.getInteger(R.integer.html_body_padding_left);
        html = WebViewUtils.getHtml(html, css, resources);
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
        WebViewUtils.setWebViewStyle(webView);
    }

}
