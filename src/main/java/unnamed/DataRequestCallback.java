/*
 * Callback told of a data change by id, or asked to make the default request.
 */
package unnamed;

/**
 * 数据请求回调
 */
public interface DataRequestCallback {
    void dataSetChanged(int id);

    void defaultRequest();
}
