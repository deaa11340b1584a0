/*
 * Keeps an offscreen ARGB bitmap the size of the view, paints the cover drawable into it, and
 * draws that bitmap as the view. Touches build one path per gesture and stroke it onto the bitmap
 * with a CLEAR paint, which punches transparent holes that the views below show through. On lift,
 * every pixel of the bitmap is scanned to report the transparent share. The bitmap exists only
 * once the view has a non-zero size, and the cover is only painted once both the bitmap and the
 * drawable are set, in whichever order they arrive.
 */
package com.pelrara.town.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A scratch layer: draws its cover drawable over the views beneath it and erases the cover along
 * the finger with a stroke of the given width. When the finger lifts it reports the erased share of
 * its area, 0..1.
 */
public class ScratchCard extends View {

    public interface OnScratchListener {
        void onScratch(ScratchCard view, float percent);
    }

    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Drawable cover;
    /**
     * Recreated on each size change, which repaints the full cover, so earlier scratches do not
     * survive a resize.
     */
    private Bitmap layer;
    private Canvas layerCanvas;
    private OnScratchListener listener;

    public ScratchCard(Context context) {
        this(context, null);
    }

    public ScratchCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // CLEAR sets the stroked pixels to fully transparent rather than painting a colour over
        // them.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setStrokeWidth(60);
    }

    public void setScratchWidth(float width) {
        erasePaint.setStrokeWidth(width);
    }

    public void setScratchDrawable(Drawable drawable) {
        cover = drawable;
        drawCover();
    }

    public void setOnScratchListener(OnScratchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero width or height cannot back a bitmap, so the layer stays null until a real size
        // arrives.
        if (w > 0 && h > 0) {
            layer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            layerCanvas = new Canvas(layer);
            drawCover();
        }
    }

    private void drawCover() {
        if (layerCanvas == null || cover == null) {
            return;
        }
        // Empties the bitmap first, so a partly transparent cover does not keep old pixels under
        // it.
        layer.eraseColor(0);
        cover.setBounds(0, 0, layer.getWidth(), layer.getHeight());
        cover.draw(layerCanvas);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (layer != null) {
            canvas.drawBitmap(layer, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets touches fall through while there is no layer yet or the card is
        // hidden.
        if (layerCanvas == null || getVisibility() != VISIBLE) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                // A tap alone erases a dot.
                path.lineTo(x + 0.1f, y);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                // The last segment is stroked before measuring, so the reported share includes it.
                layerCanvas.drawPath(path, erasePaint);
                invalidate();
                if (listener != null) {
                    listener.onScratch(this, getErasedPercent());
                }
                return true;
            default:
                return true;
        }
        // The whole path since ACTION_DOWN is stroked again on each move; clearing pixels that are
        // already clear changes nothing.
        layerCanvas.drawPath(path, erasePaint);
        invalidate();
        return true;
    }

    /**
     * Share of the layer's pixels that are fully transparent.
     */
    private float getErasedPercent() {
        int w = layer.getWidth();
        int h = layer.getHeight();
        int[] pixels = new int[w * h];
        layer.getPixels(pixels, 0, w, 0, 0, w, h);
        int erased = 0;
        for (int pixel : pixels) {
            // The top byte is alpha. Pixels left transparent by the cover itself also count here.
            if ((pixel >>> 24) == 0) {
                erased++;
            }
        }
        // Example: a 100×100 layer with 2500 clear pixels gives 2500 / 10000 = 0.25.
        return erased / (float) pixels.length;
    }
}
