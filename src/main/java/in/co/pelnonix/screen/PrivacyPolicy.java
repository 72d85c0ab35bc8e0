/*
 * Shows the privacy policy, a bundled HTML page, in a WebView under a header retitled for this
 * screen. A back image closes the activity, and links followed inside the page also load in the
 * same WebView.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import in.co.pelnonix.R;

public class PrivacyPolicy extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_view);
		TextView txt_header = (TextView) findViewById(R.id.txt_header);
		txt_header.setText("Privacy Policy");
		LinearLayout layout_divum = (LinearLayout) findViewById(R.id.layout_divum);
		// The shared layout also holds a section that this screen hides.
		layout_divum.setVisibility(View.GONE);
		ImageView btn_back_about = (ImageView) findViewById(R.id.btn_back_about);
		btn_back_about.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			  finish();
			}
		});
		
		final WebView web_content_about = (WebView) findViewById(R.id.webView);
		final WebSettings webSettings = web_content_about.getSettings();
		web_content_about.setFocusableInTouchMode(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// The page is read fresh on every load instead of coming from the WebView cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		web_content_about.setBackgroundColor(Color.parseColor("#e2e2e2"));
		web_content_about.loadUrl("file:///android_asset/Askme_YP-Privacy-Policy.htm");
		// Keep followed links inside this WebView
		final WebViewClient client = new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url){
		        // Loading the URL here and returning true means the link is handled by this
		        // WebView alone and is not handed to another app.
		        web_content_about.loadUrl(url);
		        return true;
		  }
		};
		web_content_about.setWebViewClient(client);
		web_content_about.setVisibility(View.VISIBLE);
	}
}
