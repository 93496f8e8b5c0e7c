package com.alsatro.seed;

import android.opengl.EGL14;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

/**
 * Swaps and releases the EGL window surface that the engine's render thread draws into. The
 * engine makes that surface current itself, so swap() picks it up from the calling thread.
 */
public class EglHelper {
    EGLDisplay mEglDisplay;
    EGLSurface mEglSurface;

    public EglHelper() {
        mEglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
    }

    /** Shows the frame drawn into the surface current on the calling thread.
     */
    public void swap() {
        mEglSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);
        EGL14.eglSwapBuffers(mEglDisplay, mEglSurface);
    }

    /** Releases the last swapped surface and destroys it; the next surface gets a new one.
     */
    public void destroySurface() {
        if (mEglSurface != null && !mEglSurface.equals(EGL14.EGL_NO_SURFACE)) {
            EGL14.eglMakeCurrent(mEglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(mEglDisplay, mEglSurface);
            mEglSurface = null;
        }
    }
}
