/*
 * Stand-in for libluajava, the bridge to the engine's Lua state, which is not rebuilt here. There
 * is no Lua state: invokeProxyFunction answers as a Lua function that returns its first argument
 * would (null when there is none), and raises that argument instead, as error(e) would, when it
 * is a Throwable.
 */
#include <jni.h>

JNIEXPORT jobject JNICALL Java_com_alsatro_luajava_ProxyObject_invokeProxyFunction(
        JNIEnv *env, jclass cls, jint proxyID, jobject proxy, jstring function, jobjectArray args)
{
    if (args == NULL || (*env)->GetArrayLength(env, args) == 0)
        return NULL;
    jobject first = (*env)->GetObjectArrayElement(env, args, 0);
    if (first != NULL && (*env)->IsInstanceOf(env, first, (*env)->FindClass(env, "java/lang/Throwable")))
        (*env)->Throw(env, (jthrowable) first);
    return first;
}
