/*
 * Fills a list with one row per AppModel, using the app's "appslayout" layout. The layout and view
 * ids are looked up by name at runtime, so this code compiles without generated R constants.
 */
package com.jalvilin.circles.moreapps;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalvilin.circles.view.AppsImageView;

import java.util.ArrayList;

public class AppsArrayAdapter extends ArrayAdapter<String> {

	private final Activity context;
	private final ArrayList<AppModel> apps;

	public AppsArrayAdapter(Activity context, ArrayList<AppModel> apps) {
		
		// The superclass only receives the layout id and keeps its own empty item list. Rows come
		// from apps through the getCount and getView overrides.
		super(context, context.getResources().getIdentifier("appslayout",
				"layout", context.getPackageName()));
		
		this.context = context;
		this.apps = apps;
	}

	@Override
	public int getCount() {
		// The row count comes from apps, not from the superclass list, which stays empty.
		return this.apps.size();
	}

	/**
	 * Resources.getIdentifier returns 0 when no resource of that name and type exists in the
	 * package.
	 */
	private int resource(String name, String type) {
		return this.context.getResources().getIdentifier(name, type, this.context.getPackageName());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		View rowView = convertView;
		// A recycled row already carries its ViewHolder as a tag, so the child lookups run only
		// when a row is first inflated.
		if (rowView == null) {
			rowView = this.context.getLayoutInflater().inflate(resource("appslayout", "layout"), parent, false);
			holder = new ViewHolder();
			holder.title = rowView.findViewById(resource("title", "id"));
			holder.price = rowView.findViewById(resource("price", "id"));
			holder.imageView = rowView.findViewById(resource("image", "id"));
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}

		holder.title.setText(this.apps.get(position).getTitle());
		holder.price.setText(this.apps.get(position).getPrice());
		holder.imageView.setImageDrawable(this.apps.get(position).getImage());

		// The font is loaded from the "dincondc.ttf" asset each time a row is bound, then applied
		// to both text views.
		Typeface t = Typeface.createFromAsset(context.getAssets(), "dincondc.ttf");
		holder.title.setTypeface(t);
		holder.price.setTypeface(t);

		return rowView;
	}

	static class ViewHolder {
		public TextView title;
		public TextView price;
		public AppsImageView imageView;
	}
}
