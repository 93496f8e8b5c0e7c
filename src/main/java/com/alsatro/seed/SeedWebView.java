/*
 * Overlays a WebView at a given pixel position and size on an activity, wrapped in a full-screen
 * RelativeLayout added with addContentView, and keeps an int reference for the caller. After
 * remove() detaches and destroys the view, the setters return false and getLuaRef returns -1.
 */
package com.alsatro.seed;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

public class SeedWebView {
	static {
		// Runs once when the class is first initialized, so the native library named webview is
		// loaded before any instance exists.
		System.loadLibrary("webview");
	}

	int luaRef;
	int _size;
	RelativeLayout layout;
	
	WebView webView;
	
	public SeedWebView(Activity activity, int x, int y, int width, int height, String _url) {
		layout = new RelativeLayout(activity);
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
		lp.addRule(RelativeLayout.ALIGN_LEFT);
		lp.addRule(RelativeLayout.ALIGN_TOP);
		// Margins inside the full-screen layout put the web view's top-left corner at x, y.
		lp.leftMargin = x;
		lp.topMargin = y;
		
        webView = new WebView(activity);   
        webView.loadUrl(_url);
        webView.setLayoutParams(lp);
        
        layout.addView(webView);
        
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		activity.addContentView(layout, lp1);
	}
	
	public int getLuaRef() {
		// -1 marks a removed view, so a reference set earlier is no longer returned after
		// remove().
		return webView != null ? luaRef : -1;
	}
	
	public boolean remove() {
		if (layout == null) return false;

		layout.removeView(webView);
		ViewGroup vg = (ViewGroup)layout.getParent();
		vg.removeView(layout);
		// A removed web view is released, so later calls find no web view.
		webView.destroy();
		webView = null;
		layout = null;
		
		return true;
	}
	
	public boolean setBackGroudColor(int color) {
		if (webView == null) return false;
		
		webView.setBackgroundColor(color);
		return true;
	}
	
	public boolean setLuaRef(int ref) {
		if (webView == null) return false;
		
		luaRef = ref;
		return true;
	}
	
	public boolean setURL(String _url) {
		if (webView == null) return false;
		
		webView.loadUrl(_url);
		return true;
	}
}
