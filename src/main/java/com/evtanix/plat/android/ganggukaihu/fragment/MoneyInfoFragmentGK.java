package com.evtanix.plat.android.ganggukaihu.fragment;

/**
 * The finances step of the other HK brokers, with amounts in HK dollars.
 */
public class MoneyInfoFragmentGK extends MoneyInfoFragment {

    @Override
    protected String[] incomeOptions() {
        return new String[] {"20万港元以下", "20万至100万港元", "100万港元以上"};
    }

    @Override
    protected String[] assetsOptions() {
        return new String[] {"100万港元以下", "100万至500万港元", "500万港元以上"};
    }
}
