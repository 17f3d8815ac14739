/*
 * Prepares a PDF engine for use and configures a viewer from a settings object. Method a
 * configures the PDFNet library's static state: a one-time block, gated by PDFNet.a, sets storage
 * paths, initializes with a license key, copies a bundled resource file into app storage and
 * points the engine at it. On every call it then sets JavaScript and caching options and hands
 * three raw resources to u0_2.v. Method b copies a settings object's values onto one PDFViewCtrl
 * in a fixed order.
 */
package com.soldebex.pdf.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.StatFs;
import android.util.Log;

import androidx.room.I_2;

import com.soldebex.common.PDFNetException;
import com.soldebex.pdf.PDFNet;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.Rect;
import com.soldebex.pdf.tools.R;
import com.soldebex.sdf.Obj;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.delegate.Flags;
import storage.RoomHolder;

/**
 * Abstract with only static members, so it is used through t.a and t.b and cannot be instantiated
 * directly.
 */
public abstract class t {

    public static final int a_3 = 0;

    public static void a(
            Context context,
            String licenseKey,
            Cd.b_2 pdfNetConfig
    ) throws PDFNetException {
        // Runs on every call, before the one-time block, so the cache fonts folder is added to the
        // search path even after initialization is done.
        PDFNet.addResourceSearchPath(new File(context.getCacheDir(), "fonts").getAbsolutePath());
        if (!PDFNet.a) {
            int resourceId = R.raw.pdfnet;
            if (PDFNet.a) {
                Log.e("com.soldebex.pdf.PDFNet",
                        "PDFNet has already been initialized! `PDFNet.initialize(...)` should only be called 1 single time!");
            }
            // Path setup failures are only logged, so initialization still goes on with the
            // library's own default paths.
            try {
                PDFNet.setTempPath(context.getCacheDir().getPath());
                PDFNet.setPersistentCachePath(context.getFilesDir().getPath());
            } catch (Exception e) {
                if (e.getMessage() != null) {
                    Log.e("PDFNet", e.getMessage());
                }
            }
            try {
                // If the fallback initialize inside the catch also throws, that exception leaves
                // this method, and PDFNet.a stays false.
                PDFNet.initialize(licenseKey);
            } catch (Exception e) {
                // fall back to demo mode when the given key is rejected
                PDFNet.initialize("YOUR_PDFNET_DEMO_KEY");
                Log.e("com.soldebex.pdf.PDFNet",
                        "PDFNet has been initialized in demo mode! A valid key is required for production mode!");
                if (e.getMessage() != null) {
                    Log.e("PDFNet", e.getMessage());
                }
            }

            // copy the resource file to internal storage on first run
            File resourceFile = new File(context.getFilesDir() + File.separator + "pdfnet.res");
            // An existing file is reused as is and is never recopied.
            if (!resourceFile.exists()) {
                File filesDir = context.getFilesDir();
                StatFs statFs = new StatFs(filesDir.getPath());
                // The block count is cast to long before multiplying so large storage cannot
                // overflow int; for example, 1000 free blocks of 4096 bytes give 4,096,000 bytes,
                // which passes the check.
                if ((long) statFs.getAvailableBlocks() * statFs.getBlockSize() < 2903023L) {
                    throw new PDFNetException("", 0L, "com.soldebex.pdf.PDFNet", "initializeResource()",
                            "Not enough space available to copy resources file.");
                }
                Resources resources = context.getResources();
                try (InputStream input = resources.openRawResource(resourceId);
                     FileOutputStream output = context.openFileOutput("pdfnet.res", 0)) {
                    // The last chunk is usually partial, so only read bytes are written; a
                    // 2500-byte resource goes out as writes of 1024, 1024 and 452.
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = input.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        output.write(buffer, 0, read);
                    }
                    input.close();
                    output.flush();
                    output.close();
                } catch (Resources.NotFoundException e) {
                    throw new PDFNetException("", 0L, "com.soldebex.pdf.PDFNet", "initializeResource()",
                            "Resource file ID does not exist.");
                } catch (FileNotFoundException e) {
                    throw new PDFNetException("", 0L, "com.soldebex.pdf.PDFNet", "initializeResource()",
                            "Resource file not found.");
                } catch (IOException e) {
                    throw new PDFNetException("", 0L, "com.soldebex.pdf.PDFNet", "initializeResource()",
                            "Error writing resource file to internal storage.");
                } catch (Exception e) {
                    throw new PDFNetException("", 0L, "com.soldebex.pdf.PDFNet", "initializeResource()",
                            "Unknown error.");
                }
            }
            // Set whether the file was just copied or already present.
            PDFNet.setResourcesPath(resourceFile.getAbsolutePath());
            PDFNet.InitAndroidFonts();
            try {
                PDFNet.setViewerCache(0, false);
                PDFNet.setColorManagement(2);
            } catch (Exception e) {
            }
            try {
                new Rect();
                Obj.a(0L, 0);
            } catch (Exception e) {
            }
            // The flag is set only at the end, so an exception earlier in the block leaves it
            // false and the next call runs the whole block again.
            PDFNet.a = true;
        }
        PDFNet.enableJavaScript(true);
        PDFNet.setDefaultDiskCachingEnabled(true);
        // This overrides the zero cache set inside the one-time block; 1024 * 1024 * 100 is
        // 104,857,600 bytes and fits in an int.
        PDFNet.setViewerCache(1024 * 1024 * 100, false);

        String resourcesPath = null;
        try {
            resourcesPath = u0_2.v(
                    context,
                    R.raw.soldebex_layout_resources,
                    "soldebex_layout_resources.plugin");
        } catch (Exception e) {
            if (e.getMessage() != null) {
                Log.e("Cd.b", e.getMessage());
            }
        }

        // The path is added only when u0_2.v returned without throwing and gave a non-null value.
        if (resourcesPath != null) {
            PDFNet.addResourceSearchPath(resourcesPath);
        }

        // load plugins
        try {
            // The return value is not used here, unlike the layout resource above; each failure is
            // logged and the next call still runs.
            u0_2.v(
                    context,
                    R.raw.soldebex_smart_substitution,
                    "soldebex_smart_substitution.plugin");
        } catch (Exception e) {
            if (e.getMessage() != null) {
                Log.e("Cd.b", e.getMessage());
            }
        }
        try {
            u0_2.v(
                    context,
                    R.raw.soldebex_exotic_font_resources,
                    "soldebex_exotic_font_resources.plugin");
        } catch (Exception e) {
            if (e.getMessage() != null) {
                Log.e("Cd.b", e.getMessage());
            }
        }

        I_2 roomValue = RoomHolder.value;
        int flags = Flags.value;
    }

    /**
     * Each value comes from a field of the settings object; the calls run in sequence on the
     * caller's control, and a PDFNetException stops the remaining steps.
     */
    public static void b(PDFViewCtrl pdfViewCtrl, Cd.d_2 viewerSettings) throws PDFNetException {
        pdfViewCtrl.L1(viewerSettings.l, viewerSettings.k);
        pdfViewCtrl.setUrlExtraction(viewerSettings.m);
        pdfViewCtrl.T1(viewerSettings.n, viewerSettings.o,
                viewerSettings.p, viewerSettings.q, viewerSettings.r,
                viewerSettings.v);

        // Adding 0.5f and then casting rounds a positive value to the nearest int: 2.6 becomes 3.1
        // and then 3, while 2.4 becomes 2.
        int cacheRadius = (int) (pdfViewCtrl.c(viewerSettings.w) + 0.5f);
        int pageGap = (int) (pdfViewCtrl.c(viewerSettings.x) + 0.5f);
        int rotation = (int) (pdfViewCtrl.c(viewerSettings.y) + 0.5f);
        int backgroundColor = (int) (pdfViewCtrl.c(viewerSettings.z) + 0.5f);

        pdfViewCtrl.N1(cacheRadius, pageGap, rotation, backgroundColor);

        pdfViewCtrl.setHighlightFields(viewerSettings.f);
        pdfViewCtrl.setMaintainZoomEnabled(viewerSettings.j);
        // The same flag that enables maintained zoom also picks which view mode setter runs, so
        // only one of the fields i and h is applied.
        if (viewerSettings.j) {
            pdfViewCtrl.setPreferredViewMode(viewerSettings.i);
        } else {
            pdfViewCtrl.setPageRefViewMode(viewerSettings.h);
        }
        // Applied after both branches, so the page view mode is set whichever branch ran.
        pdfViewCtrl.setPageViewMode(viewerSettings.g);
        pdfViewCtrl.S1(PDFViewCtrl.ZoomLimitMode.RELATIVE);
        pdfViewCtrl.setRenderedContentCacheSize(viewerSettings.e);
        pdfViewCtrl.setImageSmoothing(viewerSettings.d);
        pdfViewCtrl.setMinimumRefZoomForMaximumZoomLimit(viewerSettings.c);
        pdfViewCtrl.setDirectionalLockEnabled(viewerSettings.b);
        pdfViewCtrl.setQuickScaleEnabled(viewerSettings.H);
    }
}
