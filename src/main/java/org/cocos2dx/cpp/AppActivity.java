/*
 * Hosts the cocos2d-x game and connects its native code to Android and to the UC game, WeChat,
 * Alipay and Umeng SDKs. Static methods called from native code store their arguments in static
 * fields or PayConfig, then post message codes to one of four Handlers, so the SDK work runs on
 * the main thread. Results go back to the game through the native methods, and UC login, pay and
 * exit events arrive at the subscribed receiver. onCreate must set appactivity before any static
 * entry point runs, and the config calls (weixinconfig, weixinShareConfig, getPayType) must come
 * before the calls that read their values. A relaunch carrying FLAG_ACTIVITY_BROUGHT_TO_FRONT
 * finishes at once and sets mRepeatCreate, and every lifecycle callback then skips its work.
 */
package org.cocos2dx.cpp;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.UCOrientation;
import cn.uc.gamesdk.param.SDKParams;

import com.dataeye.DCAgent;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.common.ResContainer;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.v81qp.platform.uc.R;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.conn.util.InetAddressUtils;
import org.cocos2dx.cpp.zhifubaopay.PayResult;
import org.cocos2dx.cpp.zhifubaopay.ZhifubaoPay;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class AppActivity extends Cocos2dxActivity {
    
    /**
     * Returns the instance stored by the first non-duplicate onCreate, or null if that has not run
     * yet.
     */
    public static AppActivity getInstance(){
        return appactivity;
    }
    
    /**
     * Builds a 14-character stamp of year, month, day, 24-hour hour, minute and second, with no
     * separators, from the device's default time zone.
     */
    public static String getStringDate() {
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		String dateString = formatter.format(currentTime);
		return dateString;
	}

	/**
	 * Implemented in the loaded native library.
	 */
	public static native void weixinResult(boolean result);
	

	/**
	 * Copied into mHostName in onCreate.
	 */
	private static final String YHB = "jft";
	/**
	 * Set only in onCreate of a non-duplicate instance. Every static entry point dereferences it,
	 * so a duplicate launch leaves the first instance in place.
	 */
	static AppActivity appactivity;
	/**
	 * Created lazily by zhifubaopay and reused for later orders.
	 */
	public ZhifubaoPay m_zhifubao;
	/**
	 * Sent as app_name in the UC pay parameters.
	 */
	public static final String APP_NAME = "81游戏中心";
	/**
	 * Used by both ucSdkInit and ucLogin, so the two must stay in step.
	 */
	public static final int UC_GAME_ID = 963720;
    private SharedPreferences.Editor editor;
    
    public static void hfbPay(String OrderID, float money, float Rate,String PayType){
    }
    
    /**
     * Stores the order number, amount and product code in statics, then posts 101 to m_payHandle.
     * That handler tells native which pay apps are installed. The amount stays a string until
     * message 120 parses it, and payForType later overwrites the product code.
     */
    public static void getPayType(String orderNo, String p3_money,String p7_productCode)    
    {  
    	p2_order = orderNo;
    	AppActivity.p3_money = p3_money;
    	AppActivity.p7_productCode = p7_productCode;
        appactivity.m_payHandle.obtainMessage(101).sendToTarget();               
    }
    
    
    /**
     * Set by weixinShareConfig and appended as UserID to the share-report request in getThread.
     */
    private static String yb_GameID = "";
    /**
     * Last payID chosen in payForType. It is echoed back to native with the installed-method list.
     */
    private static int m_Type = 0;
    
    
    /**
     * Only id 3 (WeChat package) and id 4 (Alipay package) are checked. Any other id returns
     * false.
     */
    public static boolean getPayTypeInstalled(final int payID)
    {
    	boolean isInstalled = false;
    	if(payID == 3) // 微信已安装选项
        {
    		isInstalled = AppActivity.isPkgInstalled(AppActivity.appactivity, "com.tencent.mm");
        }
        else if(payID == 4) // 支付宝已安装选项
        {
        	isInstalled = AppActivity.isPkgInstalled(AppActivity.appactivity, "com.eg.android.AlipayGphone");
        }
    	
    	return isInstalled;    	
    }
    
    /**
     * Records the choice and sets p7_productCode to "WX" or "ZFB", showing a toast when the app is
     * missing. Message 120 is posted only when the app is installed. Message 120 parses p3_money
     * and uses p2_order, so getPayType must have run first, because Float.parseFloat on the empty
     * default throws NumberFormatException. For an id other than 3 or 4, nothing is posted.
     */
    public static void payForType(final int payID)
    {
    	m_Type = payID;
    	
    	// For example, payID 4 is logged as "4".
    	String typeText = String.format("%d", m_Type);
    	Log.v("支付方式",typeText);
    	
    	boolean isInstalled = getPayTypeInstalled(payID);
    	String tipStr = "";
    	if(payID == 3) // 微信已安装选项
        {
    		isInstalled = AppActivity.isPkgInstalled(AppActivity.appactivity, "com.tencent.mm");
    		tipStr = "未安装微信";
    		if(!isInstalled) appactivity.showToast(tipStr);
    		p7_productCode = "WX";
        }
        else if(payID == 4) // 支付宝已安装选项
        {
        	isInstalled = AppActivity.isPkgInstalled(AppActivity.appactivity, "com.eg.android.AlipayGphone");
        	tipStr = "未安装支付宝";
        	if(!isInstalled) appactivity.showToast(tipStr);
        	p7_productCode = "ZFB";
        }
    	// This second check decides whether the pay flow starts. A missing app stops here after
    	// its toast.
    	if(isInstalled)
    	{
    		appactivity.m_payHandle.obtainMessage(120).sendToTarget();
    	}
    }
    
    
    static public void ukPay(String url, String OrderID){
	        
    }
    /**
     * Logs the order and amounts, then calls hfbPay with pay-type code "30". HFBZFBPay does the
     * same with "22".
     */
    public static void HFBWXPay(String OrderID, float money, float Rate)
    {
		Log.v("HFB ", "微信支付" + OrderID + "   钱＝" + Float.toString(money) + "  兑换比率＝" + Float.toString(Rate));
		
		try
		{
			hfbPay(OrderID, money, Rate,"30");
		}
		catch (Exception e)
		{
			Log.v("HFB ", e.getMessage());
		}
    }

    public static void HFBZFBPay(String OrderID, float money, float Rate)
    {
		Log.v("HFB ", "支付宝支付" + OrderID + "   钱＝" + Float.toString(money) + "  兑换比率＝" + Float.toString(Rate));
		
		
		try
		{
			hfbPay(OrderID, money, Rate,"22");
		}
		catch (Exception e)
		{
			Log.v("HFB ", e.getMessage());
		}
    }
    /**
     * Builds a UUID whose most significant 64 bits are the ANDROID_ID hash, sign-extended from
     * int. The least significant bits are the device-id hash shifted into the upper 32 bits and
     * ORed with the SIM serial hash. The result is stable for the same three inputs.
     */
    public static String getMachineID(){
        final TelephonyManager tm = (TelephonyManager) getInstance()
                .getSystemService(Context.TELEPHONY_SERVICE);

        final String tmDevice, tmSerial, androidId;
        // Concatenating with "" turns a null from the telephony or settings APIs into the text
        // "null", so hashCode is never called on null.
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();
        androidId = "" + android.provider.Settings.Secure.getString(
                getInstance().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);

        UUID deviceUuid = new UUID(androidId.hashCode(),
                ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());

        Log.e("111",deviceUuid.toString());
        return deviceUuid.toString();
    }
    
    /**
     * Request code for the gallery pick step. RESULT_CLIP_IMAGE marks the crop step.
     */
    private static final int RESULT_LOAD_IMAGE = 3000;
    private static final int INIT_GET_PAY_TYPE = 1001;
    
    
    /**
     * Set by openphoto to the app's internal files directory. setPicToView writes head.png there
     * and gives native that path.
     */
    public String LOCAL_PATH;
    public static final int RESULT_CLIP_IMAGE = 8;
    
    
    /**
     * Starts the avatar flow: gallery pick, then onActivityResult, then startPhotoZoom after 200
     * ms, then the crop result, then setPicToView. Returns true once the picker intent has been
     * started, before any image is chosen.
     */
    public static boolean openphoto(){
    	appactivity.LOCAL_PATH = appactivity.getFilesDir().getPath(); 
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);  
        appactivity.startActivityForResult(intent, RESULT_LOAD_IMAGE);
        return true;
    }
    
    /**
     * Asks for a square crop of 48 by 48 pixels with return-data set. The cropped bitmap therefore
     * comes back as the "data" extra that setPicToView reads, rather than as a file.
     */
    public  void startPhotoZoom(Uri uri) {  
    	Intent intent = new Intent("com.android.camera.action.CROP"); 
        intent.setDataAndType(uri, "image/*");  
        intent.putExtra("crop", "true");  
        
        intent.putExtra("aspectX", 1);  
        intent.putExtra("aspectY", 1);  
        intent.putExtra("outputX", 48);  
        intent.putExtra("outputY", 48);  
        intent.putExtra("return-data", true);  
        appactivity.startActivityForResult(intent, RESULT_CLIP_IMAGE);
    }
    /**
     * Does nothing when the crop result has no extras. When the PNG write fails, it returns before
     * native is told, so UserHeadChange fires only after head.png is fully written.
     */
    private void setPicToView(Intent picdata) { 
       Bundle extras = picdata.getExtras(); 
       Log.v("Head", "头像");
       if (extras != null) {  
           Log.v("Head", "头像");
           Bitmap m_UpLoadHead = extras.getParcelable("data"); 
           //保存裁剪后的头像到应用目录
           File myCaptureFile = new File(LOCAL_PATH, "head.png");  
           // try-with-resources closes the stream even when compress throws. PNG is lossless, so
           // the quality value 100 has no effect.
           try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile))) { 
               m_UpLoadHead.compress(Bitmap.CompressFormat.PNG, 100, bos); 
               bos.flush();  
               Log.v("Head", "保存头像 " +  m_UpLoadHead.getByteCount());   
           } catch (Exception e) {  
               e.printStackTrace();  
               Log.v("Head", "保存头像");   
               return;
           }
           // queueEvent runs the native callback on the GL thread, where the cocos2d-x native code
           // runs, instead of on the UI thread.
           Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
               @Override
               public void run() {
               	// The path matches the file written above, for example "<filesDir>/head.png".
               	UserHeadChange(LOCAL_PATH + "/head" + ".png");
                    return;
               }
           });
           runOnUiThread(new Runnable() {
               @Override
               public void run() {
            	   
                    
                    return;
               }
           });
       }
    } 
    
    /**
     * Created during construction on the main thread, so its messages are handled there. Code 101
     * lists installed methods in the order 3 then 4; with only Alipay installed, native receives
     * ["4"]. Code 120 starts the payment chosen in payForType.
     */
    Handler m_payHandle = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 101:
            {
            	//已安装的支付方式
            	List<String> payIDs = new ArrayList<String>();
            	if(getPayTypeInstalled(3)) payIDs.add("3");
            	if(getPayTypeInstalled(4)) payIDs.add("4");
            	getPayTypeSuccess(payIDs.toArray(new String[0]), m_Type);
            	break;
            }
            case 120:
            {
            	// Any product code other than "ZFB" or "WX" does nothing.
            	if(p7_productCode.equals("ZFB")) zhifubaopay(Float.parseFloat(p3_money), p2_order, "金币");
            	else if(p7_productCode.equals("WX")) weixinpay(Float.parseFloat(p3_money), p2_order);
            	break;
            }
            }
        }
    };
    
    /**
     * Posts code 1 to mHandler, which downloads from the URL that checkVersion stored.
     */
    public static void SureUpdate(){
      appactivity.mHandler.obtainMessage(1).sendToTarget();
    }
    public static native void UpdateConfirm();
    /**
     * Compares the installed versionName with msg by exact string equality, so any difference,
     * older or newer, triggers UpdateConfirm. If the package lookup fails, the version cached by
     * an earlier call (or null) is compared instead. A null version skips the check.
     */
    public static void checkVersion(String msg,String downURL){
    	PackageManager manager=appactivity.getPackageManager();
    	try {
			version=manager.getPackageInfo(appactivity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
    	if(version!=null){
    		if(!version.equals(msg)){
    			//版本号不同，是否更新
    			URL=downURL;
    			UpdateConfirm();
    		}else{
    			Log.v("version", "已经是最新版本");
    		}
    	}
    }
    /**
     * Code 1 starts an UpdateApp task named after the app_name string resource, with file name
     * app_name + ".apk". It keeps the task in the static execute.
     */
    Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
            {
             	String app_name = appactivity.getString(R.string.app_name);
				UpdateApp updateApp=new UpdateApp(appactivity,app_name,app_name+".apk");
				execute = updateApp.execute(URL);
				break;
            }
            }
        }
	};
    
    @Override
	protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // DCAgent.setReportMode is called before the duplicate check, so it also runs for a
        // relaunch that finishes at once.
        DCAgent.setReportMode(1);

        // A relaunch brought to front finishes immediately. The flag it sets makes onDestroy skip
        // unregistering, because this instance never registered.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            Log.i(TAG, "onCreate with flag FLAG_ACTIVITY_BROUGHT_TO_FRONT");
            mRepeatCreate = true;
            finish();
            return;
        }
        // Registered before ucSdkInit so the receiver is in place when the SDK reports the init
        // result.
        UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);

        ucSdkInit(getPullupInfo(getIntent()));
        
        
       getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
       
       appactivity = this;
       // A single Toast reused by showToast, so a new message replaces the text of one still on
       // screen.
       mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
       mHostName = YHB;
    }

    /**
     * Configures landscape orientation and the fixed game id. The pull-up info may be null.
     * AliLackActivityException is only printed, so an init failure here does not stop onCreate.
     */
    private void ucSdkInit(String pullUpInfo) {
        GameParamInfo gameParamInfo = new GameParamInfo();
        gameParamInfo.setGameId(UC_GAME_ID);
        gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);  // 横屏
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("gameParams", gameParamInfo);
        sdkParams.put("pullup_info", pullUpInfo);
        try {
            UCGameSdk.defaultSdk().initSdk(this, sdkParams);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Prefers the intent's data URI string and falls back to the "data" extra. The result is null
     * for a null intent, and also when both are absent.
     */
    private String getPullupInfo(Intent intent) {
        if (intent == null) {
            return null;
        }
        String info = intent.getDataString();
        if (TextUtils.isEmpty(info)) {
            info = intent.getStringExtra("data");
        }
        return info;
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the instance that registered in onCreate unregisters.
        if (!mRepeatCreate) {
            UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
        }
    }
    
    
    
    private boolean mRepeatCreate = false;
    private String TAG = "UC_SDK";
    
    protected Dialog mProgressDialog;
    /**
     * Holds the running update download started by mHandler.
     */
    static private AsyncTask<String, Integer, String> execute;
    /**
     * The field has the same name as java.net.URL. Java resolves type and variable names
     * separately, so new URL(...) in this class still creates a java.net.URL.
     */
    public static String URL;
    /**
     * Static, so the versionName read once stays cached across checkVersion calls.
     */
    private static String version;
    private String mHostName;

    private Toast mToast;

    
    
    /**
     * Always appends "?" + param to url and blocks the calling thread until the whole response is
     * read. Response headers are printed to stdout. On any exception the text read so far is
     * returned, which is "" when the connection failed.
     */
    public static String sendGet(String url, String param) {
        String result = "";
        BufferedReader in = null;
        try {
            String urlNameString = url + "?" + param;
            URL realUrl = new URL(urlNameString);
            // 打开和URL之间的连接
            URLConnection connection = realUrl.openConnection();
            // 设置通用的请求属性
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("connection", "Keep-Alive");
            connection.setRequestProperty("user-agent",
                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            // 建立实际的连接
            connection.connect();
            // 获取所有响应头字段
            Map<String, List<String>> map = connection.getHeaderFields();
            // 遍历所有的响应头字段
            for (String key : map.keySet()) {
                System.out.println(key + "--->" + map.get(key));
            }
            // 定义 BufferedReader输入流来读取URL的响应
            in = new BufferedReader(new InputStreamReader(
                    connection.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                // Line terminators are dropped, so a body of "a\nb" is returned as "ab".
                result += line;
            }
        } catch (Exception e) {
            System.out.println("发送GET请求出现异常！" + e);
            e.printStackTrace();
        }
        // 使用finally块来关闭输入流
        finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Writes param as the raw request body with no Content-Type set, and blocks until the response
     * is read. Any failure returns the partial or empty result, as in sendGet.
     */
    public static String sendPost(String url, String param) {
        PrintWriter out = null;
        BufferedReader in = null;
        String result = "";
        try {
            URL realUrl = new URL(url);
            // 打开和URL之间的连接
            URLConnection conn = realUrl.openConnection();
            // 设置通用的请求属性
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("user-agent",
                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            // 发送POST请求必须设置如下两行
            conn.setDoOutput(true);
            conn.setDoInput(true);
            // 获取URLConnection对象对应的输出流
            out = new PrintWriter(conn.getOutputStream());
            // 发送请求参数
            out.print(param);
            // flush输出流的缓冲
            out.flush();
            // 定义BufferedReader输入流来读取URL的响应
            in = new BufferedReader(new InputStreamReader(
                    conn.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                result += line;
            }
        } catch (Exception e) {
            System.out.println("发送 POST 请求出现异常！" + e);
            e.printStackTrace();
        }
        // 使用finally块来关闭输出流、输入流
        finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.i("Key", "Key :" + keyCode);
        // The back key is consumed and handed to native quit handling. The platform's default back
        // behaviour never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            nativeQuitApp();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // A duplicate instance ignores results.
        if (mRepeatCreate) {
            return;
        }
        
    	if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data){
    		
    		// The crop request is posted 200 ms later through a Handler on the main thread. data
    		// is effectively final, so the anonymous class can capture it.
    		new Handler() {
				@Override
				public void handleMessage(Message msg) {
					startPhotoZoom(data.getData());
				}
			}.sendEmptyMessageDelayed(0, 200);
			
    	}
    	else if(requestCode == RESULT_CLIP_IMAGE && resultCode == RESULT_OK && null != data){
    		setPicToView(data);
        }
	}
    
    /**
     * Returns true only when getApplicationInfo finds the package. A null or empty name returns
     * false, and so does NameNotFoundException.
     */
    public static boolean isPkgInstalled(Context context, String packageName) {

        PackageManager pm = null;
        ApplicationInfo packageInfo = null;

        boolean retval = true;

        if ((packageName == null) || (packageName.equals(""))) {
            retval = false;
        } else {

            try {
                pm = context.getPackageManager();
                packageInfo = pm.getApplicationInfo(packageName, 0);

                if (packageInfo == null) {
                    retval = false;
                }
            } catch (PackageManager.NameNotFoundException e) {
                retval = false;
            }

        }

        return retval;
    }
    
    private void dismiss() {
        // Dismisses only a dialog that exists and is showing, so this can be called whether or not
        // one was opened.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
    
    private void showToast(String str) {
        mToast.setText(str);
        mToast.show();
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        if (mRepeatCreate) {
            Log.i(TAG, "onStart is repeat activity!");
            return;
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mRepeatCreate) {
            Log.i(TAG, "onRestart is repeat activity!");
            return;
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mRepeatCreate) {
            Log.i(TAG, "onStop is repeat activity!");
            return;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mRepeatCreate) {
            return;
        }
        // DCAgent.onResume and DCAgent.onPause are paired, and both are skipped for a duplicate
        // instance.
        DCAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mRepeatCreate) {
            return;
        }
        DCAgent.onPause(this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        
        if (mRepeatCreate) {
            Log.i(TAG, "onNewIntent is repeat activity!");
            return;
        }
        
    }
    
    		
    
    private SDKEventReceiver receiver = new SDKEventReceiver() {

        @Subscribe(event = 15)
        private void onExit(final String msg) {
            Log.d("=====test===", "ON_EXIT_SUCC");
            Toast.makeText(AppActivity.this, ">> 游戏即将退出", Toast.LENGTH_LONG).show();
            // exitApp kills the process, so nothing after an exit event runs.
            exitApp();
        }

        @Subscribe(event = 16)
        private void onExitCanceled(final String msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AppActivity.this, ">> 继续游戏", Toast.LENGTH_LONG).show();
                }
            });
        }

        // Stores the session id in uc_token and exchanges it with the server for an account. For
        // example, a reply of {"code":1,"accountId":"abc","id":42} calls thirdLoginSuccess("abc",
        // "", "UC_42", 4). When code is not 1 or accountId is empty, nothing happens. An
        // unparsable body, including "" from a failed request, shows the failure toast. A missing
        // id becomes 0, giving "UC_0".
        @Subscribe(event = 4)
        private void onLoginSucc(final String sid) {
        	
    		uc_token = sid;
        	
        	runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	
                	String strRet = sendGet("http://www.portal.example/Pay/UC/UcAuthor.aspx", "token=" + uc_token);
        			JSONObject json;
        			try {
        				json = new JSONObject(strRet);
        				int code = json.optInt("code");
        				if (code == 1) { //success
        					final String accountId = json.optString("accountId");
        					long id = json.optLong("id");
        					if (accountId.length() > 0) {
        						thirdLoginSuccess(accountId, "", "UC_" + id,(byte)4);
        					}
        				}
        			} catch (JSONException e) {
        				Toast.makeText(AppActivity.this, ">> 登录失败", Toast.LENGTH_LONG).show();
        			}
        			
                }
            });
        	
        }
        
        @Subscribe(event = 5)
        private void onLoginFailed(final String msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AppActivity.this, ">> 登录失败", Toast.LENGTH_LONG).show();
                }
            });
        }

        @Subscribe(event = 1)
        private void onInitSucc() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AppActivity.this, ">> 初始化成功", Toast.LENGTH_LONG).show();
                }
            });
        }

        @Subscribe(event = 2)
        private void onInitFailed(final String msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AppActivity.this, ">> 初始化失败", Toast.LENGTH_LONG).show();
                }
            });
        }

        // Reports success to native through zhifubaoResult, the same callback the Alipay handler
        // uses, so the game sees one result path for both. The toast runs on the UI thread, but
        // the bundle is modified and native is called on the delivering thread.
        @Subscribe(event = 7)
        private void onPaySucc(final Bundle data) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AppActivity.this, ">> 支付成功", Toast.LENGTH_LONG).show();
                    Log.i("alisdk", "此处为支付成功回调: callback data = " + data.getString("response"));
                }
            });
            data.putString("result", "00");
            Log.i("alisdk", "pay succ" + data );
            zhifubaoResult(true);
        }

        @Subscribe(event = 8)
        private void onPayFail(final String msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AppActivity.this, ">> 支付失败", Toast.LENGTH_LONG).show();
                }
            });
            // UC pay failure also reaches the game through zhifubaoResult(false).
            zhifubaoResult(false);
            Log.i("alisdk", "pay exit");
        }

        @Subscribe(event = 20)
        private void onExecutePrivilegeSucc(final String msg) {
            Log.d(TAG, "data=" + msg);
        }

        @Subscribe(event = 21)
        private void onExecutePrivilegeFailed(final String msg) {
        }
    };
    
    /**
     * Finishes the activity and opens the home screen, then kills its own process. Starting the
     * home intent first means the user lands on the launcher instead of a blank task.
     */
    private void exitApp() {
        finish();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    /**
     * Asks the UC SDK to run its exit flow, which ends in event 15 (exit) or 16 (continue
     * playing). If that call throws, the app exits directly through exitApp.
     */
    public static void exitToOs(){
    	try {
    		Log.d("=====test===", "exit");
    		Toast.makeText(appactivity, ">> 点击退出", Toast.LENGTH_LONG).show();
			UCGameSdk.defaultSdk().exit(appactivity, null);
		} catch (Exception e) {
			e.printStackTrace();
			appactivity.exitApp();
		}
    }
    
    /**
     * Entry point from native. It forwards to ucPay on the stored instance.
     */
    public static void appShopPay(String m_paySign,int userid,int m_gold){
    	appactivity.ucPay(m_paySign, userid, m_gold);
    }
    
    
    private String uc_token;
    
    /**
     * Sends m_gold as the order amount string (6 becomes "6") and m_paySign as the game's order
     * id. All three SDK exceptions are swallowed, so the only outcome the game sees comes from
     * events 7 and 8.
     */
    public void ucPay(String m_paySign,int userid,int m_gold)
    {
		SDKParams params = new SDKParams();
		params.put("app_name", APP_NAME);
		params.put("order_amount", "" + m_gold);
		params.put("product_name", "金币");
		params.put("cp_order_id", m_paySign);
			
		try {
					UCGameSdk.defaultSdk().pay(this, params);
				} catch (IllegalArgumentException e) {
				} catch (AliNotInitException e) {
				} catch (AliLackActivityException e) {
				}
    	
    }
    
    public static void thirdLogin(){
		appactivity.ucLogin();
    }
    
    /**
     * Requests an online login in landscape. The result arrives as event 4 or 5. Only the
     * not-initialised case gives the user feedback.
     */
    public void ucLogin(){
    	try {
			SDKParams params = new SDKParams();
			GameParamInfo gameParamInfo = new GameParamInfo();
	        gameParamInfo.setGameId(UC_GAME_ID);
			gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);  // 横屏
			params.put("gameParams", gameParamInfo);
			params.put("offline_login", false);
			UCGameSdk.defaultSdk().login(this, params);
      	} catch (AliNotInitException e) {
      		showToast(">> 登录失败");
      	} catch (AliLackActivityException e) {
      	}
    }

    public static native void thirdLoginSuccess(String sAccount, String sPass, String sLng, byte type);
    public static native void zhifubaoResult(boolean result);
	public static native void UserHeadChange(String filepath);
	public static native void JFTPayResult(boolean result);
	public static native void WXLoginSuccess(String UnionID,String nickname,String HeaderUrl,byte sex);

	/**
	 * Walks the interfaces and their addresses in enumeration order and returns the first one that
	 * is not loopback and is IPv4. Returns "" when none matches or the enumeration throws
	 * SocketException.
	 */
	public static String getLocalHostIp()  
	{  
	    String ipaddress = "";  
	    try  
	    {  
	        Enumeration<NetworkInterface> en = NetworkInterface  
	                .getNetworkInterfaces();  
	        // 遍历所有的网络接口  
	        while (en.hasMoreElements())  
	        {  
	            NetworkInterface nif = en.nextElement();  
	            // 在所有的接口下再遍历IP  
	            Enumeration<InetAddress> inet = nif.getInetAddresses();  
	            while (inet.hasMoreElements())  
	            {  
	                InetAddress ip = inet.nextElement();  
	                if (!ip.isLoopbackAddress() && InetAddressUtils.isIPv4Address(ip.getHostAddress()))  
	                {  
	                    // Assigns the address and returns it in one step, ending both loops.
	                    return ipaddress = ip.getHostAddress();  
	                }  
	            }  
	        }  
	    }  
	    catch (SocketException e)  
	    {  
	        Log.e("ipcheck", "获取本地ip地址失败");  
	        e.printStackTrace();  
	    }  
	    return ipaddress;  
	}  
	
	public static native void nativeQuitApp();

	
	/**
	 * Receives the result string that ZhifubaoPay posts with SDK_PAY_FLAG. It was handed this
	 * handler in zhifubaopay.
	 */
	Handler m_zhifubaopayhandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
        	if(msg.what == ZhifubaoPay.SDK_PAY_FLAG){
        		PayResult payResult = new PayResult((String)msg.obj);
        		String resultStatus = payResult.getResultStatus();
        		// Status "9000" reports success to native. "8000" only shows a pending toast and
        		// reports nothing. Every other status reports failure.
        		if(TextUtils.equals(resultStatus, "9000")){
        			zhifubaoResult(true);
        		}
        		else if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(appactivity, "支付结果确认中", Toast.LENGTH_SHORT).show();
				}
        		else
        		{
        			zhifubaoResult(false);
        		}
        	}
        }
    };
    
    //获取已安装支付方式
    public static native void getPayTypeSuccess(String[] data, int payID);
    
    /**微信请求验证SDK**/ 
    Handler m_weixinpayhandler = new Handler()
    {
    	// Handles the WeChat and Umeng codes on the main thread. 0 registers the handlers (from
    	// weixinconfig), 1 builds share content (weixinShareConfig), 2 opens the share panel
    	// (share) and 3 pays (weixinpay). 4 requests authorisation (wxlogin), and 7 and 8 show
    	// share outcomes.
    	public void handleMessage(Message msg)
    	{
    		if(msg.what == 3)
    		{
    			// 微信支付
    			IWXAPI msgApi = WXAPIFactory.createWXAPI(appactivity, PayConfig.WeixinAppID);
    			// The app id must be registered before sendReq. Both come from PayConfig, which
    			// weixinconfig fills in.
    			msgApi.registerApp(PayConfig.WeixinAppID);
    			// 调起微信支付
    			if (msgApi.getWXAppSupportAPI() >= 0x22000001)
    			{
    				PayReq request = new PayReq();
    				request.appId = PayConfig.WeixinAppID;
    				request.partnerId = PayConfig.WeixinPartnerid;
    				
    				// The orderID passed to weixinpay arrives here as the message object and is
    				// used as the prepay id.
    				request.prepayId= (String)msg.obj;
    				
    				request.packageValue = "Sign=WXPay";
    				request.nonceStr= "1101000000140429eb40476f8896f4c9";
    				// Seconds since the epoch, for example 1700000000123 ms becomes "1700000000".
    				request.timeStamp= "" + System.currentTimeMillis()/1000;
    				// Fields are joined in ascending key order (appid, noncestr, package,
    				// partnerid, prepayid, timestamp), then the pay key is appended. The nonce and
    				// package literals here must match request.nonceStr and request.packageValue,
    				// or the signature will not match the request.
    				String signstring = "appid=" + request.appId + "&noncestr=1101000000140429eb40476f8896f4c9&package=Sign=WXPay&partnerid=" +request.partnerId
    			    		+ "&prepayid=" + request.prepayId
    			    		+ "&timestamp=" + request.timeStamp
    			    		+ "&key=" + PayConfig.WeixinPayKey;
    				
    				String md5str = MD5.getMessageDigest(signstring.getBytes());
    				// The digest from MD5.getMessageDigest is uppercased before it is attached as
    				// the signature.
    				request.sign = md5str.toUpperCase();
    				Log.v("request.sign", request.sign);
    				
    				boolean value = msgApi.sendReq(request);
    				Log.v("sendReqreslut", "" + value);
    			}
    			else
    			{
    				Toast.makeText(AppActivity.appactivity, "未安装微信或微信版本过低", Toast.LENGTH_SHORT).show();
    			}
    		}
    		else if(msg.what == 4)
    		{
    			Log.v("500", PayConfig.WeixinAppID);
    			IWXAPI msgApi = WXAPIFactory.createWXAPI(appactivity, PayConfig.WeixinAppID);
    			msgApi.registerApp(PayConfig.WeixinAppID);
    			if (msgApi.getWXAppSupportAPI() >= 0x22000001)
    			{
    				Log.v("500", "Weixin_Share right");
    				SendAuth.Req req = new SendAuth.Req();
    			
    				req.scope = "snsapi_userinfo";
    				req.state = "wechat_sdk_demo_test";
    				
    				boolean value = msgApi.sendReq(req);
    				Log.v("500", "sendReqreslut:  " + value);
    			}
    		}
    		else if(msg.what == 0)
    		{
    			// Registers two handlers with the same credentials. The second one, flagged
    			// setToCircle, serves the circle target.
    			UMWXHandler wxhandler = new UMWXHandler(appactivity,PayConfig.WeixinAppID,PayConfig.WeixinAppSecret);
    			wxhandler.addToSocialSDK();
    			//支持微信朋友圈
    			UMWXHandler wxCircleHandler = new UMWXHandler(appactivity,PayConfig.WeixinAppID,PayConfig.WeixinAppSecret);
    			wxCircleHandler.setToCircle(true);
    	    	wxCircleHandler.addToSocialSDK();	
			}
    		else if(msg.what == 1)
    		{
    			// Created once under the "com.umeng.share" descriptor and reused by messages 2 and
    			// 1 and by the share setters.
    			if(mController == null) {
    				mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    			}
    			
    			// 微信分享
    			WeiXinShareContent weixinContent = new WeiXinShareContent();
    			weixinContent.setShareContent(PayConfig.ShareContent);
    			weixinContent.setTitle(PayConfig.ShareTitle);
    			weixinContent.setTargetUrl(PayConfig.ShareURL);
    			weixinContent.setShareImage(new UMImage(appactivity, R.drawable.icon));
    			
    			mController.setShareMedia(weixinContent);
    	
    	    	// 朋友圈分享
    	    	CircleShareContent circleMedia = new CircleShareContent();
    	    	circleMedia.setShareContent(PayConfig.ShareContent);
    	    	circleMedia.setTitle(PayConfig.ShareTitle);
    	    	circleMedia.setShareImage(new UMImage(appactivity, R.drawable.icon));
    	    	circleMedia.setTargetUrl(PayConfig.ShareURL);
    	    	mController.setShareMedia(circleMedia);
    	    	
    	    	// Limits the share panel to the two WeChat targets configured above.
    	    	mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
    		}
    		else if(msg.what == 2)
    		{
    			// Needs message 1 (weixinShareConfig) to have created mController first.
    			appactivity.mController.openShare(appactivity, mSnsPostListener);
    			Log.v("500", PayConfig.WeixinAppID);
    		}
    		else if(msg.what == 7)
    		{
    			 // getThread is wrapped as a Runnable in a new Thread each time. It is never
    			 // started itself, so it can report any number of shares.
    			 new Thread(getThread).start();
    			 Toast.makeText(appactivity, "微信分享成功", Toast.LENGTH_SHORT).show();
    		}
    		else if(msg.what == 8)
    		{
			   Toast.makeText(appactivity, "微信分享失败", Toast.LENGTH_SHORT).show();
    		}
    	}
    };

    /**
     * On code 200 it starts the share report and shows success. Code -101 adds an extra message to
     * the failure toast. Either way, the content is restored afterwards.
     */
    SocializeListeners.SnsPostListener mSnsPostListener = new SocializeListeners.SnsPostListener()
    {
    	
    	@Override
    	public void onStart() {
    	}
    	
    	@Override
    	public void onComplete(SHARE_MEDIA platform, int eCode,
			    			   SocializeEntity entity) {
    		
    		if (eCode == 200) {
    			new Thread(getThread).start();
    			Toast.makeText(appactivity, "微信分享成功", Toast.LENGTH_SHORT).show();
    		} else {
    			String eMsg = "";
    			if (eCode == -101){
    				eMsg = "没有授权";
    			}
    			Toast.makeText(appactivity, "分享失败[" + eCode + "] " + 
    			eMsg,Toast.LENGTH_SHORT).show();
    		}
    		// Restores the configured text and icon after every share, in case setShareTextContent
    		// or setShareImagePath replaced them.
    		reSetShareContent();

    	}
    };
    
    /**
     * Sends the share report for yb_GameID to PayConfig.PhoneRootUrl. Every failure is ignored,
     * and the connection is always disconnected.
     */
    private Thread getThread=new Thread(){
	           public void run() {
	            
	            HttpURLConnection con=null;
	            try {
	             URL url = new URL(PayConfig.PhoneRootUrl + "/WS/MobileInterface.ashx?action=WeiXinShare&UserID="+yb_GameID);
	             con=(HttpURLConnection) url.openConnection();
	             con.setRequestMethod("GET");
	             con.setRequestProperty("Charset", "UTF-8");
	             con.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
	             // getResponseCode forces the request to be sent. The body is never read.
	             con.getResponseCode();
	            } catch (Exception e) {
	            } finally {
	             if (con != null) {
	              con.disconnect();
	             }
	            }
	           }
	         };
	         
	UMSocialService mController = null;
	UMSocialService mloginController = null;
    /**
     * Opens the share panel through message 2, so weixinShareConfig must have run first.
     */
    public static void share()
    {
    	Log.v("Share", "分享");
    	appactivity.m_weixinpayhandler.obtainMessage(2).sendToTarget();             
    }
    
	public static void wxlogin()
	{
		appactivity.m_weixinpayhandler.obtainMessage(4).sendToTarget();   
	}
	
    /**
     * Stores the WeChat credentials in PayConfig, then posts message 0 to register the share
     * handlers. It must run before weixinpay, wxlogin or share, which read these values.
     */
    public static void weixinconfig(String wxappid, String wxappsecret, String wxpartnerid, String wxpaykey)
    {
    	PayConfig.WeixinAppID = wxappid;
    	PayConfig.WeixinAppSecret = wxappsecret;
    	PayConfig.WeixinPartnerid = wxpartnerid;
    	PayConfig.WeixinPayKey = wxpaykey;
    	appactivity.m_weixinpayhandler.obtainMessage(0).sendToTarget();               
    }
     
    /**
     * Stores the share text, title, URL and user id, then posts message 1 to build the share
     * content from them.
     */
    public static void weixinShareConfig(String pShareTitle, String pShareContent, String pShareURL,String GameID){
    	yb_GameID = GameID;
    	PayConfig.ShareTitle = pShareTitle;
    	PayConfig.ShareContent = pShareContent;
    	PayConfig.ShareURL = pShareURL;
    	appactivity.m_weixinpayhandler.obtainMessage(1).sendToTarget();             
    }
    
    /**
     * Shared by getPayType, payForType and m_payHandle code 120. The empty defaults mean a pay
     * started before getPayType has no amount to parse.
     */
    private static String p2_order = "";
    private static String p3_money = "";
    private static String p7_sign_md5 = "";
    private static String p7_productCode = "";
    private static String s_token = "";
    
    /**
     * Posts orderID as the message object for code 3.
     */
    public static void weixinpay(float pPrice,String orderID)
    {
    	appactivity.m_weixinpayhandler.obtainMessage(3, orderID).sendToTarget();  
    }
    
    /**
     * Only stores the four values in PayConfig statics. No message is posted.
     */
    public static void zhifubaoConfig(String pPartnerID, String pSellerID, String pNotify_Url, String pKey)
    {
    	PayConfig.ZFBPARTNER = pPartnerID;
		PayConfig.ZFBSELLER = pSellerID;
		PayConfig.ZFBNOTIFY_URL = pNotify_Url;
		PayConfig.ZFBRSA_PRIVATE = pKey;
    }
    
    /**
     * Reuses one ZhifubaoPay tied to m_zhifubaopayhandler. The order number is set before pay, and
     * the result comes back through that handler.
     */
    public static void zhifubaopay(float pPrice, String pOrderID, String productname)
    {
		// 支付宝支付
		if(appactivity.m_zhifubao == null)
		{
			appactivity.m_zhifubao = new ZhifubaoPay(appactivity.m_zhifubaopayhandler, appactivity);
		}
    	
    	appactivity.m_zhifubao.setOrderNo(pOrderID);
    	appactivity.m_zhifubao.pay(pPrice, productname);
    }
    
    /**分享文本**/
    public static void setShareTextContent(String ContentText)
    {
    	// Has no effect until message 1 has created mController.
    	if(appactivity.mController != null)
    	{
    		appactivity.mController.setShareContent(ContentText);
    	}
    }
    
    /**文本 和 图片放在同一个微信内容上**/
    public static void reSetShare()
    {
    	// Restores the default share text and icon on the stored instance.
    	appactivity.reSetShareContent();
    }
    
    public static void setShareImagePath(String imgName)
    {
    	// A null image from parseShareImage, or a missing controller, leaves the current share
    	// media unchanged.
    	UMImage umImage = parseShareImage(imgName);
    	if(umImage != null && appactivity.mController != null)
    		appactivity.mController.setShareMedia(umImage);
    }
    
    /**这里可以处理要分享的图片为网络图片(http://), 资源图片(assets/filename/res/filename)***/
    private static UMImage parseShareImage(String imgName) {
    	// Tries the prefixes in order: an http or https URL, then "assets/", then "res/", and
    	// otherwise treats the string as a local file path. Returns null for an empty name or any
    	// lookup that fails.
    	UMImage umImage = null;
    	if (TextUtils.isEmpty(imgName)) {
    		Log.e("UMSHARE", "您传递的分享图片路径为空");
    		return null;
    	}
    	
    	// 网络图片
    	if (imgName.startsWith("http://") || imgName.startsWith("https://")){
    		umImage = new UMImage(appactivity, imgName);
    		return umImage;
    	} else if (imgName.startsWith("assets/")) {
    		// assets文件夹下的文件
    		AssetManager am = appactivity.getResources().getAssets();
    		String imageName = getFileName(imgName);
    		if (!TextUtils.isEmpty(imageName)) {
				InputStream is = null;
				try {
					is = am.open(imageName);
					// If the asset cannot be opened, the IOException is printed and null is
					// returned. The stream is closed in every case.
					umImage = new UMImage(appactivity, BitmapFactory.decodeStream(is));
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						if (is != null) {
							is.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
    	}  else if (imgName.startsWith("res/")) {
    		// 资源文件夹下的图片
    		String imgNameWithFormat = getFileName(imgName);
    		if (!TextUtils.isEmpty(imgNameWithFormat)) {
				// Strips the extension to get the drawable name, for example "icon.png" becomes
				// "icon". A name with no dot, or starting with a dot, is only logged.
				int index = imgNameWithFormat.indexOf(".");
				if (index > 0) {
					String imgNameString = imgNameWithFormat.substring(0, index);
					int imgId = ResContainer.getResourceId(appactivity, ResContainer.ResType.DRAWABLE, imgNameString);
					umImage = new UMImage(appactivity, imgId);
				} else {
					Log.e("UMSHARE", "### 请检查你传递的图片路径 : " + imgName );
				}
			}
    	} else {
    		// 本地图片
    		File imgFile = new File(imgName);
    		// A path that does not exist is logged and yields null.
    		if (!imgFile.exists()) {
    			Log.e("UMSHARE", "### 要分享的本地图片不存在");
			} else {
				umImage = new UMImage(appactivity, imgFile);
			}
    	}
    	return umImage;
	}
    
    private static String getFileName(String fullname) {
    	// Keeps only the segment after the first slash, for example "assets/share.png" becomes
    	// "share.png". Any other prefix gives "".
    	if (fullname.startsWith("assets/") || fullname.startsWith("res/")) {
    		return fullname.split("/")[1];
    	}
    	return "";
    }
    
    /** 处理分享结束后回调再把文本 微信图片内容复原 **/
    private void reSetShareContent() {
		// Does nothing until message 1 has created the controller.
		if (mController != null) {
			mController.setShareContent(PayConfig.ShareContent);
			mController.setShareMedia(new UMImage(this, R.drawable.icon));
		}
	}
}
