package com.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import solid.photoeditorapps.musclephotoeditor.bodybuilding.Solid_StickerViews;

/**
 * A text sticker over the photo: a Solid_StickerViews whose sticker bitmap is its text, drawn in
 * its font with the style Solid_DataHolderClass holds when the sticker is made (the colour, or the
 * gradient or pattern shader, the mask filter, the shadow). It starts at the holder's layout_x,
 * layout_y, turned by mRotateAngle and scaled by mScale, and drags, rotates/scales and deletes as
 * Solid_StickerViews does.
 */
public class Solid_TextStickerView extends Solid_StickerViews {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(Solid_TextStickerView textStickerView);

        void onTop(Solid_TextStickerView textStickerView);
    }

    /** Text size in sp, the size of the text screen's preview. */
    private static final float TEXT_SIZE = 40;

    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mText = "";
    /** Room around the text for its shadow, in pixels. */
    private float mShadowRoom;
    /** Where the sticker starts: its centre in pixels, its turn in degrees, its scale. */
    private float mStartX;
    private float mStartY;
    private float mStartAngle;
    private float mStartScale;

    public Solid_TextStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Solid_DataHolderClass holder = Solid_DataHolderClass.getInstance();
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE, getResources().getDisplayMetrics()));
        // The text screen's preview is white until a colour is picked.
        mTextPaint.setColor(holder.getColor() == null ? Color.WHITE : Color.parseColor(holder.getColor()));
        mTextPaint.setShader(holder.getTvShader());
        mTextPaint.setMaskFilter(holder.getMaskFilter());
        // A radius of 0, as the holder keeps when no shadow was applied, means no shadow.
        mTextPaint.setShadowLayer(holder.getShadowRadius(), holder.getShadowXY(), holder.getShadowXY(), holder.getShadowColor());
        mShadowRoom = holder.getShadowRadius() + Math.abs(holder.getShadowXY());
        mStartX = holder.getLayout_x();
        mStartY = holder.getLayout_y();
        mStartAngle = holder.getmRotateAngle();
        mStartScale = holder.getmScale();
    }

    public void setText(String text) {
        mText = text;
        drawText();
    }

    public void setType(Typeface typeface) {
        mTextPaint.setTypeface(typeface);
        drawText();
    }

    /**
     * Draws the text, line by line and centred, into a new sticker bitmap and puts it at the start
     * place.
     */
    private void drawText() {
        String[] lines = mText.split("\n");
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        float width = 0;
        for (String line : lines) {
            width = Math.max(width, mTextPaint.measureText(line));
        }
        // Half a line of room on each side keeps overhanging glyphs and the emboss inside.
        float room = lineHeight / 2 + mShadowRoom;
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(width + 2 * room),
                (int) Math.ceil(lineHeight * lines.length + 2 * room), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int i = 0; i < lines.length; i++) {
            float x = room + (width - mTextPaint.measureText(lines[i])) / 2;
            canvas.drawText(lines[i], x, room - metrics.ascent + i * lineHeight, mTextPaint);
        }
        setImageBitmap(bitmap);
        placeSticker(mStartX, mStartY, mStartAngle, mStartScale);
    }

    /**
     * Hands the delete, edit and top calls of Solid_StickerViews on to the listener, with this
     * text sticker.
     */
    public void setOperationListener(final OperationListener operationListener) {
        super.setOperationListener(new Solid_StickerViews.OperationListener() {
            @Override
            public void onDeleteClick() {
                operationListener.onDeleteClick();
            }

            @Override
            public void onEdit(Solid_StickerViews stickerViews) {
                operationListener.onEdit(Solid_TextStickerView.this);
            }

            @Override
            public void onTop(Solid_StickerViews stickerViews) {
                operationListener.onTop(Solid_TextStickerView.this);
            }
        });
    }
}
