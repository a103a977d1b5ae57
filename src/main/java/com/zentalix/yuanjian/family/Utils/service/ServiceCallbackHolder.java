/*
 * Caches the registered callback cast to ServiceCallback. The cast is resolved lazily on lookup
 * and cleared whenever a new callback is set. If the callback only implements BaseCallback, the
 * lookup returns null and is retried on each call.
 */
package com.zentalix.yuanjian.family.Utils.service;

public class ServiceCallbackHolder extends CallbackHolder {
    private ServiceCallback typedCallback;
    private ServiceCallback resolveTypedCallback(){
        if(callback != null && callback instanceof ServiceCallback){
            return (ServiceCallback)callback;
        }

        return null;
    }

    public ServiceCallback getTypedCallback(){
        if(typedCallback == null){
            typedCallback = resolveTypedCallback();
        }

        return typedCallback;
    }

    @Override
    public void setCallback(BaseCallback callback) {
        super.setCallback(callback);
        // Clearing the cache here prevents the dispatcher from reaching the previous page after a
        // replacement or removal.
        typedCallback = null;
    }
}
