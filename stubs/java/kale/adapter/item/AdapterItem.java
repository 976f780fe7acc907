/*
 * Stand-in for kale.adapter.item.AdapterItem (tianzhijiexian CommonAdapter 1.2.x, not served
 * here): one row of a kale CommonAdapter; it finds its views once and then shows each item.
 */
package kale.adapter.item;

import android.view.View;

public interface AdapterItem<T> {

    int getLayoutResId();

    void bindViews(View root);

    void setViews();

    void handleData(T t, int position);
}
