/*
 * Hosts a native engine inside an Android activity: the static block loads the native library, and
 * the activity forwards lifecycle, focus, key and accelerometer events to static native methods.
 * Key and sensor timestamps are converted to seconds on the same clock that tickCount advances.
 * Frames are driven by a Handler message that handleMessage re-posts while viewReady is true, and
 * each frame turns that clock into a smoothed logic time for jniOnEnterFrame. Static fields hold
 * the current activity and application context; the static bitmap helpers return null while
 * context is unset, and setAccelerateUsed needs _activity. Dialog buttons carry Lua callback
 * references through LuaHandler, which calls one reference and releases another.
 */
package com.alsatro.seed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Locale;

public class Main extends Activity implements Handler.Callback,SensorEventListener
{
	/**
	 * Created in onCreate and told its surface is gone at the start of onDestroy, before the
	 * native shutdown calls.
	 */
	static SeedView seedView=null;
	/**
	 * Application context set in onCreate before any native call; every static bitmap loader and
	 * createBitmapFromText returns null while this is still null.
	 */
	static Context context=null;
	/**
	 * Set first in onCreate and cleared last in onDestroy; setAccelerateUsed dereferences it, so
	 * calling that outside this window throws NullPointerException.
	 */
	static Main _activity=null;
	/**
	 * Bound to the looper of the thread that constructs the activity, with this activity as
	 * callback, so its messages reach handleMessage.
	 */
	Handler handler=new Handler(this);
	/**
	 * While false, tickCount stops adding elapsed time and onEnterFrame skips jniOnEnterFrame,
	 * which freezes engine time without stopping the frame loop.
	 */
	public boolean couldswap = true;
	boolean started=false;
	/**
	 * Gates the frame loop: handleMessage re-posts only while this is true, and onStart only
	 * starts the loop when it is already true.
	 */
	boolean viewReady=false;
	private SensorManager mSensorManager;
	private Sensor mAccelerometer;
	/**
	 * Static so it outlives a paused state: onPause unregisters every sensor, and onResume
	 * re-registers the accelerometer only when this is true.
	 */
	static boolean enabledAccelerometer; 

	public String getDataDir_2(){
		return getFilesDir().toString(); 
	}

	/**
	 * Language and country joined by a dash, e.g. "en-US"; with an empty country the result ends
	 * in a bare dash, e.g. "en-".
	 */
	public String getLocale(){
		return Locale.getDefault().getLanguage()+"-"+Locale.getDefault().getCountry();
	}

	public String getPicDir(){
		// use an "album" folder under DCIM, or DCIM itself when it can't be made
		File dir=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);   
		File xf=new File(dir.getPath()+"/album");
		// mkdirs also returns false when the folder already exists, so the isDirectory check tells
		// an existing album apart from a failure, and only a failure falls back to DCIM.
		if(xf.mkdirs()==false && xf.isDirectory()==false){ xf=dir;  } 
		return xf.getPath();
	}
	public String getTmpDir(){
		return getCacheDir().toString();
	}	

	public String getNativeLibDir(){
		String dir0=this.getApplicationInfo().dataDir+"/lib";
		android.util.Log.d("Seed",dir0);
		return dir0; 
	}	

	public void print_jstr(CharSequence jtr){
		android.util.Log.d("Seed",(String)jtr); 
	}
	/**
	 * Ends the whole process at once, so onPause, onStop and onDestroy are not run and no native
	 * shutdown call is made.
	 */
	public void seedExit(){
		System.exit(0);
	}
	 public static Main getActivity(){
		return _activity; 			
	}
	public static boolean isAccelerateUsed(){
		return enabledAccelerometer;
	}
	/**
	 * Registers or unregisters the listener at once and records the choice so onResume can restore
	 * it.
	 */
	public static void setAccelerateUsed(boolean enabled){
		if(enabled){
			_activity.accelerometerTurnOn();
			enabledAccelerometer=true;
		}else{
			_activity.accelerometerTurnOff();
			enabledAccelerometer=false;
		}
	}
	@Override
	public void onAccuracyChanged(Sensor sensor,int accuracy){} 
	@Override
	public void onSensorChanged(SensorEvent event){
		// Sensor values are in m/s², so dividing by ten turns a resting reading of about 9.81 into
		// about 0.98, close to one unit per g.
		double x = event.values[0]/10.0;
	    double y = event.values[1]/10.0;
	    double z = event.values[2]/10.0;
	    // map device axes to the current screen rotation
	    switch( getWindowManager().getDefaultDisplay().getRotation() ){
        // Rotates the pair into screen coordinates, e.g. at ROTATION_90 a raw (x=3, y=5) becomes
        // (5, -3); ROTATION_0 keeps the raw values.
        case Surface.ROTATION_90:
            double temp = x;
            x = y;
            y = -temp;
            break;
        case Surface.ROTATION_180:
            x = -x;
            y = -y;
            break;
        case Surface.ROTATION_270:
            temp = x;
            x = -y;
            y = temp;
            break;
        }
		// The sensor timestamp is in nanoseconds; dividing by one million gives milliseconds, the
		// unit wrapEventTime expects.
		jniOnAccelerateEvent(x,y,z,wrapEventTime(event.timestamp/1000000));
	}
	/**
	 * Does nothing on devices without an accelerometer, since getDefaultSensor then returned null
	 * in onCreate.
	 */
	private void accelerometerTurnOn(){
		if(mAccelerometer != null){
			mSensorManager.registerListener(this, mAccelerometer,
					SensorManager.SENSOR_DELAY_NORMAL);
		}
	}
	private void accelerometerTurnOff(){
		if(mAccelerometer != null){
			mSensorManager.unregisterListener(this,mAccelerometer);
		}
	}
	public void onCreate(Bundle savedInstanceState)
	{
		// The static references are set before super.onCreate and before jniInit, so static
		// helpers that check context already see it while the native init calls run.
		_activity=this;
		context=getApplicationContext();
		Log.d("Seed","onCreate");
		super.onCreate(savedInstanceState); 
		started=true;
		seedView=new SeedView(this);
		setContentView(seedView);
		jniInit(this);  
		jniOnCreate();
		// Class.forName only loads these framework classes; a missing class is logged and onCreate
		// carries on.
		try{
			Class.forName("android.content.Context");
			Class.forName("android.telephony.TelephonyManager");
		}catch(ClassNotFoundException e){
			e.printStackTrace();
		}
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		density=metrics.density;
		
		Window window = getWindow();
		// Keeps the display on while this window is visible.
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mSensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
		mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Because the flag is static, each new activity starts with the accelerometer off, even if
		// an earlier instance had turned it on.
		enabledAccelerometer = false;
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // The key code is passed through unchanged with a down type; returning false leaves the
        // event unconsumed, so the system's default key handling still runs.
        jniOnKeyEvent(MotionEvent.ACTION_DOWN,keyCode,wrapEventTime(event.getEventTime()));
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event){
        jniOnKeyEvent(MotionEvent.ACTION_UP,keyCode,wrapEventTime(event.getEventTime()));
        return false;
    }

	@Override
	public void onWindowFocusChanged (boolean hasFocus){
	// The native side is told of focus changes before the framework handles them.
	if(hasFocus){
	Log.d("Seed","onWindowFocusGet");
	jniOnGetFocus();
	}
	else{
	Log.d("Seed","onWindowFocusLost");
	jniOnLostFocus();
	}
	super.onWindowFocusChanged (hasFocus);
	}

	static{ 		
		// Any missing class turns into an Error, so the class fails to initialize and the native
		// library is never loaded.
		try{
			Class.forName("android.opengl.GLUtils");   
			Class.forName("android.graphics.Bitmap");   
			Class.forName("android.widget.TextView");   
			Class.forName("android.view.ViewGroup$LayoutParams");
		}catch(Exception e){
			throw new Error(e);
		}
		System.loadLibrary("sample1");   
		png_buffer = new byte[50][];
		bufferIndex = 0;
	}

	/**
	 * These are bound to the library loaded by the static block, which runs before any of them can
	 * be called.
	 */
	static native void jniInit(Main act);
	static native void jniCreateRenderThread(SurfaceHolder holder,int fps,int swapInterval_,float density); 
	static native void jniOnCreate();
	static native void jniOnDestroy();
	static native void jniOnStart();
	static native void jniOnResume();
	static native void jniOnEnterFrame(double timeStamp);
	static native void jniOnStop();
	static native void jniOnPause();
	static native void jniViewReady(int width,int height,float density);
	static native void jniViewResized(int width,int height,float density);
	static native void jniViewDestroyed(); 
	static native void jniRenderDeviceReady();
	static native void jniRenderDeviceDestroyed();
	static native void jniOnGetFocus();
	static native void jniOnLostFocus();
	static native void jniOnTouchEvent(int type,int id,double timestamp,float x,float y);
	static native void jniOnKeyEvent(int type,int key,double timestamp);
	static native void jniOnAccelerateEvent(double x,double y,double z,double timestamp);
	static native void jniOnCreateEGLsurface(SurfaceHolder holder);
	static native void jniCallRegistedLuaFunction(int callback);
	static native void jniCallRegistedLuaFunctionWithStringParam(int callback, String param);
	static native void jniUnrefLuaInteger(int ref); 
	public static byte[][] png_buffer;
	public static int bufferIndex;

	public static Bitmap createBitmapFromText(String text,String font,float size,int style){
		// style: 0, normal; 1, bold;  2, italic;  3 bold_italic
		Bitmap bitmap = null;
		// Width is the measured advance cut to an int and height is bottom minus the negative top,
		// e.g. top -30 and bottom 8 give 38 pixels with the baseline drawn at y=30; empty text
		// gives width 0, createBitmap throws, and the catch returns null.
		if (context != null) {
		try {
			Paint paint = new Paint();
			// An empty font name uses the default typeface and ignores style; any other name goes
			// through Typeface.create with the style code.
			if ("".equals(font)) 
				paint.setTypeface(Typeface.DEFAULT);
			else paint.setTypeface(Typeface.create(font, style));
			paint.setTextSize(size);

			Paint.FontMetrics fm=paint.getFontMetrics();//字体数据
			float textWidth=paint.measureText(text);//文本宽度
			float top=fm.top;//字体上边界
			float bottom=fm.bottom;//字体下边界

			int width = (int)textWidth;//bitmap宽度
			int height = (int) (bottom-top);//bitmap高度
			bitmap = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888); //创建bitmap
			if (bitmap != null) {
				Canvas canvas = new Canvas(bitmap);  //装载到canvas中
				// Text is drawn opaque white on the bitmap's transparent background.
				paint.setARGB(255,255,255,255);
				canvas.drawText(text, 0, -top, paint);  //绘制文字
				canvas.save();
				System.gc();
			} 
			else {
				bitmap = null;
			}
		} catch (Exception e) {
			bitmap = null;
			e.printStackTrace();
		}
		}
		return bitmap;
	}
	public static Bitmap loadBitmapFromAssets(String filename){
		return loadBitmapFromAssets(filename, "ARGB_8888");
	}

	public static Bitmap formatBitmap(Bitmap bitmap, BitmapFactory.Options options, Bitmap.Config format){
		// Redraws only when the decoded config differs from the requested one and is not
		// ARGB_8888, so an ARGB_8888 result is returned as is even when another format was asked
		// for; a null bitmap throws here and each caller's catch turns that into null.
		if(bitmap.getConfig() != format  && bitmap.getConfig() != Bitmap.Config.ARGB_8888){
			// The size comes from outWidth and outHeight, which the preceding decode call filled
			// in.
			Bitmap newbitmap = Bitmap.createBitmap(options.outWidth, options.outHeight, format);
			if(newbitmap!=null){
				Canvas canvas= new Canvas(newbitmap);  
				Paint paint = new android.graphics.Paint();
				paint.setDither(true);
				canvas.drawBitmap(bitmap, 0, 0, paint);
				canvas.save();
				System.gc();
				return newbitmap;
			} else return null;
		}else return bitmap;
	}
	/**
	 * format must be the exact name of a Bitmap.Config constant such as "RGB_565"; an unknown name
	 * makes valueOf throw and the method returns null. The asset stream is closed whether or not
	 * decoding succeeds.
	 */
	public static Bitmap loadBitmapFromAssets(String filename,String format){
		if (context == null) return null;
		Bitmap bitmap;
		try (InputStream inputStream = context.getAssets().open(filename)) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			Bitmap.Config format_bitmap = Bitmap.Config.valueOf(format);
			options .inPreferredConfig=format_bitmap; 
			options.inDither=true;
			bitmap= BitmapFactory.decodeStream(inputStream, null, options);
			return formatBitmap(bitmap, options, format_bitmap);
		} catch (Exception e) {
			bitmap = null;
			e.printStackTrace();
			return null;
		}
	}

	public static Bitmap loadBitmapFromData(String filepath){
		return loadBitmapFromData(filepath, "ARGB_8888");
	}

	/**
	 * algorithm must name a CompressFormat constant such as "PNG" or "JPEG"; quality is fixed at
	 * 90, and any failure is only printed, so callers cannot tell whether the file was written.
	 */
	public static void saveBitmap(Bitmap bitmap,String algorithm,String savepath){
		try (FileOutputStream out = new FileOutputStream(savepath)) {
			bitmap.compress(Bitmap.CompressFormat.valueOf(algorithm),90,out) ;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies a regionWidth by regionHeight block of ARGB ints, where srcStride is the number of
	 * ints per row in src.
	 */
	static void bitmapSetPixels(Bitmap bitmap,int[] src,int srcOffset,int srcStride,int dstX,int dstY,int regionWidth,int regionHeight){
		bitmap.setPixels(src,srcOffset,srcStride,dstX,dstY,regionWidth,regionHeight);
	}

	public static Bitmap loadBitmapFromData(String filepath,String format){
		if (context == null) return null;
		Bitmap bitmap;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			Bitmap.Config format_bitmap = Bitmap.Config.valueOf(format);
			options .inPreferredConfig=format_bitmap; 
			options.inDither=true;
			bitmap=BitmapFactory.decodeFile(filepath, options);
			return formatBitmap(bitmap, options, format_bitmap);
		} catch (Exception e) {
			bitmap = null;
			e.printStackTrace();
			return null;
		}
	}
	public static Bitmap loadBitmapFromBytes(byte[] buffer,int offset,int length){
		if (context == null) return null;
		Bitmap bitmap;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap.Config format_bitmap = Bitmap.Config.valueOf("ARGB_8888");
			options .inPreferredConfig=format_bitmap; 
			options.inDither=true;
			// Only length bytes from offset are decoded; an undecodable buffer yields null, which
			// formatBitmap turns into an exception and the catch into a null return.
			bitmap=BitmapFactory.decodeByteArray(buffer,offset,length,options);
			System.gc();
			return formatBitmap(bitmap, options, format_bitmap);//ARGB_8888
		} catch (Exception e) {
			bitmap = null;
			Log.d("Seed","Exception");
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Shows a message with no buttons on this activity; like any dialog it has to be shown from
	 * the UI thread.
	 */
	public void nativeUIAlert(String message,String title){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message).setTitle(title);
		AlertDialog dialog=builder.create();
		dialog.show();
	}

	public void nativeUIConfirm(String message,String title,String ok,int callback){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message).setTitle(title)
		.setPositiveButton(ok, this.new LuaHandler().withFunction(callback));
		AlertDialog dialog=builder.create();
		dialog.show();
	}
	
	/**
	 * Each button calls its own callback and releases the other button's reference, so pressing OK
	 * runs ok_callback and frees cancel_callback.
	 */
	public void nativeUIConfirmCancel(String message,String title,String ok,String cancel,int ok_callback,int cancel_callback){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message).setTitle(title)
		.setPositiveButton(ok, this.new LuaHandler().withFunction(ok_callback).withUnref(cancel_callback))
		.setNegativeButton(cancel, this.new LuaHandler().withFunction(cancel_callback).withUnref(ok_callback));
		AlertDialog dialog=builder.create();
		dialog.show();
	}
	public void nativeUIInput(String message,String title,String text,String ok,String cancel,int ok_callback,int cancel_callback){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		EditText editview=new EditText(this);
		editview.setText(text,TextView.BufferType.EDITABLE);
		builder.setMessage(message).setTitle(title).setView(editview)
		.setPositiveButton(ok, this.new LuaHandler().withFunction(ok_callback).
				withEditTextRefParam(editview).
				withUnref(cancel_callback))
		.setNegativeButton(cancel, this.new LuaHandler().withFunction(cancel_callback).withUnref(ok_callback));
		AlertDialog dialog=builder.create();
		dialog.show();
	}
	public boolean openURL(String url) 
	{
		Intent intent; 
		// Uri.parse does not check the string; a failure shows up only when no activity can handle
		// the intent, and then the method returns false.
		try{
			intent = new Intent("android.intent.action.VIEW");
			Uri uri = Uri.parse(url); 
			intent.setData(uri);
			this.startActivity(intent);
			return true;
		}catch(Exception e){
			Log.e("seed","URL format must be : http://xxxxxxxx");
			e.printStackTrace(); 
			return false;
		}
	}
	
	/**
	 * Puts an uptime-based millisecond time on tickCount's scale: e.g. lastt=10000, counter=4000
	 * and an event at 10016 give (10016-10000+4000)/1000 = 4.016 seconds.
	 */
	double wrapEventTime(long timestamp){
		return (timestamp-lastt+counter)/1000.0;
	}
	@Override
	public void onDestroy()
	{
		// The view's surface is torn down before the native stop, destroy and uninit calls, and
		// _activity is cleared only after super.onDestroy.
		started=false;
		seedView.surfaceDestroyed(null);
		Log.d("Seed","onDestroy");
		jniOnStop();
		jniOnDestroy();
		jniUninit();
		super.onDestroy();
		_activity=null;  
	}
	static native void jniUninit();
	/**
	 * lastt is the uptime of the last tickCount call and counter the milliseconds counted while
	 * couldswap was true; onStart resets lastt so time spent stopped is not counted.
	 */
	long lastt=SystemClock.uptimeMillis();
	long counter=0;
	/**
	 * E.g. lastt=1000, counter=500, now 1020 gives counter 520 and returns 0.52; with couldswap
	 * false lastt still moves forward, so the paused gap is dropped rather than added later.
	 */
	double tickCount(){
		long curr=SystemClock.uptimeMillis();
        if(couldswap && curr>lastt){
            counter+=(curr-lastt);
        }
		lastt=curr;
		return counter/1000.0;
	}
	/**
	 * Start of the current five-second FPS window.
	 */
	long lt= SystemClock.uptimeMillis();

	static final int MESSAGE_ON_FRAME=1;
	double logic_time=0;
	int frames=0;
	float density;
	public void onEnterFrame(){
        double curr_time = tickCount();
        if (couldswap){
            // advance one 16ms step, then move halfway toward the real time
            logic_time += 0.016;
            // Together the two steps set logic_time to the midpoint of its old value and
            // curr_time, e.g. 1.000 and 1.050 give 1.025, so the lag halves each frame.
            logic_time += (curr_time-logic_time-0.016)/2;
            // A lag of more than a second gets one more halving step, less 0.008, in the same
            // frame.
            if (curr_time-logic_time>1.0){
                logic_time += (curr_time-logic_time-0.016)/2;
            }
            jniOnEnterFrame(logic_time);
        }

		long t= SystemClock.uptimeMillis();
		frames++;
		// Adding 5000 instead of using t keeps windows aligned; the log shows frames/5 plus a
		// tenths digit from the remainder, e.g. 301 frames print "60.2".
		if(t-lt>5000){
			lt+=5000;
			Log.d("Seed","FPS: "+frames/5+"."+frames%5*2);
			frames=0;
		}	
		return;
	}
	
	public boolean handleMessage(Message msg){
		boolean ret=true;
		switch(msg.what){
		case MESSAGE_ON_FRAME:
			if(viewReady){
				// Re-posting before the frame work keeps the loop going with no delay between
				// frames; it ends when viewReady turns false or onStop removes the pending
				// message.
				handler.sendEmptyMessage(MESSAGE_ON_FRAME);
				onEnterFrame();
			}
			break;
		default:
			ret=false;
		}
		return ret;
	}
	@Override
	public void onResume(){
		Log.d("Seed","onResume");
		super.onResume();
		if (enabledAccelerometer) {
			mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
		}
		jniOnResume();
	}
	@Override
	public void onPause(){
		Log.d("Seed","onPause");
		super.onPause();
		// Removes every sensor this activity registered; onResume restores the accelerometer from
		// the static flag.
		mSensorManager.unregisterListener(this);
		jniOnPause();
	}
	@Override
	public void onStart(){
		Log.d("Seed","onStart");
		super.onStart();
		// Resetting both times keeps the stopped interval out of the clock and out of the FPS
		// window.
		lt=lastt=SystemClock.uptimeMillis();
		
		jniOnResume();
		if(viewReady)handler.sendEmptyMessage(MESSAGE_ON_FRAME);
	}
	@Override
	public void onStop(){
		Log.d("Seed","onStop");
		super.onStop();
		// Removing the pending message ends the frame loop until onStart posts a new one.
		handler.removeMessages(MESSAGE_ON_FRAME);
	}
  
	//LuaHandler support for dialog
	public class LuaHandler implements DialogInterface.OnClickListener {
		/**
		 * handlerFlag is the sum of the flags added by the with methods; onClick acts only on 1, a
		 * plain call, and 3, a call with the EditText's text.
		 */
		public static final int HUNDLER_UNKNOWN = 0;
		public static final int HUNDLER_FUNCTION = 1;
		public static final int HUNDLER_WITH_STRING = 2;
		public static final int HUNDLER_FUNCTION_WITH_STRING = 3;
		
		private int callback;
		private String strParam;
		private EditText editText;
		/**
		 * -1 means there is no extra reference to release after the click.
		 */
		private int unrefed = -1;
		private int handlerFlag = HUNDLER_UNKNOWN;
		
		public LuaHandler withFunction(int callback){	
			this.callback = callback;
			this.handlerFlag += HUNDLER_FUNCTION;
			return this;
		}
		
		public LuaHandler withStringParam(String strParam){
			this.strParam = strParam;
			this.handlerFlag += HUNDLER_WITH_STRING;
			return this;
		}
		
		public LuaHandler withEditTextRefParam(EditText editText){
			this.editText = editText;
			this.handlerFlag += HUNDLER_WITH_STRING;
			return this;
		}
		
		public LuaHandler withUnref(int refId){
			this.unrefed = refId;
			return this;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// The dialog is dismissed before the callback runs, and the extra reference is
			// released after it.
			dialog.dismiss();
			switch(this.handlerFlag){
			case HUNDLER_FUNCTION:
				Log.d("Seed","handler called with function: " +this.callback);
				jniCallRegistedLuaFunction(this.callback);
				break;
			case HUNDLER_FUNCTION_WITH_STRING:
				Log.d("Seed","handler called with function: "+this.callback+" with param: " + this.editText.getText().toString());
				jniCallRegistedLuaFunctionWithStringParam(this.callback, this.editText.getText().toString());
				break;
			default:
				break;
			}
			if(this.unrefed != -1){
				Log.d("Seed","unrefed function: "+this.unrefed);
				jniUnrefLuaInteger(this.unrefed);
			}
		}	
	}
}
