package com.soldebex.pdf;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.ViewGroup;
import android.widget.OverScroller;

import com.selritec.ui.fragments.CallbackHolder;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.soldebex.common.PDFNetException;
import com.soldebex.sdf.DictIterator;
import com.soldebex.sdf.Obj;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.locks.ReentrantLock;

public class PDFViewCtrl extends ViewGroup {
    public static boolean x3;

    public PDFDoc b;
    
    public class RenderCallback
    {
        private void OnRequestRenderInWorkerThreadCallback()
        {
        }
        
        private void RenderEnd(boolean dirty)
        {
            // Pending message 0 on g3 is dropped on every render end, dirty or not.
            g3.removeMessages(0);
            
            // A repaint message is posted only when the render changed something and W1 is set.
            if (dirty && W1 != null) {
                l3.sendEmptyMessage(1);
            }
        }
        
        private void CreateTileProc(PDFViewCtrl instance, final int[] handle, final int width, final int height, final int page, final int pageNr, int nh, long nd, boolean isOutline,
                boolean isThumb, final int id, boolean cutoff, int TileNr, int tilesPerRow, int pageX, int pageY, int pageWidth,
                int pageHeight) {
            
        }

        private void removeTileProc(final int pageNr, final long tileRow,
                final int tileCol, final int cancel, final int id) {
            // Every path releases this lock exactly once. Early returns leave hasException true,
            // so the finally block unlocks and the trailing unlock is never reached. A normal
            // finish sets it false, so only the trailing unlock runs.
            PDFViewCtrl.this.i.lock();
            boolean hasException = true;
            try {
                if (id == 0) {
                    
                    k.b = true;
                    k.a = cancel;
                } else if (id == 1) {
                    // stale sequence number, nothing to remove
                    if ((cancel - k.c) < 0) {
                        return;
                    }
                    k.c = cancel;
                }
                
                // Exceptions from the removal branches are logged and swallowed here. The outer
                // finally therefore only sees an exception thrown outside this block.
                try {
                    // Branch order matters. A thumb request (positive tileCol, tileRow not above
                    // zero) is handled before the k.j(id) check, so thumbs are removed even when
                    // that check would return early.
                    if(tileCol > 0 && tileRow <= 0) {
                        // thumb
                        SparseArray thumbList = (SparseArray) l_3.thumbs;
                        X_2 hold = (X_2) thumbList.get(tileCol);
                        if (hold != null)
                            d_2.a.c(hold.a);
                        // The entry is removed from the thumb list even when no holder was stored
                        // under this id.
                        thumbList.remove(tileCol);
                        if (PDFViewCtrl.x3) Log.i("TILES", String.format("Removing thumb - id %d, thumb count %d, doc %s", 
                                tileCol, ((SparseArray) l_3.thumbs).size(), PDFDoc.GetFileName(b.a)));
                    }
                    else if(k.j(id)) {
                        return;
                    }
                    else if(pageNr < 0 && tileRow < 0) {
                        // all tiles
                        if (PDFViewCtrl.x3) Log.i("TILES", String.format("Removing all tiles - sequence %d, doc %s", 
                                cancel, PDFDoc.GetFileName(b.a)));
                        // After clearing everything for id 1, the sequence is recorded so that
                        // older removals arriving later are dropped by the stale check.
                        k.k(id);
                        if (id == 1) {
                            k.c = cancel;
                        }
                    }
                    else if(pageNr < 0 && tileRow >= 0 && tileCol > 0) {
                        // tile
                        if(id == 1)
                            k.c(tileCol, tileRow, cancel, id);
                    } else if(pageNr > 0 && tileRow < 0) {
                        // page - every fifth entry of the page info is a page number
                        double[] pagesInfo = J(PDFViewCtrl.this, pageNr);
                        for(int i = 0; i < pagesInfo.length; i+=5) {
                            if (PDFViewCtrl.x3) Log.i("TILES", String.format("Removing page %d - sequence %d, doc %s", 
                                    (int)pagesInfo[i], cancel, PDFDoc.GetFileName(b.a)));
                            k.b((int)pagesInfo[i], id);
                        }
                        
                    } else if(pageNr >= 0 && tileRow >= 0) {
                        k.c(tileCol, tileRow, cancel, id);
                        
                        // Counting the remaining tiles walks every entry of k.e, so it is done
                        // only when x3 logging is on.
                        if (PDFViewCtrl.x3) {
                            SparseArray tiles = (SparseArray) k.e;
                            int size = tiles.size();
                            int tileCount = 0;
                            for (int idx = 0; idx < size; idx++) {
                                tileCount += ((a0_2) tiles.get(tiles.keyAt(idx))).a.size();
                            }
                            Log.i("TILES", String.format("Removing page %d - id %d, sequence %d, tile count %d, doc %s", 
                                    tileCol, tileRow, cancel, tileCount, PDFDoc.GetFileName(b.a)));
                        }
                    } 
                }catch(Exception e) {
                    Log.e("TILES", "Error in remove tile proc!!!! " + e.toString());
                }
                // This is reached only when the try body finishes without returning. After it, the
                // finally block leaves the unlock to the statement that follows.
                hasException = false;
                
            } finally {
                
                if (hasException) {
                    PDFViewCtrl.this.i.unlock();
                }
            }

            PDFViewCtrl.this.i.unlock();
        }
        
        private void ThumbAsyncHandlerProc(int pageNum, boolean succeeded, final int[] handle, final int cx, final int cy)
        {
            Thread.yield();
            Message m = new Message();
            m.setTarget(t3);
            
            // The message is built in every case but only sent on success, so a failed thumbnail
            // posts nothing. The receiver must read the vector in this order: page number, handle,
            // cx, cy.
            if (succeeded) {                
                Vector<Object> test = new Vector<Object>();
                test.add(Integer.valueOf(pageNum));
                test.add(handle);
                test.add(Integer.valueOf(cx));
                test.add(Integer.valueOf(cy));

                m.obj = test;
                m.sendToTarget();
            }
        }
    }
    
    public static class LinkInfo {
        // Information for links.
        private double mX1 = 0;
        private double mX2 = 0;
        private double mY1 = 0;
        private double mY2 = 0;
        private String mUrl = "";
        
        private LinkInfo () {
        
        }
        
        /**
         * Returns null instead of throwing when the Rect cannot be built.
         */
        public Rect getRect() {
            try {
                return new Rect(mX1,mY1,mX2,mY2);
            } catch (PDFNetException e) {
                return null;
            }
        }
        
        public String getURL()  {
            return mUrl;
        }
    }
    
    /**
     * All the possible modes for default view of pages
     *
     */
    public enum PageViewMode {
        FIT_PAGE(0), FIT_WIDTH(1), FIT_HEIGHT(2), ZOOM(3), NOT_DEFINED(-1);

        private final int a;

        private PageViewMode(int value) {
            this.a = value;
        }
        
        public final int getValue() {
            return this.a;
        }
        
        /**
         * SparseArray.get returns null for an unmapped value, so unknown ints give null rather
         * than an exception. NOT_DEFINED is found under -1.
         */
        public static PageViewMode valueOf(int value) {
            return (PageViewMode) b.get(value);
        }

        /**
         * The initial capacity matches the number of constants. All four lookups below follow the
         * same rule.
         */
        private static SparseArray<PageViewMode> b = new SparseArray<PageViewMode>(5);

        static {
            for (PageViewMode p : PageViewMode.values()) {
                b.put(p.getValue(), p);
            }
        }
    }
    
    public enum ZoomLimitMode {
        ABSOLUTE(1), RELATIVE(2), NONE(3); 
        
        private final int a;
        private ZoomLimitMode(int value) {
            this.a = value;
        }
        
        public final int getValue() {
            return this.a;
        }
    }
    
    public enum AnnotationManagerMode {
        ADMIN_UNDO_OTHERS(1), ADMIN_UNDO_OWN(2);
        
        private final int a;
        private AnnotationManagerMode(int value) {
            this.a = value;
        }
        
        public final int getValue() {
            return this.a;
        }
        
        public static AnnotationManagerMode valueOf(int value) {
            return (AnnotationManagerMode) b.get(value);
        }
        
        private static final SparseArray<AnnotationManagerMode> b = new SparseArray<PDFViewCtrl.AnnotationManagerMode>(2);
        
        static {
            for (AnnotationManagerMode m : AnnotationManagerMode.values()) {
                b.put(m.getValue(), m);
            }
        }
    }
    
    /**
     * The ways in which the pages of a document can be laid out in the view.
     *
     */
    
    public enum PagePresentationMode {
        SINGLE(1), SINGLE_CONT(2), FACING(3), FACING_CONT(4), FACING_COVER(5), 
        FACING_COVER_CONT(6), SINGLE_VERT(7), FACING_VERT(8), FACING_COVER_VERT(9);
        
        private final int a;
        
        private PagePresentationMode(int value) {
            this.a = value;
        }
        
        public final int getValue() {
            return this.a;
        }
        
        public static PagePresentationMode valueOf(int value) {
            return (PagePresentationMode) b.get(value);
        }

        private static SparseArray<PagePresentationMode> b = new SparseArray<PagePresentationMode>(9);

        
        static {
            for (PagePresentationMode m : PagePresentationMode.values()) {
                b.put(m.getValue(), m);
            }
        }
    }
    
    public final ReentrantLock i;
    
    public int p;
    
    public boolean n;    
    public int j1;
    public boolean w;
    public float e1;
    
    public com.soldebex.filters.b_2 c;
    
    public final ReentrantLock j;
    
    public PageViewMode b2;
    
    public r_2 W1;

    public final y_2 i3;
    public final y_2 g3;
    
    public final y_2 l3;
    public final y_2 t3;
    
    
    public int T;
    public int D;

    public static class PrivateDownloader {
        public static void partDownloadRequested(long doc, long obj) {
            // A zero handle on either side means there is nothing to fill in, so no request is
            // made and nothing is written back.
            if (doc == 0L || obj == 0L)
                return;
            
            HttpURLConnection urlConnection = null;
            String errorMessage = "";
            boolean success = false;
            
            Obj theDoc = Obj.a(doc, null);
            Obj theObj = Obj.a(obj,null);
                
            try {
                
                // Get url
                Obj theURL = theDoc.c("url");
                // Without a url entry the method returns before any status or message is written.
                if (theURL == null)
                    return;
    
                
                String urlString = Obj.GetAsPDFText(theURL.a);
                String methodString = Obj.GetAsPDFText(theDoc.c("method").a);
                
                URL url = new URL(urlString);

                urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                
                // HEAD leaves success false. Status and headers are still recorded, but no body is
                // read.
                if (methodString.equalsIgnoreCase("head"))
                {
                    urlConnection.setRequestMethod("HEAD");
                }
                else if (methodString.equalsIgnoreCase("get"))
                {
                    urlConnection.setRequestMethod("GET");
                    success = true;
                }
                else if (methodString.equalsIgnoreCase("post"))
                {
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setDoOutput(true);
                    success = true;
                }
                else
                {
                    // An unsupported method writes only a message and no status. errorMessage
                    // stays empty, so the finally block does not add 400.
                    theObj.p("message", "Unsupported HTTP Method called");
                    return;
                }
                
                Obj headers = theDoc.c("headers");
                if (headers != null)
                {
                    DictIterator dictIt = headers.f();

                    while (DictIterator.HasNext(dictIt.a))
                    {
                        String key = Obj.GetName(dictIt.a().a);
                        String value = Obj.GetAsPDFText(dictIt.c().a);
                        urlConnection.setRequestProperty(key,value);
                        dictIt.b();
                    }
                }
                
                Obj bodyString = theDoc.c("body");
                if (bodyString != null)
                {
                    byte[] nativePostData = Obj.GetBuffer(bodyString.a);
                    // Fixed-length streaming mode must be set before getOutputStream, because the
                    // connection is opened from that point on. The body is sent for any accepted
                    // method that supplies one.
                    urlConnection.setFixedLengthStreamingMode(nativePostData.length);
                    BufferedOutputStream out = new BufferedOutputStream(urlConnection.getOutputStream());
                    out.write(nativePostData);
                    out.flush();
                }
                
                int response = urlConnection.getResponseCode();
                theObj.n("status",response);
                
                Obj headersResponse = theObj.l("headers");
                
                for (Map.Entry<String, List<String>> entry : urlConnection.getHeaderFields().entrySet()) {
                    String key = entry.getKey();
                    // getHeaderField returns a single value per name, so for repeated headers only
                    // one value is stored.
                    headersResponse.p(key, urlConnection.getHeaderField(key));
                }
                
                // 206 is accepted alongside 200, so partial-content replies to range requests are
                // stored as bodies.
                if (success && (response == HttpURLConnection.HTTP_OK || response == HttpURLConnection.HTTP_PARTIAL)) {
                    
                    byte[] bytes;
                    
                    int l = urlConnection.getContentLength();
                    // A known positive length is read exactly with readFully, which throws if the
                    // stream ends early. A zero or -1 length falls back to w.
                    if (l > 0) { // read the full stream
                        
                        bytes = new byte[l];
                        DataInputStream in = new DataInputStream(urlConnection.getInputStream());
                        
                        in.readFully(bytes);
                    } else { // length unknown
                        
                        InputStream stream = urlConnection.getInputStream();
                        bytes = PDFViewCtrl.w(stream);
                    }
                    
                    // if we have bytes read, store them in the response
                    if (bytes != null) {
                        Obj.a(Obj.PutString(theObj.a,"response_body",bytes),theObj.b);
                        theObj.n("response_length", bytes.length);
                    }
                } 
            }
            catch (IOException e) {
                // On an I/O failure, the server's error stream becomes the message reported back.
                if (urlConnection != null) {
                    InputStream errorStream = urlConnection.getErrorStream();
                    errorMessage = PDFViewCtrl.D(errorStream);
                    Log.e("PDFNet", errorMessage);
                }
            }
            catch (Exception e) {
                errorMessage = e.getMessage();
                if (errorMessage != null)
                    Log.e("PDFNet", errorMessage);
            }
            finally {
                // Disconnecting happens on every path, before any error status is written.
                if (urlConnection != null)
                    urlConnection.disconnect();
                
                try {
                    // Any non-empty error message replaces the status recorded earlier with 400. A
                    // null message, such as from an exception without one, leaves the status as it
                    // was.
                    if (errorMessage != null && errorMessage.length() > 0) {
                        theObj.n("status", 400.0);
                        theObj.p("message", errorMessage);
                    }
                } catch (Exception e) {
                    String message = e.getMessage();
                    if (message != null)
                        Log.e("PDFNet", e.getMessage() + "\n" + message);
                }
            }
        }
    } 
    
    public ZoomLimitMode s1;   
    
    
    /**
     * Text selection modes.
     *
     */
    public enum TextSelectionMode
    {
        STRUCTURAL(0), RECTANGULAR(1);
        
        private final int a;
        
        private TextSelectionMode(int value) {
            this.a = value;
        }
        
        public final int getValue() {
            return this.a;
        }
    }
    
    public enum OverPrintMode
    {
        OFF(0), ON(1), PDFX(2);
        
        private final int a;
        OverPrintMode(int value) {
            this.a = value;
        }
        
        public final int getValue() {
            return this.a;
        }
    }    

    
    
    public enum PageChangeState
    {
        BEGIN(-1), 
        ONGOING(0),
        END(1),
        /**
         * SILENT shares 0 with ONGOING, so getValue cannot tell the two apart.
         */
        SILENT(0);
        
        private final int a;
        
        private PageChangeState(int value) {
            this.a = value;
        }
        
        public final int getValue() {
            return this.a;
        }
    }
    
    public enum ConversionState
    {
        FINISHED(0), PROGRESS(1), FAILED(2);
        
        private final int a;
        
        private ConversionState(int value) {
            this.a = value;
        }
        
        public final int getValue() {
            return this.a;
        }
    }

    
    
    public enum DownloadState
    {
        PAGE(0), THUMB(1), NAMED_DESTS(2), OUTLINE(3),
        FINISHED(4), FAILED(5), OPENED(6);

        private final int a;

        private DownloadState(int value) {
            this.a = value;
        }

        public final int getValue() {
            return this.a;
        }

        public static DownloadState valueOf(int value) {
            return (DownloadState) b.get(value);
        }

        private static SparseArray<DownloadState> b = new SparseArray<DownloadState>(7);

        static {
            for (DownloadState p : DownloadState.values()) {
                b.put(p.getValue(), p);
            }
        }
    }
   
    public enum TextSearchResult
    {
        NOT_FOUND(0), FOUND(1), CANCELED(-1), INVALID_INPUT(2);
        
        private final int a;
        
        private TextSearchResult(int value) {
            this.a = value;
        }
        
        public final int getValue() {
            return this.a;
        }
    }
    
    public enum PriorEventMode 
    {
        SCROLLING(1), PINCH(2), FLING(3), DOUBLE_TAP(4), PAGE_SLIDING(5), OTHER(0);
        
        private final int a;
        
        private PriorEventMode(int value) {
            this.a = value;
        }
        
        public final int getValue() {
            return this.a;
        }
    }

    public boolean s2;
    
    public final SparseArray a1;
    
    public boolean e2;
    public float k1;
    public float l1;

    public final GestureDetector e3;
    public final OverScroller e;
    
    public final OverScroller f;

    public final androidx.paging.N_2 k;
    
    public final CallbackHolder l_3;

    public int l2;
}
