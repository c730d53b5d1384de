/*
 * Sends one middleware request under an instance id allocated for this view and logs whatever
 * response comes back. request() registers the view with InstanceIdManager and then sends the
 * request. receive() handles two kinds of response: for a DialogMessage it logs the content, and
 * for a StuffTableStruct it rebuilds the table as a row-by-column string grid and logs the column
 * names and the first two rows. The page and container lifecycle callbacks do nothing, and the
 * view reports no title, a hidden bottom bar and no handled menu item.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import unnamed.ActionItem;
import unnamed.ComponentContainer;
import unnamed.DialogMessage;
import unnamed.InstanceIdManager;
import unnamed.PageLifecycle;
import unnamed.RequestListener2;
import unnamed.ResponseData;
import unnamed.TitleStruct;

public class NewbiTestLayout extends RelativeLayout implements PageLifecycle, ComponentContainer, RequestListener2
{
	public static String NEWBI_TEST_LAYOUT_TAG = "NewbiTestLayout";
	
    /**
     * request stuff id used
     */
	private int instanceId;
    
    public NewbiTestLayout(Context context)
    {
        super(context);
    }

    public NewbiTestLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    

    @Override
    public void onPageFinishInflate()
    {
    }

    public int OnNotifyProcess(String msg)
    {
        return 0;
    }

    @Override
    public void onBackground()
    {
    }

    @Override
    public void onForeground()
    {
    }

    @Override
    public void onRemove()
    {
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
    public void parseRuntimeParam(ActionItem paramActionItem)
    {
    }

    @Override
    public TitleStruct getTitleStruct(){return null;}

    @Override
    public boolean getBottomVisiable(){return false;}

    @Override
    public void onComponentContainerBackground()
    {
    }

    @Override
    public void onComponentContainerForeground()
    {
    }

    @Override
    public void onComponentContainerRemove()
    {
    }



	@Override
	public void receive (ResponseData responseData)
	{
		Log.d(NEWBI_TEST_LAYOUT_TAG, "Sucess retrun");
		Log.d(NEWBI_TEST_LAYOUT_TAG,String.valueOf(responseData));
		
		if (responseData != null && responseData instanceof DialogMessage)
		{
			Log.d(NEWBI_TEST_LAYOUT_TAG,"Result is StuffTextStruct");
			
			DialogMessage dialogMessage = (DialogMessage) responseData;
			
			String content = dialogMessage.getContent ();
			
			Log.d(NEWBI_TEST_LAYOUT_TAG,"Receive content : " + content);
			
		}
		else if (responseData != null && responseData instanceof StuffTableStruct)
		{
			Log.d(NEWBI_TEST_LAYOUT_TAG,"Result is StuffTableStruct");
			
			StuffTableStruct stuffTableStruct = (StuffTableStruct) responseData;
			
			int rowCount = stuffTableStruct.getRowCount ();
			int columnCount = stuffTableStruct.getColumnCount ();
			
			int[] keys = stuffTableStruct.getKeys ();
			String[] columnNames = stuffTableStruct.getColumnNames ();
			
			// The grid is filled column by column, and column i comes from the string array stored
			// under keys[i]. Columns past keys.length, null arrays and rows past an array's length
			// stay null. Example: rowCount 3, columnCount 4, two keys and a two-entry first array
			// give column 0 two values then null, column 1 from the second array, and columns 2
			// and 3 all null.
			String[][] stuffDataSet = new String[rowCount][columnCount];
			
			for (int columnIndex = 0; columnIndex < columnCount; columnIndex++)
			{
				if (columnIndex < keys.length)
				{
					String[] column = stuffTableStruct.getStringArray (keys[columnIndex]);
					
					if (column != null)
					{
						for (int rowIndex = 0; rowIndex < rowCount; rowIndex++)
						{
							if (rowIndex < column.length)
							{
								stuffDataSet[rowIndex][columnIndex] = column[rowIndex];
							}
						}
					}
				}
			}
			
			StringBuilder columnNameSb = new StringBuilder();
			StringBuilder firstRowSb = new StringBuilder();
			StringBuilder secondRowSb = new StringBuilder();
			
			// Each logged line joins one value per key that has a grid column, with " | " after every value.
			for (int columnIndex = 0; columnIndex < keys.length && columnIndex < columnCount; columnIndex++)
			{
				columnNameSb.append (columnIndex < columnNames.length ? columnNames[columnIndex] : null).append (" | ");
				// When the table has fewer than two rows, each missing cell is logged as the word
				// null, because appending a null String writes "null".
				firstRowSb.append (rowCount > 0 ? stuffDataSet[0][columnIndex] : null).append (" | ");
				secondRowSb.append (rowCount > 1 ? stuffDataSet[1][columnIndex] : null).append (" | ");
			}
			
			Log.i ("DataParse", columnNameSb.toString () + "\n");
			Log.i ("DataParse", firstRowSb.toString () + "\n");
			Log.i ("DataParse", secondRowSb.toString ());
		}
	}
	
	@Override
	public void request ()
	{
		Log.d(NEWBI_TEST_LAYOUT_TAG, "request send");
		
		try
		{
			// allocateInstanceId throws QueueFullException when no id can be given. The method
			// then returns without sending, and instanceId keeps its previous value.
			instanceId = InstanceIdManager.allocateInstanceId(this);
			Log.d(NEWBI_TEST_LAYOUT_TAG, "instanceid : " + instanceId);
		}
		catch (QueueFullException e)
		{
			e.printStackTrace ();
			return;
		}
		
		MiddlewareProxy.request (2593, 1525, instanceId, "");
	}
}
