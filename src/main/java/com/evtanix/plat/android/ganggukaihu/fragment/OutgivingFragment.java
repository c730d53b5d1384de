/*
 * Supplies the heading and the one-paragraph body of the risk disclosure statement, which the
 * inherited agree page shows.
 */
package com.evtanix.plat.android.ganggukaihu.fragment;

/**
 * The risk disclosure statement.
 */
public class OutgivingFragment extends AgreeFragment {

    @Override
    protected String[] texts() {
        return new String[] {"风险披露声明", "证券价格可升可跌，甚至变得毫无价值；买卖证券未必一定能够赚取利润，反而可能招致损失。"};
    }
}
