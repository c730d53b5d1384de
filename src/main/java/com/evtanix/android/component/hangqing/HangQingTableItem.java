/*
 * Draws one row of a quote table straight onto the canvas rather than using child views. Data
 * comes through setData either as parallel values/colors arrays, where values[0] is the name, or
 * as value and colour maps with leftKeys and rightKeys choosing the upper and lower line of each
 * column. onDraw chooses a path from displayMode (FIX_VIEW draws the first column, CONTENT_VIEW
 * the others), itemType set by setFontType, and mode. All paths share valuePaint and reset its
 * size and colour before drawing. ellipsize also sets titlePaint as a side effect, which
 * drawTitleRow relies on. Text that is too wide is shortened, shrunk in shrinkStep steps, or
 * wrapped onto several lines.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.StockInfo;

public class HangQingTableItem extends View {
    public static final String DEFAULTVALUE = "--";//无数据的默认值
	private float bigTextSize = 18;
	private float midTextSize = 16;
	private float smallTextSize = 19;
	private Paint namePaint;
	private Paint valuePaint;
	private Paint unitPaint;
	private Paint titlePaint = null;
	private String[] values;
	private int[] colors;
	private HashMap valueMap;
	private HashMap colorMap;
	private int[] leftKeys;
	private int[] rightKeys;
	private String subtitle;
	private int columnWidth;
	private ArrayList hiddenColumns;
	/**
	 * Either FIX_VIEW or CONTENT_VIEW; onDraw draws nothing for any other value.
	 */
	private int displayMode = CONTENT_VIEW;
	private int iconType = 0;
	private int lineOffset = 10;
	private float iconSize;
	private int titleIndent = 30;
	protected int leftPadding = 30;
	protected int rightPadding = 10;
	private int iconGap = 4;
	/**
	 * 1 draws plain columns and 3 draws map data as two lines per column; any other value uses
	 * onDrawWithWeiTuo, and 2 also makes text smaller through adjustForType.
	 */
	private int itemType=1;
	private float subtractOffset=5;
	/**
	 * Text-size decrement applied per shrink attempt in drawCell, onDrawWithWeiTuo and
	 * drawShrinkTitle.
	 */
	private float shrinkStep=2;
	/**
	 * In FIX_VIEW, 2 selects drawTitleRow or drawFirstRow; any other value selects
	 * drawShrinkTitle.
	 */
	private float mode=2;

	public StockInfo getStockInfo(){
		// With array data, values[0] is the name and the code comes from subtitle. With map data,
		// key 55 is the code and key 4 the name. A missing or "--" name gives null.
		if(null!=values && values.length > 2){
			String name = values[0];
			String code = subtitle;
			if(null != name && !DEFAULTVALUE.equals(name.trim())){
				return new StockInfo(code, name);
			}
		}else if(null!=valueMap && 3 == itemType){
			String code = (String)valueMap.get(55);
			String name = (String)valueMap.get(4);
			if(null != name && !DEFAULTVALUE.equals(name.trim())){
				return new StockInfo(code, name);
			}
		}
		return null;
	}
	
	/**
	 * Only itemType 2 is reduced; e.g. size 40 with subtractOffset 12 gives 28.
	 */
	private float adjustForType(float textSize){
		if(itemType==2){
			textSize-=subtractOffset;
		}
		return textSize;
	}
	
	public static final int FIX_VIEW = 1;
	public static final int CONTENT_VIEW = 2;
	
	public HangQingTableItem(Context context) {
		super(context);
		initPaints();
	}
	
	private void initPaints(){
		bigTextSize = getContext().getResources().getDimension(R.dimen.biggest_text_size);
		smallTextSize = getContext().getResources().getDimension(R.dimen.smallest_text_size);
		unitTextSize = getContext().getResources().getDimension(R.dimen.small_text_size);
		midTextSize = getContext().getResources().getDimension(R.dimen.bigger_text_size);
		leftPadding = (int)getResources().getDimension(R.dimen.table_item_padding_left);
		rightPadding = (int)getResources().getDimension(R.dimen.table_item_padding_right);
		titleIndent = (int)getResources().getDimension(R.dimen.table_item_padding_left);
		iconSize = getResources().getDimension(R.dimen.zxg_table_item_icon_size);
		lineOffset = (int)getResources().getDimension(R.dimen.table_item_line_offset);
		iconGap = (int)getResources().getDimension(R.dimen.table_item_icon_gap);
		subtractOffset = getResources().getDimension(R.dimen.hangqing_fragment_small_text_size);

		namePaint = new Paint();
		namePaint.setAntiAlias(true);
		unitPaint = new Paint();
		unitPaint.setAntiAlias(true);
		
		//设置数字字体
		HexinApplication app = (HexinApplication)getContext().getApplicationContext();
		Typeface typeface = app.getDigitalTypeface();
		if( typeface==null ){
			typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/digital.ttf");
			app.setDigitalTypeface(typeface); 
		}
		
		valuePaint = new Paint();
		valuePaint.setAntiAlias(true);	
		if( typeface != null ) {
			valuePaint.setTypeface(typeface);
		}
	}
	
	/**
	 * Gives the x where text ends exactly at columnWidth; negative when the text is wider, e.g.
	 * width 200 and text 230 give -30.
	 */
	private float rightAlignX( String text, Paint p, int columnWidth ) {
		float tw = text!=null? p.measureText(text) : 0;
		return columnWidth - tw;
	}
	
	/**
	 * Tries p first, then altPaint, and leaves titlePaint set to the paint last measured. With end
	 * true, characters are dropped from the end until the prefix fits and "…" is appended. With
	 * end false, a text with a dot past index 0 is shortened: "123.45万" becomes "123万", and a text
	 * of only digits and dots such as "3.14159" becomes "3.14".
	 */
	private String ellipsize( String text, Paint p, Paint altPaint, int columnWidth, boolean end ) {
		String re = text;
		titlePaint = p;
		float tw = text!=null? p.measureText(text) : 0;
		if( text != null && tw > columnWidth ) {
			titlePaint = altPaint;
			tw = altPaint.measureText(text);
			if( tw > columnWidth ) {
				int truncatedLen = text.length();
				if(end) {
					for( int j = (truncatedLen-1); j >= 0 ; j-- ) {
						float w = altPaint.measureText(text.substring(0, j));
						if( w <= columnWidth ) {
							re = text.substring(0, j) + "…";
							break;
						}		
					}
				} else {
					re = text;
					int dot = re.indexOf(".");
					if(dot > 0){
						String unit = re.substring(truncatedLen-1, truncatedLen);
						if( "万".equals(unit) || "亿".equals(unit)){
							String str = re.substring(0, dot);		
							re = str + unit;
						}else{
							//数字的截取
							Pattern pattern = Pattern.compile("[\\d.]+");
							Matcher matcher = pattern.matcher(re);
							if (matcher.matches() == true) {
								DecimalFormat df = new DecimalFormat("#.##"); 
								re = df.format(Double.valueOf(re));
							}
						}
					}		
				}
			}
		}
		return re;
	}
	
	/**
	 * Column 0 is skipped because FIX_VIEW draws it. Hidden indices raise adjusted so visible
	 * columns pack leftwards. The first visible column loses rightPadding, the third loses both
	 * paddings, and the rest lose leftPadding. E.g. width 100, paddings 30/10, column 2 hidden:
	 * column 3 is visible position 2, gets width 70 and starts at x 100.
	 */
	private void drawColumns(Canvas canvas, int columns, float unitHeight) { 
		valuePaint.setTextSize(bigTextSize);
	    // ascent is negative, so subtracting it moves the baseline down to centre the text
	    // vertically.
	    float y = (int)((getHeight() - valuePaint.ascent())/2.0f);    
	    int adjusted = 0;
		for( int i = 1; i < columns; i++ ){
			if( hiddenColumns != null && hiddenColumns.contains(i)) {
				adjusted++;
				continue;
			}
			String text = values[i];
			if( text == null ) continue;
			int width = columnWidth - leftPadding;
			if( (i-adjusted) == 1 ) width = columnWidth - rightPadding;
			if( (i-adjusted) == 3 ) width = columnWidth - rightPadding - leftPadding;
			float offset = rightAlignX(text, valuePaint, width);
			// Only overflowing text is shortened, and the offset is recomputed for the shorter
			// string.
			if(offset < 0) {
				text = ellipsize(text, valuePaint, valuePaint, width, false);
				offset = rightAlignX(text, valuePaint, width);
			}
			valuePaint.setColor( HexinUtils.getTransformedColor(colors[i],getContext()));
			canvas.drawText(text, offset+(i-adjusted-1)*columnWidth, y, valuePaint);
		}
	}
	
	protected float unitTextSize;

	/**
	 * Column i shows leftKeys[i] above rightKeys[i]. A key index past the array end keeps "--",
	 * and a key with no colour entry draws white. Column 0 is left to drawFirstRow.
	 */
	private void drawTwoRows(Canvas canvas,int columns,float unitHeight){
		Log.d("dddd", "onDrowWidthZiChanTwoRows:getHeight:"+getHeight());
		int width = columnWidth-rightPadding*2;
		float textSize=adjustForType(unitTextSize);
		valuePaint.setTextSize(textSize);
		float firstY = getHeight()/2-lineOffset/2;
		float secondY = firstY - valuePaint.ascent()+lineOffset;
		for(int i=1;i<columns;i++){
			String text1 = "--"; //用来作为预留列的值,外侧也对其处理了一遍
			String text2 = "--";
			int color1= Color.WHITE;
			int color2= Color.WHITE;
			if(leftKeys.length>i){
				int key1=leftKeys[i];
				text1=(String)valueMap.get(key1);
				Integer colorValue=(Integer)colorMap.get(key1);
				color1=(null==colorValue)?Color.WHITE:colorValue.intValue();
			}
			if(rightKeys.length>i){
				int key2=rightKeys[i];
				text2=(String)valueMap.get(key2);
				Integer colorValue=(Integer)colorMap.get(key2);
				color2=(null==colorValue)?Color.WHITE:colorValue.intValue();
			}
			float startX=(i-1)*columnWidth;
			drawCell(canvas, startX,firstY,width, text1, color1,false);
			drawCell(canvas, startX,secondY,width, text2, color2,false);
		}
	}
	
	/**
	 * The shrink loop raises i until shrinkX leaves at least one pixel spare, then draws at
	 * textSize - i*shrinkStep; e.g. size 30, step 2, fitting after 3 steps draws at 24. With
	 * alignLeft, x is rightPadding instead of the right-aligned offset.
	 */
	private void drawCell(Canvas canvas,float startX,float y,int columnWidth,String text,int color,boolean alignLeft){
		if(null==text){
			text="--";
		}
		float textSize=adjustForType(unitTextSize);
		valuePaint.setTextSize(textSize);
		valuePaint.setColor( HexinUtils.getTransformedColor(color,getContext()));
		float offset = rightAlignX(text, valuePaint, columnWidth);
		int i=0;
		while(offset<1){
			i++;
			offset = shrinkX(text,valuePaint,columnWidth,i,shrinkStep);
		}
		if(i>0){//文字至少压缩一次
			float afterShinkTextSize=textSize-(i*shrinkStep);
			valuePaint.setTextSize(afterShinkTextSize);
		}
		float tx= alignLeft?rightPadding:offset;
		canvas.drawText(text, startX+tx, y, valuePaint);
	}
	
	
	/**
	 * Lays out columns like drawColumns but shrinks overflowing text instead of shortening it.
	 */
	public void onDrawWithWeiTuo(Canvas canvas, int columns, float unitHeight){
		int adjusted = 0;
		int width=0;
		float textSize=adjustForType(bigTextSize);
		for( int i = 1; i < columns; i++ ){
			valuePaint.setTextSize(textSize);
			if( hiddenColumns != null && hiddenColumns.contains(i)) {
				adjusted++;
				continue;
			}
			String text = values[i];
			if( text == null ) continue;
			width = columnWidth - leftPadding;
			if( (i-adjusted) == 1 ) width = columnWidth - rightPadding;
			if( (i-adjusted) == 3 ) width = columnWidth - rightPadding - leftPadding;
			float offset = rightAlignX(text, valuePaint, width);
			int j=0;
			while(offset<1){
				j++;
				offset = shrinkX(text,valuePaint,width,j,shrinkStep);
			}
			// More than five steps switches to wrapping: up to three lines at textSize -
			// 5*shrinkStep, each right-aligned and centred in an equal band, e.g. height 90 with 3
			// lines gives 30-pixel bands.
			if(j>5){
				//文字过长，5次压缩不动，就输出多行
				Paint  p=new Paint();
				float afterShinkTextSize=textSize-(5*shrinkStep);
				p.setTextSize(afterShinkTextSize);
				int sumRows=countLines(text, width, p);
				int canDrawRows=Math.min(3, sumRows);
				for(int k=1;k<=canDrawRows;k++){
					String line=getLine(text, k, width, p);
					p.setColor(HexinUtils.getTransformedColor(colors[i],getContext()));
					float lineHeight=p.ascent();
					float x=width-p.measureText(line);
					float yArea=getHeight()/canDrawRows;
					float y=yArea*(k-1)+(yArea-lineHeight)/2;
					canvas.drawText(line, x+((i-adjusted-1)*columnWidth), y, p);
				}
			}else{
				if(j>0){
					float afterShinkTextSize=textSize-(j*shrinkStep);
					valuePaint.setTextSize(afterShinkTextSize);
				}
				valuePaint.setColor( HexinUtils.getTransformedColor(colors[i],getContext()));
				float lineHeight=valuePaint.ascent();
				float y = (int)((getHeight() - lineHeight)/2.0f);
				canvas.drawText(text, offset+((i-adjusted-1)*columnWidth), y, valuePaint);
			}
		}
	}
	
	/**
	 * 计算字符串对于给定的宽度和字体，测量出字符在多少行中输出
	 * @return 行数
	 */
	private int countLines(String orignalString,int totalWidth,Paint paint){
		int length=orignalString.length();
		int lastLinePosition=0;
		int currentLinePosition=1;
		int sum=1;//行数
		while(currentLinePosition<=length){
			float measure=paint.measureText(orignalString.substring(lastLinePosition, currentLinePosition));
			if(measure>totalWidth){
				sum++;
				lastLinePosition=currentLinePosition-1;
			}
			currentLinePosition++;
		}
		return sum;
	}
	
	/**
	 * 计算字符串对于给定的宽度和字体，在多行中取出某一行的字符串
	 * @param currentIndex 当前输出的是哪一行 1,2,3...
	 * @param totalWidth 每行总共有多少个宽度
	 */
	private String getLine(String orignalString,int currentIndex,int totalWidth,Paint paint){
		int currentLine=1;
		int startOne=0;//单独抽取一行文字时,首尾位置,(从0开始)
		int endOne=0;
		int length=orignalString.length();
		int lastLinePosition=0;
		int currentLinePosition=1;
		while(currentLinePosition<=length){
			float measure=paint.measureText(orignalString.substring(lastLinePosition, currentLinePosition));
			if(measure>totalWidth){
				if(currentLine==currentIndex){
					startOne=lastLinePosition;
					endOne=currentLinePosition-1;
					break;
					
				}
				currentLine++;
				lastLinePosition=currentLinePosition-1;
			}
			currentLinePosition++;
		}
		// The requested line was never closed by an overflow, so it is the last line and takes the
		// rest of the text.
		if(endOne==0){
			//没有找到最后一行
			return orignalString.substring(lastLinePosition);
		}
		return orignalString.substring(startOne, endOne);
	}
	
	/**
	 * Draws column 0 for map data, left-aligned at rightPadding, with leftKeys[0] on the upper
	 * line and rightKeys[0] on the lower.
	 */
	private void drawFirstRow(Canvas canvas,float unitHeight){
		float columnIndex=0;
		float x=columnIndex*columnWidth;
		float textSize=adjustForType(unitTextSize);
		valuePaint.setTextSize(textSize);
		int width=columnWidth-rightPadding*2;
		// The first baseline sits lineOffset/2 above the middle; the second is one text height
		// (-ascent) plus lineOffset below it.
		float firstY = getHeight()/2-lineOffset/2;
		float secondY = firstY - valuePaint.ascent()+lineOffset;
		String text1 = "--";
		int color1 = Color.WHITE;
		String text2 = "--";
		int color2 = Color.WHITE;
		if(leftKeys.length> 0){
			int key1 = leftKeys[0];
			text1 = (String)valueMap.get(key1);
			Integer colorValue = (Integer)colorMap.get(key1);
			color1 = (null == colorValue)?Color.WHITE:colorValue.intValue();
		}
		if(rightKeys.length > 0){
			int key2 = rightKeys[0];
			text2 = (String)valueMap.get(key2);
			Integer colorValue = (Integer)colorMap.get(key2);
			color2 = (null == colorValue)?Color.WHITE:colorValue.intValue();
		}
		drawCell(canvas, x , firstY, width, text1, color1, true);
		drawCell(canvas, x , secondY, width, text2, color2, true);
	}
	
	private void drawTitleRow(Canvas canvas, float unitHeight) {
		String name = values[0];
		namePaint.setTextSize(adjustForType(smallTextSize));
		valuePaint.setTextSize(adjustForType(bigTextSize));
		unitPaint.setTextSize(adjustForType(unitTextSize));
		// May fall back to unitPaint, and titlePaint records which paint fitted, so the drawing
		// below uses that paint.
		name = ellipsize(name, namePaint, unitPaint, columnWidth-titleIndent, true);
		
		if(TextUtils.isEmpty(name)){
			name = DEFAULTVALUE;
		}
		
		float y;
		// With a non-blank subtitle the name sits on the upper half and the subtitle, with an
		// optional icon, goes below it in grey; otherwise the name alone is centred.
		if(subtitle != null && !"".equals(subtitle.trim())){
			float top = getHeight()/2;
			y = top;
			titlePaint.setColor(HexinUtils.getTransformedColor(colors[0],getContext()));
			canvas.drawText(name,titleIndent, y ,titlePaint);
			valuePaint.setTextSize(adjustForType(midTextSize));
			Bitmap icon = null;
			// Only iconType 1 to 7 picks a drawable; other values draw no icon, and the subtitle
			// then starts at titleIndent.
			switch(iconType) {
			case 1:
				icon =  ThemeManager.getTransformedBitmap(getContext(), -2, R.drawable.zixuan_icon_1);
				break;
			case 2:
				icon =  ThemeManager.getTransformedBitmap(getContext(), -2, R.drawable.zixuan_icon_xiadie_tipai);
				break;
			case 3:
				icon =  ThemeManager.getTransformedBitmap(getContext(), -2, R.drawable.zixuan_icon_3);
				break;
			case 4:
				icon =  ThemeManager.getTransformedBitmap(getContext(), -2, R.drawable.up);
				break;
			case 5:
				icon =  ThemeManager.getTransformedBitmap(getContext(), -2, R.drawable.et_icon);
				break;
			case 6:
				icon =  ThemeManager.getTransformedBitmap(getContext(), -2, R.drawable.zxg_item_icon);
				break;
			case 7:
				icon = ThemeManager.getTransformedBitmap(getContext(), -2, R.drawable.zixuan_icon_5);
				break;
			}
			float tx = 0;
			if( icon != null ) {
				// Scaled so its height equals iconSize, with the width keeping the aspect ratio;
				// the subtitle is shifted right by the scaled width plus iconGap.
				icon = scaleBitmap(icon, iconSize);
				canvas.drawBitmap(icon, titleIndent, y+lineOffset, namePaint );
				tx = icon.getWidth()+iconGap;
			}
			y = y - valuePaint.ascent()+lineOffset;
			valuePaint.setColor(ThemeManager.getColor(getContext(), R.color.color_999999));
			canvas.drawText(subtitle,titleIndent+tx,y,valuePaint);
		}else{
			y = (int)((getHeight() - titlePaint.getTextSize())/2.0f - titlePaint.ascent());
			titlePaint.setColor(HexinUtils.getTransformedColor(colors[0],getContext()));
			canvas.drawText(name,titleIndent, y ,titlePaint);
		}		
	}
	
	/**
	 * 单列表头模式文字位数超出宽度的文字压缩
	 */
	private void drawShrinkTitle(Canvas canvas){
		if(values == null || colors == null){
			return;
		}
		float startX = 0;
		String name = values[0];
		float textSize=adjustForType(bigTextSize);
		Paint p = new Paint();
        p.setTextSize(textSize);
        p.setAntiAlias(true);
        float currentWidth = columnWidth-titleIndent;
        float measure = p.measureText(name);
        int i=0;
        while(measure>currentWidth){
        	i++;
        	float shrinkTextSize=textSize-(i*shrinkStep);
        	p.setTextSize(shrinkTextSize);
        	measure = p.measureText(name);
        }
        float y = (int)((getHeight() - p.ascent())/2.0f);
        p.setColor(HexinUtils.getTransformedColor(colors[0],getContext()));
        canvas.drawText(name,startX + titleIndent, y ,p);
	}
	
	
	/**
	 * 表头模式 文字位数超出宽度的文字压缩
	 * @param p 当前字体属性
	 * @param columnWidth 可用宽度
	 * @param i 需要将字体压缩i次
	 * @param shrinkStep 字体每次被压缩的大小
	 * @return 返回可用宽度减去压缩后文字宽度
	 */
	private float shrinkX(String text,Paint p,int columnWidth,int i,float shrinkStep){
		Paint copy=new Paint();
		float textSize=p.getTextSize()-(i*shrinkStep);
		copy.setTextSize(textSize);
		float tw = text!=null? copy.measureText(text) : 0;
		return columnWidth - tw;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// && binds tighter than ||, so itemType 3 skips the array checks; other types need at
		// least three values and one colour per value.
		if( itemType == 3 || values != null && colors != null && 
				values.length >= 3 && values.length == colors.length ) {
			// Map-only data gives 0 columns, which the itemType 3 paths do not use.
			int columns = values != null? values.length : 0;
			if( displayMode == FIX_VIEW ) {
				if( mode==2 ){
					if( itemType != 3 ){
						drawTitleRow(canvas, 0);
					}else{
						if(isDataValid(valueMap, colorMap, leftKeys, rightKeys)){
							drawFirstRow(canvas,0);
						}
					}
				} else {
					drawShrinkTitle(canvas);
				}
			}else if(displayMode==CONTENT_VIEW){
				if(itemType==1){
					drawColumns(canvas, columns, 0);
				}else if(itemType == 3){
					if(isDataValid(valueMap, colorMap, leftKeys, rightKeys)) {
						drawTwoRows(canvas, leftKeys.length, 0);
					}
				}else{
					onDrawWithWeiTuo(canvas,columns,0);
				} 
			}
		}
	}
	
	/**
	 * Requires both maps non-empty and of equal size; the keys arrays are not checked against the
	 * maps' contents.
	 */
	private boolean isDataValid(HashMap valueMap, HashMap colorMap, int[] leftKeys, int[] rightKeys) {
		return colorMap != null && valueMap != null && leftKeys != null && 
				rightKeys != null && valueMap.size() > 0 && colorMap.size() == valueMap.size(); 
	}

	private Bitmap scaleBitmap(Bitmap src, float size) {
		int sWidth = src.getWidth();
		int sHeight = src.getHeight();
		float scale = size/sHeight;
		Matrix matrix = new Matrix();
		matrix.postScale(scale ,scale);
		return Bitmap.createBitmap(src,0,0,sWidth,sHeight,matrix,true);		
	}
	
	/**
	 * Null input is ignored and the previous data kept. This overload leaves subtitle, iconType
	 * and mode as they were.
	 */
	public void setData(String[] values, int[] colors,	int columnWidth, int displayMode, ArrayList hiddenColumns) {
		if(values == null || colors == null) {
			return;
		}
		this.values = values;
		this.colors = colors;
		this.columnWidth = columnWidth;
		this.displayMode = displayMode;
		this.hiddenColumns = hiddenColumns;
	}
	
	/**
	 * Invalid map data is dropped silently, so the view keeps drawing whatever was set before.
	 */
	public void setData(HashMap valueMap, HashMap colorMap, int[] leftKeys, int[] rightKeys, int columnWidth, int displayMode){
		if(!isDataValid(valueMap, colorMap, leftKeys, rightKeys)) {
			return;
		}
		this.valueMap = valueMap;
		this.colorMap = colorMap;
		this.leftKeys = leftKeys;
		this.rightKeys = rightKeys;
		this.columnWidth = columnWidth;
		this.displayMode = displayMode;
	}

	/**
	 * mode 2 makes FIX_VIEW draw through drawTitleRow; any other value uses drawShrinkTitle.
	 */
	public void setData(String[] values, int[] colors, int columnWidth, int displayMode, 
			String subTitle, int icon, int mode) {
		if(values == null || colors == null) {
			return;
		}
		this.values = values;
		this.colors = colors;
		this.columnWidth = columnWidth;
		this.displayMode = displayMode;
		this.subtitle = subTitle ;
		this.iconType = icon;
		this.mode = mode;
	}
	
	public void setData(HashMap valueMap, HashMap colorMap, int[] left,int[] right, 
			int columnWidth, int displayMode, String subtitle, int icon, int showColumns) {
		if(!isDataValid(valueMap, colorMap, left, right)) {
			return;
		}
		this.valueMap = valueMap;
		this.colorMap = colorMap;
		this.leftKeys = left;
		this.rightKeys = right;
		this.columnWidth = columnWidth;
		this.displayMode = displayMode;
		this.subtitle = subtitle;
		this.iconType = icon;
		// showColumns is stored as mode, so it picks the FIX_VIEW path in the same way.
		this.mode = showColumns;
	}
	
	/**
	 * Sets itemType, which chooses the draw path in onDraw and whether adjustForType shrinks text
	 * sizes.
	 */
	public void setFontType(int fontType){
		this.itemType=fontType;
	}
}
