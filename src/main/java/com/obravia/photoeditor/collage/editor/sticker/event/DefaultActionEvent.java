/*
 * Icon handler that, through the inherited onUp, applies action id 1 to the StickerView when the
 * touch is released.
 */
package com.obravia.photoeditor.collage.editor.sticker.event;

public class DefaultActionEvent extends AbstractStickerEvent {
    @Override
    public int getActionId() {
        return 1;
    }
}
