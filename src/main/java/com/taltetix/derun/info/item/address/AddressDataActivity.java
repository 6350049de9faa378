/*
 * Screen for entering a new delivery address. Consignee, phone, region, street, detail and a
 * default flag are bound from the layout, and tapping the region or street row opens CityActivity
 * with no extras.
 */
package com.taltetix.derun.info.item.address;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.taltetix.derun.R;
import com.taltetix.derun.base.AppActivity;
import com.taltetix.first.util.Help;

/**
 * The type Address data activity.
 */

public class AddressDataActivity extends AppActivity {

    @Bind(R.id.et_consignee)
    EditText etConsignee;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.tv_region)
    TextView tvRegion;
    @Bind(R.id.tv_street)
    TextView tvStreet;
    @Bind(R.id.et_detailed)
    EditText etDetailed;
    @Bind(R.id.iv_default)
    ImageView ivDefault;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_address_data;
    }

    @Override
    protected void initView() {
        // The literal is passed to the base class init as the screen title.
        init("新增收货地址");
    }

    @OnClick({R.id.tv_keep,R.id.ry_region, R.id.ry_street})
    public void onViewClicked(View view) {
        // Dispatch is by the tapped view's id. The region and street cases take the same path,
        // starting CityActivity through Help.Jump with a null bundle.
        switch (view.getId()) {
            case R.id.tv_keep:
                break;
            case R.id.ry_region:
                Help.getHelp().Jump(AddressDataActivity.this, CityActivity.class, null);
                break;
            case R.id.ry_street:
                Help.getHelp().Jump(AddressDataActivity.this, CityActivity.class, null);
                break;
        }
    }
}
