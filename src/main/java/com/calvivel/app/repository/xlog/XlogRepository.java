package com.calvivel.app.repository.xlog;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import okhttp3.RequestBody;

public final class XlogRepository {
    
    public static final XlogRepository INSTANCE = new XlogRepository();
    
    private XlogRepository() {}
    
    public final Object upload(String fileName, RequestBody requestBody, Continuation completion) {
        Object result = XlogApi.DefaultImpls.uploadFile(XlogApi.Companion.create(), fileName, requestBody, null, completion, 4, null);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
