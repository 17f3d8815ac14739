// Holds, verbatim, the roles of AppComponents that nothing in the app constructs or calls (the
// sign-in reCAPTCHA token cache, the compat icon tints and the progress layer drawable) and whose
// classes exist nowhere in the tree; the user profile DAO of NonPersistentDB stays in
// AppComponents.java. The build never compiles *Uncalled.* files.

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import com.google.android.gms.internal.firebase_auth_api.zzae;
import com.google.android.gms.tasks.Task;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.firebase.auth.FirebaseAuth;
import com.soldebex.pdf.controls.f1_2;
import java.util.HashMap;
import app.delegate.F0_2;
import app.delegate.R0_2;
import app.delegate.r_2;
import app.util.TaskDispatcher;

    /**
     * Auth setup. cache maps action keys to pending tasks, and database is a plain object used
     * only as the lock around cache. jsonConverter stays null here.
     */
    public AppComponents(b4.f_2 app, FirebaseAuth firebaseAuth) {
        k4.A_2 config = new k4.A_2();
        this.database = new Object();
        this.cache = new HashMap<>();
        this.dateConverter = app;
        this.auth = firebaseAuth;
        this.retryPolicy = config;
    }

    /**
     * Tint setup. cache, auth and retryPolicy hold drawable id arrays that getIconTint scans. The
     * other three arrays are not read by any method here.
     */
    public AppComponents() {
        this.database = new int[]{2131230836, 2131230834, 2131230760};
        this.cache = new int[]{2131230784, 2131230819, 2131230791, 2131230786, 2131230787, 2131230790, 2131230789};
        this.jsonConverter = new int[]{2131230833, 2131230835, 2131230777, 2131230829, 2131230830, 2131230831, 2131230832};
        this.dateConverter = new int[]{2131230809, 2131230775, 2131230808};
        this.auth = new int[]{2131230827, 2131230837};
        this.retryPolicy = new int[]{2131230763, 2131230769, 2131230764, 2131230770};
    }

    /**
     * Linear scan. An empty array always gives false.
     */
    public static boolean containsId(int i, int[] iArr) {
        for (int i2 : iArr) {
            if (i == i2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Colors are paired with state sets by index. ColorStateList takes the first set that matches,
     * so this order decides precedence. Entries 1 and 2 share one blended color.
     */
    public static ColorStateList buildColorStateList(int i, Context context) {
        int[] iArr = new int[4];
        int c = R0_2.c(2130968872, context);
        iArr[0] = R0_2.b(2130968868, context);
        iArr[1] = N.a.d(c, i);
        iArr[2] = N.a.d(c, i);
        iArr[3] = i;

        int[][] states = {
            R0_2.b,
            R0_2.d,
            R0_2.c,
            R0_2.f
        };
        return new ColorStateList(states, iArr);
    }

    /**
     * Returns three layers tagged background, secondaryProgress and progress, in that index order.
     * The size comes from sizeRes, in pixels.
     */
    public static LayerDrawable buildLayerDrawable(F0_2 provider, Context context, int sizeRes) {
        int size = context.getResources().getDimensionPixelSize(sizeRes);

        Drawable bg = provider.f(context, 2131230823);
        Drawable progress = provider.f(context, 2131230824);
        BitmapDrawable bgStatic, bgTilingX;

        // A drawable is reused only if it is already a BitmapDrawable of exactly size by size.
        // Anything else is drawn into a new ARGB_8888 bitmap of that size. The tiling layer always
        // gets its own BitmapDrawable, so its repeat mode leaves the static background layer
        // unchanged.
        if (bg instanceof BitmapDrawable && bg.getIntrinsicWidth() == size && bg.getIntrinsicHeight() == size) {
            bgStatic = (BitmapDrawable) bg;
            bgTilingX = new BitmapDrawable(bgStatic.getBitmap());
        } else {
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            bg.setBounds(0, 0, size, size);
            bg.draw(canvas);
            bgStatic = new BitmapDrawable(bitmap);
            bgTilingX = new BitmapDrawable(bitmap);
        }
        bgTilingX.setTileModeX(Shader.TileMode.REPEAT);

        BitmapDrawable progressDrawable;

        if (progress instanceof BitmapDrawable && progress.getIntrinsicWidth() == size && progress.getIntrinsicHeight() == size) {
            progressDrawable = (BitmapDrawable) progress;
        } else {
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            progress.setBounds(0, 0, size, size);
            progress.draw(canvas);
            progressDrawable = new BitmapDrawable(bitmap);
        }

        // The indexes here must match the setId calls below. Layer 2 is drawn last, on top.
        LayerDrawable layered = new LayerDrawable(new Drawable[]{bgStatic, progressDrawable, bgTilingX});
        layered.setId(0, android.R.id.background);
        layered.setId(1, android.R.id.secondaryProgress);
        layered.setId(2, android.R.id.progress);
        return layered;
    }

    public static void tintDrawable(Drawable drawable, int color, PorterDuff.Mode mode) {
        // mutate comes first so that the filter does not spread to other drawables sharing the
        // same state. A null mode is replaced before the filter is built.
        drawable.mutate().setColorFilter(r_2.c(color, mode == null ? r_2.b : mode));
    }

    /**
     * Checks run in order and the first match wins. An id that no rule covers gives null.
     */
    public ColorStateList getIconTint(int drawableResId, Context context) {
        if (drawableResId == 2131230780) {
            return K.h_2.getColorStateList(context, 2131099669);
        }
        if (drawableResId == 2131230826) {
            return K.h_2.getColorStateList(context, 2131099672);
        }
        if (drawableResId == 2131230825) {
            int[][] states = new int[3][];
            int[] colors = new int[3];
            ColorStateList defaultTint = R0_2.d(2130968923, context);
            // Without a stateful theme tint, all three colors come from attributes. Otherwise the
            // first and last colors are taken from that tint.
            if (defaultTint == null || !defaultTint.isStateful()) {
                states[0] = R0_2.b;
                colors[0] = R0_2.b(2130968923, context);
                states[1] = R0_2.e;
                colors[1] = R0_2.c(2130968871, context);
                states[2] = R0_2.f;
                colors[2] = R0_2.c(2130968923, context);
            } else {
                states[0] = R0_2.b;
                colors[0] = defaultTint.getColorForState(states[0], 0);
                states[1] = R0_2.e;
                colors[1] = R0_2.c(2130968871, context);
                states[2] = R0_2.f;
                colors[2] = defaultTint.getDefaultColor();
            }
            return new ColorStateList(states, colors);
        }
        if (drawableResId == 2131230768) {
            return buildColorStateList(R0_2.c(2130968868, context), context);
        }
        if (drawableResId == 2131230762) {
            return buildColorStateList(0, context);
        }
        if (drawableResId == 2131230767) {
            return buildColorStateList(R0_2.c(2130968863, context), context);
        }
        if (drawableResId == 2131230821 || drawableResId == 2131230822) {
            return K.h_2.getColorStateList(context, 2131099671);
        }
        // These three casts succeed only on instances built by the no-argument constructor.
        if (containsId(drawableResId, (int[]) cache)) {
            return R0_2.d(2130968873, context);
        }
        if (containsId(drawableResId, (int[]) auth)) {
            return K.h_2.getColorStateList(context, 2131099668);
        }
        if (containsId(drawableResId, (int[]) retryPolicy)) {
            return K.h_2.getColorStateList(context, 2131099667);
        }
        if (drawableResId == 2131230818) {
            return K.h_2.getColorStateList(context, 2131099670);
        }
        return null;
    }

    /**
     * Reuses the cached task for this action unless disableCache is true. A fresh task is built
     * with the final cacheKey.
     */
    public Task getRecaptchaToken(String action, Boolean disableCache, RecaptchaAction recaptchaAction) {
        Task task;
        // Blank actions share the "*" cache entry.
        String cacheKey = zzae.zzc(action) ? "*" : action;
        Task cached = getCachedTask(cacheKey);
        if (disableCache || cached == null) {
            if (!zzae.zzc(action)) {
                cacheKey = action;
            }
            if (disableCache || (cached = getCachedTask(cacheKey)) == null) {
                FirebaseAuth firebaseAuth = (FirebaseAuth) this.auth;
                cached = firebaseAuth.e.zza(firebaseAuth.i, "RECAPTCHA_ENTERPRISE").continueWithTask(new TaskDispatcher(this, 18, cacheKey, false));
            }
        }
        task = cached;
        // Every path, cached or fresh, is chained through the same continuation carrying
        // recaptchaAction.
        return task.continueWithTask(new f1_2(recaptchaAction, 13));
    }

    public Task getCachedTask(String str) {
        Task task;
        // Reads under the database lock, so this map access is serialized with any other code that
        // locks the same object.
        synchronized (this.database) {
            task = (Task) ((HashMap) this.cache).get(str);
        }
        return task;
    }

