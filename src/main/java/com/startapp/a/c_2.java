/*
 * Keeps a running score from pairs of readings: each call updates four exponential averages,
 * scores each on a curve, and blends the weighted sum into a very slow average that a() returns.
 */
package com.startapp.a;

import signal.score.curve.math.util.ScoreCurve;

public final class c_2 implements b_2 {
    /**
     * Built once from the same parameter pairs that are later passed to score for the matching
     * average.
     */
    private static final double a = ScoreCurve.normalization(0.0, 8.0, 2.0);
    private static final double b = ScoreCurve.normalization(0.0, 0.2, 20.0);
    private static final double c = ScoreCurve.normalization(0.0, 0.2, 6.0);
    private static final double d_4 = ScoreCurve.normalization(0.0, 0.4, 5.0);
    private double e;
    private double f;
    private double g;
    private double h;
    private double i;

    // Smooths the inputs with moving averages and folds their weighted scores into a slowly averaged result.
    public final void a(double d1, double d2) {
        e = e * 0.95 + d1 * 0.050000000000000044;
        f = f * 0.95 + d2 * 0.050000000000000044;
        g = g * 0.995 + Math.abs(0.0) * 0.0050000000000000044;
        h = h * 0.995 + Math.abs(0.0) * 0.0050000000000000044;
        // Weights 2000, 1000, 1000 and 1000 over 5000 give 0.4, 0.2, 0.2 and 0.2, which sum to 1.
        double d3 = ScoreCurve.score(e, 8.0, 2.0, a) * 2000.0 / 5000.0
                + ScoreCurve.score(f, 0.2, 20.0, b) * 1000.0 / 5000.0 + ScoreCurve.score(g, 0.2, 6.0, c) * 1000.0 / 5000.0
                + ScoreCurve.score(h, 0.4, 5.0, d_4) * 1000.0 / 5000.0;
        // Each new score counts about 0.05 percent: starting from i = 0, a score of 1 moves i to
        // about 0.0005.
        i = i * 0.9995 + d3 * 0.0004999999999999449;
    }

    @Override
    public final double a() {
        return i;
    }
}
