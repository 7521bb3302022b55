/*
 * Receives WeChat SDK payment callbacks behind a full-screen background image. The launch intent,
 * and any later one delivered to onNewIntent, goes to the IWXAPI created in onCreate, which calls
 * onResp with the response. onResp returns the error code in result extras and finishes. When
 * stopped, the activity also finishes with a pay_result extra, and any resume after the first
 * starts KYMH.
 */
package com.galralix.maanshan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galralix.maanshan.KYMH;
import com.galralix.maanshan.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{   
	
	public  final static String APP_ID = "YOUR_WECHAT_APP_ID"; 
    private IWXAPI api;   
    /**
     * Lets onResume skip the first resume after onCreate, so only later returns to this activity
     * start KYMH.
     */
    private boolean isFirst = true;

	@Override
    public void onCreate(Bundle savedInstanceState) {    
	    super.onCreate(savedInstanceState);  
	    //隐藏标题栏
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    	    
	    ImageView background = new ImageView(this);
	    background.setImageResource(R.drawable.bg);
	    background.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						  	  LinearLayout.LayoutParams.MATCH_PARENT));
	    setContentView(background);
	    
	    api = WXAPIFactory.createWXAPI(this, APP_ID);     
	    // Hands the launching intent to the SDK, which calls back onReq or onResp.
	    api.handleIntent(this.getIntent(), this);    
    }  
    @Override
    protected void onNewIntent(Intent intent) {    
    	super.onNewIntent(intent);    
    	this.setIntent(intent);    
    	// setIntent comes first so getIntent returns this newer intent, not the one from launch.
    	api.handleIntent(intent, this);    
    }   
    
    @Override   
    public void onReq(BaseReq req) { // 微信向第三方发送请求时的回调   
    	
    }   
    
    @Override   
    public void onResp(BaseResp resp) { // 第三方发送请求后微信返回结果的回调接口 
    	
    	Intent intent = new Intent();
    	intent.putExtra("pay_result", "wxpay");
		// errCode goes out as a string, so 0 becomes "0"; the result code stays 0.
		intent.putExtra("pay_result_status", Integer.toString(resp.errCode));
		this.setResult(0,intent);
		
		finish();
    }  
    
    @Override
	protected void onResume()
	{
    	if(isFirst){
			isFirst = false;
		}else{
			Intent intent = new Intent(this, KYMH.class);
			startActivity(intent);
		}
		
		super.onResume();
	}
    
    @Override
    public void onStop() {
        Intent intent = new Intent();
        intent.putExtra("pay_result", "wxpay");
        // This path sets pay_result but no pay_result_status, unlike onResp.
        this.setResult(0,intent);
        System.out.println("home2");
        finish();
    	super.onStop();        
    }
}
