/*
 * Writer loop that drains the socket's queue of byte arrays until stopped. It sets session status
 * 4 on start and blocks on the queue's monitor while the queue is empty. It then sends each
 * payload behind a header built from the payload's length. Any exception sets data status 9, and
 * the finally block drops unsent payloads.
 */
package unnamed;

import com.evtanix.plat.android.net.Socket;

import java.io.IOException;

public class SendThread extends ControlledThread{
	
	
	final Socket socket;

	public SendThread(Socket socket,String threadName) {
		super(threadName);
		
		this.socket = socket;
	}

	@Override
	public void run() {		
		
		setRunning(true);		
		
		socket.setSessionStatus(4);
		try {
			while (!isStopped()) {				
				
				// wait needs the queue's monitor, so producers must add to the queue and call
				// notify on this same object to wake the loop.
				synchronized(socket.queue) 
				{
					while((socket.queue != null) && socket.queue.isEmpty()) 
					{
						try 
						{
							socket.queue.wait();	
						} 
						catch (InterruptedException e)
						{
							if(!isStopped())
							{
								continue;
							}
							else
							{
								break;
							}
						} 
					}
				}
				if((socket.queue == null) || socket.queue.isEmpty()) 
				{
					continue;
				}							
								
				byte[] data = socket.queue.poll();					// 取、删除队头数据
				if (data != null) { 
					// The length header is copied in front of the payload so that both go out in a
					// single write.
					byte[] tmpData = Socket.writeHexinPackageProtocol(data.length);
					byte[] sendData = new byte[tmpData.length + data.length];
					System.arraycopy(tmpData, 0, sendData, 0, tmpData.length);
					System.arraycopy(data, 0, sendData, tmpData.length, data.length);
					
					// 发送
					socket.os.write(sendData, 0, sendData.length);
					socket.os.flush();
					if(Logger.isLogEnabled()){
						Logger.log("info", -1, -1, -1, "Socket_SendThread_run::info=send ok");
					}
					
					// Adds payload bytes only; header bytes are not counted.
					socket.allSendTrafficKB += data.length;//统计发送流量使用
					//数据发送成功，更新发送状态
					socket.setDataStatus(11,socket);
				}

				
			}
		} catch (IOException e) {
			Logger.error("Socket", "Send thread IOException happend");				
			e.printStackTrace();
			socket.setDataStatus(9,socket);
						
		}catch(Exception e)
		{
			Logger.error("Socket", "Send thread Exception happend");
			
			e.printStackTrace();
			
			socket.setDataStatus(9,socket);
		}
		finally
		{
			if(socket.queue != null)
			{
				socket.queue.clear();
			}
			setRunning(false);
		}
	}
}
