package Cd;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The settings of a reader tab, handed to it in its arguments (PdfViewCtrlTabBaseFragment.c0):
 * the switches of the tab's features as its caller sets them, and M, the settings of its
 * PDFViewCtrl, which the tab applies to the view it creates.
 */
public class j_2 implements Serializable {
    public boolean b, c, d, e, f, h, i, j, k, l, n, o, p, q, r, v, w, x, y, z, D, E, H, I, L, V, W, X, a0, b0, c0, d0, f0, g0, h0, i0, j0, k0, l0, m0, r0, t0, x0, A0, B0, C0, D0, E0, G0, H0, J0, K0, L0, M0, N0, w0, o0;
    public int P, Z, e0, s0;
    public ArrayList<String> u0 = new ArrayList<>();
    public String z0;
    public d_2 M;
}
