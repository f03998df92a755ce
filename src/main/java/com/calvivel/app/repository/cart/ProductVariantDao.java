package com.calvivel.app.repository.cart;

import com.calvivel.app.repository.vo.ProductVariantBean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ProductVariantDao {

    Object insertVariants(ProductVariantBean[] variants, Continuation<? super Unit> coroutin);

    Object deleteVariantsByIds(String[] ids, Continuation<? super Unit> coroutin);
}
