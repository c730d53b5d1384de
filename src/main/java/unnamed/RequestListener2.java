/*
 * Page components implementing this are told to request when PageController sends state 6.
 */
package unnamed;

/**
 * 监听页面生命周期，在页面进入请求状态时自动进行请求。只用于普通页面。
 * 
 */
public interface RequestListener2
{
	public void request();
	
	public void receive(ResponseData data);
	
}
