package unnamed;

/**
 * 分页请求监听接口 - 通知请求下一页数据
 */
public interface PageRequestListener {

    /**
     * 通知请求下一页数据
     */
    void notifyRequestNextPage();
}
