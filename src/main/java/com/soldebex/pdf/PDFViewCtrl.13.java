package com.soldebex.pdf;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Debug;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.OverScroller;

import com.selritec.ui.fragments.CallbackHolder;
import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.locks.ReentrantLock;

public class PDFViewCtrl extends ViewGroup {

    public static boolean debugBounds;
    public static boolean debugLogging;
    public v_2 viewListener;
    public com.soldebex.filters.b_2 filterHandler;
    public ExternalAnnotManager externalAnnotManager;
    public float touchStartX;
    public float touchStartY;
    public boolean layoutPending;
    public float scaleBegin;
    public Bitmap cachedBitmap;
    public int canvasId;
    public MotionEvent lastMotionEvent;
    public int currentPage3;
    public boolean isDirty;
    public float scaleEnd;
    public final ReentrantLock renderLock;
    public final ReentrantLock tileLock;
    public final SparseArray pendingRects;
    public final SparseArray tileRects;
    public boolean scrolling;
    public int docVersion;
    public final GestureDetector gestureDetector;
    public final y_2 renderHandler;
    public final y_2 invalidateHandler;
    public final y_2 bitmapCache;
    public final y_2 pageBitmapCache;
    public final D_2 drawHandler2;
    public final C_2 partDownloadHandler;
    public final y_2 errorHandler;
    public final y_2 actionHandler;
    public final boolean highQualityRender;
    public boolean zoomEnabled;
    public boolean scrollEnabled;
    public boolean pageSpacingEnabled;
    public boolean rightToLeft;
    public final int pageGapX;
    public boolean isHorizontal;
    public int pagePresentationMode;
    public r_2 pageListener;
    public final ArrayList pendingRedrawRects;
    public boolean annotLayerEnabled;
    public PDFDoc doc;
    public final androidx.paging.N_2 pageLoader;
    private final CallbackHolder fragmentHost;
    public final OverScroller mFlingScroller;
    public final OverScroller mScroller;
    public final RectF visibleRect;
    public final E_2 annotRenderer;
    public final b0_2 doubleTapAnimator;

    /**
     * Receives render, tile, search, action, error and download results and passes them on to
     * pageLoader under renderLock or to handlers as messages.
     */
    public class RenderCallback {


        /**
         * Dispatches by msgId. 128 to 132 update or remove existing annotation tiles or request a
         * redraw, and 1 to 4 deliver new annotation bitmaps.
         */
        private void AnnotBitmapProc(final PDFViewCtrl pdfViewCtrl, int msgId, int[] buf, int w, int h, int stride, int annot_pageno, int annot_index, long annot_id, long x, long y, int xOff, int yOff, int reserved2, final int seq) {
            try {
                if(debugBounds) {
                    Log.d("annotlayer", "operation: " + msgId);
                    Log.d("annotlayer", String.format("w: %d, h: %d, pg: %d", w, h, annot_pageno));
                    Log.d("annotlayer", String.format("annot_index %d, key %d, x: %d, y: %d, xOff: %d, yOff: %d", annot_index, annot_id, x, y, xOff, yOff));
                }

                if (msgId == 128) {
                    // Stale results are dropped by subtracting sequence numbers instead of
                    // comparing them, so ordering survives int wraparound. For example, with c at
                    // Integer.MAX_VALUE and seq at Integer.MIN_VALUE, seq - c wraps to 1 and the
                    // message is accepted.
                    if (seq - pageLoader.c < 0) {
                        return;
                    }
                    // Record the newest accepted sequence so any later message carrying an older
                    // one returns at the check above.
                    pageLoader.c = seq;
                    renderLock.lock();
                    try {
                        pageLoader.d(annot_id, annot_pageno, xOff, yOff, (int) x, (int) y, w, h);
                    } catch (Exception e) {
                        if (debugBounds)
                            e.printStackTrace();
                    } finally {
                        renderLock.unlock();
                    }
                    return;
                }

                if (msgId == 132) {
                    if (seq - pageLoader.c < 0) {
                        return;
                    }
                    pageLoader.c = seq;
                    renderLock.lock();
                    try {
                        // Only a non-negative page and id are looked up. A found tile gets its m
                        // field set to w and is put back into the page's layer-1 map.
                        if (annot_pageno >= 0 && annot_id >= 0L) {
                            Y_2 tile = pageLoader.a(annot_pageno, 1, annot_id);
                            if (tile != null) {
                                tile.m = w;
                                pageLoader.i(annot_pageno, 1).a.put(tile, tile);
                            }
                        }
                    } catch (Exception e) {
                        if (debugBounds)
                            e.printStackTrace();
                    } finally {
                        renderLock.unlock();
                    }

                    return;
                } else if (msgId == 129) {
                    // Removes annotation-layer tiles for this id and page. 130 passes -1 for tile,
                    // id and page alike.
                    removeTileProc(-1, annot_id, annot_pageno, seq, 1);
                    return;
                } else if (msgId == 130) {
                    removeTileProc(-1, -1, -1, seq, 1);
                    return;
                } else if (msgId == 131) {
                    invalidateHandler.sendEmptyMessage(0);
                    postInvalidate();
                    return;
                }

                // While isHorizontal is set, every bitmap message is dropped here. The control
                // messages 128 to 132 above are still handled.
                if (isHorizontal) {
                    if (debugLogging) {
                        String message = String.format("Ignore annotation %d due to out of memory", annot_index);
                        logWrapperMessage(4, getCallerLine(false), message);
                    } else {
                        Log.e("PDFNet", String.format("Ignore annotation %d due to out of memory", annot_index));
                    }

                    return;
                }

                // Bitmaps for pages in the inclusive range canvasId..currentPage3 are dropped
                // while isReadyForInput() is true.
                if(isReadyForInput() &&  (annot_pageno >= canvasId && annot_pageno <= currentPage3)){
                    return;
                }

                // An empty or null buffer means the native side could not allocate, so the cache
                // is purged and the tile skipped.
                if (buf == null || buf.length == 0) {
                    if (debugLogging) {
                        logWrapperMessage(4, getCallerLine(false), "Null buffer, will invoke purge memory");
                    } else {
                        Log.e("PDFNet", "not enough memory to allocate the bitmap");
                    }

                    bitmapCache.a();
                    return;
                }

                a annotBitmap = null;
                Bitmap bmp = null;

                // Any msgId other than 1 to 4 reaching here leaves both bmp and annotBitmap null,
                // and they are still passed to pageLoader.e below.
                if(msgId == 1 || msgId == 2) {
                    // Try to reuse a pooled bitmap of this size first and allocate only when none
                    // is returned. Either way the rows are read with a stride of w, so buf must
                    // hold at least w * h ints.
                    bmp = d_2.a.a(w, h);
                    if(bmp == null) {
                        try {
                            bmp = Bitmap.createBitmap(buf, w, h, Bitmap.Config.ARGB_8888);
                        } catch (OutOfMemoryError e) {
                            if(debugLogging) {
                                String message = "Can't create bitmap due to out of memory:";
                                logWrapperMessage(4, getCallerLine(false), message + annot_index);
                            } else {
                                Log.e("PDFNet", "Can't create bitmap due to out of memory:" + annot_index);
                            }

                            bitmapCache.a();
                            return;
                        }
                    } else {
                        bmp.setPixels(buf, 0, w, 0, 0, w, h);
                    }

                    annotBitmap = new a(bmp);
                    annotBitmap.x = new android.graphics.Rect((int) (xOff + 0.5), (int) (yOff + 0.5), (int) (xOff + w + 0.5), (int) (yOff + h + 0.5));
                } else if (msgId == 3 || msgId == 4) {
                    annotBitmap = new a(buf);
                    annotBitmap.w = msgId == 4;
                    if(annotBitmap.w) {
                        // msgId 4 blends with MULTIPLY on both paints of the bitmap wrapper.
                        annotBitmap.q.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
                        annotBitmap.r.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
                    }
                    // For msgId 3 and 4, x and y are the origin and xOff and yOff act as the
                    // extent. For 1 and 2, xOff and yOff are the origin and w and h the extent.
                    annotBitmap.x = new android.graphics.Rect((int)x, (int)y, (int)(xOff + x), (int)(yOff + y));
                }

                renderLock.lock();
                if(debugBounds)
                    Log.i("annotlayer", String.format(
                            "Got tile: page %d - index %d - sequence %d",
                            annot_pageno,
                            annot_index,
                            seq));

                try {
                    Log.d("annotlayer", "addTile core w: " + w +" h:" + h);
                    // Layer argument 1 marks annotation content, where page tiles pass 0. The flag
                    // is true for msgId 2 and 4.
                    pageLoader.e(annot_id, annot_pageno, xOff, yOff, (int) x, (int) y, w, h,
                            bmp, annotBitmap, seq, 1, msgId == 2 || msgId == 4, annot_index);
                } catch (Exception e) {
                    if (debugBounds)
                        e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    if (debugLogging) {
                        logWrapperMessage(4, getCallerLine(false), "Will invoke purge memory when batch of tiles is done");
                    } else {
                        Log.e("PDFNet", "Will invoke purge memory when batch of tiles is done");
                    }

                    bitmapCache.a();
                } finally {
                    renderLock.unlock();
                }

                if (viewListener != null)
                    viewListener.onAnnotPainterUpdated(annot_pageno, annot_id, a.g(annotBitmap));
            } catch (Throwable e) {
                throw rethrow$(e);
            }
        }

        /**
         * Delivers a page tile, or a page thumbnail when kind is 3, and schedules the redraw that
         * follows.
         */
        private void DeluxeCreateTileProc(final PDFViewCtrl pdfViewCtrl, int[] buf, int w, int h, int stride, int pageno, long x, long y, int annot_index, int tileNumber, int sequence, int reserved2, int viewerFlags, final int kind, final int seq) {
            if (isHorizontal) {
                if (debugLogging) {
                    String message = String.format("Ignore Tile %d due to out of memory", annot_index);
                    logWrapperMessage(4, getCallerLine(false), message);
                } else {
                    Log.e("PDFNet", String.format("Ignore Tile %d due to out of memory", annot_index));
                }

                return;
            }

            // Same page-range drop as for annotations, except thumbnails (kind 3) are always kept.
            if(isReadyForInput() && kind != 3 && (pageno >= canvasId && pageno <= currentPage3)){
                return;
            }

            if (buf == null || buf.length == 0) {
                if (debugLogging) {
                    logWrapperMessage(4, getCallerLine(false), "Null buffer, will invoke purge memory");
                } else {
                    Log.e("PDFNet", "not enough memory to allocate the bitmap");
                }

                bitmapCache.a();
                return;
            }

            Bitmap bmp = d_2.a.a(w, h);
            if(bmp == null) {
                try {
                    bmp = Bitmap.createBitmap(buf, w, h, Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError e) {
                    if(debugLogging) {
                        String message = "Can't create bitmap due to out of memory:";
                        logWrapperMessage(4, getCallerLine(false), message + annot_index);
                    } else {
                        Log.e("PDFNet", "Can't create bitmap due to out of memory:" + annot_index);
                    }

                    bitmapCache.a();
                    return;
                }
            } else {
                bmp.setPixels(buf, 0, w, 0, 0, w, h);
            }

            Rect mediaBox = null;
            Rect cropBox = null;
            // kind 3 is a page thumbnail
            if(kind == 3) {
                boolean docLocked = false;
                try {
                    // Empty boxes are created before locking so that a failure still hands
                    // non-null boxes to addThumbnail.
                    mediaBox = new Rect();
                    cropBox = new Rect();
                    lockDocForRead();
                    // Set only after lockDocForRead returns, so the finally block unlocks only a
                    // lock that was actually taken.
                    docLocked = true;
                    Page page = getDoc().e(pageno);
                    mediaBox = page.d();
                    cropBox = page.c(getPageBox());
                } catch (Exception e) {
                    // the thumbnail is still delivered with whatever boxes were obtained
                } finally {
                    if(docLocked) unlockDocumentRead();
                }
            }

            renderLock.lock();
            if(debugBounds)
                Log.i("TILES", String.format(
                    "Got tile: page %d - id %d - sequence %d",
                    pageno,
                    annot_index,
                    seq));

            try {
                if(!pageLoader.b) {
                    pageLoader.b = true;
                    // The first tile after pageLoader.b is cleared sets the base one below its own
                    // sequence, e.g. seq 40 gives a = 39.
                    pageLoader.a = seq - 1;
                }

                if(kind != 3) {
                    // Make sure an entry for reserved2 exists in pageLoader.d before the tile is
                    // added.
                    if((Z_2) ((SparseArray) pageLoader.d).get(reserved2) == null) {
                        pageLoader.h(reserved2);
                    }
                    pageLoader.e(annot_index, pageno, x, y, tileNumber, sequence, w, h,
                                        bmp, null, seq, 0, false, -1);
                } else {
                    fragmentHost.addThumbnail(pageno, bmp, mediaBox, cropBox);
                    if(debugBounds)
                        Log.d("com.soldebex.pdf.PDFViewCtrl", "received thumbnails for page: " + pageno);
                }
            } catch (Exception e) {
                if(debugBounds)
                    e.printStackTrace();
            } catch (OutOfMemoryError e) {
                if (debugLogging) {
                    logWrapperMessage(4, getCallerLine(false), "Will invoke purge memory when batch of tiles is done");
                } else {
                    Log.e("PDFNet", "Will invoke purge memory when batch of tiles is done");
                }

                bitmapCache.a();
            } finally {
                renderLock.unlock();
            }

            // Thumbnails only invalidate. Page tiles touch pending rects and redraw only when
            // viewerFlags is 0, and any other value skips the redraw.
            if(kind == 3) {
                postInvalidate();
            } else if(viewerFlags == 0) {
                tileLock.lock();
                try {
                    isDirty = true;

                    android.graphics.Rect oldRect = (android.graphics.Rect) pendingRects.get(pageno);
                    if(oldRect != null) {
                        // While doubleTapAnimator exists and its d flag is false, the page is
                        // queued for a later redraw instead of releasing its rect. Otherwise the
                        // rect is released, and the queue is cleared once no pending rects remain.
                        if(doubleTapAnimator != null && !doubleTapAnimator.d) {
                            pendingRedrawRects.add(pageno);
                        } else {
                            W_2.a.b(oldRect);
                            pendingRects.remove(pageno);
                            if(pendingRects.size() == 0) {
                                pendingRedrawRects.clear();
                            }
                        }
                    }
                } finally {
                    tileLock.unlock();
                }


                // Only kind 0 also sends message 1 to the invalidate handler.
                if (kind == 0) {
                    invalidateHandler.sendEmptyMessage(1);
                }
                postInvalidate();
            }

            // Memory statistics are gathered only when a debug flag is on. Dividing by 1048576
            // truncates to whole MB, so 5,767,168 bytes logs as 5MB.
            if (debugLogging || debugBounds) {
                ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                ActivityManager activityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
                if (activityManager != null) {
                    activityManager.getMemoryInfo(mi);
                    if (debugLogging) {
                        logWrapperMessage(1, getCallerLine(false), "available memory size: " + (mi.availMem / 1048576L) + "MB, native heap allocated size: " + (Debug.getNativeHeapAllocatedSize() / 1048576L) + "MB");

                    }
                }

                if(debugBounds) {
                    android.util.Log.v("MemorySize", "available memory size: " + (mi.availMem / 1048576L) + "MB");
                    android.util.Log.v("MemorySize", "native heap allocated size: " + (Debug.getNativeHeapAllocatedSize() / 1048576L) + "MB");
                }
            }
        }

        /**
         * Page-tile removal, layer 0, where the annotation path uses layer 1.
         */
        private void RemoveTileProc(int tileNumber, long id, int pageno, int seq) {
            removeTileProc(tileNumber, id, pageno, seq, 0);
        }

        private void DoActionCompletedCallback(PDFViewCtrl pdfViewCtrl, long actionPtr) {
            Thread.yield();
            // acquire action
            Action action = new Action(actionPtr, null);

            // send action to action handler
            Message msg = new Message();
            msg.setTarget(actionHandler);
            Vector<Object> objv = new Vector<>();
            objv.add(action);
            // The handler receives the action as the only element of the Vector.
            msg.obj = objv;

            msg.sendToTarget();
        }


        private void ErrorReportProcCallback(String errorString) {
            Thread.yield();

            // send error report to error handler
            Message msg = new Message();
            msg.setTarget(errorHandler);
            Vector<Object> objv = new Vector<>();
            objv.add(errorString);
            msg.obj = objv;

            msg.sendToTarget();
        }

        private void FindTextProcCallback(boolean found, long searchPtr) {
            Thread.yield();

            // send text search result to handler
            Message msg = new Message();
            msg.setTarget(drawHandler2);
            s_2 result = new s_2(searchPtr);
            Vector<Object> objv = new Vector<>();
            // The payload is positional: the found flag first, then the search result.
            objv.add(found);
            objv.add(result);
            msg.obj = objv;

            msg.sendToTarget();
        }

        private void PartDownloadedProcCallback(int success, long page_number, int total_page_num, int bytes_written, String filename, PDFViewCtrl pdfViewCtrl) {
            Thread.yield();

            // send part downloaded result to handler
            Message msg = new Message();
            msg.setTarget(partDownloadHandler);
            Vector<Object> objv = new Vector<>();
            objv.add(success);
            objv.add(page_number);
            objv.add(total_page_num);
            objv.add(bytes_written);
            objv.add(filename);
            // docVersion is read when the callback runs and is appended after the download fields.
            objv.add(docVersion);
            msg.obj = objv;

            msg.sendToTarget();
        }

        private long GetAvailableTileBytes() {
            long maxMemory = Runtime.getRuntime().maxMemory();
            if (debugLogging) {
                logWrapperMessage(1, getCallerLine(true), "getAllowedMaxHeapSize: " + maxMemory);
            }
            long allocated = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
            if (debugLogging) {
                logWrapperMessage(1, getCallerLine(true), "getAllocatedHeapSize: " + allocated);
            }
            // Free heap is the limit minus what is in use. For example, a 256 MB limit with 250 MB
            // in use leaves 6 MB, which the check below turns into 0.
            long availBytes = maxMemory - allocated;
            // less than 10 MB of free heap counts as none
            if (availBytes < 10485760L) {
                availBytes = 0L;
            }
            if (debugLogging) {
                logWrapperMessage(1, getCallerLine(true), "getAvailableHeapSize: " + availBytes);
            }
            return availBytes;
        }

        private void RenderBegin(PDFViewCtrl pdfViewCtrl, boolean paintChanged) {
            // Removing the pending message first keeps at most one render message queued. Repeated
            // calls push it back by pageGapX milliseconds each time.
            renderHandler.removeMessages(0);
            renderHandler.sendEmptyMessageDelayed(0, pageGapX);
            // The page-bitmap message is sent only when paint changed and a page listener is set.
            if (paintChanged && pageListener != null)
                pageBitmapCache.sendEmptyMessage(0);
        }
    }
}
