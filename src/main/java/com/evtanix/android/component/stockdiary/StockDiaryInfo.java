/*
 * Holds one stock diary entry as a serializable bean: a numeric type, title, content, time, stock
 * code and author, each with a plain getter and setter. Two derived values sit on top of these
 * fields: the time string converted to epoch milliseconds, and a browser link entity whose address
 * is formatted from the type and stock code.
 */
package com.evtanix.android.component.stockdiary;

import java.io.Serializable;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import unnamed.LinkInfo;

public class StockDiaryInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int type;

	private String title;

	private String content;

	private String time;

	private String stockCode;

	private String author;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getStockCode() {
		return stockCode;
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}
	
	public String getAuthor(){
        return author;
    }

    public void setAuthor(String author){
        this.author = author;
    }
    
    public long getTimeMillis() {
        long timeInMillis = 0;
        try {
            if (time != null) {
                // Strings under 13 characters are taken as seconds and padded with three zeros, so
                // "1500000000" becomes 1500000000000; longer strings are parsed as milliseconds. A
                // null or non-numeric time leaves the result at 0.
                timeInMillis = Long.parseLong((time.length() < 13) ? time + "000" : time);
            }
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        return timeInMillis;
    }

    /**
     * The browser entry that opens this diary's page: the same address the stock page's diary
     * button opens, built from the diary's type and stock code.
     */
    public LinkInfo getBrowserEntity() {
        // The format arguments go in the order type, then stock code.
        String url = String.format(HexinApplication.getInstance().getResources()
                .getString(R.string.url_niuren_stockdiary), type, stockCode);
        return CommonBrowserLayout.createCommonBrowserEnity(title, url);
    }
}
