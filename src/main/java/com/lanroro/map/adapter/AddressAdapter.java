/*
 * Binds each Address to an address-list row: name, masked mobile number, area and street text
 * joined, and a default marker. Taps on the default, delete and edit views go to the base
 * adapter's item-child click listener, so the hosting screen decides what each does.
 */
package com.lanroro.map.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanroro.map.entity.Address;
import com.lanroro.map.yataipay.R;

public class AddressAdapter extends BaseQuickAdapter<Address> {

	public AddressAdapter() {
		super(R.layout.address_manager_lv_item, null);
	}
	
	@Override
	protected void convert(BaseViewHolder helper, Address item) {
		// The middle four digits of the phone number are masked
		helper.setText(R.id.txt_name, item.trueName)
			.setText(R.id.txt_mobile, item.mobPhone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"))
			.setText(R.id.txt_address, String.format("%s%s", item.areaInfo, item.address));

		TextView txtIsDefault = helper.getView(R.id.txt_is_default);

		// Only the exact string "1" selects the marker; null or any other value clears it, which
		// also resets a recycled row.
		if("1".equals(item.isDefault)) {
			txtIsDefault.setSelected(true);
		} else {
			txtIsDefault.setSelected(false);
		}

		helper.setOnClickListener(R.id.txt_is_default, new OnItemChildClickListener());
		helper.setOnClickListener(R.id.txt_delete, new OnItemChildClickListener());
		helper.setOnClickListener(R.id.txt_edit, new OnItemChildClickListener());
	}
}
