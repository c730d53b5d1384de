/*
 * Builds a vertical layout with a notice naming the broker and one agree button. A click records
 * consent under the broker app's id, then swaps this fragment in the transition root for a
 * WelcomeFragment that gets the same arguments.
 */
package com.evtanix.plat.android;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.weituo.yyb.QsAppInfo;

/**
 * The disclaimer shown before a broker's own trade app is first opened: once the user agrees, the
 * "_sp_qsapp_mzsm" flag of the app is set and WelcomeFragment takes its place.
 */
public class IntroductionFragment extends Fragment implements View.OnClickListener {

	private QsAppInfo qsAppInfo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With no arguments or no "QSINFO" entry, qsAppInfo stays null; a generic label is then
		// shown and no consent is stored.
		qsAppInfo = getArguments() != null ? (QsAppInfo) getArguments().getSerializable("QSINFO") : null;
		String name = qsAppInfo != null && qsAppInfo.qsName != null ? qsAppInfo.qsName : "券商";
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(getActivity());
		text.setText("即将进入" + name + "提供的交易服务，交易由" + name + "负责，本应用不承担由此产生的责任。");
		layout.addView(text);
		Button agree = new Button(getActivity());
		agree.setText("同意并继续");
		agree.setOnClickListener(this);
		layout.addView(agree);
		return layout;
	}

	@Override
	public void onClick(View v) {
		// Without broker info no consent is recorded, but the welcome page still opens.
		if (qsAppInfo != null) {
			getActivity().getSharedPreferences("_sp_qsapp_mzsm", Context.MODE_PRIVATE).edit()
					.putBoolean(qsAppInfo.qsAppId, true).commit();
		}
		WelcomeFragment welcome = new WelcomeFragment();
		// The same arguments bundle is passed on so the welcome page sees the same "QSINFO".
		welcome.setArguments(getArguments());
		getFragmentManager().beginTransaction().replace(R.id.third_qsapp_transition_root_layout, welcome).commit();
	}
}
