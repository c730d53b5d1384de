package unnamed;

import com.evtanix.android.weituo.component.SalesDepartmentListPage;
import com.evtanix.middleware.MiddlewareProxy;

/**
 * Asks for a page of the broker's branches (frame and page 2019); the answer goes to the page.
 */
public class SalesDepartmentQueryTask {

	private final SalesDepartmentListPage page;

	private final String requestParam;

	public SalesDepartmentQueryTask(SalesDepartmentListPage page, String requestParam) {
		this.page = page;
		this.requestParam = requestParam;
	}

	public void execute() {
		MiddlewareProxy.request(2019, 2019, page.getInstanceId(), requestParam);
	}
}
