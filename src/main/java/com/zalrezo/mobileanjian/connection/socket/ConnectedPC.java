/*
 * Process-wide record of the connected PC: a bitmask of activity flags, a connection type code,
 * the host name and the protocol version. Activity flags combine with OR, so running and
 * screenshot can both be set at once. IDLE means no flag is set.
 */
package com.zalrezo.mobileanjian.connection.socket;

public class ConnectedPC {
	
	public static final int IDLE = 0;
	public static final int RUNNING = 0x01;
	public static final int SCREENSHOT = 0x02;
	
	public static final int NOT_CONNECT = 0xf1;
	public static final int USB_CONNECT = 0xf2;
	public static final int WIFI_CONNECT = 0xf3;
	public static final int REQUEST_CONNECT = 0xf4;
	
	public static final String ACTION_CONNECT = "connect_type_broadcast_action";
	public static final String EXTRA_CONNECT = "connect_type_broadcast_extra";
	
	private static final String TAG = ConnectedPC.class.getSimpleName();
	
	/**
	 * Created lazily on the first getInstance call, without locking.
	 */
	private static ConnectedPC mInstance = null;
	private int mState = IDLE;
	private int mConnType = NOT_CONNECT;
	
	private String mHostname = null;
	private int mVersion = 0;
	
	public static ConnectedPC getInstance() {
		if(mInstance == null) 
			mInstance = new ConnectedPC();
		return mInstance;
	}
	
	/**
	 * Only RUNNING and SCREENSHOT are accepted; any other value, including IDLE, returns false and
	 * leaves the mask unchanged.
	 */
	public synchronized boolean addState(int state) {
		boolean isValid = false;
		switch(state) {
		case RUNNING:
		case SCREENSHOT:
			isValid = true;
		}
		if(isValid) 
			mState |= state;
		return isValid;
	}
	
	public synchronized boolean removeState(int state) {
		boolean isValid = false;
		switch(state) {
		case RUNNING:
		case SCREENSHOT:
			isValid = true;
		}
		if(isValid) {
			// Setting the bit before subtracting clears it whether or not it was set. With mask 3,
			// removing 1 gives 3 then 2; with mask 2, removing 1 also gives 3 then 2, so there is
			// never a borrow into other bits.
			mState |= state;
			mState -= state;
		}
		return isValid;
	}
	
	public boolean isIdle() {
		return mState == IDLE;
	}
	
	public boolean isRunning() {
		return (mState & RUNNING) == RUNNING;
	}
	
	public boolean isScreenShot() {
		return (mState & SCREENSHOT) == SCREENSHOT;
	}
	
	public int getConnectType() {
		return mConnType;
	}
	
	public int getVersion() {
		return mVersion;
	}
	
	public void setVersion(int version) {
		this.mVersion = version;
	}
	
	public void setConnectType(int type) {
		this.mConnType = type;
	}
	
	public void setHostname(String name) {
		mHostname = name;
	}
	
	public String getHostname() {
		return mHostname;
	}
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		if(isIdle()) {
			sb.append("IDLE");
		} else {
			sb.append(isRunning() ? "RUNNING  " : "");
			sb.append(isScreenShot() ? "SCREENSHOT  " : "");
		}
		
		if(sb.length() == 0)
			sb.append("UNKNOW  ");
		
		sb.append("\n连接方式: ");
		// Any type other than USB_CONNECT, including NOT_CONNECT, is labeled WIFI.
		sb.append(mConnType ==  USB_CONNECT ? "USB" : "WIFI");
		
		sb.append("\n电脑主机名: " + mHostname);
		sb.append("\n通信版本号: " + mVersion);
		return sb.toString();
		
	}
	

}
