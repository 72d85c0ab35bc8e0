/*
 * Renders search results as list rows showing a name, a composed address and a composed phone line
 * from each SearchEntity. getView reuses recycled rows through a Holder stored in the view tag,
 * then asks getAddress and getPhone to build display strings. An empty string hides the matching
 * TextView and a non-empty one makes it visible again, which matters because a recycled row may
 * have been hidden for an earlier item.
 */
package in.co.pelnonix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.co.pelnonix.R;
import in.co.pelnonix.entity.SearchEntity;

import java.util.ArrayList;

public class SearchListAdapter extends BaseAdapter
{
	private LayoutInflater mInflater;
	Context context;
	ArrayList<SearchEntity> listOfSearch;

	public SearchListAdapter(Context context, ArrayList<SearchEntity> listOfSearch) 
	{
		this.listOfSearch = listOfSearch;
		this.context = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return listOfSearch.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) 
	{
		View	vi		= convertView;
		Holder	holder;
		
		if (vi == null)
		{
			vi = mInflater.inflate(R.layout.search_list_index, parent, false);
			holder = new Holder();
			
			holder.txt_name = (TextView) vi.findViewById(R.id.txt_name);
			holder.txt_address = (TextView) vi.findViewById(R.id.txt_address);
			holder.txt_phone = (TextView) vi.findViewById(R.id.txt_phone);
			
			vi.setTag(holder);
		}
		else
			holder = (Holder) convertView.getTag();
		
		SearchEntity se = listOfSearch.get(position);
		holder.txt_name.setText(se.getN());
		
		String address = getAddress(se);
		if(address.equals(""))
			holder.txt_address.setVisibility(View.GONE);
		else
		{
			holder.txt_address.setText(address);
			holder.txt_address.setVisibility(View.VISIBLE);
		}
		
		String phNo = getPhone(se);
		if(phNo.equals(""))
			holder.txt_phone.setVisibility(View.GONE);
		else
		{
			holder.txt_phone.setText(phNo);
			holder.txt_phone.setVisibility(View.VISIBLE);
		}
		return vi;
	}
	
	/**
	 * Builds "Ph: " followed by the mobile and landline numbers joined by ", ": mobile 111 and
	 * landline 222 give "Ph: 111, 222", landline alone gives "Ph: 222", and both empty give an
	 * empty string. Neither value is trimmed here.
	 */
	private String getPhone(SearchEntity se)
	{
		String phoneString = "";
		
		if(!se.getMph().equals("") || !se.getLph().equals(""))
			phoneString += "Ph: ";
		
		if(!se.getMph().equals(""))
			phoneString += se.getMph();
		
		if(!se.getLph().equals(""))
		{
			if(!se.getMph().equals(""))
				phoneString +=", ";
			
			phoneString +=se.getLph();
		}
		return phoneString;
	}
	
	/**
	 * Appends each non-blank trimmed part s1, s2, s3 and nbh with a trailing ", ", then c without
	 * one. The final regex strips a trailing ", " left when c is blank, so s1 "A" and nbh "B" with
	 * a blank c yield "A, B".
	 */
	private String getAddress(SearchEntity se)
	{
		String addressString = "";
		
		if(!se.getS1().trim().equals(""))
			addressString +=se.getS1().trim()+", ";
		if(!se.getS2().trim().equals(""))
			addressString +=se.getS2().trim()+", ";
		if(!se.getS3().trim().equals(""))
			addressString +=se.getS3().trim()+", ";
		if(!se.getNbh().trim().equals(""))
			addressString +=se.getNbh().trim()+", ";
		if(!se.getC().trim().equals(""))
			addressString +=se.getC().trim();
		
		return addressString.replaceAll(", $", "");
	}
	
	private static class Holder
	{
		public TextView txt_name,txt_address,txt_phone;
	}

}
