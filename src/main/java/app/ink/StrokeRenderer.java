/*
 * Keeps an offscreen ARGB_8888 bitmap with a canvas over it and an anti-aliased, round-capped
 * paint in the caller's color, and builds a reactive chain that starts at subject. Values pushed
 * into subject pass through y_2 with the io scheduler and then three j_2 stages built with f1_2,
 * StrokeMapper and Y1_2; the f1_2 and Y1_2 stages receive this renderer. The result of those
 * stages becomes the shared output. The constructor then subscribes to output through
 * createPipeline and keeps that subscription in disposables.
 */
package app.ink;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.scheduling.RxSchedulers;

import com.selritec.ui.fragments.CallbackHolder;
import com.soldebex.pdf.StrokeOutlineBuilder;
import com.soldebex.pdf.controls.Y1_2;
import com.soldebex.pdf.controls.f1_2;
import com.soldebex.pdf.controls.i3_2;

import consumers.StrokeConsumer;
import disposal.DisposableGroup;
import errorhandling.ErrorConsumer;

import io.reactivex.internal.operators.observable.j_2;
import io.reactivex.internal.operators.observable.w_2;
import io.reactivex.internal.operators.observable.y_2;

import java.util.ArrayList;

import mappers.StrokeMapper;
import rxutil.RxHelpers;
import uithread.UiScheduler;
import uithread.UiThread;

public final class StrokeRenderer {


    /**
     * Created over bitmap in the constructor, so anything drawn here ends up in the bitmap's
     * pixels.
     */
    public final Canvas canvas;

    public final Bitmap bitmap;


    /**
     * Starts as the constructor's origWidth; not final, so it can change after construction.
     */
    public double width;


    public final CallbackHolder listener;

    public ArrayList strokes = new ArrayList();

    public final Paint paint;

    public final ArrayList points = new ArrayList();
    /**
     * Entry point of the chain built in the constructor; values must be pushed here to reach
     * output.
     */
    public final io.reactivex.subjects.d_2 subject = new io.reactivex.subjects.d_2();

    public final io.reactivex.internal.operators.observable.f_2 output;
    public final DisposableGroup disposables = new DisposableGroup();

    public StrokeOutlineBuilder outlineBuilder;

    public StrokeRenderer(int widthPx, int heightPx, int color, double origWidth, CallbackHolder callback) {
        // ARGB_8888 uses four bytes per pixel, so a 100 by 200 bitmap needs 80,000 bytes.
        bitmap = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        width = origWidth;
        paint = new Paint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Android treats a zero stroke width as a hairline, so thickness comes mostly from the
        // filled path shapes.
        paint.setStrokeWidth((float) 0);
        paint.setAntiAlias(true);
        paint.setColor(color);
        listener = callback;

        w_2 scheduled = new y_2(subject).a(RxSchedulers.io);
        f1_2 firstMapper = new f1_2(this, 16);
        j_2 firstMapped = new j_2(scheduled, firstMapper, 2);
        StrokeMapper secondMapper = new StrokeMapper(16);
        j_2 secondMapped = new j_2(firstMapped, secondMapper, 1);
        Y1_2 thirdMapper = new Y1_2(this, 10);
        j_2 thirdMapped = new j_2(secondMapped, thirdMapper, 2);
        RxHelpers.checkPositive(16, "capacityHint");
        io.reactivex.internal.operators.observable.d_2 fanout = new io.reactivex.internal.operators.observable.d_2(thirdMapped);
        output = new io.reactivex.internal.operators.observable.f_2(thirdMapped, fanout);
        // Must run after output is assigned, because createPipeline reads that field and would
        // otherwise get null.
        disposables.add(createPipeline());
        // 255.0f times 1.0f gives 255, so the paint is fully opaque whatever alpha the color
        // carried.
        int alpha = (int) (255.0f * 1.0f);
        paint.setAlpha(alpha);
    }

    /**
     * Subscribes to the shared stroke output.
     *
     * @return the observer of the subscription
     */
    public final io.reactivex.internal.observers.f_2 createPipeline() {
        UiScheduler uiScheduler = UiThread.scheduler();
        w_2 observed = output.a(uiScheduler);
        i3_2 resultMapper = new i3_2(this);
        // The observer returned here is what the constructor adds to disposables.
        return new j_2(observed, resultMapper, 0).a(RxSchedulers.io).c(new StrokeConsumer(this, 29), new ErrorConsumer(15), RxHelpers.NO_OP_ACTION);
    }
}
