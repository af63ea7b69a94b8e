/*
 * Contract for the three content calls. Each takes a request body and a listener that receives
 * either onSuccess or onFail; the join and visibility calls share the join listener type.
 */
package com.selnenia.kabbani.Lijan.network;

import com.selnenia.kabbani.Lijan.callbacks.OnLijanJoinRequestListener;
import com.selnenia.kabbani.Lijan.callbacks.OnLijanRequestListener;

public interface LijanApiHandler {
    void requestLijan(LijanRequest lijanRequest, OnLijanRequestListener onLijanRequestListener);
    void requestLijanJoin(LijanJoinRequest lijanJoinRequest, OnLijanJoinRequestListener onLijanJoinRequestListener);
    void requestLijanJoinVisible(LijanVisibleModel lijanVisibleModel, OnLijanJoinRequestListener onLijanJoinRequestListener);
}
