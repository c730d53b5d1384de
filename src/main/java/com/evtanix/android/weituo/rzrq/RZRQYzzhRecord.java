/*
 * A column-draggable table page for margin trading that lists records keyed on field code 2142. It
 * has no per-row action buttons, turns off header sorting and hides the bottom bar. It puts a
 * refresh button in the title bar, and that button's listener receives this page. Its data collect
 * and its request both use ids 2875 and 2011, with the page's own instance id and an empty request
 * string. The container lifecycle callbacks do nothing.
 */
package com.evtanix.android.weituo.rzrq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.BaseDataCollect2;
import unnamed.ComponentContainer;
import unnamed.PageLifecycle;
import unnamed.RzrqYzzhRecordClickListener;
import unnamed.TitleStruct;
import unnamed.ViewFactory;

public class RZRQYzzhRecord extends WeiTuoColumnDragableTable implements PageLifecycle, ComponentContainer {

    public RZRQYzzhRecord(Context context) {
        super(context);
        hqCodes.clear();
        // Both constructors replace the base table's code list with the single code 2142, the same
        // value that getNameColumnCode returns.
        hqCodes.add(Integer.valueOf(2142));
    }

    public RZRQYzzhRecord(Context context, AttributeSet attrs) {
        super(context, attrs);
        hqCodes.clear();
        hqCodes.add(Integer.valueOf(2142));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void getTechFieldId(){
    }

    @Override
    protected int getNameColumnCode() {
        return 2142;
    }

    @Override
    public String getHintText() {
        return getResources().getString(R.string.rzrq_yzzh_record_hint_text);
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct ts = new TitleStruct();
        View leftView = ViewFactory.createTitleBarButton(getContext(), R.drawable.refresh_icon);
        leftView.setOnClickListener(new RzrqYzzhRecordClickListener(this));
        ts.setLeftView(leftView);
        return ts;
    }
    @Override
    public BaseDataCollect2 getBaseDataCollect() {
        // Sorting is switched off before the collect is built, so headers stay fixed for this
        // table.
        setHeaderSortAble(false);
        return new BaseDataCollect2(this,
                -1, 2011,
                2875, 8, null, null, null);
    }

    @Override
    public void request() {
        // Uses the same 2875 and 2011 pair given to BaseDataCollect2 above, with an empty request
        // string.
        MiddlewareProxy.request(2875, 2011, getInstanceId(), "");
    }


    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item){
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerRemove() {
    }
}
