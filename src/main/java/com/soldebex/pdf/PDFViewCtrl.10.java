package com.soldebex.pdf;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.ViewGroup;
import android.widget.OverScroller;
import com.soldebex.common.PDFNetException;
import com.soldebex.filters.Filter;
import com.soldebex.sdf.SecurityHandler;
import java.util.HashSet;
import java.util.concurrent.locks.ReentrantLock;

public class PDFViewCtrl extends ViewGroup {

	// Debug flags
	public static boolean debugLogging;
	public static boolean debugBounds;
	public static boolean debugFlag;

	public PageViewMode preferredViewMode;

	public ActionCompletedListener actionCompletedListener;

	public PasswordDialog passwordDialog;

	public ToolManager toolManager;

	public com.soldebex.filters.StreamFilter streamFilter;

	public float originX;

	public float originY;

	public float focusX;

	public float focusY;

	public boolean quickScaleEnabled;

	public int pointerCount;

	public float scaleFactor;

	public Bitmap cachedBitmap;

	public float pinchSpan;

	public final ReentrantLock renderLock;

	public final ReentrantLock layoutLock;

	public final HashSet visiblePageSet;

	public int horizontalCanvasStart;

	public int horizontalCanvasEnd;

	public int horizontalCanvasOffset;

	public int horizontalCanvasExtent;

	public int verticalCanvasStart;

	public int verticalCanvasEnd;

	public int verticalCanvasOffset;

	public int verticalCanvasExtent;

	public final SparseArray canvasMap;

	public double minimumRefZoomForMaximumZoomLimit;

	public final ReentrantLock docLock;

	public boolean zoomEnabled;

	public boolean directionalLockEnabled;

	public boolean maintainZoom;

	public boolean undoRedoEnabled;

	public boolean zoomingInAddingAnnotationEnabled;

	public final GestureDetector gestureDetector;

	public final boolean adjustScrollOnModeChange;

	public boolean layoutInitialized;

	public boolean progressiveRendering;

	public boolean gestureInProgress;

	public TextSearchListener textSearchListener;

	public int pageSpacing;

	public RenderingListener renderingListener;

	public UniversalDocumentProgressIndicatorListener universalDocumentProgressIndicatorListener;

	public double minZoomLimit;

	public double maxZoomLimit;

	public ZoomLimitMode zoomLimitMode;

	public double refZoom;

	public double refZoomForMaxLimit;

	public double defaultRefZoom;

	public double defaultRefZoomForMaxLimit;

	public PageViewMode pageViewMode;

	public PagePresentationMode pagePresentationMode;

	public int colorPostProcessColor;

	public int currentPage;

	public final Paint bitmapPaint;

	public boolean longPressEnabled;

	public boolean stylusScaleEnabled;

	public final Paint overlayPaint;

	public PDFDoc doc;

	public final OverScroller scroller;

	public final android.graphics.Rect tempRect;

	public final RectF tempRectF;

	public boolean interactionEnabled;

	public boolean builtInPageSlidingState;

	public boolean builtInPageSlidingEnabled;

	public boolean rightToLeftLanguage;

	public long docPtr;

	public long nativeBuffer;

	/**
	 * Set the color post-processing mode. Each mode dictates how the pages will be recolored for rendering.
	 *
	 * @param mode The mode for color post-processing.
	 */
	public void setColorPostProcessMode(int mode) {
		int prevMode = getColorPostProcessMode();
		// Nothing is sent to the native layer unless the mode actually changes.
		if (mode != prevMode) {
			SetColorPostProcessMode(docPtr, mode);
			// Mode 3 inverts the RGB of currentPage but keeps its alpha. For example, opaque white
			// 0xFFFFFFFF becomes 0xFF000000. Modes other than 0 and 3 leave the paint color as it
			// is.
			if (mode == 3) {
				// inverted page background
				int nightBGColor = currentPage;
				int a = Color.alpha(nightBGColor);
				int r = Color.red(nightBGColor);
				int g = Color.green(nightBGColor);
				int b = Color.blue(nightBGColor);
				colorPostProcessColor = Color.argb(a,
						255 - r, 255 - g, 255 - b);
				bitmapPaint.setColor(colorPostProcessColor);
			} else if (mode == 0) {
				bitmapPaint.setColor(colorPostProcessColor = currentPage);
			}
			updateFlag(false);
		}
	}

	/**
	 * Set the default page color.
	 *
	 * @param pageColor The page color.
	 */
	public void setDefaultPageColor(int pageColor) {
		int r = Color.red(pageColor);
		int g = Color.green(pageColor);
		int b = Color.blue(pageColor);
		int a = Color.alpha(pageColor);
		int argb = Color.argb(a, r, g, b);
		// Recombining the components gives back the same ARGB value. The native call is skipped
		// when that value already matches colorPostProcessColor.
		if (colorPostProcessColor == argb) {
			return;
		}
		// Components of 128 and above wrap to negative bytes, but the low 8 bits are unchanged.
		SetDefaultPageColor(docPtr, (byte) r, (byte) g, (byte) b);
		// currentPage and colorPostProcessColor both take the new color.
		currentPage = colorPostProcessColor = argb;
		bitmapPaint.setColor(colorPostProcessColor);
		updateFlag(false);
	}

	/**
	 * Set the custom color post processing settings.
	 *
	 * @param filter The filter containing the color mapping table.
	 * @see #setColorPostProcessMode(int)
	 */
	public void setColorPostProcessMapFile(Filter filter) {
		SetColorPostProcessMapFile(docPtr, filter.impl);
		colorPostProcessColor = -5422;
		bitmapPaint.setColor(-5422);
		updateFlag(false);
	}

	/**
	 * Set the gamma value to be used during rendering.
	 *
	 * @param exponent the gamma value.
	 */
	public void setGamma(double exponent) {
		SetGamma(docPtr, exponent);
		updateFlag(true);
	}

	/**
	 * Set if the rendering engine should draw annotations or not.
	 *
	 * @param val Whether to draw the annotations or not.
	 */
	public void setDrawAnnotations(boolean val) {
		SetDrawAnnotations(docPtr, val);
		updateFlag(true);
	}

	/**
	 * Sets whether path/shading hinting should be enabled or disabled when rendering.
	 *
	 * @param val Whether path hinting should be enabled or not.
	 */
	public void setPathHinting(boolean val) {
		SetPathHinting(docPtr, val);
		updateFlag(true);
	}

	/**
	 * Sets a flag to enable rendering annotation highlight field in ink.
	 *
	 * @param val Whether annotation type should be rendered with color based on {@link #setFieldHighlightColor(ColorPt)}
	 */
	public void setHighlightFields(boolean val) {
		SetHighlightFields(docPtr, val);
		updateFlag(true);
	}

	/**
	 * Sets the color for hilighting annotation fields.
	 *
	 * @param color In RGB the color to set hilight field.
	 */
	public void setFieldHighlightColor(ColorPt color) {
		SetFieldHighlightColor(docPtr, color.impl);
		updateFlag(true);
	}

	/**
	 * Sets the color to draw the highlighting border for required fields.
	 *
	 * @param color In RGB the color to set required field border.
	 */
	public void setRequiredFieldBorderColor(ColorPt color) {
		SetRequiredFieldBorderColor(docPtr, color.impl);
		updateFlag(true);
	}

	/**
	 * Sets the color to draw the highlighting border for signature fields.
	 *
	 * @param color In RGB the color to set signature field border.
	 */
	public void setSignatureHighlightColor(ColorPt color) {
		SetSignatureHighlightColor(docPtr, color.impl);
		updateFlag(true);
	}

	/**
	 * Enable Undo/Redo functionality in the document.
	 */
	public final void enableUndoRedo() {
		EnableUndoRedo(docPtr);
		undoRedoEnabled = true;
	}

	/**
	 * The slide presentation mode.
	 *
	 * <ul>
	 * <li>PagePresentationMode.SINGLE - One page presentation.</li>
	 * <li>PagePresentationMode.SINGLE_CONT - Continuous one page presentation.</li>
	 * <li>PagePresentationMode.FACING - Facing presentation.</li>
	 * <li>PagePresentationMode.FACING_CONT - Continuous Facing presentation.</li>
	 * <li>PagePresentationMode.FACING_COVER - Facing presentation with a cover.</li>
	 * <li>PagePresentationMode.FACING_COVER_CONT - Continuous Facing presentation with a cover.</li>
	 * </ul>
	 */
	public enum PagePresentationMode {
		/**
		 * One page presentation.
		 */
		SINGLE(1),
		/**
		 * Continuous one page presentation.
		 */
		SINGLE_CONT(2),
		/**
		 * Two page presentation.
		 */
		FACING(3),
		/**
		 * Continuous two page presentation.
		 */
		FACING_CONT(4),
		/**
		 * Two page presentation with cover.
		 */
		FACING_COVER(5),
		/**
		 * Continuous two page presentation with cover.
		 */
		FACING_COVER_CONT(6),
		/**
		 * The three vertical modes are never sent to the native layer as they are.
		 * setPagePresentationMode maps them to SINGLE, FACING and FACING_COVER.
		 */
		SINGLE_VERT(7),
		FACING_VERT(8),
		FACING_COVER_VERT(9);

		private final int value;
		/**
		 * The SparseArray maps native ids to constants, so valueOf(int) returns null for an
		 * unknown id. This overload is separate from the enum's valueOf(String).
		 */
		private static SparseArray<PagePresentationMode> modeById = new SparseArray<>(9);

		static {
			for (PagePresentationMode m : PagePresentationMode.values()) {
				modeById.put(m.value, m);
			}
		}

		PagePresentationMode(int value) {
			this.value = value;
		}

		public final int getValue() {
			return value;
		}

		public static PagePresentationMode valueOf(int pagePresentationMode) {
			return modeById.get(pagePresentationMode);
		}
	}

	/**
	 * Page view modes which determines what the relative zoom is for the document.
	 */
	public enum PageViewMode {
		/**
		 * Fit page.
		 */
		FIT_PAGE(0),
		/**
		 * Fit width.
		 */
		FIT_WIDTH(1),
		/**
		 * Fit height.
		 */
		FIT_HEIGHT(2),
		/**
		 * Fixed zoom.
		 */
		ZOOM(3),
		/**
		 * The page view mode is undefined.
		 */
		NOT_DEFINED(-1);

		private final int value;
		/**
		 * NOT_DEFINED is stored under key -1, so valueOf(-1) returns it, while other unknown ids
		 * return null.
		 */
		private static SparseArray<PageViewMode> lookup = new SparseArray<>(5);

		static {
			for (PageViewMode m : PageViewMode.values()) {
				lookup.put(m.value, m);
			}
		}

		PageViewMode(int value) {
			this.value = value;
		}

		public final int getValue() {
			return value;
		}

		public static PageViewMode valueOf(int pageViewMode) {
			return lookup.get(pageViewMode);
		}
	}

	/**
	 * The available overprint modes for rendering.
	 *
	 * <ul>
	 * <li>OverPrintMode.OFF - Overprint off.</li>
	 * <li>OverPrintMode.ON - Overprint on.</li>
	 * <li>OverPrintMode.PDFX - Overprint mode based on the PDF/X specification.</li>
	 * </ul>
	 */
	public enum OverPrintMode {
		/**
		 * Overprint off.
		 */
		OFF(0),

		/**
		 * Overprint on.
		 */
		ON(1),

		/**
		 * Overprint mode based on the PDF/X specification.
		 */
		PDFX(2);

		private final int value;

		OverPrintMode(int value) {
			this.value = value;
		}

		public final int getValue() {
			return value;
		}
	}

	/**
	 * Set the overprint mode for rendering.
	 *
	 * @param mode the rendering mode <ul>
	 *             <li>OverPrintMode.OFF</li>
	 *             <li>OverPrintMode.ON</li>
	 *             <li>OverPrintMode.PDFX</li>
	 *             </ul>
	 */
	public void setOverprint(OverPrintMode mode) {
		SetOverprint(docPtr, mode.getValue());
		updateFlag(true);
	}

	/**
	 * The available text selection modes.
	 *
	 * <ul>
	 * <li>STRUCTURAL</li>
	 * <li>RECTANGULAR</li>
	 * </ul>
	 */
	public enum TextSelectionMode {
		STRUCTURAL(0),
		RECTANGULAR(1);

		private final int value;

		TextSelectionMode(int value) {
			this.value = value;
		}

		public final int getValue() {
			return value;
		}

	}

	/**
	 * Set the text selection mode.
	 *
	 * @param mode Which mode to use for drawing text selection.
	 */
	public void setTextSelectionMode(TextSelectionMode mode) {
		SetTextSelectionMode(docPtr, mode.getValue());
	}

	/**
	 * Set whether URL extraction is enabled.
	 *
	 * @param val <code>true</code> to enable URL extraction; <code>false</code> to disable it.
	 */
	public void setUrlExtraction(boolean val) {
		SetUrlExtraction(docPtr, val);
	}

	public enum ZoomLimitMode {
		ABSOLUTE(1),
		RELATIVE(2),
		NONE(3);

		private final int value;

		ZoomLimitMode(int value) {
			this.value = value;
		}

		public final int getValue() {
			return value;
		}
	}

	public final void prepareAnnotsForMouse(int pageNum) {
		float distance = (float) 15.0;
		// Both distances are given in dp and converted to pixels for the current screen. Failures
		// are printed and otherwise ignored.
		try {
			double distanceThreshold = dpToPx(distance);
			double minimumLineWeight = dpToPx((float) 7.0);
			PrepareAnnotsForMouse(docPtr, pageNum, distanceThreshold, minimumLineWeight);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void scrollBy(int x, int y) {
		try {
			OnScroll(docPtr, x, y, false);
		} catch (Exception ignored) {
		}
		// with maintained zoom the current canvas is shifted along the paging axis
		if (maintainZoom) {
			if (isVerticalMode(pagePresentationMode)) {
				verticalCanvasOffset = getPageCanvasOffset(getCurCanvasId());
			} else {
				horizontalCanvasOffset = getPageCanvasOffset(getCurCanvasId());
			}
		}
		if (isScrollPending()) {
			// The view's own scroll is synced to the native position. While a scroll is pending,
			// the current canvas offset is added to it.
			super.scrollTo(getHScrollPixels() + horizontalCanvasOffset, getVScrollPos2() + verticalCanvasOffset);
		} else {
			super.scrollTo(getHScrollPixels(), getVScrollPos2());
		}
		// Unlike scrollTo, the update only fires after a fling has finished and no gesture is
		// running.
		if (scroller.isFinished() && !gestureInProgress && !isReadyForInput()) {
			onScrollUpdated();
		}
	}

	@Override
	public final void scrollTo(int x, int y) {
		try {
			// The native layer takes a relative delta, so the absolute target is converted using
			// its current scroll position.
			OnScroll(docPtr, x - getHScrollPixels(), y - getVScrollPos2(), false);
		} catch (Exception ignored) {
		}
		if (maintainZoom) {
			if (isVerticalMode(pagePresentationMode)) {
				verticalCanvasOffset = getPageCanvasOffset(getCurCanvasId());
			} else {
				horizontalCanvasOffset = getPageCanvasOffset(getCurCanvasId());
			}
		}
		if (isScrollPending()) {
			super.scrollTo(getHScrollPixels() + horizontalCanvasOffset, getVScrollPos2() + verticalCanvasOffset);
		} else {
			super.scrollTo(getHScrollPixels(), getVScrollPos2());
		}
		if (!isReadyForInput()) {
			onScrollUpdated();
		}
	}

	public void setActionCompletedListener(ActionCompletedListener listener) {
		actionCompletedListener = listener;
	}

	public void setAntiAliasing(boolean val) {
		SetAntiAliasing(docPtr, val);
		updateFlag(true);
	}

	public void setBuiltInPageSlidingEnabled(boolean enabled) {
		// Turning the feature on or off also resets the state to match.
		builtInPageSlidingEnabled = enabled;
		builtInPageSlidingState = enabled;
	}

	public void setBuiltInPageSlidingState(boolean state) {
		// The state only changes while the feature is enabled.
		if (builtInPageSlidingEnabled) {
			builtInPageSlidingState = state;
		}
	}

	public void setCaching(boolean val) {
		SetCaching(docPtr, val);
	}

	public void setDebug(boolean debug) {
		// These flags are static, so they are shared by every instance. debugFlag is true when
		// either flag is set.
		debugLogging = debug;
		debugBounds = debug;
		debugFlag = debugLogging || debugBounds;
	}

	public void setDirectionalLockEnabled(boolean enabled) {
		directionalLockEnabled = enabled;
	}

	/**
	 * The current document is closed before docLock is taken, so a null doc simply leaves the view
	 * with no document. The lock is released exactly once: either by the catch below before
	 * rethrowing, or at the end on the normal path.
	 */
	public void setDoc(PDFDoc doc) throws PDFNetException {
		closeDocument();
		docLock.lock();
		if (doc != null) {
			try {
				try {
					long handlerPtr = PDFDoc.GetSecurityHandler(doc.impl);
					SecurityHandler handler = new SecurityHandler(handlerPtr, doc);
					// A handler whose native handle is 0 counts as no security handler at all.
					if (handler.impl == 0L) {
						handler = null;
					}
					boolean needsPassword;
					if (handler != null) {
						// With an existing handler, permission 2 decides whether the document is
						// attached now or only after a password is entered.
						if (SecurityHandler.GetPermission(handler.impl, 2)) {
							setDocHelper(doc, false);
							needsPassword = false;
						} else {
							needsPassword = true;
						}
					} else {
						// Without a handler, the security handler is initialized with a null
						// password; if that fails, a password is needed and the document is not
						// attached yet.
						boolean securityInitialized = PDFDoc.InitSecurityHandler(doc.impl, null);
						needsPassword = !securityInitialized;
						if (securityInitialized) {
							setDocHelper(doc, false);
						}
					}
					if (needsPassword) {
						// The dialog is created once and reused; each new document resets its
						// retry count before it is shown.
						if (passwordDialog == null) {
							passwordDialog = new PasswordDialog(getContext(), this);
						}
						PasswordDialog dialog = passwordDialog;
						dialog.doc = doc;
						dialog.retryCount = 0;
						dialog.show();
					}
				} catch (Exception e) {
					// Any failure is rethrown as a PDFNetException carrying only the original
					// message.
					throw new PDFNetException("", 0L, "PDFViewCtrl", "setDoc", e.getMessage());
				}
			} catch (Throwable ex) {
				docLock.unlock();
				throw ex;
			}
		}
		docLock.unlock();
	}

	public void setHScrollPos(int pos) {
		setScrollX(pos);
	}

	public void setHorizontalAlign(int align) {
		SetHorizontalAlign(docPtr, align);
	}

	public void setImageSmoothing(boolean val) {
		SetImageSmoothing(docPtr, val);
		updateFlag(false);
	}

	public void setInteractionEnabled(boolean enabled) {
		interactionEnabled = enabled;
	}

	public void setLongPressEnabled(boolean enabled) {
		longPressEnabled = enabled;
	}

	public void setMaintainZoomEnabled(boolean enabled) {
		// Maintained zoom is refused in vertical modes. When it is enabled, the reference view
		// mode is forced to ZOOM; when it is disabled, the current pageViewMode is restored.
		if (isVerticalMode(pagePresentationMode)) {
			Log.e("com.soldebex.pdf.PDFViewCtrl",
					"Non-continuous vertical mode is not available in maintain zoom mode, turning off maintain zoom mode...");
			enabled = false;
		}
		maintainZoom = enabled;
		if (enabled) {
			SetPageRefViewMode(docPtr, PageViewMode.ZOOM.getValue());
			return;
		}
		SetPageRefViewMode(docPtr, pageViewMode.getValue());
	}

	public void setMinimumRefZoomForMaximumZoomLimit(double minimumRefZoomForMaximumZoomLimit) {
		// The new minimum is stored before the max-limit reference zooms are recomputed from
		// refZoom and the previous default.
		this.minimumRefZoomForMaximumZoomLimit = minimumRefZoomForMaximumZoomLimit;
		refZoomForMaxLimit = clampZoom2(refZoom);
		defaultRefZoomForMaxLimit = clampZoom2(defaultRefZoomForMaxLimit);
	}

	public void setOCGContext(com.soldebex.pdf.ocg.Context context) {
		// A null context is passed to the native layer as handle 0.
		if (context == null) {
			SetOCGContext(docPtr, 0L);
			return;
		}
		SetOCGContext(docPtr, context.impl);
	}

	public void setPageBorderVisibility(boolean show) {
		SetPageBorderVisibility(docPtr, show);
	}

	public void setPageBox(int box) {
		SetPageBox(docPtr, box);
	}

	public void setPagePresentationMode(PagePresentationMode mode) {
		// Non-continuous vertical modes cannot be combined with maintained zoom, so maintained
		// zoom is turned off first. This happens even when the mode is unchanged and the method
		// returns early.
		if (maintainZoom && isVerticalMode(mode)) {
			Log.e("com.soldebex.pdf.PDFViewCtrl",
					"Non-continuous vertical mode is not available in maintain zoom mode, turning off maintain zoom mode...");
			try {
				setMaintainZoomEnabled(false);
			} catch (Exception ignored) {
			}
		}
		try {
			if (mode == pagePresentationMode) {
				return;
			}
			// stop a running fling and move the view to the position the native layer expects
			if (!scroller.isFinished()) {
				// An unfinished fling is stopped. The view's scroll position, minus any pending
				// canvas offset, is then pushed to the native layer as a delta so both agree
				// before the layout changes.
				scroller.forceFinished(true);
				if (adjustScrollOnModeChange && doc != null) {
					int scrollX = getScrollX();
					int scrollY = getScrollY();
					if (isVerticalMode(mode)) {
						if (maintainZoom) {
							verticalCanvasOffset = getPageCanvasOffset(getCurCanvasId());
						}
						if (scrollY >= verticalCanvasOffset && isScrollPending()) {
							scrollY -= verticalCanvasOffset;
						}
					} else {
						if (maintainZoom) {
							horizontalCanvasOffset = getPageCanvasOffset(getCurCanvasId());
						}
						if (scrollX >= horizontalCanvasOffset && isScrollPending()) {
							scrollX -= horizontalCanvasOffset;
						}
					}
					int dx = scrollX - getHScrollPixels();
					int dy = scrollY - getVScrollPos2();
					if (dx != 0 || dy != 0) {
						scrollBy(dx, dy);
					}
				}
			}
			// Canvas bounds and offsets belong to the old mode and are cleared before the new mode
			// is stored.
			horizontalCanvasStart = 0;
			horizontalCanvasEnd = 0;
			horizontalCanvasOffset = 0;
			horizontalCanvasExtent = 0;
			verticalCanvasStart = 0;
			verticalCanvasEnd = 0;
			verticalCanvasOffset = 0;
			verticalCanvasExtent = 0;
			pagePresentationMode = mode;
			// vertical modes are passed to the native layer as their base modes
			SetPagePresentationMode(docPtr,
					mode == PagePresentationMode.SINGLE_VERT ? PagePresentationMode.SINGLE.getValue()
					: mode == PagePresentationMode.FACING_VERT ? PagePresentationMode.FACING.getValue()
					: mode == PagePresentationMode.FACING_COVER_VERT ? PagePresentationMode.FACING_COVER.getValue()
					: mode.getValue());
			super.requestLayout();
			// In RELATIVE limit mode the reference zooms are recomputed for the new layout.
			// Example: refZoom 0.5 and minZoomLimit 1.0 give minZoom 0.5, so a current zoom of 0.3
			// becomes 0.5.
			if (doc != null && zoomLimitMode == ZoomLimitMode.RELATIVE) {
				double zoom = getZoom();
				refZoom = getRefZoom();
				refZoomForMaxLimit = clampZoom2(refZoom);
				defaultRefZoom = getDefaultZoom();
				defaultRefZoomForMaxLimit = clampZoom2(defaultRefZoom);
				double minZoom;
				double maxZoom;
				// With maintained zoom the limits scale with the default reference zooms, not the
				// current ones.
				if (maintainZoom) {
					minZoom = minZoomLimit * defaultRefZoom;
					maxZoom = maxZoomLimit * defaultRefZoomForMaxLimit;
				} else {
					minZoom = refZoom * minZoomLimit;
					maxZoom = refZoomForMaxLimit * maxZoomLimit;
				}
				// When the zoom is clamped, the method returns without the updateCanvasLayout and
				// scrollTo calls below.
				if (zoom < minZoom) {
					applyZoom(minZoom);
					return;
				}
				if (zoom > maxZoom) {
					applyZoom(maxZoom);
					return;
				}
			}
			updateCanvasLayout();
			scrollTo(getHScrollPixels(), getVScrollPos2());
		} catch (Exception ignored) {
		}
	}

	public void setPageRefViewMode(PageViewMode mode) throws PDFNetException {
		// Only ZOOM is accepted while maintained zoom is on.
		if (mode != PageViewMode.ZOOM && maintainZoom) {
			throw new PDFNetException("", 0L, "PDFViewCtrl", "setPageRefViewMode",
					"Page Ref View Mode cannot be other than PAGE_VIEW_ZOOM when maintain zoom level feature is enabled.");
		}
		SetPageRefViewMode(docPtr, mode.getValue());
	}

	public void setPageTransparencyGrid(boolean val) {
		SetPageTransparencyGrid(docPtr, val);
	}

	public void setPageViewMode(PageViewMode mode) {
		try {
			applyPageViewMode(mode, false);
		} catch (Exception ignored) {
		}
	}

	public void setPreferredViewMode(PageViewMode mode) {
		preferredViewMode = mode;
	}

	public void setProgressiveRendering(boolean enabled) {
		progressiveRendering = enabled;
	}

	public void setQuickScaleEnabled(boolean enabled) {
		quickScaleEnabled = enabled;
	}

	// size is given in megabytes
	public void setRenderedContentCacheSize(long size) {
		// Megabytes are shifted into bytes: 64 becomes 67108864. Sizes of 2^43 or more overflow
		// the long.
		SetMemInfo(docPtr, 0.0, size << 20);
	}

	public void setRenderingListener(RenderingListener listener) {
		renderingListener = listener;
	}

	public void setRightToLeftLanguage(boolean rightToLeft) {
		// The pages are laid out again only when the direction actually changes.
		if (rightToLeft != rightToLeftLanguage) {
			rightToLeftLanguage = rightToLeft;
			SetRightToLeftLanguage(docPtr, rightToLeft);
			relayoutPages();
			updateFlag(true);
		}
	}

	public void setStylusScaleEnabled(boolean enabled) {
		stylusScaleEnabled = enabled;
	}

	public void setTextSearchListener(TextSearchListener listener) {
		textSearchListener = listener;
	}

	public void setToolManager(ToolManager toolManager) {
		this.toolManager = toolManager;
	}

	public void setUniversalDocumentProgressIndicatorListener(UniversalDocumentProgressIndicatorListener listener) {
		universalDocumentProgressIndicatorListener = listener;
	}

	public void setVScrollPos(int pos) {
		setScrollY(pos);
	}

	public void setVerticalAlign(int align) {
		SetVerticalAlign(docPtr, align);
	}

	public void setZoomEnabled(boolean enabled) {
		zoomEnabled = enabled;
	}

	public void setZoomingInAddingAnnotationEnabled(boolean enabled) {
		zoomingInAddingAnnotationEnabled = enabled;
	}

}
