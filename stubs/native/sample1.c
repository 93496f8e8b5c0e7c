/*
 * Stand-in for libsample1, the Seed engine (C++ and Lua), which is not rebuilt here. Each native
 * of com.alsatro.seed.Main that Java calls reports itself as one line, its name and then its
 * arguments (the SurfaceHolder left out), through the activity's print_jstr, so it shows in the
 * "Seed" log; outside jniInit..jniUninit the line goes to stdout.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static jobject activity;

static void report(JNIEnv *env, const char *format, ...)
{
    char line[1024];
    va_list args;
    va_start(args, format);
    vsnprintf(line, sizeof line, format, args);
    va_end(args);
    if (activity == NULL) {
        printf("%s\n", line);
        fflush(stdout);
        return;
    }
    jclass cls = (*env)->GetObjectClass(env, activity);
    jmethodID print = (*env)->GetMethodID(env, cls, "print_jstr", "(Ljava/lang/CharSequence;)V");
    jstring text = (*env)->NewStringUTF(env, line);
    (*env)->CallVoidMethod(env, activity, print, text);
    (*env)->DeleteLocalRef(env, text);
    (*env)->DeleteLocalRef(env, cls);
}

#define MAIN(name) JNIEXPORT void JNICALL Java_com_alsatro_seed_Main_##name
#define NO_ARGS(name) MAIN(name)(JNIEnv *env, jclass cls) { report(env, #name); }

MAIN(jniInit)(JNIEnv *env, jclass cls, jobject act)
{
    if (activity != NULL)
        (*env)->DeleteGlobalRef(env, activity);
    activity = (*env)->NewGlobalRef(env, act);
    report(env, "jniInit");
}

MAIN(jniUninit)(JNIEnv *env, jclass cls)
{
    report(env, "jniUninit");
    if (activity != NULL)
        (*env)->DeleteGlobalRef(env, activity);
    activity = NULL;
}

NO_ARGS(jniOnCreate)
NO_ARGS(jniOnDestroy)
NO_ARGS(jniOnStart)
NO_ARGS(jniOnResume)
NO_ARGS(jniOnStop)
NO_ARGS(jniOnPause)
NO_ARGS(jniViewDestroyed)
NO_ARGS(jniOnGetFocus)
NO_ARGS(jniOnLostFocus)

MAIN(jniCreateRenderThread)(JNIEnv *env, jclass cls, jobject holder, jint fps, jint swapInterval, jfloat density)
{
    report(env, "jniCreateRenderThread %d %d %.1f", fps, swapInterval, density);
}

MAIN(jniOnCreateEGLsurface)(JNIEnv *env, jclass cls, jobject holder)
{
    report(env, "jniOnCreateEGLsurface");
}

MAIN(jniOnEnterFrame)(JNIEnv *env, jclass cls, jdouble timeStamp)
{
    report(env, "jniOnEnterFrame %.3f", timeStamp);
}

MAIN(jniViewReady)(JNIEnv *env, jclass cls, jint width, jint height, jfloat density)
{
    report(env, "jniViewReady %d %d %.1f", width, height, density);
}

MAIN(jniViewResized)(JNIEnv *env, jclass cls, jint width, jint height, jfloat density)
{
    report(env, "jniViewResized %d %d %.1f", width, height, density);
}

MAIN(jniOnTouchEvent)(JNIEnv *env, jclass cls, jint type, jint id, jdouble timestamp, jfloat x, jfloat y)
{
    report(env, "jniOnTouchEvent %d %d %.3f %.1f %.1f", type, id, timestamp, x, y);
}

MAIN(jniOnKeyEvent)(JNIEnv *env, jclass cls, jint type, jint key, jdouble timestamp)
{
    report(env, "jniOnKeyEvent %d %d %.3f", type, key, timestamp);
}

MAIN(jniOnAccelerateEvent)(JNIEnv *env, jclass cls, jdouble x, jdouble y, jdouble z, jdouble timestamp)
{
    report(env, "jniOnAccelerateEvent %.3f %.3f %.3f %.3f", x, y, z, timestamp);
}

MAIN(jniCallRegistedLuaFunction)(JNIEnv *env, jclass cls, jint callback)
{
    report(env, "jniCallRegistedLuaFunction %d", callback);
}

MAIN(jniCallRegistedLuaFunctionWithStringParam)(JNIEnv *env, jclass cls, jint callback, jstring param)
{
    const char *text = (*env)->GetStringUTFChars(env, param, NULL);
    report(env, "jniCallRegistedLuaFunctionWithStringParam %d %s", callback, text);
    (*env)->ReleaseStringUTFChars(env, param, text);
}

MAIN(jniUnrefLuaInteger)(JNIEnv *env, jclass cls, jint ref)
{
    report(env, "jniUnrefLuaInteger %d", ref);
}
