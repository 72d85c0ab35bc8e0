/*
 * Feeds a list view one row per CityEntity, inflating the city_list layout and filling its single
 * text field. The list passed to the constructor is held by reference, so getCount and getView
 * read its current contents, and positions double as item ids. Rows are recycled through a Holder
 * kept in the view's tag, so findViewById runs only when a new row is inflated.
 */
package in.co.pelnonix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.co.pelnonix.R;
import in.co.pelnonix.entity.CityEntity;

import java.util.ArrayList;

public class CityAdapter extends BaseAdapter 
{
	ArrayList<CityEntity> listOfBusiness;
	Context context;
	private LayoutInflater mInflater;
	
	public CityAdapter(Context context, ArrayList<CityEntity> listOfBusiness)
	{
		this.listOfBusiness = listOfBusiness;
		this.context = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public int getCount() {
		System.out.println("getCount::"+listOfBusiness.size());
		return listOfBusiness.size();
	}

	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Holder holder;
		if (convertView == null) 
		{
			convertView = mInflater.inflate(R.layout.city_list, parent, false);
			holder = new Holder();
			holder.txtCity = (TextView) convertView.findViewById(R.id.txt_cityName);
			
			convertView.setTag(holder);
		}
		else 
		{
			holder = (Holder) convertView.getTag();
		}
		
		// The row text comes from getBusinessName of the entity at this position.
		holder.txtCity.setText(listOfBusiness.get(position).getBusinessName());
		return convertView;
	}
	
	private static class Holder
	{
		public TextView txtCity;
	}
}
