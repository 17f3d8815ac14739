package androidx.paging;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.soldebex.pdf.PDFViewCtrl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * The page view's tile cache (PDFViewCtrl.k): the tiles the core hands over, kept per page and
 * layer (0 page content, 1 annotations) in e, the canvases tiles are kept for in d, and each page's
 * annotations in drawing order (by index) in f. a is the first sequence of the current batch of
 * tiles, b whether a batch has begun, c the newest annotation operation taken. Layer 2 stands for
 * both layers.
 */
public final class N_2 {
    public int a;
    public boolean b;
    public int c;
    public SparseArray d;
    public SparseArray e;
    public SparseArray f;

    /** The tiles of the page in the layer, made empty on first use. */
    public PDFViewCtrl.a0_2 i(int page, int layer) {
        int key = page * 2 + layer;
        PDFViewCtrl.a0_2 tiles = (PDFViewCtrl.a0_2) e.get(key);
        if (tiles == null) {
            tiles = new PDFViewCtrl.a0_2();
            e.put(key, tiles);
        }
        return tiles;
    }

    /** The tile with the id in the page's layer, or null. */
    public PDFViewCtrl.PageItem a(int page, int layer, long id) {
        for (PDFViewCtrl.Y_2 tile : i(page, layer).a.values()) {
            PDFViewCtrl.PageItem item = (PDFViewCtrl.PageItem) tile;
            if (item.id == (int) id) {
                return item;
            }
        }
        return null;
    }

    /** Keeps the canvas, so that its tiles are drawn. */
    public void h(int canvasId) {
        if (d.get(canvasId) == null) {
            d.put(canvasId, new PDFViewCtrl.PageTile(canvasId));
        }
    }

    /**
     * Takes a tile: at left, top in the page, width by height, drawn from the bitmap or by the
     * painter; it replaces the page's tile with the same id in the layer.
     */
    public void e(long id, int page, long left, long top, long originX, long originY, int width, int height, Bitmap bitmap,
            PDFViewCtrl.a painter, int sequence, int layer, boolean multiply, int index) {
        remove(page, layer, (int) id);
        PDFViewCtrl.PageItem item = new PDFViewCtrl.PageItem();
        item.id = (int) id;
        item.type = layer;
        item.x = (int) left;
        item.y = (int) top;
        item.offsetX = (int) left;
        item.offsetY = (int) top;
        item.width = width;
        item.height = height;
        item.bitmap = bitmap;
        item.renderer = painter;
        item.sequence = sequence;
        item.useAltPaint = multiply;
        item.m = index;
        i(page, layer).a.put(item, item);
        if (layer == 1) {
            sortAnnotations(page);
        }
    }

    /** An annotation tile moved or was resized: it takes its new place and size. */
    public void d(long id, int page, int left, int top, int originX, int originY, int width, int height) {
        PDFViewCtrl.PageItem item = a(page, 1, id);
        if (item == null) {
            return;
        }
        item.x = left;
        item.y = top;
        item.offsetX = left;
        item.offsetY = top;
        item.width = width;
        item.height = height;
    }

    /** The page's annotations, in drawing order; empty when it has none. */
    public ArrayList l(int page) {
        ArrayList list = (ArrayList) f.get(page);
        return list != null ? list : new ArrayList();
    }

    /** Drops the tile with the id from the page's layer. */
    public void c(int page, long id, int sequence, int layer) {
        remove(page, layer, (int) id);
        if (layer == 1) {
            sortAnnotations(page);
        }
    }

    /** Drops the tiles of the page in the layer. */
    public void b(int page, int layer) {
        for (int each = 0; each <= 1; each++) {
            if (layer == 2 || layer == each) {
                PDFViewCtrl.a0_2 tiles = (PDFViewCtrl.a0_2) e.get(page * 2 + each);
                if (tiles != null) {
                    release(tiles.a.values());
                    e.remove(page * 2 + each);
                }
            }
        }
        if (layer != 0) {
            f.remove(page);
        }
    }

    /** Whether no tile is kept in the layer. */
    public boolean j(int layer) {
        for (int index = 0; index < e.size(); index++) {
            int key = e.keyAt(index);
            if ((layer == 2 || key % 2 == layer) && !((PDFViewCtrl.a0_2) e.valueAt(index)).a.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /** Drops every tile of the layer; for both layers the canvases too, and a new batch begins. */
    public void k(int layer) {
        for (int index = e.size() - 1; index >= 0; index--) {
            int key = e.keyAt(index);
            if (layer == 2 || key % 2 == layer) {
                release(((PDFViewCtrl.a0_2) e.valueAt(index)).a.values());
                e.removeAt(index);
            }
        }
        if (layer != 0) {
            f.clear();
        }
        if (layer == 2) {
            d.clear();
            b = false;
        }
    }

    private void remove(int page, int layer, int id) {
        Iterator<PDFViewCtrl.Y_2> items = i(page, layer).a.values().iterator();
        while (items.hasNext()) {
            PDFViewCtrl.PageItem item = (PDFViewCtrl.PageItem) items.next();
            if (item.id == id) {
                PDFViewCtrl.RenderCacheHolder.lock.release(item.bitmap);
                items.remove();
            }
        }
    }

    private static void release(Iterable<PDFViewCtrl.Y_2> tiles) {
        for (PDFViewCtrl.Y_2 tile : tiles) {
            PDFViewCtrl.RenderCacheHolder.lock.release(((PDFViewCtrl.PageItem) tile).bitmap);
        }
    }

    private void sortAnnotations(int page) {
        ArrayList<PDFViewCtrl.PageItem> list = new ArrayList<>();
        for (PDFViewCtrl.Y_2 tile : i(page, 1).a.values()) {
            list.add((PDFViewCtrl.PageItem) tile);
        }
        Collections.sort(list, (first, second) -> Integer.compare(first.m, second.m));
        f.put(page, list);
    }
}
