/*
 * List adapter that shows each item's toString() in a text view set in a Quran font asset. Beside
 * it is a number label taken from ParahList.parahNumber_array at the same position. Rows are
 * recycled through a ViewHolder kept in each view's tag. The count and the items come straight
 * from the list given to the constructor.
 */
package com.mivanor.urduquran15lines;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.List;

class ParahCustomAdapter<T> extends ArrayAdapter<T> implements Filterable{
	Context context;
	List<T> mOriginalObjects;
	private List<T> mObjects;
	Typeface custom_font;

	static class ViewHolder{
		TextView textViewArabic;
		TextView textViewNum;
	}

	public ParahCustomAdapter(Context context, int resource,  List<T> objects) {
		super(context, resource, objects);
		this.mOriginalObjects = objects;
		mObjects = objects;
		this.context = context;
		// The font is loaded once per adapter and applied only when a row is first inflated;
		// recycled rows keep it.
		custom_font = Typeface.createFromAsset(context.getAssets(), "fonts/PDMS_Saleem_QuranFont.ttf");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// inflate/optimize list item layout      
		ViewHolder viewHolder;
		if (convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.parah_list_item, parent, false);

			// define view holder
			viewHolder = new ViewHolder();
			viewHolder.textViewArabic = convertView.findViewById(R.id.parah_name_urdu);
			viewHolder.textViewNum = convertView.findViewById(R.id.parah_num);

			viewHolder.textViewArabic.setTypeface(custom_font); 

			// attach holder to view
			convertView.setTag(viewHolder);
		}
		else
		{
			// use residual view 
			viewHolder = (ViewHolder)convertView.getTag();
		}

		//fill in desired data
		viewHolder.textViewArabic.setText(mObjects.get(position).toString());
		// Position must be below 30, the array's length, so a longer list would throw here.
		viewHolder.textViewNum.setText(ParahList.parahNumber_array[position]);

		return convertView;
	}
	
	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public T getItem(int position) {
		return mObjects.get(position);
	}
}
