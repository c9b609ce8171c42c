/*
 * Registers one listener for NVR channel status with the DPSDK core handle held by WPApp.instance;
 * a later call replaces both static fields and registers the new wrapper.
 */
package cn.veldavo.nx_waterplatform.utils;

import cn.veldavo.nx_waterplatform.WPApp;

import com.dh.DpsdkCore.IDpsdkCore;
import com.dh.DpsdkCore.fDPSDKNVRChnlStatusCallback;

public class ValidateVideo {
	
	public static DpSdk_NvrCallBack callbackVideo;
 	//获取状态结构体
 	private static fDPSDKNVRChnlStatusCallback fNvrChnlStatusCallback;
 	
 	
 	
 	public static void setDpSdk_NvrCallback(final DpSdk_NvrCallBack callback) {
 		callbackVideo = callback;
 		// Kept in a static field so the wrapper stays reachable after this method returns. It
 		// forwards to the captured parameter, not to callbackVideo, so reassigning callbackVideo
 		// alone does not redirect updates.
 		fNvrChnlStatusCallback = new fDPSDKNVRChnlStatusCallback() {
			
			@Override
			public void invoke(int nPDLLHandle, byte[] szChnlId, int nStatus) {
				callback.callBack(nPDLLHandle,szChnlId,  nStatus);
			}
		};
 		IDpsdkCore.DPSDK_SetDPSDKNVRChnlStatusCallback(WPApp.instance.getDpsdkCreatHandle(), fNvrChnlStatusCallback);
 	}
	
	//状态回调接口
	public interface DpSdk_NvrCallBack{
		public void callBack(int nPDLLHandle, byte[] szChnlId, int nStatus);
	}


}
