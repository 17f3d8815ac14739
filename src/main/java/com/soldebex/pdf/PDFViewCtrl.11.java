package com.soldebex.pdf;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.widget.OverScroller;
import com.soldebex.pdf.controls.FindTextOverlay;
import com.soldebex.pdf.controls.SearchSession;
import com.soldebex.pdf.controls.SearchToolbar;
import com.soldebex.pdf.controls.ToolbarController;
import com.soldebex.pdf.controls.ToolbarHolder;
import com.soldebex.sdf.Obj;
import java.text.Bidi;
import java.util.HashSet;
import java.util.concurrent.locks.ReentrantLock;

public class PDFViewCtrl extends ViewGroup {
	public static boolean debugBounds;
	public static boolean debugFlag;
	public float docWidth;
	public float docHeight;
	public float densityScale;
	public boolean docLoaded;
	public int pageSpacingBottom;
	public int pageSpacingMiddle;
	public float pinchScale;
	public Bitmap cachedBitmap;
	public boolean quickScaleEnabled;
	public Thread findTextThread;
	public final ReentrantLock bitmapLock;
	public final ReentrantLock tileLock;
	public int extraTop;
	public int currentPageIndex;
	public int viewWidth;
	public int viewHeight;
	public int canvasCount;
	public final SparseArray clearPageCacheMap;
	public double baseZoom;
	public boolean isContinuous;
	public final SparseIntArray canvasScrollXMap;
	public final SparseIntArray canvasScrollYMap;
	public final android.graphics.Rect pageGapRect;
	public final RectF tempSrcRect;
	public final GestureDetector gestureDetector;
	public final ScaleGestureDetector scaleDetector;
	public final DelayedHandler bitmapCache;
	public final DelayedHandler pageBitmapCache;
	public final boolean isHorizontal;
	public boolean isScrollable;
	public boolean longPressEnabled;
	public boolean annotationsEnabled;
	public final SparseArray pageCacheMap;
	public boolean isLayoutDirty;
	public FindTextListener findTextListener;
	public int findTextCount;
	public int currentPage2;
	public double minZoom;
	public double maxZoom;
	public ZoomLimitMode zoomLimitMode;
	public double relativeMinZoom;
	public double minZoomLimit;
	public double canvasMinZoom;
	public double canvasMaxZoom;
	public PagePresentationMode presentationMode;
	public final Paint bitmapPaint;
	public boolean destroyed;
	public final Paint placeholderPaint;
	public final Paint paintSelect;
	public final Paint highlightPaint2;
	public PDFDoc document;
	public final OverScroller scroller;
	public final OverScroller flingScroller;
	public final Matrix drawMatrix2;
	public final android.graphics.Rect tempRect;
	public final RectF clipRect;
	public final RectF visibleRect;
	public boolean isFlinging;
	public final PageLayout annotRenderer;
	public int currentPage;
	public boolean isRightToLeft;
	public final PageHighlight docHolder;
	public long docPtr;
	public long renderPtr;

	/**
	 * RELATIVE makes runAction multiply minZoom and maxZoom by a reference zoom before clamping;
	 * ABSOLUTE and NONE both use them unscaled there.
	 */
	public enum ZoomLimitMode
	{
		ABSOLUTE(1),
		RELATIVE(2),
		NONE(3);

		private final int value;

		private ZoomLimitMode(int value)
		{
			this.value = value;
		}

		public int getValue()
		{
			return this.value;
		}
	}

	public enum TextSearchResult
	{
		NOT_FOUND(0),
		FOUND(1),
		CANCELED(-1),
		INVALID_INPUT(2);
		private final int value;

		private TextSearchResult(int value)
		{
			this.value = value;
		}

		public int getValue()
		{
			return this.value;
		}
	}

	public enum PagePresentationMode
	{
		SINGLE(1),
		SINGLE_CONT(2),
		FACING(3),
		FACING_CONT(4),
		FACING_COVER(5),
		FACING_COVER_CONT(6),
		SINGLE_VERT(7),
		FACING_VERT(8),
		FACING_COVER_VERT(9);

		private final int value;
		/**
		 * Declared before the static block, so the table exists when the block fills it after the
		 * constants are built.
		 */
		private static SparseArray<PagePresentationMode> modeById = new SparseArray<PagePresentationMode>(PagePresentationMode.values().length);
		static
		{
			for (PagePresentationMode pageMode : PagePresentationMode.values())
			{
				modeById.put(pageMode.value, pageMode);
			}
		}

		private PagePresentationMode(int value)
		{
			this.value = value;
		}

		public int getValue()
		{
			return this.value;
		}

		/**
		 * Returns null for an id with no mode, such as 0 or 10.
		 */
		public static PagePresentationMode valueOf(int index)
		{
			return modeById.get(index);
		}

	}

    /**
     * Draws each page of the canvas as its bitmap when one is available, else as a filled rect.
     * Returns true only when the page in holder.page was drawn as a rect; returns false when the
     * canvas has no cached layout or anything throws.
     */
    public final boolean drawThumbnail(Canvas canvas, int canvasIndex, boolean withBmps)
    {
        PageHighlight holder = this.docHolder;
        PageLayout layoutRenderer = annotRenderer;
        boolean verticalMode = isVerticalMode(this.presentationMode);
        boolean activate = false;
        try {
			int canvasPageOffsetX = verticalMode ? 0 : getPageCanvasOffset(canvasIndex);
			int canvasPageOffsetY = verticalMode ? getPageCanvasOffset(canvasIndex) : 0;

			// five values per page: page number, then left, top, right and bottom on the canvas
			double[] canvasPage = (double[]) pageCacheMap.get(canvasIndex);

            if (canvasPage == null)
                return false;

			int offsetX = 0;
            int offsetY = 0;
            int pageCount = canvasPage.length / 5;
			int activeCanvasIndex = layoutRenderer.activeCanvasId;

			// In continuous mode the offsets only choose the visible part of each bitmap; page
			// rects are not shifted by them.
			if (this.isContinuous)
            {
				if (verticalMode)
				{
					if (canvasIndex == activeCanvasIndex)
					{
						offsetX = layoutRenderer.offsetX;
						offsetY = layoutRenderer.slideOffset + layoutRenderer.offsetY - canvasPageOffsetY;
					}
					else if (canvasIndex < activeCanvasIndex)
					{
						offsetY = layoutRenderer.slideOffset + layoutRenderer.offsetY - canvasPageOffsetY;
					}
				}
				else
				{
					if (canvasIndex == activeCanvasIndex)
					{
						offsetX = layoutRenderer.slideOffset + layoutRenderer.offsetX - canvasPageOffsetX;
						offsetY = layoutRenderer.offsetY;
					}
					else if ((canvasIndex < activeCanvasIndex && !this.isRightToLeft)
							|| (canvasIndex > activeCanvasIndex && this.isRightToLeft))
					{
						offsetX = layoutRenderer.slideOffset + layoutRenderer.offsetX - canvasPageOffsetX;
					}
				}

				if (verticalMode)
				{
					// Canvases before the active one show their far end, clamped to 0 when the
					// canvas is smaller than the view.
					if (canvasIndex < activeCanvasIndex)
					{
						offsetX = Math.max(0, getCanvasWidth(canvasPage) - this.viewWidth);
					}

					if (canvasIndex != activeCanvasIndex)
					{
						// MIN_VALUE means no scroll was saved; a saved position always overrides
						// the default above.
						int savedScroll = canvasScrollXMap.get(canvasIndex, Integer.MIN_VALUE);
						if (savedScroll != Integer.MIN_VALUE)
						{
							offsetX = savedScroll;
						}
					}
				}
				else
				{
					if (canvasIndex < activeCanvasIndex)
					{
						offsetY = Math.max(0, getCanvasHeight(canvasPage) - this.viewHeight);
					}

					if (canvasIndex != activeCanvasIndex)
					{
						int savedScroll = canvasScrollYMap.get(canvasIndex, Integer.MIN_VALUE);
						if (savedScroll != Integer.MIN_VALUE)
						{
							offsetY = savedScroll;
						}
					}
				}
			}
			else if ((layoutRenderer.isSliding || layoutRenderer.isSnapping || layoutRenderer.isZooming)
					&& canvasIndex == activeCanvasIndex)
			{
				// In paged mode only the active canvas follows the renderer's offsets, and only
				// while it slides, snaps or zooms.
				offsetX = layoutRenderer.offsetX;
				offsetY = layoutRenderer.offsetY;
			}


			for (int idx = 0; idx < pageCount; ++idx)
			{
                int pageIndex = (int)canvasPage[idx * 5];
				Paint paint = bitmapPaint;
				boolean bitmapDrawn = false;


				if (withBmps) {
					Bitmap bmp = getPageThumbnail(pageIndex, tempSrcRect);
					if (bmp != null)
					{
						float bmpW = bmp.getWidth();
						float bmpH = bmp.getHeight();

						float minX = (float)(canvasPage[idx * 5 + 1]);
						float minY = (float)(canvasPage[idx * 5 + 2]);
						float maxX = (float)(canvasPage[idx * 5 + 3]);
						float maxY = (float)(canvasPage[idx * 5 + 4]);
						float visWidth = maxX - minX;
						float visHeight = maxY - minY;

						// Restored in finally so this page's clip never carries over to the next
						// page, even when drawing throws.
						canvas.save();
						try
						{
							canvas.clipRect(
									minX + canvasPageOffsetX - (this.isContinuous ? 0 : offsetX),
									minY + canvasPageOffsetY - (this.isContinuous ? 0 : offsetY),
									maxX + canvasPageOffsetX - (this.isContinuous ? 0 : offsetX),
									maxY + canvasPageOffsetY - (this.isContinuous ? 0 : offsetY),
									Region.Op.INTERSECT);

							// extend the page rect by the bitmap's padding, scaled to view space
							float nativeBmpToViewBmpScale = visWidth / (bmpW - tempSrcRect.left - tempSrcRect.right);
							// Example: visWidth 200 and a 120 px bitmap with 10 px padding on each
							// side give scale 200/100 = 2, so minX moves 20 left, maxX 20 right
							// and visWidth becomes 240.
							minX -= tempSrcRect.left * nativeBmpToViewBmpScale;
							maxX += tempSrcRect.right * nativeBmpToViewBmpScale;
							nativeBmpToViewBmpScale = visHeight / (bmpH - tempSrcRect.top - tempSrcRect.bottom);
							minY -= tempSrcRect.top * nativeBmpToViewBmpScale;
							maxY += tempSrcRect.bottom * nativeBmpToViewBmpScale;
							visWidth = maxX - minX;
							visHeight = maxY - minY;

							// Intersects the padded page with the viewport [offset, offset + view
							// size], then maps that span proportionally into bitmap pixels.
							float bmpSrcVisibleLeft = Math.max(offsetX, minX);
							float bmpSrcVisibleTop = Math.max(offsetY, minY);
							float bmpSrcVisibleRight = Math.min(this.viewWidth + offsetX, maxX);
							float bmpSrcVisibleBottom = Math.min(this.viewHeight + offsetY, maxY);

							// Example: visWidth 240, bmpW 120, visible edge 60 px past minX gives
							// source x 30.
							float clipRectLeft = (bmpSrcVisibleLeft - minX) / visWidth * bmpW;
							float clipRectTop = (bmpSrcVisibleTop - minY) / visHeight * bmpH;
							float clipRectRight = (bmpSrcVisibleRight - minX) / visWidth * bmpW;
							float clipRectBottom = (bmpSrcVisibleBottom - minY) / visHeight * bmpH;

							float canvasRectLeft = bmpSrcVisibleLeft + canvasPageOffsetX - (this.isContinuous ? 0 : offsetX);
							float canvasRectTop = bmpSrcVisibleTop + canvasPageOffsetY - (this.isContinuous ? 0 : offsetY);
							float canvasRectRight = bmpSrcVisibleRight + canvasPageOffsetX - (this.isContinuous ? 0 : offsetX);
							float canvasRectBottom = bmpSrcVisibleBottom + canvasPageOffsetY - (this.isContinuous ? 0 : offsetY);

							clipRect.set(clipRectLeft
									, clipRectTop
									, clipRectRight
									, clipRectBottom);
							visibleRect.set(canvasRectLeft
									, canvasRectTop
									, canvasRectRight
									, canvasRectBottom);

							// With an empty source rect this returns false and the page falls
							// through to the rect drawn below.
							if (drawMatrix2.setRectToRect(clipRect, visibleRect,
									Matrix.ScaleToFit.CENTER))
							{
								// Filtering is switched off again because the same paint fills the
								// rects drawn for pages without bitmaps.
								paint.setFilterBitmap(true);
								canvas.drawBitmap(bmp, drawMatrix2, paint);
								paint.setFilterBitmap(false);

								if (debugBounds)
								{
									canvas.drawRect(visibleRect, paintSelect);
								}

								bitmapDrawn = true;
							}
						}
						finally
						{
							canvas.restore();
						}
					}
				}

                if (!bitmapDrawn)
                {
                    float minX = (float)(canvasPage[idx * 5 + 1]) + canvasPageOffsetX - (this.isContinuous ? 0 : offsetX);
                    float minY = (float)(canvasPage[idx * 5 + 2]) + canvasPageOffsetY - (this.isContinuous ? 0 : offsetY);
                    float maxX = (float)(canvasPage[idx * 5 + 3]) + canvasPageOffsetX - (this.isContinuous ? 0 : offsetX);
                    float maxY = (float)(canvasPage[idx * 5 + 4]) + canvasPageOffsetY - (this.isContinuous ? 0 : offsetY);

                    canvas.drawRect(minX, minY, maxX, maxY, paint);

					if (pageIndex == holder.page) {
						PageHighlight.setActive(holder, true);
						PageHighlight.setBounds(holder, minX, minY, maxX, maxY);
						activate = true;
					}
				}
			}

			// While a paged slide runs, the view-sized slots on both sides of the active canvas
			// are filled with placeholderPaint.
			if (!this.isContinuous && canvasIndex == layoutRenderer.activeCanvasId && layoutRenderer.isSliding && !layoutRenderer.isFinished)
            {
				android.graphics.Rect pageSeparator = pageGapRect;
				if (verticalMode)
					pageSeparator.set(0, canvasPageOffsetY + this.viewHeight, this.viewWidth, canvasPageOffsetY + 2 * this.viewHeight);
				else
					pageSeparator.set(canvasPageOffsetX + this.viewWidth, 0, canvasPageOffsetX + 2 * this.viewWidth, this.viewHeight);
				canvas.drawRect(pageSeparator, placeholderPaint);
				if (verticalMode)
					pageSeparator.set(0, canvasPageOffsetY - this.viewHeight, this.viewWidth, canvasPageOffsetY);
				else
					pageSeparator.set(canvasPageOffsetX - this.viewWidth, 0, canvasPageOffsetX, this.viewHeight);
				canvas.drawRect(pageSeparator, placeholderPaint);
			}
			return activate;
        } catch (Exception e) {
			Log.e("PDFNet", "drawThumbnailForCanvas error for canvas " + canvasIndex + ": " + e.toString());
			return false;
		}
    }

	/**
	 * Page and zoom are read before the action runs. After a valid action the point at the
	 * top-left of the first visible page is kept at the screen origin across the zoom change.
	 */
	public final void runAction(ActionParameter param)
	{
		int oldPage = getCurrentPage();

		Action action = param.action;
		Obj annot = Obj.create(action.dict, action.key);
		HashSet visited = new HashSet<>();

		double oldZoom = getZoom();

		ExecuteAction(docPtr, param.handle);

		if (hasValidAction(annot, visited)) {
			double newZoom = oldZoom;

			// Continuous mode keeps the old zoom; paged mode takes the zoom the action set.
			if (!isContinuous) {
				newZoom = getZoom();
			}

			int[] pages = GetVisiblePages(docPtr);
			// -1 when no page is visible; the anchor and scroll steps are then skipped.
			int firstPage = pages.length > 0 ? pages[0] : -1;

			double x1 = 0.0;
			double y1 = 0.0;
			if (firstPage > 0) {
				double[] topLeft = ConvScreenPtToPagePt(docPtr, 0.0, 0.0, firstPage);
				x1 = topLeft[0];
				y1 = topLeft[1];
			}

			int newPage = getCurrentPage();
			if (newPage != oldPage) {
				gotoPage(0, false, newPage);
			}

			double minZoomValue = this.minZoom;
			double maxZoomValue = this.maxZoom;
			// Example: minZoom 0.5 with canvasMinZoom 2 gives a lower bound of 1.0.
			if (zoomLimitMode == ZoomLimitMode.RELATIVE) {
				if (isContinuous) {
					minZoomValue *= this.canvasMinZoom;
					maxZoomValue *= this.canvasMaxZoom;
				} else {
					minZoomValue *= this.relativeMinZoom;
					maxZoomValue *= this.minZoomLimit;
				}
			}

			if (newZoom < minZoomValue) {
				newZoom = minZoomValue;
			} else if (newZoom > maxZoomValue) {
				newZoom = maxZoomValue;
			}
			this.applyZoom(newZoom);

			if (firstPage > 0) {
				double[] topLeft = ConvPagePtToScreenPt(docPtr, x1, y1, firstPage);
				x1 = topLeft[0];
				y1 = topLeft[1];
				// The anchor's screen position plus the current scroll is the scroll that puts the
				// anchor at the screen origin.
				int x2 = getHScrollPixels() + (int) x1;
				int y2 = getVScrollPos2() + (int) y1;
				scrollTo(x2, y2);
			}
			// The reference zoom is refreshed after the change so the next clamp uses the new
			// layout.
			this.relativeMinZoom = this.getRefZoom();
			this.minZoomLimit = clampZoom2(this.relativeMinZoom);
		}
	}

	/**
	 * Failures are printed and swallowed.
	 */
	public final void prepareWords(int pageNum)
	{
		try
		{
			PrepareWords(docPtr, pageNum);
		}
		catch (Exception e)
        {
            e.printStackTrace();
        }
	}

	/**
	 * pageIndex is compared against canvas offsets, so it is a position along the layout axis.
	 */
	public final int getCanvasIdForPage(int pageIndex)
	{
		PagePresentationMode mode = getPagePresentationMode();
		boolean verticalMode = isVerticalMode(mode);
		boolean rightToLeft = !verticalMode && this.isRightToLeft;
		int pageCount = getPageCount();
		if (this.isContinuous)
		{
			// binary search over the canvases for the one holding the offset
			int low = 1;
			int high;
			int canvasCount;
			int canvasStep;
			int base;
			// FACING canvases have even ids starting at 2; FACING_COVER canvases have odd ids
			// starting at 1.
			if (mode == PagePresentationMode.FACING || mode == PagePresentationMode.FACING_VERT)
			{
				high = (pageCount + 1) / 2;
				canvasCount = isEvenPageCount(pageCount) ? pageCount + 1 : pageCount;
				canvasStep = 2;
				base = 2;
			}
			else if (mode == PagePresentationMode.FACING_COVER || mode == PagePresentationMode.FACING_COVER_VERT)
			{
				high = (pageCount + 2) / 2;
				canvasCount = isEvenPageCount(pageCount) ? pageCount + 1 : pageCount;
				canvasStep = 2;
				base = 1;
			}
			else
			{
				high = pageCount;
				canvasCount = pageCount;
				canvasStep = 1;
				base = 1;
			}

			// Ends at the first step whose canvas offset exceeds pageIndex, or at high.
			while (low != high)
			{
				int mid = (low + high) / 2;
				int canvasIndex = canvasStep * mid + base;
				if (rightToLeft)
				{
					// Mirrors the id, e.g. canvasCount 7 and canvasIndex 2 give 6.
					canvasIndex = canvasCount - canvasIndex + 1;
				}
				if (getPageCanvasOffset(canvasIndex) <= pageIndex)
				{
					low = mid + 1;
				}
				else
				{
					high = mid;
				}
			}

			// Example with low 3: single gives 3, facing gives 6, facing cover gives 5.
			int rv = low * canvasStep - (2 - base) * (canvasStep - 1);
			if (rightToLeft)
			{
				return canvasCount - rv + 1;
			}

			return rv;
		}

		// Example: viewWidth 1000, pageSpacing 20, pageIndex 2040 gives 2040.5 / 1020 = 2, so
		// SINGLE yields canvas 3.
		float f = pageIndex + 0.5f;
		int rv = this.getCurCanvasId();

		PageLayout layoutRenderer = annotRenderer;

		if (mode == PagePresentationMode.SINGLE
				|| mode == PagePresentationMode.SINGLE_VERT)
		{
			rv = Math.max(1, Math.min((int)(f / (verticalMode ? this.viewHeight : layoutRenderer.pageSpacing + this.viewWidth)) + 1, getPageCount()));
		}
        else if (mode == PagePresentationMode.FACING
                || mode == PagePresentationMode.FACING_VERT)
        {
			int maxPage = isEvenPageCount(getPageCount()) ?
                            getPageCount() :
							getPageCount()+1;
            // The shift binds looser than +, so the step is (n + 1) * 2; n = 2 gives 6.
            rv = Math.max(2,Math.min(((int)(f / (verticalMode ? this.viewHeight : layoutRenderer.pageSpacing + this.viewWidth)))+1 << 1,maxPage));
        }
        else if (mode == PagePresentationMode.FACING_COVER
                || mode == PagePresentationMode.FACING_COVER_VERT)
        {
            int maxPage = isEvenPageCount(getPageCount()) ? getPageCount() + 1 : getPageCount();
			rv = Math.max(1, Math.min((((int)(f / (verticalMode ? this.viewHeight : layoutRenderer.pageSpacing + this.viewWidth)) + 1) << 1) - 1, maxPage));
		}

		// rightToLeft is false in vertical modes, so only the horizontal modes need mirroring
		// here.
		if (rightToLeft)
        {
            int pageCount2 = getPageCount();
            int baseCanvasIndex = 1;
            if (getPagePresentationMode() == PagePresentationMode.FACING)
            {
                if (!isEvenPageCount(pageCount2))
                    pageCount2 += 1;
                baseCanvasIndex = 2;
            }
            else if (getPagePresentationMode() == PagePresentationMode.FACING_COVER && isEvenPageCount(pageCount2))
                pageCount2 += 1;

			rv = pageCount2 - rv + baseCanvasIndex;
		}

		return rv;
	}

    /**
     * Renders are disabled and drained before caches are cleared, so none can refill them midway;
     * the finally step re-enables rendering even if purging throws.
     */
    public final void clearCache(){
        isLayoutDirty = true;
        RenderLock renderLock = PageState.renderLock;
        renderLock.enabled = false;
        renderLock.waitForRenders();
		RenderManager.instance.clearAll();
        try {
			cancelRendering();
            PurgeMemory(docPtr);
			ReentrantLock lock = this.tileLock;
			// tileLock guards cachedBitmap.
			lock.lock();
			cachedBitmap = null;
			lock.unlock();
        } finally {
			renderLock.enabled = true;
			isLayoutDirty = false;
        }
    }

	public final boolean isReadyForInput() {
		return isScrollable && !isSlidingMode();
	}

	public final int getVScrollPos2()
	{
		// Rounds half up for non-negative positions, e.g. 12.5 gives 13.
		return (int)(GetVScrollPos(docPtr) + 0.5);
	}

    /**
     * Starts an asynchronous search. Text needing bidi handling has each right-to-left run
     * reversed, with runs kept in logical order; other text passes unchanged.
     */
    public final void findText(String pattern, boolean regExpSearch, boolean matchCase, boolean bDown, int startPage)
    {
		final StringBuilder temp = new StringBuilder(pattern);
		char[] chars = pattern.toCharArray();
		int length = pattern.length();
		if (Bidi.requiresBidi(chars, 0, length))
		{
			Bidi bidi = new Bidi(pattern, Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT);

			temp.delete(0, temp.length());
			for (int run = 0; run < bidi.getRunCount(); ++run)
			{
				String runString = pattern.substring(bidi.getRunStart(run), bidi.getRunLimit(run));
				// An odd embedding level marks a right-to-left run.
				if (bidi.getRunLevel(run) % 2 == 1) // odd level: right-to-left run
				{
					runString = new StringBuffer(runString).reverse().toString();
				}

				temp.append(runString);
			}
		}
		pattern = temp.toString();

		cancelFindText();
		// With no document the listener gets INVALID_INPUT and no search is counted.
		if(document == null) {
			if (findTextListener != null) {
				((FindTextOverlay) findTextListener).notifyResult(TextSearchResult.INVALID_INPUT);
			}
			return;
		}
		// The count is changed under this object's lock.
		synchronized (this) {
			++findTextCount;
		}

		if (findTextListener != null) {
			FindTextOverlay overlay = (FindTextOverlay) findTextListener;
			overlay.pendingSearches++;
			SearchSession session = overlay.searchSession;
			if (session != null) {
				ToolbarController controller = ((ToolbarHolder) session).host.toolbarController;
				if (controller != null) {
					SearchToolbar searchToolbar = controller.searchToolbar;
					if (searchToolbar != null) {
						searchToolbar.setSearchProgressBarVisible(true);
					}
				}
			}
		}

		com.instabug.bug.m_2 searchTask = new com.instabug.bug.m_2(4);
		searchTask.c = this;
		(findTextThread = new Thread(searchTask)).start();
		try {
			FindTextAsync(docPtr, pattern, regExpSearch, matchCase, bDown, false, startPage);
		} catch (Exception e) {
			synchronized (this) {
				return;
			}
		}
    }

}
