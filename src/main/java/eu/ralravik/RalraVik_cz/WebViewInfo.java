package eu.ralravik.RalraVik_cz;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Full-screen page showing the modal info URL from web config (extra WEBVIEWINFO_ARG_URL).
 */
public class WebViewInfo extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		// Links open in the same view, so the user stays on this page.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		// The page is a WebView built in code, with no layout resource.
		webView.loadUrl(getIntent().getStringExtra("WEBVIEWINFO_ARG_URL"));
	}
}
