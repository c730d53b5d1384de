package com.evtanix.plat.android.ganggukaihu.fragment;

/**
 * Broker 90002 shows the agreement and the risk disclosure statement on one page.
 */
public class AgreeAndOutgivingFragment extends AgreeFragment {

    @Override
    protected String[] texts() {
        String[] agreement = super.texts();
        String[] disclosure = new OutgivingFragment().texts();
        return new String[] {agreement[0], agreement[1], disclosure[0], disclosure[1]};
    }
}
