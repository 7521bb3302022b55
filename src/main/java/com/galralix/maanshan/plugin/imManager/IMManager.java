/*
 * Bridges the JavaScript action "callIMFunction" to IMKitController. execute reads a method name
 * and a params object from the first argument, looks up a public method of that name taking
 * (JSONObject, CallbackContext) by reflection, and invokes it on the instance from
 * IMKitController.getInstance. The invoked method gets the callback.
 */
package com.galralix.maanshan.plugin.imManager;

import java.lang.reflect.Method;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IMManager extends CordovaPlugin{
	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		super.initialize(cordova, webView);
	}
	
	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		boolean pluginExecuteResult = false;
		// Any other action returns false, which Cordova reports to JavaScript as an invalid
		// action.
		if(action.equals("callIMFunction")){
			JSONObject jsonObj = args.getJSONObject(0);
			String target = jsonObj.getString("function");
			JSONObject params = jsonObj.getJSONObject("params");

			try {
				//反射获取IMKitController 中相关的公用方法
				Class<?> clazz = Class.forName("com.galralix.maanshan.plugin.imManager.IMKitController");
				
				//反射获取target参数代表的方法名,该方法应存在于IMKitController 中
				Method method = clazz.getMethod(target, JSONObject.class, CallbackContext.class);
				
				//调用target方法，传递JSONObject参数和CallbackContext对象
				method.invoke(IMKitController.getInstance(cordova.getActivity()), params, callbackContext);
				
				pluginExecuteResult = true;
			}catch (Exception e) {
				// A missing method, a wrong signature or an exception thrown inside the invoked
				// method all end here. False is returned and this class sends nothing on the
				// callback.
				pluginExecuteResult = false;
				e.printStackTrace();
			}
		}
		return pluginExecuteResult;
	}
	
}
