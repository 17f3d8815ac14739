/*
 * Reads the current GL framebuffer back into a caller-supplied IntBuffer on the GL thread, then
 * counts down a latch so a waiting thread knows the pixels are ready.
 */
package screenshot;

import com.bumptech.glide.d_2;

import java.nio.IntBuffer;
import java.util.concurrent.CountDownLatch;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

public final class GlReadPixelsTask implements Runnable {
    public final IntBuffer buffer;
    public final CountDownLatch latch;

    public final int width;

    public final int height;

    public GlReadPixelsTask(int width, int height, IntBuffer buffer, CountDownLatch latch) {
        this.width = width;
        this.height = height;
        this.buffer = buffer;
        this.latch = latch;
    }

    @Override
    public final void run() {
        EGL10 egl10 = (EGL10) EGLContext.getEGL();
        egl10.eglWaitGL();
        GL10 gl = (GL10) egl10.eglGetCurrentContext().getGL();
        gl.glFinish();
        try {
            // An interrupt only logs and cuts the 200 ms pause short; the pixels are still read.
            Thread.sleep(200L);
        } catch (InterruptedException e) {
            d_2.g("IBG-Core", "Something went wrong" + e);
        }
        gl.glReadPixels(0, 0, this.width, this.height, 6408, 5121, this.buffer);
        // Released after the read, so the await in drawGlSurfaceView returns with the buffer
        // filled.
        this.latch.countDown();
    }
}
