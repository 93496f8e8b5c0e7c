/*
 * Wraps Lua-side callables as Java interface implementations using java.lang.reflect.Proxy.
 * createProxy resolves interface names and installs a ProxyObject that holds an integer reference.
 * Each interface call then reaches invoke, which passes that reference, the proxy, the method name
 * and the arguments to the native invokeProxyFunction, and converts the answer with castType. A
 * call made on the static Handler's thread runs inline; a call from any other thread is posted to
 * that thread and blocks until it finishes. After destroyProxy sets the reference to -1, invoke
 * raises an Error.
 */
package com.alsatro.luajava;

import android.os.Handler;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ProxyObject implements InvocationHandler {

    /**
     * Reference passed to invokeProxyFunction; -1 marks a destroyed proxy, and invoke refuses to
     * call through it.
     */
    private int refs           = -1;

    private static native Object invokeProxyFunction(int proxyID, Object proxy, String function, Object[] args);

    /**
     * Created during class initialization, so the no-argument constructor binds it to the Looper
     * of whichever thread first loads this class, and that thread must have a Looper.
     */
    static Handler handler = new Handler();

    static {
        // Runs once at class initialization, before any call to the native invokeProxyFunction.
        System.loadLibrary("luajava");
    }

    /**
     * A Double result is narrowed to the declared return type, so 4.0 for an int method becomes
     * Integer 4, which the proxy can unbox. A void method drops its result, and any other value
     * passes through unchanged.
     */
    private static Object castType(Class<?> type, Object result) {
        if (result instanceof Double) {
            result = convertLuaNumber((Double) result, type);
        }
        else if (type.equals(Void.class) || type.equals(void.class)) {
            result = null;
        }
        return result;
    }

    /**
     * Narrowing truncates toward zero: 3.7 as int.class gives 3, and -3.7 gives -3. boolean, char
     * and void yield null. A reference type that is not Number, a subclass or a supertype of it
     * also yields null. A declared Number or Object matches the Integer test first, so 2.5 comes
     * back as Integer 2.
     */
    public static Number convertLuaNumber(Double n, Class<?> type) {
        Number ret = n;
        if (type.isPrimitive()) {
            if (type == int.class)
                ret = n.intValue();
            else if (type == long.class)
                ret = n.longValue();
            else if (type == float.class)
                ret = n.floatValue();
            else if (type == double.class)
                ret = n.doubleValue();
            else if (type == byte.class)
                ret = n.byteValue();
            else if (type == short.class)
                ret = n.shortValue();
            else
                ret = null;
        }
        else if (Number.class.isAssignableFrom(type) || type.isAssignableFrom(Number.class)){
            if (type.isAssignableFrom(Integer.class))
                ret = n.intValue();
            else if (type.isAssignableFrom(Long.class))
                ret = n.longValue();
            else if (type.isAssignableFrom(Float.class))
                ret = n.floatValue();
            else if (type.isAssignableFrom(Double.class))
                ret = n.doubleValue();
            else if (type.isAssignableFrom(Byte.class))
                ret = n.byteValue();
            else if (type.isAssignableFrom(Short.class))
                ret = n.shortValue();
            else
                ret = null;
        }
        else
            ret = null;

        return ret;
    }

    /**
     * Each name is resolved with Class.forName, so a single unknown name throws before any proxy
     * exists.
     */
    public static Object createProxy(String[] interfaceList, int refs) throws ClassNotFoundException
    {
        Class classes[] = new Class[interfaceList.length];
        for (int i=0; i < interfaceList.length; i++) {
            classes[i] = Class.forName(interfaceList[i]);
        }
        return Proxy.newProxyInstance(
            ProxyObject.class.getClassLoader(),
            classes,
            new ProxyObject(refs)
        );
    }

    /**
     * Returns the reference held so far and marks the proxy destroyed, so a second call returns
     * -1. The argument must be a proxy built by createProxy; otherwise the handler lookup or the
     * cast throws.
     */
    public static int destroyProxy(Object proxy) {
        ProxyObject obj = (ProxyObject)Proxy.getInvocationHandler(proxy);
        int refs = obj.refs;
        obj.refs = -1;
        return refs;
    }

    private ProxyObject(int refs)
    {
        this.refs = refs;
    }

    public Object invoke(final Object proxy, final Method method, final Object[] args)
    throws Throwable {
        new Throwable().printStackTrace();
        final Class<?> returnType = method.getReturnType();
        Object result = null;

        // Thread ids decide whether this call is already on the handler's thread. Running inline
        // there avoids posting to the thread's own queue and then waiting on it forever.
        if (handler.getLooper().getThread().getId() == Thread.currentThread().getId()) {
            if (this.refs == -1)
                throw new Error("LuaJava: Invoking destroyed proxy object");
            result = castType(returnType, invokeProxyFunction(this.refs, proxy, method.getName(), args));
        }
        else {
            // Calls from other threads are run on the handler's thread while this thread waits
            final String name = method.getName();
            // These one-element arrays carry the result and the error back from the posted
            // Runnable, including an exception raised by the Lua function.
            final Object[] ret = new Object[1];
            final Object event = new Object();
            final Throwable[] error = new Throwable[1];
            // The lock is taken before posting, so the Runnable cannot reach notify until this
            // thread is inside wait, which releases the lock. Without it, the notify could come
            // first and wait would never return.
            synchronized (event) {
                handler.post(new Runnable() {
                    public void run() {
                        try {
                            // refs is read when the Runnable runs, so a destroyProxy made between
                            // post and run is still caught.
                            if (refs == -1)
                                error[0] = new Error("LuaJava: Invoking destroyed proxy object");
                            else
                                ret[0] = invokeProxyFunction(refs, proxy, name, args);
                        } catch (Throwable t) {
                            error[0] = t;
                        }
                        synchronized (event) {
                            event.notify();
                        }
                    }
                });
                event.wait();
                if (error[0] != null) {
                    // An error caught on the handler thread is rethrown here on the calling
                    // thread.
                    throw error[0];
                }
            }
            result = castType(returnType, ret[0]);
        }

        return result;
    }
}
