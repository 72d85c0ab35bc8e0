/*
 * Shows a bundled HTML About page from the app's assets in a WebView, under an "About Us" header
 * and with a back image that finishes the activity. JavaScript is on and caching is off. Link taps
 * are routed back into the same WebView, so navigation never leaves this screen.
 */
package in.co.pelnonix.screen;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import in.co.pelnonix.R;

public class AboutUs extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_view);

		TextView txt_header = (TextView) findViewById(R.id.txt_header);
		txt_header.setText("About Us");

		ImageView btn_back_about = (ImageView) findViewById(R.id.btn_back_about);
		btn_back_about.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		WebView web_content_about = (WebView) findViewById(R.id.webView);
		WebSettings webSettings = web_content_about.getSettings();
		web_content_about.setFocusableInTouchMode(true);

		webSettings.setJavaScriptEnabled(true);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		web_content_about.setBackgroundColor(Color.parseColor("#e2e2e2"));

		web_content_about.loadUrl("file:///android_asset/Yellow-Pages-About-us.htm");
		// keep link navigation inside this WebView
		WebViewClient client = new WebViewClient() {
			// Returning true tells the WebView the load was already handled here, after the URL
			// was loaded into this same view.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				web_content_about.loadUrl(url);

				return true;
			}
		};
		web_content_about.setWebViewClient(client);
		web_content_about.setVisibility(View.VISIBLE);
	}
}
