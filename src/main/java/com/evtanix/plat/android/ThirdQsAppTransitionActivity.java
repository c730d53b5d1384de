/*
 * Routes a third-party app launch to a first-run introduction or a welcome screen: onCreate reads
 * a QsAppInfo from the QSINFO extra, and showIntroduction swaps in IntroductionFragment if no true
 * flag is stored under that app's id, else WelcomeFragment, each given the same extras.
 */
package com.evtanix.plat.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.evtanix.android.weituo.yyb.QsAppInfo;

public class ThirdQsAppTransitionActivity extends FragmentActivity{
	
	private Bundle extras;
	
	private QsAppInfo qsAppInfo;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature must come before setContentView, or Android throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.third_qsapp_transition_layout);
		Intent intent = getIntent();
		extras = intent.getExtras();
		// Missing extras or a missing QSINFO entry make this line throw.
		qsAppInfo = (QsAppInfo) (extras.getSerializable("QSINFO"));
		showIntroduction(qsAppInfo.qsAppId);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	

	
	private void showIntroduction(String qsPackageName){
		// The flag defaults to false, so an id never stored shows the introduction.
		if(!getSharedPreferences("_sp_qsapp_mzsm",  Context.MODE_PRIVATE).getBoolean(qsPackageName, false)){
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			IntroductionFragment f = new IntroductionFragment();
			f.setArguments(extras);
			transaction.replace(R.id.third_qsapp_transition_root_layout, f);
			transaction.commit();
		}else{
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			WelcomeFragment f = new WelcomeFragment();
			f.setArguments(extras);
			transaction.replace(R.id.third_qsapp_transition_root_layout, f);
			transaction.commit();
		}
	}

	
}
