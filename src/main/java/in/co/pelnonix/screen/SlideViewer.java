/*
 * Builds a side menu of settings rows in a fragment, one row per entry in two parallel arrays,
 * each row with an icon and a label. Tapping a row opens the About Us screen or the Privacy Policy
 * screen, chosen by the row's index.
 */
package in.co.pelnonix.screen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.co.pelnonix.R;

public class SlideViewer extends Fragment {
	/**
	 * Labels and icons are matched by index, so both arrays must keep the same length and order.
	 * The click handler also maps index 0 to AboutUs and index 1 to PrivacyPolicy.
	 */
	private String[] settings = {"About Us", "Privacy Policy"};
	private int[] images = {R.drawable.about_us, R.drawable.privacy_policy};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.sliding_view, null);
                
		LinearLayout layout_settings = (LinearLayout) root
				.findViewById(R.id.layout_settings);

		for (int i = 0; i < settings.length; i++) {
			final View view_section = inflater.inflate(R.layout.sliding_settings,
					null);
			ImageView img_settings = (ImageView) view_section
					.findViewById(R.id.img_settings);
			img_settings.setImageResource(images[i]);
			TextView txt_settings = (TextView) view_section
					.findViewById(R.id.txt_settings);
			txt_settings.setText(settings[i]);
			
			// The row's index is stored as its tag and read back on click. An index other than 0
			// or 1 opens nothing.
			view_section.setTag(i);
			view_section.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int pos=(Integer) view_section.getTag();
					if (pos==0) {
						Intent intent=new Intent(getActivity(),AboutUs.class);
						startActivity(intent);
					}else if (pos==1) {
						Intent intent=new Intent(getActivity(),PrivacyPolicy.class);
						startActivity(intent);
					}
				}
			});

			// Rows are added in array order, so the first label appears at the top.
			layout_settings.addView(view_section);
		}

		return root;
	}
}
