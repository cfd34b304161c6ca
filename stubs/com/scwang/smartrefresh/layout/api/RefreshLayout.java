// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served by any registry
// here: the 1.x name of the refresh layout API, handing on to the served 2.x one
// (io.github.scwang90 refresh-layout-kernel, com.scwang.smart.refresh.layout).
package com.scwang.smartrefresh.layout.api;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {

    /** Gives a 2.x layout the 1.x type: itself when it already has it, else a forwarding view of it. */
    static RefreshLayout from(final com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
        if (layout == null || layout instanceof RefreshLayout) {
            return (RefreshLayout) layout;
        }
        return (RefreshLayout) Proxy.newProxyInstance(RefreshLayout.class.getClassLoader(),
                new Class<?>[]{RefreshLayout.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        try {
                            return method.invoke(layout, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                });
    }
}
