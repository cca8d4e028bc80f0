/*
 * Feeds a list of City entries to a wheel, showing each entry's area name in the wheel_item layout
 * and giving its area id as the item's tag.
 */
package com.lanroro.map.widget.wheel.adapter;

import android.content.Context;

import com.lanroro.map.entity.City;
import com.lanroro.map.yataipay.R;

import java.util.List;

public class MyCityAdapter extends AbstractWheelTextAdapter
{

	private List<City> values;

	public MyCityAdapter(Context context, List<City> values)
	{
		super(context);
		this.values = values;
	}

	@Override
	public CharSequence getItemText(int index)
	{
		// Out-of-range indexes give an empty string instead of throwing; with 3 cities, index 3 or
		// -1 yields "".
		return index >= 0 && index < values.size() ? values.get(index).areaName : "";
	}

	@Override
	public int getItemsCount()
	{
		// A null list counts as zero items.
		return values == null ? 0 : values.size();
	}

	@Override
	public Object getItemTag(int index)
	{
		// Uses the same bounds rule as the text, so an index outside the list gives "" as the tag.
		return index >= 0 && index < values.size() ? values.get(index).areaId : "";
	}

	@Override
	public int getItemResource()
	{
		return R.layout.wheel_item;
	}
}
