/*
 * Turns location fixes into state and handler messages for the sales department list page. Each
 * callback first posts ClearLocationAnimationTask to stop the locating animation. A network-type
 * fix then stores the city and coordinates and sets the position flag to 1; any other type reports
 * a fixed string and sets the flag to 0. Address text goes to the handler as message 4, and
 * message 161 follows unless a pending request was just cleared while the department list already
 * has items.
 */
package unnamed;

import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.evtanix.android.weituo.component.SalesDepartmentListPage;
import com.evtanix.plat.android.R;

public class SalesDepartmentLocationListener implements BDLocationListener {
	final SalesDepartmentListPage page;

    public SalesDepartmentLocationListener(SalesDepartmentListPage page) {
        this.page = page;
    }

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (SalesDepartmentListPage.getHandler(page) != null) {
			// This is posted before the null check, so the animation stops even when the fix is
			// null.
			SalesDepartmentListPage.getHandler(page).post(new ClearLocationAnimationTask(this));
		}

		if (location == null) {
			return;
		}

		if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
			page.cityName = location.getCity();
			page.mlatitude = location.getLatitude();
			page.mlongitude = location.getLongitude();
			
			sendAddressMessage(location.getAddrStr());

			page.mPostionValueInt = 1;

			// The pending flag is cleared once. With a non-empty list the early return skips both
			// mylocation and message 161; with a null or empty list both still happen.
			if (SalesDepartmentListPage.isPendingRequest(page)) {
				SalesDepartmentListPage.setPendingRequest(page, false);
				if (page.departmentList != null && page.departmentList.size() > 0) {
					return;
				}
			}
		} else {
			// any other location type is treated as a failure
			sendAddressMessage(page.getResources().getString(R.string.sales_department_location_listener_receive_location));
			page.mPostionValueInt = 0;
		}
		// Both branches reach this line, so mylocation takes the fix's address even on the failure
		// branch.
		page.mylocation = location.getAddrStr();
		// Message.obtain takes a message from the global pool instead of allocating one.
		Message msg = Message.obtain();
		msg.what = 161;
		if (SalesDepartmentListPage.getHandler(page) != null) {
			SalesDepartmentListPage.getHandler(page).sendMessage(msg);
		}
	}

	private void sendAddressMessage(String cityAddress) {
		// A null or empty address sends no message 4.
		if (cityAddress != null && !"".equals(cityAddress)) {
			Message msg = new Message();
			msg.what = 4;
			msg.obj = cityAddress;
			if (SalesDepartmentListPage.getHandler(page) != null) {
				SalesDepartmentListPage.getHandler(page).sendMessage(msg);
			}
		}
	}

	@Override
	public void onReceivePoi(BDLocation poiLocation) {
	}
}
