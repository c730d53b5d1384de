package unnamed;

import android.view.View;

/**
 * 用于选择日期类型的 callback 接口
 */
public interface DateChoiceCallback {
    /**
     * 点击确认按钮时，回调开始和结束日期
     */
    public void onComfinButtonClick(String startDate, String endDate);
    
    /**
     * 根据按钮id，返回对应具体日期类型的开始日期 
     */
    
    public String getStartDateWithType(int id);
    /**
     * 返回对应日期类型的结束日期
     */
    
    public String getEndDateWithType();
    /**
     * 弹出选择日历框后，回调选择的日期
     */
    public void onDateChoiceClick(View maskView, String choiceDate);

    /**
     * 根据开始和结束日期，判断选择的日期类型
     */
    public int judgeDateType(String start, String end);
}
