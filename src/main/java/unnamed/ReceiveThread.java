/*
 * Reader loop that pulls framed packets off the socket's input stream until stopped. It reads a
 * 13-byte header into the static Socket.m_szPackHead and decodes the body length from it. It then
 * reads the body and hands it to the session data listener. End of stream, or any exception, sets
 * data status 10 and ends the thread, and every exit clears the running flag.
 */
package unnamed;

import com.evtanix.plat.android.net.Socket;

import java.io.IOException;

public class ReceiveThread extends ControlledThread
{    	
	final Socket socket;
	
	public ReceiveThread(Socket socket,String threadName)
	{
		super(threadName);
		
		this.socket = socket;
	}

	@Override
	public void run() 
	{
		setRunning(true);
		
		try 
		{
			int pos = 0;
			int c = -1;
			while (!isStopped()) 
			{
				pos = 0;
				// Sync scan: each 253 byte advances pos and any other byte resets it, so four
				// consecutive 253 bytes must arrive before the header is read.
				while(pos < 4)
				{
					c = socket.is.read();
					if(c == 253)
					{
						Socket.m_szPackHead[pos] = (byte) c;
						pos++;
					}else
					{
						if (c == -1) 
						{//服务经器断网会出现的现象
							Logger.error("Socket", "Sever disconnect the session");
							socket.setDataStatus(10,socket);
							return;
						}
						pos = 0;
					}
				}
				// Fills header positions 4 to 12, and the last byte read stays in c for the zero
				// test below.
				while(pos < 13)
				{
					c = socket.is.read();
					Socket.m_szPackHead[pos] = (byte) c;
					pos++;
				}
				
				// 第13字节为0时,包头第4到11字节为十六进制表示的数据体长度
				if(c == 0)
				{
					// For example, header bytes "00000100" give dataLen 256, while non-hex text
					// skips the frame.
					String strLen = new String(Socket.m_szPackHead, 
							4, 8);
					int dataLen = 0;
					
					try 
					{
						 dataLen = Integer.parseInt(strLen, 16);
						
					} catch (NumberFormatException e) {
						e.printStackTrace();
						continue;
					}
			
					

					if(dataLen <= 0){
						continue;
					}
					
					int readLen = 0;
					byte[] data = socket.buffer;
					// A body larger than socket.buffer gets its own array if it is smaller than
					// the JVM's reported free memory; otherwise status 13 is set and the frame is
					// dropped.
					if(dataLen > data.length)
					{
						// 当需要读取的长度超过buffer的时候,选择如下两种方式
						// 一:如果未超过jvm的可用内存,则重新定义buffer
						long freeMemory = Runtime.getRuntime().freeMemory();
						if(dataLen < freeMemory)
						{
							data = new byte[dataLen];
						}else
						{
							// 二:如果超过jvm的可用内存,则修改socket状态
							socket.setDataStatus(13, socket);
							
							continue;
						}
					}
					
					// read may return fewer bytes than requested, so this loops until exactly
					// dataLen bytes are in data.
					while(true)
					{
						if(readLen == dataLen || c == -1){
							break;
						}
						c = socket.is.read(data, readLen, dataLen-readLen);				
						if (c == -1) 
						{//服务经器断网会出现的现象
							Logger.error("Socket", "Sever disconnect the session");
							socket.setDataStatus(10,socket);
							return;
						}
						readLen+=c;
					}
					
					if(socket.sessionDataListener != null)
					{
						try 
						{
							Logger.trace(-1, -1, -1, 7, "FRAME_RECEIVE_PACKAGE"); 
							
							socket.receiveTotalDataUsage += dataLen;//统计数据使用量
							Logger.debug("DataUsage", "dataLen="+dataLen+",receiveTotalDataUsage="+socket.receiveTotalDataUsage+"B, "+(socket.receiveTotalDataUsage*1.0/1024)+"KB, "+(socket.receiveTotalDataUsage*1.0/1024/1024)+"M");
							
							Logger.trace(-1, -1, -1, 7, "FRAME_RECEIVE_PACKAGE"); 
							
							if(Logger.isLogEnabled())
							{
								Logger.log("info", -1, -1, -1, "Socket_ReceiveThread_run::dataLen=" + dataLen + ",sessionTpe="+ socket.getSessionType()+",sessionId="+Socket.sessionId);
							}
							// data may be socket.buffer, which the next frame overwrites, so its
							// contents hold only until the listener returns.
							socket.sessionDataListener.onDataReceived(data, 0, dataLen,socket.getSessionType(),Socket.sessionId);						
						} 
						catch (Exception _e) 
						{
							_e.printStackTrace();
						}
					}	
				}			
			}
			
		} catch (IOException e) {
			Logger.error("Socket", "Receive thread IO exception happend "+e.getMessage());
			e.printStackTrace();
			
			socket.setDataStatus(10,socket);
			
		} catch (Exception e) 
		{
			Logger.error("Socket", "Receive thread exception happend "+e.getMessage());
			e.printStackTrace();
			
			socket.setDataStatus(10,socket);
		}finally{

			setRunning(false);
		}
	}
	
}
