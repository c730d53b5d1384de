/*
 * Holds one curve's series data, a map from integer series key to double arrays, together with its
 * info object, and folds a newly received model into it. Series key 1 is the reference series: it
 * drives getDataSize, the lengths used by appendData, and the overlap search in prependData and
 * mergeData. Those two methods find where the stored series 1 starts or ends inside the incoming
 * series 1. Depending on what they find, they replace the data outright or splice each series
 * through appendSeries and prependSeries. formatTitle fills placeholders in a template string from
 * the period, code, scale and precision.
 */
package com.evtanix.android.component.curve.data;

import com.evtanix.plat.android.HexinApplication;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import unnamed.CurveData;
import unnamed.CurveDataManager;
import unnamed.CurveInfo;
import unnamed.Logger;
import com.evtanix.plat.android.R;

/**
 * 走势网络返回历史走势对象
 */
public class CurveNetDataModel implements Serializable {
    private static final long serialVersionUID = 1L;
    
    /**
     * 指标数据类型
     */
    public int dataType = 0;

    /**
     * Starts as an empty CurveData; the merge methods may swap in the incoming model's CurveData
     * object instead of copying values into it.
     */
    public CurveData data = new CurveData();
    
    /**
     * Stays null until a merge brings a model whose info is non-null; a null incoming info never
     * clears it.
     */
    public CurveInfo info = null;

    public CurveData getData() {
        return data;
    }

    public CurveInfo getInfo() {
        return info;
    }

    /**
     * 追加历史走势数据 
     */
    public void appendData(CurveNetDataModel dataModel) {
        // The incoming arrays are placed before the existing ones, so the incoming model is
        // expected to hold the earlier part of the history.
        HashMap sobj = dataModel.getData().getSeriesMap();
        HashMap bobj = data.getSeriesMap();
        HashMap reMap = new HashMap();
        if (bobj != null && !bobj.isEmpty()) { // 原有数据不为空
            Iterator iter = bobj.keySet().iterator();
            while (iter.hasNext()) {
                int key = (Integer) iter.next();
                // The combined length comes from key 1 of both maps, so every incoming series must
                // be as long as incoming series 1. For example, 3 incoming points and 4 stored
                // points give 7 in total.
                int nSlen = ((double[]) sobj.get(1)).length;
                int nTlen = nSlen + ((double[]) bobj.get(1)).length;
                double[] tmpS = (double[]) sobj.get(key);
                double[] tmpB = (double[]) bobj.get(key);
                // If any incoming series is missing or has a different length, the method returns
                // before setSeriesMap. The stored data and info are then left unchanged and the
                // partly built reMap is dropped.
                if (tmpS == null || tmpS.length != nSlen 
                        || tmpS == null || tmpS.length != nSlen) {
                    return; 
                }
                
                double[] tmpTotal = new double[nTlen]; 
                // Incoming values fill indexes 0 to nSlen-1, and the stored values follow from
                // index nSlen.
                System.arraycopy(tmpS, 0, tmpTotal, 0, nSlen);
                System.arraycopy(tmpB, 0, tmpTotal, nSlen, tmpB.length);
                reMap.put(key, tmpTotal);
            }

            // Only keys present in the stored map are carried over; keys that exist only in the
            // incoming map are dropped.
            data.setSeriesMap(reMap);
            
            if (dataModel.info != null) {
                info = dataModel.info;
            }
        } else { // 原有历史走势数据为空，直接替换
            // With no stored series, the incoming map object itself is installed as this model's
            // map.
            data.setSeriesMap(sobj);
            if (dataModel.info != null) {
                info = dataModel.info;
            }
        }
    }

    public void prependData(CurveNetDataModel dataModel) {
        if (dataModel==null) {
            return ;
        }
        
        int bSize = getDataSize();
        // A stored curve of 5 points or fewer is simply replaced. This guard also keeps the
        // length-5 index below within range.
        if (bSize <= 5){
            this.data = dataModel.data;
            if (dataModel.info != null) {
                info = dataModel.info;
            }
            return;
        }
        
        Object s1obj = dataModel.getData().getSeriesMap().get(1);
        Object b1obj = getData().getSeriesMap().get(1);
        if (s1obj instanceof double[] 
                && b1obj instanceof double[]) {
            double[] s1d = (double[])s1obj;
            double[] b1d = (double[])b1obj;
            // Overlap markers: the first stored value, and the value five places before the stored
            // end.
            double tmpB = b1d[0];
            double tmpE = b1d[b1d.length-5];
            int tmpSStart = -1;
            int tmpSEnd = -1;
            
            // Each marker keeps the last index where it matches. Because of the else-if, a value
            // equal to both markers counts only as a start match.
            for(int i=0;i<s1d.length;i++){
                if (s1d[i]==tmpB) {
                    tmpSStart = i;
                } else if (s1d[i]==tmpE) {
                    tmpSEnd = i;
                }
            }
            
            // With no overlap, the data is replaced only when the incoming series begins above the
            // stored marker value. This path and the full-overlap path return before info is
            // updated.
            if (tmpSStart == -1 && tmpSEnd == -1){
                 if ((s1d.length>0) && (tmpE<s1d[0])) {
                     this.data = dataModel.data;
                 }
                 return;
            } else if (tmpSStart>=0 && tmpSEnd>=0){
                this.data = dataModel.data;
                return;
            } 
            
            // The offset only feeds newSize, which appears only in the log messages.
            int tmpSOffs = 0;
            if (tmpSStart>=0) {
                tmpSOffs = tmpSStart;
            }
            if (tmpSEnd>=0) {
                tmpSOffs = s1d.length - tmpSEnd - 1;
            }
            
            int newSize = tmpSOffs + b1d.length;
            CurveData curveData = getData();
            Iterator iter = curveData.getSeriesMap().keySet().iterator();
            while (iter.hasNext()) {
                Object tmpKey = iter.next();
                Logger.debug("Curve_Data","Curve_Data_mergeFile:key="+tmpKey);
                Object sobj = dataModel.getData().getSeriesMap().get(tmpKey);
                Logger.debug("Curve_Data","Curve_Data_mergeFile:key="+tmpKey+",newSize="+newSize+",sobj="+sobj);
                // tmpE sits 4 places before the stored last point, so incoming index tmpSEnd+4
                // lines up with the stored last point. For example, with 10 stored points, b[5]
                // matching s[7] gives begIndex 11. With 14 incoming points, s[11..13] then land at
                // new indexes 9..11.
                if ((tmpSEnd >= 0) && (sobj instanceof double[])) {
                    if (tmpSEnd + 4 < ((double[])sobj).length) {
                        appendSeries((Integer)tmpKey, (double[])sobj, tmpSEnd + 4);
                    }
                } else if ((tmpSStart >= 0) && (sobj instanceof double[])) {
                    // The start marker was found at incoming index tmpSStart, so the incoming
                    // values before it are put in front of each stored series.
                    prependSeries((Integer)tmpKey, (double[])sobj, tmpSStart);
                } else {
                    Logger.error("Curve_Data","Curve_Data_mergeFile:key="+tmpKey+",newSize="+newSize+",sobj="+sobj);
                }
            }
        }

        if (dataModel.info != null) {
            info = dataModel.info;
        }

    }

    /**
     * Works like prependData, but the end marker is the stored last value and only an empty stored
     * curve is replaced without searching.
     */
    public void mergeData(CurveNetDataModel dataModel) {
        if (dataModel==null) {
            return ;
        }
        int bSize = getDataSize();
        if (bSize == 0) {
            this.data = dataModel.data;
            if (dataModel.info != null) {
                info = dataModel.info;
            }
            return;
        }

        Object s1obj = dataModel.getData().getSeriesMap().get(1);
        Object b1obj = getData().getSeriesMap().get(1);
        if (s1obj instanceof double[] && b1obj instanceof double[]) {
            double[] s1d = (double[])s1obj;
            double[] b1d = (double[])b1obj;
            double tmpB = b1d[0];
            // For example, stored [1,2,3] and incoming [2,3,4,5]: the value 1 is not found and 3
            // is found at index 1, so tmpSEnd is 1.
            double tmpE = b1d[b1d.length-1];
            int tmpSStart = -1;
            int tmpSEnd = -1;

            for (int i = 0; i < s1d.length; i++) {
                if (s1d[i] == tmpB) {
                    tmpSStart = i;
                } else if (s1d[i] == tmpE) {
                    tmpSEnd = i;
                }
            }

            if (tmpSStart == -1 && tmpSEnd == -1) {
                if ((s1d.length > 0) && (tmpE < s1d[0])) {
                    this.data = dataModel.data;
                }
                return;
            } else if (tmpSStart >= 0 && tmpSEnd >= 0) {
                this.data = dataModel.data;
                return;
            }

            int tmpSOffs = 0;
            if (tmpSStart >= 0) {
                tmpSOffs = tmpSStart;
            }
            if (tmpSEnd >= 0) {
                tmpSOffs = s1d.length - tmpSEnd - 1;
            }

            int newSize = tmpSOffs + b1d.length;
            CurveData curveData = getData();
            Iterator iter = curveData.getSeriesMap().keySet().iterator();
            while (iter.hasNext()) {
                Object tmpKey = iter.next();
                Logger.debug("Curve_Data", "Curve_Data_mergeFile:key=" + tmpKey);
                Object sobj = dataModel.getData().getSeriesMap().get(tmpKey);
                Logger.debug("Curve_Data", "Curve_Data_mergeFile:key=" + tmpKey
                        + ",newSize=" + newSize + ",sobj=" + sobj);
                if ((tmpSEnd >= 0) && (sobj instanceof double[])) {
                    // Continuing the example, appendSeries(key, [2,3,4,5], 1) gives [1,2,3,4,5].
                    // The stored last point is overwritten by the equal incoming value at
                    // begIndex.
                    appendSeries((Integer)tmpKey, (double[])sobj, tmpSEnd);
                } else if ((tmpSStart >= 0) && (sobj instanceof double[])) {
                    // For example, stored [3,4,5] and incoming [1,2,3] give tmpSStart 2, and
                    // prependSeries produces [1,2,3,4,5].
                    prependSeries((Integer)tmpKey, (double[])sobj, tmpSStart);
                } else {
                    Logger.error("Curve_Data", "Curve_Data_mergeFile:key=" + tmpKey
                                    + ",newSize=" + newSize + ",sobj=" + sobj);
                }
            }
        }

        if (dataModel.info != null) {
            info = dataModel.info;
        }
    }
    
    public synchronized boolean appendSeries(int seriesID, double[] vobj, int begIndex) {
        boolean toReturn = false;
        // The do/while(false) lets each break skip straight to returning false.
        do {
            if (begIndex < 0 || vobj == null) break; // ignore
            
            Object series = getData().getSeriesMap().get(seriesID);
            if (series instanceof double[]) {
                double[] oldData = (double[])series;
                // The new array has room for everything after begIndex, minus one slot, because
                // the copy starts on the old last element.
                double[] newData = new double[oldData.length + vobj.length-begIndex-1];
                System.arraycopy(oldData, 0, newData, 0, oldData.length);
                // Copying at oldData.length-1 replaces the stored last point with vobj[begIndex],
                // which is expected to be the same sample.
                System.arraycopy(vobj, begIndex, newData, oldData.length-1, vobj.length-begIndex);
                getData().getSeriesMap().put(seriesID, newData);
                toReturn = true;
            }
        } while (false);
        
        return toReturn;
    }
    
    public synchronized boolean prependSeries(int seriesID, double[] vobj, int endIndex) {
        boolean toReturn = false;
        do {
            if (endIndex < 0 || vobj == null) break; // ignore
            // An endIndex beyond the incoming array would copy past its end, so that case returns
            // false.
            if (endIndex > vobj.length) break; //ignore
            
            Object series = getData().getSeriesMap().get(seriesID);
            if (series instanceof double[]) {
                double[] oldData = (double[])series;
                int newSize = oldData.length + endIndex;
                if (newSize >= oldData.length) {
                    double[] newData = new double[newSize];
                    // Stored values shift right by endIndex, and the first endIndex incoming
                    // values fill the front.
                    System.arraycopy(oldData, 0, newData, endIndex, oldData.length);
                    System.arraycopy(vobj, 0, newData, 0, endIndex);
                    getData().getSeriesMap().put(seriesID, newData);
                }
                toReturn = true;
            }
        } while (false);
        
        return toReturn;
    }
    
    public void setDataType(int type) {
        this.dataType = type;
    }
    
    public String formatTitle(String tpl, int periodId, String code, int precise) {
        // Whether tpl equals either of two resource strings decides whether it is swapped for
        // another template below.
        boolean isFirstTitle = HexinApplication.getInstance().getResources().getString(R.string.is_first_title).equals(tpl);
        boolean isSecondTitle = HexinApplication.getInstance().getResources().getString(R.string.is_second_title).equals(tpl);
        String type;
        // Only periods 5 and 6 change the template. Periods 3 and 4 set $type to 30 and 60, and
        // every other period uses 1.
        if (periodId == 5) {
            if (isFirstTitle) {
                tpl = HexinApplication.getInstance().getResources().getString(R.string.tpl);
            } else if (isSecondTitle) {
                tpl = HexinApplication.getInstance().getResources().getString(R.string.curve_net_data_model_tpl);
            }
            type = "1";
        } else if (periodId == 6) {
            if (isFirstTitle) {
                // Here tpl is kept, and its $type placeholder becomes the literal week.
                type = "week";
            } else if (isSecondTitle) {
                tpl = HexinApplication.getInstance().getResources().getString(R.string.curve_net_data_model_tpl);
                type = "2";
            } else {
                type = "1";
            }
        } else if (periodId == 3) {
            type = "30";
        } else if (periodId == 4) {
            type = "60";
        } else {
            type = "1";
        }
        // Placeholders missing from the template are left alone by replace, so each substitution
        // is optional.
        tpl = tpl.replace("$code", code);
        tpl = tpl.replace("$type", type);
        tpl = tpl.replace("$count", String.valueOf(CurveDataManager.getScale()));
        tpl = tpl.replace("$index", String.valueOf(precise));

        return tpl;
    } 
    
    /**
     * 取走势图数据长度
     */
    public int getDataSize() {
        
        // Returns 0 when the map or series 1 is absent, which prependData and mergeData use to
        // take their replace-only paths.
        if (data.getSeriesMap() == null || data.getSeriesMap().get(1) == null) {
            return 0;
        }

        return ((double[])data.getSeriesMap().get(1)).length;
    }
}
