package com.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

/** SKELETON: issue 10. */
public class Solid_TextStickerView extends View {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(Solid_TextStickerView textStickerView);

        void onTop(Solid_TextStickerView textStickerView);
    }

    public Solid_TextStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
    }

    public void setType(Typeface typeface) {
    }

    public void setInEdit(boolean isInEdit) {
    }

    public void setOperationListener(OperationListener operationListener) {
    }
}
