/*
 * Declares one client call, getMissProductOrder, returning a ProductOrderInfo list wrapped in an
 * e.
 */
package com.huawei.hms.jos.product;

import android.content.Context;

import b.h.e.a.e;

import com.huawei.hms.common.HuaweiApiInterface;

import java.util.List;

public interface ProductClient extends HuaweiApiInterface {
    e<List<ProductOrderInfo>> getMissProductOrder(Context context);
}
