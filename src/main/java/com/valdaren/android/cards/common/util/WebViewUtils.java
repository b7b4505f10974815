/*
 * Builds the HTML shown in a WebView. defaultCss reads sizes from integer resources into a
 * WebViewCss, getCss puts them into the R.string.css format template, and getHtml wraps a body
 * fragment with that style sheet. setWebViewStyle changes the WebView itself.
 */
package com.valdaren.android.cards.common.util;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.webkit.WebView;

import com.valdaren.android.cards.common.R;

/**
 * WebViews utils representing CSS styles to display in views.
 */
public class WebViewUtils {

	/**
	 * Holds the numbers passed to the CSS template; their units depend on that template.
	 */
	public static class WebViewCss {

		public int bodyYPadding;
		public int bodyXPadding;
		public int h2FontSize;
		public int h3FontSize;
		public int liYMargin;
		public int pFontSize;

	}

	public static WebViewCss defaultCss(final Resources resources) {
		final WebViewCss webViewCss = new WebViewCss();
		webViewCss.bodyYPadding = resources
				.getInteger(R.integer.html_body_padding_top);
		// Horizontal body padding is always 0 here and is not read from a resource.
		webViewCss.bodyXPadding = 0;
		webViewCss.h2FontSize = resources.getInteger(R.integer.html_h2_font_size);
		webViewCss.h3FontSize = resources.getInteger(R.integer.html_h3_font_size);
		webViewCss.pFontSize = resources.getInteger(R.integer.html_text_font_size);
		webViewCss.liYMargin = resources.getInteger(R.integer.html_li_margin);
		return webViewCss;
	}

	public static String getCss(final WebViewCss css, final Resources resources) {
		// The values are positional format arguments in exactly this order, with liYMargin passed
		// twice. The template's placeholders must match this order and count.
		return resources.getString(R.string.css,
				css.bodyYPadding,
				css.bodyXPadding, css.h2FontSize,
				css.h3FontSize, css.pFontSize,
				css.liYMargin, css.liYMargin);
	}

	public static String getHtml(final String body, final WebViewCss css,
			final Resources resources) {
		// body is inserted as markup without escaping.
		return "<html><head>"
				+ "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" />"
				+ "<style type=\"text/css\">" + getCss(css, resources) + "</style>"
				+ "</head>"
				+ "<body>" + body + "</body></html>";
	}

	/**
	 * Hides the vertical scroll bar, makes the background transparent and
	 * draws scroll bars over the content.
	 */
	@SuppressLint("NewApi")
	public static void setWebViewStyle(final WebView webView) {
		webView.setVerticalScrollBarEnabled(false);
		// In ARGB, an alpha of zero makes the view's background fully transparent.
		webView.setBackgroundColor(0x00000000);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
	}

	private WebViewUtils() {
	}

}
