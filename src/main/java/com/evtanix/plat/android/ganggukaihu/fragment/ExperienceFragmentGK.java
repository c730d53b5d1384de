package com.evtanix.plat.android.ganggukaihu.fragment;

/**
 * The experience step of the other HK brokers, which also ask about warrants.
 */
public class ExperienceFragmentGK extends ExperienceFragment {

    @Override
    protected String[] productOptions() {
        return new String[] {"股票", "基金", "债券", "窝轮及牛熊证", "期货期权"};
    }
}
