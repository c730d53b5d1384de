package com.evtanix.plat.android.ganggukaihu.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import unnamed.CityInfoForm;
import unnamed.FormSubmitCallback;

/**
 * Identity step of the HK brokers other than 90002: with the city to open the account in. The
 * saved form goes to the confirmation step.
 */
public class BasicInfoFragmentGK extends BasicInfoFragmentHK {
    private EditText cityEdit;

    @Override
    protected void buildMoreViews(LinearLayout content) {
        cityEdit = addEdit(content, "开户城市");
    }

    @Override
    public void onClick(View v) {
        CityInfoForm form = new CityInfoForm();
        if (fillForm(form)) {
            form.setKhCity(cityEdit.getText().toString().trim());
            post("Save", form.toParamMap(), new FormSubmitCallback(this, form));
        }
    }
}
