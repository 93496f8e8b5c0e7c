/*
 * Copies the pointers of an Android MotionEvent into reusable arrays so touch positions can be
 * read, shifted, scaled and restored without keeping the event. The static block picks one Wrapper
 * once per process: a multi-pointer copier when MotionEvent has the indexed getters, otherwise a
 * single-pointer copier, and assign always delegates to it. Each pointer owns NUM_SAMPLE_DATA
 * floats, with the working x and y first and untouched raw copies next; offsetLocation,
 * scaleLocation and setLocation change only the working pair, and reset copies the raw pair back.
 */
package com.alsatro.seed;

import android.view.MotionEvent;

public class MotionHelper {
private static final int NUM_SAMPLE_DATA = 5;
private static final int DEFAULT_MAX_MOTION_POINT_COUNT = 2;
/**
 * Per-instance capacity that starts at 2 and doubles whenever an event has more pointers.
 */
private int MAX_MOTION_POINT_COUNT =DEFAULT_MAX_MOTION_POINT_COUNT;

/**
 * The low 8 bits hold the action and the bits above hold the pointer index, e.g. 0x0105 is action
 * 5 (POINTER_DOWN) for pointer 1.
 */
public static final int ACTION_MASK = 0xFF;
public static final int ACTION_POINTER_ID_SHIFT=8;
public static final int ACTION_DOWN = 0;
public static final int ACTION_UP = 1;
public static final int ACTION_MOVE = 2;
public static final int ACTION_CANCEL = 3;
public static final int ACTION_OUTSIDE = 4;
public static final int ACTION_POINTER_DOWN = 5;
public static final int ACTION_POINTER_UP = 6;

private int mAction=0;
private int mNumPointers=0;
private long mTimeStamp=0;

/**
 * Both arrays are replaced, not resized, when capacity grows, and entries past the pointer count
 * keep values from earlier events.
 */
private int[] mPointerId = new int[MAX_MOTION_POINT_COUNT];
private float[] mDataSamples = new float[NUM_SAMPLE_DATA * MAX_MOTION_POINT_COUNT];

  public interface Wrapper {
    public void assign(MotionEvent e, MotionHelper mh);
  }

  private static int motionVersion = 0;
  private static Wrapper wrapper;
  static {
    try {
      // determine which version we loaded
      if ((MotionEvent.class.getMethod("getPointerCount") != null)
          && (MotionEvent.class.getMethod("getPointerId", int.class) != null)
          && (MotionEvent.class.getMethod("getX", int.class) != null)
          && (MotionEvent.class.getMethod("getY", int.class) != null)) {
        motionVersion = 5;
      }
    } catch (Exception ex) {
    }

    // now use the correct wrapper based on the API's we are using
    if (motionVersion >= 5) {
      wrapper = new Wrapper() {
        public void assign(MotionEvent e, MotionHelper mh) {
          int numberPointer = e.getPointerCount();
          mh.mNumPointers = numberPointer;
          mh.mAction = e.getAction();
          // E.g. 5 pointers with capacity 2 doubles to 4 and then 8; the old contents are dropped,
          // which is harmless because the loop below refills every active slot.
          if( mh.mNumPointers > mh.MAX_MOTION_POINT_COUNT){
              while(mh.mNumPointers > mh.MAX_MOTION_POINT_COUNT)
                  mh.MAX_MOTION_POINT_COUNT = mh.MAX_MOTION_POINT_COUNT * 2;
              mh.mPointerId = new int[mh.MAX_MOTION_POINT_COUNT];
              mh.mDataSamples = new float[NUM_SAMPLE_DATA * mh.MAX_MOTION_POINT_COUNT];
          }
          for (int i = 0; i < numberPointer; i++) {
            // Retrieve the pointer identifier for this index (used to track "fingers").
        	int sample_base_index = i*NUM_SAMPLE_DATA;
            mh.mPointerId[i] = e.getPointerId(i);
            // Each position is stored twice, as the working pair and as the raw pair that reset
            // restores from.
            mh.mDataSamples[sample_base_index++] = e.getX(i);
            mh.mDataSamples[sample_base_index++] = e.getY(i);
            mh.mDataSamples[sample_base_index++] = e.getX(i);
            mh.mDataSamples[sample_base_index++] = e.getY(i);
          }
          mh.mTimeStamp=e.getEventTime();
        }
      };
	  } else {
      wrapper = new Wrapper() {
        public void assign(MotionEvent e, MotionHelper mh) {
          mh.mAction = e.getAction();
          mh.mNumPointers = 1;
          // Writing only the first slot fits because capacity is at least 2, so the arrays always
          // hold a full slot.
          mh.mPointerId[0] = 0;
          int sample_base_index = 0;
          mh.mDataSamples[sample_base_index++] = e.getX();
          mh.mDataSamples[sample_base_index++] = e.getY();
          mh.mDataSamples[sample_base_index++] = e.getX();
          mh.mDataSamples[sample_base_index++] = e.getY();
          mh.mTimeStamp=e.getEventTime();
        }
      };
	  }
	}

  public int getActionPointer() {
    return (mAction >> ACTION_POINTER_ID_SHIFT);
  }

  public int getAction() {
    return mAction & ACTION_MASK;
  }

  /**
   * Replaces the action bits and keeps the pointer bits, e.g. 0x0106 with setAction(1) becomes
   * 0x0101; a value wider than 8 bits also changes the pointer bits.
   */
  public void setAction(int action) {
    mAction = (mAction & ~ACTION_MASK) | action;
  }

  public int getPointerCount() {
    return mNumPointers;
  }

  /**
   * pointerIndex must be below getPointerCount, or the result is a stale id from an earlier event
   * or an index exception.
   */
  public int getPointerId(int pointerIndex) {
          return mPointerId[pointerIndex];
	}

  public float getX() {
    return getX(0);
  }

  public float getX(int pointerIndex) {
          return mDataSamples[pointerIndex * NUM_SAMPLE_DATA ];
  }

  public float getY() {
    return getY(0);
  }

  public float getY(int pointerIndex) {
          return mDataSamples[ pointerIndex * NUM_SAMPLE_DATA + 1];
  }

  public float getRawX() {
      return getRawX(0);    }

  public float getRawX(int pointerIndex) {    return mDataSamples[pointerIndex * NUM_SAMPLE_DATA + 2];}

  public float getRawY() {      return getRawY(0);  }

  public float getRawY(int pointerIndex) {    return mDataSamples[pointerIndex * NUM_SAMPLE_DATA + 3];}

  /**
   * Only the working pair moves, so reset can undo this and getRawX and getRawY still report the
   * copied position.
   */
  public void offsetLocation(float deltaX, float deltaY) {
    for (int i = 0; i < mNumPointers; i++) {
		int sample_base_index = NUM_SAMPLE_DATA * i ;      	
        mDataSamples[ sample_base_index++ ] += deltaX;
        mDataSamples[ sample_base_index++ ] += deltaY;
    }
  }
  public void scaleLocation(float deltaX, float deltaY) {
      for (int i = 0; i < mNumPointers; i++) {
  		int sample_base_index = NUM_SAMPLE_DATA * i ;      	
          mDataSamples[ sample_base_index++ ] *= deltaX;
          mDataSamples[ sample_base_index++ ] *= deltaY;
      }
    }
  /**
   * Sets the working position of the first pointer only, leaving the others and the raw pairs
   * unchanged.
   */
  public void setLocation( float x, float y) {
          mDataSamples[0 ] = x;
          mDataSamples[1 ] = y;
  }

  public long getEventTime() {
    return mTimeStamp;
  }

  // restore the transformed positions from the raw ones
  public void reset() {
      for (int i = 0; i < mNumPointers; i++) {
    		int sample_base_index = NUM_SAMPLE_DATA * i ;      	
            mDataSamples[sample_base_index  ] = mDataSamples[sample_base_index+2   ];
            mDataSamples[sample_base_index+1] = mDataSamples[sample_base_index+3 ];
        }
  }

  /**
   * Overwrites the action, pointer count, positions and event time from e, discarding any earlier
   * offset or scale.
   */
  public void assign(MotionEvent e) {
    wrapper.assign(e, this);
  }}
