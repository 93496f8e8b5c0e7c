package com.alsatro.seed;

import android.graphics.PixelFormat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Timer;

/** A view container where OpenGL ES graphics can be drawn on screen.
 */
public class SeedView extends SurfaceView implements SurfaceHolder.Callback {
    static Timer frametimer;
    EglHelper mEglHelper;
    Main main;
    MotionHelper mh = new MotionHelper();

    boolean hasSurface = false;
    boolean hasframetask = false;
    boolean hasthread = false;

    public SeedView(Main _main) {
        super(_main);
        main = _main;

        init();
    }

    private void init() {
        // Install a SurfaceHolder.Callback so we get notified when the
        // underlying surface is created and destroyed
        //
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
        holder.setFormat(PixelFormat.RGB_565);

        setupGL();
        
        Log.d("Seed", "EglHelper Created");
    }

    private void setupGL() {
        // Set up the opengles environment;
        mEglHelper = new EglHelper();
    }
    
    // This is called when events happen on the client area
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mh.assign(event);
        double time = main.wrapEventTime(mh.getEventTime());
        boolean handled = false;
        int pointerId = mh.getActionPointer();
        int pointerCount = mh.getPointerCount();

        // touch event types passed to native code: 0 = down, 1 = up, 2 = move
        switch (mh.getAction() ) {
        // The first and any later finger are both reported to native code as down (0).
        case MotionHelper.ACTION_DOWN:
        case MotionHelper.ACTION_POINTER_DOWN:
            Main.jniOnTouchEvent(MotionHelper.ACTION_DOWN, mh.getPointerId(pointerId), time,
                    mh.getX(pointerId), mh.getY(pointerId));
            handled = true;
            break;
        // Both up actions are reported as up (1).
        case MotionHelper.ACTION_UP:
        case MotionHelper.ACTION_POINTER_UP:
             Main.jniOnTouchEvent(MotionHelper.ACTION_UP, mh.getPointerId(pointerId), time,
                     mh.getX(pointerId), mh.getY(pointerId));
             handled = true;
            break;
        default:
            /// send all
            break;
        }
        
        // Every pointer is also sent as a move (2), except the one just reported as down or up.
        // For any other action, such as a move, all pointers are sent.
        for (int p = 0; p != pointerCount; p++) {
            if (!handled || p != pointerId) {
                Main.jniOnTouchEvent(MotionHelper.ACTION_MOVE, mh.getPointerId(p), time,
                        mh.getX(p), mh.getY(p));
            }
        }
        
        return true;
    }

    // Called when the holder af the surface is going to change
    @Override
    public void surfaceChanged(SurfaceHolder holder, int pixelFormat, int w, int h) {
        // This can fire many times per surface, so setup runs only on the first call after a
        // destroy. The render thread is created once; later surfaces only get a new EGL surface.
        if (!hasSurface) {
            hasSurface = true;
            Log.d("Seed", "onSurfaceCreated");
            if (!hasthread) {
                Main.jniCreateRenderThread(holder, w, h, main.density);
                hasthread = true;
            } else {
                Main.jniOnCreateEGLsurface(holder);
            }
            
            // notify readiness
            Main.jniViewReady(w, h, main.density);
            
            // Removing before sending keeps at most one frame message in the queue.
            main.handler.removeMessages(Main.MESSAGE_ON_FRAME);
            main.handler.sendEmptyMessage(Main.MESSAGE_ON_FRAME);
            main.viewReady = true;
            // If the activity started before the surface existed, native start is delivered now.
            if (main.started) {
                Main.jniOnStart();
            }
        }
        main.couldswap = true;

        Log.i("Seed", "onSurfaceChanged(" + w + "," + h + ")");
        // This runs on every change, including the first, so native code always gets the current
        // size.
        Main.jniViewResized(w, h, main.density);
    }

    // Called when the holder af the surface is going to be created
    //
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    // Called when the holder af the surface is going to be destroyed
    //
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        main.viewReady = false;
        // This matches the guard in surfaceChanged, so native teardown runs once per surface.
        if (hasSurface == true) {
            main.handler.removeMessages(Main.MESSAGE_ON_FRAME);
            main.couldswap = false;
            Log.d("Seed", "onDeviceDestroyed");
            Main.jniViewDestroyed();
            mEglHelper.destroySurface();
            hasSurface = false;
        }
    }

    /** Swaps the EGL buffers while a surface exists.
     */
    public void swap() {
        if (hasSurface) {
            mEglHelper.swap();
        }
    }
}
