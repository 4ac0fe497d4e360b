/*
 * Reports an object sticker's new checked state along with its list position.
 */
package com.obravia.tokuda.listener;

import com.obravia.tokuda.model.Dalrezo_ObjectSticker;

public interface OnClickObjectItem {
    void onClickObjectItem(Dalrezo_ObjectSticker sticker, boolean isChecked, int position);
}
