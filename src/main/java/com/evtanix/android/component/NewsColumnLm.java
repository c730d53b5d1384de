/*
 * Page container that wraps a NewsGroup child and forwards lifecycle calls to it.
 * onPageFinishInflate finds the child by id. Background, foreground, remove and runtime-parameter
 * calls therefore reach the child only after that call, and are dropped before it.
 * parseRuntimeParam also keeps the clicked item's title for the title bar and its index for the id
 * built by onComponentCreateCbasId.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.LinearLayout;

import unnamed.ActionItem;
import unnamed.CbasIdProvider;
import unnamed.ComponentContainer;
import unnamed.NewsItem2;
import unnamed.PageLifecycle;
import unnamed.TitleStruct;
import unnamed.ViewFactory;
import com.evtanix.plat.android.R;

public class NewsColumnLm extends LinearLayout implements PageLifecycle, ComponentContainer, CbasIdProvider
{
    
	public NewsColumnLm(Context context) {
		super(context);
		
	}
	
	public NewsColumnLm(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

   
    private NewsGroup newsGroup;
    private String columnName;
    /**
     * Stays -1 until parseRuntimeParam receives a NewsItem2. It then holds the item's index minus
     * one, so index 3 becomes 2.
     */
    private int columnIndex = -1;
    
    
    private void bindNewsGroup(){
    		newsGroup = (NewsGroup)findViewById(R.id.newsgroup);
    }

    @Override
    public void onPageFinishInflate(){
    		bindNewsGroup();
    }




    public int OnNotifyProcess(String msg)
    {
        return 0;
    }

    @Override
    public void onBackground()
    {
    		if(newsGroup!=null){
    			newsGroup.onBackground();
    		}
    }

    @Override
    public void onForeground()
    {
    		if(newsGroup!=null){
    			newsGroup.onForeground();
    		}
    }

    @Override
    public void onRemove()
    {
    	if(newsGroup!=null){
    		newsGroup.onRemove();
    	}
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item)
    {
        return false;
    }

    @Override
    public void onActivity()
    {
    }

    @Override
    public void lock()
    {
    }

    @Override
    public void unlock()
    {
    }
    
    @Override
    public void parseRuntimeParam (ActionItem actionItem)
    {
        Object root = actionItem.getPayload ();
        // Payloads that are not NewsItem2 are ignored, so columnName and columnIndex keep their
        // earlier values and the group gets nothing.
        if (root instanceof NewsItem2)
        {
        	NewsItem2 item = (NewsItem2)root;
            columnName = item.getTitle().trim();
            columnIndex = item.getIndex() - 1;
            if (newsGroup != null)
            {
            	newsGroup.parseRuntimeParam(actionItem);
            }
        }
    }

    

    @Override
    public void onComponentContainerForeground()
    {
    }


    @Override
    public void onComponentContainerBackground()
    {
    }

    @Override
    public TitleStruct getTitleStruct()
    {
        TitleStruct titleStruct = new TitleStruct();
        // columnName is null until a NewsItem2 payload arrives.
        titleStruct.setMiddleView(ViewFactory.createTitleView(getContext(),columnName));
        return titleStruct;
    }

    @Override
    public boolean getBottomVisiable()
    {
        return false;
    }


    @Override
    public void onComponentContainerRemove()
    {
    }

    @Override
    public String onComponentCreateCbasId(String oldCbasId)
    {
    	// Joins oldCbasId, an underscore and the category code for the stored index. With
    	// columnIndex 2, the result is oldCbasId + "_" + getCategoryCode(2).
    	return oldCbasId+"_"+NewsItem2.getCategoryCode(columnIndex);
    }
}
